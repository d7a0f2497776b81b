package app.diff2

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.norvivex.flex.novatek.R

/**
 * The colors the color picker dialog offers (avatar circle and text, channel colors), each by its
 * color resource.
 */
enum class PickerColor(@ColorRes val colorRes: Int) {
    WHITE(R.color.white),
    GRAY(R.color.gray_4),
    DARK_GRAY(R.color.gray_6),
    BLACK(R.color.black),
    RED(R.color.red_3),
    DARK_RED(R.color.red_5),
    ORANGE(R.color.colorAccent),
    YELLOW(R.color.yellow_2),
    GREEN(R.color.green_4),
    DARK_GREEN(R.color.green_6),
    BLUE(R.color.blue_1),
    PURPLE(R.color.feature_first_to_answer_active);

    companion object {
        /** The entry whose resolved color is [color], or null when the palette has none. */
        fun from(@ColorInt color: Int, appContext: Context): PickerColor? =
            entries.firstOrNull { it.resolveColor(appContext) == color }

        /** Same as [from]. */
        fun fromColor(@ColorInt color: Int, appContext: Context): PickerColor? = from(color, appContext)
    }
}

/** The packed color value of [color]. */
@ColorInt
fun resolveColor(color: PickerColor, appContext: Context): Int = color.resolveColor(appContext)
