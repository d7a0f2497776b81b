/*
 * Immutable channel record of name, id and private and monitored flags, with an English-locale
 * debug string.
 */
package app.remote

import java.util.Locale

public class Channel2(
    public val channelName: String,
    public val channelId: Int,
    public val isPrivate: Boolean,
    public val isMonitored: Boolean
) {

    override fun toString(): String {
        return String.format(Locale.ENGLISH, "<Channel id=%d name=%s>", channelId, channelName)
    }
}
