package emergencysms

import android.content.Context
import androidx.annotation.StringRes
import app.emergency3.StringTransformer

/**
 * Text of a panic SMS: the label of the emergency type, then the location description.
 */
internal class EmergencySmsText(
    @StringRes private val labelRes: Int,
    private val context: Context,
) : StringTransformer {
    override fun transform(text: String): String = context.getString(labelRes) + ": " + text
}
