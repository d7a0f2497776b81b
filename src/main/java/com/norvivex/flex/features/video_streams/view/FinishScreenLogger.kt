/*
 * Object usable as a () -> String that always returns the finish-screen log text.
 */
package com.norvivex.flex.features.video_streams.view

object FinishScreenLogger : () -> String {
    override fun invoke(): String {
        return "<=finishScreen"
    }
}
