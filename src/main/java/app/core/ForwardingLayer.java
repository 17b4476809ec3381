/*
 * Layer over a LayerSource that reports itself as forwarding; copyWith keeps that kind for a new
 * delegate.
 */
package app.core;

public final class ForwardingLayer extends ForwardingLayerBase {

	public ForwardingLayer (final LayerSource delegate) {
		super(delegate);
	}

	@Override
	public boolean isForwarding () {
		return true;
	}

	@Override
	public Layer copyWith (final LayerSource delegate) {
		return new ForwardingLayer(delegate);
	}
}
