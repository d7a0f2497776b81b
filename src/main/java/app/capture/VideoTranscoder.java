/*
 * Decodes a queue of H.264 frames with a MediaCodec decoder that renders onto an off-screen
 * OutputSurface18, reads each rendered picture back as widthOut x heightOut RGBA pixels, and hands
 * the results to an EncoderCallback. Frames enter inputFrames through frameQueue. start() launches
 * two threads: a decode thread running run(), which feeds queueInput() and pulls results with
 * dequeueOutput(), and an EncodeRunnable thread that drains outputFrames through encodeFrame().
 * The two threads share the frame lists, the 30-slot static pixel buffer ring and its
 * allocatedCount. Backlogs are bounded by dropping frames or whole key-frame groups, by thinning
 * output to fpsOut, and by pausing decode while 25 outputs wait.
 */
package app.capture;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.cts.OutputSurface18;
import android.opengl.GLES20;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

import xp.Frame;

public final class VideoTranscoder implements Runnable {
    public static TaggedLogger log = new TaggedLogger("TranscodeVideo", 2);
    public boolean running = false;
    /**
     * Set to 1 by run() as it exits; stop() polls it every 5 ms before interrupting the decode
     * thread.
     */
    public volatile int runDone = 0;
    public int widthIn = 1280, heightIn = 720, widthOut = 256, heightOut = 144;
    public double fpsOut = 2;
    /**
     * Frame-rate thinning state for dequeueOutput(): ptsForFps is the pts at the last reset,
     * prevPts the last pts handed out, and lastPts the last matched input pts, used only for
     * logging jumps.
     */
    public long ptsForFps = 0, prevPts = 0, lastPts = 0;
    public CopyOnWriteArrayList<Frame> inputFrames = null, outputFrames;
    public MediaCodec codec = null;
    /**
     * Holds the previous surface result in dequeueOutput(); two false results in a row release the
     * decoder.
     */
    public boolean decoderReady = true;
    public int decodedCount = 0;
    public MediaFormat outputFormat = null;
    public ByteBuffer[] inputBuffers;
    /**
     * Static, so the 30 direct buffers are allocated once and shared by every instance, sized from
     * the widthOut and heightOut of the instance that first needed them.
     */
    public static ByteBuffer[] decodeBuffers = null;
    public ByteBuffer csd0 = null;
    public boolean dropping = false;
    /**
     * allocatedCount is how many ring slots are held by frames the encode thread has not yet
     * consumed; allocIndex is the next slot to hand out, wrapping at 30.
     */
    public int allocatedCount = 0, allocIndex = 0;
    public EncodeRunnable encodeRunnable = null;
    public Thread encodeThread = null, decodeThread;
    public int encodeDone = 0;
    public int decodeCount = 0, encodedCount = 0;
    public long lastStatTime = 0;
    public OutputSurface18 outputSurface = null;
    public String formatOut;
    public EncoderCallback callback;
    public CaptureConfig config;



    /**
     * Copies sizes, output frame rate and format from the config; no codec or thread is created
     * until start() and the first key frame.
     */
    public VideoTranscoder(CaptureConfig config, EncoderCallback cb) {
        this.config = config;
        callback = cb;
        widthIn = this.config.getVideoWidth();
        heightIn = this.config.getVideoHeight();
        widthOut = this.config.transWidth;
        heightOut = this.config.transHeight;
        fpsOut = this.config.transFps;
        formatOut = this.config.transFormat;
        log.info("=Transcode video mWidthIn=" + widthIn + " mHeightIn=" + heightIn + " mWidthOut=" + widthOut + " mHeightOut=" + heightOut + " mFpsOut=" + fpsOut + " mFormatOut=" + formatOut);
    }

    /**
     * Waits up to 1000 us for a free decoder input buffer and copies the whole frame into it from
     * position zero, using the frame pts as the presentation time. Returns the buffer index, or -1
     * if none was free, in which case the frame stays unqueued and run() retries it. Needs
     * initDecoder() to have filled inputBuffers.
     */
    public final int queueInput(Frame vf) {
        int bufferIndex = codec.dequeueInputBuffer(1000);
        if (bufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[bufferIndex];
            inputBuffer.clear();
            vf.data.rewind();
            int sampleSize = vf.data.remaining();
            inputBuffer.put(vf.data);
            int flags = 0;
            // frame flag 2 marks the end of the stream
            if ((vf.flags & 2) > 0) flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            codec.queueInputBuffer(bufferIndex, 0, sampleSize, vf.pts, flags);
            // frame flag 1 marks a frame already queued to the decoder
            vf.flags |= 1;

            return bufferIndex;
        }
        return -1;
    }

