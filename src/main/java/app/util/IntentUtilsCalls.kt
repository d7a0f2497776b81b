package app.util

import android.content.Intent

/** [IntentUtils.serializeIntent] under the name ReceiverHelper's intent filters call it by. */
internal fun IntentUtils.toLogString(intent: Intent): String = serializeIntent(intent)
