/*
 * Holds one public static table of short mask values shared across the package.
 */
package app.camera.render;

public final class BitMasks {
    public static final short[] bitMasks = new short[]{0xFF, 0x01FF, 0x03FF, 0x07FF, 0x0FFF, 0x1FFF, 0x3FFF, 0x7FFF};
}
