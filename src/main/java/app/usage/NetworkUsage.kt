/*
 * Holds one app's sent and received byte totals for Wi-Fi and for mobile.
 */
package app.usage

data class NetworkUsage(
    var packageName: String? = null,
    var bytesSentWifi: Long = 0,
    var bytesReceivedWifi: Long = 0,
    var bytesSentMobile: Long = 0,
    var bytesReceivedMobile: Long = 0
)
