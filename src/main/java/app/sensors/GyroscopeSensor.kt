package app.sensors

import androidx.lifecycle.MutableLiveData

/**
 * Readings (x, y, z) of the gyroscope screen's sensor (the service's code 9, which the inventory
 * checks); GyroscopeController posts them here.
 */
object GyroscopeSensor {
    val repository = MutableLiveData<List<Float>>()
}
