/*
 * Routes one Runnable type to one of nine branches chosen by kind, each casting target and
 * argument to the types that branch expects. Kinds 0 to 3 and 5 to 7 plus the fallback only
 * forward the pair to a method on a library or receiver class. Kind 4 fills the memory screen: it
 * reads one map of display strings keyed by MemoryType from the boxed argument, then writes the
 * headline percentage with its colour, the rows, the category list and a seven-part segmented bar.
 * Kind 4 writes to views, so it has to run on the main thread. A mismatched target or argument
 * type throws ClassCastException.
 */
package app.ui.dispatch

import android.net.Uri
import com.inmobi.media.F5
import com.inmobi.media.k_2
import com.inmobi.media.n2_2
import com.inmobi.media.v1_2
import com.inmobi.media.v9_2
import com.inmobi.media.yc
import com.inmobi.media.z2_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.mbridge.msdk.config.component.base.b_2
import com.mbridge.msdk.config.component.pipeline.a_2
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.info_memory.InfoMemoryFragment
import com.vungle.ads.internal.persistence.FilePreferences
import kotlin.jvm.internal.Ref
import memory.MemoryType
import memoryui.SegmentStyle
import app.storage.ui.StorageUsageAdapter
import messages.TaskMessage
import receivers.TaskReceiver

/**
 * Runnable that runs one of several actions, selected by [kind].
 */
class SwitchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    /**
     * Holds no state of its own, so running the same instance twice repeats the same work with
     * whatever the target and argument hold at that moment.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 to 3 pass target and argument through unchanged; the receiving class and the
            // cast type are fixed per kind and differ in kinds 0 and 3.
            0    -> v1_2.b(target as k_2, argument as String)
            1    -> v9_2.a(target as v9_2, argument as Uri)
            2    -> yc.b(target as yc, argument as String)
            3    -> z2_2.a(target as n2_2, argument as F5)
            4 -> {
                val fr = target as InfoMemoryFragment
                // The map sits in a Kotlin Ref.ObjectRef box, so element is read when run
                // executes, not when the task was created.
                val mapC = argument as Ref.ObjectRef<Map<MemoryType, String>>

                // A key missing from the map sets the text to null, which leaves the TextView
                // empty.
                fr.binding.memoryPercent.text = mapC.element[MemoryType.PERCENTAGE]

                fr.binding.freeRow.title.text = fr.getString(R.string.memory_ram_free)
                fr.binding.freeRow.value.text = mapC.element[MemoryType.FREE]

                fr.binding.usedRow.title.text = fr.getString(R.string.memory_ram_used)
                fr.binding.usedRow.value.text = mapC.element[MemoryType.USED]

                fr.binding.totalRow.title.text = fr.getString(R.string.memory_ram_total)
                fr.binding.totalRow.value.text = mapC.element[MemoryType.TOTAL]

                // Percentage text color by usage level
                val percentage: Float = (mapC.element[MemoryType.PERCENTAGE]?.replace("%", "")?.toInt() ?: 50) / 100f
                // Ranges are tested in order and include both ends, so "70%" gives 0.7 and takes
                // the first colour, "85%" gives 0.85 and the second, and "95%" the third; a
                // missing entry counts as 50 and so 0.5.
                fr.binding.memoryPercent.setTextColor(
                    if (percentage in 0f..0.7f)
                        fr.requireContext().getColor(R.color.colorMemoryImages)
                    else if (percentage in 0.7f..0.9f)
                        fr.requireContext().getColor(R.color.colorMemoryRam)
                    else
                        fr.requireContext().getColor(R.color.colorMemoryApps)
                )

                // Usage adapter list
                val types = listOf(MemoryType.APP, MemoryType.IMAGE, MemoryType.VIDEO, MemoryType.AUDIO, MemoryType.SYSTEM)
                // Builds six rows in a fixed order, the five listed types followed by OTHER; any
                // type with no entry shows the text "Demo".
                val contexts_data = types.mapTo(java.util.ArrayList<Pair<MemoryType, String>>()) { type ->
                    Pair(type, mapC.element[type] ?: "Demo")
                }.apply { add(Pair(MemoryType.OTHER, mapC.element[MemoryType.OTHER] ?: "Demo")) }
                // A new adapter is created on every run, replacing the previous list contents.
                val adapter = StorageUsageAdapter(contexts_data)
                fr.binding.categoryList.adapter = adapter

                // Segmented progress bar
                fr.binding.memoryBar.setContexts(
                    arrayOf(
                        // APP
                        SegmentStyle(
                            lightColor = fr.requireContext().getColor(R.color.colorMemoryApps),
                            darkColor = fr.requireContext().getColor(R.color.colorMemoryApps),
                            weight = run {
                                // Each weight is that type's parsed size over the parsed total,
                                // e.g. part 2 and total 8 give 0.25; a missing part counts as 0,
                                // and a missing total divides by 1.
                                val part = mapC.element[MemoryType.APP]?.let { InfoMemoryFragment.parseSize(it) }
                                val total = mapC.element[MemoryType.TOTAL]?.let { InfoMemoryFragment.parseSize(it) }
                                (part?.toFloat() ?: 0f) / (total?.toFloat() ?: 1f)
                            }
                        ),
                        // IMAGE
                        SegmentStyle(
                            lightColor = fr.requireContext().getColor(R.color.colorMemoryImages),
                            darkColor = fr.requireContext().getColor(R.color.colorMemoryImages),
                            weight = run {
                                // Same ratio as the APP segment, using the IMAGE entry.
                                val part = mapC.element[MemoryType.IMAGE]?.let { InfoMemoryFragment.parseSize(it) }
                                val total = mapC.element[MemoryType.TOTAL]?.let { InfoMemoryFragment.parseSize(it) }
                                (part?.toFloat() ?: 0f) / (total?.toFloat() ?: 1f)
                            }
                        ),
                        // VIDEO
                        SegmentStyle(
                            lightColor = fr.requireContext().getColor(R.color.colorMemoryVideos),
                            darkColor = fr.requireContext().getColor(R.color.colorMemoryVideos),
                            weight = run {
                                // Same ratio, using the VIDEO entry.
                                val part = mapC.element[MemoryType.VIDEO]?.let { InfoMemoryFragment.parseSize(it) }
                                val total = mapC.element[MemoryType.TOTAL]?.let { InfoMemoryFragment.parseSize(it) }
                                (part?.toFloat() ?: 0f) / (total?.toFloat() ?: 1f)
                            }
                        ),
                        // AUDIO
                        SegmentStyle(
                            lightColor = fr.requireContext().getColor(R.color.colorMemoryAudios),
                            darkColor = fr.requireContext().getColor(R.color.colorMemoryAudios),
                            weight = run {
                                // Same ratio, using the AUDIO entry.
                                val part = mapC.element[MemoryType.AUDIO]?.let { InfoMemoryFragment.parseSize(it) }
                                val total = mapC.element[MemoryType.TOTAL]?.let { InfoMemoryFragment.parseSize(it) }
                                (part?.toFloat() ?: 0f) / (total?.toFloat() ?: 1f)
                            }
                        ),
                        // SYSTEM
                        SegmentStyle(
                            lightColor = fr.requireContext().getColor(R.color.colorMemorySystem),
                            darkColor = fr.requireContext().getColor(R.color.colorMemorySystem),
                            weight = run {
                                // Same ratio, using the SYSTEM entry.
                                val part = mapC.element[MemoryType.SYSTEM]?.let { InfoMemoryFragment.parseSize(it) }
                                val total = mapC.element[MemoryType.TOTAL]?.let { InfoMemoryFragment.parseSize(it) }
                                (part?.toFloat() ?: 0f) / (total?.toFloat() ?: 1f)
                            }
                        ),
                        // OTHER
                        SegmentStyle(
                            lightColor = fr.requireContext().getColor(R.color.colorMemoryOther),
                            darkColor = fr.requireContext().getColor(R.color.colorMemoryOther),
                            weight = run {
                                // Same ratio, using the OTHER entry.
                                val part = mapC.element[MemoryType.OTHER]?.let { InfoMemoryFragment.parseSize(it) }
                                val total = mapC.element[MemoryType.TOTAL]?.let { InfoMemoryFragment.parseSize(it) }
                                (part?.toFloat() ?: 0f) / (total?.toFloat() ?: 1f)
                            }
                        ),
                        // FREE
                        SegmentStyle(
                            lightColor = fr.requireContext().getColor(R.color.colorFree),
                            darkColor = fr.requireContext().getColor(R.color.colorFree),
                            weight = run {
                                // The FREE segment comes last, so the bar runs APP, IMAGE, VIDEO,
                                // AUDIO, SYSTEM, OTHER, FREE; light and dark colours are the same
                                // for every segment.
                                val part = mapC.element[MemoryType.FREE]?.let { InfoMemoryFragment.parseSize(it) }
                                val total = mapC.element[MemoryType.TOTAL]?.let { InfoMemoryFragment.parseSize(it) }
                                (part?.toFloat() ?: 0f) / (total?.toFloat() ?: 1f)
                            }
                        )
                    ).toList()
                )
                // Requests a redraw so the new segments appear without waiting for another layout
                // pass.
                fr.binding.memoryBar.invalidate()
            }
            // Hands the message to the receiver object.
            5    -> (target as TaskReceiver).receive(argument as TaskMessage)
            // Passes the listener and string to the SDK class unchanged.
            6    -> InMobiSdk.c(target as SdkInitializationListener, argument as String)
            // The argument must be a java.util.HashMap; any other map type fails the cast.
            7    -> FilePreferences.a(target as FilePreferences, argument as java.util.HashMap<*, *>)
            else -> a_2.c(target as a_2, argument as b_2)
        }
    }
}
