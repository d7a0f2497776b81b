package app.audio2

import android.app.Application
import android.media.AudioManager
import android.os.Looper
import app.di.ServiceHost
import app.diff2.SchedulerProvider
import audio.mute.GsmAudioMuteUseCase
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The emergency sounds: the countdown sounds even on a muted phone, the alarm of a transmitted
 * emergency sounds only while the alarm is on, and switching the alarm off stops it; a sound asked
 * for before the pool has loaded its file plays once it has, unless it was stopped meanwhile.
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
        unused(SoundStateCallback::class.java),
        GsmAudioMuteUseCase(unused(SchedulerProvider::class.java)),
    )

    /** The event sounds on a pool of their own (the stream task [AudioController.init] runs), its files loaded when [loaded]. */
    private fun pool(loaded: Boolean) = audio.run {
        runSynchronized(AudioController.StreamTask(this, AudioManager.STREAM_MUSIC))
        loadSoundResources()
        shadowOf(soundPool).also { if (loaded) systemLoaded(it) }
    }

    private fun systemLoaded(pool: org.robolectric.shadows.ShadowSoundPool) {
        pool.notifyResourceLoaded(R.raw.snd_emergency_counter, true)
        pool.notifyResourceLoaded(R.raw.snd_emergency_alarm, true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun switchingTheAlarmOffStopsTheAlarmSound() {
        val pool = pool(loaded = true)
        audio.setAlarmActive(true)
        audio.setTransmitSoundActive(true)
        audio.playTransmitSound()
        val sound = audio.activeSounds[AudioController.SOUND_EMERGENCY_TRANSMIT]!!
        assertTrue(sound.force)
        assertEquals(-1, pool.getResourcePlaybacks(R.raw.snd_emergency_alarm).single().loop)

        audio.setAlarmActive(false)

        assertTrue(sound.pause)
        assertEquals(-1, sound.playId)
    }

    @Test
    fun aMutedPhoneStillCountsDownButSoundsNoAlarmUnlessItIsOn() {
        val pool = pool(loaded = true)
        audio.muteAll2()

        audio.playCounterSound()
        audio.playTransmitSound()

        assertTrue(pool.wasResourcePlayed(R.raw.snd_emergency_counter))
        assertFalse(pool.wasResourcePlayed(R.raw.snd_emergency_alarm))
    }

    @Test
    fun aSoundAskedForBeforeItsFileLoadedPlaysOnceLoadedUnlessStopped() {
        val pool = pool(loaded = false)
        audio.setAlarmActive(true)
        audio.playCounterSound()
        audio.playTransmitSound()
        audio.setAlarmActive(false)
        assertFalse(pool.wasResourcePlayed(R.raw.snd_emergency_counter))

        systemLoaded(pool)

        assertTrue(pool.wasResourcePlayed(R.raw.snd_emergency_counter))
        assertFalse(pool.wasResourcePlayed(R.raw.snd_emergency_alarm))
    }
}
