/*
 * Copies every change to the search text into the view model's message LiveData.
 */
package com.utils.antivirustoolkit.data.file_manager.details

import androidx.appcompat.widget.SearchView

class SearchQueryListener(val fragment: FileManagerDetailsFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(query: String?): Boolean {
        fragment.viewModel.message.value = query
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }
}
