/*
 * RTP session settings built through a builder, whose build checks the transport and format before
 * constructing; port and format are final, transport is not.
 */
package rtp;

import com.google.android.exoplayer2.source.rtp.format.RtpPayloadFormat;

import rtsp.RtpTransport;

public final class RtpSessionConfig {
    public final int port;

    /**
     * Unlike port and format, the transport stays assignable after construction.
     */
    public RtpTransport transport;

    public final RtpPayloadFormat format;

    public RtpSessionConfig(RtpSessionConfigBuilder builder) {
        this.port = builder.port;
        this.transport = builder.transport;
        this.format = builder.format;
    }

    public static final class RtpSessionConfigBuilder {
        public final int port;

        public RtpTransport transport;

        public RtpPayloadFormat format;

        public RtpSessionConfigBuilder(int port) {
            this.port = port;
        }

        public final RtpSessionConfig build() {
            if (this.transport == null) {
                throw new IllegalStateException("transport is null");
            }

            // A payload format is required only when the transport profile is AVP; putting the
            // constant first keeps a null profile from throwing.
            if ("AVP".equals(this.transport.profile) && this.format == null) {
                throw new IllegalStateException("format is null");
            }
            return new RtpSessionConfig(this);
        }
    }
}
