package app.core;

/**
 * A condition that can be checked.
 */
public interface ConditionCheck {

    /**
     * Returns {@code true} if the condition check passes, returns {@code false} otherwise.
     */
    boolean check();

    /**
     * Implements a Condition that represents an always false condition.
     */
    final class AlwaysFalseCheck implements app.core.ConditionCheck {
        /**
         * Stateless, so this single shared instance serves every caller, and check always returns
         * false.
         */
        public static final app.core.ConditionCheck.AlwaysFalseCheck NEVER = new app.core.ConditionCheck.AlwaysFalseCheck();

        /**
         * Returns {@code true} if the condition check passes, returns {@code false} otherwise.
         *
         * @return {@code false}
         */
        @Override
        public boolean check() {
            return false;
        }
    }
}
