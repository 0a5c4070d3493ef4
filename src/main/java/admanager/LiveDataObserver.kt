package admanager

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands the native-ad readiness to [inner]; once an ad is ready it stops observing. */
class LiveDataObserver(val inner: (Boolean?) -> Unit, val liveData: LiveData<Boolean?>) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        inner(value)
        if (value == true) liveData.removeObserver(this)
    }
}
