/*
 * Reports whether a feature is supported and whether it is enabled.
 */
package app.core;

public interface FeatureFlags3
{
	public boolean isSupported();

	public boolean       isEnabled();
}
