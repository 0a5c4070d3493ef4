/* Stand-in for Firebase (firebase-common), not started here: no google-services configuration and no network. */
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var instance: FirebaseApp? = null

        /** Throws IllegalStateException until [initializeApp] has run, as Firebase does. */
        @JvmStatic
        fun getInstance(): FirebaseApp =
            instance ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process.")

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? {
            val app = instance ?: FirebaseApp(context.applicationContext)
            instance = app
            return app
        }
    }
}
