/*
 * Runs one of many small, unrelated behaviours through a single invoke(Any?) call, picked by the
 * integer kind fixed at construction. Some branches read whole tables from a SQLite connection
 * into model lists, some configure remote-config or descriptor builders in place, some build a
 * serializer for a class reference, and some act as predicates or formatters. The last branch
 * drives the compass calibration screen through the shared CalibrationHolder references. The
 * instance keeps no state apart from kind, so the caller must pass the argument type that the
 * chosen kind casts to.
 */
package app.adapter

import androidx.lifecycle.viewModelScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.google.android.recaptcha.RecaptchaException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.sensor_calibration.compass.CalibrationCompassFragment

import app.collections.EmptyItems
import app.common.CalibrationHolder
import app.common.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.Pair as BooleanPair
import app.descriptors.DescriptorSupplier
import com.utils.antivirustoolkit.data.file_manager.FileDirItem
import app.json.JsonElement
import app.json.internal.JsonText
import sections.SectionType
import app.attribution.AdjustTracker
import app.reflect.ClassRef
import com.utils.antivirustoolkit.ui.sensor_calibration.CalibrationTask
import app.serialization.ClassChecks
import app.serializers.ClassSerializer
import app.serializers.DescriptorSource
import app.usage.AppData
import app.util.HapticFeedback
import db.DeferredDescriptor
import db.DescriptorBuilder

import java.util.ArrayList

import kotlin.math.abs

/**
 * Single callback class whose behaviour is selected by [kind].
 */
class MultiCaseFunction(val kind : Int) : (Any?) -> Any? {

    /**
     * The argument is never read; every instance made this way gets kind 8, which clears a
     * DescriptorBuilder's attributes.
     */
    constructor(o: DescriptorSource) : this((8))

