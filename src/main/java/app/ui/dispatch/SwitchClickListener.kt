/*
 * Routes one View.OnClickListener type to one of twenty branches chosen by the integer kind fixed
 * at construction, with target holding the object that branch acts on. Kinds 0, 1, 8 to 18 and the
 * fallback cast target and hand it, together with the clicked view, to a static method of that
 * target's own class. Kinds 2 to 7 hold screen logic for the memory, intro, junk, junk-success and
 * bottom-sheet targets. Nothing is stored between clicks beyond the two constructor values, so
 * each click re-reads view-model and navigation state from the target. Every branch casts without
 * checking, so a kind paired with the wrong target type throws ClassCastException.
 */
package app.ui.dispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.fragment.findNavController
import app.adapter.MultiCaseFunction
import util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import com.inmobi.media.C2
import com.inmobi.media.o9_2
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.info_memory.InfoMemoryFragment
import com.utils.antivirustoolkit.ui.intro.IntroFragment
import com.utils.antivirustoolkit.ui.intro.IntroProgressFragment
import com.utils.antivirustoolkit.ui.junk.JunkFragment
import com.utils.antivirustoolkit.ui.junk.success.JunkSuccessFragment
import events.EventTracker

/**
 * Click listener that runs one of several actions, selected by [kind].
 */
