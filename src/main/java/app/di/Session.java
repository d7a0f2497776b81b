/*
 * Contract for one protocol session: its lifecycle, several ways to send data including queued
 * audio with a play-history callback, starting pings, and reporting when it was last active.
 */
package app.di;

import app.audio.AudioQueue;
import app.audio.PlayHistoryCallback;

public interface Session {
    void close();

    long getLastActivity();

    void open();

    void reset();

    void resume();

    void sendBytes(byte[] data, int length);

    void sendMessage(AudioQueue audioQueue, PlayHistoryCallback playHistoryCallback);

    void sendRaw(short type, byte[] data);

    void startPing();

    void stop();
}
