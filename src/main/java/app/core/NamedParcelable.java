/*
 * Abstract base holding a label that toString returns as is; describeContents returns 0 unless a
 * subclass overrides it.
 */
package app.core;

public abstract class NamedParcelable implements MetadataList.ParcelableInterface
{
    public final String label;
    
    public NamedParcelable(final String label) {
        this.label = label;
    }
    
    @Override
    public String toString() {
        return this.label;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
}
