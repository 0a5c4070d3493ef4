package com.utils.antivirustoolkit.data.file_manager

import android.view.View

/**
 * Click listener selected by [kind]. Kind 1: the file manager header's back button, which goes
 * back the way the system back press does (to the dashboard).
 */
class HeaderBackClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = target as FileManagerFragment
        fragment.requireActivity().onBackPressed()
    }
}
