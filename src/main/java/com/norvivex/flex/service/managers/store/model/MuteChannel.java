/*
 * Record of a channel for a given user on a server. It carries helpers that format where-clause
 * strings matching one record or all of a user's records on that server.
 */
package com.norvivex.flex.service.managers.store.model;

import java.util.Locale;

public class MuteChannel {

    private Long   _id;
    private int    channelId;
    private int    userId;
    private int    serverId;


    public static String getSelectionString(final int channelId, final int userId, final int serverId ) {
        // Formatting with Locale.ENGLISH writes the ids as ASCII digits whatever the device
        // locale, e.g. (3, 8, 1) gives "channelId = 3 and userId = 8 and serverId = 1".
        return String.format(Locale.ENGLISH, "channelId = %d and userId = %d and serverId = %d" , channelId, userId, serverId);
    }

    public static String getSelectionString(final int userId, final int serverId ) {
        return String.format(Locale.ENGLISH, "userId = %d and serverId = %d" , userId, serverId);
    }

    public MuteChannel(){
    }

    public MuteChannel(final int channelId, final int userId, final int serverId) {
        this.channelId = channelId;
        this.userId = userId;
        this.serverId = serverId;
    }

    public int getChannelId() {
        return channelId;
    }
}
