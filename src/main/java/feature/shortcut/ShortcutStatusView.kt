/*
 * Custom tile layout that renders a status-message shortcut and forwards its lifecycle to a
 * presenter. The presenter must be set before the view is attached, because attaching calls
 * bindView and detaching calls dispose. The shortcut's own color is kept in strokeColor, so
 * setActive can restore it after setInactive has painted the border gray. Both paths end in the
 * private Int overload, which restyles every GradientDrawable state of the tile's background.
 */
package feature.shortcut

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.context.NavScreen
import app.listeners.PinClickListener
import app.mvp.BasePresenter
import app.ui.support.hide
import app.ui.support.showToastRes
import colors.ColorParser
import com.norvivex.flex.legacy.databinding.ElementShortcutsStatusMessageBinding
import com.norvivex.flex.novatek.R

class ShortcutStatusView(context: Context) : ConstraintLayout(context), ShortcutView {
    /**
     * Reading this lateinit property before setPresenter throws, and onAttachedToWindow reads it
     * when the view is attached.
     */
    internal lateinit var presenter: BasePresenter<ShortcutView, out NavScreen>

    private val binding = ElementShortcutsStatusMessageBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Remembers the last successfully parsed shortcut color; it stays gray until a color is
     * parsed.
     */
    private var strokeColor = Color.GRAY

    init {
        AutoTagLogger.debug { "init" }

        binding.contentLayout.setOnClickListener(PinClickListener(this, 1))
        binding.deleteButton.setOnClickListener(ViewClickListener(this, NONE))
    }

    fun setPresenter(presenter: BasePresenter<ShortcutView, out NavScreen>) {
        this.presenter = presenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.bindView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.dispose()
        super.onDetachedFromWindow()
    }

    override fun setTitleAndChannel(title: String, channelName: String) {
        binding.titleText.text = title
        binding.channelText.text = channelName
    }

    override fun setupText(title: String) {
        binding.titleText.text = title
        binding.channelText.text = binding.rootLayout.resources.getString(R.string.shortcuts_stm_no_channel)
    }

    override fun setupStrokeColor(color: String) {
        // A blank color keeps the current stroke.
        if (color.isBlank()) {
            return
        }

        try {
            val parsedColor = ColorParser.parse(color)
            strokeColor = parsedColor
            setupStrokeColor(parsedColor)
        } catch (e: IllegalArgumentException) {
            AutoTagLogger.warn { "setupStrokeColor $color failed: ${e.message}" }
            SilentCrashHandler(e)
        }
    }

    override fun setInactive() {
        AutoTagLogger.debug { "disable" }

        val inactiveColor = Color.GRAY
        binding.titleText.setTextColor(inactiveColor)
        binding.channelText.setTextColor(inactiveColor)

        // Only the border is grayed; strokeColor is kept for setActive.
        setupStrokeColor(inactiveColor)
    }

    override fun setActive() {
        AutoTagLogger.debug { "enable" }

        val title = ResourcesCompat.getColorStateList(
            context.resources, R.color.selector_yellow_gray, null
        )
        // Asserts that the selector resource resolves; both texts share the same color state list.
        binding.titleText.setTextColor(title!!)
        binding.channelText.setTextColor(title)
        setupStrokeColor(strokeColor)
    }

    override fun hideDeleteButton() {
        binding.deleteButton.hide()
    }

    override fun showSuccessToast() {
        context.showToastRes(R.string.send_status_message_success_toast, Toast.LENGTH_SHORT)
    }

    override fun showFailedToast() {
        context.showToastRes(R.string.send_status_message_failed_toast, Toast.LENGTH_SHORT)
    }

    override fun showDisabledToast() {
        context.showToastRes(R.string.send_status_message_disable_toast, Toast.LENGTH_SHORT)
    }

    @SuppressLint("NewApi")
    private fun setupStrokeColor(color: Int) {
        // mutate keeps the stroke change from spreading to other views that share the same
        // drawable state. The cast requires the background to be a StateListDrawable.
        val drawable = binding.contentLayout.background.mutate() as StateListDrawable

        AutoTagLogger.debug { "setupStrokeColor ${drawable.stateCount} color=$color" }

        for (i in 0 until drawable.stateCount) {
            val state = drawable.getStateDrawable(i)

            if (state is GradientDrawable) {
                // The width is densityDpi / 160 truncated to whole pixels: 480 dpi gives 3 px, 240
                // dpi gives 1 px and 120 dpi gives 0.
                state.setStroke(
                    (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 1.0f).toInt(),
                    color
                )
            }
        }
    }

    companion object {
        const val NONE: Int = 0
    }

    /** Log line of the tile's click (PinClickListener kind 1). */
    object InitClickLog : () -> String {
        override fun invoke(): String = "init onClick"
    }
}
