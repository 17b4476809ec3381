/*
 * Two boolean feature checks that implementers must answer; there is no state or default here.
 */
package app.core;

public interface FeatureSwitches {
    boolean isFirstFeatureEnabled();
    boolean isSecondFeatureEnabled();
}
