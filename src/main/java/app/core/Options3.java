/*
 * Holds two boolean options, isCreatedAtStart and override, with value equality, a hash and a
 * readable toString built from both.
 */
package app.core;

public final class Options3 {
    public boolean isCreatedAtStart;
    public boolean override;

    public Options3() {
        // Mask 3 sets both bits, so the no-argument form gives both flags false.
        this(false, false, 3);
    }

    public Options3(boolean isCreatedAtStart, boolean override) {
        this.isCreatedAtStart = isCreatedAtStart;
        this.override = override;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public Options3(boolean isCreatedAtStart, boolean override, int mask) {
        // For example, (true, true, 2) keeps isCreatedAtStart true but resets override to false,
        // since only the 2 bit is set.
        isCreatedAtStart = (mask & 1) != 0 ? false : isCreatedAtStart;
        override = (mask & 2) != 0 ? false : override;
        this.isCreatedAtStart = isCreatedAtStart;
        this.override = override;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Options3)) {
                return false;
            }
            Options3 other = (Options3) obj;
            if (!(this.isCreatedAtStart == other.isCreatedAtStart)) {
                return false;
            }
            if (!(this.override == other.override)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The four flag combinations hash to 0, 1, 31 and 32, so no two of them collide.
        int i = (this.isCreatedAtStart ? 1 : 0) * 31;
        return i + (this.override ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Options(isCreatedAtStart=");
        sb.append(this.isCreatedAtStart);
        sb.append(", override=");
        sb.append(this.override);
        sb.append(")");
        return sb.toString();
    }
}
