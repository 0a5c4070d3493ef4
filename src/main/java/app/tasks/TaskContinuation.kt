/*
 * Runs one of three suspend blocks chosen by kind. Kind 0 probes the device sensors and collects a
 * sensor-list flow into a shared collector. Kind 1 fetches a reCAPTCHA client and stores it in a
 * holder. Every other kind waits briefly, then repeatedly POSTs data and updates a speed-test
 * state. Each block is a state machine on label: it records the next label before each suspending
 * call and resumes from that branch with the call's result, while firstArg and secondArg are
 * handed unchanged to every copy made by create.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.tasks

import com.utils.antivirustoolkit.ui.dashboard.MainCollectors

import com.utils.antivirustoolkit.ui.dashboard.DashboardViewModel

import android.content.Context
import app.adapter.SensorListFlowCollector
import app.adapter.MultiCaseFunction
import app.recaptcha.RecaptchaClientHolder
import app.sensorcheck.SensorCheckerProvider
import app.sensors.AccelerometerSensor
import app.sensors.CompassSensor
import app.sensors.GyroscopeSensor
import app.sensors.StepSensor
import app.speedtest.SpeedTestState
import app.state.SensorRegistry
import app.sensors.SensorType
import app.toolkit.util.CommonUtils
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaClient
import com.utils.antivirustoolkit.App
import com.utils.antivirustoolkit.data.models.SensorModel
import java.io.OutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Suspend block shared by several coroutines; [kind] selects which one runs.
 */
