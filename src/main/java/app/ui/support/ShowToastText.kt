package app.ui.support

import android.content.Context

/** A toast with [text], with the context passed in: the form the emergency channel list calls. */
@JvmName("showToastIn")
fun showToast(context: Context, text: String, duration: Int) = context.showToast(text, duration)
