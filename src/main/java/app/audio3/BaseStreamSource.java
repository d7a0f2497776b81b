/*
 * Common parent of the audio stream sources, passing the Android context to the MediaStream
 * constructor.
 */
package app.audio3;

import android.content.Context;
import android.util.Log;

import app.capture.TaggedLogger;
import stream.MediaStream;

public abstract class BaseStreamSource extends MediaStream {

    public BaseStreamSource(Context context) {
        super(context);
        new TaggedLogger("c", Log.INFO);
    }
}
