/*
 * Provides a base alert dialog with a title, a content area and OK and cancel buttons, inflated
 * from a view binding. Subclasses decide through canDismiss whether the OK button closes the
 * dialog, and can override onConfirm. Buttons are wired to SwitchClickListener and
 * DialogClickListener with kind 0. Both the constructor and show size the dialog to 80% of the
 * screen width.
 */
package app.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.novatek.R
import com.norvivex.flex.uicommon.databinding.DialogNorvivexAlertBinding

/**
 * titleRes defaults to Int.MIN_VALUE, which the init block uses as the marker for no resource id.
 */
abstract class BaseAlertDialog(
    context: Context,
    title: String = "",
    titleRes: Int = Int.MIN_VALUE,
    hasToneNegativeBtn: Boolean = false,
    isCancelable: Boolean = true,
    okBtnText: Int = R.string.dialog_button_ok,
    cancelBtnText: Int = R.string.dialog_button_cancel
) : AlertDialog(context, 0) {

    val binding: DialogNorvivexAlertBinding = DialogNorvivexAlertBinding.inflate(LayoutInflater.from(context))
    var contentContainer: LinearLayout? = binding.contentHolder

    init {
        if (title != "" || titleRes != 0) {
            // A string resource is used only when no literal title was given and titleRes is not
            // the MIN_VALUE marker. Otherwise the literal title text is shown.
            if (title == "" && titleRes != Integer.MIN_VALUE) {
                binding.textViewTitle.setText(titleRes)
            } else {
                binding.textViewTitle.text = title
            }
            binding.textViewTitle.show()
        } else {
            binding.textViewTitle.hide()
        }
        binding.okButton.setText(okBtnText)
        // Kind 0 of SwitchClickListener dismisses only when canDismiss() returns true, so a
        // subclass can keep the dialog open, for example while its input is invalid.
        binding.okButton.setOnClickListener(SwitchClickListener((this), 0))
        if (hasToneNegativeBtn) {
            binding.cancelButton.setTextColor(ContextCompat.getColor(context, R.color.text_dialog_button_toned_negative))
            binding.cancelButton.setBackgroundResource(R.drawable.selector_dialog_button_toned_negative)
        }
        binding.cancelButton.setText(cancelBtnText)
        // Kind 0 of DialogClickListener calls onConfirm() and then dismiss(), without consulting
        // canDismiss().
        binding.cancelButton.setOnClickListener(DialogClickListener(this, 0))
        val displayMetrics = context.resources.displayMetrics
        // On a screen 1080 px wide this gives 864 px. Setting both the minimum and the maximum
        // fixes the title container to exactly that width.
        val width80percent = (displayMetrics.widthPixels * 0.8f).toInt()
        binding.linearLayoutTitleContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.matchConstraintMinWidth = width80percent
            this.matchConstraintMaxWidth = width80percent
        }
        setView(binding.rootCard)
        setCancelable(isCancelable)
    }

    /**
     * Every added view fills the container's width and wraps its height. Nothing is added if
     * contentContainer has been set to null.
     */
    fun addContent(content: View) {
        content.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val dialogContentContainer: ViewGroup? = contentContainer
        dialogContentContainer?.addView(content)
    }

    override fun show() {
        // The dialog window only gets its final attributes once super.show() has run, so the
        // layout changes have to come after it.
        super.show()
        val dialogWindow = window ?: return
        val originalAttributes: WindowManager.LayoutParams = dialogWindow.attributes
        // The window keeps the height it already had, and only the width is forced to 80%.
        val height = originalAttributes.height
        val displayMetrics = context.resources.displayMetrics
        val width80percent = (displayMetrics.widthPixels * 0.8f).toInt()
        dialogWindow.setLayout(width80percent, height)
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogWindow.setDimAmount(0.33f)
    }

    /**
     * Consulted each time OK is clicked. Returning false leaves the dialog open.
     */
    abstract fun canDismiss(): Boolean

    open fun onConfirm() {
        return // No default behavior
    }

    fun setConfirmEnabled(value: Boolean) {
        binding.okButton.isEnabled = value
    }
}
