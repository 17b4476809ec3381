/*
 * Maps each object by casting it to ResultHolder and calling dispatch with 4.
 */
package app.core;

public final class ResultMapper implements Mapper {
    @Override
    public final Object map(Object obj) {
        return ((ResultHolder) obj).dispatch(4, null, null);
    }
}
