/*
 * Turns a picked colour into the avatar text colour and sends it along with the current circle
 * colour. Does nothing while the avatar view is unavailable.
 */
package app.profile.avatar

import android.content.Context
import app.diff2.PickerColor
import app.diff2.resolveColor

internal class TextColorUpdater(
    private val fragment: AvatarFragment,
    private val appContext: Context
) : Function1<PickerColor, Unit> {

    override fun invoke(source: PickerColor) {
        val circleColor = fragment.binding?.avatarView?.circleColor ?: return
        val textColor = resolveColor(source, appContext)
        fragment.avatarListener?.setAvatarColors(circleColor, textColor)
    }
}
