package solrorio

import android.util.Log
import app.di.AppComponentHolder
import app.di.ServiceHost

/** The running app component ([AppComponentHolder.component]); null before the app has set one. */
internal val AppComponentHolder.appComponent: ServiceHost?
    get() = component

/** The throwable's stack trace as text, for the Solrorio log lines. */
internal fun Throwable.stackTraceString(): String = Log.getStackTraceString(this)
