package app.tasks

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.utils.antivirustoolkit.ui.dashboard.DashboardFragment

/**
 * Press feedback of a dashboard header button: it shrinks a little while touched. The touch is
 * not consumed, so the button's click listener still runs.
 */
class DashboardTouchListener(val fragment: DashboardFragment, val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.animate().scaleX(0.96f).scaleY(0.96f).setDuration(100).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }
        return false
    }
}
