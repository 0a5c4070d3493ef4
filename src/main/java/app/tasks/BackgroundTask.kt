/*
 * Runs one suspend body picked by an integer code against an untyped receiver, which each branch
 * casts to the type that code expects. Codes 1, 3, 4 and the default collect a repository section
 * flow for one named section, and 2 updates every section but JUNK on the IO dispatcher. Code 0
 * delays a fast scroller's handle, 5 starts install attribution after the splash, and 6 awaits a
 * Deferred. Codes 7 and 8 run download and upload speed tests that launch workers, poll shared
 * SpeedTestState every 100 ms and post progress, and the download hands off to the upload when it
 * finishes.
 */
package app.tasks

import androidx.lifecycle.viewModelScope
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.splash.SplashFragment
import com.utils.antivirustoolkit.ui.antivirus.result.AntivirusViewModel
import com.utils.antivirustoolkit.ui.info_battery.BatteryInfoViewModel
import com.utils.antivirustoolkit.ui.info_device.DeviceInfoViewModel
import app.junk.JunkViewModel
import com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel
import app.speedtest.SpeedTestState
import app.attribution.InstallAttributionController
import sections.SectionType
import app.speedtest.SpeedTestViewModelHolder
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URL
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs one of several coroutine bodies, selected by [taskType], on [receiver].
 */
