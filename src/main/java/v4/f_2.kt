package v4

/** Progress callback of the proximity and step calibration screens (TaggedAdapter 26 / else). */
interface f_2 {
    fun updateProgress(progress: Int)

    fun startCalibration()
}