class SwitchClickListener(
    val target: Any?,
    val kind: Int,
) : View.OnClickListener {

    /**
     * The clicked view is only forwarded in the component branches; kinds 2 to 7 ignore it and
     * work entirely through target.
     */
    override fun onClick(V: View) {
        // Any kind outside 0 to 18, negative values included, falls to the else branch and casts
        // target to ComponentWebView.
        when (kind) {
            0    -> C2.a(target as C2, V)
            1    -> o9_2.a(target as o9_2, V)

            2    -> {
                val fragment = target as InfoMemoryFragment
                // Null when the memory screen is the first entry on the back stack, which sends
                // the click to the activity fallback below.
                val previousBackStackEntry = fragment.findNavController().previousBackStackEntry
                // Because of short-circuiting, popBackStack is attempted only when the previous
                // destination is the dashboard, so result is false whenever the screen was reached
                // from anywhere else.
                val result =
                    previousBackStackEntry != null && previousBackStackEntry.destination.id == R.id.dashboardFragment && fragment.findNavController().popBackStack()
                // Covers both a non-dashboard origin and a failed pop, letting the activity decide
                // where back leads.
                if (!result) {
                    (fragment.activity as MainActivity).navigateBack()
                }
            }

            3    -> {
                val fr = target as IntroFragment
                // The first-start flag is written before any ad is shown, so it stays cleared even
                // if the ad or proceed never completes.
                AppUtils.putBoolean(fr.requireContext(), "FIRST_START", false)
                val introAd = fr.mainViewModel.introAd
                if (introAd != null) {
                    // proceed is handed over as the callback, so it runs when show invokes it
                    // rather than right away.
                    introAd.show(fr.requireActivity()) {
                        fr.proceed()
                    }
                } else {
                    // With no intro ad loaded the user moves on at once.
                    fr.proceed()
                }
            }

            4    -> {
                // dismiss
                val bs = target as BottomSheetDialog
                bs.dismiss()
            }

            5    -> {
                val fr = target as IntroProgressFragment
                // Branches are tried in order, so when both language flags are set only the
                // standard language sheet is considered.
                when {
                    // If the flag is set but a sheet was already shown, this branch does nothing
                    // and proceed is not called, so the click has no navigation effect.
                    fr.mainViewModel.showLanguageDialog -> if (fr.mainViewModel.showLanguageDialog && !fr.viewModel.languageDialogShown) {
                        // Marked before the sheet is built so a repeated click cannot stack a
                        // second sheet.
                        fr.viewModel.languageDialogShown = true
                        val bottomSheetDialog =
                            BottomSheetDialog(fr.requireContext(), R.style.CustomAlertDialog)
                        val sheetView = LayoutInflater.from(fr.requireContext())
                            .inflate(R.layout.dialog_language, null)
                        // One analytics instance is captured by all three button handlers of this
                        // sheet.
                        val firebaseAnalytics = Firebase.analytics

                        // The three buttons pass indices 2, 3 and 4 to onLanguageSelected; the
                        // other sheet uses 0 and 1, so the index alone tells which option was
                        // picked.
                        sheetView.findViewById<AppCompatButton>(R.id.selectFirstBtn)
                            .setOnClickListener {
                                fr.onLanguageSelected(
                                    bottomSheetDialog,
                                    firebaseAnalytics,
                                    2
                                )
                            }
                        sheetView.findViewById<AppCompatButton>(R.id.selectSecondBtn)
                            .setOnClickListener {
                                fr.onLanguageSelected(
                                    bottomSheetDialog,
                                    firebaseAnalytics,
                                    3
                                )
                            }
                        sheetView.findViewById<AppCompatButton>(R.id.selectThreadBtn)
                            .setOnClickListener {
                                fr.onLanguageSelected(
                                    bottomSheetDialog,
                                    firebaseAnalytics,
                                    4
                                )
                            }
                        // Dismiss code 1 marks this sheet; the other sheet reports 2.
                        bottomSheetDialog.setOnDismissListener {
                            fr.onLanguageDialogDismissed(1)
                        }
                        // With both settings off, neither back press nor a tap outside closes the
                        // sheet, leaving the buttons as the way out.
                        bottomSheetDialog.setCancelable(false)
                        bottomSheetDialog.setCanceledOnTouchOutside(false)
                        bottomSheetDialog.setContentView(sheetView)
                        bottomSheetDialog.show()

                    }

                    // Reached only when the standard flag is false and this flag is true.
                    fr.mainViewModel.showPhLanguageDialog -> if (fr.mainViewModel.showPhLanguageDialog && !fr.viewModel.languageDialogShown) {
                        fr.viewModel.languageDialogShown = true
                        val bottomSheetDialog =
                            BottomSheetDialog(fr.requireContext(), R.style.CustomAlertDialog)
                        val sheetView = LayoutInflater.from(fr.requireContext())
                            .inflate(R.layout.dialog_language_ph, null)
                        val firebaseAnalytics = Firebase.analytics

                        sheetView.findViewById<AppCompatButton>(R.id.selectFirstBtn)
                            .setOnClickListener {
                                fr.onLanguageSelected(
                                    bottomSheetDialog,
                                    firebaseAnalytics,
                                    0
                                )
                            }
                        sheetView.findViewById<AppCompatButton>(R.id.selectSecondBtn)
                            .setOnClickListener {
                                fr.onLanguageSelected(
                                    bottomSheetDialog,
                                    firebaseAnalytics,
                                    1
                                )
                            }
                        // Dismiss code 2 identifies this sheet to onLanguageDialogDismissed.
                        bottomSheetDialog.setOnDismissListener {
                            fr.onLanguageDialogDismissed(2)
                        }
                        bottomSheetDialog.setCancelable(false)
                        bottomSheetDialog.setCanceledOnTouchOutside(false)
                        bottomSheetDialog.setContentView(sheetView)
                        bottomSheetDialog.show()

                    }

                    else -> fr.proceed()
                }
                // Runs after whichever branch was taken, so the event is sent on every click while
                // isFirstScan stays true.
                if (fr.mainViewModel.isFirstScan)
                    EventTracker.track(
                        "first_scan",
                        MultiCaseFunction(26),
                        MultiCaseFunction(27)
                    )
            }

            6    -> {
                val fr = target as JunkFragment
                // context is null when the fragment is detached, in which case the timestamp is
                // not saved but the rest still runs.
                val appContext = fr.context
                if (appContext != null) {
                    // Stored as epoch milliseconds before any navigation check, so it is recorded
                    // even if navigation is skipped below.
                    AppUtils.putLong(appContext, "LAST_JUNK_CLEAN", System.currentTimeMillis())
                }

                // Flattens every group's list into one ArrayList, e.g. groups {a: [x, y], b: [z]}
                // give [x, y, z]; a null map yields an empty list.
                val selectedPaths = fr.mainViewModel.junkGroups.value?.values
                    ?.flatMapTo(ArrayList()) { it } ?: ArrayList()

                // A locked selection is left as is, so the progress screen then works with the
                // earlier selection instead of all paths.
                if (!fr.mainViewModel.isSelectionLocked())
                    fr.mainViewModel.selectedJunk.value = selectedPaths

                val bundle = Bundle().apply {
                    // The type extra tells the progress screen which job to run.
                    putString("type", "JUNK_CLEAN")
                }
                // Navigating only while the junk screen is current keeps a second quick click from
                // firing the action from a destination where it is not defined.
                if (fr.findNavController().currentDestination?.id == R.id.junkFragment) {
                    fr.findNavController()
                        .navigate(R.id.action_junkFragment_to_progressFragment, bundle)
                }
            }

            7    -> {
                (target as JunkSuccessFragment).findNavController().navigate(R.id.dashboardFragment)
            }


            // This and the following component branches differ only in the cast type; each
            // forwards target and view unchanged.
            8    -> ComponentButton.a(target as ComponentButton, V)

            9    -> ComponentFrameLayout.a(
                target as ComponentFrameLayout,
                V
            )

            10   -> ComponentGridView.a(
                target as ComponentGridView,
                V
            )

            11   -> ComponentHorizontalScrollView.a(
                target as ComponentHorizontalScrollView,
                V
            )

            12   -> ComponentImageView.a(
                target as ComponentImageView,
                V
            )

            13   -> ComponentInduceClickView.a(
                target as ComponentInduceClickView,
                V
            )

            14   -> ComponentLinearLayout.a(
                target as ComponentLinearLayout,
                V
            )

            15   -> ComponentListView.a(
                target as ComponentListView,
                V
            )

            16   -> ComponentRelativeLayout.a(
                target as ComponentRelativeLayout,
                V
            )

            17   -> ComponentScrollView.a(
                target as ComponentScrollView,
                V
            )

            18   -> ComponentTextView.a(
                target as ComponentTextView,
                V
            )

            else -> ComponentWebView.a(
                target as ComponentWebView,
                V
            )
        }
    }
}