class BackgroundTask(
    private val receiver: Any,
    private val taskType: Int
) {

    /**
     * Only code 6 returns a real value, and every other branch falls through to Unit. A receiver
     * of the wrong type for taskType makes the cast throw ClassCastException.
     */
    suspend fun run(): Any? {
        when (taskType) {
            0 -> {
                val scroller = receiver as RecyclerViewFastScroller
                // Waits the scroller's handleVisibilityDuration before passing the handle view and
                // false to d.
                delay(scroller.handleVisibilityDuration)
                RecyclerViewFastScroller.d(
                    scroller.handleImageView,
                    false
                )
            }
            1 -> {
                (receiver as AntivirusViewModel).repository.appSectionFlow(
                    AppSectionModel("ANTIVIRUS", 0, 0L, 0L)
                ).collect()
            }
            2 -> {
                val repo = (receiver as DashboardViewModel).repository
                // Builds one model per SectionType except JUNK, with the name from toString and
                // every other field zero.
                val sections = SectionType.values().toList()
                    .filterNot { it == SectionType.JUNK }
                    .map { AppSectionModel(it.toString(), 0, 0L, 0L) }
                // flowOn moves the count update onto the IO dispatcher, and the empty collect only
                // drives the flow.
                flow { emit(repo.updateSensorSectionCount(sections)) }
                    .flowOn(Dispatchers.IO)
                    .collect { }
            }
            3 -> {
                (receiver as BatteryInfoViewModel).repository.appSectionFlow(
                    AppSectionModel("BATTERY_INFO", 0, 0L, 0L)
                ).collect()
            }
            4 -> {
                (receiver as DeviceInfoViewModel).repository.appSectionFlow(
                    AppSectionModel("DEVICE_INFO", 0, 0L, 0L)
                ).collect()
            }
            5 -> {
                val fragment = receiver as SplashFragment
                // Waits one second first, and the safe cast skips everything when the fragment's
                // activity is null or not a MainActivity.
                delay(1000)
                (fragment.activity as? MainActivity)?.let { activity ->
                    try {
                        val controller = InstallAttributionController(activity)
                        // The try catches failures from building or launching the controller, not
                        // exceptions thrown later inside onAttach.
                        controller.scope.launch { controller.onAttach() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            6 -> {
                // Suspends until the Deferred completes, rethrowing its exception if it failed.
                return (receiver as Deferred<*>).await()
            }
            7 -> {
                // Download speed test
                val state = receiver as SpeedTestState
                (state.listener as SpeedTestViewModelHolder).viewModel.testProgress.postValue(
                    Pair(1, 0.0)
                )

                // Clears the counters and stamps the start time before any worker runs, so the
                // rate covers only this run; downloadedBytes lives on the class, shared by every
                // instance.
                SpeedTestState.downloadedBytes = 0
                state.elapsedSeconds = 0.0
                state.startTime = System.currentTimeMillis()

                (1..state.threadCount).forEach { _ ->
                    val handler = CoroutineExceptionHandler { _, throwable ->
                        state.onDownloadError(throwable)
                    }
                    // Each worker gets its own scope, so cancelling this run does not cancel the
                    // workers, and their errors go to onDownloadError instead of crashing.
                    CoroutineScope(Dispatchers.IO + handler).launch {
                        state.download()
                    }
                }

                delay(100)

                // Polls every 100 ms, posting the live speed tagged 1, until testDuration seconds
                // pass or downloadStopped is set.
                while (true) {
                    SpeedTestState.downloadRunning = true
                    val holder = state.listener as SpeedTestViewModelHolder
                    state.elapsedSeconds = (System.currentTimeMillis() - state.startTime).toDouble() / 1000

                    holder.viewModel.testProgress.postValue(
                        Pair(1, state.currentSpeed)
                    )

                    if (state.elapsedSeconds >= state.testDuration || SpeedTestState.downloadStopped) {
                        SpeedTestState.downloadRunning = false
                        state.elapsedSeconds = (System.currentTimeMillis() - state.startTime).toDouble() / 1000

                        // Bits over a million per second gives Mbit/s: 12,500,000 bytes in 10 s
                        // gives 100,000,000 / 1E06 / 10 = 10.0.
                        val speedMbps = SpeedTestState.downloadedBytes * 8 / 1E06 / state.elapsedSeconds

                        // BigDecimal of a non-finite double throws NumberFormatException, which
                        // this catch turns into 0.0.
                        val finalSpeed = try {
                            // Rounds to two decimals, half up, so 12.3456 becomes 12.35.
                            BigDecimal(speedMbps).setScale(2, RoundingMode.HALF_UP).toDouble()
                        } catch (e: Exception) { 0.0 }

                        val viewModel = holder.viewModel
                        // Progress pairs carry 1 during download, 2 during upload and -1 with the
                        // phase's rounded final speed when a phase ends.
                        viewModel.testProgress.postValue(
                            Pair(-1, finalSpeed)
                        )

                        // Starts the upload in the view model's scope, so this branch ends without
                        // waiting for it.
                        viewModel.viewModelScope.launch {
                            viewModel.startUploadTest()
                        }
                        SpeedTestState.downloadRunning = false
                        break
                    }
                    delay(100)
                }
            }
            8 -> {
                // Upload speed test
                val state = receiver as SpeedTestState

                // Resets the shared upload counter and start time before the workers launch.
                SpeedTestState.uploadedKb = 0
                state.startTime = System.currentTimeMillis()

                (state.listener as SpeedTestViewModelHolder).viewModel.testProgress.postValue(
                    Pair(2, 0.0)
                )

                (1..state.threadCount).forEach {
                    // Each worker gets its own URL, and a malformed serverUrl throws here, out of
                    // run.
                    val testUrl = URL(state.serverUrl)
                    val handler = CoroutineExceptionHandler { _, throwable ->
                        state.onUploadError(throwable)
                    }
                    // As with the download, workers run in detached IO scopes and report failures
                    // through onUploadError.
                    CoroutineScope(Dispatchers.IO + handler).launch {
                        state.upload(testUrl)
                    }
                }

                delay(100)

                while (true) {
                    val holder = state.listener as SpeedTestViewModelHolder
                    state.elapsedSeconds = (System.currentTimeMillis() - state.startTime).toDouble() / 1000

                    holder.viewModel.testProgress.postValue(
                        Pair(2, state.currentSpeed)
                    )

                    // Stops on the shared uploadStopped flag or once testDuration seconds have
                    // passed.
                    if (SpeedTestState.uploadStopped || state.elapsedSeconds >= state.testDuration) {
                        state.elapsedSeconds = (System.currentTimeMillis() - state.startTime).toDouble() / 1000
                        // uploadedKb counts kilobytes, so dividing by 1000 gives megabytes: 5000 KB
                        // in 10 s gives 5 * 8 / 10 = 4.0, in the same Mbit/s as the download.
                        val speedMbps = (SpeedTestState.uploadedKb / 1000.0) * 8 / state.elapsedSeconds

                        val finalSpeed = try {
                            BigDecimal(speedMbps).setScale(2, RoundingMode.HALF_UP).toDouble()
                        } catch (e: java.lang.Exception) {
                            0.0
                        }

                        holder.viewModel.testProgress.postValue(
                            Pair(-1, finalSpeed)
                        )
                        // Only the end of the upload clears isRunning, because the download phase
                        // hands over to the upload instead.
                        holder.viewModel.isRunning.postValue(false)
                        break
                    }
                    delay(100)
                }
            }
            else -> {
                (receiver as JunkViewModel).repository.appSectionFlow(
                    AppSectionModel("JUNK", 0, 0L, 0L)
                ).collect()
            }
        }
        return Unit
    }
}
