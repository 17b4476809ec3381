package fensalix.utils.sthelpcenter;

/**
 * The help center's names for the page events that its web page raises.
 */
public final class HelpCenterActivity {

    /**
     * Each constant carries a fixed raw string that getRawValue returns, so editing a string changes
     * which value the constant stands for.
     */
    public enum JavaScriptEventHandler {
        Loading("finished_loading"),
        Navigation("navigation"),
        ContactSupport("contact_support"),
        EnableNavBarButtons("enable_nav_bar_btns");

        private final String rawValue;

        private JavaScriptEventHandler(String rawValue) {
            this.rawValue = rawValue;
        }

        public final String getRawValue() {
            return this.rawValue;
        }
    }
}
