/*
 * Starts suspend lambdas that take a receiver without passing them through the context's
 * dispatcher, using the library's internal continuation classes through the suppressed visibility
 * checks. createCoroutineUnintercepted builds the start continuation. intercepted then lets a
 * caller wrap it with the context's interceptor before resuming it once with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // The probed completion replaces the caller's completion from here on, so debug probes can
    // follow the coroutine.
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas extend BaseContinuationImpl, and create(receiver, completion) gives
    // them a fresh state machine for this run.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        // Any other implementation of the function type is called as a plain two-argument
        // function, with the wrapper continuation as its last argument.
        createCoroutineFromSuspendFunction(probeCompletion) {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, it)
        }
    }
}

// Wraps a plain suspend lambda in a one-shot continuation: the first resume runs the block,
// the second hands back its result, any further resume fails.
private inline fun <T> createCoroutineFromSuspendFunction(
    completion: Continuation<T>,
    crossinline block: (Continuation<T>) -> Any?
): Continuation<Unit> {
    val context = completion.context
    // RestrictedContinuationImpl only accepts an empty context; any other context is carried by
    // ContinuationImpl instead.
    return if (context === EmptyCoroutineContext)
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        // If the start resume carries an exception, it is thrown here and the
                        // block never runs.
                        result.getOrThrow()
                        // The block returns either its value, which completes at once, or
                        // COROUTINE_SUSPENDED, in which case the next resume lands in label 1.
                        block(this)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("This coroutine had already completed")
                }
        }
    else
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            /**
             * Same three-step state machine as above, for continuations that carry a non-empty
             * context.
             */
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        block(this)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> throw IllegalStateException("This coroutine had already completed")
                }
        }
}

/**
 * Only ContinuationImpl can be intercepted; any other continuation comes back unchanged.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
