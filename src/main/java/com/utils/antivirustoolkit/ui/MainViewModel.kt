package com.utils.antivirustoolkit.ui

import admanager.AdManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.adapter.AppRepository
import app.adapter.MultiCaseFunction
import app.adapter.TrackingRepository
import app.files.ListItem
import app.junk.JunkScanner
import events.Event
import com.utils.antivirustoolkit.data.file_manager.FileScanner
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel
import handlers.ActivityHandler
import mediation.AdPlatform
import sections.FileSection
import sections.SectionType

/**
 * The activity-wide view model, shared by MainActivity and its fragments through
 * ViewModelProvider(requireActivity()).
 */
class MainViewModel(repository: AppRepository) : ViewModel() {

    // Ads
    var adsInitialized = false
    @JvmField
    var adManager: AdManager? = null
    var adPlatform = AdPlatform.ADMOB
    val introAd: AdManager?
        get() = adManager

    // Remote-config driven settings
    var permissionIntroType = PermissionIntroType.INTRO
    var notificationDialogType = NotificationDialogType.NONE
    var batteryDialogEnabled = false
    var exitDialogEnabled = false
    var forceEnglish = false
    var showIntroProgress = false
    var showLanguageDialog = false
    var showPhLanguageDialog = false
    var isFirstScan = true

    // Demo mode: storage or usage access not granted
    val demoMode = MutableLiveData<Boolean>()

    fun isDemoMode(): Boolean = demoMode.value == true

    // Purchase check: answered by the billing handler
    fun isPremium(): Boolean = ActivityHandler.purchased

    // Navigation requests from the dashboard
    val junkScanEvent = MutableLiveData<Event<Boolean>>()
    val fileManagerEvent = MutableLiveData<Event<Boolean>>()
    val clickCount = MutableLiveData(0)

    // Exit dialog and exit analytics
    var exitSection: SectionType? = null
    var nextExitSection: SectionType? = null
    val currentScreen = MutableLiveData<String?>()
    val currentSection = MutableLiveData<String?>()
    var exitCounter = 0
    val exitRequest = MutableLiveData<Any?>()
    val dialogState = MutableLiveData<Any?>()
    val autoUpdateState = MutableLiveData<Any?>()

    // Antivirus result and the recommendation cards under a result
    val antivirusResult = MutableLiveData<Any?>()
    val resultLiveData: MutableLiveData<Any?>
        get() = antivirusResult
    // The sections rows (read again on every change of the table)
    @Suppress("UNCHECKED_CAST")
    val recommendationState = (repository.target as TrackingRepository).database.appSectionDao().db
        .invalidationTracker.createLiveData(arrayOf("sections"), false, MultiCaseFunction(0))
        as LiveData<List<AppSectionModel>>
    val junkSection: LiveData<List<AppSectionModel>>
        get() = recommendationState

    // Sensor calibration: the calibrated sensors and the ones still to do
    @JvmField
    val availableSensors = MutableLiveData<MutableList<SensorModel>>(ArrayList())
    @JvmField
    val checkedSensors = availableSensors
    @JvmField
    val unavailableSensors = MutableLiveData<MutableList<SensorModel>>(ArrayList())
    @JvmField
    val pendingSensors = unavailableSensors
    @JvmField
    val sensors = unavailableSensors
    @JvmField
    val sensorList = unavailableSensors

    // Intro and junk
    @JvmField
    val firstRun = MutableLiveData<Boolean>()
    @JvmField
    val cleanedSize = JunkScanner.cleanedSize
    val junkGroups = JunkScanner.junkGroups
    val selectedJunk = JunkScanner.selectedJunk
    var selectionLocked by JunkScanner::selectionLocked

    fun isSelectionLocked(): Boolean = selectionLocked

    val junkResult = JunkScanner.junkResult
    @JvmField
    val scanResults = junkResult

    // File manager
    val permissionGranted = MutableLiveData<HashMap<FileSection, ArrayList<ListItem>>>()
    val fileEvents = MutableLiveData<ArrayList<ListItem>>()
    val historyLiveData = MutableLiveData<ArrayList<ListItem>>()
    val loadingEvent = MutableLiveData<Event<Boolean>>()

    init {
        // Files the file details screen posts for deletion are deleted here (file manager helper).
        historyLiveData.observeForever { FileScanner.delete(this, it) }
    }

    /** Which permission intro screen is shown in demo mode (by ordinal). */
    enum class PermissionIntroType { INTRO, INTRO_A }

    /** Which notification pre-dialog is shown (ordinals 1 to 6 are dialogs A to F). */
    enum class NotificationDialogType { NONE, TYPE_A, TYPE_B, TYPE_C, TYPE_D, TYPE_E, TYPE_F }
}
