/*
 * A Kotlin two-argument function that handles a checked change on the settings screen, with one
 * instance for each switch. The variant chosen at construction selects the switch. Variants 0, 1,
 * 2, 4 and 5 each set one AppSettings field, persist it under a fixed key and then emit the new
 * value on that setting's subject. Variant 3 opens a data-collection dialog when checked and turns
 * reporting off when unchecked. Every branch returns Unit, and a variant outside 0 to 5 throws.
 */
package app.core;

import android.widget.CompoundButton;

import com.fensalix.waterapp.feature.setting.SettingFragment;
import com.fensalix.waterapp.ui.dialog.CollectDataDialog;
import kotlin.jvm.internal.Lambda;


public final class SettingSwitchListener extends Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the switch handled by this instance. The valid values are 0 to 5; any other value
     * makes invoke throw.
     */
    public final int variant;
    /**
     * Must be a SettingFragment, because every branch casts it to one.
     */
    public final Object target;

    // Each variant handles the checked change of one switch on the settings screen.
    @Override
    public final Object invoke(Object button, Object checked) {
        // Each branch reaches the settings through the fragment's view model at call time, so it
        // always acts on the current settings object.
        switch (this.variant) {
            case 0 : {
                CompoundButton compoundButton = (CompoundButton) button;
                boolean isChecked = ((Boolean) checked).booleanValue();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // The button is not otherwise used but must be non-null. checked is unboxed before
                // this check, so a null Boolean fails first.
                if (compoundButton == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                SettingFragment settingFragment = (SettingFragment) this.target;
                AppSettings settings = settingFragment.getViewModel().arguments.getSettings();
                // Music: the in-memory field is set first, so code that reads it while handling
                // the emission below sees the new value.
                settings.music = isChecked;
                // Persists under "setting_music", so the value survives a restart.
                settings.putSetting("setting_music", isChecked);
                // Emits only after the field is set and stored, so subscribers never see a value
                // that has not been saved yet.
                settings.musicSubject.onNext(isChecked);
                return unit;
            }
            case 1 : {
                CompoundButton compoundButton = (CompoundButton) button;
                boolean isChecked = ((Boolean) checked).booleanValue();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                if (compoundButton == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                SettingFragment settingFragment = (SettingFragment) this.target;
                AppSettings settings = settingFragment.getViewModel().arguments.getSettings();
                // Date visibility follows the same order: field, then key
                // "setting_date_visibility", then emission.
                settings.dateVisibility = isChecked;
                settings.putSetting("setting_date_visibility", isChecked);
                settings.dateVisibilitySubject.onNext(isChecked);
                return unit;
            }
            case 2 : {
                CompoundButton compoundButton = (CompoundButton) button;
                boolean isChecked = ((Boolean) checked).booleanValue();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                if (compoundButton == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                SettingFragment settingFragment = (SettingFragment) this.target;
                AppSettings settings = settingFragment.getViewModel().arguments.getSettings();
                // Due-today default follows the same order: field, then key
                // "setting_default_due_on_today", then emission.
                settings.dueToday = isChecked;
                settings.putSetting("setting_default_due_on_today", isChecked);
                settings.dueTodaySubject.onNext(isChecked);
                return unit;
            }
            case 3 : {
                CompoundButton compoundButton = (CompoundButton) button;
                boolean isChecked = ((Boolean) checked).booleanValue();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                if (compoundButton == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                // Checking the switch does not change any setting here; it only opens the dialog.
                // Unchecking turns reporting off at once through setReport(false).
                if (isChecked) {
                    // Shown on the fragment's child fragment manager with no tag.
                    new CollectDataDialog().show(((SettingFragment) this.target).getChildFragmentManager(), null);
                } else {
                    SettingFragment settingFragment = (SettingFragment) this.target;
                    settingFragment.getViewModel().arguments.getSettings().setReport(false);
                }
                return unit;
            }
            case 4 : {
                CompoundButton compoundButton = (CompoundButton) button;
                boolean isChecked = ((Boolean) checked).booleanValue();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                if (compoundButton == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                SettingFragment settingFragment = (SettingFragment) this.target;
                AppSettings settings = settingFragment.getViewModel().arguments.getSettings();
                // Holiday decoration: field, then key "setting_holiday_decoration", then emission.
                settings.holidayDecoration = isChecked;
                settings.putSetting("setting_holiday_decoration", isChecked);
                // This emits the field just assigned, which equals isChecked.
                settings.holidayDecorationSubject.onNext(settings.holidayDecoration);
                return unit;
            }
            case 5 : {
                CompoundButton compoundButton = (CompoundButton) button;
                boolean isChecked = ((Boolean) checked).booleanValue();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                if (compoundButton == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                SettingFragment settingFragment = (SettingFragment) this.target;
                AppSettings settings = settingFragment.getViewModel().arguments.getSettings();
                // Sound: field, then key "setting_sound", then emission.
                settings.sound = isChecked;
                settings.putSetting("setting_sound", isChecked);
                settings.soundSubject.onNext(isChecked);
                return unit;
            }
            default :
                // throw null raises a NullPointerException for any variant outside 0 to 5.
                throw null;
        }
    }

    public SettingSwitchListener(int variant, Object target) {
        // Declares an arity of 2 for the Kotlin Lambda base class, to match Function2.
        super(2);
        this.variant = variant;
        this.target = target;
    }
}
