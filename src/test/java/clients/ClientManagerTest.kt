package clients

import android.os.Looper
import android.speech.tts.TextToSpeech
import app.diff2.DefaultSchedulers
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/**
 * Text to speech: nothing is said while no spoken feature is chosen; once one is, a joined channel
 * is announced with the phrase of the engine's language.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class ClientManagerTest {

    @Test
    fun channelIsAnnouncedOnlyWhileAFeatureIsOn() {
        val context = RuntimeEnvironment.getApplication()
        val settings = SettingsStore(context)
        settings.prefs.edit().putStringSet("tts_features", emptySet()).commit()
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        val client = ClientManager(settings, DefaultSchedulers())
        client.initialize(context, true)
        shadowOf(Looper.getMainLooper()).idle()
        val engine = shadowOf(client.tts)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(0, client.getStatus())

        client.setChannelName("Team A")
        assertNull(engine.lastSpokenText)

        settings.prefs.edit().putStringSet("tts_features", setOf("channel")).commit()
        client.setChannelName("Team A")
        assertEquals(context.getString(R.string.joinChannelPhraseEN) + " Team A", engine.lastSpokenText)
    }
}
