/*
 * Packetizer whose stop acts as a blocking pause: it marks running as 1, then waits until another
 * thread clears the flag or empties pendingFrames.
 */
package app.diagnostics2;

import app.capture.TaggedLogger;
import java.io.IOException;
import java.util.ArrayList;
import media.Frame;

public final class H264Packetizer extends Packetizer implements Runnable {


    public static TaggedLogger LOG = new TaggedLogger("H264Packetizer", 7);

    public int naluCount = 0;
    public int seqIndex = 0;

    public long lastTimestamp = 0;
    public long firstTimestamp = 0;
    public long timestampOffset = 0;

    public boolean paused = false;
    public ArrayList<Frame> pendingFrames = new ArrayList<>();

    public int fps = 30;
    public long lastFrameTime = 0;
    public long frameIntervalMs = 1000;

    public H264Packetizer() throws IOException {
        super();
    }

    @Override
    public final void stop() {
        LOG.debug("=>pause");
        running = 1;
        // Polls every 5 ms and returns at once if pendingFrames is already empty. Progress is
        // logged when i is a multiple of 100, so on the first pass and about every half second of
        // sleeping. An interrupt is only printed and the wait goes on.
        for (int i = 0; running != 0 && pendingFrames.size() != 0; i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (i % 100 == 0) {
                LOG.info("=pause m_state=" + running + " frames=" + pendingFrames.size());
            }
        }
        LOG.debug("<=pause");
    }

    @Override
    public final void run() {
        throw null;
    }

}
