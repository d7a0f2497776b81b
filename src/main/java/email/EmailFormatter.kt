package email

import android.content.Context
import androidx.annotation.StringRes
import app.emergency3.StringTransformer

/**
 * Body of a panic e-mail: the label of the emergency type on the first line, then the location
 * description.
 */
internal class EmailFormatter(
    @StringRes private val labelRes: Int,
    private val context: Context,
) : StringTransformer {
    override fun transform(text: String): String = context.getString(labelRes) + "\n" + text
}
