/*
 * Reads RTP datagrams from an ExtractorInput and hands each payload to a video or an audio payload
 * reader, chosen by payload type. Setup must come first: f is called once per track to build the
 * readers, then e once per track to bind them to the ExtractorOutput, and b reads nothing until
 * both counts reach trackCount. While reading, it drops video until a key NAL unit arrives, counts
 * sequence gaps per medium as loss, and sets the shared UdpDataSource.q transport to no-UDP when
 * loss is high and a keyframe is overdue. It also injects a fixed three-part video frame while
 * only audio flows; release frees the readers and undoes the transport switch.
 */
package rtp.opus;

import android.os.SystemClock;

import app.analytics.Logger2;
import app.di.UdpTransport;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.source.rtp.RtpPacket;
import com.google.android.exoplayer2.source.rtp.extractor.DefaultRtpPayloadReaderFactory;
import com.google.android.exoplayer2.source.rtp.extractor.RtpPayloadReader;
import com.google.android.exoplayer2.source.rtp.format.RtpPayloadFormat;
import com.google.android.exoplayer2.upstream.UdpDataSource;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TrackIdGenerator;

import java.io.IOException;
import java.util.Locale;

public final class RtpExtractor implements Extractor {
    public final String tag = RtpExtractor.class.getSimpleName();
    /**
     * Passed to RtpPacket.b for each datagram and included in every log line.
     */
    public int sessionId;
    public int trackCount;
    public ParsableByteArray payloadBuffer;
    public TrackIdGenerator[] idGenerators;

    public RtpPayloadReader videoReader;
    public RtpPayloadReader audioReader;

    /**
     * Count of readers created by f; b stays idle until this and tracksOutput both equal
     * trackCount.
     */
    public int tracksAdded;
    public int tracksOutput;
    /**
     * Last accepted video sequence number, or -1 before the first; the audio stream keeps its own
     * in lastAudioSequence so the two never count each other as gaps.
     */
    public int lastSequence;
    public int lastAudioSequence = -1;
    public boolean released;
    public RtpPayloadReader[] readers;

    /**
     * Starts true, so video is dropped from the start until a key NAL unit; any sequence gap in
     * either stream sets it again.
     */
    public boolean waitingForKeyframe;
    /**
     * Set once video has waited while the track position is already at least 1000 ms; together
     * with loss of 15% or more it triggers the transport switch.
     */
    public boolean keyframeMissing = false;
    /**
     * Records that this instance turned UDP off, so release turns it back on only in that case.
     */
    public boolean forceTcp = false;
    public final byte[] blackFramePartA = hexToBytes("6742C00CD90141FA1000000300100000030020F142A480");
    public final byte[] blackFramePartB = hexToBytes("68CB83CB20");
    public final byte[] blackFramePartC = hexToBytes("658884057FFFFF0F450001423F272727272727272727272727272727272727275D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D780");
    /**
     * Never reset; the black-frame rule uses them as totals since construction.
     */
    public int videoPacketCount = 0;
    public int audioPacketCount = 0;
    /**
     * Sized to 65507 bytes, the largest UDP payload over IPv4, so one read holds any single
     * datagram.
     */
    public final byte[] receiveBuffer;

    /**
     * Time of the last stats log; packetsRecv and packetsLost are zeroed at each log, so the loss
     * percentage covers roughly the last second.
     */
    public long lastStatsTime = 0;
    public int packetsRecv = 0;
    public int packetsLost = 0;

