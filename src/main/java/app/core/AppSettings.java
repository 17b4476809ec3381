/*
 * Holds the app's user settings in memory, loading each from the preference manager at
 * construction and pairing it with a BehaviorSubject seeded with that value so that subscribers
 * get the current setting at once. setReport shows the update order: set the field, persist
 * through putSetting, then emit. Other helpers read the system 24-hour clock setting and combine
 * the holiday flag with a stored Christmas flag.
 */
package app.core;

import android.content.Context;
import android.text.format.DateFormat;

import io.reactivex.subjects.BehaviorSubject;

public final class AppSettings {

    public final Context context;

    public final PreferenceManager preferenceManager;
    public boolean sound;
    public final BehaviorSubject<Boolean> soundSubject;
    public boolean music;
    public final BehaviorSubject<Boolean> musicSubject;
    public boolean dateVisibility;
    public final BehaviorSubject<Boolean> dateVisibilitySubject;
    public boolean dueToday;
    public final BehaviorSubject<Boolean> dueTodaySubject;
    public int firstDayOfWeek;
    public final BehaviorSubject<Integer> firstDayOfWeekSubject;
    public boolean report;
    public final BehaviorSubject<Boolean> reportSubject;
    public SupportLanguage language;
    public final BehaviorSubject<SupportLanguage> languageSubject;
    public boolean holidayDecoration;
    public final BehaviorSubject<Boolean> holidayDecorationSubject;

    public final boolean use24HourFormat() {
        // Queried on each call, so it follows changes to the system setting without caching.
        return DateFormat.is24HourFormat(this.context);
    }

    public final boolean isXmasDecorationEnabled() {
        // Both the holiday decoration setting and the stored flag, which defaults to false, must
        // be true.
        return this.holidayDecoration && this.preferenceManager.getBoolean("is_xmas_decoration_enabled", false);
    }

    /**
     * Writes by the value's runtime type; values of other types, such as Double, and null match no
     * branch and are not stored.
     */
    public final void putSetting(String settingKey, Object value) {
        if (value instanceof Boolean) {
            this.preferenceManager.putBoolean(settingKey, (Boolean) value);
        } else if (value instanceof Integer) {
            this.preferenceManager.putInt(settingKey, ((Number) value).intValue());
        } else if (value instanceof Long) {
            this.preferenceManager.putLong(settingKey, ((Number) value).longValue());
        } else if (value instanceof Float) {
            BasePreferences preferences = this.preferenceManager;
            float floatValue = ((Number) value).floatValue();
            // Unlike the other branches, the float write is skipped when the preferences report
            // they cannot be written, and a write that does happen is logged first.
            if (preferences.canWrite()) {
                DebugLog.log("put '" + settingKey + "=" + floatValue + "' into " + preferences);
                preferences.putFloat(settingKey, floatValue);
            }
        } else if (value instanceof String) {
            this.preferenceManager.putString(settingKey, (String) value);
        }
    }

    public final void setReport(boolean value) {
        this.report = value;
        // The write is issued before onNext, so subscribers are told only after the new value has
        // been handed to the preferences.
        putSetting("setting_report", value);
        this.reportSubject.onNext(value);
    }

    public AppSettings(Context context, PreferenceManager preferenceManager) {
        this.context = context;
        this.preferenceManager = preferenceManager;
        // Defaults when a key is absent: sound, music, date visibility, due-today and holiday
        // decoration are true, first day of week is 7, report is false.
        this.sound = this.preferenceManager.getBoolean("setting_sound", true);
        BehaviorSubject<Boolean> create = BehaviorSubject.create();
        create.onNext(this.sound);
        this.soundSubject = create;
        this.music = this.preferenceManager.getBoolean("setting_music", true);
        BehaviorSubject<Boolean> create2 = BehaviorSubject.create();
        create2.onNext(this.music);
        this.musicSubject = create2;
        this.dateVisibility = this.preferenceManager.getBoolean("setting_date_visibility", true);
        BehaviorSubject<Boolean> create3 = BehaviorSubject.create();
        create3.onNext(this.dateVisibility);
        this.dateVisibilitySubject = create3;
        this.dueToday = this.preferenceManager.getBoolean("setting_default_due_on_today", true);
        BehaviorSubject<Boolean> create4 = BehaviorSubject.create();
        create4.onNext(this.dueToday);
        this.dueTodaySubject = create4;
        this.firstDayOfWeek = this.preferenceManager.getInt("setting_first_day_of_week", 7);
        BehaviorSubject<Integer> create5 = BehaviorSubject.create();
        create5.onNext(this.firstDayOfWeek);
        this.firstDayOfWeekSubject = create5;
        this.report = this.preferenceManager.getBoolean("setting_report", false);
        BehaviorSubject<Boolean> create6 = BehaviorSubject.create();
        create6.onNext(this.report);
        this.reportSubject = create6;
        // Language is not read from preferences but copied from LanguageManager's current value at
        // construction time.
        this.language = LanguageManager.currentLanguage;
        BehaviorSubject<SupportLanguage> create7 = BehaviorSubject.create();
        create7.onNext(this.language);
        this.languageSubject = create7;
        this.holidayDecoration = this.preferenceManager.getBoolean("setting_holiday_decoration", true);
        BehaviorSubject<Boolean> subject = BehaviorSubject.create();
        subject.onNext(this.holidayDecoration);
        this.holidayDecorationSubject = subject;
    }
}
