/*
 * Runs the screen's speed test. startTest loads the server config on the IO dispatcher, resets the
 * shared stop flags, builds a SpeedTestState and runs the download task. A permanent observer on
 * testProgress routes each phase's final figure into downloadSpeed or uploadSpeed. startUploadTest
 * runs the upload task against the same state.
 */
package app.speedtest

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tasks.BackgroundTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Wi-Fi screen's speed test: BackgroundTask kind 7 (download), then kind 8 (upload). Progress
 * comes as (1, Mbps) while downloading, (2, Mbps) while uploading and (-1, final Mbps) when a phase
 * ends; the final figures are kept in [downloadSpeed] and [uploadSpeed].
 */
class SpeedTestViewModel : ViewModel() {
    val testProgress = MutableLiveData<Pair<Int, Double>>()
    val isRunning = MutableLiveData(false)
    val downloadSpeed = MutableLiveData<Double?>()
    val uploadSpeed = MutableLiveData<Double?>()
    val failed = MutableLiveData(false)
    val isp = MutableLiveData<String?>()
    var state: SpeedTestState? = null
    private var phase = 0

    /**
     * Remembers the last running kind so the next -1 lands in the right field: (1, 12.5) sets
     * phase 1, then (-1, 48.2) stores 48.2 in downloadSpeed. A -1 that arrives before any 1 or 2
     * is dropped.
     */
    private val progressObserver = Observer<Pair<Int, Double>> { (kind, speed) ->
        when (kind) {
            1, 2 -> phase = kind
            -1 -> if (phase == 1) downloadSpeed.value = speed else if (phase == 2) uploadSpeed.value = speed
        }
    }

    init {
        // observeForever has no lifecycle owner, so the observer stays attached until onCleared
        // removes it.
        testProgress.observeForever(progressObserver)
    }

    fun startTest(context: Context) {
        // A second call while a test is running is ignored.
        if (isRunning.value == true) return
        isRunning.value = true
        failed.value = false
        downloadSpeed.value = null
        uploadSpeed.value = null
        phase = 0
        // Only the application context goes into the coroutine, so it keeps no screen context
        // alive.
        val appContext = context.applicationContext
        viewModelScope.launch {
            try {
                val config = withContext(Dispatchers.IO) { SpeedTestApi.loadConfig(appContext) }
                isp.value = config.isp
                // The stop flags live in the companion and are left true by onCleared or by an
                // error in an earlier run. They must be cleared before the new state starts its
                // loops, or those loops would end at once.
                SpeedTestState.downloadStopped = false
                SpeedTestState.uploadStopped = false
                val testState = SpeedTestState(SpeedTestViewModelHolder(this@SpeedTestViewModel), config.serverUrl, config.threads, config.duration)
                state = testState
                withContext(Dispatchers.IO) { BackgroundTask(testState, 7).run() }
            } catch (e: Exception) {
                e.printStackTrace()
                failed.value = true
                isRunning.value = false
            }
        }
    }

    suspend fun startUploadTest() {
        state?.let { BackgroundTask(it, 8).run() }
    }

    override fun onCleared() {
        testProgress.removeObserver(progressObserver)
        // Setting the shared flags makes the download and upload loops of any run still in
        // progress stop.
        SpeedTestState.downloadStopped = true
        SpeedTestState.uploadStopped = true
    }
}
