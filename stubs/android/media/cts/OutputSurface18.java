package android.media.cts;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for the CTS media test helper OutputSurface (android.media.cts is not in android-all):
 * the decoder output surface with its texture. a() waits for a new image (none arrives here),
 * c() draws it, d() is the texture id, e() releases; the field e is the SurfaceTexture and h the
 * Surface a decoder renders to.
 */
public final class OutputSurface18 {
    public SurfaceTexture e;
    public Surface h;
    private final int textureId = 0;

    public OutputSurface18(int width, int height) {
        e = new SurfaceTexture(textureId);
        e.setDefaultBufferSize(width, height);
        h = new Surface(e);
    }

    public boolean a() {
        return false;
    }

    public void c() {
    }

    public int d() {
        return textureId;
    }

    public void e() {
        if (h != null) {
            h.release();
            h = null;
        }
        if (e != null) {
            e.release();
            e = null;
        }
    }
}
