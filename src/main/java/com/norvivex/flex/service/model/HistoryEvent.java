/*
 * Holds one history entry: who and which channel, the kind of event and its outcome, timing,
 * viewed and error flags, and recorded audio as a list of byte-array packets. The AudioQueue
 * methods expose that audio for playback along with play and seek positions. Identity and ordering
 * both rest on msgId: equals compares only msgId, and compareTo sorts higher ids first. Audio can
 * be filled from a list or a TAMessage, swapped in by reference, or dropped to null.
 */
package com.norvivex.flex.service.model;

import android.text.format.Time;

import com.norvivex.flex.NorvivexProto;

import app.audio.AudioQueue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model2.UserEntry;

public class HistoryEvent implements Comparable<HistoryEvent>, AudioQueue {


    // --------------------------------------------------
    //  CallType Enum
    // --------------------------------------------------
    public enum CallType {
        GROUP_CALL,
        INDIVIDUAL_CALL,
        SDS,
        MISSED_INDIVIDUAL_CALL,
        OFS
    }

    // --------------------------------------------------
    //  Status Enum
    // --------------------------------------------------
    public enum EventStatus {
        NONE,
        OUTGOING_ANSWERED,
        OUTGOING_UNANSWERED,
        INCOMING_ANSWERED,
        INCOMING_REJECTED,
        INCOMING_MISSED
    }

    private UserEntry user;
    private Time duration;
    private String channelName;
    private String mTitle;
    private Date startTime;
    private boolean isOK;
    private CallType eventType;
    private EventStatus eventStatus;
    private boolean viewed;
    private List<byte[]> audio;
    private int playPosition;
    private int seekPosition;
    private int msgId;
    private int mError;
    private boolean missedVoice;
    private int channelId;

    /**
     * Events with the same msgId are equal regardless of their other fields; msgId starts at 0, so
     * events whose id was never set all equal each other.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HistoryEvent) {
            return ((HistoryEvent)obj).getMsgId() == msgId;
        } else {
            return false;
        }
    }

    public HistoryEvent(UserEntry user, String channelName, CallType eventType, EventStatus eventStatus, boolean viewed) {
        this(user, channelName, eventType, eventStatus, viewed, -1);
    }

    /**
     * Shallow copy: user, duration, startTime and the byte arrays are the same objects as in e.
     * The audio list itself is new, so adding or removing packets in one event does not affect the
     * other.
     */
    public HistoryEvent(HistoryEvent e) {
        this.user = e.getUser();
        this.duration = e.getDuration();
        this.channelName = e.getChannelName();
        this.startTime = e.getStartTime();
        this.isOK = e.isOK();
        this.eventType = e.getEventType();
        this.eventStatus = e.getEventStatus();
        this.viewed = e.isViewed();
        // The copy always gets a list, empty when e had no audio.
        this.audio = new ArrayList<>();
        if (e.getAudio() != null)
            this.audio.addAll(e.getAudio());

        this.playPosition = e.getPlayPosition();
        this.seekPosition = e.getSeekPosition();
        this.msgId = e.getMsgId();
        this.mError = e.getError();
        this.missedVoice = e.isMissedVoice();
        this.channelId = e.getChannelId();
        this.mTitle = e.getTitle();
    }

    /**
     * Starts with a zero Time duration, the current time as start, an empty title and no audio
     * list; msgId, error and both positions stay 0.
     */
    public HistoryEvent(UserEntry user, String channelName, CallType eventType, EventStatus eventStatus, boolean viewed, int channelId) {
        this.user = user;
        this.duration = new Time();
        this.channelName = channelName;
        this.startTime = new Date();
        this.isOK = false;
        this.eventType  = eventType;
        this.eventStatus = eventStatus;
        this.viewed = viewed;
        this.channelId = channelId;
        this.mTitle = "";
    }

    public void setAudio(List<byte[]> audio) {
        // Reuses an existing list, so a list obtained earlier from getAudio sees the new packets;
        // a null argument throws NullPointerException at audio.size().
        if (this.audio == null) {
            this.audio = new ArrayList<>();
        } else {
            this.audio.clear();
        }

        for (int i = 0; i < audio.size(); i++) {
            this.audio.add(audio.get(i));
        }
    }

    public void setAudio(NorvivexProto.TAMessage message) {
        if (this.audio == null) {
            this.audio = new ArrayList<>(message.getAudioCount());
        } else {
            this.audio.clear();
        }

        // One element per audio entry in message order, each packet converted to its own byte
        // array.
        for (int i = 0; i < message.getAudioCount(); i++) {
            this.audio.add(message.getAudio(i).getPacket().toByteArray());
        }
    }

    public UserEntry getUser() {
        return user;
    }

    public Time getDuration() {
        return duration;
    }

    /**
     * Installs a new Time rather than mutating the old one, so a Time shared with a copy keeps its
     * value; value is interpreted in milliseconds, as Time.set(long) takes it.
     */
    public void setDuration(long value) {
        duration = new Time();
        duration.set(value);
    }

    public String getChannelName() {
        return channelName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStart(long value) {
        startTime = new Date(value);
    }

    public void setStart() {
        startTime = new Date();
    }

    public CallType getEventType() {
        return eventType;
    }

    public void setEventType(CallType eventType) {
        this.eventType = eventType;
    }

    public EventStatus getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(EventStatus eventStatus) {
        this.eventStatus = eventStatus;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    @Override
    public List<byte[]> getAudio() {
        return audio;
    }

    /**
     * Stores the caller's list itself, unlike setAudio, so later changes to that list show up here
     * and null is accepted.
     */
    public void replaceAudio(List<byte[]> audio) {
        this.audio = audio;
    }


    @Override
    public void deleteAudio() {
        this.audio = null;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public boolean isOK() {
        return isOK;
    }

    // higher msgId sorts first
    @Override
    public int compareTo(HistoryEvent o) {
        // Descending by msgId: for this=4 and o=9 the result is 5, placing 9 first.
        return o.msgId - msgId;
    }

    public int getError() {
        return mError;
    }

    public boolean isError() {
        // Only positive codes count as errors; 0 and negatives do not.
        return mError > 0;
    }

    public void setError(int error) {
        mError = error;
    }

    public boolean isMissedVoice() {
        return missedVoice;
    }

    public void setMissedVoice(boolean missedVoice) {
        // Call setDuration first: with the constructor's zero duration the flag stays false
        // whatever is passed.
        this.missedVoice = missedVoice && (duration.toMillis(false) != 0);
    }

    public int getChannelId() {
        return channelId;
    }

    @Override
    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    public String getTitle() { return mTitle; }

    public void setTitle(String title) { this.mTitle = title; }
}
