package app.sensors

/**
 * The sensors the calibration screens cover. The name is stored in the sensors table and read
 * back with valueOf.
 */
enum class SensorType {
    ACCELEROMETER,
    GYROSCOPE,
    COMPASS,
    LIGHT,
    PROXIMITY,
    STEP,
    PIXEL,
    TOUCH
}
