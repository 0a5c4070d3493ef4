/* Stand-in for the billing (in-app purchase) handler: no store, nothing is ever purchased. */
package handlers

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Stand-in for the billing (in-app purchase) handler. There is no store here, so no purchase is
 * ever found: the premium check answers unpaid. Only a test's own call may set [purchased].
 */
class ActivityHandler {
    val liveData = MutableLiveData<Any?>()
    val superActiveData: LiveData<Nothing> = MutableLiveData()
    val appliedProductsData: LiveData<Nothing> = MutableLiveData()

    fun bind(activity: Activity) {
    }

    fun update(activity: Activity) {
        liveData.value = purchased
    }

    companion object {
        @JvmStatic
        var purchased = false
    }
}
