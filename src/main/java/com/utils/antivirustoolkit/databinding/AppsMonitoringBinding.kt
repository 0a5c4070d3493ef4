/*
 * Binds the apps-monitoring screen and its included header, then feeds it from an AppsViewModel:
 * setViewModel subscribes to the model's app list and empty flag and pushes each value into the
 * RecyclerView's adapter and the empty view. The section is only stored. A lifecycle owner has to
 * be present before setViewModel runs, since the subscriptions are tied to it.
 */
package com.utils.antivirustoolkit.databinding

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.apps_monitoring.AppsAdapter
import com.utils.antivirustoolkit.ui.apps_monitoring.AppsViewModel
import sections.SectionType

/**
 * Binding of the included header of fragment_apps_monitoring (layout_apps_header).
 */
class AppsHeaderBinding(@JvmField val root: View) {
    /**
     * Lookups run against the included header's root, so these ids only need to be unique within
     * that include.
     */
    @JvmField val headerTitle: TextView = root.findViewById<TextView>(R.id.headerTitle)!!
    @JvmField val premiumBadge: View = root.findViewById<View>(R.id.premiumBadge)!!
    @JvmField val actionButton: View = root.findViewById<View>(R.id.actionButton)!!
}

/**
 * Hand-written binding of fragment_apps_monitoring (no data-binding compiler here). Its variables
 * are `section` and `viewModel`; the view model's list goes to the RecyclerView's AppsAdapter and
 * its empty flag to the empty view, as the layout's binding expressions would.
 */
class AppsMonitoringBinding(root: View) : PlainBinding(root) {
    @JvmField val header = AppsHeaderBinding(root.findViewById<View>(R.id.header)!!)
    @JvmField val backButton: View = root.findViewById<View>(R.id.backButton)!!
    @JvmField val menuButton: View = root.findViewById<View>(R.id.menuButton)!!
    @JvmField val filterButton: View = root.findViewById<View>(R.id.filterButton)!!
    @JvmField val emptyView: View = root.findViewById<View>(R.id.emptyView)!!
    @JvmField val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
    @JvmField val loadingView: View = root.findViewById<View>(R.id.loadingView)!!

    @JvmField var mSection: SectionType? = null
    @JvmField var mViewModel: AppsViewModel? = null

    init {
        setRootTag(root)
    }

    fun setSection(section: SectionType?) {
        mSection = section
    }

    fun setViewModel(viewModel: AppsViewModel?) {
        mViewModel = viewModel
        // Without a lifecycle owner or a view model the method stops after storing the field, so
        // no updates reach the views from this call.
        val owner = lifecycleOwner ?: return
        viewModel ?: return
        // The cast is soft: while the RecyclerView has no AppsAdapter, or a null list arrives, the
        // update is dropped. Each call adds a new pair of observers.
        viewModel.appsData.observe(owner, Observer { apps ->
            if (apps != null) (recyclerView.adapter as? AppsAdapter)?.setItems(apps)
        })
        // Only true shows the empty view; false or null hides it with GONE, which frees its space.
        viewModel.emptyData.observe(owner, Observer { empty ->
            emptyView.visibility = if (empty == true) View.VISIBLE else View.GONE
        })
    }

    companion object {
        @JvmStatic
        fun bind(root: View): AppsMonitoringBinding = AppsMonitoringBinding(root)
    }
}
