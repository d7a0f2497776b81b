/*
 * A mute button view that inflates its layout and renders three states by setting icon, label text
 * and color, background selection and timer visibility, and that sends clicks to a presenter.
 * setPresenter must run before the view is attached, since onAttachedToWindow attaches that
 * presenter and onDetachedFromWindow disposes it. Each click, direct or through toggleMute, logs,
 * shows a toast when the current user's isTfmbEnabled is false, and then calls presenter.stop
 * either way. Long presses are logged and consumed. Lifecycle and state methods each log a fixed
 * tag through the companion's log action objects.
 */
package mutebutton

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AutoTagLogger
import app.model2.isTfmbEnabled
import app.mvp.ViewPresenter
import app.provider.UserManager
import app.ui.support.makeInvisible
import app.ui.support.show
import app.ui.support.showToastRes
import com.norvivex.flex.legacy.databinding.ElementMuteButtonBinding
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MuteButtonView(context: Context) : ConstraintLayout(context), MuteButtonContract, KoinComponent {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding: ElementMuteButtonBinding = ElementMuteButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Injected lazily through Koin; it is first resolved on a click.
     */
    private val userManager: UserManager by inject()

    init {
        AutoTagLogger.log(InitLogAction)
        binding.muteButtonBackground.setOnClickListener { onMuteClicked() }
        // Returning true consumes the long press, so no click follows it.
        binding.muteButtonBackground.setOnLongClickListener {
            AutoTagLogger.log(LongClickLogAction)
            true
        }
    }

    /**
     * The only state with a gray label; it hides the timer but, unlike showNotActive, keeps its
     * progress value.
     */
    override fun showDisabled() {
        AutoTagLogger.log(ShowDisabledLogAction)
        binding.imageViewShortcutIcon.setImageResource(R.drawable.ic_mute_disable)
        binding.shortcutLabel.text = resources.getString(R.string.mute_button_title)
        binding.shortcutLabel.setTextColor(resources.getColor(R.color.gray_4))
        binding.muteButtonBackground.isSelected = false
        binding.circularProgressBarTimer.makeInvisible()
    }

    /**
     * The only state that marks the background selected and shows the timer.
     */
    override fun showActive() {
        AutoTagLogger.log(ShowActiveLogAction)
        binding.imageViewShortcutIcon.setImageResource(R.drawable.ic_mute_on)
        binding.shortcutLabel.text = resources.getString(R.string.mute_button_active)
        binding.shortcutLabel.setTextColor(resources.getColor(R.color.green_5))
        binding.muteButtonBackground.isSelected = true
        binding.circularProgressBarTimer.show()
    }

    override fun showNotActive() {
        AutoTagLogger.log(ShowNotActiveLogAction)
        binding.imageViewShortcutIcon.setImageResource(R.drawable.ic_mute_off)
        binding.shortcutLabel.text = resources.getString(R.string.mute_button_inactive)
        binding.shortcutLabel.setTextColor(resources.getColor(R.color.green_5))
        binding.muteButtonBackground.isSelected = false
        binding.circularProgressBarTimer.makeInvisible()
        // Resets progress so the timer starts from zero unless setProgress is called before the
        // next showActive.
        binding.circularProgressBarTimer.progress = 0
    }

    override fun onAttachedToWindow() {
        AutoTagLogger.log(AttachLogAction)
        super.onAttachedToWindow()
        // Attaches only after super has run, and the presenter must already be set.
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        AutoTagLogger.log(DetachLogAction)
        // Disposes before super detaches the view.
        presenter.dispose()
        super.onDetachedFromWindow()
    }

    override fun setProgress(progress: Int) {
        // Applies whether or not the timer is visible, so progress can be set ahead of showActive.
        binding.circularProgressBarTimer.progress = progress
    }

    override fun setProgressMax(max: Int) {
        binding.circularProgressBarTimer.max = max
    }

    /** The mute button's click (its companion's onMuteClicked), as DialogActionClickListener calls it. */
    fun toggleMute() = onMuteClicked()

    fun setPresenter(presenter: ViewPresenter<MuteButtonContract>) {
        this.presenter = presenter
    }

    /**
     * Read on attach, detach and click; any of these before setPresenter throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ViewPresenter<MuteButtonContract>

    companion object {
        // Each log action is a singleton returning its fixed tag, reused on every log call.
        private object InitLogAction : () -> String {
            override fun invoke() = "init"
        }

        private object ShowActiveLogAction : () -> String {
            override fun invoke() = "showActive"
        }

        private object ShowNotActiveLogAction : () -> String {
            override fun invoke() = "showNotActive"
        }

        private object ShowDisabledLogAction : () -> String {
            override fun invoke() = "showDisabled"
        }

        private object AttachLogAction : () -> String {
            override fun invoke() = "onAttachedToWindow"
        }

        private object DetachLogAction : () -> String {
            override fun invoke() = "onDetachedFromWindow"
        }

        private object ClickLogAction : () -> String {
            override fun invoke() = "onClick"
        }

        private object LongClickLogAction : () -> String {
            override fun invoke() = "onLongClick"
        }

        // Declared inside the companion as an extension, so it can reach the view's private
        // userManager and presenter.
        private fun MuteButtonView.onMuteClicked() {
            AutoTagLogger.log(ClickLogAction)
            // The toast is only a notice: presenter.stop runs whether or not it is shown.
            if (!userManager.currentUser.isTfmbEnabled) {
                showToastRes(context, R.string.communication_preset_disabled_self_toast, Toast.LENGTH_SHORT)
            }
            presenter.stop()
        }
    }
}
