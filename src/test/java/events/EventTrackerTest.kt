/*
 * Drives EventTracker.track and RecaptchaAssessor.assess against a MockWebServer and collects what
 * reaches the callbacks. server() starts a fresh mock server, points the shared
 * RecaptchaAssessor.baseUrl at it, and waits for the jobs of RecaptchaClientHolder.scope to finish
 * before each test installs its own client. Callbacks may run on other threads, so results land in
 * a blocking queue read with a timeout.
 */
package events

import app.adapter.ObserverAction
import app.recaptcha.RecaptchaAssessor
import app.recaptcha.RecaptchaClientHolder
import callbacks.AdCallback
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.android.recaptcha.RecaptchaException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeout

/** Tracked events: reCAPTCHA token -> assessment server -> score (or the error) to the caller. */
@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    // Locals only: runtest.sh's compiler cannot annotate non-null fields or public parameters.
    private fun server() = MockWebServer().also {
        it.start()
        // Stores the base URL without its trailing slash; the path checked later starts with its
        // own slash.
        RecaptchaAssessor.baseUrl = it.url("/").toString().trimEnd('/')
        // The start-up fetches of the client (this and earlier tests' App) must be over before a test sets its own.
        runBlocking { withTimeout(5000) { RecaptchaClientHolder.scope.coroutineContext[Job]!!.children.toList().forEach { it.join() } } }
    }

    /**
     * Success and failure callbacks feed the same queue, so it holds either a Double score or a
     * RecaptchaException.
     */
    private fun track(results: ArrayBlockingQueue<Any>) = EventTracker.track("login", { results.add(it) }, { results.add(it) })

    @Test
    fun trackedEventReachesServerAndReturnsScore() {
        val (server, results) = server() to ArrayBlockingQueue<Any>(4)
        // Installs a client that always grants tok-123, replacing whatever client was there.
        RecaptchaClientHolder.client = object : RecaptchaClient {
            override suspend fun execute(action: RecaptchaAction, timeout: Long) = Result.success("tok-123")
        }
        server.enqueue(MockResponse().setBody("""{"success":true,"score":0.7}"""))
        track(results)
        // takeRequest returns null after the timeout, so !! fails the test if no request arrived.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/recaptcha/assessment", request.path)
        assertEquals("""{"token":"tok-123"}""", request.body.readUtf8())
        assertEquals(0.7, results.poll(5, TimeUnit.SECONDS))
        server.shutdown()
    }

    @Test
    fun noClientRunsFailurePath() {
        val (server, results) = server() to ArrayBlockingQueue<Any>(4)
        // With no client, track reports a RecaptchaException to the failure callback and never
        // calls the server, as the checks below show.
        RecaptchaClientHolder.client = null
        track(results)
        val error = results.poll(5, TimeUnit.SECONDS) as RecaptchaException
        assertTrue(error.errorMessage.startsWith("Failed to execute action"))
        assertEquals(0, server.requestCount)
        server.shutdown()
    }

    /** Refused assessments, server errors and unreadable bodies end the call without a score. */
    @Test
    fun failedAssessmentsGiveNoScore() {
        val (server, results) = server() to ArrayBlockingQueue<Any>(4)
        listOf(
            MockResponse().setBody("""{"success":false,"message":"low","reason":null}"""),
            MockResponse().setResponseCode(500).setBody("""{"success":false}"""),
            MockResponse().setBody("""{"success":true}"""),
            MockResponse().setBody("not json"),
        ).forEach { response ->
            server.enqueue(response)
            // Each call consumes the next queued response in order: refused, HTTP 500, no score,
            // then unreadable.
            runBlocking { RecaptchaAssessor.assess("tok", AdCallback(4), ObserverAction(10, "login", { s: Double -> results.add(s) })) }
        }
        assertEquals(4, server.requestCount)
        // poll does not wait. runBlocking has already returned for all four calls, so an empty
        // queue here means none of them added a score.
        assertNull(results.poll())
        server.shutdown()
    }
}
