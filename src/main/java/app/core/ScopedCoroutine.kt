/*
 * Works like the receiver-based continuation above, but builds on ContinuationImpl, which is given
 * parentScope as its context. The first resume rethrows any failure and then calls block with the
 * receiver and this continuation. The second resume returns the result, and a third throws
 * IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ScopedCoroutine(
    private val capturedCompletion: Continuation<*>,
    private val scope: CoroutineContext,
    parentContext: Continuation<Any?>,
    parentScope: CoroutineContext,
    private val block: (Any?, Continuation<Any?>) -> Any?,
    private val receiver: Any?,
) : ContinuationImpl(parentContext, parentScope) {

    /**
     * Counts the resumes: 0 before the block runs, 1 while it is suspended, 2 once done.
     */
    private var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? = when (state) {
        0 -> {
            state = 1
            result.getOrThrow()
            block(receiver, this)
        }

        1 -> {
            state = 2
            result.getOrThrow()
        }

        else -> throw IllegalStateException("This coroutine had already completed")
    }
}
