/*
 * A Kotlin wrapper that passes a drawable resource id directly to setImageResource.
 */
package app.ui.support

import android.widget.ImageView
import androidx.annotation.DrawableRes

fun ImageView.setImageResourceCompat(@DrawableRes int: Int) {
    setImageResource(int)
}
