/*
 * Describes a track with a URL, an enabled flag and an RTP session config, copied from a mutable
 * builder into final fields; equality compares URLs alone.
 */
package rtp;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistVariant
{

    @Override
    public final boolean equals(Object other) {
        // The enabled flag and config are ignored, so two variants with the same URL are equal.
        return other instanceof HlsPlaylistVariant && ((HlsPlaylistVariant)other).url.equals(this.url);
    }

    public HlsPlaylistVariant(RtspTrackBuilder builder) {
        super();
        this.url = builder.url;
        this.enabled = builder.enabled;
        this.rtpConfig = builder.rtpConfig;
    }

    public static final class RtspTrackBuilder {
        public String url;
        public boolean enabled;
        public RtpSessionConfig rtpConfig;

        public final RtspTrackBuilder setUrl(String url) {
            // A null url throws NullPointerException with the message url is null before any field
            // changes.
            Objects.requireNonNull(url, "url is null");
            Matcher matcher = TRACK_ID_PATTERN.matcher(url);
            if (matcher.find()) {
                matcher.group(1);
            }


            this.url = url;

            return this;
        }
    }

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, so TRACKID= also matches, and the group takes the
     * non-whitespace run after the equals sign, for example 3 from a/trackID=3 b.
     */
    public static final Pattern TRACK_ID_PATTERN = Pattern.compile("trackID=(\\S+)", 2);

    public final boolean enabled;
    public final String url;
    public final RtpSessionConfig rtpConfig;
}
