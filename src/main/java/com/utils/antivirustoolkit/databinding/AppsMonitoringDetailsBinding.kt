/*
 * Binds the app details screen: two images, the package name text, four boxes, a permission
 * description and a chip group of granted permissions, plus three usage cards. Each card is a
 * UsageCardBinding built from its own included view, so the same inner ids resolve separately in
 * each card.
 */
package com.utils.antivirustoolkit.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.chip.ChipGroup
import com.utils.antivirustoolkit.R

/**
 * Binding of one included layout_usage_card: a title and three label/value rows.
 */
class UsageCardBinding(@JvmField val root: View) {
    /**
     * Lookups are scoped to this card's root, which lets the three cards reuse identical ids; !!
     * makes a card missing any of its seven views throw at construction.
     */
    @JvmField val usageTitle: TextView = root.findViewById<TextView>(R.id.usageTitle)!!
    @JvmField val usageSubTitle1D: TextView = root.findViewById<TextView>(R.id.usageSubTitle1D)!!
    @JvmField val usageValue1D: TextView = root.findViewById<TextView>(R.id.usageValue1D)!!
    @JvmField val usageSubTitle1W: TextView = root.findViewById<TextView>(R.id.usageSubTitle1W)!!
    @JvmField val usageValue1W: TextView = root.findViewById<TextView>(R.id.usageValue1W)!!
    @JvmField val usageSubTitle1M: TextView = root.findViewById<TextView>(R.id.usageSubTitle1M)!!
    @JvmField val usageValue1M: TextView = root.findViewById<TextView>(R.id.usageValue1M)!!
}

/**
 * Hand-written binding of fragment_apps_monitoring_details (no data-binding compiler here).
 */
class AppsMonitoringDetailsBinding(root: View) : PlainBinding(root) {
    @JvmField val iconImageView: ImageView = root.findViewById<ImageView>(R.id.iconImageView)!!
    @JvmField val itemImage: ImageView = root.findViewById<ImageView>(R.id.itemImage)!!
    @JvmField val pakgNameTextView: TextView = root.findViewById<TextView>(R.id.pakgNameTextView)!!
    @JvmField val usageTimeBox: View = root.findViewById<View>(R.id.usageTimeBox)!!
    @JvmField val networkBox: View = root.findViewById<View>(R.id.networkBox)!!
    @JvmField val storageBox: View = root.findViewById<View>(R.id.storageBox)!!
    @JvmField val grantsBox: View = root.findViewById<View>(R.id.grantsBox)!!
    /**
     * The three cards differ only by the include ids usageTextView, networkTextView and
     * storageTextView; each field holds a whole card binding, not a single text view.
     */
    @JvmField val usageTextView = UsageCardBinding(root.findViewById<View>(R.id.usageTextView)!!)
    @JvmField val networkTextView = UsageCardBinding(root.findViewById<View>(R.id.networkTextView)!!)
    @JvmField val storageTextView = UsageCardBinding(root.findViewById<View>(R.id.storageTextView)!!)
    @JvmField val permissionDescription: TextView = root.findViewById<TextView>(R.id.permissionDescription)!!
    /**
     * ChipGroup is the Material Components view; the layout must use it for this id or the cast
     * fails.
     */
    @JvmField val grantedPermissionChipGroup: ChipGroup = root.findViewById<ChipGroup>(R.id.grantedPermissionChipGroup)!!

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun bind(root: View): AppsMonitoringDetailsBinding = AppsMonitoringDetailsBinding(root)
    }
}