    /**
     * What p1 must be depends on kind, and a mismatched argument throws ClassCastException at the
     * cast. Side-effect-only kinds return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // Side-effect branches return this value so that every branch yields an Any?.
        val unit = Unit
        return when (kind) {
            0 -> {
                // Kind 0 reads every row of sections into AppSectionModel objects in the order the
                // query returns them.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * from sections")
                try {
                    // Column positions are looked up once, before stepping, and the lookup throws
                    // if the result lacks the named column.
                    val _columnIndexOfSection = getColumnIndexOrThrow(_stmt, "section")
                    val _columnIndexOfAlertCount = getColumnIndexOrThrow(_stmt, "alertCount")
                    val _columnIndexOfLastIssued = getColumnIndexOrThrow(_stmt, "lastIssued")
                    val _columnIndexOfLastFixed = getColumnIndexOrThrow(_stmt, "lastFixed")
                    val _result = ArrayList<AppSectionModel>()
                    // step() advances one row per loop, so an empty table gives an empty list
                    // rather than null.
                    while (_stmt.step()) {
                        val _item: AppSectionModel
                        // Each column is checked with isNull before it is read, so a SQL NULL
                        // becomes a Kotlin null instead of a 0 or an empty value.
                        val _tmpSection: String?
                        if (_stmt.isNull(_columnIndexOfSection)) {
                            _tmpSection = null
                        } else {
                            _tmpSection = _stmt.getText(_columnIndexOfSection)
                        }
                        val _tmpAlertCount: Int?
                        if (_stmt.isNull(_columnIndexOfAlertCount)) {
                            _tmpAlertCount = null
                        } else {
                            // The stored integer is read as a Long and narrowed with toInt(), so a
                            // value outside the Int range wraps around.
                            _tmpAlertCount = _stmt.getLong(_columnIndexOfAlertCount).toInt()
                        }
                        val _tmpLastIssued: Long?
                        if (_stmt.isNull(_columnIndexOfLastIssued)) {
                            _tmpLastIssued = null
                        } else {
                            _tmpLastIssued = _stmt.getLong(_columnIndexOfLastIssued)
                        }
                        val _tmpLastFixed: Long?
                        if (_stmt.isNull(_columnIndexOfLastFixed)) {
                            _tmpLastFixed = null
                        } else {
                            _tmpLastFixed = _stmt.getLong(_columnIndexOfLastFixed)
                        }
                        _item = AppSectionModel(_tmpSection,_tmpAlertCount,_tmpLastIssued,_tmpLastFixed)
                        _result.add(_item)
                    }
                    // Returning from inside try still runs the finally block.
                    return _result
                } finally {
                    // The statement is closed on every path, including when a column lookup or a
                    // row read throws.
                    _stmt.close()
                }
            }

            1 -> {
                // Kind 1 follows the same pattern as kind 0 for the sensors table, producing
                // SensorModel objects.
                val _stmt = (p1 as SQLiteConnection).prepare("SELECT * from sensors")
                try {
                    val _columnIndexOfSensor = getColumnIndexOrThrow(_stmt, "sensor")
                    val _columnIndexOfIsOk = getColumnIndexOrThrow(_stmt, "isOk")
                    val _columnIndexOfLastIssued = getColumnIndexOrThrow(_stmt, "lastIssued")
                    val _columnIndexOfLastFixed = getColumnIndexOrThrow(_stmt, "lastFixed")
                    val _result = ArrayList<SensorModel>()
                    while (_stmt.step()) {
                        val _item: SensorModel
                        val _tmpSensor: String?
                        if (_stmt.isNull(_columnIndexOfSensor)) {
                            _tmpSensor = null
                        } else {
                            _tmpSensor = _stmt.getText(_columnIndexOfSensor)
                        }
                        val _tmpIsOk: Boolean?
                        val _tmp: Int?
                        if (_stmt.isNull(_columnIndexOfIsOk)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getLong(_columnIndexOfIsOk).toInt()
                        }
                        // isOk is stored as an integer: 0 maps to false, any other value (for
                        // example 2) maps to true, and NULL stays null.
                        _tmpIsOk = _tmp?.let { it != 0 }
                        val _tmpLastIssued: Long?
                        if (_stmt.isNull(_columnIndexOfLastIssued)) {
                            _tmpLastIssued = null
                        } else {
                            _tmpLastIssued = _stmt.getLong(_columnIndexOfLastIssued)
                        }
                        val _tmpLastFixed: Long?
                        if (_stmt.isNull(_columnIndexOfLastFixed)) {
                            _tmpLastFixed = null
                        } else {
                            _tmpLastFixed = _stmt.getLong(_columnIndexOfLastFixed)
                        }
                        _item = SensorModel(_tmpSensor,_tmpIsOk,_tmpLastIssued,_tmpLastFixed)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            6 -> {
                val percent = p1 as Double
                // Kinds 6, 13 and 26 all forward the percentage to AdjustTracker in the same way.
                AdjustTracker.trackUsagePercent(percent)
                return unit
            }

            7 -> {
                val e = p1 as RecaptchaException
                unit
            }

            8 ->{
                val classDiscriminator = p1 as DescriptorBuilder
                // This replaces the builder's attributes with the shared empty instance instead of
                // adding to them.
                classDiscriminator.attributes = EmptyItems.INSTANCE
                unit
            }
            9 -> {
                val fragmentActivity = p1 as ClassRef<*>
                // The class reference is first passed to A, and a non-null result from it is
                // returned unchanged.
                var fragmentActivity1 = util.PulseAnimation.A(fragmentActivity)
                if (fragmentActivity1 != null) {
                    return fragmentActivity1
                } else {
                    // ClassSerializer is created only when ClassChecks.isWrappable accepts the
                    // class; otherwise the result is null.
                    fragmentActivity1 = if (ClassChecks.isWrappable(fragmentActivity)) ClassSerializer(fragmentActivity) else null
                    return fragmentActivity1
                }
            }

            10 -> {
                val fragmentActivity = p1 as ClassRef<*>
                var fragmentActivity1 = util.PulseAnimation.A(fragmentActivity)
                if (fragmentActivity1 == null) {
                    // Kind 10 resolves the serializer the same way as kind 9.
                    fragmentActivity1 = if(ClassChecks.isWrappable(fragmentActivity)) ClassSerializer(fragmentActivity) else null
                }
                if(fragmentActivity1 != null) {
                   // Only a non-null result is passed through ToastUtils.wrap, so a null result
                   // stays null.
                   return ToastUtils.wrap(fragmentActivity1)
                }
                return fragmentActivity1
            }

            11 -> {
                val firebaseRemoteConfigSettings = p1 as FirebaseRemoteConfigSettings.Builder
                MainActivity.FIRST_INDEX
                // 60 × 60 gives a minimum fetch interval of 3600 seconds.
                firebaseRemoteConfigSettings.minimumFetchIntervalInSeconds = 60L * 60L // 1시간
                unit
            }

            12 -> {
                val bool = p1 as Boolean
                bool.javaClass
                MainActivity.FIRST_INDEX
                unit
            }

            13 -> {
                val percent = p1 as Double
                MainActivity.FIRST_INDEX
                AdjustTracker.trackUsagePercent(percent)
                return unit
            }

            14 -> {
                val e = p1 as RecaptchaException
                MainActivity.FIRST_INDEX
                unit
            }

            15 -> {
                val firebaseRemoteConfigSettings = p1 as FirebaseRemoteConfigSettings.Builder
                MainActivity.FIRST_INDEX
                firebaseRemoteConfigSettings.minimumFetchIntervalInSeconds = 60L * 60L // 1시간
                // Kind 15 differs from kind 11 only by this 5-second fetch timeout.
                firebaseRemoteConfigSettings.fetchTimeoutInSeconds = 5L
                unit
            }

            16 -> {
                val classDiscriminator = p1 as DescriptorBuilder
                // Five elements are registered on the builder. Each name is paired with a
                // DescriptorSupplier kind in order, from 10 for JsonPrimitive to 14 for JsonArray,
                // and each supplier is wrapped in a DeferredDescriptor rather than used directly.
                DescriptorBuilder.addElement(classDiscriminator, "JsonPrimitive", DeferredDescriptor(DescriptorSupplier(10)))
                DescriptorBuilder.addElement(classDiscriminator, "JsonNull", DeferredDescriptor(DescriptorSupplier(11)))
                DescriptorBuilder.addElement(classDiscriminator, "JsonLiteral", DeferredDescriptor(DescriptorSupplier(12)))
                DescriptorBuilder.addElement(classDiscriminator, "JsonObject", DeferredDescriptor(DescriptorSupplier(13)))
                DescriptorBuilder.addElement(classDiscriminator, "JsonArray", DeferredDescriptor(DescriptorSupplier(14)))
                unit
            }

            17 -> {
                val entry = p1 as Map.Entry<String, JsonElement>
                val keyElement: String = entry.key
                val valueElement: JsonElement = entry.value
                val _result = StringBuilder()
                // The key is written through JsonText.append, while the value is added through its
                // own toString(), with a ':' between them.
                JsonText.append(_result, keyElement)

                return _result.append(':').append(valueElement).toString()
            }

            18 -> {
               val installGooglePlayForInstantApps = p1 as Boolean
                installGooglePlayForInstantApps.javaClass
                unit
            }

            19 -> {
                // Kind 19 is true for every item whose isAudio is false.
                return !(p1 as FileDirItem).isAudio
            }
            20 -> {
                val fileDirItem = p1 as FileDirItem
                // Kotlin's lowercase() uses the invariant locale, so the result does not depend on
                // the device language.
                fileDirItem.title.lowercase()
            }
            21 -> {
                val appData = p1 as AppData
                // This is an exact, case-sensitive match, so "Native" gives false.
                appData.appType == "native"
            }

            22 -> {
                // Kind 22 works on any argument without a cast and is true only for null.
                return p1 == null
            }
            23 -> {
                val appSectionModel = p1 as AppSectionModel
                SectionType.JUNK
                // The comparison is exact and case-sensitive, and a null section gives false.
                appSectionModel.section == "ABOUT"
            }

            24 -> {
                val f = p1 as Float
                f.toFloat()
                // String.format uses the default locale with one decimal place, so 12.34f becomes
                // "12.3", or "12,3" in locales that use a decimal comma. Kind 25 behaves the same
                // way.
                String.format("%.1f", f)
            }

            25 -> {
                val f = p1 as Float
                f.toFloat()
                String.format("%.1f", f)
            }

            26 -> {
                val percent = p1 as Double
                AdjustTracker.trackUsagePercent(percent)
                return unit
            }

            27 -> {
               val e = p1 as RecaptchaException
                unit
            }
            else ->{
                // Every kind not matched above, including 2 through 5, ends here. It expects a
                // Pair whose first value is the azimuth Number and whose second is the progress
                // Number.
                val pair = p1 as BooleanPair<*, *>
                val progress = pair.second

                CalibrationHolder.compassRef?.let { holder ->
                    val newAzimuth = (pair.first as Number).toFloat().toInt()                    // 기기 각도 소수점 제거

                    (holder.fragment as CalibrationCompassFragment).run {
                        val deg = binding.compassView.animate().rotation(newAzimuth.toFloat())
                        // A jump of more than 60 degrees is applied at once instead of animated.
                        // For example, going from 350 to 10 gives a difference of 340, so the
                        // duration is 0 and the dial does not spin the long way round. Smaller
                        // changes animate over 500 ms.
                        if (abs(lastAzimuth - newAzimuth) > 60) deg.duration = 0L
                        else deg.duration = 500L
                        deg.start()
                        // lastAzimuth is updated after the animation starts, so the next call
                        // measures its jump from this reading.
                        lastAzimuth = newAzimuth
                    }
                }

                // When compassRef is null, both UI updates are skipped, but the 95 threshold below
                // is still checked.
                CalibrationHolder.compassRef?.let { holder ->
                    val newProgress = (progress as Number).toInt()
                    val progressBar = (holder.fragment as CalibrationCompassFragment).binding.progressBar
                    progressBar.setProgressWithAnimation(newProgress.toFloat(), 500L)
                }
                // Calibration counts as complete at a progress of 95 or more.
                if ((progress as Number).toInt() >= 95) {
                    // Unregistering the stored listener stops the sensor manager from sending that
                    // listener further sensor events.
                    CalibrationHolder.sensorListener?.let { listener ->
                        listener.sensorManager.unregisterListener(listener)
                    }
                    CalibrationHolder.compassRef?.let { holder ->
                        val compassFrag = holder.fragment as CalibrationCompassFragment
                        // requireContext() throws if the fragment is no longer attached.
                        val context = compassFrag.requireContext()
                        HapticFeedback.notifyUser(context)
                        val viewModel = compassFrag.viewModel
                        // The task runs in viewModelScope, so it is cancelled when the ViewModel
                        // is cleared. CalibrationTask is cast to the suspend block type that
                        // launch expects.
                        viewModel.viewModelScope.launch(block = CalibrationTask(viewModel, null, 1) as suspend CoroutineScope.() -> Unit)
                    }
                }
                // The calibration branch returns Unit whether or not the threshold was reached.
                unit
            }
        }
    }
}
