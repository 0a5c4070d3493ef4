/*
 * Shows fixed device facts as title / value rows, read once when the view is created from Build,
 * ActivityManager, the runtime and the display metrics. DeviceInfoViewModel only runs its start
 * task. MainViewModel, shared with the activity, feeds the recommendation card, and MainActivity
 * supplies the native ad.
 */
package com.utils.antivirustoolkit.ui.info_device

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.core.Helper
import util.AppUtils
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.databinding.FragmentInfoDeviceBinding
import com.utils.antivirustoolkit.ui.MainViewModel
import sections.SectionType

/** The device-info screen: maker, model, Android version, processor, memory and screen. */
class InfoDeviceFragment : InfoBaseFragment() {
    lateinit var binding: FragmentInfoDeviceBinding
    lateinit var viewModel: DeviceInfoViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var helper: Helper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[DeviceInfoViewModel::class.java]
        // Only a fresh start runs init, so a restore from saved state does not repeat the task.
        if (savedInstanceState == null) viewModel.init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInfoDeviceBinding.inflate(inflater, container, false)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        helper = Helper(this, 8)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        // The rows are built once per view, so values that change later, such as available memory,
        // are not refreshed while the screen stays open.
        InfoRows.show(binding.infoList, deviceRows(requireContext()))
        binding.recommendation.bind(mainViewModel.recommendationState, SectionType.DEVICE_INFO, helper)
        try {
            (activity as MainActivity).showNativeAd(viewLifecycleOwner, binding.nativeAd)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * getMemoryInfo fills the passed MemoryInfo in place; totalMem and availMem are byte counts,
     * which AppUtils.formatSize turns into text.
     */
    fun deviceRows(context: Context): List<Pair<String, String>> {
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        // The display metrics follow the current configuration, so width and height swap when the
        // device is rotated; a portrait screen shows, for example, "1080 x 2400 (420 dpi)".
        val metrics = context.resources.displayMetrics
        // The first supported ABI is the preferred one, and an empty list shows an empty value.
        // The core count is what the runtime reports as available processors.
        return listOf(
            getString(R.string.device_manufacturer) to Build.MANUFACTURER,
            getString(R.string.device_model) to Build.MODEL,
            getString(R.string.device_brand) to Build.BRAND,
            getString(R.string.device_android_version) to Build.VERSION.RELEASE,
            getString(R.string.device_api_level) to Build.VERSION.SDK_INT.toString(),
            getString(R.string.device_hardware) to Build.HARDWARE,
            getString(R.string.device_cpu_abi) to (Build.SUPPORTED_ABIS.firstOrNull() ?: ""),
            getString(R.string.device_cpu_cores) to Runtime.getRuntime().availableProcessors().toString(),
            getString(R.string.device_ram_total) to AppUtils.formatSize(memory.totalMem),
            getString(R.string.device_ram_available) to AppUtils.formatSize(memory.availMem),
            getString(R.string.device_screen) to "${metrics.widthPixels} x ${metrics.heightPixels} (${metrics.densityDpi} dpi)"
        )
    }
}
