/*
 * Factory whose createDataSource returns the same RawResourceDataSource instance it was
 * constructed with on every call, rather than a new source each time.
 */
package app.core;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public final class RawResourceFactory implements DataSource2.Factory {
    public final RawResourceDataSource source;

    @Override // app.core.DataSource2.Factory
    public DataSource2 createDataSource() {
        return this.source;
    }

    public RawResourceFactory(RawResourceDataSource rawResourceDataSource) {
        this.source = rawResourceDataSource;
    }
}
