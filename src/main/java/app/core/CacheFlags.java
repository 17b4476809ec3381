/*
 * Value holder pairing an int limit with two boolean switches, compared field by field; DEFAULT
 * uses the largest int as its limit with both switches on.
 */
package app.core;

public class CacheFlags implements FlagSet {

    public static final FlagSet DEFAULT = new CacheFlags(Integer.MAX_VALUE, true, true);

    /**
     * Fields are public and mutable, so changing one alters equals and hashCode while the object
     * sits in a hash collection.
     */
    public int limit;

    public boolean firstEnabled;

    public boolean secondEnabled;

    public CacheFlags(int limit, boolean firstEnabled, boolean secondEnabled) {
        this.limit = limit;
        this.firstEnabled = firstEnabled;
        this.secondEnabled = secondEnabled;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheFlags)) {
            return false;
        }
        CacheFlags other = (CacheFlags) obj;
        if (this.limit == other.limit && this.firstEnabled == other.firstEnabled && this.secondEnabled == other.secondEnabled) {
            return true;
        }
        return false;
    }

    /**
     * Example: limit 5 with only the first flag set gives 5 ^ 4194304 = 4194309.
     */
    public int hashCode() {
        // The two flags occupy bits 22 and 23
        return (this.limit ^ (this.firstEnabled ? 4194304 : 0)) ^ (this.secondEnabled ? 8388608 : 0);
    }
}
