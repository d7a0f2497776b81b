package com.serenegiant.usb;

import android.view.Surface;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for UVCCamera's UVCCamera (the UVCCamera library cannot be had here): a USB camera that
 * opens on the device's control block, offers 640x480 and, while it previews, hands each frame (a
 * plain grey picture, four bytes a pixel as the RGBX format the callers ask for) to the frame
 * callback, 30 a second.
 */
public final class UVCCamera {
    private static final Size SIZE = new Size(640, 480);
    private Surface previewDisplay;
    private volatile IFrameCallback frameCallback;
    private volatile Thread previewThread;

    public UVCCamera() {}

    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        if (ctrlBlock == null || ctrlBlock.getDevice() == null) {
            throw new UnsupportedOperationException("open failed: no USB device");
        }
    }

    public List<Size> getSupportedSizeList() {
        return Collections.singletonList(SIZE);
    }

    public void setPreviewSize(int width, int height, int frameFormat) {
        if (width != SIZE.width || height != SIZE.height) {
            throw new IllegalArgumentException("Failed to set preview size");
        }
    }

    public void setPreviewDisplay(Surface surface) {
        previewDisplay = surface;
    }

    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        frameCallback = callback;
    }

    public synchronized void startPreview() {
        if (previewThread != null) return;
        previewThread = new Thread(() -> {
            byte[] grey = new byte[SIZE.width * SIZE.height * 4];
            Arrays.fill(grey, (byte) 0x80);
            while (previewThread == Thread.currentThread()) {
                IFrameCallback callback = frameCallback;
                if (callback != null) {
                    callback.onFrame(ByteBuffer.wrap(grey));
                }
                try {
                    Thread.sleep(33);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "UVCCamera preview");
        previewThread.setDaemon(true);
        previewThread.start();
    }

    public synchronized void stopPreview() {
        previewThread = null;
    }

    public void destroy() {
        stopPreview();
        previewDisplay = null;
        frameCallback = null;
    }
}
