/*
 * Writes encoded audio and video frames from a channel into a series of MP4 files, starting a new
 * file when a duration or size limit is passed. record drains the channel held in job, and stop
 * cancels that channel. Progress is published through state in the order StartEvent,
 * DurationEvent, CompleteEvent per file, then StopEvent, with ErrorEvent for failures. Each file
 * is muxed into a temporary path and renamed once finished. Codec config frames are copied and
 * carried over so that every file can begin with them.
 */
package app.call6

import android.media.MediaCodec
import android.media.MediaMuxer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler

class ClipRecorder() {

    /**
     * Holds the latest event and starts as StopEvent, so readers see an idle recorder before
     * record runs.
     */
    val state = MutableStateFlow<CameraEvent>(StopEvent)

    /**
     * An uncaught exception in a coroutine launched in this scope becomes an ErrorEvent and is
     * passed to SilentCrashHandler, and SupervisorJob keeps one failing child from cancelling the
     * others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, ex ->
        state.value = ErrorEvent(ex)
        SilentCrashHandler(ex)
    })
    /**
     * The frame source. record reads it only if it is set when record begins, and stop cancels it
     * and clears it.
     */
    var job: Channel<MuxerFrame>? = null

    suspend fun record(muxerConfig: MuxerConfig) {
        AutoTagLogger.d { "-> start" }
        state.emit(StartEvent)
        // A local copy, so stop clearing the field does not affect a loop that is already running.
        val job = this.job
        if (job != null) {
            val audioFormat = muxerConfig.audioFormat
            val videoFormat = muxerConfig.videoFormat
            if (audioFormat == null && videoFormat == null) {
                state.emit(ErrorEvent(Exception("error: audioFormat == null && videoFormat == null")))
                return
            }

            val outDir = File(muxerConfig.storagePath)
            if (outDir.exists().not()) {
                val created = outDir.mkdirs()
                // mkdirs can return false when the directory appeared in the meantime, so the
                // isDirectory check accepts that case.
                if (created.not() && outDir.isDirectory.not()) {
                    state.emit(ErrorEvent(Exception("error: dir not exists ${outDir.absoluteFile}")))
                    return
                }
            }

            // Every file from one call shares this base name, with count adding _0, _1 and so on.
            val fileName = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            var count = 0

            // codec config frames are kept for all following files
            var audioConfigFrame: MuxerFrame? = null
            var videoConfigFrame: MuxerFrame? = null
            var writtenBytes = 0L

            // These times span all files of the call, and -1 means no frame has been timed yet.
            var lastPresentTimeUs = -1L
            var lastProgressMs = 0L
            var firstPresentTimeUs = -1L

            // Each pass produces one file. The loop ends once the channel is closed and emptied.
            while (!job.isClosedForReceive) {
                val addedFilePath = "${outDir.absolutePath}/${fileName}_${count++}.mp4"
                writtenBytes = 0L

                // written to a temporary file, renamed when the file is complete
                val tmpAddedFilePath = "${outDir.absolutePath}/_"
                val muxer = MediaMuxer(
                    tmpAddedFilePath,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
                )

                // -1 marks a track that was not added because its format is null.
                var audioTrackIndex = -1
                var videoTrackIndex = -1

                if (audioFormat != null) {
                    audioTrackIndex = muxer.addTrack(audioFormat)
                }
                if (videoFormat != null) {
                    videoTrackIndex = muxer.addTrack(videoFormat)
                }

                // A fresh key frame is needed for each file, while the config frames are kept
                // across files.
                var keyFrame: MuxerFrame? = null
                try {
                    muxer.start()
                } catch (e: Exception) {
                    AutoTagLogger.w { "$e" }
                    state.emit(ErrorEvent(e))
                    return
                }

                var fileFirstPresentTimeUs = -1L
                var started = false
                // Suspends for each frame. It stops when the channel closes or when a split limit
                // is reached.
                for (frame in job) {
                    val info = frame.info
                    // A frame with no info is treated as config data. Type 0 is video and type 1
                    // is audio.
                    if (info == null || (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        if (frame.type == 0) {
                            videoConfigFrame = MuxerFrame.deepCopy(frame)
                        }
                        if (frame.type == 1) {
                            audioConfigFrame = MuxerFrame.deepCopy(frame)
                        }
                    }
                    val frameInfo = frame.info
                    if (frameInfo == null || (frameInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                        keyFrame = MuxerFrame.deepCopy(frame)
                    }

                    // Frames are only collected until both configs and a key frame exist. Those
                    // three are then written first, and any earlier frames are dropped by
                    // continue.
                    if (!started) {
                        // a file starts with both codec configs and a key frame
                        val videoConfig = videoConfigFrame
                        val key = keyFrame
                        val audioConfig = audioConfigFrame
                        if (videoConfig != null && key != null && audioConfig != null) {
                            muxer.writeSampleData(audioTrackIndex, audioConfig.buffer!!, audioConfig.info!!)
                            writtenBytes += audioConfig.info!!.size
                            muxer.writeSampleData(videoTrackIndex, videoConfig.buffer!!, videoConfig.info!!)
                            writtenBytes += videoConfig.info!!.size
                            muxer.writeSampleData(videoTrackIndex, key.buffer!!, key.info!!)
                            writtenBytes += key.info!!.size
                            lastPresentTimeUs = key.info!!.presentationTimeUs
                            if (firstPresentTimeUs == -1L) {
                                firstPresentTimeUs = lastPresentTimeUs
                            }
                            if (fileFirstPresentTimeUs == -1L) {
                                fileFirstPresentTimeUs = lastPresentTimeUs
                            }
                            started = true
                        }
                        continue
                    }

                    try {
                        val presentationTimeUs = frame.info?.presentationTimeUs
                        // The time only moves forward, and a null time counts as Long.MIN_VALUE,
                        // which leaves it unchanged. For example, if last is 2_000_000 and the
                        // frame is 1_500_000, last stays 2_000_000.
                        lastPresentTimeUs = if (lastPresentTimeUs == -1L && presentationTimeUs == -1L) {
                            -1L
                        } else {
                            maxOf(lastPresentTimeUs, presentationTimeUs ?: Long.MIN_VALUE)
                        }
                        // Frames with an unknown type, or with no matching track, are not written
                        // but still advance the time.
                        if (audioTrackIndex != -1 && frame.type == 1) {
                            muxer.writeSampleData(audioTrackIndex, frame.buffer!!, frame.info!!)
                            writtenBytes += frame.info!!.size
                        } else if (videoTrackIndex != -1 && frame.type == 0) {
                            muxer.writeSampleData(videoTrackIndex, frame.buffer!!, frame.info!!)
                            writtenBytes += frame.info!!.size
                        }
                    } catch (e: Exception) {
                        // A failed write is reported, and muxing continues with the next frame.
                        AutoTagLogger.w { "$e" }
                        state.emit(ErrorEvent(e))
                    }

                    // For example, a first time of 1_000_000 us and a last time of 3_500_000 us
                    // give 2500 ms.
                    val totalMs = durationMs(firstPresentTimeUs, lastPresentTimeUs)
                    val fileMs = durationMs(fileFirstPresentTimeUs, lastPresentTimeUs)
                    // progress is reported at most every 500 ms of recorded time
                    if (totalMs - lastProgressMs > 500L) {
                        state.emit(DurationEvent(fileMs, totalMs))
                        lastProgressMs = totalMs
                    }

                    // fileMs and splitByDurationMs are both in milliseconds.
                    if (fileMs > muxerConfig.splitByDurationMs) {
                        AutoTagLogger.d { "duration reached $fileMs ms" }
                        break
                    } else if (writtenBytes >= muxerConfig.splitBySize) {
                        AutoTagLogger.d { "size reached $writtenBytes bytes" }
                        break
                    }
                }

                // stop and release have separate try blocks, so release still runs when stop
                // throws.
                try {
                    muxer.stop()
                } catch (e: Exception) {
                    AutoTagLogger.w { "$e" }
                    state.emit(ErrorEvent(e))
                }
                try {
                    muxer.release()
                } catch (e: Exception) {
                    AutoTagLogger.w { "$e" }
                    state.emit(ErrorEvent(e))
                }

                try {
                    val tmpAddedFilePathFile = File(tmpAddedFilePath)
                    val addedFile = File(addedFilePath)

                    // CompleteEvent is sent only when the rename succeeds. A false result sends no
                    // event.
                    val renamed = tmpAddedFilePathFile.renameTo(addedFile)
                    if (renamed) {
                        state.emit(
                            CompleteEvent(
                                addedFilePath,
                                durationMs(fileFirstPresentTimeUs, lastPresentTimeUs),
                            )
                        )
                    }
                } catch (e: Exception) {
                    AutoTagLogger.w { "$e $addedFilePath" }
                    state.emit(ErrorEvent(e))
                }
            }
        }

        // This is also reached when job was null, so a caller always sees StartEvent followed by
        // StopEvent.
        state.emit(StopEvent)
        AutoTagLogger.d { "-> stop" }
    }

    fun stop() {
        val job = this.job ?: return
        // Cancelling closes the channel for receive and discards any buffered frames. Clearing the
        // field makes a second call return early.
        job.cancel()
        this.job = null
        AutoTagLogger.d { "<= stop" }
    }

    fun durationMs(startUs: Long, endUs: Long): Long =
        if (startUs != -1L && endUs != -1L) (endUs - startUs) / 1000L else 0L
}
