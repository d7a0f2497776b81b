/*
 * An error callback that swallows any Throwable it receives, with no logging or rethrow.
 */
package com.norvivex.flex.features.remote_video_control

object ErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {}
}
