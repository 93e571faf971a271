/*
 * Keys pooled ad requests by type and family, and compares both fields null-safely through
 * TextUtils.equals.
 */
package ad.mobo.base.bean;

import android.text.TextUtils;

public class AdTypeKey {
    public String type;
    public String family;

    public AdTypeKey(String type, String family) {
        this.type = type;
        this.family = family;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdTypeKey)) {
            return false;
        }
        AdTypeKey typeKey = (AdTypeKey) obj;
        return TextUtils.equals(this.type, typeKey.type) && TextUtils.equals(this.family, typeKey.family);
    }

    @Override
    public int hashCode() {
        int i;

        if (this.type != null) {
            i = this.type.hashCode();
        } else {
            i = 0;
        }

        // When family is non-null the hash comes from family alone, otherwise from type; keys that
        // are equal still get the same hash.
        if (this.family != null) {
            return this.family.hashCode() * 31;
        }
        return i;
    }

}
