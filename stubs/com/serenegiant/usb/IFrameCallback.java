package com.serenegiant.usb;

import java.nio.ByteBuffer;

/**
 * Stand-in for UVCCamera's IFrameCallback (the UVCCamera library cannot be had here): receives
 * preview frames.
 */
public interface IFrameCallback {
    void onFrame(ByteBuffer frame);
}
