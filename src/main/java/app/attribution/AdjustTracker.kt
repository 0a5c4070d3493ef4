/*
 * Sends Adjust events that put device facts into buckets: a usage fraction, total storage,
 * used-storage percent, and whether the camera folder holds any images. The once-only methods
 * share the "adjust_once_prefs" file and store a flag for each event, so a later call sees the
 * flag and sends nothing. The camera check must also pass isTrackingAllowed, and it counts
 * MediaStore rows through countMatchingImages. trackUsagePercent has no such flag and sends on
 * every call.
 */
package app.attribution

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import androidx.core.content.ContextCompat
import util.AppUtils
import com.utils.antivirustoolkit.ui.MainActivity
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import kotlin.math.ceil

object AdjustTracker {
    /**
     * Queries only the _ID column and returns the cursor's row count. A null cursor counts as 0,
     * and use closes the cursor after counting.
     */
    private fun MainActivity.countMatchingImages(
        collection: Uri,
        selection: String,
        args: Array<String>
    ): Int {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        return contentResolver.query(collection, projection, selection, args, null)?.use { it.count }
            ?: 0
    }

    /**
     * The user has agreed to the policy and granted read access to the images the camera check
     * queries.
     */
    private fun MainActivity.isTrackingAllowed(): Boolean =
        AppUtils.getBoolean(this, "ALREADY_AGREED_1") && ContextCompat.checkSelfPermission(
            this,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Takes a fraction from 0 to 1, not a percent. It rounds to two decimals before bucketing, so
     * 0.097 becomes 0.10 and lands in RANGE_0_1_0_2. Values above 1 clamp to 1.0, and negative
     * values clamp to 0.0. The BigDecimal constructor throws NumberFormatException for NaN or
     * infinite input.
     */
    fun trackUsagePercent(used: Double) {
        val clamped = BigDecimal(used)
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
            .coerceIn(0.0, 1.0)
        // Each upper bound is exclusive, so exactly 0.3 maps to RANGE_0_3_0_4 and 0.9 or more maps
        // to RANGE_0_9_1_0.
        val bucket = when {
            clamped < 0.1 -> PercentRange.RANGE_0_0_1.token
            clamped < 0.2 -> PercentRange.RANGE_0_1_0_2.token
            clamped < 0.3 -> PercentRange.RANGE_0_2_0_3.token
            clamped < 0.4 -> PercentRange.RANGE_0_3_0_4.token
            clamped < 0.5 -> PercentRange.RANGE_0_4_0_5.token
            clamped < 0.6 -> PercentRange.RANGE_0_5_0_6.token
            clamped < 0.7 -> PercentRange.RANGE_0_6_0_7.token
            clamped < 0.8 -> PercentRange.RANGE_0_7_0_8.token
            clamped < 0.9 -> PercentRange.RANGE_0_8_0_9.token
            else -> PercentRange.RANGE_0_9_1_0.token
        }

        Adjust.trackEvent(AdjustEvent(bucket))
        // This second fixed event follows the bucket event on every call.
        Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN_1"))
    }

    /**
     * Sends each of the two camera events at most once. The method returns early when both flags
     * are already stored, before any permission check.
     */
    fun MainActivity.trackCameraUsageOnce() {
        val prefs = getSharedPreferences("adjust_once_prefs", Context.MODE_PRIVATE)
        val sentPhone = prefs.getBoolean("sent_" + "YOUR_ADJUST_EVENT_TOKEN_2", false)
        val sentVideo = prefs.getBoolean("sent_" + "YOUR_ADJUST_EVENT_TOKEN_3", false)
        if (sentPhone && sentVideo) return
        // When tracking is not allowed, neither flag is written, so a call made after consent can
        // still send both events.
        if (!isTrackingAllowed()) return

        if (!sentPhone) {
            // commit writes the flag synchronously before the event is sent.
            prefs.edit().putBoolean("sent_" + "YOUR_ADJUST_EVENT_TOKEN_2", true).commit()
            Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN_2"))
        }

        if (!sentVideo) {
            // On API 29 and later it queries every external volume by relative path or bucket
            // name. Older releases match on the _data file path instead.
            val matchCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // If listing the volumes throws or returns an empty set, it falls back to the
                // primary VOLUME_EXTERNAL.
                val volumes = try {
                    MediaStore.getExternalVolumeNames(this)
                } catch (_: Throwable) {
                    emptySet()
                }.ifEmpty { setOf(MediaStore.VOLUME_EXTERNAL) }

                val selection = "relative_path LIKE ? OR bucket_display_name = ?"
                val args = arrayOf("%DCIM/Camera%", "Camera")
                val fallbackArgs = arrayOf("Camera")

                // Adds up the counts from all volumes. For each volume, the bucket-name-only query
                // runs only when the first query found 0.
                volumes.sumOf { volume ->
                    val collection = MediaStore.Images.Media.getContentUri(volume)
                    val primaryCount = countMatchingImages(collection, selection, args)
                    if (primaryCount > 0) {
                        primaryCount
                    } else {
                        countMatchingImages(
                            collection,
                            "bucket_display_name = ?",
                            fallbackArgs
                        )
                    }
                }
            } else {
                val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val primaryCount = countMatchingImages(
                    collection,
                    "_data LIKE ?",
                    arrayOf("%/DCIM/Camera/%")
                )
                // The fallback pattern has no trailing slash, so it also matches folders such as
                // DCIM/Camera2.
                if (primaryCount > 0) primaryCount else countMatchingImages(
                    collection,
                    "_data LIKE ?",
                    arrayOf("%/DCIM/Camera%")
                )
            }

            // The flag is stored only when at least one image matched. With zero matches, every
            // later call queries again.
            if (matchCount > 0) {
                prefs.edit().putBoolean("sent_" + "YOUR_ADJUST_EVENT_TOKEN_3", true).commit()
                Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN_3"))
            }
        }
    }

