package notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.databinding.DialogNotificationBinding

/**
 * Base of the notification pre-permission dialogs A to F: "allow" reports true to [callback]
 * (MainActivity then asks for the permission), close only dismisses.
 */
abstract class NotificationDialog : DialogFragment() {
    var callback: ((Any?) -> Any?)? = null
    lateinit var binding: DialogNotificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomAlertDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNotificationBinding.inflate(inflater, container, false)
        binding.allowBtn.setOnClickListener {
            onAllow()
            dismiss()
        }
        binding.closeBtn.setOnClickListener { dismiss() }
        return binding.root
    }

    /** Reports the user's "allow". */
    open fun onAllow() {
        callback?.invoke(true)
    }
}
