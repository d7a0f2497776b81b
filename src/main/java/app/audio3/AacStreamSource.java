/*
 * Builds an AAC audio stream on the shared stream base. It installs an AAC packetizer, then uses
 * reflection to check that MediaRecorder offers the AAC_ADTS output format, and refuses to
 * construct if it does not.
 */
package app.audio3;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.norvivex.libcapture.streaming.exceptions.AACNotSupportedException;

import java.io.IOException;
import java.lang.reflect.Field;

import app.capture.TaggedLogger;
import packetizer.AacPacketizer;

public final class AacStreamSource extends BaseStreamSource {
    public static TaggedLogger log = new TaggedLogger("AACStream", Log.ERROR);

    public AacStreamSource(Context context) throws IOException {
        super(context);
        this.packetizer = new AacPacketizer();
        try {
            // getField fails on platforms without this constant, and any exception in the block
            // becomes AACNotSupportedException.
            Field declaredField = MediaRecorder.OutputFormat.class.getField("AAC_ADTS");
            log.debug("AAC ADTS seems to be supported: AAC_ADTS=" + declaredField.getInt(null));
            declaredField.getInt(null);
        } catch (Exception unused) {
            log.error("AAC ADTS not supported on this phone");
            throw new AACNotSupportedException();
        }
    }
}
