/*
 * Maps a user to its current channel, or a new default Channel2 if none.
 */
package app.videostreams

import app.model2.Channel2
import app.model2.UserEntry

internal object UserToChannelMapper : (UserEntry) -> Channel2 {

    override fun invoke(user: UserEntry): Channel2 {
        return user.currentChannel ?: Channel2()
    }
}
