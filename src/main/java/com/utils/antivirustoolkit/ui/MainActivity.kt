/*
 * Hosts the app's single navigation graph and moves the user between sections, permission screens
 * and the dashboard. onCreate connects view-model LiveData to numbered ActionCallback handlers,
 * asks for notification permission, builds launcher shortcuts, sets demo mode from the storage and
 * usage-access checks, starts two Remote Config fetches and schedules ad setup five seconds later.
 * openSection turns a SectionType into a navigation, gated by demo mode and by the stored policy
 * agreement. Back presses are routed by the current destination to an exit dialog, a two-press
 * confirmation or the dashboard, and backPressedOnce is shared by both confirmations. Locale, font
 * and font-scale overrides are applied in attachBaseContext, before any resources load.
 */
package com.utils.antivirustoolkit.ui

import app.adapter.ReferrerCallback
import admanager.AdManager
import admanager.LiveDataObserver
import android.Manifest
import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import battery.BatteryDialog
import callbacks.AdCallback
import clicks.DialogClickListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.android.installreferrer.api.InstallReferrerClient
import util.AppUtils
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.event.EventLoggingWorker
import com.utils.antivirustoolkit.ui.notifications.NotificationService
import com.utils.antivirustoolkit.databinding.ActivityMainBinding
import com.utils.antivirustoolkit.databinding.DialogOnBackBinding
import exit.ExitDialogClickListener
import exit.ExitDialogHandler
import handlers.BackPressHandler
import home.ActionCallback
import home.AdBannerObserver
import home.BaseActivity
import home.DelayedAction
import home.DestinationChangeListener
import home.DismissListener
import home.ExitActionCallback
import home.StorageTrackingTask
import home.RemoteConfigFetchTask
import home.RemoteConfigListener
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.Field
import java.util.Locale
import listeners.ListenerAdapter
import mediation.AdPlatform
import notification.NotificationTypeCDialog
import notification.NotificationTypeBDialog
import notification.NotificationTypeEDialog
import notification.NotificationTypeADialog
import notification.NotificationTypeDDialog
import notification.NotificationTypeFDialog
import observers.FunctionObserver
import policy.CheckChangeListener
import policy.PolicyAgreeListener
import app.core.Helper
import prefs.PrefsHelper
import sections.ScanType
import sections.SectionType
import startup.init.hook.StartupHook
import app.attribution.AdjustTracker
import events.Event
import util.LocaleHelper

/**
 * Implements BackPressHandler and the permission-result callback, so both back handling and
 * runtime permission replies end up in this class.
 */
class MainActivity : BaseActivity(), ActivityCompat.OnRequestPermissionsResultCallback, BackPressHandler {

    /**
     * Assigned in onCreate. Because it is lateinit, any method that reads it earlier, such as a
     * back press or openSection, throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MainViewModel
    lateinit var binding: ActivityMainBinding
    /**
     * Each logging site fills this on first use before logging, so null only means no event has
     * been logged yet from this instance.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    var alertDialog: AlertDialog? = null
    /**
     * Set by openDashboard, and nothing in this file sets it back to false. While it is true, the
     * fallback branch of onBackPressed no longer calls the default back handling.
     */
    var navigatedToDashboard = false
    var mainHandler: Handler? = null
    var delayHandler: Handler? = null
    var splashFragmentTag = "SplashFragment"

    /**
     * A single instance is kept so that onPause removes exactly the listener onResume added. A new
     * instance on each call would never match and so would never be removed.
     */
    val destinationListener = DestinationChangeListener(this)

    /**
     * Below Android 13 posting notifications needs no runtime permission, so the check reports
     * true there.
     */
    fun hasNotificationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /**
     * Guarded by viewModel.adsInitialized, so the call delayed from onCreate creates at most one
     * AdManager per view model, and that view model survives configuration changes. Only the ADMOB
     * platform gets its ad unit ids and an initialize call.
     */
    fun setupAds() {
        if (!viewModel.adsInitialized) {
            viewModel.adManager = AdManager()
            // The flag is raised before the platform check, so a platform other than ADMOB also
            // counts as initialized and later calls return at once with an unconfigured manager.
            viewModel.adsInitialized = true
            if (viewModel.adPlatform == AdPlatform.ADMOB) {
                // Tags this user's later analytics with mediation_platform=admob.
                Firebase.analytics.setUserProperty("mediation_platform", "admob")
                viewModel.adManager?.apply {
                    val appId = getString(R.string.admob_app_id)
                    val appOpen = getString(R.string.admob_interstitial_id_appopen)
                    val interstitialId = getString(R.string.admob_interstitial_id)
                    val nativeId = getString(R.string.admob_native_id)
                    appOpenAdId = appOpen
                    interstitialAdId = interstitialId
                    nativeAdId = nativeId
                    testMode = false
                    // Both completion callbacks are empty, so nothing in this method waits for
                    // initialization to finish before the dismissal callbacks are set.
                    initialize(this@MainActivity, {}, {})
                    onInterstitialAdDismissed = AdCallback(this@MainActivity, 2)
                    onAppOpenAdDismissed = AdCallback(this@MainActivity, 3)
                }
            }
        }
    }

