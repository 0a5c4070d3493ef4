/*
 * Implements one adapter class that answers many unrelated callback interfaces, with the integer
 * kind set at construction deciding which behaviour applies and the untyped target holding the
 * object that behaviour works on. Constructors fill target with a collection, a worker array, an
 * immutable map copy, a context-derived object or a caller-supplied object, and most methods cast
 * target to the type they expect, so calling a method that does not match the instance's kind ends
 * in a cast failure. Behaviours include copying a stream to a file, writing an HTTP response body
 * into a file at an offset, forwarding a Play services Task outcome, reflective instance creation,
 * serializer registration, Room LiveData queries and calibration progress display.
 */
package app.adapter

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.room.RoomDatabase
import com.bytedance.sdk.component.ud.qdl.bjy
import com.bytedance.sdk.component.ud.qdl.lnr
import com.bytedance.sdk.component.ud.qdl.rdp
import com.bytedance.sdk.component.ud.qdl.ud_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.antivirus.result.AntivirusResultFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.proximity.CalibrationProxomityFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.step.CalibrationStepFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.CalibrationTask
import sections.SectionType
import app.sensors.SensorType
import app.util.HapticFeedback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Kinds fixed by the code are 4 (builder map), 5 (context), 7, 8, 9, 11, 13 and 15 (int
 * constructor) and 24 (worker array), while 21 and 26 select branches; any other kind comes only
 * from the two-argument constructor.
 */
