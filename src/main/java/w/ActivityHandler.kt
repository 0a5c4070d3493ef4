package w

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Holder of the two LiveData that RecaptchaAssessor.removeObservers detaches observers from. */
class ActivityHandler {
    val superActiveData: LiveData<Any?> = MutableLiveData()
    val appliedProductsData: LiveData<Any?> = MutableLiveData()
}
