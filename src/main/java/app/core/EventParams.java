/*
 * Analytics event parameter holders, each subclass fixing its event name through the shared
 * constructor and carrying mutable state gathered before logging. Kotlin-style mask constructors
 * let callers omit arguments, with a set bit substituting the default for the matching parameter.
 * UnlockPremium turns its state into a Bundle and hands it to a CompositeAnalyticsTool, while the
 * others expose value-based equals, hashCode and toString over their fields.
 */
package app.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public abstract class EventParams {
    /**
     * Event name passed up by each subclass constructor, such as edit_task, and used by
     * UnlockPremium.log as the logged event name.
     */
    public final String name;

    /**
     * Records which parts of a task an edit touched, and the fields stay mutable so they can be
     * set after construction.
     */
    public static final class EditTask extends EventParams {
        public boolean isDueDateUpdated;
        public boolean isReminderUpdated;
        public boolean isRepeatUpdated;
        public boolean isImportanceUpdated;
        public boolean isMemoUpdated;
        public boolean isCheckListUpdated;
        public boolean isLocationUpdated;

        // Each set bit in mask replaces the matching flag with its default (false).
        public EditTask(boolean isDueDateUpdated, boolean isReminderUpdated, boolean isRepeatUpdated, boolean isImportanceUpdated, boolean isMemoUpdated, boolean isCheckListUpdated, boolean isLocationUpdated, int mask) {
            super("edit_task", null);
            // Bit values run 1, 2, 4 up to 64 in parameter order, so mask 5 (1+4) makes the
            // due-date and repeat flags false while the rest keep the given values.
            isDueDateUpdated = (mask & 1) != 0 ? false : isDueDateUpdated;
            isReminderUpdated = (mask & 2) != 0 ? false : isReminderUpdated;
            isRepeatUpdated = (mask & 4) != 0 ? false : isRepeatUpdated;
            isImportanceUpdated = (mask & 8) != 0 ? false : isImportanceUpdated;
            isMemoUpdated = (mask & 16) != 0 ? false : isMemoUpdated;
            isCheckListUpdated = (mask & 32) != 0 ? false : isCheckListUpdated;
            isLocationUpdated = (mask & 64) != 0 ? false : isLocationUpdated;
            this.isDueDateUpdated = isDueDateUpdated;
            this.isReminderUpdated = isReminderUpdated;
            this.isRepeatUpdated = isRepeatUpdated;
            this.isImportanceUpdated = isImportanceUpdated;
            this.isMemoUpdated = isMemoUpdated;
            this.isCheckListUpdated = isCheckListUpdated;
            this.isLocationUpdated = isLocationUpdated;
        }

        /**
         * Mask 127 sets all seven bits, so every flag starts false whatever arguments are passed.
         */
        public EditTask() {
            this(false, false, false, false, false, false, false, 127);
        }

        /**
         * Equal when every one of the seven flags matches, and the event name is not compared.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof EditTask) {
                    EditTask editTask = (EditTask) other;
                    if (this.isDueDateUpdated == editTask.isDueDateUpdated && this.isReminderUpdated == editTask.isReminderUpdated && this.isRepeatUpdated == editTask.isRepeatUpdated && this.isImportanceUpdated == editTask.isImportanceUpdated && this.isMemoUpdated == editTask.isMemoUpdated && this.isCheckListUpdated == editTask.isCheckListUpdated && this.isLocationUpdated == editTask.isLocationUpdated) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the flags in declaration order with multiplier 31, so all-false gives 0 and
            // only isLocationUpdated true gives 1.
            int result = this.isDueDateUpdated ? 1 : 0;
            result = (result * 31) + (this.isReminderUpdated ? 1 : 0);
            result = (result * 31) + (this.isRepeatUpdated ? 1 : 0);
            result = (result * 31) + (this.isImportanceUpdated ? 1 : 0);
            result = (result * 31) + (this.isMemoUpdated ? 1 : 0);
            result = (result * 31) + (this.isCheckListUpdated ? 1 : 0);
            return (result * 31) + (this.isLocationUpdated ? 1 : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("EditTask(isDueDateUpdated=");
            builder.append(this.isDueDateUpdated);
            builder.append(", isReminderUpdated=");
            builder.append(this.isReminderUpdated);
            builder.append(", isRepeatUpdated=");
            builder.append(this.isRepeatUpdated);
            builder.append(", isImportanceUpdated=");
            builder.append(this.isImportanceUpdated);
            builder.append(", isMemoUpdated=");
            builder.append(this.isMemoUpdated);
            builder.append(", isCheckListUpdated=");
            builder.append(this.isCheckListUpdated);
            builder.append(", isLocationUpdated=");
            return builder.append(this.isLocationUpdated).append(")").toString();
        }
    }

    /**
     * Collects (timestamp, index) pairs as the viewer switches feature cards.
     */
    public static final class FeatureCardWatchDuration extends EventParams {
        public final ArrayList<Pair<Long, Integer>> switchLogs;

        public FeatureCardWatchDuration(ArrayList arrayList, int mask) {
            super("feature_card_watch_duration", null);
            // Bit 1 swaps the argument for a fresh empty list, which the no-arg constructor relies
            // on when it passes null with mask 1.
            arrayList = (mask & 1) != 0 ? new ArrayList() : arrayList;
            this.switchLogs = arrayList;
        }

        /**
         * Appends the current wall-clock time in milliseconds together with the given card index,
         * and entries keep call order.
         */
        public final void recordSwitch(int index) {
            this.switchLogs.add(new Pair(Long.valueOf(System.currentTimeMillis()), Integer.valueOf(index)));
        }

        public FeatureCardWatchDuration() {
            this(null, 1);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof FeatureCardWatchDuration) && Intrinsics.areEqual(this.switchLogs, ((FeatureCardWatchDuration) other).switchLogs);
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Null-tolerant so a list passed in as null with mask 0 hashes to 0 instead of
            // throwing.
            ArrayList<Pair<Long, Integer>> logs = this.switchLogs;
            if (logs != null) {
                return logs.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("FeatureCardWatchDuration(switchLogs=");
            builder.append(this.switchLogs);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Holds the set of card identifiers seen, and duplicates collapse because it is a HashSet.
     */
    public static final class ReadCard extends EventParams {
        public static ReadCard current;
        public final HashSet<String> readSet;

        public ReadCard(HashSet hashSet, int mask) {
            super("read_card", null);
            // As with the other mask constructors, bit 1 substitutes a new empty set, which the
            // no-arg form uses.
            hashSet = (mask & 1) != 0 ? new HashSet() : hashSet;
            this.readSet = hashSet;
        }

        public ReadCard() {
            this(null, 1);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof ReadCard) && Intrinsics.areEqual(this.readSet, ((ReadCard) other).readSet);
            }
            return true;
        }

        @Override
        public int hashCode() {
            HashSet<String> hashSet = this.readSet;
            if (hashSet != null) {
                return hashSet.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("ReadCard(readSet=");
            builder.append(this.readSet);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class UnlockPremium extends EventParams {
        /**
         * Shared across all instances, and log stays silent while it is null.
         */
        public static String fromView;
        public final long startTs;
        public boolean unlocked;

        /**
         * Bit 2 forces unlocked to false, startTs is always taken as given, and bit 1 has no
         * effect here.
         */
        public UnlockPremium(long startTs, boolean unlocked, int mask) {
            super("unlock_premium", null);
            unlocked = (mask & 2) != 0 ? false : unlocked;
            this.startTs = startTs;
            this.unlocked = unlocked;
        }

        public void log(CompositeAnalyticsTool eventLogger) {
            // Nothing is logged until the source view has been set.
            if (fromView == null) {
                return;
            }
            String eventName = this.name;
            Bundle bundle = new Bundle();
            bundle.putString("from_view", fromView);
            bundle.putBoolean("unlocked", this.unlocked);
            // Elapsed milliseconds are narrowed to int before integer division, so 10,999 ms since
            // startTs reports 10.
            bundle.putInt("consider_duration", ((int) (System.currentTimeMillis() - this.startTs)) / 1000);
            eventLogger.logEvent(eventName, bundle);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof UnlockPremium) {
                    UnlockPremium unlockPremium = (UnlockPremium) other;
                    if (this.startTs == unlockPremium.startTs && this.unlocked == unlockPremium.unlocked) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            long start = this.startTs;
            // Folds the 64-bit start time into 32 bits by xoring its halves, then multiplies by 31
            // and adds the unlocked flag.
            int result = ((int) (start ^ (start >>> 32))) * 31;
            return result + (this.unlocked ? 1 : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("UnlockPremium(startTs=");
            builder.append(this.startTs);
            builder.append(", unlocked=");
            return builder.append(this.unlocked).append(")").toString();
        }
    }

    /**
     * The marker argument is not used, and only name is stored.
     */
    public EventParams(String name, DefaultConstructorMarker marker) {
        this.name = name;
    }
}
