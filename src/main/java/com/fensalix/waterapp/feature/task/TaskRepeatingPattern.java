/*
 * Describes how a task repeats: a type, a period and, for weekly repeats, a set of weekday
 * numbers. The pattern packs into a single int with encode and is restored by Companion.decode.
 * shortcutFor maps common cases to named shortcuts, getDescription turns a pattern into localized
 * text, and nextDueDate computes the next occurrence from a given date.
 */
package com.fensalix.waterapp.feature.task;

import android.content.Context;

import com.fensalix.waterapp.R;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class TaskRepeatingPattern {
    public static final Companion Companion = new Companion(null);
    /**
     * The shared value for "no repeat", which decode returns whenever the type bits are zero.
     */
    public static final TaskRepeatingPattern disabledPattern = new TaskRepeatingPattern(Type.Disabled, 0, null, 6);
    public final int period;
    public final Set<Integer> selectedWeekDays;
    public final Type type;

    public enum Type {
        Disabled,
        Day,
        Week,
        Month
    }

    public enum Shortcut {
        NoRepeat,
        Everyday,
        EveryWorkDay,
        EveryWeek,
        EveryMonth,
        Custom
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        // High byte holds the type flag, bits 17-23 the weekdays, the low byte the period.
        public static TaskRepeatingPattern decode(int value) {
            TaskRepeatingPattern taskRepeatingPattern;
            // Keeps only bits 24 and above, and each type constant below is matched in full;
            // decode uses the same constants that encode writes.
            int bits = value & ~0xffffff;
            int period = value & 0xff;
            switch (bits) {
                case 0:
                    taskRepeatingPattern = TaskRepeatingPattern.disabledPattern;
                    break;
                case 50331648:
                    taskRepeatingPattern = new TaskRepeatingPattern(Type.Day, period, null, 4);
                    break;
                case 67108864:
                    HashSet<Integer> hashSet = new HashSet<>();
                    // Example: for days {1,3}, bits 23 and 21 are set, and shifting right by 17
                    // gives 80. The loop reads the lowest bit first and goes from day 7 down, so
                    // it adds day 3 and then day 1.
                    bits = (value & 0xff0000) >> 17;
                    for (int day = 7; 1 <= day; day--) {
                        if (bits % 2 != 0) {
                            hashSet.add(Integer.valueOf(day));
                        }
                        bits >>= 1;
                    }
                    taskRepeatingPattern = new TaskRepeatingPattern(Type.Week, period, hashSet);
                    break;
                case 83886080:
                    taskRepeatingPattern = new TaskRepeatingPattern(Type.Month, period, null, 4);
                    break;
                default:
                    throw new IllegalArgumentException("Failed to parse type of repeating pattern.");
            }
            return taskRepeatingPattern;
        }
    }

    public TaskRepeatingPattern(Type type, int period, Set<Integer> set) {
        this.type = type;
        this.period = period;
        this.selectedWeekDays = set;
    }

    public TaskRepeatingPattern(Type type, int period, Set set, int mask) {
        // This constructor never stores a weekday set; mask bit 2 replaces the period with 0.
        this(type, (mask & 2) != 0 ? 0 : period, null);
        int setDefaultFlag = mask & 4;
    }

    /**
     * Bits of mask select which fields come from the original: 1 type, 2 period, 4 weekdays.
     */
    public static TaskRepeatingPattern copy$default(TaskRepeatingPattern taskRepeatingPattern, Type type, int period, Set set, int mask) {
        if ((mask & 1) != 0) {
            type = taskRepeatingPattern.type;
        }
        if ((mask & 2) != 0) {
            period = taskRepeatingPattern.period;
        }
        if ((mask & 4) != 0) {
            set = taskRepeatingPattern.selectedWeekDays;
        }
        return new TaskRepeatingPattern(type, period, set);
    }

    // Localized summary of the pattern; the raw numbers are string resource ids.
    public final String getDescription(Context context, DateTime dateTime) {
        // Text is chosen by shortcut first; only the EveryWeek, EveryMonth and Custom shortcuts
        // fall through to the type-specific formats below.
        switch (shortcutFor(dateTime != null ? dateTime.toLocalDate() : null)) {
            case NoRepeat:
                return "";
            case Everyday:
                return context.getString(R.string.taskedit_repeat_everyday);
            case EveryWorkDay:
                return context.getString(R.string.taskedit_repeat_everyworkday);
            default:
                switch (this.type) {
                    case Disabled:
                        return "";
                    case Day:
                        return context.getString(R.string.taskedit_repeat_day_result, Integer.valueOf(this.period));
                    case Week: {
                        String days = "";
                        // "EEE" prints the short day name in the default locale; the current date
                        // only supplies a week to place each day number in.
                        DateTimeFormatter printer = DateTimeFormat.forPattern("EEE");
                        DateTime now = new DateTime();
                        Set<Integer> set = this.selectedWeekDays;
                        if (set != null) {
                            // Sorting the days by number lists them in week order, for example
                            // "Mon, Wed" for {3, 1}.
                            TreeSet<Integer> sorted = new TreeSet<>();
                            CollectionsKt.toCollection(set, sorted);
                            days = CollectionsKt.joinToString(sorted, ", ", "", "", -1, "...", new WeekDayNameFormatter(printer, now));
                        }
                        return context.getString(R.string.taskedit_repeat_week_result, Integer.valueOf(this.period), days);
                    }
                    case Month:
                        // The month format gets the day of month from the given date, or null when
                        // no date is given.
                        return context.getString(R.string.taskedit_repeat_month_result, Integer.valueOf(this.period), dateTime != null ? Integer.valueOf(dateTime.getDayOfMonth()) : null);
                    default:
                        throw new NoWhenBranchMatchedException();
                }
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("TaskRepeatingPattern(type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", period=");
        stringBuilder.append(this.period);
        stringBuilder.append(", selectedWeekDays=");
        stringBuilder.append(this.selectedWeekDays);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        Type type = this.type;
        // Combines type, period and weekdays the same way equals compares them, so equal patterns
        // have equal hashes.
        int hashCode = (((type != null ? type.hashCode() : 0) * 31) + this.period) * 31;
        Set set = this.selectedWeekDays;
        return hashCode + (set != null ? set.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TaskRepeatingPattern) {
                TaskRepeatingPattern taskRepeatingPattern = (TaskRepeatingPattern) obj;
                if (Objects.equals(this.type, taskRepeatingPattern.type)) {
                    if ((this.period == taskRepeatingPattern.period) && Objects.equals(this.selectedWeekDays, taskRepeatingPattern.selectedWeekDays)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final boolean isEnabled() {
        return this.type != Type.Disabled;
    }

    public final int encode() {
        // A period of zero or less encodes as 0, which decode reads back as the disabled pattern.
        if (this.period <= 0) {
            return 0;
        }
        int typeBits;
        int period;
        Integer num = null;
        Integer weekBitsDefault = 0;
        // The weekday bits are built only for the Week type; every other type adds no weekday
        // bits.
        if (!(this.type != Type.Week)) {
            weekBitsDefault = null;
        }
        // Weekly patterns store day 1 at bit 23 down to day 7 at bit 17.
        if (weekBitsDefault == null) {
            num = 0;
            for (int day = 1; day <= 7; day++) {
                Set<Integer> set = this.selectedWeekDays;
                if (set != null) {
                    if (set.contains(Integer.valueOf(day))) {
                        num |= 1 << (24 - day);
                    }
                }
            }
        }
        switch (this.type) {
            case Disabled:
                return 0;
            case Day:
                typeBits = 50331648;
                break;
            case Week:
                typeBits = 67108864;
                break;
            case Month:
                typeBits = 83886080;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        period = this.period;
        // The period is ORed into the low bits. Example: Day with period 3 gives the Day constant
        // | 3, and decode reads back Day, 3.
        return (((num == null ? 0 : num.intValue()) | typeBits) | period) | period;
    }

    public final Shortcut shortcutFor(LocalDate localDate) {
        TaskRepeatingPattern taskRepeatingPattern = this;
        // The checks run in order, so a one-day repeat becomes Everyday before any weekly rule is
        // tried.
        if (taskRepeatingPattern.type == Type.Disabled || taskRepeatingPattern.period <= 0) {
            return Shortcut.NoRepeat;
        }
        if (taskRepeatingPattern.type == Type.Day && taskRepeatingPattern.period == 1) {
            return Shortcut.Everyday;
        }
        if (taskRepeatingPattern.type == Type.Week && taskRepeatingPattern.period == 1) {
            Set<Integer> set = taskRepeatingPattern.selectedWeekDays;
            // Joda weekdays run from Monday = 1 to Sunday = 7, so this matches when Monday to
            // Friday are all selected, even if weekend days are selected too.
            if (set != null && set.containsAll(CollectionsKt.toList(new IntRange(1, 5)))) {
                return Shortcut.EveryWorkDay;
            }
        }
        if (taskRepeatingPattern.type == Type.Week && taskRepeatingPattern.period == 1) {
            Set<Integer> set2 = taskRepeatingPattern.selectedWeekDays;
            Integer dayOfWeek = localDate != null ? Integer.valueOf(localDate.getDayOfWeek()) : null;
            // EveryWeek needs exactly one selected day, and it must be the weekday of the given
            // date; with a null date this case never matches.
            if (set2 != null && set2.size() == 1 && CollectionsKt.contains(set2, dayOfWeek)) {
                return Shortcut.EveryWeek;
            }
        }
        return (taskRepeatingPattern.type == Type.Month && taskRepeatingPattern.period == 1) ? Shortcut.EveryMonth : Shortcut.Custom;
    }

    /**
     * Returns null for the Disabled type and for a weekly pattern with no days; Day and Month add
     * the period in days or months.
     */
    public final DateTime nextDueDate(DateTime dateTime, final int i) {
        DateTime nextDueAt;
        switch (this.type) {
            case Day:
                nextDueAt = dateTime.plusDays(this.period);
                break;
            case Week:
                Set<Integer> set = this.selectedWeekDays;
                if (set == null || set.isEmpty()) {
                    return null;
                }
                // Weekdays ordered by their position in a week shifted by the given offset.
                TreeSet<Integer> sorted = new TreeSet<>(new Comparator<Integer>() {
                    @Override
                    public int compare(Integer num, Integer num2) {
                        // The offset i moves the day numbers around the week before the mod-7
                        // comparison. With i = 0, Sunday (7) sorts first at position 0 and
                        // Saturday last at 6.
                        return Integer.compare((num.intValue() + i) % 7, (num2.intValue() + i) % 7);
                    }
                });
                CollectionsKt.toCollection(set, sorted);
                Integer next = null;
                Iterator<Integer> it = sorted.iterator();
                while (it.hasNext()) {
                    Integer num = it.next();
                    // Looks for the first selected day that comes later in the same week than the
                    // date's day.
                    if ((dateTime.getDayOfWeek() + i) % 7 < (num.intValue() + i) % 7) {
                        next = num;
                        break;
                    }
                }
                if (next != null) {
                    // Example with i = 0: on a Wednesday (3) with days {1,5}, day 5 is found and 2
                    // days are added, which gives Friday.
                    nextDueAt = dateTime.plusDays(((next.intValue() + i) % 7) - ((dateTime.getDayOfWeek() + i) % 7));
                } else {
                    // If no later day exists, the code goes back to the earliest selected day of
                    // this week and adds the period in weeks. Example: a Friday with days {1,5}
                    // and period 1 goes back 4 days to Monday, then forward one week.
                    nextDueAt = dateTime.minusDays(((dateTime.getDayOfWeek() + i) % 7) - (sorted.first().intValue() + i) % 7).plusWeeks(this.period);
                }
                break;
            case Month:
                nextDueAt = dateTime.plusMonths(this.period);
                break;
            default:
                return null;
        }
        return nextDueAt;
    }
}
