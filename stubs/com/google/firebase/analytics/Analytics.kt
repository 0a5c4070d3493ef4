/* Stand-in for Firebase Analytics (firebase-analytics), whose measurement modules no registry here serves: events go nowhere. */
package com.google.firebase.analytics

import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
