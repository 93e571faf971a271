/*
 * Lookup key pairing a type string with a level, used for both pooled interceptors and registered
 * classes.
 */
package ad.mobo.intercepter.chain;

import android.text.TextUtils;

public class InterceptorKey {

    public String type;
    public int level;

    public InterceptorKey(String type, int level) {
        this.type = type;
        this.level = level;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InterceptorKey)) {
            return false;
        }
        InterceptorKey inter = (InterceptorKey) obj;
        return this.level == inter.level && TextUtils.equals(this.type, inter.type);
    }

    @Override
    public int hashCode() {
        // Equal keys always hash alike, because types compare with TextUtils.equals and null or
        // empty types add nothing. For ("a", 2) the hash is 2 + 97 * 31 = 3009.
        int hc = this.level;
        if (!TextUtils.isEmpty(this.type)) {
            hc += this.type.hashCode() * 31;
        }
        return hc;
    }
}
