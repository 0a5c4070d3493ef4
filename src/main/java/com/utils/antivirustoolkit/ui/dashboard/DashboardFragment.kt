/*
 * Runs the dashboard screen: it binds a fragment-scoped and an activity-scoped view model to the
 * layout, fills a bottom-sheet list of sections and routes each tapped section to its destination.
 * Some sections are blocked in demo mode, and the antivirus one first asks for policy agreement
 * through a dialog whose outcome goes to a callback. Forever-observers on the sections table and
 * the sensors data are added in onResume, and onPause removes them through a stored closure.
 * onCreateView must run first, since it assigns the lateinit binding and view models that every
 * other method reads. After the view is created, the screen may offer an autostart dialog at most
 * once a day.
 */
package com.utils.antivirustoolkit.ui.dashboard

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.room.RoomDatabase
import autostart.AutostartOpenAction
import util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.ui.MainActivity
import app.adapter.MultiCaseFunction
import app.adapter.ObserverAction
import app.adapter.TrackingRepository
import com.utils.antivirustoolkit.ui.MainViewModel
import app.tasks.DashboardTouchListener
import observers.FunctionObserver
import events.Event
import autostart.AutostartChecker
import clicks.DialogClickListener
import policy.CheckChangeListener
import policy.PolicyAgreeListener
import dialogs.AutostartDialog
import com.utils.antivirustoolkit.databinding.DashboardBinding
import kotlin.math.roundToInt
import types.DialogType
import sections.SectionType
import java.util.Calendar

