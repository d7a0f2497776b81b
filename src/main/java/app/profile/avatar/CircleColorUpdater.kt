/*
 * Turns a picked colour into the avatar circle colour and sends it along with the current text
 * colour. Does nothing while the avatar view is unavailable.
 */
package app.profile.avatar

import android.content.Context
import app.diff2.PickerColor
import app.diff2.resolveColor

internal class CircleColorUpdater(
    private val fragment: AvatarFragment,
    private val appContext: Context
) : Function1<PickerColor, Unit> {

    override fun invoke(source: PickerColor) {
        val textColor = fragment.binding?.avatarView?.textColor ?: return
        val circleColor = resolveColor(source, appContext)
        fragment.avatarListener?.setAvatarColors(circleColor, textColor)
    }
}
