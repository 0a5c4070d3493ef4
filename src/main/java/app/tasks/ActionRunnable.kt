/*
 * Dispatches on an integer task id to one of many unrelated deferred actions, casting the captured
 * target and argument to whatever that branch expects. Several branches hand a listener to
 * LifecycleUtils.runWhenResumed together with a fragment's view lifecycle owner. Other branches
 * build serialization metadata, launch the system folder picker, open a move-to-folder dialog, or
 * route between sensor calibration screens. The calibration listener branches take another
 * ActionRunnable as their argument, so one instance can wrap another and defer it. Only branches 1
 * and 7 return a built object, and every other branch returns Unit.
 */
package app.tasks

import com.utils.antivirustoolkit.data.file_manager.details.PasteCallback

import activities.FileListAction
import activities.FileManagerActivity
import activities.UiRunnable
import filelist.FileListAdapter
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import util.LifecycleUtils
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.file_manager.details.FileManagerDetailsFragment
import com.utils.antivirustoolkit.data.models.SensorModel
import com.utils.antivirustoolkit.ui.intro.IntroProgressFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.accelerometer.CalibrationAccelerometerFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.compass.CalibrationCompassFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.gyroscope.CalibrationGyroscopeFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.light.CalibrationLightFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.pixel_screen.CalibrationPixelFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.proximity.CalibrationProxomityFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.step.CalibrationStepFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.touch_screen.CalibrationTouchScreenFragment
import config.ConfigUtils
import descriptors.SerialDescriptor
import descriptors.SerialKind
import dialogs.MoveToFolderDialog
import handlers.ActivityHandler
import json.JsonConfig
import json.NamingStrategy
import json.SerialNameAlias
import jsonvalidation.JsonNamesValidator
import kotlinx.serialization.json.internal.JsonException
import paths.PathUtils
import app.sensors.SensorType
import serializers.EnumDescriptor
import serializers.SerialBuilderImpl
import storage.StoragePathUtils
import storage.StorageUtils
import utils.ToastUtils

/**
 * Runs one of several deferred actions selected by [taskId], using the captured [target] and [argument].
 */
