/*
 * Shows a card that names the section with the most alerts, other than the excluded one, with a
 * button that opens it. init builds the layout in code: a label that takes the free width and a
 * button at its natural width. bind observes the section rows for as long as the view's lifecycle
 * owner lives. Each new list picks the section again, then either sets the label from titleOf and
 * rebinds the button, or asks the listener to hide the placeholder when no section qualifies.
 */
package recommendation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.models.AppSectionModel
import listener.SectionListener
import sections.SectionType

/**
 * The recommendation card: names one section to visit next, with a button that opens it.
 */
class RecommendationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val label = TextView(context)
    private val openButton = Button(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        label.setTextColor(ContextCompat.getColor(context, R.color.colorTextDark))
        label.textSize = 16f
        // Width 0 with weight 1 lets the label fill whatever space the button leaves.
        addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        openButton.setText(R.string.av_recommendation_open)
        addView(openButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Recommends the section with the most alerts other than [excludeSection], from the section
     * rows in [recommendationState]; with none to recommend, [openSection] hides the card.
     */
    fun bind(
        recommendationState: LiveData<List<AppSectionModel>>,
        excludeSection: SectionType,
        openSection: SectionListener
    ) {
        // Before the view is attached it has no tree lifecycle owner, so bind returns and never
        // observes; call it only after attachment.
        val owner = findViewTreeLifecycleOwner() ?: return
        // A null alertCount counts as 0, and names that match no SectionType are dropped. The
        // stable sort keeps list order on ties, so JUNK 5, ANTIVIRUS 3, WIFI_INFO 3 with JUNK
        // excluded gives ANTIVIRUS.
        recommendationState.observe(owner) { sections ->
            val section = sections.orEmpty()
                .sortedByDescending { it.alertCount ?: 0 }
                .mapNotNull { model -> SectionType.values().firstOrNull { it.name == model.section } }
                .firstOrNull { it != excludeSection }
            if (section == null) {
                openSection.hidePlaceholder()
            } else {
                label.setText(titleOf(section))
                // Each update replaces the listener, so the button always opens the latest pick.
                openButton.setOnClickListener { openSection.showSection(section) }
            }
        }
    }

    /**
     * The when covers every SectionType, so a new enum value won't compile until it gets a title
     * here.
     */
    private fun titleOf(section: SectionType): Int = when (section) {
        SectionType.JUNK -> R.string.av_section_junk
        SectionType.DEVICE_INFO -> R.string.av_section_device_info
        SectionType.SENSORS_CALIBRATION -> R.string.av_section_sensors
        SectionType.APP_MONITORING -> R.string.av_section_app_monitoring
        SectionType.ANTIVIRUS -> R.string.av_section_antivirus
        SectionType.DEVICE_MEMORY -> R.string.av_section_device_memory
        SectionType.FILE_MANGER -> R.string.av_section_file_manager
        SectionType.BATTERY_INFO -> R.string.av_section_battery
        SectionType.WIFI_INFO -> R.string.av_section_wifi
        SectionType.APPS_MONITORING -> R.string.av_section_apps_monitoring
    }
}
