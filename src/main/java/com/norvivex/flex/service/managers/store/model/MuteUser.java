/*
 * Record tying a muted userId to an ownerId on a server. Static helpers produce where-clause
 * strings for one exact record or for every record of an owner on a server.
 */
package com.norvivex.flex.service.managers.store.model;

import java.util.Locale;

public class MuteUser {

    private Long   _id;
    private int    userId;
    private int    ownerId;
    private int    serverId;


    public static String getSelectionString(final int userId, final int ownerId, final int serverId ) {
        return String.format(Locale.ENGLISH, "userId = %d and ownerId = %d and serverId = %d" , userId, ownerId, serverId);
    }

    public static String getSelectionString(final int ownerId, final int serverId ) {
        // Selects by owner and server only, e.g. (8, 1) gives "ownerId = 8 and serverId = 1",
        // matching every userId that owner has.
        return String.format(Locale.ENGLISH, "ownerId = %d and serverId = %d" , ownerId, serverId);
    }

    public MuteUser(){
    }

    public MuteUser(final int userId, final int ownerId, final int serverId) {
        this.userId = userId;
        this.ownerId = ownerId;
        this.serverId = serverId;
    }

    public int getUserId() {
        return userId;
    }
}
