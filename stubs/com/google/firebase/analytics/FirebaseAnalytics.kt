/* Stand-in for Firebase Analytics (firebase-analytics), whose measurement modules no registry here serves: events go nowhere. */
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {
    }

    fun setUserProperty(name: String, value: String?) {
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