    /**
     * Handles at most one decoder output per call, since each real buffer index returns at once
     * and each status code ends the loop. Returns -100 with no codec, -3 for changed buffers, -2
     * for a new format, -1 for no output yet or a failure, -4 for any other negative code, and
     * otherwise the buffer index, whether the frame was kept or dropped.
     */
    public final int dequeueOutput() {
        if (codec == null) return -100;
        int rc = -4;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outputBufferIndex = 0;
        while (outputBufferIndex >= 0) {
            outputBufferIndex = codec.dequeueOutputBuffer(info, 1000);
            switch (outputBufferIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    log.debug("INFO_OUTPUT_BUFFERS_CHANGED");
                    codec.getOutputBuffers();
                    rc = -3;
                    break;

                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    log.debug("New format " + codec.getOutputFormat());
                    outputFormat = codec.getOutputFormat();
                    rc = -2;
                    break;

                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    rc = -1;
                    break;

                default:
                    Frame vf = null;

                    try {
                        outputFormat = codec.getOutputFormat();
                        // The buffer is rendered to the surface and released before any drop
                        // decision, so dropped frames still free decoder output.
                        codec.releaseOutputBuffer(outputBufferIndex, true);
                    } catch (IllegalStateException e) {
                        log.error("=decode_release_frames IllegalStateException e=" + e);
                        e.printStackTrace();
                        return -1;
                    }

                    // Input entries with a pts smaller than this output are treated as never
                    // output and removed; removing inside the loop works because
                    // CopyOnWriteArrayList iterates over a snapshot.
                    for (Frame frame : inputFrames) {
                        if (frame.pts == info.presentationTimeUs) {
                            vf = frame;
                            break;
                        } else if (frame.pts < info.presentationTimeUs) {
                            inputFrames.remove(frame);
                        }
                    }

                    // An output with no matching input frame, as after inputFrames was cleared, is
                    // rendered but not read back.
                    if (vf == null) return outputBufferIndex;

                    long duration = 0;
                    boolean is_dup = false;
                    if (fpsOut > 0) {
                        // Spacing between kept frames in pts units; with fpsOut 2 it is 1000 / 2 =
                        // 500.
                        duration = (long) (1000 / fpsOut);

                        if (lastPts != 0 && vf.pts > lastPts && vf.pts - lastPts > duration)
                            log.info("duration encode_frame stat pts jerk=" + (vf.pts - lastPts));
                        lastPts = vf.pts;
                        if (lastPts > vf.pts)
                            log.error("duration encode_frame error pts=-" + (lastPts - vf.pts));

                        // The spacing restarts from this frame on the first frame, when it is more
                        // than 10000 past the last reset, or when it is more than three spacings
                        // past prevPts; a frame older than prevPts at a restart is treated as a
                        // duplicate.
                        if (ptsForFps == 0 || vf.pts - ptsForFps > 10000 || vf.pts - prevPts > duration * 3) {
                            ptsForFps = vf.pts;
                            is_dup = prevPts != 0 && prevPts > vf.pts;
                            if (!is_dup) {
                                prevPts = vf.pts;
                                log.info("duration encode_frame reset prev=" + prevPts + " pts=" + vf.pts + " pts_for_fps=" + ptsForFps);
                            }
                        } else {
                            // Otherwise a frame is kept only if its pts plus one spacing is past
                            // prevPts, and its pts is rewritten to prevPts + duration so kept
                            // frames are evenly spaced. Example with duration 500 and prevPts
                            // 1000: pts 1200 gives 1700 > 1000, so it is kept as 1500; pts 400
                            // gives 900 <= 1000 and is dropped.
                            if (!(vf.pts + duration <= prevPts)) vf.pts = prevPts += duration;
                            else is_dup = true;
                        }

                        if (is_dup) {
                            inputFrames.remove(vf);
                            return outputBufferIndex;
                        }
                    }

                    // With more than 200 queued inputs, non-key frames are dropped before the
                    // surface readback.
                    if (!vf.keyFrame && inputFrames.size() > 200) {
                        inputFrames.remove(vf);
                        return outputBufferIndex;
                    }

                    boolean awaitNewImage;
                    try {
                        // The first result is kept in decoderReady. Two false results in a row
                        // release the decoder, and run() then creates a new one at the next key
                        // frame. An exception here returns -1, which run() counts as a failed
                        // attempt.
                        awaitNewImage = outputSurface.a();
                        outputSurface.c();
                    } catch (RuntimeException e) {
                        log.error("RuntimeException e=" + e);
                        return -1;
                    }

                    if (!(awaitNewImage) && !decoderReady) {
                        releaseDecoder();
                        return rc;
                    }
                    decoderReady = awaitNewImage;

                    ByteBuffer dbuf = null;
                    if (!is_dup) {
                        if (decodeBuffers == null) {
                            log.info("=_alloc_dec() ...");
                            decodeBuffers = new ByteBuffer[30];
                            for (int i = 0; i < 30; i++)
                                decodeBuffers[i] = ByteBuffer.allocateDirect(widthOut * heightOut * 4);
                            log.info("=_alloc_dec() 30");
                        }
                        // A slot is taken only while fewer than 30 are held. Otherwise dbuf stays
                        // null and the frame is dropped below rather than overwriting a buffer the
                        // encode thread still holds.
                        if (allocatedCount < 30) {
                            dbuf = decodeBuffers[allocIndex];
                            dbuf.rewind();
                            allocIndex = (allocIndex + 1) % 30;
                            allocatedCount++;
                            if (allocatedCount > 25)
                                log.verbose("<=_alloc_dec() h=" + allocatedCount + " t=" + allocIndex);
                        } else
                            log.error("=_alloc_dec() >= 30 c=" + allocatedCount + " t=" + allocIndex);
                    }

                    // Drops the frame when no slot was free. Even-indexed non-key frames are also
                    // dropped while dropping is on or more than 200 inputs wait, so about every
                    // other frame goes. At each drop, dropping turns on, unless it was already on
                    // with fewer than 100 inputs waiting, in which case it turns off. A slot taken
                    // for the frame is handed back.
                    if (dbuf == null || (!vf.keyFrame && vf.index % 2 == 0 && (dropping || inputFrames.size() > 200))) {
                        if (!is_dup) {
                            if (dropping && inputFrames.size() < 100) dropping = false;
                            else dropping = true;
                        }
                        inputFrames.remove(vf);
                        decodedCount++;
                        decodeCount++;
                        if (dbuf != null && allocatedCount > 0) allocatedCount--;
                        return outputBufferIndex;
                    }

                    GLES20.glReadPixels(0, 0, widthOut, heightOut, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, dbuf);

                    // The output frame shares the ring slot rather than copying it, so the slot
                    // must stay untouched until the encode thread has consumed the frame and
                    // decremented allocatedCount.
                    Frame outFrame = new Frame();
                    outFrame.data = dbuf;
                    outFrame.pts = vf.pts;
                    outFrame.keyFrame = vf.keyFrame;
                    outFrame.index = vf.index;
                    decodedCount++;
                    outputFrames.add(outFrame);

                    // An end-of-stream output carries flag 2 to the encode side and discards every
                    // remaining input.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
                        outFrame.flags |= 2;
                        inputFrames.clear();
                    } else inputFrames.remove(vf);

                    if (decodedCount % 30 == 0)
                        log.verbose("outIndex=" + outputBufferIndex + " OK decoded_num=" + decodedCount + " outFormat=" + outputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT));

                    // decodeCount counts handled outputs including drops, while decodedCount is
                    // reset by initDecoder().
                    decodeCount++;
                    return outputBufferIndex;
            }
        }
        return rc;
    }

    /**
     * Stops and releases the codec, logging an IllegalStateException instead of throwing, then
     * releases the surface. Both fields become null, so initDecoder() must run again before more
     * input.
     */
    public final void releaseDecoder() {
        log.info("=>decode_term");
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
            } catch (IllegalStateException e) {
                log.warn("=stop. IllegalStateException e=" + e);
            }
        }
        codec = null;
        if(outputSurface!=null) {
            outputSurface.e();
            outputSurface = null;
        }
        log.info("<=decode_term");
    }

    /**
     * Rewinds the frame's pixel buffer and notifies the callback; with no callback nothing happens
     * and encodedCount is not incremented.
     */
    public final void encodeFrame(Frame vf) {
        if (callback == null) return;
        vf.data.rewind();
        callback.onEncoderStarted();
        encodedCount++;
    }

    /**
     * Creates the surface on first use, then scans the codec list for an encoder listing
     * video/avc; without one it returns with codec still null. It picks the first YUV 4:2:0 color
     * format that encoder lists, or 19 if its capabilities cannot be read. It then creates an AVC
     * decoder at the input size, configured with the csd-0 given to setCsd0(), which must be
     * called first, and rendering to the surface.
     */
    public final void initDecoder(Frame vf) {
        log.info("=>init_decode_");

        if(outputSurface==null) {
            log.info("=init_decode Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
            outputSurface = new OutputSurface18(widthOut, heightOut);
        }

        MediaCodecInfo codecInfo = null;
        for (int i = 0; i < MediaCodecList.getCodecCount() && codecInfo == null; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) continue;
            String[] types = info.getSupportedTypes();
            boolean found = false;
            for (int j = 0; j < types.length && !found; j++) {
                if (types[j].equals("video/avc")) found = true;
            }
            if (!found) continue;
            codecInfo = info;
        }
        if (codecInfo == null) {
            log.info("<=init_decode. codecInfo == null");
            return;
        }
        log.debug("=init_decode. Found codecInfo=" + codecInfo.getName() + " supporting " + "video/avc");

        int colorFormat = 0;
        MediaCodecInfo.CodecCapabilities capabilities = null;
        try {
            capabilities = codecInfo.getCapabilitiesForType("video/avc");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            log.warn("=init_decode. Force !!! color format 19");
        }
        int numColorFormats = capabilities != null ? capabilities.colorFormats.length : 0;
        for (int i = 0; i < numColorFormats && colorFormat == 0; i++) {
            int format = capabilities.colorFormats[i];
            switch (format) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:      // 19
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:// 20
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:  // 21
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:// 39
                case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:// 2130706688
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:    // 2135033992
                    colorFormat = format;
                    break;
                default:
                    log.debug("=init_decode. Skipping unsupported color format " + format);
                    break;
            }
        }
        log.debug("=init_decode. Using color format " + colorFormat);

        try {
            codec = MediaCodec.createDecoderByType("video/avc");
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", widthIn, heightIn);

        vf.data.rewind();
        // setCsd0() leaves the copy's position at its end, so it is rewound before being handed to
        // the format.
        csd0.rewind();
        format.setByteBuffer("csd-0", csd0);

        // configure must come before start, and the input buffer array is fetched only after
        // start, for queueInput() to index into.
        codec.configure(format, outputSurface.h, null, 0);
        codec.start();

        inputBuffers = codec.getInputBuffers();
        codec.getOutputBuffers();

        decodedCount = 0;
        decoderReady = true;
        log.info("<=init_decode_");
    }

    /**
     * Copies the remaining bytes of the given buffer into a new heap buffer, advancing the
     * caller's buffer position, so later changes by the caller do not reach the decoder config.
     */
    public final synchronized void setCsd0(ByteBuffer csd0) {
        this.csd0 = ByteBuffer.allocate(csd0.remaining());
        this.csd0.put(csd0);
    }

    /** The capture view's frame queue: each encoded frame it adds goes into [inputFrames]. */
    public final FrameQueue frameQueue = new FrameQueue();

    /** Takes the capture view's frames (key flag, ms) into the decoder queue as [Frame]s (us). */
    public final class FrameQueue {
        /**
         * Never reset, not even by start(), so indices keep rising across restarts.
         */
        private int nextIndex = 0;

        /**
         * Converts each incoming frame: milliseconds become microseconds (ts 40 gives pts 40000),
         * and each frame gets a running index whose parity dequeueOutput() uses to thin frames.
         * The data buffer is shared, not copied. Needs start() to have created inputFrames.
         */
        public boolean add(media.Frame frame) {
            Frame vf = new Frame();
            vf.data = frame.data;
            vf.keyFrame = frame.flags;
            vf.pts = frame.ts * 1000L;
            vf.index = nextIndex++;
            return inputFrames.add(vf);
        }
    }

    /** The capture view's name for [start]. */
    public final void startDecoding() {
        start();
    }

    /**
     * Does nothing while running. Resets counters, rate state and the slot ring count, and
     * replaces both frame lists, so frames from a previous run are lost. Each thread is created
     * and started only if its field is null.
     */
    public final void start() {
        if (running) return;
        log.info("=>Transcode start");

        decodeCount = 0;
        encodedCount = 0;
        lastStatTime = 0;
        ptsForFps = 0;
        prevPts = 0;
        allocatedCount = 0;
        allocIndex = 0;

        inputFrames = new CopyOnWriteArrayList<>();
        outputFrames = new CopyOnWriteArrayList<>();
        running = true;
        runDone = 0;
        encodeDone = 0;
        if (encodeRunnable == null) encodeRunnable = new EncodeRunnable();
        if (encodeThread == null) {
            encodeThread = new Thread(encodeRunnable);
            encodeThread.start();
        }
        if (decodeThread == null) {
            decodeThread = new Thread(this);
            decodeThread.start();
        }

        log.info("<=Transcode start");
    }

    /**
     * Clears running, then polls every 5 ms, logging about every 100 polls, until first the decode
     * loop and then the encode loop report done. Only after that are the threads interrupted and
     * dropped and the decoder released, so this path releases the decoder only after run() has
     * left its loop.
     */
    public final void stop() {
        if (!running) return;
        log.info("=>Transcode stop");
        running = false;
        int num = 0;
        while (runDone == 0) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (num++ % 100 == 0) log.info("=transcode stop dec");
        }
        decodeThread.interrupt();
        decodeThread = null;
        num = 0;
        while (encodeDone == 0) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (num++ % 100 == 0) log.info("=transcode stop enc");
        }
        encodeThread.interrupt();
        encodeThread = null;
        releaseDecoder();

        log.info("<=Transcode stop");
    }

    @Override
    public final void run() {
        log.verbose("=>run");
        int frameNum = 0;
        int frameErrors = 0;
        // Set while whole key-frame groups are being dropped, from one key frame up to the next
        // key frame that arrives with fewer than 500 inputs waiting.
        int drop_gop = 0;
        while (!Thread.interrupted() && running) {
            try {
                // set once an already queued end-of-stream frame was seen, so the decoder gets drained
                int endOfStream = 0;
                int buffersWasWait = 0;
                int dr_pos = 0;
                while (true) {
                    // Leaves the scan when stopped or when nothing is queued, idling 10 ms only
                    // when both lists are empty.
                    if (!((running) && (inputFrames.size() > 0))) {
                        if ((running) && (inputFrames.size() == 0) && (outputFrames.size() == 0)) Thread.sleep(10);
                        break;
                    }
                    // Logs throughput and backlog at most once per second, as an error when either
                    // list holds more than 100 frames.
                    if ((System.currentTimeMillis() - lastStatTime) > 1000) {
                        lastStatTime = System.currentTimeMillis();
                        if (inputFrames.size() > 100 || outputFrames.size() > 100)
                            log.error("stat TR buffers b_in=" + inputFrames.size() + " cnt_out=" + outputFrames.size());
                        log.info("stat TR dec=" + decodeCount + " enc=" + encodedCount + " dec_num=" + decodedCount + " b_in=" + inputFrames.size() + " b_out=" + outputFrames.size());
                    }
                    // Past the end of the list: if an end-of-stream frame has already been queued,
                    // keep pulling outputs to drain the decoder. More than 100 empty pulls clear
                    // the inputs and flush the decoder. Otherwise wait 10 ms and rescan from the
                    // start.
                    if ((dr_pos < 0) || (dr_pos >= inputFrames.size())) {
                        if (endOfStream != 0 && dequeueOutput() == -1) {
                            frameErrors++;
                            if (frameErrors > 100) {
                                log.error("cannot decode 1 frame SKIP frame_num=" + frameNum + " attempts=" + frameErrors);
                                frameNum++;
                                frameErrors = 0;
                                inputFrames.clear();
                                if (codec != null) codec.flush();
                            }
                            Thread.sleep(50);
                            dr_pos = 0;
                            continue;
                        }
                        Thread.sleep(10);
                        dr_pos = 0;
                    }
                    // With 25 or more frames waiting for the encode thread, decoding pauses in 10
                    // ms steps.
                    if (outputFrames.size() >= 25) {
                        Thread.sleep(10);
                        if (buffersWasWait == 0)
                            log.error("stat TR buffers is_wait_enc b_in=" + inputFrames.size() + " cnt_out=" + outputFrames.size());
                        buffersWasWait = 1;
                        continue;
                    }
                    Frame vf = inputFrames.get(dr_pos++);
                    if (vf != null && (vf.flags & 1) <= 0) {
                        // Without a codec, non-key frames are discarded so decoding begins at a
                        // key frame; the cursor steps back because the removal shifts the list.
                        if (codec == null && !vf.keyFrame) {
                            dr_pos--;
                            inputFrames.remove(dr_pos);
                        } else {
                            if (codec == null) initDecoder(vf);
                            // Group dropping starts only at a key frame seen with more than 500
                            // inputs waiting; until then non-key frames are still queued.
                            if ((drop_gop != 0 || inputFrames.size() > 500)) {
                                if (vf.keyFrame && drop_gop == 0) drop_gop = 1;
                                else if (vf.keyFrame && inputFrames.size() < 500) drop_gop = 0;
                                if (drop_gop != 0) {
                                    if (vf.keyFrame) log.error("=stat TR drop GOP");
                                    dr_pos--;
                                    inputFrames.remove(dr_pos);
                                    endOfStream = 0;
                                    buffersWasWait = 0;
                                    continue;
                                }
                            }

                            // No free input buffer: step back so the same frame is tried on the
                            // next pass.
                            if (-1 == queueInput(vf)) dr_pos--;

                            int status = dequeueOutput();
                            // Each -1 from dequeueOutput() counts as a failed attempt. More than
                            // 100 in a row discard all inputs and flush the decoder so it restarts
                            // from fresh frames.
                            if (-1 == status) {
                                frameErrors++;
                                if (frameErrors > 100) {
                                    log.error("cannot decode 0 frame SKIP frame_num=" + frameNum + " attempts=" + frameErrors);
                                    frameNum++;
                                    frameErrors = 0;
                                    dr_pos = 0;
                                    inputFrames.clear();
                                    if (codec != null) codec.flush();
                                }
                            } else {
                                // A real output usually removed an input entry before the cursor,
                                // so the cursor steps back to avoid skipping the next frame.
                                if (status >= 0) dr_pos--;
                                frameNum++;
                                frameErrors = 0;
                            }
                        }
                        endOfStream = 0;
                        buffersWasWait = 0;
                        continue;
                    }
                    // The frame was already queued: wait briefly and, if it carried end of stream,
                    // remember that so the end-of-list branch drains the decoder.
                    Thread.sleep(1);
                    if ((vf.flags & 2) > 0) endOfStream = 1;
                    buffersWasWait = 0;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                log.error("ArrayIndexOutOfBoundsException: " + (e.getMessage() != null ? e.getMessage() : "unknown error"));
                e.printStackTrace();
            } catch (IllegalStateException e) {
                log.error("IllegalStateException e=" + e);
                e.printStackTrace();
            } catch (InterruptedException e) {
                log.warn("InterruptedException e=" + e);
                break;
            }
        }
        // Lets stop() move on to waiting for the encode thread.
        runDone = 1;
        log.verbose("<=run");
    }

    /**
     * Takes frames from the head of outputFrames in order and passes each to encodeFrame(). It
     * then removes the frame and frees its ring slot by decrementing allocatedCount. The loop
     * sleeps 5 ms between passes and sets encodeDone on exit.
     */
    public final class EncodeRunnable
            implements Runnable {
        @Override
        public final void run() {
            log.debug("=>EncodeThread run()");
            boolean wasIFrame = false;
            try {
                while ((!Thread.interrupted()) && (running)) {
                    while (outputFrames.size() > 0) {
                        Frame vf = outputFrames.get(0);
                        if (vf == null) {
                            Thread.sleep(10);
                            log.error("buffers enc vf == null!!!");
                            break;
                        }
                        // The first frame delivered in each run of this thread is marked as a key
                        // frame, whatever it was.
                        if (!wasIFrame) {
                            if (!vf.keyFrame) vf.keyFrame = true;
                            wasIFrame = true;
                        }
                        encodeFrame(vf);
                        outputFrames.remove(0);
                        // The slot is freed only after encodeFrame() returns, so the decode side
                        // cannot hand it out while it is still in use here.
                        if (allocatedCount > 0) allocatedCount--;
                    }
                    Thread.sleep(5);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                log.error("ArrayIndexOutOfBoundsException: " + (e.getMessage() != null ? e.getMessage() : "unknown error"));
                e.printStackTrace();
            } catch (InterruptedException ignored) {
            }
            encodeDone = 1;
            log.debug("<=EncodeThread run()");
        }
    }

}
