package com.serenegiant.usb;

/**
 * Stand-in for UVCCamera's preview Size (the UVCCamera library cannot be had here).
 */
public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
