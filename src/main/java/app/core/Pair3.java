/*
 * Holds two values in final fields and compares them by value. equals matches only another Pair3
 * whose first and second fields are each equal by Objects.equals, so null matches null.
 */
package app.core;

import java.util.Objects;

public class Pair3<F, S> {

    public final F first;
    public final S second;

    public Pair3(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair3)) {
            return false;
        }
        Pair3 p = (Pair3) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0. Because of the XOR, (a, b) and (b, a) hash alike, and a pair of
        // two equal values hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return new StringBuilder("Pair{")
                .append(String.valueOf(first)).append(" ").append(String.valueOf(second)).append("}")
                .toString();
    }
}