class TaggedAdapter : OnCompleteListener<Any?>, f0.r_2, z.b_2, v1.a_2, i0.j_2, lnr,
    ib.h_2, k3.o_2, listener.SectionListener, app.sensors.CalibrationProgressListener, n2.o_2 {
    /**
     * Returns target unchanged, whatever type the constructor stored.
     */
    override fun a(): Any? = target
    constructor(context: Context) {
        this.kind = 5
        // Kind 5 derives target from the context with a fixed second argument of 1.
        target = a2.m_2(context, 1)
    }

    // Selects which of the merged behaviours this instance provides.
    @JvmField
    val kind: Int

    /**
     * The caller picks both values, so target must have the type that the methods used for this
     * kind will cast it to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Stays null for int kinds outside the when list, and any method that casts it then throws.
     */
    @JvmField
    var target: Any? = null

    /**
     * Checks the exception first, then cancellation, and reads the result last, because
     * Task.getResult throws on a failed task.
     */
    override fun onComplete(task: Task<Any?>) {
        val result = target as qa.m_2
        val exception = task.exception
        if (exception != null) {
            result.resumeWith(n5.a_2.f(exception))
        } else if (task.isCanceled) {
            result.f(null)
        } else {
            result.resumeWith(task.result)
        }
    }

    /**
     * Builds count workers that all share one factory; count 0 gives an empty array and a negative
     * count makes arrayOfNulls throw.
     */
    constructor(count: Int, factory: ThreadFactory) {
        this.kind = 24
        val workers = arrayOfNulls<k9.a_2>(count)
        this.target = workers
        for (index in 0 until count) {
            workers[index] = k9.a_2(0, factory)
        }
    }

    /**
     * Kind 11 nests a kind-9 adapter, which is the TaggedAdapter target that m() casts to for
     * kinds other than 8.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> target = HashSet<Any>()
            8 -> target = f0.b0_2(7)
            9 -> target = f0.n_2(500L)
            11 -> target = TaggedAdapter(9)
            13 -> target = LinkedHashMap<Any?, Any?>()
            15 -> target = ConcurrentHashMap<Any, Any>(16)
        }
    }

    /**
     * Copying builder.a into a new HashMap first means later changes to the builder's map do not
     * show through the unmodifiable view.
     */
    constructor(builder: b0.g0_2) {
        this.kind = 4
        target = Collections.unmodifiableMap(HashMap(builder.a))
    }

    /**
     * Keeps skipping until count bytes are consumed or the stream ends. InputStream.skip may
     * return 0 before the end, so a single read() decides: -1 stops, anything else counts as one
     * skipped byte. For example, with count 10, skips of 4, then 0 plus a successful read, then 5
     * give 4 + 1 + 5 = 10.
     */
    @Throws(IOException::class)
    private fun skip(target: InputStream, count: Long): Long {
        val total = count
        var count = count
        if (count <= 0) return 0

        while (count > 0) {
            var skipped = target.skip(count)
            if (skipped <= 0) {
                if (target.read() == -1) {
                    break
                }

                skipped = 1
            }

            count -= skipped
        }

        // Gives the number of bytes actually skipped, which falls short of the request when the
        // stream ended first.
        return total - count
    }

    /**
     * A miss on either the descriptor or the key returns null.
     */
    fun findSerializer(serialDescriptor: db.g_2, key: hb.n_2): Any? {
        val map = (target as ConcurrentHashMap<Any, Any>)[serialDescriptor] as Map<Any, Any>?
        return map?.get(key)
    }

    /**
     * Valid only for a kind whose target is an InputStream.
     */
    @Throws(IOException::class)
    override fun skip(targetCount: Long): Long {
        return skip((target as InputStream), targetCount)
    }

    /**
     * Returns the value previously stored under key, or null if there was none.
     */
    fun putElement(key: String, element: gb.b0_2): gb.m_2? =
        (target as LinkedHashMap<String, Any?>).put(key, element) as gb.m_2?

    override fun n(
        data: Any?,
        file: File,
        options: z.i_2,
    ): Boolean {
        // Copies the stream into file through a 65536-byte array obtained from byteArrayPool.c,
        // and the array is passed to byteArrayPool.g on every exit path.
        val inputStream = data as InputStream
        val byteArrayPool = target as c0.g_2
        var result = false
        val buffer = byteArrayPool.c(ByteArray::class.java, 65536) as ByteArray
        var os: OutputStream? = null
        val tag = "StreamEncoder"

        try {
            os = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(buffer)
                if (read != -1) {
                    os.write(buffer, 0, read)
                } else {
                    break
                }
            }

            os.close()
            // Set only after the whole stream is written and the first close succeeds, so an
            // IOException from writing or closing returns false.
            result = true

            try {
                os.close()
            } catch (_: IOException) {
            }
            byteArrayPool.g(buffer)
            return result

        } catch (e: IOException) {
            Log.isLoggable(tag, Log.DEBUG)

            if (os != null) {
                try {
                    os.close()
                } catch (_: IOException) {
                }
            }
            byteArrayPool.g(buffer)
            return result
        } catch (e: Throwable) {
            if (os != null) {
                try {
                    os.close()
                } catch (_: IOException) {
                }
            }

            byteArrayPool.g(buffer)
            throw e
        }
    }

    /**
     * Kind 8 passes its f0.b0_2 target with 1 to f0.c, and every other kind expects target to be a
     * TaggedAdapter, as kind 11 builds.
     */
    override fun m(multiFactory: f0.y_2): f0.q_2? {
        return when (kind) {
            8 -> f0.c(target as f0.b0_2, 1)
            else -> {
                g0.a_2(target as TaggedAdapter)
            }
        }
    }

    /**
     * g, o, d, h and b all forward to the ib.g_2 target with true as the last argument, and d and
     * h first wrap their provider or serializer.
     */
    override fun g(type: ka.c, callback: da.l_2) {
        val it: ib.g_2 = this.target as ib.g_2
        it.c(type, callback, true)
    }

    override fun o(type: ka.c, callback: da.l_2) {
        val it: ib.g_2 = this.target as ib.g_2
        it.e(type, callback, true)
    }

    override fun d(kClass: ka.c, provider: da.l_2) {
        val it: ib.g_2 = this.target as ib.g_2
        val wrapped = ib.b_2(provider)
        it.i(kClass, wrapped, true)
    }

    override fun h(type: ka.c, serializer: bb.c) {
        val it: ib.g_2 = this.target as ib.g_2
        val wrapped = ib.a_2(serializer)
        it.i(type, wrapped, true)
    }

    override fun b(type: ka.c, valueType: ka.c, serializer: bb.c) {
        val it: ib.g_2 = this.target as ib.g_2
        it.f(type, valueType, serializer, true)
    }

    /**
     * A null response is passed to i1.b_2.c with code 30002. Otherwise response.mml() is stored in
     * target.h, and when it is false, the response's lnr() and mzz() values are passed to i1.b_2.c
     * instead of reading a body.
     */
    override fun qdl(call: ud_2, response: rdp?) {
        val target = this.target as i1.b_2
        if (response != null) {
            var inputStream: InputStream? = null
            var responsebody: bjy? = null
            try {
                target.h = response.mml()
                if (!target.h) {
                    i1.b_2.c(target, response.lnr(), response.mzz())
                } else {
                    responsebody = response.mo()
                    if (target.h && responsebody != null) {
                        // The loop below compares bytes read against a minus e, and the finally
                        // block compares c.length() against a.
                        target.a = responsebody.qdl() + target.e
                        inputStream = responsebody.lnr()
                    }
                    if (inputStream != null) {
                        // The buffer fills across several reads through offset and is written out
                        // only when it is full or the expected total has arrived. For example,
                        // with e = 0 and a = 10000, reaching a readTotal of 8192 writes 8192 bytes
                        // at position 0, and the remaining 1808 are written at position 8192.
                        val readByte = ByteArray(8192)
                        var position = target.e
                        var readTotal = 0L
                        var offset = 0
                        while (true) {
                            val read = inputStream.read(readByte, offset, 8192 - offset)
                            if (read == -1) {
                                break
                            }
                            offset += read
                            readTotal += read.toLong()
                            val isUpdate = readTotal % 8192L == 0L || readTotal == target.a - target.e
                            target.j.yt()
                            target.j.jtx()
                            if (isUpdate) {
                                // Holding the lock on b keeps the seek and the write together, so
                                // other writers to the same file cannot interleave. A failed write
                                // leaves the loop and is reported through the catch below.
                                synchronized(target.b) {
                                    //将内存中的数据update到file中
                                    val file = target.i
                                    val seekPosition = position.toInt()
                                    target.j.yt()
                                    file.seek(seekPosition.toLong())
                                    file.write(readByte, 0, offset)
                                    position += offset.toLong()
                                }
                                // Resetting offset makes the next read refill the buffer from its
                                // start, which keeps offset equal to readTotal modulo 8192.
                                offset = 0
                            }
                        }
                        target.j.jtx()
                    } else {
                        i1.b_2.c(target, 30003, "input_stream is empty")
                    }
                }
            } catch (throwable: Throwable) {
                // Any failure while reading or writing is reported with code 30001 and the
                // throwable's message.
                i1.b_2.c(target, 30001, throwable.message)
            } finally {
                // The body stream, the body and the response are closed whatever happened.
                // i1.b_2.a runs only when h is set and c.length() equals a, and a throwable raised
                // here is ignored.
                try {
                    inputStream?.close()
                    responsebody?.close()
                    response.close()
                    if (target.h && target.c.length() == target.a) {
                        i1.b_2.a(target)
                    }
                } catch (_: Throwable) {
                }
            }
        } else {
            i1.b_2.c(target, 30002, "response is empty")
        }
    }

    /**
     * A transport failure is reported with code 30000 and the exception's message.
     */
    override fun qdl(call: ud_2, e: IOException) {
        val target = this.target as i1.b_2
        i1.b_2.c(target, 30000, e.message)
    }

    /**
     * The flow is cold, so AppSectionFlowCollector mode 0 runs only on collection, and flowOn
     * moves that upstream work to the IO dispatcher while the collector keeps its own context.
     */
    fun appSectionFlow(m: AppSectionModel): Flow<Any> {
        val flowBuilder = flow<Any>(
            AppSectionFlowCollector(
                0,
                this,
                m
            )
        )
        return flowBuilder.flowOn(Dispatchers.IO)
    }

    /**
     * Same as appSectionFlow, but with mode 1 and a SensorModel.
     */
    fun sensorFlow(model: SensorModel): Flow<Any> {
        val flowBuilder = flow<Any>(
            AppSectionFlowCollector(
                1,
                this,
                model
            )
        )
        return flowBuilder.flowOn(Dispatchers.IO)
    }

    /**
     * Room re-runs SensorQuery for this type's string whenever the sensors table changes while the
     * LiveData is active, and false means the query is not wrapped in a transaction.
     */
    fun createSensorLiveData(sensorType: SensorType): LiveData<*> {
        val dao = (target as TrackingRepository).database.sensorDao()
        val type = sensorType.toString()
        return (dao.db as RoomDatabase).invalidationTracker.createLiveData(
            arrayOf("sensors"),
            false,
            SensorQuery(type, 0)
        )
    }

    /**
     * Kind 26 animates over 300 ms and adds haptic feedback, while every other kind treats target
     * as a CalibrationStepFragment and animates over 500 ms without haptics.
     */
    override fun updateProgress(progress: Int) {
        when (kind) {
            26 -> {
                val fragment = target as CalibrationProxomityFragment
                fragment.binding.progressLayout.progressBar.setProgressWithAnimation(progress.toFloat(), 300L)

                HapticFeedback.notifyProgress(fragment.requireContext())
            }

            else -> {
                ((target as CalibrationStepFragment).binding.progressLayout.progressBar).apply {
                    setProgressWithAnimation(
                        progress.toFloat(), 500L
                    )
                }
            }
        }
    }

    override fun showSection(section: SectionType) {
        // Requires the fragment to be attached to a MainActivity, because a null or different
        // activity makes the cast throw.
        val activity = (target as AntivirusResultFragment).activity as MainActivity
        activity.openSection(section, false)
    }

    override fun startCalibration() {
        val viewModel = (target as CalibrationProxomityFragment).viewModel
        // Running in viewModelScope means the task is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(
            block = CalibrationTask(
                viewModel, null, 5
            )
        )
    }

    /**
     * Kind 21 creates an instance of the Class in target through k3.t_2.a.a, and every other kind
     * calls a no-argument Constructor. Every failure surfaces as a RuntimeException.
     */
    override fun construct(): Any? {
        when (kind) {
            21 -> {
                val rawType = target as Class<*>
                try {
                    val instance = k3.t_2.a.a(rawType)
                    return instance
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of $rawType. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }

            else -> {
                val ctor = target as Constructor<*>
                try {
                    return ctor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + n3.c.b(ctor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // Unwrapping the exception makes the constructor's own exception the cause
                    // rather than the reflection wrapper.
                    throw RuntimeException(
                        ("Failed to invoke constructor '" + n3.c.b(ctor) + "' with no args"),
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    val accessor = n3.c.a
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    /**
     * GONE hides the view and also removes it from layout.
     */
    override fun hidePlaceholder() {
        (target as AntivirusResultFragment).binding.resultView.visibility = View.GONE
    }

    /** Writes the given section rows (insert or replace). */
    suspend fun updateSensorSectionCount(sections: List<AppSectionModel>) =
        (target as TrackingRepository).database.appSectionDao().insertAppSections(sections)

    /**
     * Uses the same invalidation mechanism as createSensorLiveData, but computes with
     * MultiCaseFunction(1) instead of a per-type SensorQuery.
     */
    fun getSensorsLiveData(): LiveData<*> {
        return ((target as TrackingRepository).database.sensorDao().db as RoomDatabase).invalidationTracker.createLiveData(
            arrayOf("sensors"), false, MultiCaseFunction(1)
        )
    }
}
