/*
 * Observes one setting's value and puts it on the matching switch of the settings screen. The kind
 * given at construction chooses the switch, so each setting needs its own instance.
 */
package app.core;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.SettingFragment;
import com.kyleduo.switchbutton.SwitchButton;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows a setting's value on its switch without firing the switch's listener: 0 sound, 1 music,
 * 2 date visibility, 3 due today, 4 report, 5 Xmas decoration.
 */
public final class SettingFlagObserver extends Lambda implements Function1 {
    public final int kind;
    public final SettingFragment fragment;

    public SettingFlagObserver(int kind, SettingFragment fragment) {
        // The 1 passed to Lambda is the function's arity.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int switchId;
        // For example, kind 3 picks dueTodaySw.
        switch (this.kind) {
            case 0:
                switchId = R.id.soundSw;
                break;
            case 1:
                switchId = R.id.musicSw;
                break;
            case 2:
                switchId = R.id.dateVisibilitySw;
                break;
            case 3:
                switchId = R.id.dueTodaySw;
                break;
            case 4:
                switchId = R.id.reportSw;
                break;
            case 5:
                switchId = R.id.decoSw;
                break;
            default:
                // Throwing null raises a NullPointerException, so any kind outside 0 to 5 fails
                // here before a view is touched.
                throw null;
        }
        ((SwitchButton) this.fragment._$_findCachedViewById(switchId)).setCheckedImmediatelyNoEvent((Boolean) value);
        return kotlin.Unit.INSTANCE;
    }
}
