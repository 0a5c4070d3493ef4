/*
 * Shows the current Wi-Fi connection's details once as rows, and runs a speed test whose LiveData
 * values update the speedometer, the result labels, the start button and the error text. The start
 * button calls SpeedTestViewModel.startTest. Progress pairs carry the phase and the speed, while
 * separate values hold the final speeds, the running flag and the failure flag.
 */
package com.utils.antivirustoolkit.ui.info_wifi

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.core.Helper
import app.speedtest.SpeedTestViewModel
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.info_device.InfoRows
import com.utils.antivirustoolkit.databinding.FragmentInfoWifiBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import java.util.Locale
import sections.SectionType

/**
 * The Wi-Fi screen: the connection's name, address, link speed, frequency and signal, and a
 * download / upload speed test shown on the speedometer.
 */
class InfoWifiFragment : Fragment() {
    lateinit var binding: FragmentInfoWifiBinding
    lateinit var viewModel: SpeedTestViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var helper: Helper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInfoWifiBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so the view model and its values survive a configuration change
        // that recreates the view.
        viewModel = ViewModelProvider(this)[SpeedTestViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        helper = Helper(this, 11)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        InfoRows.show(binding.infoList, wifiRows(requireContext()))
        binding.startButton.setOnClickListener { viewModel.startTest(requireContext()) }
        // Kinds 1 and 2 are download and upload progress, which move the needle and set the phase
        // label; any other kind resets the needle to 0.
        viewModel.testProgress.observe(viewLifecycleOwner) { (kind, speed) ->
            if (kind == 1 || kind == 2) {
                binding.speedometer.setSpeed(speed.toFloat())
                binding.speedValue.text = formatSpeed(speed)
                binding.phaseText.setText(if (kind == 1) R.string.wifi_download else R.string.wifi_upload)
            } else {
                binding.speedometer.setSpeed(0f)
            }
        }
        // A null result shows "-".
        viewModel.downloadSpeed.observe(viewLifecycleOwner) { binding.downloadValue.text = it?.let { formatSpeed(it) } ?: "-" }
        viewModel.uploadSpeed.observe(viewLifecycleOwner) { binding.uploadValue.text = it?.let { formatSpeed(it) } ?: "-" }
        viewModel.isRunning.observe(viewLifecycleOwner) { running ->
            binding.startButton.isEnabled = running != true
            if (running != true) binding.phaseText.setText(R.string.wifi_speed_test)
        }
        viewModel.failed.observe(viewLifecycleOwner) { binding.errorText.visibility = if (it == true) View.VISIBLE else View.GONE }
        binding.recommendation.bind(mainViewModel.recommendationState, SectionType.WIFI_INFO, helper)
        try {
            (activity as MainActivity).showNativeAd(viewLifecycleOwner, binding.nativeAd)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Locale.US keeps the decimal point a dot whatever the device language, with two decimals, so
     * 12.5 becomes "12.50".
     */
    fun formatSpeed(speed: Double): String = getString(R.string.wifi_speed_value, String.format(Locale.US, "%.2f", speed))

    @Suppress("DEPRECATION")
    fun wifiRows(context: Context): List<Pair<String, String>> {
        // connectionInfo is deprecated, hence the suppression. A null info makes every row fall
        // back to "-" or 0.
        val info = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
        val ip = info?.ipAddress ?: 0
        // ipAddress packs the address with its lowest byte first, so the bytes are read from low
        // to high; 0 means there is no address and shows "-".
        val address = if (ip == 0) "-" else
            "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
        // The platform returns the SSID wrapped in double quotes, which trim strips. WifiInfo
        // gives link speed, frequency and signal in Mbps, MHz and dBm.
        return listOf(
            getString(R.string.wifi_name) to (info?.ssid?.trim('"') ?: "-"),
            getString(R.string.wifi_ip) to address,
            getString(R.string.wifi_link_speed) to getString(R.string.wifi_link_speed_value, info?.linkSpeed ?: 0),
            getString(R.string.wifi_frequency) to getString(R.string.wifi_frequency_value, info?.frequency ?: 0),
            getString(R.string.wifi_signal) to getString(R.string.wifi_signal_value, info?.rssi ?: 0)
        )
    }
}
