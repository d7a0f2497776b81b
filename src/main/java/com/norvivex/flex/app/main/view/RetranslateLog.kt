/*
 * Builds a log line describing an intent, for example "retranslate: intent=<text>}". The closing
 * brace is always appended.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import app.util.IntentUtils

class RetranslateLog(private val intent: Intent) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("retranslate: intent=")
            .append(IntentUtils.intentToString(intent))
            .append('}')
            .toString()
    }
}
