/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.norvivex.flex.features.remote_video_control

internal object BooleanIgnorer : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {}
}