internal class TaskContinuation(
    @JvmField var firstArg: Any?,
    @JvmField val secondArg: Any?,
    completion: Continuation<*>?,
    @JvmField val kind: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), (Any?, Any?) -> Any? {

    /**
     * The resumption point for invokeSuspend. It is 0 on a fresh copy, and any value a kind does
     * not handle throws IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Builds a fresh copy for a new run. Every kind keeps the captured firstArg and ignores value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Kinds 0 and 1 are copied as they are, and any other kind becomes 6. A copy of kind 4
        // therefore runs as kind 6, which still takes the upload branch, since invokeSuspend
        // treats every kind other than 0 and 1 alike.
        return when (kind) {
            0 -> TaskContinuation(firstArg, secondArg, completion, 0)
            1 -> TaskContinuation(firstArg, secondArg, completion, 1)
            else -> TaskContinuation(firstArg, secondArg, completion, 6)
        }
    }

    /**
     * p2 must be the completion continuation. A new copy is started with a successful Unit result,
     * so it begins at label 0 and this instance's label stays untouched.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as TaskContinuation).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                // At label 0 the list and flow are built, at label 1 the flow arrives as the
                // resumed result, and at label 2 collection has finished.
                val sensorsFlow: Any? = when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(result)
                        val sensorList = ArrayList<SensorModel>()
                        // When context is null, the four specific branches are skipped and every
                        // sensor type is added by the final else without any check.
                        val context = secondArg as Context?
                        for (sensorType in SensorType.values()) {
                            if (sensorType === SensorType.ACCELEROMETER && context != null) {
                                AccelerometerSensor.repository
                                val checker = SensorCheckerProvider.checker
                                // Each branch calls check on the shared checker with its own
                                // number, then reads hasSensor straight away. That flag decides
                                // whether the type is listed.
                                checker.check(context, 10)
                                if (checker.hasSensor) {
                                    sensorList.add(SensorModel(sensorType.toString(), false, 0L, 0L))
                                }
                            } else if (sensorType === SensorType.GYROSCOPE && context != null) {
                                GyroscopeSensor.repository
                                val checker = SensorCheckerProvider.checker
                                checker.check(context, 9)
                                if (checker.hasSensor) {
                                    sensorList.add(SensorModel(sensorType.toString(), false, 0L, 0L))
                                }
                            } else if (sensorType === SensorType.COMPASS && context != null) {
                                // The compass is always listed when a context exists, and it is
                                // never checked. SensorRegistry.sensor is replaced by a new
                                // CompassSensor on each run.
                                SensorRegistry.sensor = CompassSensor(context, MultiCaseFunction(28))
                                sensorList.add(SensorModel(sensorType.toString(), false, 0L, 0L))
                            } else if (sensorType === SensorType.STEP && context != null) {
                                StepSensor.repository
                                val checker = SensorCheckerProvider.checker
                                checker.check(context, 18)
                                if (checker.hasSensor) {
                                    sensorList.add(SensorModel(sensorType.toString(), false, 0L, 0L))
                                }
                            } else {
                                // Types other than the four handled above are listed
                                // unconditionally, each with false and zero values.
                                sensorList.add(SensorModel(sensorType.toString(), false, 0L, 0L))
                            }
                        }
                        // firstArg must be the DashboardViewModel for kind 0, and its repository feeds
                        // the flow.
                        val repository = (this.firstArg as DashboardViewModel).repository
                        label = 1
                        // The flow is cold, so SensorListFlowCollector does not run until
                        // collection starts below. flowOn moves its emissions to Dispatchers.IO.
                        val createdFlow: Any? = flow(
                            SensorListFlowCollector(
                                0,
                                repository,
                                sensorList
                            ) as suspend FlowCollector<Any?>.() -> Unit
                        ).flowOn(Dispatchers.IO)
                        if (createdFlow === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        createdFlow
                    }
                    // On resumption the flow arrives as the result value, and a failed result is
                    // rethrown first.
                    1 -> {
                        CommonUtils.throwIfFailure(result)
                        result.getOrNull()
                    }
                    // Collection has finished at this point, so the coroutine completes with Unit.
                    2 -> {
                        CommonUtils.throwIfFailure(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Label 2 is set before collecting, so that a suspended collect resumes into the
                // finishing branch.
                label = 2
                // Collects into the shared MainCollectors.sensorsCollector. This returns
                // COROUTINE_SUSPENDED to the caller if collection suspends, and Unit otherwise.
                return if (suspend {
                        (sensorsFlow as Flow<Any?>).collect(MainCollectors.sensorsCollector)
                    }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                ) COROUTINE_SUSPENDED else Unit
            }

            // For kind 1, firstArg must be the App and secondArg the String passed to
            // Recaptcha.fetchClient.
            1 -> {
                val client: Any? = when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(result)
                        // Any exception from starting the fetch ends the coroutine with Unit, and
                        // RecaptchaClientHolder.client keeps its previous value.
                        try {
                            label = 1
                            val fetched = suspend {
                                Recaptcha.fetchClient(
                                    (this.firstArg as App),
                                    this.secondArg as String
                                )
                            }.startCoroutineUninterceptedOrReturn(this)
                            if (fetched === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            fetched
                        } catch (e: Exception) {
                            return Unit
                        }
                    }
                    // On resumption the fetched client is the result. A failed fetch is rethrown
                    // by throwIfFailure and caught, so it also ends with Unit.
                    1 -> {
                        try {
                            CommonUtils.throwIfFailure(result)
                            result.getOrNull()
                        } catch (e: Exception) {
                            return Unit
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // If the value is not a RecaptchaClient, null included, the cast throws and the
                // exception is swallowed. The holder is then left unchanged.
                try {
                    RecaptchaClientHolder.client = client as RecaptchaClient
                } catch (e2: Exception) {
                }
                return Unit
            }

            else -> {
                // For upload kinds, firstArg must be the target URL and secondArg the
                // SpeedTestState that holds startTime, testDuration and currentSpeed.
                val speedTestState = this.secondArg as SpeedTestState
                when (label) {
                    0 -> {
                        CommonUtils.throwIfFailure(result)
                        label = 1
                        // Waits 100 ms before the first request. Label 1 is set first, so a
                        // resumed delay lands in the branch that only checks the result and then
                        // falls through to the loop.
                        if (suspend { delay(100L) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        CommonUtils.throwIfFailure(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Uploads 150 KB chunks until the test duration has passed or a request fails.
                val bArr = ByteArray(153600)
                // Declared outside the loop; each iteration closes its own stream and connection in
                // finally, so none stays open after a later iteration or a failed request.
                var outputStream: OutputStream? = null
                var elapsed: Double
                var openConnection: HttpURLConnection
                // Repeats until elapsed exceeds testDuration or the shared uploadStopped flag is set. An
                // I/O exception from any request leaves the loop by propagating out.
                do {
                    // A new connection is opened for every 150 KB request.
                    openConnection = (this.firstArg as URL).openConnection() as HttpURLConnection
                    try {
                        openConnection.doOutput = true
                        openConnection.requestMethod = "POST"
                        openConnection.setRequestProperty("Connection", "Keep-Alive")
                        openConnection.connect()
                        outputStream = openConnection.outputStream
                        outputStream?.write(bArr, 0, 153600)
                        outputStream?.flush()
                        // Reading responseCode blocks until the server replies, so each iteration
                        // covers a full send and response.
                        val responseCode = openConnection.responseCode
                        val currentTimeMillis = System.currentTimeMillis()
                        elapsed = 0.0
                        if (responseCode == 200) {
                            // uploadedKb is shared through the class and only ever increased here,
                            // so the total carries over from earlier runs unless it is reset
                            // elsewhere.
                            SpeedTestState.uploadedKb += 150
                            val uploadedKb = SpeedTestState.uploadedKb
                            // Seconds are counted from speedTestState.startTime, not from the
                            // start of this loop, so the reported rate covers all data since that
                            // start.
                            val seconds = (currentTimeMillis - speedTestState.startTime) / 1000.0
                            if (uploadedKb >= 0) {
                                // The total in KB is divided by 1000, multiplied by 8 and divided
                                // by the seconds. For example, 150 KB after 0.7 s gives 0.15 × 8 /
                                // 0.7 ≈ 1.714, which is stored as 1.71. 1500 KB after 2.0 s gives
                                // 6.0.
                                val round = ((uploadedKb / 1000.0) * 8) / seconds
                                speedTestState.currentSpeed = try {
                                    // BigDecimal rejects NaN and infinity. When seconds is 0.0,
                                    // the division yields infinity, the constructor throws, and
                                    // the catch stores 0.0.
                                    BigDecimal(round).setScale(
                                        2,
                                        RoundingMode.HALF_UP
                                    ).toDouble()
                                } catch (e3: Exception) {
                                    0.0
                                }
                            } else {
                                // A negative counter is reported as a speed of 0.0 rather than
                                // computed.
                                speedTestState.currentSpeed = 0.0
                            }
                            // elapsed only advances on a 200 reply. Any other code sets uploadStopped
                            // instead, which ends the loop.
                            elapsed = seconds
                        } else {
                            // uploadStopped is read through the class rather than this instance, so setting
                            // it also ends any other loop that checks it.
                            SpeedTestState.uploadStopped = true
                            openConnection.responseMessage.toString()
                        }
                    } finally {
                        outputStream?.close()
                        openConnection.disconnect()
                    }
                } while (!(elapsed > speedTestState.testDuration) && !SpeedTestState.uploadStopped)
                // Reached once the duration has passed or uploadStopped is set. currentSpeed keeps
                // the last value computed.
                return Unit
            }
        }
    }
}
