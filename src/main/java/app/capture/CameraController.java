/*
 * Camera abstraction for capture code: open and close, preview surface and size, preview start and
 * stop, a state callback and still capture.
 */
package app.capture;

import android.hardware.Camera;
import android.view.Surface;

// Виртуальный слой для камеры.
public interface CameraController {
    void setPreviewSurface(Surface surface);

    void setPreviewSize(int width, int height);

    void open();

    void stopPreview();

    void startCameraPreview();

    void setCallback(StateCallback callbackable);

    void takePicture(Camera.PictureCallback cb);

    void close();
}
