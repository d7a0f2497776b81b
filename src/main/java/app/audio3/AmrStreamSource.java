/*
 * Builds an AMR audio stream on the shared stream base, with an AMR packetizer installed.
 */
package app.audio3;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.IOException;

import app.diagnostics2.AmrPacketizer;

public final class AmrStreamSource extends BaseStreamSource {
    public AmrStreamSource(Context context) throws IOException {
        super(context);
        this.packetizer = new AmrPacketizer();
        try {
            // Reflective lookup of RAW_AMR; any exception is caught, so construction goes ahead
            // either way.
            MediaRecorder.OutputFormat.class.getField("RAW_AMR").getInt(null);
        } catch (Exception unused) {
        }
    }
}
