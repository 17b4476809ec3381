package app.core;

/**
 * Safe Args holder of the introduction dialog's one argument, "topic".
 */
public final class IntroductionDialogArgs {
    public final int topic;

    public IntroductionDialogArgs(int topic) {
        this.topic = topic;
    }
}
