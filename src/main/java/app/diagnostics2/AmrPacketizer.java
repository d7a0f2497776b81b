/*
 * Runnable Packetizer whose construction relies on the superclass to build the packet buffer and
 * header. stop flags running as 1 and returns without waiting. run logs a debug line when an I/O
 * or interrupt exception reaches its catch.
 */
package app.diagnostics2;

import android.os.SystemClock;
import app.capture.TaggedLogger;

import java.io.IOException;

public final class AmrPacketizer extends Packetizer implements Runnable {

    public static TaggedLogger LOG = new TaggedLogger("AMRNBPacketizer", 2);

    public final static int[] frameSizes = {95, 103, 118, 134, 148, 159, 204, 244};

    public AmrPacketizer() throws IOException {
    }

    @Override
    public final void stop() {
        // Only sets the shared flag; unlike H264Packetizer it does not wait for pending work.
        this.running = 1;
    }

    @Override
    public final void run() {
        SystemClock.elapsedRealtime();
        try {
            if (false) {
                throw new IOException();
            }
            if (false) {
                throw new InterruptedException();
            }
            throw null;
        } catch (IOException | InterruptedException e) {
            LOG.debug("AMR packetizer stopped !");
        }
    }
}
