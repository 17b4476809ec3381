/*
 * Builds and caches per-locale date text taken from DateFormatSymbols. Weekday and month names are
 * re-indexed from 1, with Monday at 1 and Sunday at 7, and January at 1. Three case-insensitive
 * maps turn names, short names and plain digits back into those numbers, and eras into their
 * index. The longest string of each kind is also stored, for callers that need a bound on how much
 * text to read. getInstance is the shared entry point. It builds each locale once and keeps it in
 * a concurrent map, so every caller gets the same instance.
 */
package app.core;

import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Holds date symbols for a given locale.
 */
public class LocaleDateSymbols {

    /**
     * Public and mutable: anything put here is what getInstance returns for that locale.
     */
    public static ConcurrentMap<Locale, LocaleDateSymbols> LOCALE_CACHE = new ConcurrentHashMap<Locale, LocaleDateSymbols>();

    public final String[] eras;
    public final String[] weekdays;
    public final String[] shortWeekdays;
    public final String[] months;
    public final String[] shortMonths;
    public final String[] amPmStrings;

    public final TreeMap<String, Integer> eraParsers;
    public final TreeMap<String, Integer> weekdayParsers;
    public final TreeMap<String, Integer> monthParsers;

    public final int maxEraLength;
    public final int maxWeekdayLength;
    public final int maxMonthLength;
    public final int maxAmPmLength;

    public LocaleDateSymbols(Locale locale) {
        DateFormatSymbols dfs = DateSymbolsUtil.getSymbols(locale);
        eras = dfs.getEras();
        // Weekday arrays come out with index 0 null and Monday first; see toOneBased.
        weekdays = toOneBased(dfs.getWeekdays());
        shortWeekdays = toOneBased(dfs.getShortWeekdays());
        {
            String[] calendarMonths = dfs.getMonths();
            // Slot 0 stays null and only 12 names are copied, so months[1] is January and
            // months[12] is December.
            String[] monthValues = new String[13];
            for (int i = 1; i < 13; i++) {
                monthValues[i] = calendarMonths[i - 1];
            }
            months = monthValues;
        }
        {
            String[] calendarMonths = dfs.getShortMonths();
            String[] monthValues = new String[13];
            for (int i = 1; i < 13; i++) {
                monthValues[i] = calendarMonths[i - 1];
            }
            shortMonths = monthValues;
        }
        amPmStrings = dfs.getAmPmStrings();
        // Boxed 0 to 12, shared as map values so the three maps reuse the same Integer objects.
        Integer[] ints = new Integer[13];
        for (int i = 0; i < 13; i++) {
            ints[i] = i;
        }

        // Era parse
        eraParsers = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        fillParseMap(eraParsers, eras, ints);
        // English also accepts BCE and CE, mapped to the same values as the first and second era.
        if ("en".equals(locale.getLanguage())) {
            eraParsers.put("BCE", ints[0]);
            eraParsers.put("CE", ints[1]);
        }

        // Weekday parse
        weekdayParsers = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        fillParseMap(weekdayParsers, weekdays, ints);
        fillParseMap(weekdayParsers, shortWeekdays, ints);
        // Digits 1 to 7 map to themselves, so "3" parses as weekday 3, Wednesday, in this
        // numbering.
        for (int i = 1; i <= 7; i++) {
            weekdayParsers.put(String.valueOf(i).intern(), ints[i]);
        }

        // Month parse
        monthParsers = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        fillParseMap(monthParsers, months, ints);
        fillParseMap(monthParsers, shortMonths, ints);
        for (int i = 1; i <= 12; i++) {
            monthParsers.put(String.valueOf(i).intern(), ints[i]);
        }

        maxEraLength = maxLength(eras);
        maxWeekdayLength = maxLength(weekdays);
        maxLength(shortWeekdays);
        maxMonthLength = maxLength(months);
        maxLength(shortMonths);
        maxAmPmLength = maxLength(amPmStrings);
    }

    public static void fillParseMap(TreeMap<String, Integer> map, String[] keys, Integer[] values) {
        // Walks from the last index down, so when two keys match case-insensitively the lower
        // index is written last and wins. Null keys, such as slot 0 of the re-indexed arrays, are
        // skipped. values must be at least as long as keys.
        for (int i = keys.length; --i >= 0; ) {
            if (keys[i] != null) {
                map.put(keys[i], values[i]);
            }
        }
    }

    /**
     * Gets LocaleDateSymbols by locale.
     */
    public static LocaleDateSymbols getInstance(Locale locale) {
        // A null locale falls back to the JVM default and is cached under that default.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        LocaleDateSymbols symbols = LOCALE_CACHE.get(locale);
        if (symbols == null) {
            symbols = new LocaleDateSymbols(locale);
            // If two threads build the same locale at once, putIfAbsent keeps the first stored
            // instance and both return it; the other copy is dropped.
            LocaleDateSymbols prev = LOCALE_CACHE.putIfAbsent(locale, symbols);
            if (prev != null) {
                symbols = prev;
            }
        }
        return symbols;
    }

    public static String[] toOneBased(String[] src) {
        // Calendar weekday arrays are indexed by SUNDAY=1 to SATURDAY=7. Here result[1..6] take
        // src[2..7] and result[7] takes src[1], giving Monday to Sunday; result[0] stays null.
        String[] result = new String[8];
        for (int i = 1; i < 8; i++) {
            result[i] = src[i < 7 ? i + 1 : 1];
        }
        return result;
    }

    public static int maxLength(String[] strings) {
        // Null entries are skipped, and an empty or all-null array gives 0.
        int max = 0;
        for (int i = strings.length; --i >= 0; ) {
            if (strings[i] != null) {
                int length = strings[i].length();
                if (length > max) {
                    max = length;
                }
            }
        }
        return max;
    }
}
