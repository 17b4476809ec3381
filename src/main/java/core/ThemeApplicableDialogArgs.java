package core;

/**
 * The new-theme dialog's argument: the gids of the themes that became applicable ("theme_gid_array").
 */
public final class ThemeApplicableDialogArgs {
    public final long[] themeGidArray;

    public ThemeApplicableDialogArgs(long[] themeGidArray) {
        this.themeGidArray = themeGidArray;
    }
}
