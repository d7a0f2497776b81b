/*
 * Supplies the audio button banner: each createView builds a fresh AudioButton and hands it the
 * shared presenter, and the title comes from the banner's title resource.
 */
package app.audiobutton

import android.content.Context
import android.view.ViewGroup
import app.audiobutton2.AudioButton
import app.audiobutton2.AudioButtonView
import app.mvp.ViewPresenter
import com.norvivex.flex.novatek.R
import ui.banner.BaseBanner

internal class AudioButtonTile(private val presenter: ViewPresenter<AudioButtonView>) :
    BaseBanner(R.string.audio_button_title, R.drawable.ic_accessory_green)
{
    override fun createView(context: Context): ViewGroup {
        val audioButton =
            AudioButton(context)
        audioButton.presenter = presenter
        return audioButton
    }

    override fun getTitle(context: Context) = context.getString(titleRes)
}
