package app.ui.support

import android.content.Context
import android.content.Intent

/** [Context.sendLocalBroadcast] in the form ProxyActivity calls it (context first). */
fun sendLocalBroadcast(context: Context, intent: Intent?) = context.sendLocalBroadcast(intent)
