package app.toolkit.util

import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class CommonUtilsTest {
    /** A coroutine step hands its boxed Result on: a failure is rethrown, anything else passes. */
    @Test
    fun throwIfFailureRethrowsOnlyAFailedResult() {
        val error = IllegalStateException("resume failed")
        try {
            CommonUtils.throwIfFailure(Result.failure<Unit>(error))
            fail("a failed Result must throw")
        } catch (e: IllegalStateException) {
            assertSame(error, e)
        }
        CommonUtils.throwIfFailure(Result.success(Unit))
        CommonUtils.throwIfFailure(null)
    }
}
