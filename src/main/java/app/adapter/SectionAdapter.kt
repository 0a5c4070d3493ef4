/*
 * Renders dashboard cards from AppSectionModel rows. Each row's section string is matched against
 * the SectionType names. The match picks the icon, title and description through three when
 * tables, and a name with no match gets the fallback resources. submit replaces the whole list and
 * redraws every card.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.utils.antivirustoolkit.ui.dashboard.SectionClickListener
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.models.AppSectionModel
import sections.SectionType

/**
 * The dashboard's section cards, one per row of the "sections" table. A card shows the section's
 * icon, title and description, and its alert count when there is one; a tap goes to [listener].
 */
class SectionAdapter(
    var items: List<AppSectionModel>,
    val listener: SectionClickListener
) : RecyclerView.Adapter<SectionAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.sectionIcon)!!
        val title: TextView = view.findViewById(R.id.sectionTitle)!!
        val desc: TextView = view.findViewById(R.id.sectionDesc)!!
        val count: TextView = view.findViewById(R.id.sectionCount)!!
    }

    /**
     * The list reference is kept as given, not copied.
     */
    fun submit(list: List<AppSectionModel>) {
        items = list
        // Redraws every card without diffing, so even unchanged cards are bound again.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_section_card, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = items[position]
        // Matching is by exact, case-sensitive enum name; a null or unknown section gives null,
        // and each table maps that to a fallback.
        val type = SectionType.values().firstOrNull { it.name == model.section }
        holder.icon.setImageResource(iconOf(type))
        holder.title.setText(titleOf(type))
        holder.desc.setText(descOf(type))
        // A null count is treated as 0. Example: alertCount 3 shows "3"; 0 or null hides the badge
        // with GONE, so it takes no space, though its text is still set.
        val alerts = model.alertCount ?: 0
        holder.count.visibility = if (alerts > 0) View.VISIBLE else View.GONE
        holder.count.text = alerts.toString()
        // The listener gets the model captured at bind time; after submit, every card is bound
        // again with its new model.
        holder.itemView.setOnClickListener { listener.onSectionClicked(model) }
    }

    /**
     * DEVICE_INFO and APPS_MONITORING share an icon; JUNK, APP_MONITORING and null fall to the
     * else branch, ic_main_apps.
     */
    private fun iconOf(type: SectionType?): Int = when (type) {
        SectionType.DEVICE_INFO, SectionType.APPS_MONITORING -> R.drawable.ic_main_device_info
        SectionType.SENSORS_CALIBRATION -> R.drawable.ic_main_sensors
        SectionType.ANTIVIRUS -> R.drawable.ic_main_antivirus
        SectionType.DEVICE_MEMORY -> R.drawable.ic_main_memory
        SectionType.FILE_MANGER -> R.drawable.ic_main_file_manager
        SectionType.BATTERY_INFO -> R.drawable.ic_main_battery
        SectionType.WIFI_INFO -> R.drawable.ic_main_wifi
        else -> R.drawable.ic_main_apps
    }

    /**
     * With no else branch, this when must list every SectionType value plus null to compile; a new
     * value needs a branch here and in descOf.
     */
    private fun titleOf(type: SectionType?): Int = when (type) {
        SectionType.JUNK -> R.string.dash_section_junk
        SectionType.DEVICE_INFO -> R.string.dash_section_device_info
        SectionType.SENSORS_CALIBRATION -> R.string.dash_section_sensors
        SectionType.APP_MONITORING -> R.string.dash_section_app_monitoring
        SectionType.ANTIVIRUS -> R.string.dash_section_antivirus
        SectionType.DEVICE_MEMORY -> R.string.dash_section_memory
        SectionType.FILE_MANGER -> R.string.dash_section_files
        SectionType.BATTERY_INFO -> R.string.dash_section_battery
        SectionType.WIFI_INFO -> R.string.dash_section_wifi
        // APPS_MONITORING and an unmatched section name both get the about title.
        SectionType.APPS_MONITORING, null -> R.string.dash_section_about
    }

    private fun descOf(type: SectionType?): Int = when (type) {
        SectionType.JUNK -> R.string.dash_section_junk_desc
        SectionType.DEVICE_INFO -> R.string.dash_section_device_info_desc
        SectionType.SENSORS_CALIBRATION -> R.string.dash_section_sensors_desc
        SectionType.APP_MONITORING -> R.string.dash_section_app_monitoring_desc
        SectionType.ANTIVIRUS -> R.string.dash_section_antivirus_desc
        SectionType.DEVICE_MEMORY -> R.string.dash_section_memory_desc
        SectionType.FILE_MANGER -> R.string.dash_section_files_desc
        SectionType.BATTERY_INFO -> R.string.dash_section_battery_desc
        SectionType.WIFI_INFO -> R.string.dash_section_wifi_desc
        SectionType.APPS_MONITORING, null -> R.string.dash_section_about_desc
    }
}
