/*
 * Sends a single argument to one of many small callback bodies, chosen by the integer fixed at
 * construction, so one function type can serve as observer, descriptor builder or result callback
 * in many places. Each branch casts the captured target and the argument to the types it needs,
 * does its work and returns. Several branches fill list adapters or LiveData values of fragments
 * and view models. The four calibration branches move a finished sensor from the unavailable list
 * to the available list, then decide whether an ad runs before the follow-up action. The
 * serialization branches either add elements to a descriptor builder or format one element as its
 * name and serial name.
 */
package app.dispatch

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import filemanager.FolderListAdapter
import bb.PolymorphicSerializer
import app.tasks.ActionRunnable
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.file_manager.FileManagerFragment
import com.utils.antivirustoolkit.data.models.SensorModel
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.permissions.PermissionIntroAFragment
import com.utils.antivirustoolkit.ui.permissions.PermissionRequestFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorCalibrationFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.accelerometer.CalibrationAccelerometerFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.compass.CalibrationCompassFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.gyroscope.CalibrationGyroscopeFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.light.CalibrationLightFragment
import db.DescriptorBuilder
import db.SerialDescriptor
import db.SerialDescriptorImpl
import db.SerialKinds
import com.utils.antivirustoolkit.databinding.SensorCalibrationBinding
import fb.ObjectSerializer
import fb.SerialBuilder
import fb.StringSerializer
import fb.TripleSerializer
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorCalibrationViewModel
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorListAdapter
import gb.ElementNode
import h4.FileManagerActivity
import h4.FileTransferTask
import h4.ResultCallback
import com.utils.antivirustoolkit.ui.sensor_calibration.accelerometer.AccelerometerViewModel
import hb.TreeEncoder
import com.utils.antivirustoolkit.ui.sensor_calibration.compass.CompassViewModel
import j4.ActionListener
import j4.DialogHolder
import com.utils.antivirustoolkit.ui.sensor_calibration.gyroscope.GyroscopeViewModel
import com.utils.antivirustoolkit.ui.sensor_calibration.light.LightViewModel
import kotlin.jvm.internal.ClassReference
import l5.StoragePathUtils
import mb.PrefsHelper
import com.utils.antivirustoolkit.data.file_manager.FileDirItem
import sections.FileSection
import q9.EmptyListHolder
import events.Event

/**
 * dispatchId picks the branch, and target and p1 are cast to the types that branch needs. Ids 9
 * and 11 return the delegated value or a string, and every other branch returns
 * Unit. Any id not listed, including one above 28, falls through to the
 * LightViewModel branch.
 */
