/*
 * Lists the app's third-party licences. It reads two raw resources, parses them with
 * OssLicensesParser into entries that have a library name and licence text, and inflates one row
 * per entry into licensesList. Each row's licence text is shown or hidden when the row is tapped.
 * The parsing runs on the main thread inside onViewCreated.
 */
package com.utils.antivirustoolkit.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.tasks.TaskRunner
import com.utils.antivirustoolkit.databinding.LicenseSdkBinding
import com.utils.antivirustoolkit.R

/**
 * The SDKs used by the app with their licences, read from the raw resources
 * third_party_license_metadata and third_party_licenses. Tapping a name shows its licence.
 */
class LicenseSdkFragment : Fragment() {
    lateinit var binding: LicenseSdkBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LicenseSdkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post(TaskRunner(this, 12))
        binding.toolbar.backButton.setOnClickListener { findNavController().navigateUp() }

        // The nested use blocks close both streams even when parsing throws; the metadata stream
        // opens first and closes last.
        val licenses = resources.openRawResource(R.raw.third_party_license_metadata).use { metadata ->
            resources.openRawResource(R.raw.third_party_licenses).use { text ->
                OssLicensesParser.parseLicenses(metadata, text)
            }
        }
        for (license in licenses) {
            // Passing licensesList with attach false applies its layout params to the row without
            // adding it; addView below adds it.
            val item = layoutInflater.inflate(R.layout.item_license, binding.licensesList, false)
            // The lookup happens once per row, so the click listener can capture this row's own
            // text view.
            val text = item.findViewById<TextView>(R.id.licenseText)!!
            item.findViewById<TextView>(R.id.licenseName)!!.text = license.libraryName
            text.text = license.licenseContent
            item.setOnClickListener {
                // Example: a row whose text is GONE becomes VISIBLE on the first tap and GONE
                // again on the second. The first tap hides the text if the layout starts it
                // visible.
                text.visibility = if (text.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // Rows are appended in the parser's order, so the list shows entries in the same order
            // as the metadata resource.
            binding.licensesList.addView(item)
        }
    }
}
