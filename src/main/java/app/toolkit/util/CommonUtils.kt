/*
 * Gathers static helpers for system bar flags and heights, date and file-size text, sensor
 * resources, nullable parcel values, character case, radix and argument checks, and a json
 * configuration builder. None of the helpers keeps state between calls; the formatting helpers
 * read only their arguments and the app's date and time preferences. The abstract class itself is
 * a callback with started, finished, error, item and item-list hooks. Its kind decides whether
 * hashCode and toString fall back to Object or use the subclass name.
 */
package app.toolkit.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateFormat
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.results.ResultItem
import app.sensors.SensorType
import app.utils.ToastUtils
import com.utils.antivirustoolkit.R
import gb.h_2
import gb.q_2
import ja.g_2
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import ka.o_2
import kotlin.jvm.internal.a0_2
import kotlin.math.log10
import kotlin.math.pow
import p9.i_2

abstract class CommonUtils(val kind: Int) {
  companion object {
    const val TYPE_DEFAULT = 0
    const val TYPE_ACTIVE = 1
    const val TYPE_PAUSED = 2
    const val TYPE_STOPPED = 3
    const val TYPE_ERROR = 4

    @JvmStatic
    fun clearLightStatusBar(activity: FragmentActivity) {
      val decorView = activity.window.decorView
      decorView.systemUiVisibility =
        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    @JvmStatic
    fun setLightStatusBar(activity: FragmentActivity) {
      val decorView = activity.window.decorView
      decorView.systemUiVisibility =
        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic
    fun throwIfFailure(actor: Any?) {
      // A failed Result arrives boxed; getOrThrow rethrows its exception. Anything else returns normally.
      if (actor is Result<*>) {
        actor.getOrThrow()
      }
    }

    @JvmStatic
    fun capitalizeChar(char: Char, locale: Locale): String {
      // Each branch below is chosen by how the char uppercases. A multi-char result such as "SS"
      // for 'ß' becomes "Ss", except for U+0149, which keeps its full uppercase form. A single
      // char whose locale form equals the root form is titlecased, so 'ǆ' gives 'ǅ'. Anything
      // else, such as Turkish 'i' giving 'İ', keeps the locale uppercase.
      val uppercaseText = char.toString().uppercase(locale)
      if (uppercaseText.length > 1) {
        if (char != '\u0149') {
          return "${uppercaseText[0]}${uppercaseText.substring(1).lowercase()}"
        }
      } else if (uppercaseText == char.toString().uppercase()) {
        return char.titlecaseChar().toString()
      }
      return uppercaseText
    }

    // Builds a json instance from the default configuration, adjusted by the given action
    @JvmStatic
    fun createJsonConfig(builderAction: h_2.() -> Unit): q_2 {
      val from = gb.c.d_3
      // Copies nine values of the default configuration and its module into the builder before the
      // action runs, so the action overrides only what it sets.
      val builder = h_2()
      val config = from.a
      val defaultIndent = config.f

      builder.run {
        this.a = config.a

        this.b = config.e

        this.c = config.b

        this.d = config.d

        this.e = defaultIndent

        this.f = config.g

        this.g = config.i

        this.h = config.h

        this.i = config.c

        this.j = from.b
        builderAction()
      }

      // The indent is checked as the action left it. Four spaces counts as the default indent.
      // Any other indent throws unless builder.d is set, and then it may hold only space, tab, CR or LF.
      if (!builder.d) {
        if (builder.e != "    ") {
          throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
        }
      } else if (builder.e != "    ") {
        for (ch in builder.e) {
          if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
            throw IllegalArgumentException(
              "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ${builder.e}"
            )
          }
        }
      }

      val settings =
        gb.j_2(
          builder.a,
          builder.c,
          builder.i,
          builder.d,
          builder.b,
          builder.e,
          builder.f,
          builder.h,
          builder.g,
        )
      val module = builder.j
      val json = q_2(settings, module)

      // When the module equals ib.i_2.a, module.a is not called. Otherwise it gets an hb.w_2 made
      // from builder.f, and the same json is returned either way.
      if (module == ib.i_2.a) {
        return json
      }
      module.a(hb.w_2(builder.f))

      return json
    }

    @JvmStatic
    fun readNullableParcelable(
      parcel: Parcel,
      creator: Parcelable.Creator<*>
    ): Any? =
      if (parcel.readInt() != 0) {
        creator.createFromParcel(parcel)
      } else {
        null
      }

    @JvmStatic
    fun writeNullableParcelable(
      parcel: Parcel,
      value: Parcelable?,
      flags: Int
    ) {
      if (value != null) {
        // Writing the marker first lets readNullableParcelable decide whether to call the creator.
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
      } else {
        parcel.writeInt(0)
      }
    }

    // Makes the builder read-only and hands back the shared empty instance when it holds nothing
    @JvmStatic
    fun r9.c<*>.defaultIfEmpty(): r9.c<*> {
      j()
      c_3 = true
      // The read-only flag is set whether or not the receiver is returned.
      if (b > 0)
        return this

      return r9.c.d
    }

    @JvmStatic
    fun createPlatformBuffer(): r9.c<Any?> = r9.c(10)

    @JvmStatic
    fun checkRadix(radix: Int) {
      // Valid radixes are 2 through 36 inclusive, so 36 passes and 37 or 1 throws.
      if (2 > radix || radix >= 37) {
        throw IllegalArgumentException("radix $radix was not in valid range " + g_2(2, 36, 1))
      }
    }

    @JvmStatic
    fun Throwable.wrapFailure(): i_2 = i_2(this)

    @JvmStatic
    fun eb.f_2.encodeNullableValue(
      serializer: bb.h_2<Any?>,
      value: Any?
    ) {
      // When descriptor.b() is true, the value goes straight to the serializer, null included.
      // Otherwise a null gets only a null marker, and a non-null value gets a not-null mark before
      // it.
      if (serializer.descriptor.b()) {
        encodeSerializableValue(serializer, value)
      } else {
        if (value == null) {
          encodeNull()
        } else {
          encodeNotNullMark()
          encodeSerializableValue(serializer, value)
        }
      }
    }

    @JvmStatic
    fun Char.equalsCharIgnoreCase(other: Char, ignoreCase: Boolean): Boolean =
      if (this == other) true else if (!ignoreCase) false else
        this.uppercaseChar() == other.uppercaseChar() ||
          this.uppercaseChar().lowercaseChar() == other.uppercaseChar().lowercaseChar()

    @JvmStatic
    fun Any?.toSingletonList(): List<Any?> = listOf(this)

    @JvmStatic
    fun formatDateTime(
      context: Context,
      dateFormat: String?,
      millis: Long,
      timeFormat: String?,
    ): String {
      // A null date format uses the configured one. A null time format follows the
      // "use_24_hour_format" preference, which defaults to the system 24-hour setting, and gives
      // "HH:mm" or "hh:mm a".
      val dateFormat2Use = dateFormat ?: ToastUtils.config(context).getDateFormat()
      val timeFormat2Use = timeFormat ?: run {
        val config = ToastUtils.config(context)
        if ((config.prefs as SharedPreferences).getBoolean(
            "use_24_hour_format",
            DateFormat.is24HourFormat(config.context as Context)
          )
        ) "HH:mm" else "hh:mm a"
      }
      val calendar = Calendar.getInstance(Locale.ENGLISH)
      calendar.timeInMillis = millis

      // The pattern joins date and time with ", ", and the calendar uses the English locale
      // whatever the device language is.
      val dateString = DateFormat.format("$dateFormat2Use, $timeFormat2Use", calendar)
      return dateString.toString()
    }

    @JvmStatic
    fun formatFileSize(size: Long): String {
      if (size <= 0) return "0 B"
      val units = arrayOf("B", "kB", "MB", "GB", "TB")
      // The result is the whole number of 1024 steps. For example, 1536 gives log 1.06, truncated
      // to 1, and 1536 / 1024 formats as "1.5 kB".
      val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
      val formatter = DecimalFormat("#,##0.#")
      return "${formatter.format(size / 1024.0.pow(digitGroups.toDouble()))} ${units[digitGroups]}"
    }

    @JvmStatic
    fun getSensorIcon(sensorType: SensorType): Int {
      return when (sensorType) {
        SensorType.ACCELEROMETER -> R.drawable.ic_sensor_accelerometer
        SensorType.GYROSCOPE -> R.drawable.ic_sensor_gyroscope
        SensorType.COMPASS -> R.drawable.ic_sensor_compass
        SensorType.LIGHT -> R.drawable.ic_sensor_light
        SensorType.PROXIMITY -> R.drawable.ic_sensor_proximity
        // The when covers every SensorType, and TOUCH and PIXEL share one icon.
        SensorType.TOUCH, SensorType.PIXEL -> R.drawable.ic_sensor_touch_screen
        SensorType.STEP -> R.drawable.ic_sensor_step
      }
    }

    // Falls back to 1 when there is no navigation bar height to report
    @JvmStatic
    fun getNavigationBarHeight(activity: FragmentActivity): Int {
      // Configuration.navigation value 2 means D-pad navigation; with it, or when the dimension
      // resource is absent, the height is 1.
      val hasDpad = activity.resources.configuration.navigation == 2
      val resourceId: Int = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
      val height = if (!hasDpad && resourceId > 0) {
        activity.resources.getDimensionPixelSize(resourceId)
      } else {
        1
      }
      // A resource that resolves to zero pixels is also reported as 1.
      if (height == 0) {
        return 1
      }

      return height
    }

    @JvmStatic
    fun getStatusBarHeight(activity: FragmentActivity): Int {
      // Stays 0 when the platform defines no status bar height resource.
      var result = 0
      val resourceId: Int = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
      if (resourceId > 0) {
        result = activity.resources.getDimensionPixelSize(resourceId);
      }

      return result
    }

    @JvmStatic
    fun getSensorTitle(sensorType: SensorType): Int {
      return when (sensorType) {
        SensorType.ACCELEROMETER -> R.string.sensor_accelerometer
        SensorType.GYROSCOPE -> R.string.sensor_gyroscope
        SensorType.COMPASS -> R.string.sensor_compass
        SensorType.LIGHT -> R.string.sensor_light
        SensorType.PROXIMITY -> R.string.sensor_proximity
        SensorType.STEP -> R.string.sensor_step
        // Unlike the icons, TOUCH and PIXEL get separate titles.
        SensorType.TOUCH -> R.string.sensor_screen_touch
        SensorType.PIXEL -> R.string.sensor_screen_pixels
      }
    }

    @JvmStatic
    fun invariantProjection(type: a0_2): o_2 =
      o_2(ka.p_2.INVARIANT, type)

    @JvmStatic
    fun requireTrue(value: Boolean) {
      require(value) { "Must be true" }
    }

    @JvmStatic
    fun Char.isWhitespaceChar() = Character.isWhitespace(this) || Character.isSpaceChar(this)

    @JvmStatic
    fun requireNotEmptyWithMessage(value: String?, message: String?) {
      // A null message is allowed and gives an exception without a message.
      if (value.isNullOrEmpty()) {
        throw IllegalArgumentException(message)
      }
    }

    @JvmStatic
    fun String?.requireNotEmpty() {
      require(!this.isNullOrEmpty()) { "String must not be empty" }
    }

    @JvmStatic
    fun Any?.requireNotNull() {
      requireNotNull(this) { "Object must not be null" }
    }
  }

  abstract fun onFinished()

  // Kind 3 identifies instances by their class name
  override fun hashCode(): Int {
    return when (kind) {
      // For kind 3, every instance of a subclass hashes the same, because the hash comes from the
      // simple class name.
      3 -> toString().hashCode()
      else -> super.hashCode()
    }
  }

  override fun toString(): String {
    return when (kind) {
      // Throws NullPointerException for an anonymous subclass, because its simpleName is null.
      3 -> this::class.simpleName!!
      else -> super.toString()
    }
  }

  abstract fun onStarted()

  abstract fun onError(code: Int, message: String)

  abstract fun onItemsLoaded(items: List<*>)

  abstract fun onItem(item: ResultItem)
}
