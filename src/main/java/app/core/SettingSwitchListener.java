package app.core;

import android.widget.CompoundButton;

import com.fensalix.waterapp.feature.setting.SettingFragment;
import com.fensalix.waterapp.ui.dialog.CollectDataDialog;

import kotlin.reflect.KProperty;

/**
 * One listener serves six settings switches. The variant selects the switch, and target must be
 * the SettingFragment.
 */
public final class SettingSwitchListener extends LambdaBase implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object target;

    // Each variant handles the checked change of one switch on the settings screen.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0, 1, 2, 4 and 5 follow the same order: set the field, persist it under its key,
        // then publish the value on that setting's subject. Each key must be distinct, or two
        // switches would share a stored value.
        switch (this.variant) {
            case 0 : {
                CompoundButton compoundButton2 = (CompoundButton) obj;
                boolean booleanValue2 = ((Boolean) obj2).booleanValue();
                kotlin.Unit music = kotlin.Unit.INSTANCE;
                // The button is not otherwise used but must be non-null. obj2 is unboxed before
                // this check, so a null Boolean fails first.
                if (compoundButton2 == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                SettingFragment settingFragment2 = (SettingFragment) this.target;
                KProperty[] propertyDelegates = SettingFragment.$$delegatedProperties;
                AppSettings featureFlag = settingFragment2.getViewModel().arguments.getSettings();
                featureFlag.music = booleanValue2;
                featureFlag.putSetting("setting_music", booleanValue2);
                featureFlag.musicSubject.onNext(booleanValue2);
                return music;
            }
            case 1 : {
                CompoundButton compoundButton6 = (CompoundButton) obj;
                boolean booleanValue6 = ((Boolean) obj2).booleanValue();
                kotlin.Unit dateVisibilitySwitch = kotlin.Unit.INSTANCE;
                if (compoundButton6 == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                SettingFragment settingFragment6 = (SettingFragment) this.target;
                KProperty[] propertyDelegates = SettingFragment.$$delegatedProperties;
                AppSettings featureFlag = settingFragment6.getViewModel().arguments.getSettings();
                featureFlag.dateVisibility = booleanValue6;
                featureFlag.putSetting("setting_date_visibility", booleanValue6);
                featureFlag.dateVisibilitySubject.onNext(booleanValue6);
                return dateVisibilitySwitch;
            }
            case 2 : {
                CompoundButton compoundButton3 = (CompoundButton) obj;
                boolean booleanValue3 = ((Boolean) obj2).booleanValue();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                if (compoundButton3 == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                SettingFragment settingFragment3 = (SettingFragment) this.target;
                KProperty[] propertyDelegates = SettingFragment.$$delegatedProperties;
                AppSettings featureFlag = settingFragment3.getViewModel().arguments.getSettings();
                featureFlag.dueToday = booleanValue3;
                featureFlag.putSetting("setting_default_due_on_today", booleanValue3);
                featureFlag.dueTodaySubject.onNext(booleanValue3);
                return unit;
            }
            case 3 : {
                CompoundButton compoundButton4 = (CompoundButton) obj;
                boolean booleanValue4 = ((Boolean) obj2).booleanValue();
                kotlin.Unit reportSwitch = kotlin.Unit.INSTANCE;
                if (compoundButton4 == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                // Switching on only opens the consent dialog and leaves the setting unchanged
                // here. Switching off clears it at once.
                if (booleanValue4) {
                    new CollectDataDialog().show(((SettingFragment) this.target).getChildFragmentManager(), null);
                } else {
                    SettingFragment settingFragment4 = (SettingFragment) this.target;
                    KProperty[] propertyDelegates = SettingFragment.$$delegatedProperties;
                    settingFragment4.getViewModel().arguments.getSettings().setReport(false);
                }
                return reportSwitch;
            }
            case 4 : {
                CompoundButton compoundButton5 = (CompoundButton) obj;
                boolean booleanValue5 = ((Boolean) obj2).booleanValue();
                kotlin.Unit holidaySwitch = kotlin.Unit.INSTANCE;
                if (compoundButton5 == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                SettingFragment settingFragment5 = (SettingFragment) this.target;
                KProperty[] propertyDelegates = SettingFragment.$$delegatedProperties;
                AppSettings featureFlag = settingFragment5.getViewModel().arguments.getSettings();
                featureFlag.holidayDecoration = booleanValue5;
                featureFlag.putSetting("setting_holiday_decoration", booleanValue5);
                // This emits the field just assigned, which equals booleanValue5.
                featureFlag.holidayDecorationSubject.onNext(featureFlag.holidayDecoration);
                return holidaySwitch;
            }
            case 5 : {
                CompoundButton compoundButton = (CompoundButton) obj;
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                kotlin.Unit sound = kotlin.Unit.INSTANCE;
                if (compoundButton == null) {
                    Intrinsics.throwParameterIsNullException("<anonymous parameter 0>");
                    throw null;
                }
                SettingFragment settingFragment = (SettingFragment) this.target;
                KProperty[] propertyDelegates = SettingFragment.$$delegatedProperties;
                AppSettings featureFlag = settingFragment.getViewModel().arguments.getSettings();
                featureFlag.sound = booleanValue;
                featureFlag.putSetting("setting_sound", booleanValue);
                featureFlag.soundSubject.onNext(booleanValue);
                return sound;
            }
            default :
                // Unknown variants throw a NullPointerException.
                throw null;
        }
    }

    public SettingSwitchListener(int i, Object obj) {
        super(2);
        this.variant = i;
        this.target = obj;
    }
}
