/*
 * Runnable Packetizer that leaves all setup to the superclass; stop sets running to 1 without
 * waiting, and run logs an error when an IOException reaches its catch.
 */
package app.diagnostics2;

import app.capture.TaggedLogger;

import java.io.IOException;

public final class H263Packetizer extends Packetizer implements Runnable {

    public static TaggedLogger LOG = new TaggedLogger("H263Packetizer", 2);

    public H263Packetizer() throws IOException {
    }

    @Override
    public final void stop() {
        this.running = 1;
    }

    @Override
    public final void run() {
        try {
            if (false) {
                throw new IOException();
            }
            throw null;
        } catch (IOException e) {
            LOG.error("Couldn't skip mp4 header :/");

        }
    }
}
