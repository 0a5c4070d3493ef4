/* Stand-in for Firebase Analytics (firebase-analytics), whose measurement modules no registry here serves: events go nowhere. */
package com.google.firebase.analytics

import android.os.Bundle

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}
