/*
 * Holds a coroutine context as a left-leaning chain in which each node stores one element plus
 * everything to its left, ending in a bare Element. Lookup, equality and removal walk the chain
 * from the newest element leftward, while fold and toString visit elements starting from the
 * leftmost.
 */
package app.core

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
        val left: CoroutineContext,
        val element: Element
) : CoroutineContext, Serializable {

    fun size(): Int {
        var cur = this
        // The count starts at 2 because the innermost node holds its own element plus a bare left
        // element. For example, three nested nodes give 4.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching counts plus finding every element of this context in the other makes equality
        // independent of insertion order.
        return other is CombinedContext
                && other.size() == size()
                && other.containsAll(this)
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (this[cur.element.key] != cur.element) return false
            when (val next = cur.left) {
                is CombinedContext -> cur = next
                else -> {
                    // The chain's end is cast to Element, so a different context in that position
                    // throws.
                    val last = next as Element
                    return this[last.key] == last
                }
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(left.fold(initial, operation), element)

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            // The newest element is checked first, so the rightmost match wins.
            return cur.element[key] ?: when (val next = cur.left) {
                is CombinedContext -> {
                    cur = next
                    continue
                }
                else -> next[key]
            }
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * If this node holds the key, the whole left side is returned. Otherwise removal recurses
     * leftward, and when the left side becomes empty the node collapses to its bare element.
     */
    override fun minusKey(key: Key<*>): CoroutineContext {
        if (element[key] != null) return left

        val remained = left.minusKey(key)

        return when {
            // 如果左边清除后其长度不变，也就说明元素不存在
            remained === left -> this
            remained === EmptyCoroutineContext -> element
            else -> CombinedContext(remained, element)
        }
    }

    override operator fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)

    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
