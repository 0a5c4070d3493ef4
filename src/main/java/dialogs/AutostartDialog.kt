/*
 * A dialog fragment that inflates its own layout, fills in the title and text, and wires two
 * buttons: OK dismisses and then runs the optional callback, and Cancel only dismisses.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.utils.antivirustoolkit.R
import types.DialogType

/**
 * Asks the user to allow the app to start on its own; [callback] runs when they agree.
 */
class AutostartDialog(
    val type: DialogType = DialogType.AUTOSTART,
    val callback: (() -> Unit)? = null
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_autostart, container, false)
        // The !! calls throw at once if the inflated layout lacks one of these ids.
        view.findViewById<TextView>(R.id.autostartTitle)!!.setText(R.string.autostart_title)
        view.findViewById<TextView>(R.id.autostartText)!!.setText(R.string.autostart_text)
        view.findViewById<View>(R.id.autostartOk)!!.setOnClickListener {
            // Dismiss comes first, so the dialog is already closing when the callback runs.
            dismiss()
            callback?.invoke()
        }
        view.findViewById<View>(R.id.autostartCancel)!!.setOnClickListener { dismiss() }
        return view
    }
}
