package com.utils.antivirustoolkit.ui.sensor_calibration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlin.coroutines.Continuation

/**
 * The calibration coroutine of a sensor screen: [first] is its view model (kinds 0 accelerometer,
 * 1 compass, 2 gyroscope, 3 light, 4 pixel, 5 proximity, 6 step, 7 touch screen); it marks the
 * sensor calibrated.
 */
class CalibrationTask(
    private val first: Any?,
    private val second: Any?,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(first: Any?, completion: Continuation<*>?, kind: Int) : this(first, null, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        (first as SensorStepViewModel).markCalibrated()
    }
}

/** Kind 9: waits for both results and returns them as a pair. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <A, B> CalibrationTask(
    first: Deferred<A>,
    second: Deferred<B>,
    completion: Continuation<*>?,
    kind: Int
): suspend CoroutineScope.() -> Pair<A, B> = { Pair(first.await(), second.await()) }
