package bindings

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.utils.antivirustoolkit.R

/**
 * Hand-written binding of layout dashboard_content (no data-binding compiler here).
 */
class DashboardContentBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    @JvmField val contentRoot: View = root
    @JvmField val termsText: TextView = root.findViewById(R.id.termsText)!!
    @JvmField val privacyText: TextView = root.findViewById(R.id.privacyText)!!

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false

    companion object {
        @JvmStatic
        fun bind(root: View): DashboardContentBinding = DashboardContentBinding(root)
    }
}
