package com.google.android.exoplayer2.source.rtsp;

import android.net.Uri;
import com.google.android.exoplayer2.source.MediaSource;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the RTSP media source of the unpublished RTSP fork of ExoPlayer 2 (cannot be had
 * here): built from the stream URI, the client factory and the value its Factory holds in b (the
 * connect and read timeout in ms). The stand-in player opens it with {@link #describe()}: the RTSP
 * client's first request; no media is set up or received.
 */
public final class RtspMediaSource implements MediaSource {
    public final Uri uri;
    public final RtspDefaultClient.Factory clientFactory;
    public final int timeoutMs;

    public RtspMediaSource(Uri uri, RtspDefaultClient.Factory clientFactory, int timeoutMs) {
        this.uri = uri;
        this.clientFactory = clientFactory;
        this.timeoutMs = timeoutMs;
    }

    /**
     * Asks the camera for the stream's description: DESCRIBE to the URI's host and port (554 when it
     * names none) over TCP; an answer other than status 200 or a failed connection is the
     * IOException the player reports as a source error.
     */
    public void describe() throws IOException {
        String host = uri.getHost();
        if (host == null) throw new IOException("No host in the stream address: " + uri);
        int port = uri.getPort() < 0 ? 554 : uri.getPort();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeoutMs);
            socket.setSoTimeout(timeoutMs);
            OutputStream out = socket.getOutputStream();
            out.write(("DESCRIBE " + uri + " RTSP/1.0\r\nCSeq: 1\r\nAccept: application/sdp\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.flush();
            String status = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
            if (status == null || !status.matches("RTSP/1\\.0 200( .*)?")) {
                throw new IOException("RTSP DESCRIBE " + uri + " answered: " + status);
            }
        }
    }

    /** Holds the client factory and, in b, the value each source it builds is given. */
    public static final class Factory {
        public final RtspDefaultClient.Factory clientFactory;
        public int b = 8000;

        public Factory(RtspDefaultClient.Factory clientFactory) {
            this.clientFactory = clientFactory;
        }
    }
}
