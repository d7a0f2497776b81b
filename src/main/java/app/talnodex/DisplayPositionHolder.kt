package app.talnodex

import android.content.SharedPreferences
import app.call.controls.CallViewModel
import app.renrarex.RenraRexView
import io.reactivex.Observable

/**
 * Places the hot button panel (RenraRexPresenter): which layout it takes on each screen, whether it
 * is visible, and the view it drives while one is bound. Listens to the panel's preferences.
 */
interface DisplayPositionHolder : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Where the panel stands; RenraRexFragment inflates the bottom layout for the BOTTOM modes.
     */
    enum class DisplayMode {
        DEFAULT,
        HIDDEN,
        BOTTOM,
        BOTTOM_EXCEPT_LANDSCAPE,
        BOTTOM_SMALL_PADDING,
        BOTTOM_NO_PADDING
    }

    fun bindView(view: RenraRexView): CallViewModel

    fun unbindView()

    fun stop()

    /**
     * The mode for the screen of class name [clazz]; blank while no screen is known.
     */
    fun getDisplayPosition(clazz: String, isKeyboardVisible: Boolean): DisplayMode

    fun observeVisible(): Observable<Boolean>
}