class ActionRunnable(
    val taskId: Int,
    val target: Any?,
    val argument: Any?
) : () -> Any? {

    /**
     * Nothing checks that taskId, target and argument belong together. A mismatch shows up as a
     * ClassCastException from the first cast in the chosen branch. The declared return type is
     * non-null Any, although the implemented function type allows null.
     */
    override operator fun invoke(): Any {
        // Any id without its own branch goes to the else branch, including negative ids and ids
        // above 23, and is treated as an ActivityHandler bind-and-update.
        when (taskId) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val self = target as FileManagerDetailsFragment
                // At run time this cast checks only that the argument is a zero-parameter
                // function. The declared return type is erased and is not verified.
                val listener = argument as () -> Any?
                // The listener is passed to LifecycleUtils.runWhenResumed together with the fragment's view lifecycle
                // owner. Reading viewLifecycleOwner throws IllegalStateException if the fragment
                // has no view.
                LifecycleUtils.runWhenResumed(self.viewLifecycleOwner) {
                    listener.invoke()
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST") val self = target as EnumDescriptor
                val name = argument as String
                // The builder is sized from the enum's value count. For an enum with values A and
                // B, the builder gets a count of 2 and then the elements "A" and "B".
                val result = SerialBuilderImpl(name, self.values.size)

                for (enumValue in self.values) {
                    // Elements are added in the same order as self.values, and each is added with
                    // a false flag.
                    result.addElement(enumValue.name, false)
                }

                // The builder object itself is returned rather than anything built from it, so the
                // caller receives a SerialBuilderImpl.
                return result
            }
            2 -> {
                @Suppress("UNCHECKED_CAST") val self = target as Activity
                val currentPath = argument as String

                // ACTION_OPEN_DOCUMENT_TREE asks the system to let the user choose a directory.
                // The result comes back to the activity's onActivityResult.
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                // The extra is passed as a raw string key rather than a named constant.
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true)

                // These three lookups all start from the same path string, and together they
                // produce the document id that the picker should open at.
                val volumeId = StorageUtils.getVolumeId(self, currentPath)
                val baseUri = StoragePathUtils.getBasePath(self, currentPath)
                val relativePath = PathUtils.getRelativePath(self, baseUri, currentPath)
                // The id joins the volume and the relative path with a colon. For example, volume
                // "primary" and relative path "Download/Books" give "primary:Download/Books".
                val documentId = "$volumeId:$relativePath"
                // The tree URI is rooted at the volume itself ("$volumeId:") in the external
                // storage documents authority. The document URI then points inside that tree at
                // the current folder.
                val uri =
                    DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "$volumeId:"), documentId)
                // This string key is the one DocumentsContract defines for EXTRA_INITIAL_URI. It
                // asks the picker to open at the given location instead of its default.
                intent.putExtra("android.provider.extra.INITIAL_URI", uri)

                try {
                    // Request code 1003 is how the activity will recognise this result, so it must
                    // match the code its result handler checks.
                    self.startActivityForResult(intent, 1003)
                } catch (e: Exception) {
                    // Every failure of the first launch is caught, including
                    // ActivityNotFoundException. The launch is then retried once with a wildcard
                    // MIME type added to the same intent.
                    intent.type = "*/*"
                    try {
                        self.startActivityForResult(intent, 1003)
                    } catch (e: ActivityNotFoundException) {
                        // A second ActivityNotFoundException means no component handled the intent
                        // even with the type set, and the user gets the long system-service
                        // message.
                        ToastUtils.showToast(
                            self,
                            R.string.system_service_disabled,
                            Toast.LENGTH_LONG
                        )
                    } catch (e: Exception) {
                        // Any other second failure shows the generic error message for a short
                        // time.
                        ToastUtils.showToast(
                            self,
                            R.string.unknown_error_occurred,
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            }
            3 -> {
                // This variant sets no initial URI and uses request code 1002. It also records the
                // requested path on the activity.
                @Suppress("UNCHECKED_CAST") val self = target as FileManagerActivity
                val currentpath = argument as String

                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true)
                try {
                    self.startActivityForResult(intent, 1002)
                    // pendingTreePath is assigned only after startActivityForResult returns
                    // without throwing. If the launch fails, the previous value stays in place.
                    self.pendingTreePath = currentpath
                } catch (e: Exception) {
                    intent.type = "*/*"
                    try {
                        self.startActivityForResult(
                            intent,
                            1002
                        )
                        // The retry records the path under the same rule, only after the launch
                        // succeeds.
                        self.pendingTreePath = currentpath
                    } catch (e: ActivityNotFoundException) {
                        ToastUtils.showToast(
                            self,
                            R.string.system_service_disabled,
                            Toast.LENGTH_LONG
                        )
                    } catch (e: Exception) {
                        ToastUtils.showToast(
                            self,
                            R.string.unknown_error_occurred,
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            }
            // The argument must be a one-parameter function, which is wrapped in UiRunnable with
            // id 1. runOnUiThread runs it at once when called on the UI thread and otherwise posts
            // it to that thread.
            4 -> {
                (target as Activity).runOnUiThread(UiRunnable(1, argument as (Any?) -> Any?))
            }
            5 -> {
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationAccelerometerFragment
                val model = argument as SensorModel
                // A null isOk flag counts as not calibrated, so only an explicit true skips
                // straight to finishCalibration.
                if (model.isOk != true) {
                    // Only the first entry of the view model's sensor list is looked at. A null
                    // value or an empty list gives null here, and that leads to finishCalibration.
                    val sensorType = self.mainViewModel.sensors.value?.firstOrNull()

                    if (sensorType != null) {
                        // sensor!! throws NullPointerException if the entry has no sensor name.
                        // valueOf throws IllegalArgumentException unless the name exactly matches
                        // a SensorType constant, so "GYROSCOPE" routes to the gyroscope screen and
                        // "gyroscope" throws.
                        when (SensorType.valueOf(sensorType.sensor!!)) {
                            SensorType.ACCELEROMETER -> {
                                // Each SensorType constant maps to one navigation destination id.
                                // Adding a constant needs a matching branch here and in every
                                // other calibration routing branch.
                                self.findNavController().navigate(R.id.calibrationAccelerometerFragment)
                            }
                            SensorType.GYROSCOPE -> {
                                self.findNavController().navigate(R.id.calibrationGyroscopeFragment)
                            }
                            SensorType.COMPASS -> {
                                self.findNavController().navigate(R.id.calibrationCompassFragment)
                            }

                            SensorType.LIGHT -> {
                                self.findNavController().navigate(R.id.calibartionLightFragment)
                            }

                            SensorType.PROXIMITY -> {
                                self.findNavController().navigate(R.id.calibrationProxomityFragment)
                            }
                            SensorType.STEP -> {
                                self.findNavController().navigate(R.id.calibrationStepFragment)
                            }
                            SensorType.PIXEL -> {
                                self.findNavController().navigate(R.id.calibrationPixelFragment)
                            }
                            SensorType.TOUCH -> {
                                self.findNavController().navigate(R.id.calibrationTouchScreenFragment)
                            }
                        }
                    } else {
                        // If there is no sensor entry, calibration ends here instead of moving to
                        // another screen.
                        self.finishCalibration()
                    }
                } else {
                    // A model whose isOk is true ends calibration without looking at the sensor
                    // list.
                    self.finishCalibration()
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationAccelerometerFragment
                // The argument must be an ActionRunnable, not just any function. What runs once
                // the view is resumed depends on that nested runnable's taskId, and its return
                // value is discarded.
                val listener = argument as ActionRunnable
                LifecycleUtils.runWhenResumed(self.viewLifecycleOwner) {
                    listener.invoke()
                }
            }
            7 -> {
                // The result maps each alternative JSON name to the index of the element that
                // declares it.
                @Suppress("UNCHECKED_CAST") val self = target as SerialDescriptor
                val json = argument as JsonConfig
                val builder: MutableMap<String, Int> = mutableMapOf()
                val strategy: NamingStrategy? = json.namingStrategy
                // Validation runs before any alias is collected, so if it throws, no map is built.
                JsonNamesValidator.validate(self, json)

                // Maps every alternative name to its element index, rejecting names used twice
                for (i in 0 until self.elementCount()) {
                    // singleOrNull yields null when an element has no SerialNameAlias annotation
                    // or has more than one. In both cases that element's names are skipped
                    // entirely.
                    self.getElementAnnotations(i).filterIsInstance<SerialNameAlias>().singleOrNull()?.names()?.let { names ->
                        for (name in names) {
                            // The kind text only shapes the error message. It is "enum value" for
                            // enum descriptors and "property" otherwise.
                            val kind: String = if (self.kind == SerialKind.ENUM) "enum value" else "property"
                            // A name that repeats throws, whether it repeats within one element's
                            // list or across elements. For example, if element 0 and element 2
                            // both list "id", the exception names element 2 and, through the
                            // stored index, element 0.
                            if (builder.containsKey(name)) {
                                throw JsonException("The suggested name '$name' for $kind ${self.getElementName(i)}" + " is already one of the names for $kind " + "${self.getElementName(builder.getValue(name))} in $self")
                            }
                            // Since duplicates throw before this point, an entry is never
                            // overwritten, and each name keeps the first index it was stored with.
                            builder[name] = i
                        }
                    }
                }
                // An element with no aliases adds nothing. If no element adds a name, the shared
                // empty map is returned instead of the empty mutable builder.
                return if (builder.isNotEmpty()) builder else emptyMap<String, Int>()
            }
            8 -> {
                val self = target as FileListAdapter
                val afterPaste = argument as PasteCallback
                // All selected items are moved together, but only the first one decides the
                // destination.
                val files = self.selectedItems
                // files[0] throws IndexOutOfBoundsException when selectedItems is empty, so this task
                // needs at least one file.
                val file = files[0]
                // The starting folder for the dialog is the parent of the first selected file. The
                // other files' locations are not consulted.
                val targetPath = PathUtils.getParentPath(file.path)
                val activity = self.activity
                // The hidden-files setting is read from the adapter's activity configuration each
                // time this branch runs.
                val showHidden = ConfigUtils.getConfig(activity).showHidden
                // The action receives the adapter, the first file, the full selection, the target
                // path and the paste callback, so it can act on the whole selection.
                val action = FileListAction(self, file, files, targetPath, afterPaste)
                // The constructed MoveToFolderDialog is not stored or returned. This branch still
                // returns Unit.
                MoveToFolderDialog(activity, targetPath, showHidden, action)
            }
            9 -> {
                // The routing matches the accelerometer branch. Only the fragment type differs,
                // and the sensor list comes from this fragment's own mainViewModel.
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationCompassFragment
                val model = argument as SensorModel
                if (model.isOk != true) {
                    val sensorType = self.mainViewModel.sensors.value?.firstOrNull()

                    if (sensorType != null) {
                        // The same exact-name rule applies: a null sensor name or an unknown name
                        // throws before any navigation happens.
                        when (SensorType.valueOf(sensorType.sensor!!)) {
                            SensorType.ACCELEROMETER -> {
                                self.findNavController().navigate(R.id.calibrationAccelerometerFragment)
                            }
                            SensorType.GYROSCOPE -> {
                                self.findNavController().navigate(R.id.calibrationGyroscopeFragment)
                            }
                            SensorType.COMPASS -> {
                                self.findNavController().navigate(R.id.calibrationCompassFragment)
                            }
                            SensorType.LIGHT -> {
                                self.findNavController().navigate(R.id.calibartionLightFragment)
                            }
                            SensorType.PROXIMITY -> {
                                self.findNavController().navigate(R.id.calibrationProxomityFragment)
                            }
                            SensorType.STEP -> {
                                self.findNavController().navigate(R.id.calibrationStepFragment)
                            }
                            SensorType.PIXEL -> {
                                self.findNavController().navigate(R.id.calibrationPixelFragment)
                            }
                            SensorType.TOUCH -> {
                                self.findNavController().navigate(R.id.calibrationTouchScreenFragment)
                            }
                        }
                    } else {
                        // If the list is missing or empty, the compass screen also finishes
                        // calibration rather than navigating.
                        self.finishCalibration()
                    }
                } else {
                    self.finishCalibration()
                }
            }
            10 -> {
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationCompassFragment
                // As with the accelerometer variant, the nested runnable is run later, once this
                // fragment's view lifecycle is resumed.
                val listener = argument as ActionRunnable
                LifecycleUtils.runWhenResumed(self.viewLifecycleOwner) {
                    listener.invoke()
                }
            }
            11 -> {
                // This is the gyroscope copy of the routing. The isOk check, the first-entry
                // lookup and the fallback to finishCalibration all behave the same way.
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationGyroscopeFragment
                val model = argument as SensorModel
                if (model.isOk != true) {
                    val sensorType = self.mainViewModel.sensors.value?.firstOrNull()

                    if (sensorType != null) {
                        // An unmatched or null sensor name throws here, just as it does in the
                        // other copies.
                        when (SensorType.valueOf(sensorType.sensor!!)) {
                            SensorType.ACCELEROMETER -> {
                                self.findNavController().navigate(R.id.calibrationAccelerometerFragment)
                            }
                            SensorType.GYROSCOPE -> {
                                self.findNavController().navigate(R.id.calibrationGyroscopeFragment)
                            }
                            SensorType.COMPASS -> {
                                self.findNavController().navigate(R.id.calibrationCompassFragment)
                            }
                            SensorType.LIGHT -> {
                                self.findNavController().navigate(R.id.calibartionLightFragment)
                            }
                            SensorType.PROXIMITY -> {
                                self.findNavController().navigate(R.id.calibrationProxomityFragment)
                            }
                            SensorType.STEP -> {
                                self.findNavController().navigate(R.id.calibrationStepFragment)
                            }
                            SensorType.PIXEL -> {
                                self.findNavController().navigate(R.id.calibrationPixelFragment)
                            }
                            SensorType.TOUCH -> {
                                self.findNavController().navigate(R.id.calibrationTouchScreenFragment)
                            }
                        }
                    } else {
                        self.finishCalibration()
                    }
                } else {
                    self.finishCalibration()
                }
            }
            12 -> {
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationGyroscopeFragment
                // The nested runnable's taskId decides which action runs after resume, and the
                // result is dropped.
                val listener = argument as ActionRunnable
                LifecycleUtils.runWhenResumed(self.viewLifecycleOwner) {
                    listener.invoke()
                }
            }
            13 -> {
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationLightFragment
                // The light screen differs from the other calibration branches. It leaves the
                // choice of destination to the fragment's own navigateToSensor.
                val model = argument as SensorModel
                if (model.isOk != true) {
                    val sensorType = self.mainViewModel.sensors.value?.firstOrNull()

                    // Both arms pass along the looked-up value, so this is the same as calling
                    // navigateToSensor(sensorType). When there is no sensor, null is passed and
                    // finishCalibration is not called here.
                    if (sensorType != null) {
                        self.navigateToSensor(sensorType)
                    } else {
                        self.navigateToSensor(null)
                    }
                } else {
                    // Only a model explicitly marked OK finishes calibration directly from the
                    // light screen.
                    self.finishCalibration()
                }
            }
            14 -> {
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationLightFragment
                // The cast requires an ActionRunnable, so a plain function passed here fails with
                // ClassCastException.
                val listener = argument as ActionRunnable
                LifecycleUtils.runWhenResumed(self.viewLifecycleOwner) {
                    listener.invoke()
                }
            }
            15 -> {
                // This is the pixel screen copy of the shared routing. A false or null isOk
                // continues to the first listed sensor's screen.
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationPixelFragment
                val model = argument as SensorModel
                if (model.isOk != true) {
                    val sensorType = self.mainViewModel.sensors.value?.firstOrNull()

                    if (sensorType != null) {
                        // The destination depends only on the first sensor's name, not on which
                        // screen is current. If that name is PIXEL, the navigation targets the
                        // pixel destination again.
                        when (SensorType.valueOf(sensorType.sensor!!)) {
                            SensorType.ACCELEROMETER -> {
                                self.findNavController().navigate(R.id.calibrationAccelerometerFragment)
                            }
                            SensorType.GYROSCOPE -> {
                                self.findNavController().navigate(R.id.calibrationGyroscopeFragment)
                            }
                            SensorType.COMPASS -> {
                                self.findNavController().navigate(R.id.calibrationCompassFragment)
                            }
                            SensorType.LIGHT -> {
                                self.findNavController().navigate(R.id.calibartionLightFragment)
                            }
                            SensorType.PROXIMITY -> {
                                self.findNavController().navigate(R.id.calibrationProxomityFragment)
                            }
                            SensorType.STEP -> {
                                self.findNavController().navigate(R.id.calibrationStepFragment)
                            }
                            SensorType.PIXEL -> {
                                self.findNavController().navigate(R.id.calibrationPixelFragment)
                            }
                            SensorType.TOUCH -> {
                                self.findNavController().navigate(R.id.calibrationTouchScreenFragment)
                            }
                        }
                    } else {
                        self.finishCalibration()
                    }
                } else {
                    self.finishCalibration()
                }
            }
            16 -> {
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationPixelFragment
                // The nested runnable waits until this fragment's view lifecycle is resumed.
                val listener = argument as ActionRunnable
                LifecycleUtils.runWhenResumed(self.viewLifecycleOwner) {
                    listener.invoke()
                }
            }
            17 -> {
                // This is the proximity copy of the routing, with the same throwing and fallback
                // rules as the other fragment copies.
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationProxomityFragment
                val model = argument as SensorModel
                if (model.isOk != true) {
                    val sensorType = self.mainViewModel.sensors.value?.firstOrNull()

                    if (sensorType != null) {
                        // The destination is chosen from the first sensor entry only, using an
                        // exact name match.
                        when (SensorType.valueOf(sensorType.sensor!!)) {
                            SensorType.ACCELEROMETER -> {
                                self.findNavController().navigate(R.id.calibrationAccelerometerFragment)
                            }
                            SensorType.GYROSCOPE -> {
                                self.findNavController().navigate(R.id.calibrationGyroscopeFragment)
                            }
                            SensorType.COMPASS -> {
                                self.findNavController().navigate(R.id.calibrationCompassFragment)
                            }
                            SensorType.LIGHT -> {
                                self.findNavController().navigate(R.id.calibartionLightFragment)
                            }
                            SensorType.PROXIMITY -> {
                                self.findNavController().navigate(R.id.calibrationProxomityFragment)
                            }
                            SensorType.STEP -> {
                                self.findNavController().navigate(R.id.calibrationStepFragment)
                            }
                            SensorType.PIXEL -> {
                                self.findNavController().navigate(R.id.calibrationPixelFragment)
                            }
                            SensorType.TOUCH -> {
                                self.findNavController().navigate(R.id.calibrationTouchScreenFragment)
                            }
                        }
                    } else {
                        self.finishCalibration()
                    }
                } else {
                    self.finishCalibration()
                }
            }
            18 -> {
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationProxomityFragment
                // This works the same way as the other calibration listener branches, wrapping a
                // nested ActionRunnable.
                val listener = argument as ActionRunnable
                LifecycleUtils.runWhenResumed(self.viewLifecycleOwner) {
                    listener.invoke()
                }
            }
            19 -> {
                // This is the step counter copy of the routing. Only an explicit true in isOk
                // skips the lookup.
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationStepFragment
                val model = argument as SensorModel
                if (model.isOk != true) {
                    val sensorType = self.mainViewModel.sensors.value?.firstOrNull()

                    if (sensorType != null) {
                        // A null sensor name throws NullPointerException, and an unknown name
                        // throws IllegalArgumentException.
                        when (SensorType.valueOf(sensorType.sensor!!)) {
                            SensorType.ACCELEROMETER -> {
                                self.findNavController().navigate(R.id.calibrationAccelerometerFragment)
                            }
                            SensorType.GYROSCOPE -> {
                                self.findNavController().navigate(R.id.calibrationGyroscopeFragment)
                            }
                            SensorType.COMPASS -> {
                                self.findNavController().navigate(R.id.calibrationCompassFragment)
                            }
                            SensorType.LIGHT -> {
                                self.findNavController().navigate(R.id.calibartionLightFragment)
                            }
                            SensorType.PROXIMITY -> {
                                self.findNavController().navigate(R.id.calibrationProxomityFragment)
                            }
                            SensorType.STEP -> {
                                self.findNavController().navigate(R.id.calibrationStepFragment)
                            }
                            SensorType.PIXEL -> {
                                self.findNavController().navigate(R.id.calibrationPixelFragment)
                            }
                            SensorType.TOUCH -> {
                                self.findNavController().navigate(R.id.calibrationTouchScreenFragment)
                            }
                        }
                    } else {
                        self.finishCalibration()
                    }
                } else {
                    self.finishCalibration()
                }
            }
            20 -> {
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationStepFragment
                // Reading viewLifecycleOwner here requires the fragment to have a view at the
                // moment this runnable is invoked.
                val listener = argument as ActionRunnable
                LifecycleUtils.runWhenResumed(self.viewLifecycleOwner) {
                    listener.invoke()
                }
            }
            21 -> {
                // This is the touch screen copy of the routing, which keeps the same fallback to
                // finishCalibration when no sensor entry exists.
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationTouchScreenFragment
                val model = argument as SensorModel
                if (model.isOk != true) {
                    val sensorType = self.mainViewModel.sensors.value?.firstOrNull()

                    if (sensorType != null) {
                        // Every SensorType constant handled in the other copies is handled here
                        // too, each with the same destination.
                        when (SensorType.valueOf(sensorType.sensor!!)) {
                            SensorType.ACCELEROMETER -> {
                                self.findNavController().navigate(R.id.calibrationAccelerometerFragment)
                            }
                            SensorType.GYROSCOPE -> {
                                self.findNavController().navigate(R.id.calibrationGyroscopeFragment)
                            }
                            SensorType.COMPASS -> {
                                self.findNavController().navigate(R.id.calibrationCompassFragment)
                            }
                            SensorType.LIGHT -> {
                                self.findNavController().navigate(R.id.calibartionLightFragment)
                            }
                            SensorType.PROXIMITY -> {
                                self.findNavController().navigate(R.id.calibrationProxomityFragment)
                            }
                            SensorType.STEP -> {
                                self.findNavController().navigate(R.id.calibrationStepFragment)
                            }
                            SensorType.PIXEL -> {
                                self.findNavController().navigate(R.id.calibrationPixelFragment)
                            }
                            SensorType.TOUCH -> {
                                self.findNavController().navigate(R.id.calibrationTouchScreenFragment)
                            }
                        }
                    } else {
                        self.finishCalibration()
                    }
                } else {
                    self.finishCalibration()
                }
            }
            22 -> {
                @Suppress("UNCHECKED_CAST") val self = target as CalibrationTouchScreenFragment
                // The nested runnable's own taskId determines what runs once the fragment is
                // resumed.
                val listener = argument as ActionRunnable
                LifecycleUtils.runWhenResumed(self.viewLifecycleOwner) {
                    listener.invoke()
                }
            }
            23 -> {
                @Suppress("UNCHECKED_CAST") val self = target as IntroProgressFragment
                // Unlike the calibration branches, any function is accepted here, not only an
                // ActionRunnable.
                val listener = argument as () -> Any?
                LifecycleUtils.runWhenResumed(self.viewLifecycleOwner) {
                    listener.invoke()
                }
            }
            else -> {
                (target as ActivityHandler).apply {
                    // The same argument is cast to Activity twice and given to bind and then
                    // update, in that order, on the handler.
                    bind(argument as Activity)
                    update(argument as Activity)
                }
            }
        }
        // All branches end here except 1 and 7, which return their built objects early.
        return Unit
    }
}
