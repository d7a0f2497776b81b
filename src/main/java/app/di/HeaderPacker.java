package app.di;

public final class HeaderPacker {
    // Packs 3 + 2 + 3 bits into a single header byte.
    public static byte packHeader(int high, int middle, int low) {
        // Example: packHeader(1, 0, 0) gives 0x20; extra high bits of each part are masked off.
        return (byte) (((((high << 5) & 224) | ((middle << 3) & 24)) | (low & 7)) & 255);
    }
}
