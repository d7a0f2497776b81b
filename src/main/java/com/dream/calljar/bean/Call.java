/*
 * Holds the shared state of a call (numbers, aliases, id, type, priority, status and five flag
 * bits) and leaves network-specific behavior and extra parcel data to subclasses. Parceling writes
 * a leading net-type int, then this class's fields, then whatever the subclass adds in
 * write2Parcel. On the way back, CREATOR consumes that int and builds the subclass it recognizes;
 * the Parcel constructor then reads the base fields in the same order and calls readFromParcel.
 * The status, speaker number and speaker alias setters keep the value they replace, giving one
 * step of history. Equality and hashCode depend on the call id alone.
 */
package com.dream.calljar.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dream.calljar.utils.TextUtils;

public abstract class Call implements Parcelable, Cloneable {
    public static final Parcelable.Creator<Call> CREATOR = new Parcelable.Creator<Call>() {
        @Override
        public Call createFromParcel(Parcel in) {
            // the leading int is the net type written by writeToParcel
            if (in.readInt() == 2) {
                return new IDmrCCall(in);
            }
            // Any other leading value yields null instead of an object, so callers must handle a
            // null result; only that one int has been consumed from the parcel.
            return null;
        }

        @Override
        public Call[] newArray(int size) {
            return new Call[size];
        }
    };
    private String mContactNumber;
    private String mContactAlias;
    private String mSpeakerNumber;
    private String mSpeakerAlias;
    private String mPreviousSpeakerNumber;
    private String mPreviousSpeakerAlias;
    private String mCallId;
    private int mCallType;
    private int mCallPriority;
    /**
     * Starts at -1, so a call whose status was never set reports -1, and the first setCallStatus
     * records -1 as the previous status.
     */
    private int mCallStatus = -1;
    /**
     * Set to -1 only by the no-arg constructor; a parceled call takes whatever value was written.
     */
    private int mPreviousCallStatus;
    private String mContactIconUri;
    private boolean mIsE2EE;
    private boolean mIsAIE;
    private boolean mIsMoCall;
    private boolean mIsSecretCall;
    private boolean mIsPendingSetupCall;
    private long mDate;

    public Call() {
        this.mContactNumber = "";
        this.mContactAlias = "";
        this.mSpeakerNumber = "";
        this.mSpeakerAlias = "";
        this.mPreviousSpeakerNumber = "";
        this.mPreviousSpeakerAlias = "";
        this.mCallId = "";
        this.mContactIconUri = "";
        this.mIsPendingSetupCall = false;
        this.mDate = 0;
        this.mPreviousCallStatus = -1;
        this.mContactNumber = "";
    }

    /**
     * Expects the parcel positioned just after the net-type int, which CREATOR has already read;
     * starting at the very beginning would misalign every later field.
     */
    public Call(Parcel in) {
        this.mContactNumber = "";
        this.mContactAlias = "";
        this.mSpeakerNumber = "";
        this.mSpeakerAlias = "";
        this.mPreviousSpeakerNumber = "";
        this.mPreviousSpeakerAlias = "";
        this.mCallId = "";
        this.mContactIconUri = "";
        this.mIsPendingSetupCall = false;
        this.mDate = 0;
        // The array length must match the five booleans writeToParcel emits, and each index maps
        // back to the same flag it was written from.
        boolean[] bAttribute = new boolean[5];
        in.readBooleanArray(bAttribute);
        this.mIsE2EE = bAttribute[0];
        this.mIsAIE = bAttribute[1];
        this.mIsMoCall = bAttribute[2];
        this.mIsSecretCall = bAttribute[3];
        this.mIsPendingSetupCall = bAttribute[4];

        // Ints, strings and the long come in exactly the order writeToParcel emits them; changing
        // one side without the other shifts every later value.
        this.mPreviousCallStatus = in.readInt();
        this.mCallStatus = in.readInt();
        this.mCallType = in.readInt();
        this.mCallPriority = in.readInt();
        this.mCallId = in.readString();
        this.mContactNumber = in.readString();
        this.mSpeakerNumber = in.readString();
        this.mPreviousSpeakerNumber = in.readString();
        this.mContactAlias = in.readString();
        this.mSpeakerAlias = in.readString();
        this.mPreviousSpeakerAlias = in.readString();
        this.mContactIconUri = in.readString();
        this.mDate = in.readLong();
        // Runs inside the base constructor, before the subclass's own field initializers and
        // constructor body, so a subclass field with an initializer would be reset after being
        // read here.
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The net type goes first so CREATOR can choose the subclass before any other data is
        // read.
        dest.writeInt(getNetType());
        dest.writeBooleanArray(new boolean[]{this.mIsE2EE, this.mIsAIE, this.mIsMoCall,
                this.mIsSecretCall, this.mIsPendingSetupCall});
        dest.writeInt(this.mPreviousCallStatus);
        dest.writeInt(this.mCallStatus);
        dest.writeInt(this.mCallType);
        dest.writeInt(this.mCallPriority);
        dest.writeString(this.mCallId);
        dest.writeString(this.mContactNumber);
        dest.writeString(this.mSpeakerNumber);
        dest.writeString(this.mPreviousSpeakerNumber);
        dest.writeString(this.mContactAlias);
        dest.writeString(this.mSpeakerAlias);
        dest.writeString(this.mPreviousSpeakerAlias);
        dest.writeString(this.mContactIconUri);
        dest.writeLong(this.mDate);
        // Subclass data goes last, matching where the Parcel constructor calls readFromParcel.
        write2Parcel(dest, flags);
    }

