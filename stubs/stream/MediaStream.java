package stream;

import android.content.Context;

import app.diagnostics2.Packetizer;

/**
 * Stand-in for the media stream base class of the RTSP streaming library that the audio stream
 * sources (app.audio3) extend; the library cannot be had here. It only holds the packetizer the
 * sources assign; nothing is streamed.
 */
public abstract class MediaStream {

    protected Packetizer packetizer;

    public MediaStream(Context context) {
    }
}
