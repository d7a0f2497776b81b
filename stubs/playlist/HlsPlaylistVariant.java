package playlist;

/**
 * Stand-in for a variant of the streaming fork of ExoPlayer 2's HLS module (cannot be had here):
 * its format's track type (1 audio, 2 video).
 */
public final class HlsPlaylistVariant {
    public final VariantFormat format = new VariantFormat();

    /** The variant's format. */
    public static final class VariantFormat {
        public int type;
    }
}