    /**
     * Its value is the leading int CREATOR dispatches on; only 2 is recognized there.
     */
    public abstract int getNetType();

    public abstract boolean isBrideVel();

    public abstract boolean isGroupCall();

    public abstract boolean isEmergencyCall();

    public abstract boolean isTx();

    public abstract boolean isRx();

    public abstract boolean isTxFail();

    public abstract boolean isCallEnd();

    public abstract boolean isHangTime();

    public abstract boolean isAnalogCall();

    public abstract boolean isDigitalCall();

    public abstract boolean isAllCall();

    /**
     * write2Parcel and readFromParcel share the tail of the same parcel, so they must handle the
     * same subclass fields in the same order.
     */
    public abstract void write2Parcel(Parcel dest, int flags);

    public abstract void readFromParcel(Parcel in);

    public abstract String getCallStatusStr(Context context);

    public abstract void setCallStatusToEnd();

    public int getCallType() {
        return this.mCallType;
    }

    public void setCallType(int callType) {
        this.mCallType = callType;
    }

    public int getCallPriority() {
        return this.mCallPriority;
    }

    public void setCallPriority(int priority) {
        this.mCallPriority = priority;
    }

    public int getCallStatus() {
        return this.mCallStatus;
    }

    /**
     * Moves the old status into the previous slot before storing the new one: status 3 followed by
     * setCallStatus(5) leaves previous 3 and current 5, and setting 5 again makes both 5.
     */
    public void setCallStatus(int status) {
        setPreviousCallStatus(this.mCallStatus);
        this.mCallStatus = status;
    }

    public int getPreviousCallStatus() {
        return this.mPreviousCallStatus;
    }

    /**
     * Private, so outside the parcel path the previous status changes only through setCallStatus.
     */
    private void setPreviousCallStatus(int status) {
        this.mPreviousCallStatus = status;
    }

    public boolean isE2EE() {
        return this.mIsE2EE;
    }

    public void setIsE2EE(boolean isE2EE) {
        this.mIsE2EE = isE2EE;
    }

    public boolean isAIE() {
        return this.mIsAIE;
    }

    public void setIsAIE(boolean isAIE) {
        this.mIsAIE = isAIE;
    }

    public boolean isSecretCall() {
        return this.mIsSecretCall;
    }

    public void setIsSecretCall(boolean isSecretCall) {
        this.mIsSecretCall = isSecretCall;
    }

    public boolean isPendingSetupCall() {
        return this.mIsPendingSetupCall;
    }

    public void setIsPendingSetupCall(boolean isPendingSetupCall) {
        this.mIsPendingSetupCall = isPendingSetupCall;
    }