    /**
     * Turns each pair of hex digits into one byte, high digit first, so "7F" gives 0x7F. The input
     * must have an even length, since the last pair reads charAt(i+1).
     */
    public static byte[] hexToBytes(String hexString) {
        hexString = hexString.toLowerCase(Locale.ENGLISH);
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i=0; i<len; i+=2) {
            data[i/2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * tracks fixes the size of readers and idGenerators, and so how many f and e calls must happen
     * before b does any work.
     */
    public RtpExtractor(int tracks, int id) {
        Logger2.debug(tag, "=> init sessionId=" + id);
        sessionId = id;
        trackCount = tracks;
        tracksAdded = 0;
        tracksOutput = 0;
        payloadBuffer = new ParsableByteArray();
        receiveBuffer = new byte[65507];
        readers = new RtpPayloadReader[tracks];
        idGenerators = new TrackIdGenerator[tracks];
        lastSequence = -1;
        waitingForKeyframe = true;
    }

    /**
     * Sniffs the input: it accepts when RtpPacket.c returns a positive value for it.
     */
    @Override
    public boolean a(ExtractorInput extractorInput) throws IOException, InterruptedException {
        int firstByte = RtpPacket.c(extractorInput);
        if (firstByte > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void c(ExtractorOutput extractorOutput) {}

    @Override
    public void d(long l, long l1) {}

    // return -1: EOF
    // return 0:  Continue
    @Override
    public synchronized int b(final ExtractorInput input, PositionHolder positionHolder) throws IOException, InterruptedException {
        // Returning CONTINUE here keeps the loader polling until f and e have run for every track.
        if (tracksAdded != trackCount || tracksOutput != trackCount) {
            return Extractor.RESULT_CONTINUE;
        }

        if (released) {
            return Extractor.RESULT_END_OF_INPUT;
        }

        // One read is expected to return one whole datagram; a short read is parsed as a complete
        // packet.
        int bytesRead = input.read(receiveBuffer, 0, 65507);
        if (bytesRead == Extractor.RESULT_END_OF_INPUT) {
            Logger2.warn(tag, "<=read err. bytesRead=" + bytesRead + " sessionId=" + sessionId);
            return Extractor.RESULT_END_OF_INPUT;
        }
        if (bytesRead > 0) {
            try {
                RtpPayloadReader reader = null;
                RtpPacket packet = RtpPacket.b(receiveBuffer, bytesRead, sessionId);
                if (packet == null) {
                    return Extractor.RESULT_CONTINUE;
                }

                // Payload type 96 goes to the video reader and every other type goes to audio.
                if (packet.g != 96) {
                    reader = audioReader;
                    ++audioPacketCount;
                } else {
                    reader = videoReader;
                    ++videoPacketCount;
                }

                // Packets for a medium with no reader, or packets that fail to parse, are dropped
                // without touching sequence or loss state.
                if (reader == null) {
                    return Extractor.RESULT_CONTINUE;
                }

                //reduce debug console flood
                if (Math.abs(SystemClock.elapsedRealtime() - lastStatsTime) > 1000) {
                    lastStatsTime = SystemClock.elapsedRealtime();
                    Logger2.verbose(tag, "RtpPacket.parse sessionId=" + sessionId + " read packets recv=" + packetsRecv + " lost=" + packetsLost);
                    packetsRecv = 0;
                    packetsLost = 0;
                }

                int loss = 0;
                ++packetsRecv;
                // packetsRecv was just incremented, so the divisor is at least 1. Example: 3 lost
                // and 17 received give 300 / 20 = 15, which meets the 15% threshold below.
                loss = packetsLost * 100 / (packetsLost + packetsRecv);
                //Если были видеопропуски или кол-во потерь в процентах > 0
                if (keyframeMissing || loss > 0) {
                    Logger2.verbose(tag, "RtpPacket.parse sessionId=" + sessionId + " keyframeMissing or packetLoss: " + keyframeMissing + "|" + loss);
                    // Fires at most once per instance, because forceTcp stays true until release.
                    if (!forceTcp && keyframeMissing && loss >= 15) {
                        Logger2.debug(tag, "setTemporaryForceTcp sessionId=" + sessionId);
                        forceTcp = true;
                        UdpTransport udpTransport = UdpDataSource.q;
                        if (udpTransport != null) {
                            udpTransport.setNoUdp(true);
                        }
                    }
                }

                // current position of this track in ms
                long duration = reader.c()/1000;

                //skip video until a key packet arrives
                if (waitingForKeyframe && packet.g == 96) {
                    // The NAL unit type is the low five bits of the first payload byte; types 5, 7
                    // and 8 end the wait.
                    byte naluType = (byte) (packet.l[0] & 0x1f);

                    if (naluType == 5 || naluType == 7 || naluType == 8) {
                        waitingForKeyframe = false;
                        keyframeMissing = false;
                        // Set one below this packet so the gap check after feeding sees no gap for
                        // it.
                        lastSequence = packet.f - 1;
                    } else {
                        Logger2.verbose(tag, "RtpPacket.parse sessionId=" + sessionId + " err: =read payload= skip nalu=" + (int)naluType + ". wait key packet.sequenceNumber()=" + packet.f);
                        // Skipped packets still advance lastSequence, so the drop itself is not
                        // later counted as loss.
                        lastSequence = packet.f;
                        if (duration >= 1000) {
                            keyframeMissing = true;
                        }
                        return Extractor.RESULT_CONTINUE;
                    }
                }

                //Send black frame while only audio arrives
                boolean extraBlackFrame = false;
                // Only on audio packets numbered above 60 that are multiples of 8 (64, 72, 80 and
                // so on), and only while no video packet has ever been counted.
                if (audioPacketCount > 60 && (audioPacketCount % 8 == 0)) {
                    extraBlackFrame = true;
                }
                if (extraBlackFrame && videoPacketCount == 0 && videoReader != null) {
                    Logger2.verbose(tag, "RtpPacket.parse sessionId=" + sessionId + " =read payload= BLACK VIDEO audioPackets=" + audioPacketCount + " videoPackets=" + videoPacketCount);
                    // The timestamp is divided by 48 before multiplying by 90, so the remainder is
                    // dropped. Example: 96000 / 48 * 90 = 180000.
                    videoReader.d(packet.h / 48 * 90,true, packet.f);

                    payloadBuffer.x(blackFramePartA, blackFramePartA.length);
                    videoReader.a(payloadBuffer);
                    payloadBuffer.x(blackFramePartB, blackFramePartB.length);
                    videoReader.a(payloadBuffer);
                    payloadBuffer.x(blackFramePartC, blackFramePartC.length);
                    videoReader.a(payloadBuffer);
                }

                if (videoReader != null && audioReader != null) {
                    // The unset marker is the most negative value a reader reports, so Math.max
                    // picks whichever stream has a position. The current reader is seeded with it
                    // only if its own position is still unset, which keeps both streams on one
                    // timeline.
                    long millis = Math.max(audioReader.c(), videoReader.c());
                    if (millis != -9223372036854775807L && reader.c() == -9223372036854775807L) {
                        reader.e(millis);
                    }
                    long lag = (audioReader.c() - videoReader.c()) / 1000;
                }

                reader.d(packet.h, packet.e, packet.f);
                payloadBuffer.x(packet.l, packet.l.length);
                reader.a(payloadBuffer);

                // The gap check runs after the packet is fed, and the & 0xFFFF wraps the 16-bit
                // sequence number. Example: previous 65535 and current 1 gives (1 - 65535 - 1) &
                // 0xFFFF = 1 lost packet.
                int prevSequence = packet.g != 96 ? lastAudioSequence : lastSequence;
                if (prevSequence != -1 && ((prevSequence + 1) & 0xFFFF) != packet.f) {
                    waitingForKeyframe = true;
                    packetsLost += (packet.f - prevSequence - 1) & 0xFFFF;
                }
                if (packet.g != 96) {
                    lastAudioSequence = packet.f;
                } else {
                    lastSequence = packet.f;
                }
            } catch (NullPointerException e) {
                Logger2.warn(tag, "<=read err. sessionId=" + sessionId + " e=" + e);
                throw new IOException(e);
            }
        }
        return Extractor.RESULT_CONTINUE;
    }

    @Override
    public synchronized void release() {
        if (released) {
            return;
        }

        if (readers != null) {
            for (RtpPayloadReader trackPayloadReader: readers) {
                if (trackPayloadReader != null) {
                    trackPayloadReader.release();
                }
            }
        }

        readers = null;

        if (forceTcp) {
            UdpTransport udpTransport = UdpDataSource.q;
            if (udpTransport != null) {
                udpTransport.setNoUdp(false);
            }
        }

        released = true;
        Logger2.debug(tag, "<= release sessionId=" + sessionId);
    }

    /**
     * Registers the next track. Media type 2 becomes the video reader and 1 the audio reader; any
     * other type fills a slot and counts toward trackCount but never receives packets. If the
     * factory returns null, it throws before tracksAdded grows, so the next call reuses the same
     * slot.
     */
    public final void f(RtpPayloadFormat rtpPayloadFormat, TrackIdGenerator trackIdGenerator) throws IOException {
        if (released) {
            Logger2.warn(tag, "<=addTrack err. isReleased==true sessionId=" + sessionId);
            return;
        }
        if (tracksAdded >= trackCount) {
            Logger2.warn(tag, "<=addTrack err. trackInputInit >= trackCount sessionId=" + sessionId);
            return;
        }

        readers[tracksAdded] = new DefaultRtpPayloadReaderFactory().a(rtpPayloadFormat);
        idGenerators[tracksAdded] = trackIdGenerator;

        final RtpPayloadReader reader = readers[tracksAdded];
        if (reader == null) {
            throw new IOException("Payload reader not found for media type=[" + rtpPayloadFormat.b + "]");
        }

        if (rtpPayloadFormat.a == 2) {
            videoReader = reader;
        } else {
            if (rtpPayloadFormat.a == 1) {
                audioReader = reader;
            }
        }

        tracksAdded += 1;
    }

    /**
     * index selects the reader directly and must point to a slot already filled by f; only the
     * number of calls is counted in tracksOutput.
     */
    public final void e(ExtractorOutput extractorOutput, int index) {
        if (tracksOutput >= trackCount) {
            Logger2.warn(tag, "<=addOutput err. trackOutputInit >= trackCount sessionId=" + sessionId);
            return;
        }

        final RtpPayloadReader trackPayloadReader = readers[index];
        trackPayloadReader.b(extractorOutput, idGenerators[index]);

        if (tracksOutput + 1 == trackCount) {
            extractorOutput.r();
        }
        // Tracks are ended once the last track's output is set; each call sets an unseekable map
        // with an unknown duration.
        extractorOutput.o(new SeekMap.Unseekable(-9223372036854775807L));

        tracksOutput += 1;
    }
}
