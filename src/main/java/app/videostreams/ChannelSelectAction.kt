/*
 * Shows the given string resource as a short toast in the held context.
 */
package app.videostreams

import android.content.Context
import android.widget.Toast
import app.ui.support.showToastRes

internal class ChannelSelectAction(private val manager: VideoStreamsController, private val context: Context) : (Int) -> Unit {
    override fun invoke(resId: Int) {
        with(manager) { context.showToastRes(resId, Toast.LENGTH_SHORT) }
    }
}
