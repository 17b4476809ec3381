package app.core;

/**
 * BaseNode wrapper that always reports itself as not delegated.
 */
public final class ProxyNode extends BaseNode {

    @Override
    public final boolean isDelegated() {
        return false;
    }

    public ProxyNode(Node node) {
        super(node);
    }
}
