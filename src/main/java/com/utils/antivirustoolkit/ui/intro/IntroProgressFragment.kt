package com.utils.antivirustoolkit.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.tasks.ActionRunnable
import app.ui.dispatch.SwitchClickListener
import util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.MainViewModel

/**
 * The first-start intro with a progress bar: "continue" (SwitchClickListener 5) offers the
 * language sheet once when remote config asks for it, tracks the first scan, and otherwise goes on
 * to the dashboard.
 */
class IntroProgressFragment : Fragment() {
    lateinit var mainViewModel: MainViewModel
    lateinit var viewModel: IntroProgressViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_intro_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        viewModel = ViewModelProvider(this)[IntroProgressViewModel::class.java]
        ViewCompat.requireViewById<View>(view, R.id.continueButton).setOnClickListener(SwitchClickListener(this, 5))
    }

    /**
     * A language was picked in the sheet (indices 0 and 1 of the "ph" sheet: English, Filipino;
     * 2 to 4 of the other: English, Spanish, Spanish (Mexico)): it is stored as the forced
     * language and applied.
     */
    fun onLanguageSelected(dialog: BottomSheetDialog, firebaseAnalytics: FirebaseAnalytics, index: Int) {
        val key = when (index) {
            1 -> "FORCED_FILIPINO"
            3 -> "FORCED_SPANISH"
            4 -> "FORCED_SPANISH_MX"
            else -> "FORCED_ENGLISH"
        }
        AppUtils.putBoolean(requireContext(), key, true)
        firebaseAnalytics.logEvent("language_selected", Bundle().apply { putString("language", key) })
        (activity as MainActivity).applyStoredLanguage()
        dialog.dismiss()
    }

    /** The sheet is gone (1: three-language sheet, 2: "ph" sheet): go on once the screen is resumed. */
    fun onLanguageDialogDismissed(sheet: Int) {
        ActionRunnable(23, this, { proceed() }).invoke()
    }

    fun proceed() {
        NavHostFragment.findNavController(this).navigate(
            R.id.dashboardFragment,
            Bundle().apply { putBoolean("showPolicy", !AppUtils.getBoolean(requireContext(), "ALREADY_AGREED_1")) }
        )
    }
}
