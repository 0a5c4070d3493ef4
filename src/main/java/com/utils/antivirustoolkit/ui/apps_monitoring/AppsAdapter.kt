/*
 * Adapts a list of AppData to rows of item_apps_monitoring. It keeps its own copy of the list,
 * which setItems replaces wholesale. Each bind computes the size with
 * AppsMonitoringFragment.totalAppSize, fills the text, or the word Demo in demo mode, scales the
 * bar against maxSize, and sets a click that navigates to the details screen through the listener,
 * which must also be a Fragment. The ordering comes from the caller, for example AppsViewModel's
 * filtered list.
 */
package com.utils.antivirustoolkit.ui.apps_monitoring

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.usage.AppData
import app.usage.UsagePeriod
import util.AppUtils
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainViewModel

/**
 * Rows of the apps monitoring list: icon, name, the last day's foreground time and received
 * bytes, and the total size with a bar scaled to [maxSize]. A row click opens the details
 * screen with the argument "package".
 */
class AppsAdapter(
    apps: List<AppData>,
    val listener: AppsListener,
    val maxSize: Long,
    val isActive: Boolean,
    val lifecycleOwner: LifecycleOwner,
    val activity: FragmentActivity,
    val mainViewModel: MainViewModel
) : RecyclerView.Adapter<AppsAdapter.Holder>() {

    /**
     * A copy, so later changes to the caller's list do not change what is shown until setItems is
     * called.
     */
    private val items = ArrayList<AppData>(apps)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! lookups fail while creating the holder if the row layout lacks any of these ids.
        val appIcon: ImageView = view.findViewById<ImageView>(R.id.appIcon)!!
        val appName: TextView = view.findViewById<TextView>(R.id.appName)!!
        val appValue: TextView = view.findViewById<TextView>(R.id.appValue)!!
        val sizeBar: ProgressBar = view.findViewById<ProgressBar>(R.id.sizeBar)!!
        val appSize: TextView = view.findViewById<TextView>(R.id.appSize)!!
    }

    /** Shows [apps] (the filtered, ordered list of the view model). */
    fun setItems(apps: List<AppData>) {
        items.clear()
        items.addAll(apps)
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_apps_monitoring, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val app = items[position]
        val size = AppsMonitoringFragment.totalAppSize(app)
        holder.appIcon.setImageDrawable(app.appIcon)
        // Falls back to the package name when there is no label.
        holder.appName.text = app.appName ?: app.packageName
        // In demo mode the time, bytes and size are replaced by Demo, but the bar below still uses
        // the real size.
        if (mainViewModel.isDemoMode()) {
            holder.appValue.text = "Demo"
            holder.appSize.text = "Demo"
        } else {
            // A missing DAY entry counts as 0 ms.
            val time = app.timeUsage[UsagePeriod.DAY]?.totalTimeInForeground ?: 0L
            // Received bytes are Wi-Fi plus mobile; a missing entry on either side counts as 0.
            val received = (app.networkUsage[UsagePeriod.DAY]?.bytesReceivedWifi ?: 0L) +
                (app.networkUsage[UsagePeriod.DAY]?.bytesReceivedMobile ?: 0L)
            holder.appValue.text = "${AppUtils.formatDuration(time)} · ${AppUtils.formatSize(received)}"
            holder.appSize.text = AppUtils.formatSize(size).toString()
        }
        // Percent of maxSize, for example size 250 with maxSize 1000 gives 25. The guard stops a
        // division by zero when maxSize is 0, and a size above maxSize gives more than 100.
        holder.sizeBar.progress = if (maxSize > 0) (size * 100 / maxSize).toInt() else 0
        holder.itemView.setOnClickListener {
            val args = Bundle()
            args.putString("package", app.packageName)
            // The cast throws ClassCastException if the listener is not a Fragment; the details
            // screen reads the package from the "package" argument.
            NavHostFragment.findNavController(listener as Fragment)
                .navigate(R.id.appsMonitoringDetailsFragment, args)
        }
    }
}
