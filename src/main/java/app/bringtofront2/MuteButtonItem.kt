/*
 * A banner entry for the mute button. It passes its title and icon resources to BaseBanner,
 * resolves the title from titleRes, and builds a MuteButtonView wired to the presenter it was
 * given. Every view that createView returns shares that one presenter.
 */
package app.bringtofront2

import android.content.Context
import android.view.ViewGroup
import app.mvp.ViewPresenter
import com.norvivex.flex.novatek.R
import mutebutton.MuteButtonContract
import mutebutton.MuteButtonView
import ui.banner.BaseBanner

class MuteButtonItem(
        private val presenter: ViewPresenter<MuteButtonContract>
) : BaseBanner(R.string.mute_button_title, R.drawable.ic_mute_on) {

    override fun getTitle(context: Context): String {
        return context.getString(titleRes)
    }

    override fun createView(context: Context): ViewGroup {
        val view = MuteButtonView(context)
        view.setPresenter(presenter)
        return view
    }
}
