package app.core;

/**
 * Whether the first-run tutorial is due: set on a fresh install, read by the splash's hand-off.
 */
public final class TutorialFlags {
   public static boolean shouldShowTutorial;
}
