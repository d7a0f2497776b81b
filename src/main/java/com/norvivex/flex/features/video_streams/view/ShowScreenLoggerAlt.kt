/*
 * Object usable as a () -> String returning the same show-screen text as ShowScreenLogger.
 */
package com.norvivex.flex.features.video_streams.view

object ShowScreenLoggerAlt : () -> String {
    override fun invoke(): String {
        return "=>showScreen"
    }
}
