package app.speedtest

import app.tasks.TaskContinuation
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * One speed test against [serverUrl] (the server's upload URL; the download file sits next to
 * it). The byte counters and stop flags are shared by all worker coroutines of a run.
 */
class SpeedTestState(
    val listener: Any,
    val serverUrl: String,
    val threadCount: Int,
    val testDuration: Int
) {
    var elapsedSeconds = 0.0
    var startTime = 0L
    @Volatile
    var currentSpeed = 0.0
    var error: Throwable? = null

    companion object {
        @JvmStatic @Volatile
        var downloadedBytes = 0L
        // Counted in KB: the upload loop adds 150 per accepted 150 KB chunk.
        @JvmStatic @Volatile
        var uploadedKb = 0L
        @JvmStatic @Volatile
        var downloadRunning = false
        @JvmStatic @Volatile
        var downloadStopped = false
        @JvmStatic @Volatile
        var uploadStopped = false
        const val DOWNLOAD_FILE = "random4000x4000.jpg"
    }

    fun onDownloadError(throwable: Throwable) {
        error = throwable
        downloadStopped = true
    }

    fun onUploadError(throwable: Throwable) {
        error = throwable
        uploadStopped = true
    }

    /** Reads the download file over and over until the test time is up or the test stops. */
    suspend fun download() {
        val url = URL(URL(serverUrl), DOWNLOAD_FILE)
        val buffer = ByteArray(8192)
        while (!downloadStopped && (System.currentTimeMillis() - startTime) / 1000.0 < testDuration) {
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.inputStream.use { input ->
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0 || downloadStopped) break
                        synchronized(SpeedTestState) { downloadedBytes += read }
                        val seconds = (System.currentTimeMillis() - startTime) / 1000.0
                        currentSpeed = try {
                            BigDecimal(downloadedBytes * 8 / 1E06 / seconds).setScale(2, RoundingMode.HALF_UP).toDouble()
                        } catch (e: Exception) {
                            0.0
                        }
                        if (seconds >= testDuration) break
                    }
                }
            } finally {
                connection.disconnect()
            }
        }
    }

    /** The upload loop is TaskContinuation kind 6. */
    suspend fun upload(url: URL): Any? {
        val block = TaskContinuation(url, this, null, 6)
        return suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(null, it) }
    }
}
