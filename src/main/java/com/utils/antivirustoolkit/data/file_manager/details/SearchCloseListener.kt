package com.utils.antivirustoolkit.data.file_manager.details

import androidx.appcompat.widget.SearchView

/**
 * Close listener of a screen's SearchView, selected by [kind]. Kind 13: the file details search
 * closes, so the list goes back from the search results to the category's files.
 */
class SearchCloseListener(val target: Any?, val kind: Int) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        val fragment = target as FileManagerDetailsFragment
        fragment.viewModel.loaded.value = false
        // false lets the SearchView clear its query and collapse as usual.
        return false
    }
}
