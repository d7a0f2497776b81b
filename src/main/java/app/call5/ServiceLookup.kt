/*
 * When invoked, wraps the VideoCallView class object in Koin injection parameters.
 */
package app.call5

import app.videocall.VideoCallView
import org.koin.core.parameter.parametersOf

private object ServiceLookup : Function0<Any?> {
    override fun invoke(): Any? = parametersOf(VideoCallView::class.java)
}
