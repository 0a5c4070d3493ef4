/*
 * Subclasses choose the layout and the ActionDispatcher kind. Permission state is never tracked
 * directly. Each onResume re-reads both permissions from MainActivity into permissionGranted, and
 * the observer forwards the value to the dispatcher. Usage access is granted in system Settings,
 * so returning from there resumes the fragment and runs the check again.
 */
package com.utils.antivirustoolkit.ui.permissions

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.dispatch.ActionDispatcher
import observers.FunctionObserver
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity

/**
 * The permission intro shown in demo mode (permissionIntroFragment; [PermissionIntroAFragment] is
 * variant A): asks for storage and usage access; once both are granted (checked on every resume)
 * ActionDispatcher [kind] (7 here) reports it to MainActivity.
 */
open class PermissionRequestFragment(
    private val layout: Int = R.layout.fragment_permission_intro,
    private val kind: Int = 7,
) : Fragment() {
    /**
     * setValue notifies observers on every assignment, so each resume reports the result again
     * even when it has not changed.
     */
    val permissionGranted = MutableLiveData<Boolean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<View>(view, R.id.allowButton).setOnClickListener {
            (activity as MainActivity).requestStoragePermission()
        }
        ViewCompat.requireViewById<View>(view, R.id.usageButton).setOnClickListener {
            // Usage access has no runtime dialog, so the user is sent to the settings list and the
            // check happens on return.
            startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        }
        // The value is first set in onResume, which comes after this observer is registered, so
        // the first result is never missed.
        permissionGranted.observe(viewLifecycleOwner, FunctionObserver(1, ActionDispatcher(this, kind)))
    }

    override fun onResume() {
        super.onResume()
        val host = activity as MainActivity
        // Both permissions must be held for the value to be true.
        permissionGranted.value = host.hasStoragePermission() && host.hasUsageStatsPermission()
    }
}