    fun MainActivity.trackTotalStorageOnce(totalStorage: String?) {
        totalStorage?.let {
            // Removes every non-digit, so "1.5" becomes "15" and the decimal point is lost. The
            // division below treats the digits as bytes: "128000000000" becomes 128.0 GB.
            val cleanValue = Pattern.compile("[^0-9]").matcher(it).replaceAll("")
            // An empty or unparsable string gives 0, which falls into RANGE_0_5. A null argument
            // skips everything and sets no flag.
            val gb = (cleanValue.toDoubleOrNull()?.div(1_000_000_000)) ?: 0
            val prefs = getSharedPreferences("adjust_once_prefs", Context.MODE_PRIVATE)
            if (prefs.getBoolean("token_storage_total", false).not()) {
                // Buckets use the GB value rounded up, with the lower bound inclusive. For
                // example, 3.2 rounds to 4 and gives RANGE_5_10, and 253 or more, even above 512,
                // gives RANGE_256_512.
                val range = when (ceil(gb.toDouble()).toInt()) {
                    in 0..<4 -> StorageRange.RANGE_0_5
                    in 4..<9 -> StorageRange.RANGE_5_10
                    in 9..<15 -> StorageRange.RANGE_10_16
                    in 15..<31 -> StorageRange.RANGE_16_32
                    in 31..<63 -> StorageRange.RANGE_32_64
                    in 63..<98 -> StorageRange.RANGE_64_100
                    in 98..<253 -> StorageRange.RANGE_100_256
                    else -> StorageRange.RANGE_256_512
                }
                // apply writes the flag asynchronously, unlike the commit used for the camera
                // events.
                prefs.edit().putBoolean("token_storage_total", true).apply()
                Adjust.trackEvent(AdjustEvent(range.token))
            }
        }
    }

    fun MainActivity.trackUsedStorageOnce(totalUsed: String?) {
        // Drops "%" signs, trims, and truncates to an Int, so " 45.7% " becomes 45. Blank or
        // unparsable input gives null.
        val percent = totalUsed?.takeIf { st -> st.isBlank().not() }
            ?.replace("%", "")
            ?.trim()
            ?.toDoubleOrNull()
            ?.toInt()
        val prefs = getSharedPreferences("adjust_once_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("token_storage_used", false).not()) {
            // A null percent sends nothing and leaves the flag unset, so a later valid value can
            // still be sent.
            percent?.let {
                // Values from 1 to 99 go to the entry whose start equals the value rounded down to
                // a multiple of ten, so 45 matches start 40. Values of 0 or below go to
                // RANGE_0_10, and an unmatched start falls back to RANGE_90_100.
                val range = when {
                    it <= 0 -> UsedStorageRange.RANGE_0_10
                    it >= 100 -> UsedStorageRange.RANGE_90_100
                    else -> UsedStorageRange.entries
                        .firstOrNull { range -> range.start == it / 10 * 10 }
                        ?: UsedStorageRange.RANGE_90_100
                }
                prefs.edit().putBoolean("token_storage_used", true).apply()
                Adjust.trackEvent(AdjustEvent(range.token))
            }
        }
    }
}
