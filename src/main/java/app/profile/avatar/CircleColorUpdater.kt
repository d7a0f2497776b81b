package app.profile.avatar

import android.content.Context
import app.diff2.ColorSource
import app.diff2.resolveColor

/**
 * Updates the circle colour together with the current text colour; it does nothing if the view is
 * gone.
 */
internal class CircleColorUpdater(
    private val fragment: AvatarFragment,
    private val appContext: Context
) : Function1<ColorSource, Unit> {

    override fun invoke(source: ColorSource) {
        val textColor = fragment.binding?.avatarView?.textColor ?: return
        val circleColor = resolveColor(source, appContext)
        fragment.avatarListener?.setAvatarColors(circleColor, textColor)
    }
}
