/*
 * One shared instance tracks Analytics.Tracker on every change, whether checked or unchecked,
 * ignoring both the button and the new state.
 */
package app.core;

import android.widget.CompoundButton;

/**
 * Tracks a tap on the sign-up agreement box.
 */
public final class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final AgreementCheckedListener INSTANCE = new AgreementCheckedListener();

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Analytics.INSTANCE.track(Analytics.Tracker.INSTANCE);
    }
}
