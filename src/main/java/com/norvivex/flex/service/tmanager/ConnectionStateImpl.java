/*
 * Mutable connection status exposed through ConnectionInfo. State, reason code, reconnect time,
 * address, host and ports sit in public fields. setState and setReason update their values and
 * report whether anything changed, and copy produces a snapshot of every field.
 */
package com.norvivex.flex.service.tmanager;

import connection.ReasonNames;
import connection.ConnectionInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

public final class ConnectionStateImpl implements ConnectionInfo {

    // Enum
    public ConnectionInfo.ConnectionState state = ConnectionInfo.ConnectionState.Dissconnected;

    // Variables
    public Date          reconnectTime;
    public InetAddress   address;
    public int           port;
    public String        host;
    public int           reason;
    public int           retries;
    public int           localPort;

    public ConnectionStateImpl() {
        reason = 1;
        host = "";
        try {
            // Four bytes is a valid IPv4 length, so getByAddress does not take the exception path
            // here.
            address = InetAddress.getByAddress( new byte[] {0, 0, 0, 0} );
        } catch (final UnknownHostException e) {
            e.printStackTrace();
        }
        reconnectTime = new Date();
    }

    /**
     * The Date is shared rather than duplicated, so changing copy.reconnectTime through Date
     * setters also changes this object's.
     */
    public final ConnectionStateImpl copy() {
        final ConnectionStateImpl copy = new ConnectionStateImpl();
        copy.state = this.state;
        copy.reason = reason;
        copy.reconnectTime = reconnectTime;
        copy.address = address;
        copy.host = host;
        copy.port = port;
        copy.retries = retries;
        copy.localPort = localPort;
        return copy;
    }

    public final boolean setReason(final int value) {
        // True only when the stored reason differs, e.g. setReason(3) twice gives true then false;
        // the value is stored either way.
        final boolean changed = ( reason != value );
        reason = value;
        return changed;
    }

    public final boolean setState(final ConnectionInfo.ConnectionState state) {
        final boolean changed = ( this.state != state );
        this.state = state;
        return changed;
    }


    @Override
    public final String toString() {
        return "ConnectionStateImpl{" +
                "mState=" + this.state +
                ", mReason=" + ReasonNames.getReasonName( this.reason ) +
                '}';
    }

    @Override
    public final ConnectionInfo.ConnectionState getState() {
        return this.state;
    }

    @Override
    public final int getReasonCode() {
        return this.reason;
    }

    @Override
    public final int getReason() {
        return this.reason;
    }

    @Override
    public final Date getReconnect() {
        return this.reconnectTime;
    }

    @Override
    public final String getHost() {
        return this.host;
    }

    @Override
    public final int getPort() {
        return this.port;
    }


}
