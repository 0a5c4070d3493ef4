/*
 * Binds sensor rows to item views, with one name text and one state text per row, and sends taps
 * to the list fragment. The name comes from a SensorType lookup, falling back to the stored text.
 * The state depends only on isOk.
 */
package com.utils.antivirustoolkit.ui.sensor_calibration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sensors.SensorType
import com.utils.antivirustoolkit.R
import com.utils.antivirustoolkit.data.models.SensorModel

/** The sensor list: each sensor's name and whether it is calibrated; a tap goes to [listener]. */
class SensorListAdapter(
    private val sensors: List<SensorModel?>,
    private val listener: SensorCalibrationFragment
) : RecyclerView.Adapter<SensorListAdapter.Holder>() {

    /**
     * Looks up both text views once per holder, so the item layout must contain both ids.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.sensorName)!!
        val state: TextView = view.findViewById(R.id.sensorState)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sensor, parent, false))

    override fun getItemCount(): Int = sensors.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Null entries still count in getItemCount but get no text and no tap listener.
        val sensor = sensors[position] ?: return
        // A null name, or one that matches no constant, makes valueOf throw; runCatching turns
        // that into null, which maps to 0.
        val name = when (runCatching { SensorType.valueOf(sensor.sensor!!) }.getOrNull()) {
            SensorType.ACCELEROMETER -> R.string.sensors_name_accelerometer
            SensorType.GYROSCOPE -> R.string.sensors_name_gyroscope
            SensorType.COMPASS -> R.string.sensors_name_compass
            SensorType.LIGHT -> R.string.sensors_name_light
            SensorType.PROXIMITY -> R.string.sensors_name_proximity
            SensorType.STEP -> R.string.sensors_name_step
            SensorType.PIXEL -> R.string.sensors_name_pixel
            SensorType.TOUCH -> R.string.sensors_name_touch
            null -> 0
        }
        // 0 means there is no string resource, so the stored name is shown as it is.
        if (name != 0) holder.name.setText(name) else holder.name.text = sensor.sensor
        holder.state.setText(if (sensor.isOk == true) R.string.sensors_calibrated else R.string.sensors_not_calibrated)
        holder.itemView.setOnClickListener { listener.onSensorClicked(sensor) }
    }
}
