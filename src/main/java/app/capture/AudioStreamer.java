/*
 * Holds the configuration and running state of one audio push stream: a data sender and a control
 * sender, each a UdpStreamSender sized by the constructor's mtu, plus encoder flags, buffer
 * offsets and counters that other code reads and sets directly. Each instance draws its own random
 * session id, and stop closes only the sockets a sender uses itself.
 */
package app.capture;

import android.media.MediaFormat;
import android.util.Log;

import app.di.UdpTransport;

import java.nio.ByteBuffer;
import java.util.Random;

public final class AudioStreamer {
    public TaggedLogger log = new TaggedLogger("PushStreaming", Log.VERBOSE);
    public boolean started = false;

    public UdpStreamSender dataSender;

    public UdpStreamSender controlSender;
    public int sampleCount = 0;
    public boolean encodingActive = false;
    public boolean stopRequested = false;
    public boolean errorOccurred = false;

    public UdpTransport outputSink;
    public ByteBuffer inputBuffer;

    public int sampleRate = 16000;
    public int channels = 0;

    final public int bufferLimit;
    public String mimeType = MediaFormat.MIMETYPE_AUDIO_AAC;
    public int sessionId;
    public int streamType = 4;


    {
        // Runs before the constructor body, so every instance gets a fresh session id; nextInt
        // covers the full int range, so the id may be negative.
        Random r = new Random();
        int randomNumber = r.nextInt();
        sessionId = randomNumber;
    }

    public AudioStreamer(int mtu) {
        // Keeps 200 bytes of each MTU in reserve; mtu 1500 gives bufferLimit 1300.
        this.bufferLimit = mtu - 200;
        this.dataSender = new UdpStreamSender(mtu);
        this.controlSender = new UdpStreamSender(mtu);
    }

    public void stop() {
        // Does nothing unless started is true.
        if (!started) return;

        log.verbose("=>stop");

        // сокеты закрываются только если данные не уходят через внешний транспорт
        if (dataSender.outputSink == null && !dataSender.socket.isClosed()) {
            dataSender.socket.close();
        }

        if (controlSender.outputSink == null && !controlSender.socket.isClosed()) {
            controlSender.socket.close();
        }

        log.verbose("<=stop");
    }

    public int readOffset = 0;
    public int writeOffset = 0;

    public int retryCount = 0;
    public int droppedFrames = 0;

    public long startTimeUs = -1L;
}
