package app.di2

import app.videocall.VideoCallView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// Supplies the parameters used when resolving the video call feature controller.
internal class MapboxInstanceProvider : () -> ParametersHolder {
    /**
     * Invoked lazily when the controller is resolved, producing parameters keyed to the video call
     * view class.
     */
    override fun invoke(): ParametersHolder {
        return parametersOf(VideoCallView::class.java)
    }

    companion object {
        internal val instance = MapboxInstanceProvider()
    }
}
