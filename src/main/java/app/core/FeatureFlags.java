/*
 * Five boolean feature checks that implementers must answer; there is no state or default here.
 */
package app.core;

public interface FeatureFlags {
    boolean isFirstFlagEnabled();
    boolean isSecondFlagEnabled();
    boolean isThirdFlagEnabled();
    boolean isFourthFlagEnabled();
    boolean isFifthFlagEnabled();
}
