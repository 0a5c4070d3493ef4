/*
 * Handles results and user choices for the file manager details screen, choosing its behavior from
 * stateType the way DetailsClickHandler uses clickType. Each branch casts p1 to its own type, so a
 * caller must pass the matching type or the cast throws. Loaded files (type 1) go into files and
 * selectedFiles and are grouped by path segment into errors. A group choice (7) goes to sortOrder,
 * the filter (8) rebuilds selectedFiles from errors, and re-applied sorting (3) reorders
 * selectedFiles in place. The last branch builds a FileListAdapter over results or selectedFiles
 * and sends item clicks to type 4.
 */
package com.utils.antivirustoolkit.data.file_manager.details

import home.BaseActivity as BaseFileManagerActivity
import filelist.FileListAdapter
import android.os.Handler
import android.os.Looper
import util.ValueUtils
import android.view.View
import app.files.ListItem
import filemanager.FileItemComparator
import com.utils.antivirustoolkit.R
import background.TaskScheduler
import fileactions.OpenFileTask
import java.io.File
import sections.FileSection
import model.SortType

/**
 * State callback for the File Manager Details screen.
 *
 * Handles loaded files, grouping, filtering, sorting, adapter creation
 * and the status bar appearance.
 */
class DetailsStateCallback(
    val fragment: FileManagerDetailsFragment,
    val stateType: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (stateType) {

            // 0 = list result: clear selection, then reset the loading event
            // ---------------------------------------------------------
            0 -> {
                val files = p1 as ArrayList<ListItem>
                // Only a non-empty result clears the selection and schedules DetailsResetTask 1500
                // ms later on the main looper. An empty list leaves both the selection and the
                // loading event untouched.
                if (files.isNotEmpty()) {
                    fragment.adapter.clearSelection()
                    Handler(Looper.getMainLooper()).postDelayed(DetailsResetTask(fragment, 0), 1500L)
                }
                return Unit
            }

            // 1 = files loaded
            // ---------------------------------------------------------
            1 -> {
                val result = p1 as HashMap<FileSection, ArrayList<ListItem>>
                // The !! makes a result with no entry for the fragment's section throw a
                // NullPointerException.
                val filesList = result[fragment.section]!!

                // Update file lists for UI
                fragment.viewModel.files.value = filesList
                // Both receive the same filesList, so selectedFiles stays unfiltered until the
                // group filter is re-applied below.
                fragment.viewModel.selectedFiles.value = filesList

                // Group files by a segment of their path
                val groupedMap = HashMap<String, ArrayList<ListItem>>()

                for (file in filesList) {
                    // For "/a/b.txt" the split gives ["", "a", "b.txt"], three parts, so the key
                    // comes from ValueUtils.fromEnd. A bare "b.txt" gives one part and lands in
                    // the "" group.
                    val parts = file.path.split(File.separatorChar)

                    // The key comes from ValueUtils.fromEnd(2, parts). Paths that split into two parts or fewer
                    // go to the "" group, not "Other". Only a null from ValueUtils.fromEnd lands in "Other". A
                    // leading separator gives an empty first part, so "/a/b" splits into 3 parts.
                    val key = (if (parts.size > 2) ValueUtils.fromEnd(2, parts) as String? else "") ?: "Other"

                    // The first file with a key starts a new one-item list, and later files with
                    // that key are appended to it.
                    if (groupedMap.containsKey(key)) {
                        groupedMap[key]?.add(file)
                    } else {
                        groupedMap[key] = arrayListOf(file)
                    }
                }

                // errors is replaced as a whole on each load, so groups from an earlier load do
                // not remain.
                fragment.viewModel.errors.value = groupedMap

                // Re-apply the group filter, now that errors holds the new groups
                fragment.viewModel.sortOrder.value = fragment.viewModel.sortOrder.value
                return Unit
            }

            // 2 = status bar icon appearance
            // ---------------------------------------------------------
            2 -> {
                val lightIcons = p1 as Boolean

                if (lightIcons) {
                    // Light status bar icons
                    val decor = fragment.requireActivity().window.decorView
                    // Masking only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR keeps the other visibility
                    // flags. Clearing it gives light icons, and setting it in the else branch
                    // gives dark ones.
                    decor.systemUiVisibility = decor.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    // Dark status bar icons
                    val decor = fragment.requireActivity().window.decorView
                    decor.systemUiVisibility = decor.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                return Unit
            }

            // 3 = sort type changed
            // ---------------------------------------------------------
            3 -> {
                // p1 may be null, which means no sort is chosen.
                val selected = p1 as SortType?
                val binding = fragment.binding

                // Text for sort label
                val label = selected?.let {

                    // Ordinals come in groups of three. For example, ordinal 4 gives prefix
                    // files_sort_size and suffix files_sort_size_min_max, shown as "<size text>:
                    // (<min-max text>)". Ordinals above 8 throw.
                    val prefix = when (it.ordinal) {
                        0, 1, 2 -> R.string.files_sort_name
                        3, 4, 5 -> R.string.files_sort_size
                        6, 7, 8 -> R.string.files_sort_time
                        else -> throw NoWhenBranchMatchedException()
                    }

                    val suffix = when (it.ordinal) {
                        0 -> R.string.files_sort_name
                        1 -> R.string.files_sort_az
                        2 -> R.string.files_sort_za
                        3 -> R.string.files_sort_size
                        4 -> R.string.files_sort_size_min_max
                        5 -> R.string.files_sort_size_max_min
                        6 -> R.string.files_sort_time
                        7 -> R.string.files_sort_time_min_max
                        8 -> R.string.files_sort_time_max_min
                        else -> throw NoWhenBranchMatchedException()
                    }

                    fragment.getString(prefix) + ": (" + fragment.getString(suffix) + ")"

                } ?: "Default"

                binding.sortLabel.text = label

                // Clear button: hide if no selection
                binding.sortClearButton.visibility =
                    if (selected == null) View.GONE else View.VISIBLE

                // Background for selected/unselected
                binding.sortButton.setBackgroundResource(
                    if (selected == null)
                        R.drawable.bg_corner_20_white
                    else
                        R.drawable.bg_corner_20_white_stroked
                )

                // In every sort branch source.value!! throws if selectedFiles is null. Only the
                // else branch accepts a null value.
                val source = fragment.viewModel.selectedFiles

                // Each sort reorders the list held in selectedFiles in place, and lists of 0 or 1
                // items are skipped. No selection sorts as AZ, the dialog's default; other types
                // keep the current order, including any order a previous sort left.
                val sorted: ArrayList<ListItem>? =
                    (selected ?: SortType.AZ).let {
                        when (it) {
                            SortType.AZ ->
                                (source.value!! as ArrayList<ListItem>)
                                    .also { list -> if (list.size > 1) list.sortWith(FileItemComparator(11)) }

                            SortType.SIZE_MIN_MAX ->
                                (source.value!! as ArrayList<ListItem>)
                                    .also { list -> if (list.size > 1) list.sortWith(FileItemComparator(5)) }

                            SortType.SIZE_MAX_MIN ->
                                (source.value!! as ArrayList<ListItem>)
                                    .also { list -> if (list.size > 1) list.sortWith(FileItemComparator(6)) }

                            SortType.TIME_MIN_MAX ->
                                (source.value!! as ArrayList<ListItem>)
                                    .also { list -> if (list.size > 1) list.sortWith(FileItemComparator(9)) }

                            SortType.TIME_MAX_MIN ->
                                (source.value!! as ArrayList<ListItem>)
                                    .also { list -> if (list.size > 1) list.sortWith(FileItemComparator(10)) }

                            SortType.SIZE ->
                                (source.value!! as ArrayList<ListItem>)
                                    .also { list -> if (list.size > 1) list.sortWith(FileItemComparator(7)) }

                            SortType.ZA ->
                                (source.value!! as ArrayList<ListItem>)
                                    .also { list -> if (list.size > 1) list.sortWith(FileItemComparator(8)) }

                            else ->
                                source.value as ArrayList<ListItem>?
                        }
                    } ?: (source.value as ArrayList<ListItem>?)

                // The sorted list, usually the same list sorted in place, is written back to
                // selectedFiles before the adapter is told to redraw.
                source.value = sorted
                fragment.adapter?.notifyDataSetChanged()
                return Unit
            }

            // 4 = open file
            // ---------------------------------------------------------
            4 -> {
                // The cast throws a ClassCastException unless the activity is a
                // BaseFileManagerActivity, and the same holds in type 5 and the adapter branch.
                val activity = fragment.requireActivity() as BaseFileManagerActivity

                val item = p1 as ListItem
                val path = item.path

                val args = HashMap<String, Any>()

                // Types 4 and 5 both open the clicked item's path through OpenFileTask on
                // TaskScheduler.
                TaskScheduler.submit(OpenFileTask(activity, path, "", args))
                return Unit
            }

            // 5 = open file
            // ---------------------------------------------------------
            5 -> {
                val activity = fragment.requireActivity() as BaseFileManagerActivity

                val item = p1 as ListItem
                val path = item.path

                val args = HashMap<String, Any>()

                TaskScheduler.submit(OpenFileTask(activity, path, "", args))
                return Unit
            }

            // 6 = sort selection
            // ---------------------------------------------------------
            6 -> {
                // This only stores the choice. The label and the reordering are handled by type 3.
                val sortOption = p1 as SortType

                fragment.viewModel.selection.value = sortOption

                return Unit
            }

            // 7 = group selection
            // ---------------------------------------------------------
            7 -> {
                val selectedGroups = p1 as List<String>

                // An empty list clears the filter, because type 8 treats it as showing all files.
                fragment.viewModel.sortOrder.value = selectedGroups

                return Unit
            }

            // 8 = apply group filter
            // ---------------------------------------------------------
            8 -> {

                // p1 is the group list just chosen, as held in sortOrder.
                val groups = p1 as List<String>

                val count = groups.size
                val binding = fragment.binding

                // Show filter count
                binding.groupCountText.text =
                    if (count == 0) "All" else count.toString()

                // Background change
                binding.groupButton.setBackgroundResource(
                    if (count == 0)
                        R.drawable.bg_corner_20_white
                    else
                        R.drawable.bg_corner_20_white_stroked
                )

                // Filtered List
                val filtered = ArrayList<ListItem>()

                // Groups are visited in order and their files appended. With group a (2 files) and
                // group b (3 files), filtered holds 5 items, a's first. A name missing from errors
                // adds nothing, and a repeated name adds its files twice.
                groups.forEach { group ->

                    val errorsMap =
                        fragment.viewModel.errors.value
                            as HashMap<String, List<ListItem>>?

                    if (errorsMap != null) {
                        val list: List<ListItem>? =
                            errorsMap.getOrDefault(group, emptyList())

                        if (list != null) {
                            filtered.addAll(list)
                        }
                    }
                }

                // No groups selected: show all files
                if (groups.isEmpty()) {
                    // With no groups selected, selectedFiles goes back to the full files list from
                    // the last load.
                    fragment.viewModel.selectedFiles.value =
                        fragment.viewModel.files.value
                } else {
                    fragment.viewModel.selectedFiles.value =
                        filtered
                }

                // Re-apply sorting
                fragment.viewModel.selection.value =
                    fragment.viewModel.selection.value

                return Unit
            }

            // 9 = filter by name
            // ---------------------------------------------------------
            9 -> {
                // Searches files, the full loaded list, not the group-filtered selectedFiles.
                // Matching ignores case, so "PDF" finds "report.pdf". Before loading finishes, or
                // with a null or empty query, results is emptied.
                val query = p1 as String?

                if (fragment.viewModel.loaded.value == true &&
                    !query.isNullOrEmpty()
                ) {

                    val filtered: ArrayList<ListItem> =
                        fragment.viewModel.files.value?.let { list ->
                            list.filter { item ->
                                item.name.contains(query, true)
                            }.toCollection(ArrayList())
                        } ?: ArrayList()

                    fragment.viewModel.results.value = filtered

                } else {
                    fragment.viewModel.results.value = ArrayList()
                }

                return Unit
            }

            // 10 = loaded adapter populate
            // ---------------------------------------------------------
            10 -> {
                val files = p1 as ArrayList<ListItem>

                // setFiles runs only when loaded is exactly true. A null loaded skips both this
                // branch and type 11.
                if (fragment.viewModel.loaded.value == true) {
                    fragment.setFiles(files)
                }

                return Unit
            }

            // 11 = not loaded
            // ---------------------------------------------------------
            11 -> {
                val files = p1 as ArrayList<ListItem>

                // This mirrors type 10 and acts only when loaded is exactly false.
                if (fragment.viewModel.loaded.value == false) {
                    fragment.setFiles(files)
                }

                return Unit
            }

            // else = create the adapter for results or selected files
            // ---------------------------------------------------------
            else -> {
                // true builds the adapter over search results, and false over the filtered, sorted
                // selectedFiles. The !! requires the chosen list to be non-null.
                val showResults = p1 as Boolean

                val activity = fragment.requireActivity() as BaseFileManagerActivity

                val source =
                    if (showResults)
                        fragment.viewModel.results
                    else
                        fragment.viewModel.selectedFiles

                val data = source.value!! as ArrayList<ListItem>

                // Item callbacks go to a new DetailsStateCallback of type 4, which opens the
                // clicked file's path.
                val adapter =
                    FileListAdapter(
                        activity,
                        data,
                        DetailsStateCallback(fragment, 4)
                    )

                // The new adapter replaces fragment.adapter, which DetailsClickHandler type 5 and
                // this class's type 0 use for clearSelection. The fragment itself becomes the
                // adapter's listener.
                fragment.adapter = adapter
                adapter.listener = fragment

                fragment.binding.recyclerView.adapter = adapter

                return Unit
            }
        }
    }
}
