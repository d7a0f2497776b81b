package com.google.firebase.crashlytics.internal

import android.util.Log

/**
 * Stand-in for Firebase Crashlytics' internal logger (com.google.firebase:firebase-crashlytics,
 * which no registry here serves): only the members MultiplexedCallback calls. Lines go to the
 * platform log under the library's tag.
 */
class Logger private constructor() {
    fun d(text: String) {
        Log.d(TAG, text)
    }

    fun w(text: String, throwable: Throwable?) {
        Log.w(TAG, text, throwable)
    }

    companion object {
        const val TAG = "FirebaseCrashlytics"
        private val instance = Logger()

        @JvmStatic
        fun getLogger(): Logger = instance
    }
}
