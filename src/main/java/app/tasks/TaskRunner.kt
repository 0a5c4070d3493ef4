/*
 * Runs one deferred action chosen by an integer kind. A TaskRunner pairs an arbitrary target
 * object with that kind, and run() casts the target to the type the kind expects and acts on it:
 * refreshing a dialog title's shader, rebuilding an apps list adapter, polling battery state or
 * routing the splash screen. The runner keeps no state of its own; every branch reads from and
 * writes back to the target's own fields. Callers must match each kind with a target of the right
 * type when building the runner, because the cast happens only when run() executes.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import battery.BatteryPoller
import notification.NotificationTypeCDialog
import notification.NotificationTypeBDialog
import notification.NotificationTypeEDialog
import notification.NotificationTypeFDialog
import listeners.ListenerAdapter
import com.utils.antivirustoolkit.ui.apps_monitoring.AppsAdapter
import app.registry.ListenerRegistry
import app.scan.ScanController
import com.utils.antivirustoolkit.ui.sensor_calibration.CalibrationTask
import app.subscription.SubscriptionHolder
import com.utils.antivirustoolkit.data.file_manager.details.FileDetailsAction
import app.util.HapticFeedback
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.C0
import com.inmobi.media.Cc
import com.inmobi.media.D0
import com.inmobi.media.G
import com.inmobi.media.G1
import com.inmobi.media.G7
import com.inmobi.media.I1
import com.inmobi.media.J
import com.inmobi.media.Jf
import com.inmobi.media.Kf
import com.simplemobiletools.commons.views.FingerprintTab
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.about.AboutDataSettingsFragment
import com.utils.antivirustoolkit.ui.about.AboutFragment
import com.utils.antivirustoolkit.ui.about.LicenseSdkFragment
import com.utils.antivirustoolkit.ui.apps_monitoring.AppsMonitoringFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.accelerometer.CalibrationAccelerometerFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.step.CalibrationStepFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.success.CalibrationSuccessFragment
import com.utils.antivirustoolkit.ui.splash.SplashFragment
import f.d0_2
import f.w_2
import java.io.ByteArrayInputStream
import java.util.NoSuchElementException
import kotlinx.coroutines.launch
import r.i_2

/**
 * Runnable that performs one of several deferred actions on [target], selected by [kind].
 */
