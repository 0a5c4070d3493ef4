/*
 * Shows the antivirus start screen through data binding. The back arrow hands control to the
 * activity's back handling, and the main button navigates to the scan progress screen.
 */
package com.utils.antivirustoolkit.ui.antivirus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.AntivirusBinding

/** The antivirus start screen: its button starts the scan. */
class AntivirusFragment : Fragment() {

    lateinit var binding: AntivirusBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_antivirus, container, false)
        // Data binding needs a lifecycle owner to observe LiveData used in layout expressions;
        // without one, bound LiveData values do not update the views.
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backArrow.setOnClickListener { requireActivity().onBackPressed() }
        binding.button.setOnClickListener {
            // The action id must exist for this destination in the navigation graph, or navigate
            // throws.
            findNavController().navigate(R.id.action_antivirusFragment_to_antivirusProgressFragment)
        }
    }
}
