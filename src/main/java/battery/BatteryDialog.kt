package battery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.utils.antivirustoolkit.R

/**
 * Asks the user to let the app ignore battery optimisation: "allow" reports true to [callback]
 * (MainActivity then opens the system request), close only dismisses.
 */
class BatteryDialog : DialogFragment() {
    var callback: ((Any?) -> Any?)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomAlertDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_battery, container, false)
        ViewCompat.requireViewById<View>(view, R.id.allowBtn).setOnClickListener {
            callback?.invoke(true)
            dismiss()
        }
        ViewCompat.requireViewById<View>(view, R.id.closeBtn).setOnClickListener { dismiss() }
        return view
    }
}
