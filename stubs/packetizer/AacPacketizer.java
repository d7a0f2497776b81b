package packetizer;

import java.io.IOException;

import app.diagnostics2.Packetizer;

/**
 * Stand-in for the AAC packetizer of the RTSP streaming library (cannot be had here): it packs
 * nothing.
 */
public final class AacPacketizer extends Packetizer {

    public AacPacketizer() throws IOException {
    }

    @Override
    public void stop() {
        this.running = 1;
    }
}
