/*
 * Keeps a signed credit counter and a growable ring queue of tasks that run one at a time. Large
 * units count as 2^32 and small ones as 1, so both share one Long. Releasing units calls shutdown
 * once credit reaches zero after a small unit was acquired.
 */
package app.core

abstract class TaskLoop : ColorSpace2() {
    var timeCredit: Long = 0L
    var shutdownRequested: Boolean = false
    var taskQueue: RingBuffer<QueuedTask<*>>? = null

    /**
     * shutdown runs only when credit is zero or below and shutdownRequested is set, which only
     * acquireUnit(false) does.
     */
    fun releaseUnit(large: Boolean) {
        timeCredit -= unitFor(large)
        if (timeCredit <= 0L) {
            if (shutdownRequested) {
                shutdown()
            }
        }
    }

    fun enqueueTask(task: QueuedTask<*>) {
        var queue = taskQueue
        if (queue == null) {
            queue = RingBuffer()
            taskQueue = queue
        }

        val buffer = queue.buffer
        val tail = queue.tail
        buffer[tail] = task
        // the buffer size is a power of two, so masking wraps the index
        queue.tail = (buffer.size - 1) and (tail + 1)
        // Tail meeting head means full, so the buffer doubles, copying head to end and then 0 to
        // head to keep order: with size 4 and head 2, old slots 2, 3, 0, 1 land in slots 0 to 3,
        // with head 0 and tail 4.
        if (queue.tail == queue.head) {
            val oldSize = buffer.size
            val grown = arrayOfNulls<Any>(oldSize shl 1)
            buffer.copyInto(grown, startIndex = queue.head)
            val current = queue.buffer
            val head = queue.head
            current.copyInto(grown, destinationOffset = current.size - head, endIndex = head)
            queue.buffer = grown
            queue.head = 0
            queue.tail = oldSize
        }
    }

    fun acquireUnit(large: Boolean) {
        timeCredit += unitFor(large)
        if (!large) {
            shutdownRequested = true
        }
    }

    fun isCreditAtThreshold(): Boolean {
        return timeCredit >= unitFor(true)
    }

    fun processNextTask(): Boolean {
        // Returns false when no queue exists yet or head equals tail (empty). Otherwise the slot
        // is cleared and head advanced before the task runs.
        val queue = taskQueue ?: return false
        var next: Any? = null
        if (queue.head != queue.tail) {
            val buffer = queue.buffer
            val head = queue.head
            val element = buffer[head]
            buffer[head] = null
            queue.head = (head + 1) and (buffer.size - 1)
            next = element as QueuedTask<*>
        }
        val task = next as QueuedTask<*>?
        if (task != null) {
            task.run()
            return true
        }
        return false
    }

    fun unitFor(large: Boolean): Long {
        return if (large) 0x100000000L else 1L
    }

    open fun shutdown() {
    }
}
