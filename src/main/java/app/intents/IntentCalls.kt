package app.intents

import android.content.Intent

/**
 * Lets a feature start an activity from the application context (the push-to-video screen): the
 * activity gets a task of its own.
 */
fun Intent.addGlobalFlags(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
