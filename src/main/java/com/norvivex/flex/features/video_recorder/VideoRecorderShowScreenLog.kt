package com.norvivex.flex.features.video_recorder

import kotlin.jvm.functions.Function0

/**
 * Supplies the fixed showScreen log message as a () -> String.
 */
object VideoRecorderShowScreenLog : Function0<String> {
    override fun invoke(): String = "=>showScreen"
}
