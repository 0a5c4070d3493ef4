/*
 * Binds the dashboard and refreshes its two header cards from LiveData through the data-binding
 * runtime. bindViewModel and bindMainViewModel store a model, mark the binding dirty and request a
 * rebind; executeBindings then registers the model's device-info and antivirus LiveData and copies
 * their current values into the icon, title and description views. A later LiveData value reaches
 * onFieldChange, which marks the binding dirty and returns true so the runtime schedules another
 * executeBindings.
 */
package com.utils.antivirustoolkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainViewModel

/**
 * Hand-written binding of layout fragment_dashboard (no data-binding compiler here). The layout's
 * variables are the dashboard view model, whose device-info and antivirus cards are bound to the
 * header, and the activity's view model.
 */
class DashboardBinding(root: View) : ViewDataBinding(null as Any?, root, 2) {
    @JvmField val junkButton: View = root.findViewById(R.id.junkButton)!!
    @JvmField val junkProgress: ProgressBar = root.findViewById(R.id.junkProgress)!!
    @JvmField val deviceButton: View = root.findViewById(R.id.deviceButton)!!
    @JvmField val deviceIcon: ImageView = root.findViewById(R.id.deviceIcon)!!
    @JvmField val deviceTitle: TextView = root.findViewById(R.id.deviceTitle)!!
    @JvmField val deviceDesc: TextView = root.findViewById(R.id.deviceDesc)!!
    @JvmField val statusIcon: ImageView = root.findViewById(R.id.statusIcon)!!
    @JvmField val statusTitle: TextView = root.findViewById(R.id.statusTitle)!!
    @JvmField val statusDesc: TextView = root.findViewById(R.id.statusDesc)!!
    @JvmField val content: DashboardContentBinding = DashboardContentBinding.bind(root.findViewById(R.id.content)!!)
    @JvmField val sheet: DashboardSheetBinding = DashboardSheetBinding.bind(root.findViewById(R.id.sheet)!!)

    var viewModel: DashboardViewModel? = null
        private set
    var mainViewModel: MainViewModel? = null
        private set
    /**
     * Read and written only under synchronized(this); it starts true, so hasPendingBindings
     * reports work before the first executeBindings.
     */
    private var dirty = true

    init {
        setRootTag(root)
    }

    fun bindViewModel(viewModel: DashboardViewModel?) {
        this.viewModel = viewModel
        markDirty()
    }

    fun bindMainViewModel(mainViewModel: MainViewModel?) {
        this.mainViewModel = mainViewModel
        markDirty()
    }

    private fun markDirty() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun executeBindings() {
        // Cleared before binding, so a change that lands while the views are being set marks the
        // binding dirty again instead of being lost.
        synchronized(this) { dirty = false }
        val vm = viewModel
        // Registering the LiveData makes a later value rebind the header.
        updateLiveDataRegistration(0, vm?.deviceInfoLiveData)
        // Ids 0 and 1 must stay below the local field count of 2 passed to the superclass; a null
        // LiveData, as when no view model is set, drops that id's registration.
        updateLiveDataRegistration(1, vm?.antivirusLiveData)
        show(vm?.deviceInfoLiveData?.value, deviceIcon, deviceTitle, deviceDesc)
        show(vm?.antivirusLiveData?.value, statusIcon, statusTitle, statusDesc)
    }

    private fun show(card: Triple<Int, String, String>?, icon: ImageView, title: TextView, desc: TextView) {
        // A missing card leaves the three views as they were. The Triple holds a drawable resource
        // id, then the title, then the description.
        if (card == null) return
        icon.setImageResource(card.first)
        title.text = card.second
        desc.text = card.third
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        synchronized(this) { dirty = true }
        return true
    }

    /**
     * No variable id is accepted; models go in only through bindViewModel and bindMainViewModel,
     * and executeBindings reads only viewModel.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun invalidateAll() = markDirty()

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    companion object {
        @JvmStatic
        fun bind(root: View): DashboardBinding = DashboardBinding(root)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DashboardBinding {
            val view = inflater.inflate(R.layout.fragment_dashboard, parent, attachToParent)
            return bind(if (attachToParent) parent!!.getChildAt(parent.childCount - 1) else view)
        }
    }
}
