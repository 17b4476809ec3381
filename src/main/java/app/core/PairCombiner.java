/*
 * Shared combiner that pairs two non-null values into a Pair2; a null first or second argument
 * throws through Intrinsics, naming t or u.
 */
package app.core;

public final class PairCombiner<T1, T2, R> implements Combiner {
    public static final PairCombiner INSTANCE = new PairCombiner<>();

    @Override
    public Object apply(Object t1, Object t2) {
        if (t1 == null) {
            Intrinsics.throwParameterIsNullException("t");
            throw null;
        }

        if (t2 == null) {
            Intrinsics.throwParameterIsNullException("u");
            throw null;
        }

        return new Pair2<>(t1, t2);
    }
}
