/*
 * Turns a day-of-week number into the full weekday name in the settings language and shows it in
 * firstDayOfWeekTxt.
 */
package app.core;

import android.widget.TextView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.SettingFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Shows the first day of the week (1 Monday to 7 Sunday) by its name in the app's language.
 */
public final class FirstDayOfWeekObserver extends Lambda implements Function1 {
    public final SettingFragment fragment;

    public FirstDayOfWeekObserver(SettingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Only the weekday matters: the date moves within the current week. A value outside 1..7
        // makes Joda throw, and a null fails on unboxing.
        DateTime day = new DateTime().withDayOfWeek((Integer) value);
        // EEEE prints the full name, so 3 with a French locale gives "mercredi".
        String name = DateTimeFormat.forPattern("EEEE").withLocale(this.fragment.getSettings().language.getLocale()).print(day);
        ((TextView) this.fragment._$_findCachedViewById(R.id.firstDayOfWeekTxt)).setText(name);
        return kotlin.Unit.INSTANCE;
    }
}
