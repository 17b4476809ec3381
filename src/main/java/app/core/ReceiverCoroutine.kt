/*
 * Runs a block with a fixed receiver as a small resumable state machine. On the first resume it
 * rethrows any failure passed in and then calls block with the receiver and itself as the
 * continuation. The second resume returns that result, and any later resume throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class ReceiverCoroutine(
    private val capturedCompletion: Continuation<*>,
    parentContext: Continuation<Any?>,
    private val block: (Any?, Continuation<Any?>) -> Any?,
    private val receiver: Any?,
) : RestrictedContinuationImpl(parentContext) {

    /**
     * Counts the resumes: 0 before the block starts, 1 while it runs, 2 once finished.
     */
    private var state: Int = 0

    // Functions -----------------------------------------------------------------------------------------------------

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

        else -> error("This coroutine had already completed")
    }
}
