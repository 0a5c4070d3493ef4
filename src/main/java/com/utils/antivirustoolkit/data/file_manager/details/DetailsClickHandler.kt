/*
 * Routes clicks on the file manager details screen by the integer clickType fixed at construction,
 * so one class serves many buttons. Types 0–3 pass FileDetailsAction instances to
 * fragment.runWithAd, and type 4 pops the back stack. Types 5–9 clear the selection, or change the
 * sort choice in viewModel.selection or the group choice in viewModel.sortOrder. Types 6 and 8
 * open SortByFragment or GroupFilterFragment with a DetailsStateCallback that writes the user's
 * choice back. Any other type clears the message and sets loaded to true.
 */
package com.utils.antivirustoolkit.data.file_manager.details

import android.view.View
import androidx.navigation.fragment.findNavController
import dialogs.GroupFilterFragment
import dialogs.SortByFragment
import model.SortType

/**
 * Click handler for the File Manager Details screen.
 *
 * Handles deferred actions, back navigation, selection, sorting
 * and group filtering.
 */
class DetailsClickHandler(
    val fragment: FileManagerDetailsFragment,
    val clickType: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // clickType is not checked at construction, so any value outside 0–9, negatives included,
        // falls into the else branch.
        when (clickType) {
            // -----------------------------------------------------------------
            0 -> {
                // Click types 0–3 map to FileDetailsAction types 1, 2, 3 and 0, each run through
                // runWithAd.
                fragment.runWithAd(
                    FileDetailsAction(fragment, 1)
                )
                return Unit
            }

            1 -> {
                fragment.runWithAd(
                    FileDetailsAction(fragment, 2)
                )
                return Unit
            }

            2 -> {
                fragment.runWithAd(
                    FileDetailsAction(fragment, 3)
                )
                return Unit
            }

            3 -> {
                fragment.runWithAd(
                    FileDetailsAction(fragment, 0)
                )
                return Unit
            }

            // Navigate back
            4 -> {
                fragment
                    .findNavController()
                    .popBackStack()
                return Unit
            }

            // Clear selection
            5 -> {
                fragment.adapter.clearSelection()
                return Unit
            }

            // Show sort by type
            6 -> {
                // An unset selection is shown to the dialog as AZ, which is also how
                // DetailsStateCallback type 3 sorts a null selection.
                val current =
                    fragment.viewModel
                        .selection
                        .value ?: SortType.AZ

                // Callback type 6 stores the picked SortType in viewModel.selection.
                val callback =
                    DetailsStateCallback(fragment, 6)

                SortByFragment(current, callback)
                    .show(
                        fragment.childFragmentManager,
                        "SortByFragment"
                    )

                return Unit
            }

            // Clear sorting
            7 -> {
                // A null selection sorts the list by name from A to Z, the dialog's default.
                fragment.viewModel.selection.value =
                    null

                // Writing sortOrder back to itself re-applies the group filter.
                // DetailsStateCallback type 8 then writes selection back, so the list is re-sorted
                // with the now-null choice.
                fragment.viewModel.sortOrder.value =
                    fragment.viewModel.sortOrder.value

                return Unit
            }

            // Show group selector
            8 -> {
                // The offered groups are the keys of the path groups built by DetailsStateCallback
                // type 1, in the map's iteration order. Before any load the list is empty.
                val errors =
                    fragment.viewModel
                        .errors
                        .value
                        ?.keys
                        ?.toList()
                        ?: emptyList()

                // Groups already chosen are pre-selected, and null means none.
                val selected =
                    fragment.viewModel
                        .sortOrder
                        .value ?: emptyList()

                // Callback type 7 stores the returned group list in viewModel.sortOrder.
                val callback =
                    DetailsStateCallback(fragment, 7)

                GroupFilterFragment(errors, selected, callback)
                    .show(
                        fragment.childFragmentManager,
                        "SortByFragment"
                    )

                return Unit
            }

            // Clear group filter
            9 -> {
                // An empty list means no filter, so DetailsStateCallback type 8 shows every loaded
                // file and sets the group count to All.
                fragment.viewModel.sortOrder.value =
                    emptyList()
                return Unit
            }

            // Clear message and mark as loaded
            else -> {
                // Setting loaded to true lets DetailsStateCallback types 9 and 10 act, and stops
                // type 11 from replacing the files.
                fragment.viewModel.message.value =
                    null

                fragment.viewModel.loaded.value =
                    true

                return Unit
            }
        }
    }
}
