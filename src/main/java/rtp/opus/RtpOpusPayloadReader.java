/*
 * Decodes Opus RTP payloads with a native decoder and writes the result as 16-bit raw PCM samples
 * to one audio track. b creates the track output and the decoder, d sets each packet's timestamp
 * before a decodes its payload, and release destroys the decoder. Until b runs, and after release,
 * decoderHandle is -1 and a drops every payload.
 */
package rtp.opus;

import app.analytics.Logger2;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.rtp.extractor.RtpPayloadReader;
import com.google.android.exoplayer2.source.rtp.extractor.RtpTimestampAdjuster;
import com.google.android.exoplayer2.source.rtp.format.RtpAudioPayload;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TrackIdGenerator;
import com.google.android.exoplayer2.util.Util;
import com.norvivex.flex.jni.OpusNative;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RtpOpusPayloadReader implements RtpPayloadReader {
    public final RtpTimestampAdjuster timestampAdjuster;
    public final RtpAudioPayload payloadFormat;
    public TrackOutput trackOutput;

    /**
     * Set once, to one below the first sequence number d receives.
     */
    public int baseSequence;
    public long decoderHandle;
    /**
     * 5760 bytes holds the 2880 16-bit samples that arrDec and the DecodeFloat limit allow.
     */
    public final ByteBuffer bbDec;
    public float[] arrDec;

    public RtpOpusPayloadReader(RtpAudioPayload rtpPayloadFormat) {
        baseSequence = -1;
        decoderHandle = -1;
        arrDec = new float[5760 / 2];
        bbDec = ByteBuffer.allocate(5760);

        this.payloadFormat = rtpPayloadFormat;
        timestampAdjuster = new RtpTimestampAdjuster(rtpPayloadFormat.d);
        String model = Util.d;
        // TELO_TE580 gets big-endian PCM output
        if (model.equals("TELO_TE580")) {
            bbDec.order(ByteOrder.BIG_ENDIAN);
        } else {
            bbDec.order(ByteOrder.LITTLE_ENDIAN);
        }

        Logger2.debug("RtpOpusPayloadReader", "=MODEL=" + model + " ByteOrder.nativeOrder()=" + ByteOrder.nativeOrder() + " bbDec.order=" + bbDec.order());
    }

    @Override
    public synchronized void release() {
        // Resetting to -1 makes a second call harmless and makes a drop later payloads.
        if (decoderHandle != -1) {
            OpusNative.DecoderDestroy(decoderHandle);
            decoderHandle = -1;
        }
    }

    @Override
    public synchronized void a(ParsableByteArray parsableByteArray) {
        if (decoderHandle == -1) {
            Logger2.verbose("RtpOpusPayloadReader", "handleSingleOpusFrame Opus decoder closed");
            return;
        }
            // Only the unread bytes, from position to limit, count as input size, but the backing
            // array is passed as is.
            int dataSize = parsableByteArray.c - parsableByteArray.b;
            int decodedSamples;
            synchronized (this) {
                try {
                    decodedSamples = OpusNative.DecodeFloat(decoderHandle, parsableByteArray.a, dataSize, arrDec, 2880, 0);
                }  catch (IllegalArgumentException e) {
                    Logger2.warn("RtpOpusPayloadReader", "handleSingleOpusFrame e=" + e.toString());
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    Logger2.warn("RtpOpusPayloadReader", "handleSingleOpusFrame e=" + e.toString());
                    e.printStackTrace();
                    return;
                }
            }
            // Zero or negative results, and any exception from the native call, drop the packet
            // without writing a sample.
            if (decodedSamples <= 0) {
                return;
            }
            int outSize = decodedSamples * 2;
            bbDec.rewind();
            //float to short
            for (int i = 0; i < decodedSamples; i++) {
                // Clamped to [-1, 1], then scaled by 32767, so 0.5 becomes 16383 and 1.5 becomes
                // 32767.
                float f = (arrDec[i] < -1.0f) ? -1.0f : ((arrDec[i] > 1.0f) ? 1.0f : arrDec[i]);
                short sval = (short) (f * 32767);
                bbDec.putShort(sval);
            }
            // The byte array is reused as the output payload, and only the bytes of the samples
            // the decoder produced are sent.
            parsableByteArray.x(bbDec.array(), outSize);
            trackOutput.a(parsableByteArray, outSize);
            // Every sample uses the adjuster's current time, set by the d call made before this
            // packet was fed.
            trackOutput.d(timestampAdjuster.d, 1, outSize, 0, null);
            Logger2.verbose("RtpOpusPayloadReader", "handleSingleOpusFrame pts_ms=" + timestampAdjuster.d / 1000 + " size_in=" + dataSize + " size_out=" + outSize);
    }

    @Override
    public void b(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.a();
        trackOutput = extractorOutput.u(trackIdGenerator.c(), 1);
        String id = trackIdGenerator.b();
        // Channel count and sample rate come from the RTP payload format; the output format
        // declares 16-bit raw audio to match the conversion in a.
        final int channelCount = payloadFormat.f;
        // Для декодированного PCM используем raw формат
        Format pcmFormat = Format.d(id, "audio/raw", null, -1,
                -1, channelCount, payloadFormat.d, 2,  null, null, 0, null);
        trackOutput.b(pcmFormat);

            // The decoder is created only here, so a drops payloads until the track has been
            // bound.
            decoderHandle = OpusNative.DecoderCreate(payloadFormat.d);
    }

    @Override
    public void d(long timeUs, boolean hasNewOutputData, int sequenceNumber) {
        // Only the first call sets baseSequence; later calls update just the timestamp.
        timestampAdjuster.a(timeUs);
        if (baseSequence == -1) {
            baseSequence = sequenceNumber - 1;
        }
    }

    @Override
    public void e(long timeUs) {
        // Used by the extractor to align this track with the other stream when it has no position
        // yet.
        timestampAdjuster.b(timeUs);
    }

    @Override
    public long c() {
        // Reported in microseconds; callers divide by 1000 for milliseconds.
        return timestampAdjuster.d;
    }
}
