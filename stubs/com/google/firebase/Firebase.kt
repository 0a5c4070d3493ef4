/* Stand-in for Firebase (firebase-common), not started here: no google-services configuration and no network. */
package com.google.firebase

/** Entry point of the Kotlin extensions (Firebase.analytics, Firebase.remoteConfig). */
object Firebase
