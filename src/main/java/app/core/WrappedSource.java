/*
 * Subclass of WrappedSourceBase that keeps its own typed reference to the source so getSource can
 * return it as a BufferedSource.
 */
package app.core;

public final class WrappedSource extends WrappedSourceBase {
    public final AbbreviatedKotlinType source;

    public WrappedSource(AbbreviatedKotlinType source, int off, boolean isValid) {
        super(source, off, isValid);
        this.source = source;
    }

    @Override
    public BufferedSource getSource() {
        return this.source;
    }
}
