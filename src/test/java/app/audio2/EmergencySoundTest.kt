package app.audio2

import android.app.Application
import app.di.ServiceHost
import app.diff2.SchedulerProvider
import audio.mute.GsmAudioMuteUseCase
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The emergency sounds: the countdown sounds even on a muted phone, the alarm of a transmitted
 * emergency sounds only while the alarm is on, and switching the alarm off stops it.
 */
@RunWith(FlexTestRunner::class)
@Config(application = Application::class)
class EmergencySoundTest {

    private val context = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun <T> unused(type: Class<T>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null } as T

    private val audio = AudioController(
        context,
        SettingsStore(context),
        unused(ServiceHost::class.java),
        GsmAudioMuteUseCase(unused(SchedulerProvider::class.java)),
    )

    @Test
    fun switchingTheAlarmOffStopsTheAlarmSound() {
        audio.setAlarmActive(true)
        audio.setTransmitSoundActive(true)
        audio.playTransmitSound()
        val sound = audio.activeSounds[AudioController.SOUND_EMERGENCY_TRANSMIT]!!
        assertTrue(sound.force)

        audio.setAlarmActive(false)

        assertTrue(sound.pause)
        assertEquals(-1, sound.playId)
    }

    @Test
    fun aMutedPhoneStillCountsDownButSoundsNoAlarmUnlessItIsOn() {
        audio.muteAll2()

        audio.playCounterSound()
        audio.playTransmitSound()

        assertNotNull(audio.activeSounds[AudioController.SOUND_EMERGENCY_COUNTER])
        assertNull(audio.activeSounds[AudioController.SOUND_EMERGENCY_TRANSMIT])
    }
}