    /**
     * Logs a click event, then navigates for the given section. Most sections go to
     * progressFragment with the ScanType name under "type", which tells that one destination which
     * scan to run. Sections not listed fall into the empty else and do nothing.
     */
    fun openSection(section: SectionType, forceShowAd: Boolean) {
        // Analytics failures are caught and printed, so a logging problem never blocks the
        // navigation below.
        try {
            if (firebaseAnalytics == null) firebaseAnalytics = Firebase.analytics
            firebaseAnalytics?.logEvent("recommendation_click_event", ParametersBuilder().bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bundle = Bundle()
        // Looked up on every call. The lookup throws if hostContainer has no NavController yet,
        // and onCreate installs that NavHost asynchronously with commitAllowingStateLoss.
        val navController = Navigation.findNavController(this, R.id.hostContainer)
        // forceShowAd is only written when true, so a reader that uses getBoolean's default of
        // false sees the same result as an explicit false.
        if (forceShowAd) bundle.putBoolean("forceShowAd", true)
        when (section) {
            SectionType.JUNK -> {
                // Demo mode means storage or usage access is missing, so the junk scan is replaced
                // by a toast and the permission intro.
                val demoMode = viewModel.isDemoMode()
                if (demoMode) {
                    Toast.makeText(this, "Not available in DEMO mode.", Toast.LENGTH_LONG).show()
                    navigateToPermissionIntro()
                } else {
                    // A one-shot Event is posted before navigating. onCreate observes
                    // junkScanEvent through ActionCallback code 3.
                    viewModel.junkScanEvent.value = Event(true)
                    bundle.putString("type", ScanType.JUNK_SCAN.name)
                    navController.navigate(R.id.progressFragment, bundle)
                }
            }

            SectionType.DEVICE_INFO -> {
                bundle.putString("type", ScanType.DEVICE_INFO.name)
                navController.navigate(R.id.progressFragment, bundle)
            }

            // Sensor calibration is navigated to without the bundle, so forceShowAd never reaches
            // that screen.
            SectionType.SENSORS_CALIBRATION -> {
                navController.navigate(R.id.sensorCalibrationFragment)
            }

            SectionType.APP_MONITORING -> {
                bundle.putString("type", ScanType.APP_MONITORING.name)
                navController.navigate(R.id.progressFragment, bundle)
            }

            // The stored ALREADY_AGREED_1 flag decides whether the policy dialog appears first. In
            // demo mode, accepting that dialog runs ActionCallback code 10 rather than opening the
            // antivirus screen, and once agreement is stored the user goes straight to the
            // permission intro. Outside demo mode the antivirus screen opens either after the
            // dialog's OK or immediately.
            SectionType.ANTIVIRUS -> {
                if (viewModel.isDemoMode()) {
                    Toast.makeText(this, "Not available in DEMO mode.", Toast.LENGTH_LONG).show()
                    if (!AppUtils.getBoolean(this, "ALREADY_AGREED_1"))
                        showPolicyDialog(ActionCallback(this, 10))
                    else
                        navigateToPermissionIntro()
                } else
                    if (!AppUtils.getBoolean(this, "ALREADY_AGREED_1")) {
                        showPolicyDialog { navController.navigate(R.id.antivirusFragment) }
                    } else {
                        navController.navigate(R.id.antivirusFragment)
                    }
            }

            SectionType.DEVICE_MEMORY -> {
                bundle.putString("type", ScanType.DEVICE_MEMORY.name)
                navController.navigate(R.id.progressFragment, bundle)
            }

            SectionType.FILE_MANGER -> {
                // As with JUNK, an Event is posted before navigating. onCreate observes
                // fileManagerEvent through ActionCallback code 2.
                viewModel.fileManagerEvent.value = Event(true)
                bundle.putString("type", ScanType.FILE_MANGER.name)
                navController.navigate(R.id.progressFragment, bundle)
            }

            SectionType.BATTERY_INFO -> {
                bundle.putString("type", ScanType.BATTERY_INFO.name)
                navController.navigate(R.id.progressFragment, bundle)
            }

            SectionType.WIFI_INFO -> {
                bundle.putString("type", ScanType.WIFI_INFO.name)
                navController.navigate(R.id.progressFragment, bundle)
            }

            else -> {
            }
        }
    }

    /**
     * Shared by confirmDashboardBack and confirmExit. A first press on either path arms it for 2
     * s, so a press on the other path within that window counts as the second press.
     */
    var backPressedOnce = false

    /**
     * Two-press confirmation. The first press shows a toast and arms backPressedOnce, and a second
     * press within 2000 ms opens the dashboard. Presses at t=0 and t=1.5 s open it. With presses
     * at t=0 and t=2.5 s the flag has already been cleared, so the second press only arms it
     * again.
     */
    fun confirmDashboardBack() {
        if (backPressedOnce) {
            openDashboard()
            return
        }
        backPressedOnce = true
        Toast.makeText(this, "Click back button again to open dashboard screen", Toast.LENGTH_SHORT).show()
        // The no-argument Handler binds to the calling thread's Looper, which here is the main
        // thread, so the reset runs on the same thread that reads the flag.
        Handler().postDelayed({
            backPressedOnce = false
        }, 2000)
    }

    /**
     * Ordinals 0 and 1 select the two intro fragments. Any other ordinal throws
     * NoWhenBranchMatchedException, so a new value in that enum needs a branch here.
     */
    fun navigateToPermissionIntro() {
        val navController = Navigation.findNavController(this, R.id.hostContainer)
        // The intro variant is picked by the view model's permission intro type
        when (viewModel.permissionIntroType.ordinal) {
            0 -> navController.navigate(R.id.permissionIntroFragment)
            1 -> navController.navigate(R.id.permissionIntroAFragment)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Observes the manager's nativeAdReady LiveData for the given owner and hands display to
     * AdBannerObserver. A load starts only when the current value is exactly false, so a value
     * that was never set (null) starts no load. If no AdManager exists yet, which is the case
     * until setupAds runs about 5 s after onCreate, nothing happens.
     */
    fun showNativeAd(owner: LifecycleOwner, adView: FrameLayout) {
        val adManager = viewModel.adManager
        if (adManager != null) {
            val adReady = adManager.nativeAdReady
            val adRef = Ref.ObjectRef<Any?>()
            val observer = AdBannerObserver(adView, adRef, this, adManager, 0)
            adReady.observe(owner, LiveDataObserver(observer, adReady))
            if (adReady.value == false) {
                adManager.loadNativeAd(this)
            }
        }
    }

    /**
     * The flag is set before the navigation, so even when navigate throws (the exception is caught
     * and printed) back presses stop falling through to the default handling. One second after
     * navigating, DelayedAction code 5 runs on the main looper.
     */
    fun openDashboard() {
        try {
            navigatedToDashboard = true
            val navController = Navigation.findNavController(this, R.id.hostContainer)
            navController.navigate(R.id.dashboardFragment)
            Handler(mainLooper).postDelayed(DelayedAction(this, 5), 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Below Android 11 this requests the legacy read and write runtime permissions. From Android
     * 11 it opens the all-files-access settings screen for this package. Both paths use request
     * code 123, and onRequestPermissionsResult here takes no action for that code.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                123
            )
        } else {

            // If no activity handles the per-package settings intent, startActivityForResult
            // throws and the catch opens the general all-files-access list instead, without a
            // package Uri.
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, 123)
            } catch (e: Exception) {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivityForResult(intent, 123)
            }
        }
    }

    /**
     * Mirrors the request paths. Below Android 11 only WRITE_EXTERNAL_STORAGE is checked. From 11
     * on only isExternalStorageManager counts, so a granted legacy permission is not enough there.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        } else {

            Environment.isExternalStorageManager()
        }
    }

    /**
     *
     * @return true if Usage Access is granted and false in other case
     */
    fun hasUsageStatsPermission(): Boolean {
        val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // From Android 10 unsafeCheckOpNoThrow replaces the deprecated call. Both return an op
        // mode rather than throwing.
        val mode: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName
            )
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName
            )
        }
        // Only MODE_ALLOWED counts. MODE_DEFAULT, which defers to the runtime permission, is
        // reported as not granted.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Does nothing unless viewModel.batteryDialogEnabled is true. When the dialog is shown, an
     * analytics event is logged first and ActionCallback code 9 becomes the dialog's callback.
     */
    fun showBatteryOptimizationDialog() {
        if (viewModel.batteryDialogEnabled) {
            val actionCallback = ActionCallback(this, 9)
            if (firebaseAnalytics == null) firebaseAnalytics = Firebase.analytics
            firebaseAnalytics?.logEvent("at_battery_optimization_shown", ParametersBuilder().bundle)
            val batteryDialog = BatteryDialog()
            batteryDialog.callback = actionCallback
            batteryDialog.show(supportFragmentManager, "Battery_TYPE_BASE")
        }
    }

