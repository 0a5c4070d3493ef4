package com.utils.antivirustoolkit.ui.sensor_calibration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.AppRepository
import events.Event
import app.sensors.SensorType
import com.utils.antivirustoolkit.data.models.SensorModel
import kotlinx.coroutines.launch

/**
 * Common part of the calibration screens' view models. Each sample (a changed sensor reading, a
 * touch, a step) moves [progress] on by 100 / [samplesNeeded] percent. At 100 the screen (or
 * [sampleEach]) runs CalibrationTask, which calls [markCalibrated]: the sensor's row is written as
 * calibrated and [calibrated] gets an Event with the sensor as it was pending, which the screen's
 * observer (ActionDispatcher / FunctionDispatcher) turns into the next step.
 */
abstract class SensorStepViewModel(
    val repository: AppRepository,
    val sensorType: SensorType,
    private val samplesNeeded: Int = 20
) : ViewModel() {
    // Null until the calibration has run; the next button is enabled on null or true.
    val calibrationState = MutableLiveData<Boolean?>()
    val progress = MutableLiveData(0)
    val calibrated = MutableLiveData<Event<SensorModel>>()
    private var samples = 0
    private var marking = false
    private val sources = ArrayList<Pair<LiveData<Float>, Observer<Float>>>()

    /** Counts one sample; true when this one completes the calibration. */
    fun addSample(): Boolean {
        if (samples >= samplesNeeded) return false
        samples++
        progress.value = samples * 100 / samplesNeeded
        return samples == samplesNeeded
    }

    /** One sample; the last one launches CalibrationTask [kind]. */
    fun sample(kind: Int) {
        if (addSample()) viewModelScope.launch(block = CalibrationTask(this, null, kind))
    }

    /**
     * Every changed value of [source] is a sample; the last one launches CalibrationTask [kind]
     * (a negative kind leaves that to the screen).
     */
    protected fun sampleEach(source: LiveData<Float>, kind: Int) {
        var last: Float? = null
        val observer = Observer<Float> { value ->
            if (value != last) {
                last = value
                if (kind >= 0) sample(kind) else addSample()
            }
        }
        source.observeForever(observer)
        sources.add(source to observer)
    }

    suspend fun markCalibrated() {
        if (marking) return
        marking = true
        val now = System.currentTimeMillis()
        val type = sensorType.toString()
        repository.sensorFlow(SensorModel(type, true, now, now)).collect { }
        calibrationState.value = true
        calibrated.value = Event(SensorModel(type, false, now, 0L))
    }

    override fun onCleared() {
        sources.forEach { (source, observer) -> source.removeObserver(observer) }
    }
}
