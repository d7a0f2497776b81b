package app.camera.render;

import android.media.MediaFormat;

/**
 * Told the output format of the audio encoder once the codec reports it.
 */
public interface ConfigListener {
    void onConfigured(MediaFormat format);
}
