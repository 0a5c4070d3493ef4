/*
 * Shows the battery figures as rows that are refilled each time a broadcast arrives. While the
 * fragment is started, a receiver passes each ACTION_BATTERY_CHANGED intent to
 * BatteryInfoViewModel. The fragment observes the view model's battery LiveData and passes each
 * state to show, which turns the codes into labels. The activity-scoped MainViewModel supplies the
 * recommendation card's state, and MainActivity supplies the native ad.
 */
package com.utils.antivirustoolkit.ui.info_battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.core.Helper
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.info_device.InfoBaseFragment
import com.utils.antivirustoolkit.ui.info_device.InfoRows
import com.utils.antivirustoolkit.databinding.FragmentInfoBatteryBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import sections.SectionType

/**
 * The battery-info screen: level, state, health, power source, temperature, voltage and
 * technology, from the battery broadcast while the screen is started.
 */
class InfoBatteryFragment : InfoBaseFragment() {
    lateinit var binding: FragmentInfoBatteryBinding
    lateinit var viewModel: BatteryInfoViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var helper: Helper

    /**
     * The receiver is kept as a field because unregisterReceiver must get the same object that was
     * registered.
     */
    val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.onBatteryChanged(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved through InfoBaseFragment's factory and scoped to this fragment, so the same
        // instance survives a configuration change.
        viewModel = ViewModelProvider(this)[BatteryInfoViewModel::class.java]
        // Only a fresh start runs init; a restore with saved state skips it, so the task does not
        // run again when the fragment is recreated.
        if (savedInstanceState == null) viewModel.init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInfoBatteryBinding.inflate(inflater, container, false)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        helper = Helper(this, 5)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        // Bound to the view's lifecycle, so updates stop when the view is destroyed, and the last
        // state is delivered again when the view is recreated.
        viewModel.battery.observe(viewLifecycleOwner) { show(it) }
        binding.recommendation.bind(mainViewModel.recommendationState, SectionType.BATTERY_INFO, helper)
        // A host other than MainActivity makes the cast throw; the exception is printed and the
        // rest of the screen stays usable.
        try {
            (activity as MainActivity).showNativeAd(viewLifecycleOwner, binding.nativeAd)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // The battery broadcast is sticky: registering delivers the current state at once.
        requireContext().registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun onStop() {
        // Unregistered before super.onStop. This pairs with the registration in onStart, because
        // unregistering a receiver that is not registered throws.
        requireContext().unregisterReceiver(batteryReceiver)
        super.onStop()
    }

    /**
     * Any status or health code outside the listed constants falls back to the unknown label, and
     * any other plugged code falls back to not plugged. A null technology shows the unknown label.
     */
    fun show(state: BatteryInfoViewModel.BatteryState) {
        binding.batteryLevel.text = getString(R.string.battery_percent, state.percent)
        // InfoRows clears the list first, so each broadcast replaces the rows instead of adding to
        // them.
        InfoRows.show(binding.infoList, listOf(
            getString(R.string.battery_status) to getString(when (state.status) {
                BatteryManager.BATTERY_STATUS_CHARGING -> R.string.battery_status_charging
                BatteryManager.BATTERY_STATUS_DISCHARGING -> R.string.battery_status_discharging
                BatteryManager.BATTERY_STATUS_FULL -> R.string.battery_status_full
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> R.string.battery_status_not_charging
                else -> R.string.battery_unknown
            }),
            getString(R.string.battery_health) to getString(when (state.health) {
                BatteryManager.BATTERY_HEALTH_GOOD -> R.string.battery_health_good
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> R.string.battery_health_overheat
                BatteryManager.BATTERY_HEALTH_DEAD -> R.string.battery_health_dead
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> R.string.battery_health_over_voltage
                BatteryManager.BATTERY_HEALTH_COLD -> R.string.battery_health_cold
                else -> R.string.battery_unknown
            }),
            getString(R.string.battery_power_source) to getString(when (state.plugged) {
                BatteryManager.BATTERY_PLUGGED_AC -> R.string.battery_plugged_ac
                BatteryManager.BATTERY_PLUGGED_USB -> R.string.battery_plugged_usb
                BatteryManager.BATTERY_PLUGGED_WIRELESS -> R.string.battery_plugged_wireless
                else -> R.string.battery_plugged_none
            }),
            getString(R.string.battery_temperature) to getString(R.string.battery_temperature_value, state.temperature),
            getString(R.string.battery_voltage) to getString(R.string.battery_voltage_value, state.voltage),
            getString(R.string.battery_technology) to (state.technology ?: getString(R.string.battery_unknown))
        ))
    }
}
