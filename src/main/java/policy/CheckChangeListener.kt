package policy

import android.view.View
import android.widget.CompoundButton

/**
 * The policy checkbox (kind 2: MainActivity's dialog, kind 3: the dashboard's): OK is enabled and
 * fully opaque only while it is ticked.
 */
class CheckChangeListener(val okBtn: View, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        okBtn.isEnabled = isChecked
        okBtn.alpha = if (isChecked) 1f else 0.5f
    }
}
