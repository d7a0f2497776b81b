package session;

import app.capture.CaptureConfig;
import camera.StreamSystem;
import camera.stream.AbstractCameraStream;

/**
 * One capture session as CameraSessionFactory builds it: the camera stream (controller), the
 * stream system the capture view drives, and the capture settings it was built with.
 */
public final class CameraSession {

    /** Raised above 100 when the media server has died; the camera error callback reads it. */
    public static int mediaServerStatus = 0;
    /** Number of the next recorded segment of the session directory. */
    public static int segmentNumber = 0;

    public CaptureConfig captureConfig;
    public AbstractCameraStream controller;
    public StreamSystem stream;

    public static void resetSegmentNumber() {
        segmentNumber = 0;
    }

    /** Applies the session's capture settings to the camera stream again. */
    public void reconfigure() {
        if (controller != null) {
            controller.captureConfig = captureConfig;
        }
    }

    /** Stops the camera output of the recording; the stream stays open for a later preview. */
    public void stopRecord() {
        if (controller != null) {
            controller.stop();
        }
    }

    /** Shuts the camera stream down and drops it. */
    public void release() {
        AbstractCameraStream camera = controller;
        close();
        if (camera != null) {
            camera.shutdown();
        }
    }

    /** Drops the stream references; the stream calls this from its own shutdown. */
    public void close() {
        controller = null;
        stream = null;
    }
}