class ActionDispatcher(private val target: Any?, private val dispatchId: Int) : (Any?) -> Any? {
    /**
     * A target or argument of the wrong type for the chosen id fails at its cast with an
     * exception. Casting null to a non-null type fails the same way.
     */
    override fun invoke(p1: Any?): Any? {
        when (dispatchId) {
            5 -> {
                val fileManagerFragment = target as FileManagerFragment
                val map = p1 as HashMap<FileSection, ArrayList<FileDirItem>?>
                // Builds one Pair per section, holding the section and its file count. HashMap
                // iteration order is unspecified, so the rows need not follow the order in which
                // sections were put into the map.
                val mList = ArrayList<Pair<FileSection, Int>?>()

                for (s in map.entries) {
                    val folder = s.key
                    val groupItems = s.value
                    // A section mapped to null throws here. An empty list gives a count of 0, and
                    // a section with three items yields Pair(section, 3).
                    val fileCount = groupItems!!.size

                    mList.add(Pair((folder), (fileCount)))
                }
                // Initialize the Adapter with the list.
                val adapter = FolderListAdapter(mList, fileManagerFragment)

                // Attach the Adapter to the RecyclerView to populate items.
                fileManagerFragment.binding.recyclerView.adapter = adapter

                return Unit
            }

            6 -> {
                val permissionIntroAFragment = target as PermissionIntroAFragment
                val bol = p1 as Boolean

                // Only a granted result notifies the host, which must be MainActivity or the cast
                // throws. On false nothing happens and the fragment stays where it is.
                if (bol) {
                    (permissionIntroAFragment.activity as MainActivity).onPermissionsGranted()
                }
                return Unit
            }

            7 -> {
                val permissionRequestFragment = target as PermissionRequestFragment
                val bol = p1 as Boolean

                // Same rule as id 6, for the request fragment's host activity.
                if (bol) {
                    (permissionRequestFragment.activity as MainActivity).onPermissionsGranted()
                }
                return Unit
            }

            8 -> {
                val serializer = target as PolymorphicSerializer
                val builder = p1 as DescriptorBuilder
                // The order of the element calls fixes the indices: "type" is index 0 with the
                // string descriptor and "value" is index 1. If qualifiedName is null, the
                // concatenation puts the text "null" inside the brackets.
                DescriptorBuilder.element(builder, "type", StringSerializer.descriptor)
                // The serial name wraps the base class's qualified name in
                // "kotlinx.serialization.Polymorphic<...>".
                DescriptorBuilder.element(builder, "value", PrefsHelper.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + (serializer.baseClass as ClassReference).qualifiedName + ">",
                    SerialKinds.contextual, emptyArray<SerialDescriptor>(),
                )
                )
                // Annotations are replaced with the shared empty list only after both elements
                // have been added.
                builder.annotations = EmptyListHolder.INSTANCE
                return Unit
            }

            9 -> {
                val descriptor = target as SerialDescriptorImpl
                val it = p1 as Int
                // With index 1, element name "second" and a descriptor whose serial name is
                // "kotlin.Int", the result is "second: kotlin.Int". An index outside the element
                // lists throws.
                return descriptor.elementNames[it] + ": " + descriptor.elementDescriptors[it].serialName()
            }

            10 -> {
                // The cast only checks the target's type and nothing is read from it. The builder
                // gets no elements here, only empty annotations.
                target as ObjectSerializer
                val builder = p1 as DescriptorBuilder
                builder.annotations = EmptyListHolder.INSTANCE
                return Unit
            }

            11 -> {
                val serialBuilder = target as SerialBuilder
                val it = p1 as Int
                // Uses the same name-colon-serial-name format as id 9, but takes the element
                // descriptor from getElementDescriptor instead of from a stored list.
                return serialBuilder.elementNames[it] + ": " + serialBuilder.getElementDescriptor(it).serialName()
            }

            12 -> {
                val tripleSerializer = target as TripleSerializer
                val builder = p1 as DescriptorBuilder
                // Called in this order so that first, second and third take indices 0, 1 and 2.
                DescriptorBuilder.element(builder, "first", tripleSerializer.firstSerializer.descriptor)
                DescriptorBuilder.element(builder, "second", tripleSerializer.secondSerializer.descriptor)
                DescriptorBuilder.element(builder, "third", tripleSerializer.thirdSerializer.descriptor)
                return Unit
            }

            13 -> {
                val navController = target as NavController
                val permissionIntroAFragment = p1 as Boolean
                // Navigates to the antivirus destination only on true; false does nothing.
                if (permissionIntroAFragment) {
                    navController.navigate((R.id.antivirusFragment))
                }
                return Unit
            }

            14 -> {
                val sensorCalibrationFragment = target as SensorCalibrationFragment
                val sensors = p1 as List<SensorModel?>
                // A new adapter is built from the emitted list on every call and replaces the one
                // attached before.
                val adapter = SensorListAdapter(sensors, sensorCalibrationFragment)

                // Attach the Adapter to the RecyclerView to populate items.
                (sensorCalibrationFragment.binding as SensorCalibrationBinding).recyclerView.adapter =
                    adapter
                // With autoStart set, the button's click handler runs right after the new adapter
                // is attached, so it already sees this list.
                if (sensorCalibrationFragment.autoStart) {
                    (sensorCalibrationFragment.binding as SensorCalibrationBinding).button.callOnClick()
                }
                // Hide the view once no sensor is left uncalibrated
                val list = sensorCalibrationFragment.viewModel.sensors.value as List<SensorModel>?
                if (list != null) {
                    // The check reads the view model's current value, not p1. An isOk of null
                    // counts as uncalibrated, so a list of one sensor marked ok and one with null
                    // leaves the empty view as it was. A null value skips the check entirely.
                    val filteredList =
                        list.filter { model -> model.isOk != true }
                    if (filteredList.isEmpty()) {
                        (sensorCalibrationFragment.binding as SensorCalibrationBinding).emptyView.visibility =
                            View.GONE
                    }
                }

                return Unit
            }

            15 -> {
                val viewModel = target as SensorCalibrationViewModel
                // A null list is stored as an empty list, so this branch never sets sensors to
                // null.
                val list = p1 as List<SensorModel>?
                viewModel.sensors.value = list ?: emptyList()
                return Unit
            }

            16 -> {
                // The argument must be a non-null Boolean, and the callback receives it unchanged.
                val callback = target as ResultCallback
                callback.invoke(p1 as Boolean)
                return Unit
            }

            17 -> {
                val fileManagerActivity = target as FileManagerActivity

                // The argument is ignored. Only an object built with the value 4 is posted to the
                // activity's UI thread.
                fileManagerActivity.runOnUiThread(
                    com.applovin.impl.sdk.w_2(
                        4
                    )
                )
                return Unit
            }

            18 -> {
                val fileManagerFragment = target as FileTransferTask

                // Rescan every transferred item once the operation has succeeded
                if (p1 as Boolean == true) {
                    // Each item is cast to FileDirItem and rescanned by its path with no callback.
                    // A false result leaves every item alone, and a null argument fails at the
                    // Boolean cast.
                    for (source in fileManagerFragment.transferredItems) {
                        StoragePathUtils.rescanPath(
                            fileManagerFragment.activity,
                            (source as FileDirItem).path,
                            null
                        )
                    }
                }
                return Unit
            }

            19 -> {
                val calibrationAccelerometerFragment = target as CalibrationAccelerometerFragment
                val event = p1 as Event<*>
                // When the event gives no content, the whole branch does nothing.
                val sensor_model = event.getContentIfNotHandled() as SensorModel?

                if (sensor_model != null) {
                    // Add value to available list and remove from unavailable
                    calibrationAccelerometerFragment.mainViewModel.availableSensors.value?.add(sensor_model)
                    // Matching is by the sensor field, so every unavailable entry for the same
                    // sensor is removed, not only this instance. If either LiveData holds null,
                    // its update is skipped.
                    calibrationAccelerometerFragment.mainViewModel.unavailableSensors.value?.removeIf { model -> model.sensor == sensor_model.sensor }
                    // Show an ad after each of the first three calibrations when none is left unavailable, and after every third one
                    val availableSize = calibrationAccelerometerFragment.mainViewModel.availableSensors.value?.size ?: 0
                    // Both sizes are read after the update, so they already count this sensor. A
                    // null list counts as 0.
                    val unavailableSize = calibrationAccelerometerFragment.mainViewModel.unavailableSensors.value?.size ?: 0
                    // The follow-up action is built up front, so the ad path and both direct paths
                    // share the same instance.
                    val action = ActionRunnable(
                        5,
                        calibrationAccelerometerFragment,
                        sensor_model,
                    )

                    // Worked cases: available 2 with unavailable 0 shows an ad; available 4 with
                    // unavailable 1 runs the action directly; available 6 shows an ad whatever is
                    // unavailable. Available 0, as when the available list is null, also passes,
                    // since 0 % 3 is 0.
                    if ((availableSize in 1..3 && unavailableSize == 0) || availableSize % 3 == 0) {
                        val advertising = calibrationAccelerometerFragment.mainViewModel.adManager
                        // Without an ad manager the action runs at once, so this path does not
                        // depend on an ad.
                        if (advertising != null) {
                            // The action is not run here. It goes to the ad call wrapped in
                            // another ActionRunnable with id 6.
                            advertising.show(
                                calibrationAccelerometerFragment.requireActivity(),
                                ActionRunnable(
                                    6,
                                    calibrationAccelerometerFragment,
                                    action
                                )
                            )
                        } 
                        else {
                            action.invoke()
                        }
                    } 
                    else {
                        // Outside the ad condition the action runs synchronously on the calling
                        // thread.
                        action.invoke()
                    }
                }
                return Unit
            }

            20 -> {
                val calibrationViewModel = target as AccelerometerViewModel
                val p0 = p1 as List<Float>
                // Only the first value of the sample is kept. An empty list throws
                // IndexOutOfBoundsException.
                calibrationViewModel.reading.value = p0[0]
                return Unit
            }

            21 -> {
                val encoder = target as TreeEncoder
                val node = p1 as ElementNode
                // The element is stored under the last tag, cast to a nullable String.
                encoder.putElement(node, encoder.tags.last() as String?)
                return Unit
            }

            22 -> {
                val calibrationCompassFragment = target as CalibrationCompassFragment
                val event = p1 as Event<*>
                val sensor_model = event.getContentIfNotHandled() as SensorModel?

                if (sensor_model != null) {
                    // Add value to available list and remove from unavailable
                    calibrationCompassFragment.mainViewModel.availableSensors.value?.add(sensor_model)
                    // Same update as id 19: the sensor is added to the available list and matched
                    // by its sensor field for removal.
                    calibrationCompassFragment.mainViewModel.unavailableSensors.value?.removeIf { model -> model.sensor == sensor_model.sensor }

                    // Show an ad after each of the first three calibrations when none is left unavailable, and after every third one
                    val availableSize = calibrationCompassFragment.mainViewModel.availableSensors.value?.size ?: 0
                    val unavailableSize = calibrationCompassFragment.mainViewModel.unavailableSensors.value?.size ?: 0
                    // Same flow as id 19, with follow-up id 9 and ad wrapper id 10 for the compass
                    // fragment.
                    val action = ActionRunnable(
                        9,
                        calibrationCompassFragment,
                        sensor_model,
                    )

                    // Same condition as id 19. For example, available 3 with unavailable 2 fails
                    // the first part and also 3 % 3 == 0? No: 3 % 3 is 0, so it still shows an ad.
                    if ((availableSize in 1..3 && unavailableSize == 0) || availableSize % 3 == 0) {
                        val advertising = calibrationCompassFragment.mainViewModel.adManager
                        if (advertising != null) {
                            advertising.show(
                                calibrationCompassFragment.requireActivity(),
                                ActionRunnable(
                                    10,
                                    calibrationCompassFragment,
                                    action
                                )
                            )

                        } else {
                            // Without an ad manager the compass action runs immediately.
                            action.invoke()
                        }
                    } 
                    else {
                        action.invoke()
                    }
                }
                return Unit
            }

            23 -> {
                val compassViewModel = target as CompassViewModel
                val p0 = p1 as List<Float>
                // Keeps only the first value; an empty list throws.
                compassViewModel.reading.value = p0[0]
                return Unit
            }

            24 -> {
                val listener = target as ActionListener
                val p0 = p1 as ArrayList<*>


                // The list is passed on without checking the types of its elements.
                listener.invoke(p0)
                return Unit
            }

            25 -> {
                val dialogHolder = target as DialogHolder
                // Stores the dialog on the holder, replacing any earlier one. A null argument
                // fails the cast.
                dialogHolder.dialog = p1 as AlertDialog
                return Unit
            }

            26 -> {
                val calibrationGyroscopeFragment = target as CalibrationGyroscopeFragment
                val event = p1 as Event<*>
                val sensor_model = event.getContentIfNotHandled() as SensorModel?

                if (sensor_model != null) {
                    // Add value to available list and remove from unavailable
                    calibrationGyroscopeFragment.mainViewModel.availableSensors.value?.add(sensor_model)
                    // Same update as id 19, applied to the gyroscope fragment's shared view model.
                    calibrationGyroscopeFragment.mainViewModel.unavailableSensors.value?.removeIf { model -> model.sensor == sensor_model.sensor }

                    // Show an ad after each of the first three calibrations when none is left unavailable, and after every third one
                    val availableSize = calibrationGyroscopeFragment.mainViewModel.availableSensors.value?.size ?: 0
                    val unavailableSize = calibrationGyroscopeFragment.mainViewModel.unavailableSensors.value?.size ?: 0
                    // Same flow as id 19, with follow-up id 11 and ad wrapper id 12.
                    val action = ActionRunnable(
                        11,
                        calibrationGyroscopeFragment,
                        sensor_model,
                    )

                    if ((availableSize in 1..3 && unavailableSize == 0) || availableSize % 3 == 0) {
                        val advertising = calibrationGyroscopeFragment.mainViewModel.adManager
                        if (advertising != null) {
                            advertising.show(
                                calibrationGyroscopeFragment.requireActivity(),
                                ActionRunnable(
                                    12,
                                    calibrationGyroscopeFragment,
                                    action
                                )
                            )

                        } else {
                            // Without an ad manager the gyroscope action runs immediately.
                            action.invoke()
                        }
                    } 
                    else {
                        action.invoke()
                    }
                }
                return Unit
            }

            27 -> {
                val gyroscopeViewModel = target as GyroscopeViewModel
                val p0 = p1 as List<Float>
                // Keeps only the first value; an empty list throws.
                gyroscopeViewModel.reading.value = p0[0]
                return Unit
            }

            28 -> {
                val calibrationLightFragment = target as CalibrationLightFragment
                val event = p1 as Event<*>
                val sensor_model = event.getContentIfNotHandled() as SensorModel?

                if (sensor_model != null) {
                    // Add value to available list and remove from unavailable
                    calibrationLightFragment.mainViewModel.availableSensors.value?.add(sensor_model)
                    // Same update as id 19, applied to the light fragment's shared view model.
                    calibrationLightFragment.mainViewModel.unavailableSensors.value?.removeIf { model -> model.sensor == sensor_model.sensor }

                    // Show an ad after each of the first three calibrations when none is left unavailable, and after every third one
                    val availableSize = calibrationLightFragment.mainViewModel.availableSensors.value?.size ?: 0
                    val unavailableSize = calibrationLightFragment.mainViewModel.unavailableSensors.value?.size ?: 0
                    // Same flow as id 19, with follow-up id 13 and ad wrapper id 14.
                    val action = ActionRunnable(
                        13,
                        calibrationLightFragment,
                        sensor_model,
                    )

                    if ((availableSize in 1..3 && unavailableSize == 0) || availableSize % 3 == 0) {
                        val advertising = calibrationLightFragment.mainViewModel.adManager
                        if (advertising != null) {
                            advertising.show(
                                calibrationLightFragment.requireActivity(),
                                ActionRunnable(
                                    14,
                                    calibrationLightFragment,
                                    action
                                )
                            )

                        } else {
                            // Without an ad manager the light action runs immediately.
                            action.invoke()
                        }
                    } 
                    else {
                        action.invoke()
                    }
                }
                return Unit
            }

            else -> {
                // Every id not matched above lands here, so an unknown id paired with any other
                // target type throws ClassCastException at this cast.
                val lightViewModel = target as LightViewModel
                val p0 = p1 as List<Float>
                // Keeps only the first value; an empty list throws.
                lightViewModel.reading.value = p0[0]
                return Unit
            }
        }
    }
}