class TaskRunner(val target: Any?, val kind: Int) : Runnable {
    /**
     * The cast in each branch must match kind. A mismatched target throws ClassCastException. Any
     * kind outside 1..28 falls to the last branch, which expects a Kf or null.
     */
    override fun run() {
        when (kind) {
            1 -> i_2.b(target as ByteArrayInputStream?)
            2 -> {
                // Both the semaphore s and the callee c come from opt; when opt.o is null nothing
                // is acquired and the branch does nothing.
                val opt = target as w_2
                val s = opt.M
                val c = opt.o
                if (c != null) {
                    var acquired = false
                    try {
                        // c is read once from opt.o, so the null check and the call use the same
                        // object. The finally block gives back the permit taken from s even if c.q
                        // throws; an interrupted acquire took none.
                        s.acquire()
                        acquired = true
                        c.q(opt.b.a())
                    } catch (e: InterruptedException) {
                        // Restoring the interrupt flag lets code further up this thread still see
                        // the interruption, since this catch otherwise swallows it.
                        Thread.currentThread().interrupt()
                    } finally {
                        if (acquired) s.release()
                    }
                }
            }

            3 -> (target as d0_2).c()
            4 -> {
                val p = target as BatteryPoller
                val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast
                // registers nothing and only returns the last battery intent, or null if none has
                // been sent.
                val sticky = p.context.registerReceiver(null, filter)
                if (sticky != null && sticky.action == Intent.ACTION_BATTERY_CHANGED) {
                    // The sticky intent is handed to the poller's own receiver, so the polled
                    // state goes through the same onReceive handling.
                    p.receiver.onReceive(p.context, sticky)
                }
                // Schedules pollRunnable on the poller's handler; the delay is in milliseconds, so
                // 1000 means one second later.
                p.handler.postDelayed(p.pollRunnable, 1000)
            }

            // Cases 5, 6 and 8 report true to the dialog's callback; when no callback is set, the
            // ?. call skips the invocation.
            5 -> (target as NotificationTypeBDialog).callback?.invoke(true)
            6 -> (target as NotificationTypeCDialog).callback?.invoke(true)
            7 -> {
                val dialog = target as NotificationTypeEDialog
                // The title's size is read when this runs, so it must run after layout; before
                // layout both values are 0 and the gradient has zero length.
                val width = dialog.binding.title.width.toFloat()
                val height = dialog.binding.title.height.toFloat()
                val colors = intArrayOf(Color.parseColor("#52E0C3"), Color.parseColor("#6DD5ED"))
                // The gradient runs from the title's top-left corner to its bottom-right; a null
                // positions array spreads the two colors evenly, and CLAMP extends the end colors
                // past the ends.
                val gradient = LinearGradient(0f, 0f, width, height, colors, null, Shader.TileMode.CLAMP)
                dialog.binding.title.paint.setShader(gradient)
                // invalidate asks for a redraw so the new shader shows without waiting for another
                // change to the view.
                dialog.binding.title.invalidate()
            }

            8 -> (target as NotificationTypeFDialog).callback?.invoke(true)
            9 -> {
                // Wraps the holder in a ListenerAdapter of kind 2 and registers it, so the
                // registry ends up holding a reference back to this holder.
                val sub = target as SubscriptionHolder
                (sub.listenerSource as ListenerRegistry).register(ListenerAdapter(sub, 2))
            }

            10 -> {
                val f = target as AboutDataSettingsFragment
                // Cases 10 to 12 set the toolbar title from a string resource; getString throws
                // when the fragment is not attached, and the catch only prints the trace.
                try {
                    f.binding.toolbar.title.text = f.getString(R.string.about_data_settings)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            11 -> {
                val fragment = target as AboutFragment
                try {
                    fragment.binding.toolbar.title.text = fragment.getString(R.string.about_title)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            12 -> {
                val fragment = target as LicenseSdkFragment
                try {
                    fragment.binding.toolbar.title.text = fragment.getString(R.string.about_sdks_policy)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            13 -> {
                val fragment = target as CalibrationAccelerometerFragment
                val viewModel = fragment.viewModel
                // The calibration coroutine runs in the view model's scope, so it is cancelled
                // when the view model is cleared, not when this fragment's view goes away.
                viewModel.viewModelScope.launch(block = CalibrationTask(viewModel, null, 0))
                // requireContext throws IllegalStateException when the fragment is detached, and
                // this branch lets that propagate.
                val context = fragment.requireContext()
                HapticFeedback.update(context)
            }

            14 -> (target as FileDetailsAction).invoke()
            15 -> (target as ActionRunnable).invoke()
            16 -> {
                val fragment = target as AppsMonitoringFragment
                val view = fragment.view
                val list = fragment.pendingApps
                // A null view means the fragment has no view at this point, so the branch does
                // nothing rather than touch the binding.
                if (view != null) {
                    // pendingApps is cleared and refilled from the view model's current state, so
                    // it never accumulates entries from earlier runs.
                    list.clear()
                    val viewModel = fragment.viewModel
                    list.addAll(viewModel.currentState().apps)
                    // maxSize is the largest totalAppSize in the list and 0 for an empty list; for
                    // sizes 10, 40 and 25 the loop starts at 10, rises to 40, then keeps 40. If a
                    // size lookup throws, maxSize stays at its starting 0.
                    var maxSize: Long = 0
                    try {
                        maxSize = if (list.isEmpty()) {
                            0
                        } else {
                            val it = list.iterator()
                            if (!it.hasNext()) throw NoSuchElementException()
                            var max: Long = AppsMonitoringFragment.totalAppSize(it.next())
                            while (it.hasNext()) {
                                val v = AppsMonitoringFragment.totalAppSize(it.next())
                                if (max < v) max = v
                            }
                            max
                        }
                    } catch (e: Exception) {
                    }
                    // The adapter gets the list, the computed maxSize and the premium flag as read
                    // at this moment.
                    val adapter = AppsAdapter(
                        list,
                        fragment, maxSize,
                        fragment.mainViewModel.isPremium(),
                        fragment.viewLifecycleOwner,
                        fragment.requireActivity(),
                        fragment.mainViewModel
                    )
                    fragment.adapter = adapter
                    fragment.binding.recyclerView.adapter = adapter
                    val value = viewModel.appsData.value
                    // Setting a LiveData to its own current value makes its observers run again
                    // with the same data, so the new adapter gets content; appsData is re-emitted
                    // when it holds a non-empty value, otherwise emptyData is.
                    if (value != null && !value.isEmpty()) {
                        val liveData = viewModel.appsData
                        liveData.setValue(liveData.value)
                    } else {
                        val liveData = viewModel.emptyData
                        liveData.setValue(liveData.value)
                    }
                    // The loading view is hidden only after the adapter is attached and the data
                    // re-emitted.
                    fragment.binding.loadingView.visibility = View.GONE
                }
            }

            17 -> (target as CalibrationStepFragment).updateStep()
            18 -> {
                val success = target as CalibrationSuccessFragment
                val binding = success.binding
                binding.animationView.playAnimation()
            }

            19 -> InMobiAudio.a(target as InMobiAudio?)
            20 -> {
                val tab = target as FingerprintTab
                tab.d()
            }

            21 -> (target as ScanController).update()
            22 -> {
                val splash = target as SplashFragment
                try {
                    val dest = splash.findNavController().currentDestination
                    // Navigating only while splashFragment is the current destination keeps a late
                    // or repeated run from moving the user off a screen already reached.
                    if (dest != null && dest.id == R.id.splashFragment) {
                        if (splash.isFirstStart()) {
                            val context = splash.context
                            if (context != null) {
                                // FIRST_START is stored as false before leaving for the intro
                                // screens.
                                util.AppUtils.putBoolean(context, "FIRST_START", false)
                            }
                            // showIntroProgress picks between the two intro destinations.
                            if (splash.activityViewModel.showIntroProgress) {
                                splash.findNavController()
                                    .navigate(R.id.introProgressFragment)
                            } else {
                                splash.findNavController()
                                    .navigate(R.id.introFragment)
                            }
                        } else {
                            val bundle = Bundle()
                            val context = splash.context
                            // showPolicy is true only when a context exists and ALREADY_AGREED_1
                            // is not set; with a null context it is false.
                            bundle.putBoolean(
                                "showPolicy",
                                context != null && !util.AppUtils.getBoolean(context, "ALREADY_AGREED_1")
                            )
                            splash.findNavController()
                                .navigate(R.id.action_splashFragment_to_dashboardFragment, bundle)
                            // "settings_toolkit_av" is the app's private preferences file.
                            val alreadyRequested = splash.requireContext()
                                .getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE)
                                .getBoolean("ALREADY_REQUESTED_PERMISSION_SPLASH", false)
                            // The flag is written true before the request, so the storage
                            // permission is asked at most once from the splash, even if the
                            // request itself fails.
                            if (!alreadyRequested) {
                                val requestContext = splash.requireContext()
                                util.AppUtils.putBoolean(requestContext, "ALREADY_REQUESTED_PERMISSION_SPLASH", true)
                                val activity = splash.activity
                                (activity as MainActivity).requestStoragePermission()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in this branch, including navigate throwing for an unknown
                    // destination, is printed and otherwise ignored.
                    e.printStackTrace()
                }
            }

            // Cases 23 to 28 and the else branch each pass the cast target, which may be null, to
            // a call on the matching library type.
            23 -> C0.a(target as D0?)
            24 -> Cc.a(target as Cc?)
            25 -> G.a(target as J?)
            26 -> G1.a(target as G1?)
            27 -> G7.a(target as G7?)
            28 -> I1.a(target as I1?)

            else -> Jf.a(target as Kf?)
        }
    }
}
