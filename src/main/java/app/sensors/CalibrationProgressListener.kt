package app.sensors

/** Progress callback of the proximity and step calibration screens (TaggedAdapter 26 / else). */
interface CalibrationProgressListener {
    fun updateProgress(progress: Int)

    fun startCalibration()
}
