package com.norvivex.flex

import android.content.Context
import android.content.Intent

/**
 * Builds the intents for the app's own screens, so that screens need not name one another.
 */
interface ComponentRegistry {
    /**
     * The screen that follows a successful sign-in.
     */
    fun createLoginIntent(context: Context): Intent
}
