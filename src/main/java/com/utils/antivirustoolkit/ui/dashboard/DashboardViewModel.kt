/*
 * Holds the dashboard's state: two fixed header cards built from string and drawable resources at
 * construction, the sensor and section lists, and a mediator for the cards. Each change to either
 * list goes through FunctionObserver to DashboardObserver, which calls updateSensorSectionCount
 * and posts its result to cardsLiveData. This keeps the sensors calibration card's alert count in
 * step with the sensor list.
 */
package com.utils.antivirustoolkit.ui.dashboard

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.adapter.AppRepository
import observers.FunctionObserver
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.models.AppSectionModel
import com.utils.antivirustoolkit.data.models.SensorModel

class DashboardViewModel(
    val repository: AppRepository,
    context: Context
) : ViewModel() {

    val deviceInfoLiveData = MutableLiveData<Triple<Int, String, String>>()
    val antivirusLiveData = MutableLiveData<Triple<Int, String, String>>()
    val sensorsLiveData = MutableLiveData<List<SensorModel>>()
    val sectionsLiveData = MutableLiveData<List<AppSectionModel>>()

    val cardsLiveData: MediatorLiveData<Any> = MediatorLiveData()
    val statusLiveData: MutableLiveData<Any> = MutableLiveData()
    val progressLiveData: MutableLiveData<Any> = MutableLiveData()

    init {
        deviceInfoLiveData.setValue(
            Triple(
                R.drawable.ic_main_device_info,
                context.getString(R.string.device_info),
                context.getString(R.string.device_info_desc)
            )
        )
        antivirusLiveData.setValue(
            Triple(
                R.drawable.ic_main_antivirus,
                context.getString(R.string.antivirus),
                context.getString(R.string.antivirus_desc)
            )
        )

        // Both lists feed the same mediator, so the cards are rebuilt when either list changes.
        cardsLiveData.addSource(sensorsLiveData, FunctionObserver(4, DashboardObserver(this, 1)))
        cardsLiveData.addSource(sectionsLiveData, FunctionObserver(4, DashboardObserver(this, 2)))
    }

    /**
     * Sets the sensors calibration section's count to the number of sensors not yet calibrated.
     */
    fun updateSensorSectionCount(): List<AppSectionModel>? {
        val sections = sectionsLiveData.value
        if (sections != null) {
            // Only the first row with this name is updated. With no such row, the list is returned
            // unchanged.
            val sensorSection = sections.firstOrNull { it.section == "SENSORS_CALIBRATION" }
            if (sensorSection != null) {
                // A null isOk counts as uncalibrated. For example, isOk values true, false and
                // null give 2. With no sensor list yet, the count is 0.
                val count = sensorsLiveData.value?.count { it.isOk != true } ?: 0
                // The row is changed in place, and sectionsLiveData is not set again.
                sensorSection.alertCount = count
            }
        }
        return sectionsLiveData.value
    }
}
