package app.ptt5

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AutoTagLogger
import app.context.NavScreen
import app.disclosure.ClickDispatcher
import app.mvp.BasePresenter
import app.ui.support.hide
import app.ui.support.equalsNovatekIgnoreCase
import app.ui.support.show
import app.ui.support.showToastRes
import com.norvivex.flex.legacy.databinding.ElementShortcutsCommunicationPresetBinding
import com.norvivex.flex.novatek.R

@SuppressLint("ClickableViewAccessibility")
class PttFragment(context: Context) : ConstraintLayout(context), PttShortcutContract {

    /**
     * Constant messages passed to AutoTagLogger.debug.
     */
    object PttShortcutInitLog : () -> Any? {
        override fun invoke() = "init"
    }
    object PttShortcutDeleteLog : () -> Any? {
        override fun invoke() = "init onDelete"
    }
    object PttShortcutDisableLog : () -> Any? {
        override fun invoke() = "disable"
    }
    object PttShortcutEnableLog : () -> Any? {
        override fun invoke()  = "enable"
    }

    /**
     * Must be assigned before the view is attached, because onAttachedToWindow uses it and
     * lateinit throws otherwise.
     */
    lateinit var presenter: BasePresenter<PttShortcutContract, out NavScreen>

    private val binding: ElementShortcutsCommunicationPresetBinding
    /**
     * Remembered so resetView can restore the shortcut icon after showState.
     */
    private var iconDrawableId: Int = R.drawable.ic_adhoc_call_inactive

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // Inflates with this view as parent and attaches the layout to it.
        binding = ElementShortcutsCommunicationPresetBinding.inflate(LayoutInflater.from(context), this, true)
        AutoTagLogger.debug(PttShortcutInitLog)
        binding.pttButton.setOnTouchListener(PttTouchListener(this))
        binding.deleteButton.setOnClickListener(ClickDispatcher(this, 4))
    }
    /**
     * one picks the single-preset message over the multiple-preset one.
     */
    override fun  showDisabledToast(one: Boolean) {
        context.showToastRes(if (one) R.string.communication_preset_disabled_single_toast else R.string.communication_preset_disabled_multiple_toast, Toast.LENGTH_SHORT)
    }
    override fun showSelfDisabledToast() {
        context.showToastRes(R.string.communication_preset_disabled_self_toast, Toast.LENGTH_SHORT)
    }
    /**
     * Returns to shortcut mode first, so the delete button appears over the title and icon.
     */
    override fun showDeleteButton() {
        resetView()
        binding.deleteButton.show()
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.bindView(this)
    }
    override fun onDetachedFromWindow() {
        // Presenter is disposed before the superclass detaches the view.
        presenter.dispose()
        super.onDetachedFromWindow()
    }
    /**
     * Switches back to shortcut mode and marks the root as selected; deactivate only clears that
     * mark and leaves the current mode.
     */
    override fun activate() {
        AutoTagLogger.debug(PttShortcutDisableLog)
        resetView()
        binding.rootLayout.isSelected = true
    }
    override fun deactivate() {
        AutoTagLogger.debug(PttShortcutEnableLog)
        binding.rootLayout.isSelected = false
    }
    /**
     * Hides the shortcut views first; the PTT icon and text are shown after the when for every
     * state.
     */
    override fun showState(state: PttShortcutState) {
        binding.titleText.hide()
        binding.subtitleText.hide()
        binding.shortcutIcon.hide()
        // Either feature switches to the alternative color scheme
        val incoming  = equalsNovatekIgnoreCase(148) || equalsNovatekIgnoreCase(122)
        // Example: when incoming is true, noAction and action are green_5 and inAction is green_3;
        // otherwise they are red_5, green_3 and green_5.
        val (noAction, action, inAction)  = if (incoming)
            Triple<Int, Int, Int>(R.color.green_5, R.color.green_5, R.color.green_3)
        else Triple<Int, Int, Int>(R.color.red_5, R.color.green_3, R.color.green_5)
        // DISABLED and PREEMPTED look the same, and REJECTED uses a gray background whichever
        // colour scheme applies.
        when (state) {
            PttShortcutState.DISABLED -> {
                binding.pttButton.setBackgroundResource(noAction)
                binding.pttIcon.setImageResource(R.drawable.ic_ptt_inactive)
                binding.pttText.setTextColor(resources.getColor(inAction))
            }     PttShortcutState.ENABLED -> {
                binding.pttButton.setBackgroundResource(inAction)
                binding.pttIcon.setImageResource(R.drawable.ptt_standby)
                binding.pttText.setTextColor(resources.getColor(action))
            }      PttShortcutState.INCOMING, PttShortcutState.ACTIVE -> {
                binding.pttButton.setBackgroundResource(action)
                binding.pttIcon.setImageResource(R.drawable.ptt_active)
                binding.pttText.setTextColor(resources.getColor(inAction))
            }
            PttShortcutState.PREEMPTED -> {
                binding.pttButton.setBackgroundResource(noAction)
                binding.pttIcon.setImageResource(R.drawable.ic_ptt_inactive)
                binding.pttText.setTextColor(resources.getColor(inAction))
            }
            PttShortcutState.REJECTED -> {
                binding.pttButton.setBackgroundResource(R.color.gray_6)
                binding.pttIcon.setImageResource(R.drawable.noptt)
                binding.pttText.setTextColor(resources.getColor(inAction))
            }
        }
        binding.pttIcon.show()
        binding.pttText.show()
    }
    override fun setupIcon(drawableRes: Int) {
        binding.shortcutIcon.setImageResource(drawableRes)
        iconDrawableId = drawableRes
    }
    /**
     * Writes both labels, so the same title shows in shortcut mode and in PTT mode.
     */
    override fun setupText(title: String) {
        binding.titleText.setText(title)
        binding.pttText.setText(title)
    }
    override fun setupSubtitle(description: Int) {
        binding.subtitleText.setText(description)
    }
    /**
     * Reverses showState: a transparent button, PTT views hidden, and the title, subtitle and
     * saved icon shown.
     */
    override fun resetView() {
        binding.pttButton.setBackgroundResource(R.color.transparent)
        binding.shortcutIcon.setImageResource(iconDrawableId)
        binding.pttIcon.hide()
        binding.pttText.hide()
        binding.titleText.show()
        binding.subtitleText.show()
        binding.shortcutIcon.show()
    }
}
