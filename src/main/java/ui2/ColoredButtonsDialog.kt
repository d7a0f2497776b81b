/*
 * AlertDialog that recolors its negative, positive and neutral buttons with green_3 every time it
 * is shown; show is final, so subclasses keep this step.
 */
package ui2

import android.app.AlertDialog
import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.norvivex.flex.novatek.R

open class ColoredButtonsDialog(context: Context) : AlertDialog(context) {
    final override fun show() {
        super.show()
        val color = ResourcesCompat.getColor(context.resources, R.color.green_3, null)
        // The buttons are looked up only after super.show, and any button that is absent is
        // skipped.
        getButton(BUTTON_NEGATIVE)?.setTextColor(color)
        getButton(BUTTON_POSITIVE)?.setTextColor(color)
        getButton(BUTTON_NEUTRAL)?.setTextColor(color)
    }
}
