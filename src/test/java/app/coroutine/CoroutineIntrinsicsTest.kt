/*
 * Checks that a coroutine started from a suspending extension function reference completes exactly
 * once. The suspension point parks its continuation in a top-level variable, the test resumes it
 * with 3, and a second resume arrives as an IllegalStateException failure.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

private var suspended: Continuation<Int>? = null

/**
 * Always suspends: it stores the continuation and returns the marker, so the coroutine goes on
 * only when the test resumes it.
 */
private suspend fun String.waitForLength(): Int =
    suspendCoroutineUninterceptedOrReturn { suspended = it; COROUTINE_SUSPENDED }

class CoroutineIntrinsicsTest {
    @Test
    fun functionReferenceCoroutineResumesOnce() {
        val results = mutableListOf<Result<Int>>()
        val block: suspend String.() -> Int = String::waitForLength
        val start = block.createCoroutineUnintercepted("abc", Continuation(EmptyCoroutineContext) { results += it })
        assertTrue(results.isEmpty())
        // Creating the coroutine runs nothing; this resume runs it to the suspension point, still
        // without a result.
        start.intercepted().resume(Unit)
        assertTrue(results.isEmpty())
        suspended!!.resume(3)
        assertEquals(listOf(Result.success(3)), results)
        suspended!!.resume(4)
        assertTrue(results[1].exceptionOrNull() is IllegalStateException)
    }
}
