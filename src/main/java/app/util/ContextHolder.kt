package app.util

import android.content.Context

/**
 * Holds the application context for code that is handed it through Koin.
 */
class ContextHolder(val context: Context)