    public long getDate() {
        return this.mDate;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public final String getCallId() {
        return this.mCallId;
    }

    public void setCallId(String callId) {
        this.mCallId = callId;
    }

    public String getContactNumber() {
        return this.mContactNumber;
    }

    public void setContactNumber(String contNumber) {
        this.mContactNumber = contNumber;
    }

    public String getSpeakerNumber() {
        return this.mSpeakerNumber;
    }

    /**
     * Same one-step history as setCallStatus: the replaced number becomes the previous speaker
     * number.
     */
    public void setSpeakerNumber(String spkNumber) {
        setPreviousSpeakerNumber(this.mSpeakerNumber);
        this.mSpeakerNumber = spkNumber;
    }

    public String getPreviousSpeakerNumber() {
        return this.mPreviousSpeakerNumber;
    }

    private void setPreviousSpeakerNumber(String previousSpeakerNumber) {
        this.mPreviousSpeakerNumber = previousSpeakerNumber;
    }

    public String getContactAlias() {
        return this.mContactAlias;
    }

    public void setContactAlias(String contAlias) {
        this.mContactAlias = contAlias;
    }

    public String getSpeakerAlias() {
        return this.mSpeakerAlias;
    }

    /**
     * Alias history is kept apart from number history, so updating only the alias leaves the
     * previous speaker number unchanged.
     */
    public void setSpeakerAlias(String spkAlias) {
        setPreviousSpeakerAlias(this.mSpeakerAlias);
        this.mSpeakerAlias = spkAlias;
    }

    public String getPreviousSpeakerAlias() {
        return this.mPreviousSpeakerAlias;
    }

    private void setPreviousSpeakerAlias(String previousSpeakerAlias) {
        this.mPreviousSpeakerAlias = previousSpeakerAlias;
    }

    public String getContactIconUri() {
        return this.mContactIconUri;
    }

    public void setContactIconUri(String contactIconUri) {
        this.mContactIconUri = contactIconUri;
    }

    public final boolean isMoCall() {
        return this.mIsMoCall;
    }

    public final void setIsMoCall(boolean isMoCall) {
        this.mIsMoCall = isMoCall;
    }

    @Override
    public boolean equals(Object o) {
        boolean res;
        // Equal when the ids match per TextUtils.stringCompare, whatever the subclass or any other
        // field.
        if (o instanceof Call) {
            Call c = (Call) o;
            res = TextUtils.stringCompare(this.getCallId(), c.getCallId());
        } else {
            res = false;
        }
        return res;
    }

    @Override
    public int hashCode() {
        String callId = getCallId();
        // Hashes the id only, giving 0 for a null id, so it keys on the same field equals
        // compares.
        return callId == null ? 0 : callId.hashCode();
    }

    /**
     * Falls back to the number when the alias is empty per TextUtils.isEmpty; for example, an
     * empty alias with number "1001" gives "1001".
     */
    public String getDisplayedContactName() {
        String name = this.mContactAlias;
        if (TextUtils.isEmpty(name)) {
            name = this.mContactNumber;
        }
        return name;
    }

    public String getDisplayedSpeakerName() {
        String name = this.mSpeakerAlias;
        if (TextUtils.isEmpty(name)) {
            name = this.mSpeakerNumber;
        }
        return name;
    }

    public String getPreviousDisplaySpeakerName() {
        String name = this.mPreviousSpeakerAlias;
        if (TextUtils.isEmpty(name)) {
            name = this.mPreviousSpeakerNumber;
        }
        return name;
    }

    /**
     * Folds call type, contact number and net type with multiplier 31 into a decimal string. For
     * example, type 1, a null number and net type 2 give 31+1=32, then 31*32+0=992, then
     * 31*992+2=30754, so the result is "30754". Int overflow wraps silently.
     */
    public String hashCodeString() {
        final int prime = 31;
        int result = 1;
        String contactNum = getContactNumber();
        result = prime * result + getCallType();
        result = prime * result
                + (contactNum == null ? 0 : contactNum.hashCode());
        result = prime * result + getNetType();
        return result + "";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // super.hashCode() is Object's identity hash, not the id-based hashCode above, so two
        // equal calls can print different values.
        sb.append(" hashcode:").append(super.hashCode());
        sb.append(" PreviousCallStatus:").append(this.mPreviousCallStatus);
        sb.append(" CallStatus:").append(this.mCallStatus);
        sb.append(" CallID:").append(this.mCallId);
        sb.append(" CallType:").append(this.mCallType);
        sb.append(" IsE2EE:").append(this.mIsE2EE);
        sb.append(" IsAIE:").append(this.mIsAIE);
        sb.append(" ContactNumber:").append(this.mContactNumber);
        sb.append(" SpeakerNumber:").append(this.mSpeakerNumber);
        sb.append(" ContactAlias:").append(this.mContactAlias);
        sb.append(" mCallPriority:").append(this.mCallPriority);
        sb.append(" SpeakerAlias:").append(this.mSpeakerAlias);
        sb.append(" PreviousSpeakerNumber:").append(this.mPreviousSpeakerNumber);
        sb.append(" PreviousSpeakerAlias:").append(this.mPreviousSpeakerAlias);
        sb.append(" isEmergencyCall:").append(isEmergencyCall());
        sb.append(" IsMoCall:").append(this.mIsMoCall);
        sb.append(" IsSecretCall:").append(this.mIsSecretCall);
        sb.append(" mIsPendingSetupCall:").append(this.mIsPendingSetupCall);
        sb.append(" mDate:").append(this.mDate);
        return sb.toString();
    }

    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (Throwable e) {
            throw new AssertionError();
        }

        return object;
    }
}
