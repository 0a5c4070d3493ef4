/*
 * Routes a single Function1 call to one of several handlers chosen by an integer kind, each
 * casting the stored payload and the call's argument to its own types. The four
 * calibration-fragment cases take the sensor from an event and add it to the fragment's
 * MainViewModel checked list. They then drop matching entries from its pending list and run a
 * follow-up action either directly or through the ad manager, depending on the two list sizes.
 * Other cases publish the first or the uncalibrated sensors of a list, delete files with shell rm
 * commands and then notify a callback, forward a string to another dispatcher, or fill the intro,
 * junk details and junk success screens. invoke returns Unit whenever it does not throw, and the
 * object keeps no mutable state of its own between calls.
 */
package app.dispatch;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.ActionRunnable;
import adapters.JunkDetailsAdapter;
import adapters.JunkResultAdapter;
import admanager.AdManager;
import callbacks.CompletionCallback;
import commands.ShellCommand;
import kotlin.Pair;
import kotlin.Unit;
import com.utils.antivirustoolkit.databinding.FragmentIntroBinding;
import com.utils.antivirustoolkit.databinding.FragmentJunkDetailsBinding;
import com.utils.antivirustoolkit.databinding.FragmentJunkSuccessBinding;
import events.Event;
import com.utils.antivirustoolkit.data.file_manager.FileDirItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.files.ListItem;
import junktypes.JunkType;
import listeners.ItemClickHandler;
import observers.JunkDataObserver;
import com.utils.antivirustoolkit.ui.sensor_calibration.pixel_screen.PixelCalibrationViewModel;
import com.utils.antivirustoolkit.ui.sensor_calibration.proximity.ProximityCalibrationViewModel;
import sensorfilters.PredicateAdapter;
import app.sensor.filter.SensorMatchFilter;
import com.utils.antivirustoolkit.ui.sensor_calibration.SensorCalibrationViewModel;
import com.utils.antivirustoolkit.ui.sensor_calibration.step.StepCalibrationViewModel;
import text.StringUtils;
import com.utils.antivirustoolkit.ui.sensor_calibration.touch_screen.TouchCalibrationViewModel;
import com.utils.antivirustoolkit.ui.MainViewModel;

import com.utils.antivirustoolkit.data.models.SensorModel;
import com.utils.antivirustoolkit.ui.intro.IntroFragment;
import com.utils.antivirustoolkit.ui.junk.details.JunkDetailsFragment;
import com.utils.antivirustoolkit.ui.junk.success.JunkSuccessFragment;
import com.utils.antivirustoolkit.ui.sensor_calibration.pixel_screen.CalibrationPixelFragment;
import com.utils.antivirustoolkit.ui.sensor_calibration.proximity.CalibrationProxomityFragment;
import com.utils.antivirustoolkit.ui.sensor_calibration.step.CalibrationStepFragment;
import com.utils.antivirustoolkit.ui.sensor_calibration.touch_screen.CalibrationTouchScreenFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;


/**
 * One Function1 whose behaviour is chosen by kind; payload is the object that case casts and works on. A
 * kind paired with the wrong payload type fails with ClassCastException only when invoke runs, not
 * at construction.
 */
public final class FunctionDispatcher implements Function1 {
    /**
     * Set once by a constructor and read only by the switch in invoke, so a dispatcher never
     * changes behaviour after it is built; the list constructor always stores 3 here.
     */
    public final int kind;
    /**
     * Its required type depends on kind: a fragment for 1, 5, 8, 11, 14, 15 and the default, a
     * view model for 2, 6, 9, 10 and 12, an ArrayList for 3, and another FunctionDispatcher for 4.
     */
    public final Object payload;
    // Told when the kind 3 deletion has run; null from the other constructor.
    private CompletionCallback callback;

