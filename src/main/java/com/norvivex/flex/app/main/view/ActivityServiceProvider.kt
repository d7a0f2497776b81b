/*
 * Looks up TtsControl through AppComponentHolder.getModule each time it is called.
 */
package com.norvivex.flex.app.main.view

import app.di.AppComponentHolder
import clients.TtsControl

internal fun ttsControl(): TtsControl {
    return AppComponentHolder.getModule(TtsControl::class.java)
}
