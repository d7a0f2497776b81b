/*
 * Provides a base notification dialog with a single OK button and no title. The binding is
 * inflated in init and used only there. Only its content container is kept, so subclasses can add
 * views to it. The caller's onDismiss lambda is registered through DismissCallback. show then
 * sizes the window to 80% of the screen width, as BaseAlertDialog does.
 */
package app.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.disclosure.ClickDispatcher
import app.ui.support.hide
import com.norvivex.flex.uicommon.databinding.DialogNorvivexNotificationBinding

abstract class NotificationDialog constructor(
    context: Context,
    isCancelable: Boolean,
    okBtnText: Int,
    onDismiss: () -> Unit
): AlertDialog(context, 0) {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Assigned in init from the inflated binding, so it is never uninitialized once construction
     * finishes.
     */
    var contentContainer: LinearLayout

    init {
        val binding: DialogNorvivexNotificationBinding = DialogNorvivexNotificationBinding.inflate(LayoutInflater.from(context))
        contentContainer = binding.contentHolder
        binding.textViewTitle.hide()
        binding.okButton.setText(okBtnText)
        binding.okButton.setOnClickListener(ClickDispatcher(this, 1))
        val displayMetrics = context.resources.displayMetrics
        val width80percent = (displayMetrics.widthPixels * 0.8f).toInt()
        val titleContainer = binding.linearLayoutTitleContainer
        // The modified parameters are assigned back to the view so that the new 80% minimum and
        // maximum width take effect.
        val titleParams = titleContainer.layoutParams as ConstraintLayout.LayoutParams
        titleParams.matchConstraintMinWidth = width80percent
        titleParams.matchConstraintMaxWidth = width80percent
        titleContainer.layoutParams = titleParams
        setView(binding.rootCard)
        setCancelable(isCancelable)
        // onDismiss runs on every dismissal, whether it comes from the OK button, a back press
        // allowed by isCancelable, or a direct dismiss() call.
        setOnDismissListener(DismissCallback(onDismiss))
    }

    override fun show() {
        super.show()
        // The window is only available after super.show(). Without one, the default styling is
        // left as it is.
        val dialogWindow = window ?: return
        val windowLayout = dialogWindow.attributes
        val contentHeight = windowLayout.height
        val displayMetrics = context.resources.displayMetrics
        val contentWidth = (displayMetrics.widthPixels * 0.8f).toInt()
        dialogWindow.setLayout(contentWidth, contentHeight)
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogWindow.setDimAmount(0.33f)
    }
}
