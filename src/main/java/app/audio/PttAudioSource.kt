/*
 * Supplies 16-bit PCM samples from a cached .pcm file as a PcmSource. PttPrepareAction opens the
 * file for it and sets started. readSamples reads from the open stream and starts again from the
 * beginning of the file at its end, and stop releases the stream and any pressed PTT.
 */
package app.audio

import android.content.Context
import app.analytics.Logger2
import app.di.ServiceHost
import io.reactivex.disposables.CompositeDisposable
import app.ptt4.PttManager
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicLong

class PttAudioSource(private val serviceManagers: ServiceHost) : PcmSource {
    /**
     * The PttManager is looked up on first access and fails with a null assertion if the host has
     * none.
     */
    private val controllerLazy: Lazy<PttManager> = lazy { serviceManagers.getComponent(PttManager::class.java)!! }
    val controller: PttManager get() = controllerLazy.value
    val pttActive = BehaviorSubject.createDefault(false)
    private val disposables = CompositeDisposable()
    var stream: FileInputStream? = null
    var started = false
    override val isStarted get() = started
    var context: Context? = null
    val position = AtomicLong(0)
    var fileBaseName = ""

    fun stop() {
        started = false
        // A PTT held by any source is released before the stream is closed.
        if (controller.isAnyPttSourcePressed()) controller.setPttRequested(false, 0)
        disposables.clear()
        stream?.close()
        context = null
        fileBaseName = ""
        Logger2.info("AudioPttAutoTest", "<=stop")
    }

    override fun readSamples(samples: ShortArray, samplesRequired: Int): Int {
        val s = stream
        if (s == null) {
            Logger2.trace("AudioPttAutoTest", "stream == null")
            return 0
        }
        val bytesPerSample = Short.SIZE_BYTES
        val bytes = ByteArray(samplesRequired * bytesPerSample)
        // Reads two bytes per requested sample; a short read still converts the whole array, so
        // stale bytes from the end of the array fill the rest.
        var read = s.read(bytes, 0, bytes.size)
        if (read < 1) {
            Logger2.trace("AudioPttAutoTest", "read: reinitializing stream")
            // At end of file the same cache file is opened again, so playback loops; this needs
            // context and fileBaseName to still be set.
            val path = context?.cacheDir?.absolutePath?.let { "$it/$fileBaseName.pcm" }
            stream = FileInputStream(File(path!!))
            read = stream!!.read(bytes, 0, bytes.size)
        }
        // Samples are decoded big-endian, matching how PttPrepareAction writes the file.
        ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).asShortBuffer().get(samples, 0, samplesRequired)
        // The return value is the number of bytes read, up to twice samplesRequired, not a sample
        // count.
        return read
    }
}
