package app.core;

public final class PooledObjectRelease extends OffsetSource {
    public final SourcePool pool;

    public PooledObjectRelease(SourcePool pool) {
        this.pool = pool;
    }

    // Hands this object back to the pool it came from
    @Override
    public final void release() {
        final PoolBase p = this.pool;
        // The reset and the slot store both run under the pool lock, so no other thread sees a
        // half-reset item.
        synchronized (p.lock) {
            this.reset();
            p.items[p.size++] = this;

            p.onReturned();
        }
    }
}
