/*
 * A class with no fields whose equality, hash code and text all come from fixed constants.
 */
package app.core;

import java.util.Objects;

public final class ThemeAnimation {

    // Every property is a constant, so any two instances compare equal.
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThemeAnimation)) {
            return false;
        }
        ThemeAnimation themeAnimation = (ThemeAnimation) other;
        Objects.requireNonNull(themeAnimation);
        return Intrinsics.areEqual(null, null) && Intrinsics.areEqual(null, null);
    }

    @Override
    public int hashCode() {
        // Always evaluates to 0, which agrees with equals treating every instance as equal.
        return (0 * 31 + 0) * 31 + 0;
    }

    @Override
    public String toString() {
        return "ThemeAnimation(amount=0, objects=null, redeployment=null)";
    }
}
