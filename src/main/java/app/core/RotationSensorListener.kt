/*
 * Turns accelerometer readings into screen-relative x and y values and passes them to each
 * registered OrientationListener. Registering with sensorManager is up to callers. listeners is a
 * HashSet, so a listener added twice is notified once.
 */
package app.core

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager

class RotationSensorListener(context: Context) : SensorEventListener {
  /**
   * Resolved on the first sensor event, and null if no WindowManager is returned.
   */
  private val display by lazy {
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay
  }
  @JvmField val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
  @JvmField var sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
  @JvmField val listeners = HashSet<OrientationListener>()

  interface OrientationListener {
    fun onOrientationChanged(x: Float, y: Float)
  }

  override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
  override fun onSensorChanged(event: SensorEvent) {
    if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
      val rotation = display?.rotation
      // Map the accelerometer axes onto the current screen orientation
      val (x, y) = when (rotation) {
        Surface.ROTATION_90 -> {
          -event.values[1] to event.values[0]
        }
        Surface.ROTATION_180 -> {
          -event.values[0] to -event.values[1]
        }
        // For example, raw values (3, 5) become (5, -3).
        Surface.ROTATION_270 -> {
          event.values[1] to -event.values[0]
        }
        else -> {
          // A null display also lands here and keeps the raw axes.
          event.values[0] to event.values[1]
        }
      }
      listeners.forEach { it.onOrientationChanged(x, y) }
    }
  }
}
