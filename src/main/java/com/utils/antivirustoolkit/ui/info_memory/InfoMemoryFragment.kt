/*
 * Measures the device storage off the main thread and hands the formatted figures to SwitchTask
 * for display. readMemory combines StatFs totals of the data and system partitions with the apps'
 * package sizes and three MediaStore size sums. parseSize turns such text back into bytes. The
 * result is also kept in the memory field.
 */
package com.utils.antivirustoolkit.ui.info_memory

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.dispatch.SwitchClickListener
import app.ui.dispatch.SwitchTask
import util.AppUtils
import com.utils.antivirustoolkit.databinding.FragmentInfoMemoryBinding
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import memory.MemoryType

/**
 * The device memory screen: the internal storage's use, free and total figures, the space taken
 * by apps, images, videos, audio and the system, and a bar of those shares (SwitchTask kind 4
 * renders them).
 */
class InfoMemoryFragment : Fragment() {
    lateinit var binding: FragmentInfoMemoryBinding
    var memory: Map<MemoryType, String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInfoMemoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener(SwitchClickListener(this, 2))
        binding.categoryList.layoutManager = LinearLayoutManager(requireContext())
        // The application context is captured so the background read does not use the fragment's
        // context.
        val context = requireContext().applicationContext
        // Launched in the view's lifecycle scope, so the work is cancelled when the view is
        // destroyed, and SwitchTask never runs for a view that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // Package and MediaStore queries can be slow, so they run on the IO dispatcher;
            // execution returns to the main thread for the rest.
            val figures = withContext(Dispatchers.IO) { readMemory(context) }
            memory = figures
            SwitchTask(4, this@InfoMemoryFragment, Ref.ObjectRef<Map<MemoryType, String>>().apply { element = figures }).run()
        }
    }

    companion object {

        /** Reads the storage figures, each formatted as a size (the percentage as "NN%"). */
        fun readMemory(context: Context): Map<MemoryType, String> {
            val data = StatFs(Environment.getDataDirectory().path)
            val total = data.totalBytes
            val free = data.availableBytes
            // Clamped so that a free count above the total never gives a negative size.
            val used = (total - free).coerceAtLeast(0L)
            val apps = appsSize(context)
            val images = mediaSize(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            val videos = mediaSize(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            val audio = mediaSize(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
            // The system figure comes from the root directory's own file system, not the data
            // partition, so it need not fit inside used; that is why other is clamped at zero.
            val system = StatFs(Environment.getRootDirectory().path).let { it.totalBytes - it.availableBytes }.coerceAtLeast(0L)
            val other = (used - apps - images - videos - audio - system).coerceAtLeast(0L)
            // Multiplying before dividing keeps the percentage from truncating to zero: 48 GB used
            // of 64 GB gives 75. A zero total gives 0%.
            val percent = if (total > 0) (used * 100 / total).toInt() else 0
            return linkedMapOf(
                MemoryType.PERCENTAGE to "$percent%",
                MemoryType.FREE to AppUtils.formatSize(free),
                MemoryType.USED to AppUtils.formatSize(used),
                MemoryType.TOTAL to AppUtils.formatSize(total),
                MemoryType.APP to AppUtils.formatSize(apps),
                MemoryType.IMAGE to AppUtils.formatSize(images),
                MemoryType.VIDEO to AppUtils.formatSize(videos),
                MemoryType.AUDIO to AppUtils.formatSize(audio),
                MemoryType.SYSTEM to AppUtils.formatSize(system),
                MemoryType.OTHER to AppUtils.formatSize(other)
            )
        }

        /** The installed apps' package files. */
        fun appsSize(context: Context): Long =
            context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                .sumOf { info -> info.sourceDir?.let { File(it).length() } ?: 0L }

        /** The sizes of one MediaStore collection; 0 when it cannot be read. */
        fun mediaSize(context: Context, uri: Uri): Long = try {
            // A null cursor gives 0, and use closes the cursor after the loop. Any exception, such
            // as a denied read, also gives 0.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.SIZE), null, null, null)?.use { cursor ->
                var sum = 0L
                while (cursor.moveToNext()) sum += cursor.getLong(0)
                sum
            } ?: 0L
        } catch (e: Exception) {
            0L
        }

        /** Reads back a size as AppUtils.formatSize writes it ("1.5 Mb", "120 B") in bytes. */
        @JvmStatic
        fun parseSize(text: String): Number {
            // Example: "1.5 Mb" splits into "1.5" and "Mb"; the unit is index 2 in the list, so
            // the result is 1.5 × 1024² = 1572864.0.
            val parts = text.trim().split(" ")
            // A comma decimal such as "1,5" is accepted, and text without a number gives 0.0.
            val value = parts.firstOrNull()?.replace(",", ".")?.toDoubleOrNull() ?: return 0.0
            val unit = parts.getOrNull(1)?.lowercase(Locale.US) ?: "b"
            // A missing unit counts as bytes. An unknown unit, whose index is -1, is clamped to
            // bytes too.
            val power = listOf("b", "kb", "mb", "gb", "tb").indexOf(unit).coerceAtLeast(0)
            return value * Math.pow(1024.0, power.toDouble())
        }
    }
}