    /**
     * Kinds 1 to 15 (but 7 and 13) select their own case; any other value falls to the default
     * junk-success branch.
     */
    public FunctionDispatcher(Object payload, int kind) {
        // The callback stays null here, so a kind 3 dispatcher built this way deletes the files
        // but notifies nobody.
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Always kind 3; the callback is told once every path of the list has been handed to rm.
     */
    public FunctionDispatcher(ArrayList arrayList, final CompletionCallback callback) {
        // The list's elements are cast to FileDirItem only when invoke runs, so a list holding
        // anything else fails with ClassCastException then rather than here.
        this.kind = 3;
        this.payload = arrayList;
        this.callback = callback;
    }

    /**
     * The argument's type also depends on kind: an Event for 1, 5, 8 and 11, a List for 2, 6, 9,
     * 10 and 12, a String for 4, a Boolean for 14, a HashMap for 15 and an ArrayList for the
     * default, while kind 3 ignores it.
     */
    @Override
    public final Object invoke(Object obj) {
        // Index for the kind 3 deletion loop; the other cases never read it.
        int i = 0;
        Unit unit = Unit.INSTANCE;
        Object target = this.payload;
        switch (this.kind) {
            case 1:
                // Kind 1 needs the pixel calibration fragment as payload and an Event as argument;
                // either cast fails with ClassCastException otherwise.
                CalibrationPixelFragment calibrationPixelFragment = (CalibrationPixelFragment) target;
                // A null result from consume skips all of the work below.
                SensorModel sensorModel = (SensorModel) ((Event) obj).getContentIfNotHandled();
                if (sensorModel != null) {
                    SensorModel sensorModel2 = sensorModel;
                    MainViewModel mainViewModel = calibrationPixelFragment.mainViewModel;
                    // mainViewModel is lateinit. Reading it unset throws
                    // UninitializedPropertyAccessException, and every read below repeats this
                    // check.
                    if (mainViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        // throwUninitializedPropertyAccessException does not return; this throw
                        // only ends the branch so the code after it can treat mainViewModel as
                        // set.
                        throw null;
                    }
                    // The list held by the LiveData is changed in place without setValue, so this
                    // step alone does not notify observers.
                    List list = (List) mainViewModel.checkedSensors.getValue();
                    if (list != null) {
                        // List.add is an optional operation, so a fixed-size or read-only list
                        // held by the LiveData would throw UnsupportedOperationException here.
                        list.add(sensorModel2);
                    }
                    MainViewModel mainViewModel2 = calibrationPixelFragment.mainViewModel;
                    if (mainViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list2 = (List) mainViewModel2.pendingSensors.getValue();
                    if (list2 != null) {
                        // Drops every pending entry that the filter matches for this sensor. Each
                        // fragment's case uses its own filter and predicate kinds.
                        SensorMatchFilter sensorMatchFilter = new SensorMatchFilter(sensorModel2, 4);
                        // removeIf walks the whole pending list and removes every element the
                        // predicate accepts, so several matching entries all go in one call, again
                        // without notifying the LiveData's observers.
                        list2.removeIf(new PredicateAdapter(5, sensorMatchFilter));
                    }
                    // The action is built before the ad decision, so the same action runs either
                    // at once or after the ad.
                    ActionRunnable actionRunnable = new ActionRunnable(15, calibrationPixelFragment, sensorModel2);
                    MainViewModel mainViewModel3 = calibrationPixelFragment.mainViewModel;
                    if (mainViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list3 = (List) mainViewModel3.checkedSensors.getValue();
                    // The counts are read after the add and remove, so they already include this
                    // sensor. A missing list counts as 0.
                    int size = list3 != null ? list3.size() : 0;
                    MainViewModel mainViewModel4 = calibrationPixelFragment.mainViewModel;
                    if (mainViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list4 = (List) mainViewModel4.pendingSensors.getValue();
                    // Worked through the rule below: checked 3 with pending 0 shows an ad from the
                    // first test; checked 4 with pending 0 fails it and 4 % 3 is 1, so the action
                    // runs at once; checked 9 with pending 2 shows one because 9 % 3 is 0.
                    int size2 = list4 != null ? list4.size() : 0;
                    // An ad is shown when 1 to 3 sensors are checked and none are pending, or when
                    // the checked count is a multiple of 3. Checked 2 with pending 0 shows an ad,
                    // checked 2 with pending 1 does not, and checked 6 with pending 4 does. A
                    // missing checked list gives 0, which also shows an ad.
                    if ((1 > size || size >= 4 || size2 != 0) ? size % 3 == 0 : true) {
                        MainViewModel mainViewModel5 = calibrationPixelFragment.mainViewModel;
                        if (mainViewModel5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                            throw null;
                        }
                        AdManager adManager = mainViewModel5.adManager;
                        // With no ad manager the action runs directly, so the flow still moves on.
                        if (adManager != null) {
                            // requireActivity throws IllegalStateException when the fragment is
                            // not attached to an activity, so the ad path needs an attached
                            // fragment.
                            FragmentActivity activity = calibrationPixelFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                            // The action is handed over wrapped, not invoked here; it runs only
                            // through the ad manager.
                            adManager.show(activity, new ActionRunnable(16, calibrationPixelFragment, actionRunnable));
                        } else {
                            actionRunnable.invoke();
                        }
                    } else {
                        // The counts did not call for an ad, so the follow-up action runs
                        // synchronously before invoke returns.
                        actionRunnable.invoke();
                    }
                }
                return unit;
            case 2:
                // Kind 2 needs the pixel calibration view model and a List. LiveData.setValue must
                // be called on the main thread, and it hands the new value to currentSensor's
                // active observers at once.
                PixelCalibrationViewModel pixelCalibrationViewModel = (PixelCalibrationViewModel) target;
                // get(0) throws IndexOutOfBoundsException on an empty list, and only the first
                // sensor is used.
                pixelCalibrationViewModel.currentSensor.setValue(((List) obj).get(0));
                return unit;
            case 3:
                // Each path is trimmed of '/' first. A path that trims to empty is skipped, and
                // directories get the recursive form.
                ArrayList arrayList = (ArrayList) target;
                // The size is read once before the loop, so items added while the commands run are
                // not visited, and removing items makes get throw IndexOutOfBoundsException.
                int size3 = arrayList.size();
                while (i < size3) {
                    FileDirItem fileDirItem = (FileDirItem) arrayList.get(i);
                    String str = StringUtils.trimChar(fileDirItem.path, '/');
                    if (str.length() != 0) {
                        // isDirectory alone picks the command: a directory gets the recursive form
                        // and anything else plain rm, which refuses to remove a directory.
                        String str2 = fileDirItem.isDirectory ? "rm -rf" : "rm";
                        // The command runs as an argument list, so the path reaches rm as one
                        // argument whatever characters it holds.
                        ArrayList<String> command = new ArrayList<>(java.util.Arrays.asList(str2.split(" ")));
                        // The slash removed by the trim comes back as a single leading slash: a
                        // path that trims to sdcard/a/b.tmp becomes the argument /sdcard/a/b.tmp.
                        command.add("/" + str);
                        // The result of run is not inspected, so a command that fails still lets
                        // the loop move on to the next item.
                        new ShellCommand(command).run();
                    }
                    i++;
                }
                // The callback fires once, after run has returned for every item and whether or
                // not any command succeeded; with an empty list it fires straight away.
                if (callback != null) {
                    callback.onComplete();
                }
                return unit;
            case 4:
                // Forwards to the wrapped function after a non-null check. Its result is dropped,
                // and Unit is always returned.
                FunctionDispatcher inner = (FunctionDispatcher) target;
                String text = (String) obj;
                // A null argument is rejected with an exception here, before the inner call runs.
                Intrinsics.checkNotNullParameter(text, "it");
                inner.invoke(text);
                return unit;
            case 5:
                // Same flow as the pixel case, with its own filter, predicate and action kinds.
                CalibrationProxomityFragment calibrationProxomityFragment = (CalibrationProxomityFragment) target;
                SensorModel sensorModel3 = (SensorModel) ((Event) obj).getContentIfNotHandled();
                if (sensorModel3 != null) {
                    SensorModel sensorModel4 = sensorModel3;
                    MainViewModel mainViewModel6 = calibrationProxomityFragment.mainViewModel;
                    if (mainViewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list5 = (List) mainViewModel6.checkedSensors.getValue();
                    if (list5 != null) {
                        list5.add(sensorModel4);
                    }
                    MainViewModel mainViewModel7 = calibrationProxomityFragment.mainViewModel;
                    if (mainViewModel7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list6 = (List) mainViewModel7.pendingSensors.getValue();
                    if (list6 != null) {
                        SensorMatchFilter sensorMatchFilter2 = new SensorMatchFilter(sensorModel4, 5);
                        list6.removeIf(new PredicateAdapter(6, sensorMatchFilter2));
                    }
                    ActionRunnable actionRunnable2 = new ActionRunnable(17, calibrationProxomityFragment, sensorModel4);
                    MainViewModel mainViewModel8 = calibrationProxomityFragment.mainViewModel;
                    if (mainViewModel8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list7 = (List) mainViewModel8.checkedSensors.getValue();
                    // Counted after this sensor was added and matching pending entries were
                    // dropped: if checked was empty and those entries were the only pending ones,
                    // the counts are 1 and 0, which shows an ad.
                    int size4 = list7 != null ? list7.size() : 0;
                    MainViewModel mainViewModel9 = calibrationProxomityFragment.mainViewModel;
                    if (mainViewModel9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list8 = (List) mainViewModel9.pendingSensors.getValue();
                    int size5 = list8 != null ? list8.size() : 0;
                    // Same ad rule as the pixel case: 1 to 3 checked with nothing pending, or a
                    // checked count that is a multiple of 3.
                    if ((1 > size4 || size4 >= 4 || size5 != 0) ? size4 % 3 == 0 : true) {
                        MainViewModel mainViewModel10 = calibrationProxomityFragment.mainViewModel;
                        if (mainViewModel10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                            throw null;
                        }
                        AdManager adManager2 = mainViewModel10.adManager;
                        if (adManager2 != null) {
                            FragmentActivity activity2 = calibrationProxomityFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity(...)");
                            adManager2.show(activity2, new ActionRunnable(18, calibrationProxomityFragment, actionRunnable2));
                        } else {
                            actionRunnable2.invoke();
                        }
                    } else {
                        actionRunnable2.invoke();
                    }
                }
                return unit;
            case 6:
                ProximityCalibrationViewModel proximityCalibrationViewModel = (ProximityCalibrationViewModel) target;
                // Kind 6 mirrors kind 2 for the proximity calibration view model, with the same
                // main-thread and non-empty-list needs.
                proximityCalibrationViewModel.currentSensor.setValue(((List) obj).get(0));
                return unit;
            case 8:
                // Same flow as the pixel case, with its own filter, predicate and action kinds.
                CalibrationStepFragment calibrationStepFragment = (CalibrationStepFragment) target;
                SensorModel sensorModel5 = (SensorModel) ((Event) obj).getContentIfNotHandled();
                if (sensorModel5 != null) {
                    SensorModel sensorModel6 = sensorModel5;
                    MainViewModel mainViewModel11 = calibrationStepFragment.mainViewModel;
                    if (mainViewModel11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // If checkedSensors holds null the add is skipped without an error, yet the
                    // sensor is still removed from pending and its action still goes ahead.
                    List list9 = (List) mainViewModel11.checkedSensors.getValue();
                    if (list9 != null) {
                        list9.add(sensorModel6);
                    }
                    MainViewModel mainViewModel12 = calibrationStepFragment.mainViewModel;
                    if (mainViewModel12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list10 = (List) mainViewModel12.pendingSensors.getValue();
                    if (list10 != null) {
                        SensorMatchFilter sensorMatchFilter3 = new SensorMatchFilter(sensorModel6, 6);
                        list10.removeIf(new PredicateAdapter(7, sensorMatchFilter3));
                    }
                    ActionRunnable actionRunnable3 = new ActionRunnable(19, calibrationStepFragment, sensorModel6);
                    MainViewModel mainViewModel13 = calibrationStepFragment.mainViewModel;
                    if (mainViewModel13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list11 = (List) mainViewModel13.checkedSensors.getValue();
                    int size6 = list11 != null ? list11.size() : 0;
                    MainViewModel mainViewModel14 = calibrationStepFragment.mainViewModel;
                    if (mainViewModel14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list12 = (List) mainViewModel14.pendingSensors.getValue();
                    int size7 = list12 != null ? list12.size() : 0;
                    // For this step case the rule also sees the updated counts: checked 3 with
                    // pending 1 fails the first test, but 3 % 3 is 0, so an ad is shown.
                    if ((1 > size6 || size6 >= 4 || size7 != 0) ? size6 % 3 == 0 : true) {
                        MainViewModel mainViewModel15 = calibrationStepFragment.mainViewModel;
                        if (mainViewModel15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                            throw null;
                        }
                        AdManager adManager3 = mainViewModel15.adManager;
                        if (adManager3 != null) {
                            FragmentActivity activity3 = calibrationStepFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity3, "requireActivity(...)");
                            adManager3.show(activity3, new ActionRunnable(20, calibrationStepFragment, actionRunnable3));
                        } else {
                            actionRunnable3.invoke();
                        }
                    } else {
                        actionRunnable3.invoke();
                    }
                }
                return unit;
            case 9:
                StepCalibrationViewModel stepCalibrationViewModel = (StepCalibrationViewModel) target;
                // Kind 9 does the same as kind 2 for the step calibration view model.
                stepCalibrationViewModel.currentSensor.setValue(((List) obj).get(0));
                return unit;
            case 10:
                // Publishes a new list holding only sensors whose calibrated flag is not exactly
                // TRUE, so null counts as uncalibrated. A null input list throws
                // NullPointerException.
                SensorCalibrationViewModel sensorListViewModel = (SensorCalibrationViewModel) target;
                // sensors is replaced, never edited: the filtered copy goes in through setValue,
                // so its observers are notified and the incoming list stays as it was.
                MutableLiveData mutableLiveData = sensorListViewModel.sensors;
                List list13 = (List) obj;
                Intrinsics.checkNotNull(list13);
                Iterable iterable = (Iterable) list13;
                ArrayList arrayList2 = new ArrayList();
                // For three sensors whose isOk is TRUE, FALSE and null, the new list holds the
                // second and third, in their original order.
                for (Object item : iterable) {
                    // Each element is cast to SensorModel, so a list holding any other type fails
                    // with ClassCastException.
                    if (!Intrinsics.areEqual(((SensorModel) item).isOk, Boolean.TRUE)) {
                        arrayList2.add(item);
                    }
                }
                mutableLiveData.setValue(arrayList2);
                return unit;
            case 11:
                // Same flow as the pixel case, with its own filter, predicate and action kinds.
                CalibrationTouchScreenFragment calibrationTouchScreenFragment = (CalibrationTouchScreenFragment) target;
                SensorModel sensorModel7 = (SensorModel) ((Event) obj).getContentIfNotHandled();
                if (sensorModel7 != null) {
                    SensorModel sensorModel8 = sensorModel7;
                    MainViewModel mainViewModel16 = calibrationTouchScreenFragment.mainViewModel;
                    if (mainViewModel16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list14 = (List) mainViewModel16.checkedSensors.getValue();
                    if (list14 != null) {
                        list14.add(sensorModel8);
                    }
                    MainViewModel mainViewModel17 = calibrationTouchScreenFragment.mainViewModel;
                    if (mainViewModel17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list15 = (List) mainViewModel17.pendingSensors.getValue();
                    if (list15 != null) {
                        SensorMatchFilter sensorMatchFilter4 = new SensorMatchFilter(sensorModel8, 7);
                        list15.removeIf(new PredicateAdapter(9, sensorMatchFilter4));
                    }
                    ActionRunnable actionRunnable4 = new ActionRunnable(21, calibrationTouchScreenFragment, sensorModel8);
                    MainViewModel mainViewModel18 = calibrationTouchScreenFragment.mainViewModel;
                    if (mainViewModel18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list16 = (List) mainViewModel18.checkedSensors.getValue();
                    // Here checked 1 with pending 1 fails the first test and 1 % 3 is 1, so the
                    // action runs without an ad.
                    int size8 = list16 != null ? list16.size() : 0;
                    MainViewModel mainViewModel19 = calibrationTouchScreenFragment.mainViewModel;
                    if (mainViewModel19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    List list17 = (List) mainViewModel19.pendingSensors.getValue();
                    int size9 = list17 != null ? list17.size() : 0;
                    if ((1 > size8 || size8 >= 4 || size9 != 0) ? size8 % 3 == 0 : true) {
                        MainViewModel mainViewModel20 = calibrationTouchScreenFragment.mainViewModel;
                        if (mainViewModel20 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                            throw null;
                        }
                        AdManager adManager4 = mainViewModel20.adManager;
                        if (adManager4 != null) {
                            FragmentActivity activity4 = calibrationTouchScreenFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity4, "requireActivity(...)");
                            adManager4.show(activity4, new ActionRunnable(22, calibrationTouchScreenFragment, actionRunnable4));
                        } else {
                            actionRunnable4.invoke();
                        }
                    } else {
                        actionRunnable4.invoke();
                    }
                }
                return unit;
            case 12:
                TouchCalibrationViewModel touchCalibrationViewModel = (TouchCalibrationViewModel) target;
                // Kind 12 does the same as kind 2 for the touch calibration view model.
                touchCalibrationViewModel.currentSensor.setValue(((List) obj).get(0));
                return unit;
            case 14:
                // Kind 14 needs the intro fragment as payload and a Boolean argument.
                IntroFragment introFragment = (IntroFragment) target;
                Boolean bool = (Boolean) obj;
                // Only a non-null value matters; whether it is true or false is never read.
                if (bool != null) {
                    MainViewModel mainViewModel21 = introFragment.mainViewModel;
                    if (mainViewModel21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // True only when firstRun is exactly FALSE; a null value counts as false here.
                    Boolean firstRunOff = Boolean.valueOf(Intrinsics.areEqual(mainViewModel21.firstRun.getValue(), Boolean.FALSE));
                    // binding has the same unset check as mainViewModel and throws if read before
                    // it is assigned.
                    FragmentIntroBinding introBinding = introFragment.binding;
                    if (introBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The flags are stored before openNextScreen is called.
                    introFragment.stateFlags = new Pair(firstRunOff, Boolean.valueOf(introBinding.checkBox.isChecked()));
                    introFragment.openNextScreen();
                }
                return unit;
            case 15:
                // Kind 15 needs the junk details fragment and a HashMap whose values are
                // ArrayLists; every call builds a fresh adapter and replaces the one stored
                // before.
                JunkDetailsFragment junkDetailsFragment = (JunkDetailsFragment) target;
                HashMap map = (HashMap) obj;
                FragmentActivity activity5 = junkDetailsFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity5, "requireActivity(...)");
                // type must be set before this runs, since it picks which list of the map is
                // shown.
                JunkType type2 = junkDetailsFragment.type;
                if (type2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("type");
                    throw null;
                }
                // The map must hold an entry for this fragment's type; a missing one throws
                // NullPointerException at checkNotNull.
                Object junkList = map.get(type2);
                Intrinsics.checkNotNull(junkList);
                // A map value that is not an ArrayList fails with ClassCastException here.
                JunkDetailsAdapter junkDetailsAdapter = new JunkDetailsAdapter(activity5, (ArrayList) junkList, new ItemClickHandler(1));
                junkDetailsFragment.adapter = junkDetailsAdapter;
                // The observer is registered before the adapter is attached to the RecyclerView.
                junkDetailsAdapter.registerAdapterDataObserver(new JunkDataObserver(junkDetailsFragment));
                FragmentJunkDetailsBinding junkDetailsBinding = junkDetailsFragment.binding;
                if (junkDetailsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView recyclerView = junkDetailsBinding.recyclerView;
                // The field is read back right after being set above, so on this path it holds the
                // new adapter and the throw below is not reached.
                JunkDetailsAdapter junkDetailsAdapter2 = junkDetailsFragment.adapter;
                if (junkDetailsAdapter2 != null) {
                    recyclerView.setAdapter(junkDetailsAdapter2);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            default:
                // Every kind without its own case lands here, including 7, 13, 0 and negative
                // values; it needs the junk success fragment as payload and an ArrayList argument.
                JunkSuccessFragment junkSuccessFragment = (JunkSuccessFragment) target;
                ArrayList arrayList3 = (ArrayList) obj;
                // A null list throws NullPointerException here, before anything on screen changes.
                Intrinsics.checkNotNull(arrayList3);
                // A non-empty result list gets an adapter and a size text, and scanResults is then
                // reset.
                if (true ^ arrayList3.isEmpty()) {
                    JunkResultAdapter junkResultAdapter = new JunkResultAdapter(arrayList3);
                    // The adapter is kept on the fragment so the size sum below can read its items
                    // back.
                    junkSuccessFragment.adapterResult = junkResultAdapter;
                    FragmentJunkSuccessBinding successBinding = junkSuccessFragment.binding;
                    if (successBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    successBinding.recyclerView.setAdapter(junkResultAdapter);
                    MainViewModel mainViewModel22 = junkSuccessFragment.mainViewModel;
                    if (mainViewModel22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // Demo mode shows fixed text instead of the measured size.
                    if (mainViewModel22.isDemoMode()) {
                        FragmentJunkSuccessBinding successBinding2 = junkSuccessFragment.binding;
                        if (successBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        successBinding2.sizeText.setText("123 Mb");
                    } else {
                        FragmentJunkSuccessBinding successBinding3 = junkSuccessFragment.binding;
                        if (successBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        TextView textView = successBinding3.sizeText;
                        MainViewModel mainViewModel23 = junkSuccessFragment.mainViewModel;
                        if (mainViewModel23 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                            throw null;
                        }
                        Long l = (Long) mainViewModel23.cleanedSize.getValue();
                        // A null cleanedSize counts as 0.
                        long cleanedSize = l != null ? l.longValue() : 0L;
                        JunkResultAdapter junkResultAdapter2 = junkSuccessFragment.adapterResult;
                        if (junkResultAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapterResult");
                            throw null;
                        }
                        // items comes from the adapter just built from the incoming list, not from
                        // the view model.
                        ArrayList arrayList4 = junkResultAdapter2.items;
                        long total = 0L;
                        Iterator it = arrayList4.iterator();
                        while (it.hasNext()) {
                            // Item sizes are added to cleanedSize. With cleanedSize 1000 and items
                            // of 200 and 300, f receives 1500.
                            total += ((ListItem) it.next()).size;
                        }
                        // formatSize turns the combined total into the shown text; in demo mode
                        // this sum is never computed.
                        textView.setText(util.AppUtils.formatSize(cleanedSize + total));
                    }
                    MainViewModel mainViewModel24 = junkSuccessFragment.mainViewModel;
                    if (mainViewModel24 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    // scanResults is replaced only after the adapter has been built from the
                    // incoming list.
                    mainViewModel24.scanResults.setValue(new ArrayList());
                } else {
                    // An empty list leaves the adapter and scanResults untouched; at most the size
                    // text is refreshed.
                    MainViewModel mainViewModel25 = junkSuccessFragment.mainViewModel;
                    if (mainViewModel25 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    Long l2 = (Long) mainViewModel25.cleanedSize.getValue();
                    // With an empty list, the text changes only when cleanedSize is null or
                    // non-zero. An exact 0 leaves the text as it was, and null shows the value for
                    // 0.
                    if (l2 == null || l2.longValue() != 0) {
                        FragmentJunkSuccessBinding successBinding4 = junkSuccessFragment.binding;
                        if (successBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        TextView textView2 = successBinding4.sizeText;
                        MainViewModel mainViewModel26 = junkSuccessFragment.mainViewModel;
                        if (mainViewModel26 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                            throw null;
                        }
                        Long l3 = (Long) mainViewModel26.cleanedSize.getValue();
                        // A null cleanedSize shows formatSize(0), and 2048 shows formatSize(2048),
                        // with no item sizes added since the list is empty.
                        textView2.setText(util.AppUtils.formatSize(l3 != null ? l3.longValue() : 0L));
                    }
                }
                return unit;
        }
    }
}
