/*
 * Runs the Wi-Fi screen's speed test against a local MockWebServer. Its dispatcher answers a
 * settings file, a server list, a download image and an upload endpoint, and records each
 * request's method and path. serve() installs that dispatcher and stores the server's URL in the
 * speedtest_base_url preference before the screen is opened. Each test then clicks start and
 * settles until final values or the failed flag appear. One test checks that both final speeds are
 * positive, that both directions reached their paths, and that the views show the formatted
 * values. The other checks that an empty server list shows the error and downloads nothing.
 */
package com.utils.antivirustoolkit.ui.info_wifi

import com.utils.antivirustoolkit.ui.progress.ProgressScreens
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

@RunWith(RobolectricTestRunner::class)
class InfoWifiSpeedTest {
    /**
     * A concurrent queue, because the dispatcher appends on MockWebServer's threads while the test
     * reads on its own.
     */
    private val paths = ConcurrentLinkedQueue<String>()
    /**
     * bodyLimit 0 keeps none of each request body in RecordedRequest, so upload payloads are not
     * held in memory.
     */
    private val server = MockWebServer().apply { bodyLimit = 0 }

    /**
     * [servers] is pasted raw inside the servers element; an empty string yields a list with no
     * server at all.
     */
    private fun serve(servers: String) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().apply {
                paths.add("${request.method} ${request.path}")
                when (request.path) {
                    "/speedtest-config.php" -> setBody("<settings><download testlength=\"1\" threadsperurl=\"2\"/></settings>")
                    "/speedtest-servers-static.php" -> setBody("<settings><servers>$servers</servers></settings>")
                    "/st/random4000x4000.jpg" -> setBody(Buffer().write(ByteArray(65536)))
                    "/st/upload.php" -> {}
                    else -> setResponseCode(404)
                }
            }
        }
        // commit() writes synchronously, so the URL is stored before the screen that reads it is
        // opened.
        ProgressScreens.prefs().edit().putString("speedtest_base_url", server.url("/").toString()).commit()
    }

    private fun wifiScreen() = ProgressScreens.open(ProgressScreens.start(), "WIFI_INFO") as InfoWifiFragment

    @After
    fun stop() = server.shutdown()

    /** The speed test reads its settings from the server at the base URL setting, measures both ways, and shows the final speeds. */
    @Test
    fun speedTestMeasuresAgainstTheServerAndShowsFinalSpeeds() {
        serve("<server url=\"st/upload.php\"/>")
        val screen = wifiScreen()
        val finals = ArrayList<Double>()
        // Only emissions whose first value is -1 carry a final speed. Two are expected, download
        // first and upload second, matching the order of the views compared below.
        screen.viewModel.testProgress.observeForever { if (it.first == -1) finals.add(it.second) }
        screen.binding.startButton.performClick()
        // Up to 300 rounds of 100 ms looper time, because the measurement runs against a real
        // socket.
        ProgressScreens.settle(300) { finals.size == 2 && screen.viewModel.isRunning.value == false }
        assertTrue(finals.toString(), finals.all { it > 0 })
        assertTrue(paths.contains("GET /st/random4000x4000.jpg") && paths.contains("POST /st/upload.php"))
        // Locale.US fixes the decimal separator to a dot, so the expected text does not depend on
        // the JVM's default locale, e.g. 12.345 becomes "12.35 Mbps".
        val shown = finals.map { String.format(Locale.US, "%.2f Mbps", it) }
        assertEquals(shown, listOf(screen.binding.downloadValue.text.toString(), screen.binding.uploadValue.text.toString()))
    }

    /** Error path: no server listed: the error shows, nothing is measured, the button is enabled again. */
    @Test
    fun noServerListedShowsTheError() {
        serve("")
        val screen = wifiScreen()
        screen.binding.startButton.performClick()
        // The failed LiveData turning true marks the end of the error path.
        ProgressScreens.settle(50) { screen.viewModel.failed.value == true }
        assertTrue(screen.binding.errorText.isShown && screen.binding.startButton.isEnabled && paths.none { "jpg" in it })
    }
}
