/*
 * Builds a one-button notice on NotificationDialog with an optional title, icon and message, and
 * passes onDismiss to the base. Each text comes from its string, else from its resource id when
 * nonzero, and its view is hidden when it stays empty. The icon is shown only beside a nonempty
 * title, tinted with iconColor at the title's start edge.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import app.dialogs.NotificationDialog
import app.ui.support.getColorCompat
import app.ui.support.hide
import com.norvivex.flex.novatek.R
import com.norvivex.flex.uicommon.databinding.ViewContentNoTitleHighlightBinding

open class MessageDialog2(
    context: Context,
    title: String = "",
    message: String = "",
    @StringRes titleRes: Int = 0,
    @StringRes messageRes: Int = 0,
    @DrawableRes icon: Int = 0,
    @ColorRes iconColor: Int = R.color.white,
    cancelable: Boolean = true,
    @StringRes ok: Int = R.string.dialog_button_ok,
    onDismiss: () -> Unit = EmptyDismissAction
) : NotificationDialog(context, cancelable, ok, onDismiss) {

    init {
        val binding = ViewContentNoTitleHighlightBinding.inflate(LayoutInflater.from(context))
        val titleText = title
            .ifEmpty { titleRes.takeIf { it != 0 }?.let { context.getString(it) }.orEmpty() }
        when {
            titleText.isEmpty() -> binding.textViewTitle.hide()
            else -> {
                // An icon id of 0 or a drawable that fails to load leaves the title without an
                // icon.
                icon.takeIf { it != 0 }
                    ?.let { ResourcesCompat.getDrawable(context.resources, it, null) }
                    ?.let {
                        // mutate keeps the tint on this copy, not on other users of the drawable.
                        it.mutate().setTint(context.getColorCompat(iconColor))
                        binding.textViewTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null)
                    }
                binding.textViewTitle.text = titleText
            }
        }
        // This local shadows the message parameter from here on.
        val message = message
            .ifEmpty { messageRes.takeIf { it != 0 }?.let { context.getString(it) }.orEmpty() }
        when {
            message.isEmpty() -> binding.textViewMessage.hide()
            else -> binding.textViewMessage.text = message
        }
        // If the base has no contentContainer, the content is not added.
        contentContainer?.addView(binding.root)
    }
}
