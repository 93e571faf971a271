/*
 * Identifies a cached ad by payload, type and family. Equality requires the exact same class and
 * equal fields. hashCode combines the three fields with the multiplier 31, so none of them may be
 * null.
 */
package ad.mobo.base.bean;

public class AdCacheKey {
    public Object payload;
    public String family;
    public String type;

    public AdCacheKey(Object obj, String type, String family) {
        this.payload = obj;
        this.type = type;
        this.family = family;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || AdCacheKey.class != obj.getClass()) {
            return false;
        }
        // Any null field throws, as in hashCode.
        AdCacheKey other = (AdCacheKey) obj;
        return type.equals(other.type) && family.equals(other.family) && payload.equals(other.payload);
    }

    @Override
    public int hashCode() {
        return (((type.hashCode() * 31) + family.hashCode()) * 31) + payload.hashCode();
    }
}
