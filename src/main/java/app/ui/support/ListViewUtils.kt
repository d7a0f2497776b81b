/*
 * Resolves the theme's selectableItemBackground and sets it as the ListView selector.
 */
package app.ui.support

import android.util.TypedValue
import android.widget.ListView
import com.norvivex.flex.novatek.R

fun ListView.setSelectorFromTheme() {
    val outValue = TypedValue()
    // The true argument resolves references, so resourceId names the actual drawable.
    context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
    setSelector(outValue.resourceId)
}

/**
 * [setSelectorFromTheme] in the call form some screens use: `ListViewUtils.setSelectorFromTheme(listView)`.
 */
object ListViewUtils {
    @JvmStatic
    fun setSelectorFromTheme(listView: ListView) = listView.setSelectorFromTheme()
}
