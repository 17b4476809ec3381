package app.core

import java.util.NoSuchElementException

/**
 * Sequence whose first value comes from [seed] and each later value from [nextFunction]
 * applied to the previous one; it ends at the first null value.
 */
class GeneratedSequence<T : Any>(
    private val seed: () -> T?,
    private val nextFunction: (T) -> T?
) : ItemIterable<T> {

    /**
     * Each iterator restarts from seed, which is called lazily on the first hasNext or next.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextValue: T? = null
        // -2: not started, -1: value consumed, 0: finished, 1: value ready
        var nextState: Int = -2

        private fun calcNext() {
            // The !! holds because state -1 is reached only after a non-null value.
            nextValue = if (nextState == -2) seed() else nextFunction(nextValue!!)
            nextState = if (nextValue == null) 0 else 1
        }

        override fun next(): T {
            if (nextState < 0) {
                calcNext()
            }

            if (nextState == 0) {
                throw NoSuchElementException()
            }

            val result = nextValue as T
            nextState = -1
            return result
        }


        override fun hasNext(): Boolean {
            if (nextState < 0) {
                calcNext()
            }
            // Computes the next value without consuming it, so repeated calls do not advance.
            return nextState == 1
        }
    }
}