class DashboardFragment : BaseFragment(),
    SectionClickListener {
    /**
     * Assigned in onCreateView and scoped to this fragment; reading any lateinit field earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DashboardViewModel
    /**
     * Scoped to the hosting activity, so its events and clickCount are shared with other fragments
     * of that activity.
     */
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: DashboardBinding
    var observersPending = false
    // Removes the observers of the last onResume; onPause runs it.
    var removeObservers: (() -> Unit)? = null

    /**
     * Registers two observers that live only while the fragment is resumed; the LiveData from
     * Room's invalidation tracker emits again whenever the "sections" table is invalidated.
     */
    override fun onResume() {
        super.onResume()
        // Observe the "sections" table directly through Room's invalidation tracker
        val sectionsData = ((viewModel.repository.target as TrackingRepository).database.appSectionDao().db as RoomDatabase)
            .invalidationTracker
            .createLiveData(arrayOf("sections"), false, MultiCaseFunction(0))
        // observeForever is not tied to a lifecycle, so onPause removes this observer again.
        val sectionsObserver = FunctionObserver(4, DashboardObserver(viewModel, 0))
        sectionsData.observeForever(
            sectionsObserver
        )

        val context = this@DashboardFragment.context
        // Sensors data from the same repository; its observer receives the view model and the
        // fragment's context, which may be null if detached.
        val loaded = viewModel.repository.getSensorsLiveData()
        val loadedObserver = FunctionObserver(4, ObserverAction(9, viewModel, context))
        loaded.observeForever(
            loadedObserver
        )
        // The closure keeps the exact LiveData and observer instances, because removeObserver only
        // removes the same observer object that was registered.
        removeObservers = { sectionsData.removeObserver(sectionsObserver); loaded.removeObserver(loadedObserver) }
        observersPending = false
    }

    override fun onPause() {
        super.onPause()
        // Invoked safely and then cleared, so a second pause without a resume removes nothing
        // twice.
        removeObservers?.invoke()
        removeObservers = null
    }

    override fun onSectionClicked(section: AppSectionModel) {
        // Checked before the destination guard, so APPS_MONITORING always navigates to the about
        // screen. A null section name throws at !!, and a name not in SectionType makes valueOf
        // throw IllegalArgumentException.
        if (SectionType.valueOf(section.section!!) == SectionType.APPS_MONITORING) {
            findNavController().navigate(R.id.aboutFragment)
            return
        }

        val args = Bundle()
        // Ignores taps once another destination is current, for example after a quick double tap,
        // because the dashboard's action ids can't be resolved from elsewhere and navigate would
        // throw.
        if (findNavController().currentDestination?.id != R.id.dashboardFragment) {
            return
        }
        when (SectionType.valueOf(section.section!!)) {
            SectionType.JUNK -> {
                // In demo mode the scan is refused with a toast and the activity is told;
                // otherwise junkScanEvent gets a fresh Event before navigating with type
                // JUNK_SCAN.
                if (mainViewModel.isDemoMode()) {
                    Toast.makeText(requireContext(), "Not available in DEMO mode.", Toast.LENGTH_LONG).show()
                    (activity as MainActivity?)?.onDemoRestricted()
                    return
                }
                mainViewModel.junkScanEvent.value = Event(true)
                findNavController().navigate(
                    R.id.action_dashboardFragment_to_progressFragment,
                    Bundle().apply { putString("type", "JUNK_SCAN") }
                )
            }

            SectionType.DEVICE_INFO -> {
                // Each section that shares the progress destination passes its own name as the
                // "type" string in the same args bundle.
                findNavController().navigate(
                    R.id.action_dashboardFragment_to_progressFragment,
                    args.apply { putString("type", "DEVICE_INFO") }
                )
            }

            SectionType.SENSORS_CALIBRATION -> {

                findNavController().navigate(
                    R.id.action_dashboardFragment_to_sensorCalibrationFragment
                )

            }

            SectionType.APP_MONITORING -> findNavController().navigate(
                R.id.action_dashboardFragment_to_progressFragment,
                args.apply { putString("type", "APP_MONITORING") }
            )

            SectionType.ANTIVIRUS -> {
                // With no context, agreed is false and the dialog test also fails, so demo mode
                // goes to onDemoRestricted and normal mode navigates straight to the antivirus
                // screen.
                if (mainViewModel.isDemoMode()) {
                    Toast.makeText(requireContext(), "Not available in DEMO mode.", Toast.LENGTH_LONG).show()
                    val context = this@DashboardFragment.context
                    val agreed = context != null && AppUtils.getBoolean(context, "ALREADY_AGREED_1")

                    if (context != null && !agreed) {
                        showPolicyDialog(DashboardAction(this, 0))
                    } else {
                        (activity as MainActivity?)?.onDemoRestricted()
                    }
                    return
                }
                val context = this@DashboardFragment.context
                val agreed = context != null && AppUtils.getBoolean(context, "ALREADY_AGREED_1")

                // Example: context present and ALREADY_AGREED_1 false shows the policy dialog with
                // case 1; once that flag is true, the tap navigates directly.
                if (context != null && !agreed) {
                    showPolicyDialog(DashboardAction(this, 1))
                } else {
                    findNavController().navigate(R.id.action_dashboardFragment_to_antivirusFragment)
                }
            }

            SectionType.DEVICE_MEMORY -> {
                findNavController().navigate(
                    R.id.action_dashboardFragment_to_progressFragment,
                    args.apply { putString("type", "DEVICE_MEMORY") }
                )
            }
            SectionType.FILE_MANGER -> {
                // Like the junk scan, an event is set on the shared view model before navigation;
                // the type keeps the FILE_MANGER spelling of the enum.
                mainViewModel.fileManagerEvent.value = Event(true)
                findNavController().navigate(
                    R.id.action_dashboardFragment_to_progressFragment,
                    args.apply { putString("type", "FILE_MANGER") }
                )
            }
            SectionType.BATTERY_INFO -> findNavController().navigate(
                R.id.action_dashboardFragment_to_progressFragment,
                args.apply { putString("type", "BATTERY_INFO") }
            )
            SectionType.WIFI_INFO -> findNavController().navigate(
                R.id.action_dashboardFragment_to_progressFragment,
                args.apply { putString("type", "WIFI_INFO") }
            )

        else -> { /* no-op for other types */ }
        }
    }


    /* ---------------- Policy Dialog ---------------- */


    fun showPolicyDialog(callback: (Any?) -> Any?) {
        // Returns without a dialog when the fragment has no activity.
        val activity = activity ?: return
        // create() builds the dialog at once; its content view is attached later by setView,
        // before show.
        val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialog).create()
        val view = layoutInflater.inflate(R.layout.dialog_policy, null)
        val dialogWindow = builder.window

        dialogWindow?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val okBtn = view.findViewById<View>(R.id.okBtn)
        val cancelBtn = view.findViewById<View>(R.id.closeBtn)
        val checkBox = view.findViewById<CheckBox>(R.id.policy_agreement)
        view.findViewById<TextView>(R.id.policy_text).movementMethod = LinkMovementMethod.getInstance()

        // The OK button starts disabled and dimmed to half opacity; the checkbox listener receives
        // this button.
        okBtn.isEnabled = false
        okBtn.alpha = 0.5f

        checkBox.setOnCheckedChangeListener(
            CheckChangeListener(okBtn, 3)
        )

        // The agree listener gets the caller's callback and the dialog, so each caller decides
        // what happens after agreement.
        okBtn.setOnClickListener(
            PolicyAgreeListener(
                this,
                callback,
                4,
                builder
            )
        )

        cancelBtn.setOnClickListener(
            DialogClickListener(
                17,
                this,
                builder
            )
        )
        dialogWindow?.setGravity(Gravity.CENTER)
        builder.setView(view)
        // Outside taps don't close the dialog; the back key still can, since cancelable is left
        // unchanged.
        builder.setCanceledOnTouchOutside(false)
        builder.show()
    }


    /* ---------------- Lifecycle ---------------- */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)
        // Fragment-scoped through ViewModelProvider(this), so the same instance survives
        // configuration changes.
        viewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Needed so LiveData expressions in the layout update with the fragment's lifecycle.
        binding.lifecycleOwner = this

        // bind both view models to the layout
        binding.bindViewModel(viewModel)
        binding.bindMainViewModel(mainViewModel)

        // Make status bar icons dark
        requireActivity().window.decorView.systemUiVisibility =
            requireActivity().window.decorView.systemUiVisibility or
                    // The flag is OR-ed in so that other system UI flags already set are kept.
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handle deferred policy dialog trigger
        if (arguments?.getBoolean("showPolicy", false) == true) {
            // The flag is reset before the dialog shows, so recreating this view does not show the
            // dialog again.
            arguments?.putBoolean("showPolicy", false)
            showPolicyDialog(MultiCaseFunction(18))
        }

        // Make links clickable
        binding.content.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.content.privacyText.movementMethod = LinkMovementMethod.getInstance()

        // Unlike the onResume observers, this one is tied to viewLifecycleOwner and is removed
        // when the view is destroyed.
        viewModel.progressLiveData.observe(viewLifecycleOwner,
            FunctionObserver(3, DashboardAction(this, 2))
        )

        binding.junkButton.setOnClickListener(DashboardClickListener(this, 0))
        binding.deviceButton.setOnClickListener(DashboardClickListener(this, 1))
        binding.deviceButton.setOnTouchListener(DashboardTouchListener(this, 1))

        val dashboardRecycler = binding.sheet.dashboardRecycler
        SectionType.values().toList()
        // Each emission of cards is handed, with this fragment, to the action that holds the
        // recycler.
        viewModel.cardsLiveData.observe(viewLifecycleOwner, FunctionObserver(
            3,
            ObserverAction(8, this, dashboardRecycler)
        ))
        val ctx = requireContext()
        val prefs = ctx.getSharedPreferences("settings_toolkit_av", Context.MODE_PRIVATE)
        // Defaults to true, so on a fresh install the autostart check is skipped until
        // FIRST_CALIBRATION is stored as false.
        val firstTime = prefs.getBoolean("FIRST_CALIBRATION", true)
        if (!firstTime) {
            val sysTime = AppUtils.getLong(ctx, "AUTOSTART")
            val current = Calendar.getInstance()
            val today = current.get(Calendar.DAY_OF_YEAR)
            val thisYear = current.get(Calendar.YEAR)

            val system = Calendar.getInstance()
            system.timeInMillis = sysTime
            // Example: last shown on day 364 and today is 365 of the same year gives a difference
            // of 1, so it shows; on day 2 of the next year the difference is negative, but the
            // year test still passes.
            val lastDay = system.get(Calendar.DAY_OF_YEAR)
            val lastYear = system.get(Calendar.YEAR)
            // Offer the autostart dialog at most once a day
            if (today - lastDay >= 1 || thisYear != lastYear) {
                val auto = AutostartChecker(ctx, 23)
                auto.entries.clear()
                val autostartEnabled = auto.isAutostartEnabled()
                if (!autostartEnabled) {
                    // The time is stored only when autostart is off and before the dialog shows,
                    // so the daily limit counts from the last time it was offered.
                    AppUtils.putLong(
                        ctx,
                        "AUTOSTART",
                        System.currentTimeMillis()
                    )
                    val dialog = AutostartDialog(DialogType.AUTOSTART, AutostartOpenAction(auto, 18))
                    dialog.show(childFragmentManager, "TAG")
                }

            }
        }


        val value = mainViewModel.clickCount.value
        // Adds one each time the view is created; a null value stays null.
        mainViewModel.clickCount.value = value?.plus(1)

        val sheet = BottomSheetBehavior.from(binding.sheet.sheetView)
        try {
            // Posted so it runs after the current layout pass, when the content's size is known;
            // exceptions are only printed.
            binding.content.contentRoot.post(SheetPeekHeightRunnable(
                27,
                this,
                sheet
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        // Example: a 2000 px tall display gives a sheet height of 1900 px.
        val maxHeight = (dm.heightPixels * 0.95).roundToInt()
        // Material 1.4 has no BottomSheetBehavior.maxHeight: the sheet's own height is capped.
        binding.sheet.sheetView.layoutParams.height = maxHeight
        // The sheet can't be swiped away, so the section list stays reachable.
        sheet.isHideable = false

        // setBottomSheetCallback replaces any callback set before, rather than adding another.
        sheet.setBottomSheetCallback(
            BottomSheetCallback()
        )
    }
}
