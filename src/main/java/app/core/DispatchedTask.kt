/*
 * Runs the resumption of a suspended continuation as a scheduled task. It takes the stored state,
 * installs the continuation's thread context, and resumes with a cancellation, a failure or a
 * success value. It then restores the context and signals task completion. Anything thrown while
 * resuming or by the completion hook is merged and reported as a fatal error through the
 * continuation context's exception handler. Subclasses supply the delegate, the state and,
 * optionally, a cancellation hook and a result conversion.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

public abstract class ContinuationTask<T> public constructor(@JvmField var resumeMode: Int) : SchedulerTask() {
   public abstract fun getDelegate(): Continuation<T>

   public abstract fun takeState(): Any?

   public open fun onCancellation(state: Any?, cause: Throwable) {
   }

   @Suppress("UNCHECKED_CAST")
   public open fun <T> getSuccessfulResult(state: Any?): T {
      return state as T
   }

   /**
    * Does nothing when both arguments are null. When both are present, the completion-hook failure
    * is attached as suppressed to the main exception, so the reported cause is always the main
    * one. When only one is present, that one becomes the cause.
    */
   public fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
      if (exception == null && finallyException == null) {
         return
      }
      if (exception != null && finallyException != null) {
         exception.addSuppressed(finallyException)
      }
      val cause: Throwable? = exception ?: finallyException
      val message = "Fatal exception in coroutines machinery for " + this +
         ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
      val reason = FatalCoroutineError(message, cause!!)
      CoroutineHelpers.handleCoroutineException(getDelegate().context, reason)
   }

   public override fun run() {
      var finallyResult: Result<Unit> = Result.success(Unit)
      val taskContext = this.taskContext
      try {
         // The delegate must be a DispatchingContinuation; otherwise this cast throws into the
         // outer catch and is reported as fatal.
         val delegate = getDelegate() as DispatchingContinuation<T>
         val continuation: Continuation<T> = delegate.continuation
         val context = continuation.context
         val state = takeState()
         // The old context is kept so the finally block below can restore it even when resumeWith
         // throws.
         val oldState = ThreadContextHelper.updateThreadContext(context, delegate.contextElement)
         try {
            val exception: Throwable? = (state as? FailedState)?.cause
            // Only cancellable resume modes look at the job of the context.
            val job: JobHandle? = if (CoroutineHelpers.isCancellableMode(resumeMode)) {
               context[JobHandle.Key]
            } else {
               null
            }
            // An inactive job wins only when the state is not itself a failure. onCancellation
            // runs before the continuation sees the job's CancellationException.
            if (exception == null && job != null && !job.isActive) {
               val cause: CancellationException = job.getCancellationException()
               onCancellation(state, cause)
               continuation.resumeWith(Result.failure(cause))
            } else if (exception != null) {
               continuation.resumeWith(Result.failure(exception))
            } else {
               continuation.resumeWith(Result.success(getSuccessfulResult<T>(state)))
            }
         } finally {
            ThreadContextHelper.restoreThreadContext(context, oldState)
         }
      } catch (e: Throwable) {
         // afterTask is still called exactly once on the failure path, and any error it throws
         // becomes the second argument.
         try {
            taskContext.afterTask()
         } catch (e1: Throwable) {
            finallyResult = Result.failure(e1)
         }
         handleFatalException(e, finallyResult.exceptionOrNull())
         return
      }
      try {
         taskContext.afterTask()
      } catch (e: Throwable) {
         finallyResult = Result.failure(e)
      }
      // On the normal path, something is reported only if afterTask threw.
      handleFatalException(null, finallyResult.exceptionOrNull())
   }
}
