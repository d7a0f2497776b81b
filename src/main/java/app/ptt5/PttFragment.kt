package app.ptt5

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AutoTagLogger
import app.context.NavScreen
import app.disclosure.ClickDispatcher
import app.mvp.BasePresenter
import app.ui.support.hide
import app.ui.support.isFeatureEnabled
import app.ui.support.show
import app.ui.support.showToastRes
import com.norvivex.flex.legacy.databinding.ElementShortcutsCommunicationPresetBinding
import com.norvivex.flex.novatek.R

@SuppressLint("ClickableViewAccessibility")
class PttFragment(context: Context) : ConstraintLayout(context), PttShortcutContract {

    /**
     * Fixed message suppliers for AutoTagLogger.debug. Each is a singleton object, so a log call
     * allocates no new lambda.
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

    lateinit var presenter: BasePresenter<PttShortcutContract, out NavScreen>

    private val binding: ElementShortcutsCommunicationPresetBinding
    private var iconDrawableId: Int = R.drawable.ic_adhoc_call_inactive

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // Inflated with attachToRoot = true, so the layout's views become children of this view.
        // This runs before the listeners below touch binding.
        binding = ElementShortcutsCommunicationPresetBinding.inflate(LayoutInflater.from(context), this, true)
        AutoTagLogger.debug(PttShortcutInitLog)
        binding.pttButton.setOnTouchListener(PttTouchListener(this))
        binding.imageButtonDelete.setOnClickListener(ClickDispatcher(this, 4))
    }
    override fun  showDisabledToast(one: Boolean) {
        showToastRes(context, if (one) R.string.communication_preset_disabled_single_toast else R.string.communication_preset_disabled_multiple_toast, 0)
    }
    override fun showSelfDisabledToast() {
        showToastRes(context, R.string.communication_preset_disabled_self_toast, 0)
    }
    override fun showDeleteButton() {
        // Reset first so the PTT icon and label are hidden and the title, subtitle and icon are
        // back before the delete button appears.
        resetView()
        show(binding.imageButtonDelete)
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // presenter is lateinit and must be assigned before the view is attached, or this throws
        // UninitializedPropertyAccessException.
        presenter.attachView(this)
    }
    override fun onDetachedFromWindow() {
        // The presenter is detached before the super call, while the view is still attached.
        presenter.detachView()
        super.onDetachedFromWindow()
    }
    override fun activate() {
        AutoTagLogger.debug(PttShortcutDisableLog)
        // Clears any colour and icons left by showState before the row is marked selected.
        resetView()
        binding.rootLayout.isSelected = true
    }
    override fun deactivate() {
        AutoTagLogger.debug(PttShortcutEnableLog)
        binding.rootLayout.isSelected = false
    }
    override fun showState(state: PttShortcutState) {
        // Every state hides the normal row content; only the PTT icon and label are shown, at the
        // end.
        hide(binding.textViewTitle)
        hide(binding.textViewSubtitle)
        hide(binding.imageViewShortcutIcon)
        // Either feature switches to the alternative color scheme
        val incoming  = isFeatureEnabled(148) || isFeatureEnabled(122)
        val (noAction, action, inAction)  = if (incoming)
            Triple<Int, Int, Int>(R.color.green_5, R.color.green_5, R.color.green_3)
        else Triple<Int, Int, Int>(R.color.red_5, R.color.green_3, R.color.green_5)
        when (state) {
            PttShortcutState.DISABLED -> {
                binding.pttButton.setBackgroundResource(noAction)
                binding.imageViewShortcutPttIcon.setImageResource(R.drawable.ic_ptt_inactive)
                binding.textViewShortcutPttText.setTextColor(resources.getColor(inAction))
            }     PttShortcutState.ENABLED -> {
                binding.pttButton.setBackgroundResource(inAction)
                binding.imageViewShortcutPttIcon.setImageResource(R.drawable.ptt_standby)
                binding.textViewShortcutPttText.setTextColor(resources.getColor(action))
            }      PttShortcutState.INCOMING, PttShortcutState.ACTIVE -> {
                binding.pttButton.setBackgroundResource(action)
                binding.imageViewShortcutPttIcon.setImageResource(R.drawable.ptt_active)
                binding.textViewShortcutPttText.setTextColor(resources.getColor(inAction))
            }
            PttShortcutState.PREEMPTED -> {
                binding.pttButton.setBackgroundResource(noAction)
                binding.imageViewShortcutPttIcon.setImageResource(R.drawable.ic_ptt_inactive)
                binding.textViewShortcutPttText.setTextColor(resources.getColor(inAction))
            }
            PttShortcutState.REJECTED -> {
                // REJECTED uses gray_6 whichever scheme is active.
                binding.pttButton.setBackgroundResource(R.color.gray_6)
                binding.imageViewShortcutPttIcon.setImageResource(R.drawable.noptt)
                binding.textViewShortcutPttText.setTextColor(resources.getColor(inAction))
            }
        }
        show(binding.imageViewShortcutPttIcon)
        show(binding.textViewShortcutPttText)
    }
    override fun setupIcon(drawableRes: Int) {
        binding.imageViewShortcutIcon.setImageResource(drawableRes)
        // Kept so resetView can put this icon back after a state change.
        iconDrawableId = drawableRes
    }
    override fun setupText(title: String) {
        binding.textViewTitle.setText(title)
        // The title also serves as the PTT label shown by showState.
        binding.textViewShortcutPttText.setText(title)
    }
    override fun setupSubtitle(description: Int) {
        binding.textViewSubtitle.setText(description)
    }
    override fun resetView() {
        // A transparent background undoes the colour set by showState.
        binding.pttButton.setBackgroundResource(R.color.transparent)
        binding.imageViewShortcutIcon.setImageResource(iconDrawableId)
        hide(binding.imageViewShortcutPttIcon)
        hide(binding.textViewShortcutPttText)
        show(binding.textViewTitle)
        show(binding.textViewSubtitle)
        show(binding.imageViewShortcutIcon)
    }
}
