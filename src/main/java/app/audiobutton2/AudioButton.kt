package app.audiobutton2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.accounts.dialog.CompositeClickListener
import app.analytics.AutoTagLogger
import app.mvp.ViewPresenter
import com.norvivex.flex.legacy.databinding.ElementAudioButtonBinding
import com.norvivex.flex.novatek.R
import com.norvivex.flex.SettingsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The presenter must be assigned before the view is attached to a window, because
 * onAttachedToWindow reads the lateinit property.
 */
internal class AudioButton(context: Context) : ConstraintLayout(context), AudioButtonView, KoinComponent {
    /**
     * Element binding
     */
    private val binding: ElementAudioButtonBinding =
        ElementAudioButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * MVP presenter
     */
    lateinit var presenter : ViewPresenter<AudioButtonView>

    /**
     * Settings store
     */
    private val settings: SettingsStore by inject()

    init {
        AutoTagLogger.debug { "init" }

        //Subscribe to audio button click
        binding.audioButtonBackground.setOnClickListener(CompositeClickListener(this, 1))

        //Handle long click on audio button
        binding.audioButtonBackground.setOnLongClickListener(LongClickHandler())
    }

    /**
     * Show disabled "Loudspeaker" button
     */
    override fun showDisabled() {
        // Unlike showNotActive, this uses the disabled icon and the generic title in gray; only
        // the icon and color set it apart visually.
        AutoTagLogger.debug { "showDisabled" }

        //Update icon view
        binding.imageViewShortcutIcon.setImageResource(R.drawable.ic_loudspeaker_disable)

        //Update title text
        binding.textViewShortcutTitle.text = resources.getString(R.string.audio_button_title)
        binding.textViewShortcutTitle.setTextColor(resources.getColor(R.color.gray_4))

        //Set button state
        binding.audioButtonBackground.isSelected = false
    }

    /**
     * Show "Loudspeaker" button in active state with "active" label
     */
    override fun showActive() {
        // This is the only state that sets the background selected, so selector drawables show the
        // pressed-in look only here.
        AutoTagLogger.debug { "showActive" }

        //Update icon view
        binding.imageViewShortcutIcon.setImageResource(R.drawable.ic_accessory_green)

        //Update title text
        binding.textViewShortcutTitle.text = resources.getString(R.string.audio_button_active)
        binding.textViewShortcutTitle.setTextColor(resources.getColor(R.color.green_5))

        //Set button state
        binding.audioButtonBackground.isSelected = true
    }

    /**
     * Show "Loudspeaker" button in non-active state with "inactive" label
     */
    override fun showNotActive() {
        AutoTagLogger.debug { "showNotActive" }

        //Update icon view
        binding.imageViewShortcutIcon.setImageResource(R.drawable.ic_loudspeaker_green)

        //Update title text
        binding.textViewShortcutTitle.text = resources.getString(R.string.audio_button_inactive)
        binding.textViewShortcutTitle.setTextColor(resources.getColor(R.color.green_5))

        //Set button state
        binding.audioButtonBackground.isSelected = false
    }

    //On attached to window
    override fun onAttachedToWindow() {
        AutoTagLogger.debug { "onAttachedToWindow" }
        // The superclass runs first so the view is fully attached before the presenter starts
        // pushing state into it.
        super.onAttachedToWindow()

        //Attach presenter
        presenter.attach(this)
    }

    //On detached from window
    override fun onDetachedFromWindow() {
        // The presenter is disposed before the superclass detaches, so no state update reaches a
        // view that is already detached.
        AutoTagLogger.debug { "onDetachedFromWindow" }

        //Dispose presenter
        presenter.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * A long press goes to the presenter as such (it ignores it) and is consumed, so no click
     * follows it.
     */
    inner class LongClickHandler : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            presenter.detach()
            return true
        }
    }

    /** The log line of a click on the button. */
    object OnClickLogger : () -> String {
        override fun invoke() = "onClick"
    }

    companion object {

    }
}