    /**
     * On Android 13 and later a missing notification permission takes priority:
     * notificationDialogType's ordinal picks one of six dialogs, and the battery check is skipped
     * for this call. Ordinal 0, or any ordinal above 6, shows nothing at all. The battery dialog
     * only appears while the app is not already exempt from battery optimizations.
     */
    fun checkNotificationAndBattery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasNotificationPermission()) {
                val actionCallback = ActionCallback(this, 8)
                when (viewModel.notificationDialogType.ordinal) {
                    1 -> {
                        val notificationTypeADialog = NotificationTypeADialog()
                        notificationTypeADialog.callback = actionCallback
                        notificationTypeADialog.show(supportFragmentManager, "Notification_TYPE_A")
                    }

                    2 -> {
                        val notificationTypeBDialog = NotificationTypeBDialog()
                        notificationTypeBDialog.callback = actionCallback
                        notificationTypeBDialog.show(supportFragmentManager, "Notification_TYPE_B")
                    }

                    3 -> {
                        val notificationTypeCDialog = NotificationTypeCDialog()
                        notificationTypeCDialog.callback = actionCallback
                        notificationTypeCDialog.show(supportFragmentManager, "Notification_TYPE_C")
                    }

                    4 -> {
                        val notificationTypeDDialog = NotificationTypeDDialog()
                        notificationTypeDDialog.callback = actionCallback
                        notificationTypeDDialog.show(supportFragmentManager, "Notification_TYPE_D")
                    }

                    5 -> {
                        val notificationTypeEDialog = NotificationTypeEDialog()
                        notificationTypeEDialog.callback = actionCallback
                        notificationTypeEDialog.show(supportFragmentManager, "Notification_TYPE_E")
                    }

                    6 -> {
                        val notificationTypeFDialog = NotificationTypeFDialog()
                        notificationTypeFDialog.callback = actionCallback
                        notificationTypeFDialog.show(supportFragmentManager, "Notification_TYPE_F")
                    }
                }
            } else {
                val pm = getSystemService(POWER_SERVICE) as PowerManager
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    showBatteryOptimizationDialog()
                }
            }
        } else {
            // Below Android 13 there is no notification permission to request, so only the
            // battery-optimization exemption is checked.
            val pm = getSystemService(POWER_SERVICE) as PowerManager
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                showBatteryOptimizationDialog()
            }
        }
    }

    /**
     * Shows a policy dialog with OK and Close buttons.
     * OK button is disabled until the user agrees to the terms.
     *
     * @param callback The action to be executed when OK is clicked.
     */
    fun showPolicyDialog(callback: (Any?) -> Unit) {
        // Uses the platform android.app.AlertDialog, not the AppCompat type of the alertDialog
        // field, and the local val shadows that field.
        val dialogBuilder = android.app.AlertDialog.Builder(this, R.style.CustomAlertDialog)
        val alertDialog = dialogBuilder.create()
        val view = layoutInflater.inflate(R.layout.dialog_policy, null)
        alertDialog.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT
        )
        val okBtn = view.findViewById<View>(R.id.okBtn)
        val closeBtn = view.findViewById<View>(R.id.closeBtn)
        val agreeCheck = view.findViewById<CheckBox>(R.id.policy_agreement)
        // LinkMovementMethod lets the links inside the policy text react to taps.
        view.findViewById<TextView>(R.id.policy_text).movementMethod = LinkMovementMethod.getInstance()
        okBtn.isEnabled = false
        okBtn.alpha = 0.5f
        // okBtn is handed to CheckChangeListener, which gives the checkbox listener access to both
        // the enabled state and the 0.5 alpha set just above.
        agreeCheck.setOnCheckedChangeListener(CheckChangeListener(okBtn, 2))
        okBtn.setOnClickListener(PolicyAgreeListener(this, callback, 2, alertDialog))
        closeBtn.setOnClickListener(DialogClickListener(11, this, alertDialog))
        alertDialog.window?.setGravity(Gravity.CENTER)
        // DismissListener code 1 runs on every dismissal, whether from OK, from Close or from a
        // back-key cancel.
        alertDialog.setOnDismissListener(DismissListener(this, 1))
        alertDialog.setView(view)
        // Only outside taps are blocked. The dialog stays cancelable with the back key, which
        // still ends in the dismiss listener.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    /**
     * Returns early when getRunningServices lists NotificationService by class name. From Android
     * 8 that call returns only the caller's own services, which is enough for this check.
     * startService can throw, for example when the app is in the background on Android 8 and
     * later, and the exception is passed to AppUtils.stackTraceText and otherwise ignored.
     */
    fun startNotificationService() {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (NotificationService::class.java.name == service.service.className) {
                return
            }
        }
        try {
            val serviceIntent = Intent(this, NotificationService::class.java)
            startService(serviceIntent)
        } catch (e: Exception) {
            AppUtils.stackTraceText(e)
        }
    }

    /**
     * Chooses the base context's locale from stored flags before any resource is read. English
     * applies only while ALREADY_ENGLISH is set and FORCED_ALREADY is not. Once FORCED_ALREADY is
     * set, the flags are tried in the order Spanish, Spanish (Mexico), Filipino, and the first one
     * set wins. applyEnglishLocale and applyStoredLanguage write these flags at runtime, so a
     * language they store becomes the base locale on the next creation of this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        when {
            // 1) Force English first
            AppUtils.getBoolean(newBase, "ALREADY_ENGLISH") &&
                    !AppUtils.getBoolean(newBase, "FORCED_ALREADY") -> {
                super.attachBaseContext(LocaleHelper.setLocale(newBase, "en"))
            }
            // 2) Handle "already" forced languages
            AppUtils.getBoolean(newBase, "FORCED_ALREADY") -> {

                when {
                    // 2a) Forced Spanish
                    AppUtils.getBoolean(newBase, "FORCED_SPANISH") ->
                        super.attachBaseContext(
                            LocaleHelper.setLocale(newBase, "es")
                        )

                    // 2b) Forced Spanish (Mexico)
                    AppUtils.getBoolean(newBase, "FORCED_SPANISH_MX") -> {
                        // es-MX is built here without LocaleHelper. The code also sets the JVM
                        // default locale and the layout direction before creating the
                        // configuration context.
                        val locale = Locale("es", "MX")
                        Locale.setDefault(locale)

                        val config = newBase.resources.configuration
                        config.setLocale(locale)
                        config.setLayoutDirection(locale)

                        val ctx = newBase.createConfigurationContext(config)
                        super.attachBaseContext(ctx)
                    }

                    // 2c) Forced Filipino
                    AppUtils.getBoolean(newBase, "FORCED_FILIPINO") ->
                        super.attachBaseContext(
                            LocaleHelper.setLocale(newBase, "tl")
                        )

                    // 2d) Any other forced case
                    else ->
                        super.attachBaseContext(newBase)
                }
            }
            // 3) No forced case
            else -> super.attachBaseContext(newBase)
        }

        // The copy is taken from newBase's configuration and applied as an override at the end of
        // this method.
        val configuration = Configuration(newBase.resources?.configuration)
        val fontScale = configuration.fontScale
        val maxFontScale = 1.2f
        // Font scale is capped at 1.2. A system setting of 1.3 becomes 1.2, while 1.0 or 1.15 pass
        // through unchanged.
        if (fontScale >= maxFontScale) {
            configuration.fontScale = maxFontScale
        }

        // Replaces Typeface's static defaults by reflection before any view inflates, so text
        // without an explicit font resolves to Lato: regular for the plain, italic and monospace
        // names, semibold for the bold ones. Failures are swallowed inside overrideSystemFont.
        Companion.overrideSystemFont(newBase, R.font.lato_regular, "SERIF")
        Companion.overrideSystemFont(newBase, R.font.lato_regular, "DEFAULT")
        Companion.overrideSystemFont(newBase, R.font.lato_regular, "SANS_SERIF")
        Companion.overrideSystemFont(newBase, R.font.lato_regular, "NORMAL")
        Companion.overrideSystemFont(newBase, R.font.lato_semibold, "DEFAULT_BOLD")
        Companion.overrideSystemFont(newBase, R.font.lato_semibold, "BOLD")
        Companion.overrideSystemFont(newBase, R.font.lato_semibold, "BOLD_ITALIC")
        Companion.overrideSystemFont(newBase, R.font.lato_regular, "ITALIC")
        Companion.overrideSystemFont(newBase, R.font.lato_regular, "MONOSPACE")

        // applyOverrideConfiguration throws once the activity's resources have been used, and
        // attachBaseContext runs before that point.
        applyOverrideConfiguration(configuration)
    }

    /**
     * Routes back by the current destination. The dashboard goes to the exit dialog or the
     * two-press exit. The three result screens go to the dialog or the two-press return to the
     * dashboard. Junk, intro and intro progress ignore back entirely. Every other destination
     * reaches the final when, where progress and splash screens only show a toast.
     */
    override fun onBackPressed() {
        val navController = Navigation.findNavController(this, R.id.hostContainer)
        val currentId = navController.currentDestination?.id
        when (currentId) {
            R.id.dashboardFragment -> {
                // Dashboard: show custom exit confirmation
                if (viewModel.exitDialogEnabled) showExitDialog(true) else confirmExit()
            }

            in setOf(
                R.id.junkSuccessFragment,
                R.id.successLastFragment,
                R.id.antivirusResultFragment
            ) -> {
                // With isAppExit false, the dialog's leave button gets the go-to-dashboard label,
                // and the fallback is confirmDashboardBack instead of confirmExit.
                if (viewModel.exitDialogEnabled) showExitDialog(false) else confirmDashboardBack()
            }

            in setOf(
                R.id.junkFragment,
                R.id.introFragment,
                R.id.introProgressFragment
            ) -> {
            }

            else -> {
                // For these section and permission screens, openDashboard navigates directly when
                // the dashboard is not the previous entry. Because that sets navigatedToDashboard,
                // the default pop further down then does not run as well.
                if (currentId in setOf(
                        R.id.infoDeviceFragment,
                        R.id.infoBatteryFragment,
                        R.id.infoWifiFragment,
                        R.id.infoMemoryFragment,
                        R.id.fileManagerFragment,
                        R.id.appsMonitoringFragment,
                        R.id.antivirusFragment,
                        R.id.sensorCalibrationFragment,
                        R.id.permissionIntroFragment,
                        R.id.permissionIntroAFragment
                    )
                ) {
                    // If the dashboard is the previous entry, the default back press pops to it; otherwise go to Dashboard
                    val previous = navController.previousBackStackEntry
                    if (previous?.destination?.id != R.id.dashboardFragment) {
                        openDashboard()
                    }
                }

                // The destination is read again because openDashboard may just have changed it.
                when (navController.currentDestination?.id) {
                    R.id.progressFragment,
                    R.id.antivirusProgressFragment,
                    R.id.splashFragment -> {
                        Toast.makeText(this, "Please wait progress finish.", Toast.LENGTH_LONG).show()
                    }

                    else -> {
                        // The system back handling only runs while navigatedToDashboard is still
                        // false.
                        if (!navigatedToDashboard) super.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Shows the section-themed exit dialog only when exit dialogs are enabled and
     * viewModel.exitSection is set; otherwise it falls back to the two-press confirmation matching
     * isAppExit. After either dialog path, exitSection advances to nextExitSection and the next
     * slot is cleared, so each call uses up one queued section, and a shown event naming that
     * section is logged.
     */
    fun showExitDialog(isAppExit: Boolean) {
        val needsToShowExit = viewModel.exitDialogEnabled
        val sectionToExit = viewModel.exitSection

        if (needsToShowExit && sectionToExit != null) {
            val finalAction = ExitActionCallback(this, isAppExit, sectionToExit)

            val behaviorHandler = ExitDialogHandler(this, sectionToExit, isAppExit, finalAction)

            val now = System.currentTimeMillis()
            // onCreate zeroes LAST_CLOSED_EXIT, so right after launch the difference is the full
            // current epoch time and exceeds the window. A value stored 90 s earlier gives a
            // difference of 90_000, which skips the dialog.
            val diff = now - AppUtils.getLong(this, "LAST_CLOSED_EXIT")
            if (diff > 120_000L) {
                val dialog = AlertDialog.Builder(this, R.style.CustomAlertDialog).create()
                val binding = DataBindingUtil.inflate<DialogOnBackBinding>(
                    LayoutInflater.from(this), R.layout.dialog_on_back, null, false
                )

                val stayButton = binding.dontLeave
                val leaveButton = binding.leave
                val icon = binding.imageView31

                // Set section-specific icon
                icon.setImageResource(
                    when (sectionToExit) {
                        SectionType.DEVICE_INFO, SectionType.APPS_MONITORING -> R.drawable.ic_main_device_info
                        SectionType.SENSORS_CALIBRATION -> R.drawable.ic_main_sensors
                        SectionType.ANTIVIRUS -> R.drawable.ic_main_antivirus
                        SectionType.DEVICE_MEMORY -> R.drawable.ic_main_memory
                        SectionType.FILE_MANGER -> R.drawable.ic_main_file_manager
                        SectionType.BATTERY_INFO -> R.drawable.ic_main_battery
                        SectionType.WIFI_INFO -> R.drawable.ic_main_wifi
                        else -> R.drawable.ic_main_apps
                    }
                )

                // This when and the two after it name every SectionType value and have no else. A
                // new SectionType value therefore has to be added to each of them, or they no
                // longer compile.
                binding.textView400.setText(
                    when (sectionToExit) {
                        SectionType.JUNK -> R.string.exit_dialog_title_junk
                        SectionType.DEVICE_INFO -> R.string.exit_dialog_title_device
                        SectionType.SENSORS_CALIBRATION -> R.string.exit_dialog_title_sensors
                        SectionType.APP_MONITORING -> R.string.exit_dialog_title_monitor
                        SectionType.ANTIVIRUS -> R.string.exit_dialog_title_antivirus
                        SectionType.DEVICE_MEMORY -> R.string.exit_dialog_title_memory
                        SectionType.FILE_MANGER -> R.string.exit_dialog_title_files
                        SectionType.BATTERY_INFO -> R.string.exit_dialog_title_battery
                        SectionType.WIFI_INFO -> R.string.exit_dialog_title_wifi
                        SectionType.APPS_MONITORING -> R.string.exit_dialog_title_about
                    }
                )

                binding.textView401.setText(
                    when (sectionToExit) {
                        SectionType.JUNK -> R.string.exit_dialog_desc_junk
                        SectionType.DEVICE_INFO -> R.string.exit_dialog_desc_device
                        SectionType.SENSORS_CALIBRATION -> R.string.exit_dialog_desc_sensors
                        SectionType.APP_MONITORING -> R.string.exit_dialog_desc_monitor
                        SectionType.ANTIVIRUS -> R.string.exit_dialog_desc_antivirus
                        SectionType.DEVICE_MEMORY -> R.string.exit_dialog_desc_memory
                        SectionType.FILE_MANGER -> R.string.exit_dialog_desc_files
                        SectionType.BATTERY_INFO -> R.string.exit_dialog_desc_battery
                        SectionType.WIFI_INFO -> R.string.exit_dialog_desc_wifi
                        SectionType.APPS_MONITORING -> R.string.exit_dialog_desc_about
                    }
                )

                binding.dontLeave.setText(
                    when (sectionToExit) {
                        SectionType.JUNK -> R.string.exit_dialog_cta_junk
                        SectionType.DEVICE_INFO -> R.string.exit_dialog_cta_device
                        SectionType.SENSORS_CALIBRATION -> R.string.exit_dialog_cta_sensors
                        SectionType.APP_MONITORING -> R.string.exit_dialog_cta_monitor
                        SectionType.ANTIVIRUS -> R.string.exit_dialog_cta_antivirus
                        SectionType.DEVICE_MEMORY -> R.string.exit_dialog_cta_memory
                        SectionType.FILE_MANGER -> R.string.exit_dialog_cta_files
                        SectionType.BATTERY_INFO -> R.string.exit_dialog_cta_battery
                        SectionType.WIFI_INFO -> R.string.exit_dialog_cta_wifi
                        SectionType.APPS_MONITORING -> R.string.exit_dialog_cta_about
                    }
                )

                // The same dialog serves both cases, and only the leave label shows whether
                // leaving exits the app or returns to the dashboard.
                binding.leave.setText(if (isAppExit) R.string.exit_dialog_app_exit else R.string.exit_dialog_go_dashboard)

                // Stay and leave share behaviorHandler and differ only by code 0 or 1. The close
                // image uses the two-argument constructor.
                stayButton.setOnClickListener(ExitDialogClickListener(dialog, behaviorHandler, 0))
                leaveButton.setOnClickListener(ExitDialogClickListener(dialog, behaviorHandler, 1))
                binding.imageView32.setOnClickListener(ExitDialogClickListener(behaviorHandler, dialog))

                dialog.setView(binding.root)
                // The dialog is neither cancelable nor closed by outside taps, so only the three
                // wired controls close it.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()

                dialog.window?.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                dialog.window?.setGravity(Gravity.CENTER)
            } else {
                // Inside the 120 s window no dialog is shown, and finalAction runs immediately
                // with the arguments false and true.
                finalAction.invoke(false, true)
            }

            // This runs even when the dialog was suppressed, so a skipped dialog still uses up its
            // section.
            viewModel.exitSection = viewModel.nextExitSection
            viewModel.nextExitSection = null

            try {
                if (firebaseAnalytics == null) firebaseAnalytics = Firebase.analytics
                val bundle = ParametersBuilder().apply {
                    param("at_exit_param_type", "at_shown")
                    param("at_exit_param_section", sectionToExit.toString())
                }.bundle
                firebaseAnalytics?.logEvent("at_exit_event", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (isAppExit) {
            confirmExit()
        } else {
            confirmDashboardBack()
        }
    }

    /**
     * Order matters here. The startup hook and window flag come before super.onCreate, viewModel
     * must exist before any observer or demo-mode write, and the NavHost transaction is committed
     * near the end. Code 345 links the notification request to onRequestPermissionsResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        StartupHook.onCreate(this)
        try {
            window.decorView
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations. It is set
            // before content is attached, and any failure is only printed.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onCreate(savedInstanceState)

        // ViewModelProvider returns the same MainViewModel across recreation, so flags such as
        // adsInitialized and exitSection persist.
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_main, null, false)
        binding.lifecycleOwner = this
        try {
            setContentView(binding.root)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Codes 0 through 7 choose which ActionCallback handler receives changes from each of
        // these eight streams, and all of them are bound to this activity's lifecycle.
        viewModel.currentScreen.observe(this, FunctionObserver(1, ActionCallback(this, 0)))
        viewModel.currentSection.observe(this, FunctionObserver(1, ActionCallback(this, 1)))
        viewModel.fileManagerEvent.observe(this, FunctionObserver(1, ActionCallback(this, 2)))
        viewModel.junkScanEvent.observe(this, FunctionObserver(1, ActionCallback(this, 3)))
        viewModel.antivirusResult.observe(this, FunctionObserver(1, ActionCallback(this, 4)))
        viewModel.exitRequest.observe(this, FunctionObserver(1, ActionCallback(this, 5)))
        viewModel.dialogState.observe(this, FunctionObserver(1, ActionCallback(this, 6)))
        viewModel.autoUpdateState.observe(this, FunctionObserver(1, ActionCallback(this, 7)))
        // The RemoteConfigFetchTask fetch is attempted once per install. adb_checked is written
        // only when the active network has internet capability, so offline launches try again next
        // time. The flag is written before the task runs, so a fetch that fails later is not
        // retried.
        if (!AppUtils.getBoolean(this, "adb_checked")) {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            val hasInternet =
                networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            if (hasInternet) {
                AppUtils.putBoolean(this, "adb_checked", true)
                viewModel.viewModelScope.launch(block = RemoteConfigFetchTask(viewModel, null, 1))
            }
        }
        // On Android 13 and later the notification service starts only after a grant, from
        // onRequestPermissionsResult. Earlier versions start it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    345
                )
            } else {
                startNotificationService()
            }
        } else {
            startNotificationService()
        }
        // A launch from a notification carries the id to cancel. When the extra is absent the
        // default 0 is used, and id 0 is cancelled.
        val notificationId = intent.getIntExtra("notificationId", 0)
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.cancel(notificationId)
        val helper = Helper(this, 18)
        // The install referrer is queried on each creation until the postback preferences record
        // IS_SENT. ReferrerCallback receives both the client and the helper.
        if (!helper.getPostbackPrefs().getBoolean("IS_SENT", false)) {
            val referrerClient: InstallReferrerClient = InstallReferrerClient.newBuilder(this).build()

            referrerClient.startConnection(
                ReferrerCallback(
                    15,
                    referrerClient,
                    helper
                ))
        }

        // Rebuilds four dynamic launcher shortcuts on every creation, replacing any previous set.
        // Each shortcut's id and intent action are type.toString(), which openSectionFromIntent
        // resolves back. With the default enum toString, "JUNK" matches sectionFromName's
        // case-insensitive "Junk", while "APP_MONITORING" is only found through the enum-name
        // fallback.
        val shortcutList = arrayListOf<ShortcutInfo>()
        val shortcutManager =
            getSystemService(ShortcutManager::class.java)
        listOf(
            SectionType.ANTIVIRUS,
            SectionType.JUNK,
            SectionType.APP_MONITORING,
            SectionType.SENSORS_CALIBRATION
        )
            .forEach { type ->
                val intent = Intent(this, MainActivity::class.java).apply {
                    action = type.toString()
                }
                val nameRes = when (type) {
                    SectionType.ANTIVIRUS -> R.string.notification_pinned_av
                    SectionType.JUNK -> R.string.notification_pinned_junk
                    SectionType.APP_MONITORING -> R.string.notification_pinned_monitor
                    SectionType.SENSORS_CALIBRATION -> R.string.notification_pinned_sensors
                    else -> R.string.app_name
                }
                val iconRes = when (type) {
                    SectionType.ANTIVIRUS -> R.drawable.ic_notification_av
                    SectionType.JUNK -> R.drawable.ic_notification_clean
                    SectionType.APP_MONITORING -> R.drawable.ic_notification_monitor
                    SectionType.SENSORS_CALIBRATION -> R.drawable.ic_notification_sensors
                    else -> R.drawable.ic_notification_sensors
                }
                val shortcut = ShortcutInfo.Builder(this, type.toString())
                    .setShortLabel(getString(nameRes))
                    .setLongLabel(getString(nameRes))
                    .setIcon(Icon.createWithResource(this, iconRes))
                    .setIntent(intent)
                    .build()

                shortcutList.add(shortcut)
            }

        shortcutManager.dynamicShortcuts = shortcutList
        // Demo mode is on when either storage or usage access is missing, and openSection checks
        // it through isDemoMode.
        viewModel.demoMode.value = !hasStoragePermission() || !hasUsageStatsPermission()

        // Storage tracking runs on the IO dispatcher in demo mode, or until both token flags in
        // adjust_once_prefs are stored. The scope is created here and not tied to the activity, so
        // the task can outlive it.
        if (viewModel.isDemoMode() ||
            !getSharedPreferences("adjust_once_prefs", MODE_PRIVATE)
                .getBoolean("token_storage_used", false) ||
            !getSharedPreferences("adjust_once_prefs", MODE_PRIVATE)
                .getBoolean("token_storage_total", false)
        ) {
            CoroutineScope(Dispatchers.IO).launch(block = StorageTrackingTask(this, null, 0))
        }

        // Both fetches use the same Firebase.remoteConfig default instance. The first asks for a 1
        // s minimum fetch interval; the second asks for 5 s and sets "mediator" to default to
        // "admob".
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 1
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // This listener is registered with the activity, so Tasks drops it when the activity
        // stops. The second listener below is not bound and can still run after the activity is
        // gone.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, RemoteConfigListener(remoteConfig, this, 1))

        val remoteConfig2 = Firebase.remoteConfig
        val configSettings2 = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 5
        }

        remoteConfig2.setConfigSettingsAsync(configSettings2)
        val defaults = mapOf<String, Any>(
            "mediator" to "admob"
        )
        remoteConfig2.setDefaultsAsync(defaults)
        remoteConfig2.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigListener(remoteConfig2, this, 0))
            .addOnFailureListener(ListenerAdapter(this, 3))

        // Ad setup waits 5 s after creation. Until then viewModel.adManager is null and
        // showNativeAd does nothing.
        Handler(Looper.getMainLooper()).postDelayed({
            setupAds()
        }, 5000)
        try {
            // The graph is an xml resource: the aapt used here has no "navigation" resource type.
            val navHost = NavHostFragment.create(R.xml.main_graph)
            // commitAllowingStateLoss avoids an exception if state was already saved. The commit
            // is asynchronous, so the NavController only becomes available once the transaction
            // executes, which is why onResume tolerates its absence.
            supportFragmentManager.beginTransaction()
                .replace(R.id.hostContainer, navHost)
                .setPrimaryNavigationFragment(navHost) // enables popBack(), etc. to target NavHost
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // FIRST_START_TIME is written only by a creation that still finds 0, so it keeps the time
        // of the first start.
        val firstStart = PrefsHelper.getLong(this, "FIRST_START_TIME", 0L)
        if (firstStart == 0L) {
            PrefsHelper.putLong(this, "FIRST_START_TIME", System.currentTimeMillis())
        }

        // Clearing LAST_CLOSED_EXIT makes the first exit dialog of each launch eligible, because
        // showExitDialog compares the current time against it with a 120 s window.
        AppUtils.putLong(this, "LAST_CLOSED_EXIT", 0L)
    }


    /**
     * Captures the current screen, section and exit counter and hands them to EventLoggingWorker
     * through WorkManager, which runs the work outside this activity's lifetime. onDestroy also
     * runs on configuration changes, so a rotation enqueues one of these requests too.
     */
    override fun onDestroy() {
        val data = workDataOf(
            "exit_screen" to viewModel.currentScreen.value,
            "exit_section" to viewModel.currentSection.value,
            "exit_counter" to viewModel.exitCounter
        )
        // The exit timestamp is saved before the work request, so it is kept even if enqueueing
        // fails.
        PrefsHelper.saveTimestamp(this, "exit_time")
        try {
            if (applicationContext != null) {
                val request = OneTimeWorkRequestBuilder<EventLoggingWorker>()
                    .setInputData(data).build()
                WorkManager.getInstance(applicationContext).enqueue(request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Removes the listener that onResume added, so it only receives destination changes while the
     * activity is resumed. A missing NavController is printed and skipped.
     */
    override fun onPause() {
        val navController = try {
            Navigation.findNavController(this, R.id.hostContainer)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        navController?.removeOnDestinationChangedListener(destinationListener)
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any granted entry is enough. Only a denied 345 counts as a declined notification
        // request; other request codes, such as 123, leave the counter alone.
        if (requestCode == 345 && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            if (firebaseAnalytics == null) firebaseAnalytics = Firebase.analytics
            firebaseAnalytics?.logEvent("at_notification_allowed", ParametersBuilder().bundle)

            // The service starts here because onCreate skipped it while the permission was
            // missing.
            startNotificationService()
        } else if (requestCode == 345) {
            // Each denied 345 result adds 1 to this stored counter, so two declined requests raise
            // it by 2.
            AppUtils.putLong(
                this,
                "NOTIFICATION_PERMISSION_REQUESTED",
                AppUtils.getLong(this, "NOTIFICATION_PERMISSION_REQUESTED") + 1L
            )
        }
    }

    /**
     * Adds the destination listener and then opens a section from the intent, but only when a
     * NavController exists, because openSection navigates immediately.
     */
    override fun onResume() {
        super.onResume()

        val navController = try {
            Navigation.findNavController(this, R.id.hostContainer)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        navController?.addOnDestinationChangedListener(destinationListener)
        with(AdjustTracker) { trackCameraUsageOnce() }
        if (navController != null) openSectionFromIntent()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the following onResume read the new action; without
        // setIntent, getIntent keeps returning the first launch intent.
        setIntent(intent)
    }

    /**
     * A launcher shortcut or a widget starts (or re-delivers) this activity with a section's name
     * as its action: that section opens once, and the action is cleared.
     */
    fun openSectionFromIntent() {
        val action = intent?.action
        // sectionFromName's aliases are tried first, then an exact enum name. An action matching
        // neither, such as the launcher's MAIN action, returns without navigating.
        val section = sectionFromName(action) ?: SectionType.values().firstOrNull { it.name == action } ?: return
        // The action is cleared before opening, so a later onResume does not open the same section
        // again.
        intent.action = null
        openSection(section, false)
    }

    /** Storage and usage access were granted on a permission intro: demo mode ends. */
    fun onPermissionsGranted() {
        // Demo mode is switched off directly, without re-checking either permission.
        viewModel.demoMode.value = false
        openDashboard()
    }

    /** Back from a screen whose previous entry is not the dashboard. */
    fun navigateBack() {
        openDashboard()
    }

    /** The dashboard refuses a section in demo mode. */
    fun onDemoRestricted() {
        navigateToPermissionIntro()
    }

    /**
     * Applies a stored language to the running activity's resources. Flags are checked in the
     * order English, Spanish, Spanish (Mexico), Filipino, and the first one set wins, so a set
     * FORCED_ENGLISH hides the others. Each forced language is applied once: the first application
     * sets FORCED_ALREADY, and after that these branches do nothing, leaving attachBaseContext to
     * apply the language on later creations.
     */
    fun applyStoredLanguage() {
        when {
            // 1) Forced English
            AppUtils.getBoolean(this, "FORCED_ENGLISH") -> {
                applyEnglishLocale()
            }

            // 2) Forced Spanish
            AppUtils.getBoolean(this, "FORCED_SPANISH") -> {
                if (!AppUtils.getBoolean(this, "FORCED_ALREADY")) {
                    AppUtils.putBoolean(this, "FORCED_ALREADY", true)
                    val context = LocaleHelper.setLocale(this, "es")
                    // updateConfiguration changes the current Resources in place, so text loaded
                    // afterwards uses the new locale, while text already shown keeps its old
                    // strings.
                    resources.updateConfiguration(
                        context.resources.configuration,
                        context.resources.displayMetrics
                    )
                }
            }

            // 3) Forced Spanish (Mexico)
            AppUtils.getBoolean(this, "FORCED_SPANISH_MX") -> {
                if (!AppUtils.getBoolean(this, "FORCED_ALREADY")) {
                    AppUtils.putBoolean(this, "FORCED_ALREADY", true)
                    val locale = Locale("es", "MX")
                    Locale.setDefault(locale)
                    val config = resources.configuration
                    config.setLocale(locale)
                    config.setLayoutDirection(locale)

                    val context = createConfigurationContext(config)
                    resources.updateConfiguration(
                        context.resources.configuration,
                        context.resources.displayMetrics
                    )
                }
            }

            // 4) Forced Filipino
            AppUtils.getBoolean(this, "FORCED_FILIPINO") -> {
                if (!AppUtils.getBoolean(this, "FORCED_ALREADY")) {
                    AppUtils.putBoolean(this, "FORCED_ALREADY", true)
                    val context = LocaleHelper.setLocale(this, "tl")
                    resources.updateConfiguration(
                        context.resources.configuration,
                        context.resources.displayMetrics
                    )
                }
            }

            // 5) Default behavior (not forced case)
            else -> {
                // If not yet processed, check if we should use English
                if (viewModel.forceEnglish) {
                    applyEnglishLocale()
                } else {
                    // If the user previously had been forced to English, revert to system
                    if (AppUtils.getBoolean(this, "ALREADY_ENGLISH")) {
                        AppUtils.putBoolean(this, "ALREADY_ENGLISH", false)
                        // Resources.getSystem() reflects the device configuration without this
                        // app's overrides, so index 0 is the user's primary system language.
                        val systemLocale = Resources.getSystem().configuration.locales.get(0)
                        Locale.setDefault(systemLocale)

                        val config = resources.configuration
                        config.setLocale(systemLocale)
                        config.setLayoutDirection(systemLocale)

                        val context = createConfigurationContext(config)
                        resources.updateConfiguration(
                            context.resources.configuration,
                            context.resources.displayMetrics
                        )
                    }
                }
            }
        }
    }

    /**
     * Same two-press pattern and 2000 ms window as confirmDashboardBack, but the second press
     * calls finishAffinity, which finishes this activity together with the activities below it in
     * the task that share its affinity.
     */
    fun confirmExit() {
        if (backPressedOnce) {
            finishAffinity()
            return
        }
        backPressedOnce = true
        Toast.makeText(this, "Click back button again to exit", Toast.LENGTH_SHORT).show()
        Handler().postDelayed({
            backPressedOnce = false
        }, 2000)
    }

    /**
     * Runs at most once while ALREADY_ENGLISH stays set. The same flag makes attachBaseContext
     * localize to English on later creations, as long as FORCED_ALREADY is not set.
     */
    fun applyEnglishLocale() {
        if (!AppUtils.getBoolean(this, "ALREADY_ENGLISH")) {
            AppUtils.putBoolean(this, "ALREADY_ENGLISH", true)
            val newContext = LocaleHelper.setLocale(this, "en")
            resources.updateConfiguration(
                newContext.resources.configuration, newContext.resources.displayMetrics
            )
        }
    }

    companion object {
        const val FLAG_NONE = 0
        const val FIRST_INDEX = 0

        /**
         * Loads the font resource and writes it into the static field of android.graphics.Typeface
         * named by typefaceName, so later reads of that static return the Lato font. Any exception
         * goes to AppUtils.stackTraceText and is otherwise ignored, so a name that cannot be set
         * leaves that style unchanged.
         */
        @JvmStatic
        fun overrideSystemFont(
            context: Context, fontResId: Int, typefaceName: String
        ) {
            try {
                val typeface = ResourcesCompat.getFont(context, fontResId)
                val field: Field = Typeface::class.java.getDeclaredField(typefaceName)
                field.isAccessible = true
                field[null] = typeface
            } catch (e: Exception) {
                AppUtils.stackTraceText(e)
            }
        }

        /**
         * Maps short alias names to sections, ignoring case: "junk" and "JUNK" both give JUNK,
         * while "Monitoring" gives null. A null name also gives null, because Kotlin's equals on a
         * null String only matches another null.
         */
        @JvmStatic
        fun sectionFromName(name: String?): SectionType? = when {
            name.equals("Junk", true) -> SectionType.JUNK
            name.equals("InfoDevice", true) -> SectionType.DEVICE_INFO
            name.equals("Calibration", true) -> SectionType.SENSORS_CALIBRATION
            name.equals("AppsMonitoring", true) -> SectionType.APP_MONITORING
            name.equals("Antivirus", true) -> SectionType.ANTIVIRUS
            name.equals("Memory", true) -> SectionType.DEVICE_MEMORY
            name.equals("FileManager", true) -> SectionType.FILE_MANGER
            name.equals("Battery", true) -> SectionType.BATTERY_INFO
            name.equals("Wifi", true) -> SectionType.WIFI_INFO
            else -> null
        }

        /**
         * Takes Any so callers can pass an ad value untyped, and anything that is not an AdValue
         * is ignored. AdMob reports revenue in micros of the currency, so valueMicros 2_500
         * becomes 0.0025. That amount is sent with the AdValue's own currency code, under the
         * fixed network "admob", and a tracking failure is only logged.
         */
        @JvmStatic
        fun sendRevenue(value: Any, adUnit: String) {
            if (value !is AdValue) return
            val adValue = value as AdValue
            val valueUsd = adValue.valueMicros / 1_000_000.0
            val currency = adValue.currencyCode
            val adPlatform = "admob"
            val adUnitId = adUnit
            try {
                val adRevenue = AdjustAdRevenue("admob_sdk")
                adRevenue.setRevenue(valueUsd, adValue.currencyCode)
                adRevenue.setAdRevenueUnit(adUnitId)
                adRevenue.setAdRevenueNetwork(adPlatform)
                Adjust.trackAdRevenue(adRevenue)

            } catch (e: Exception) {
                Log.e("RevenueTracker", "sendRevenue: error tracking Adjust revenue", e)
            }
        }
    }

}
