/*
 * Turns telephony call-state callbacks into a BehaviorSubject of booleans: idle publishes false,
 * and ringing or off-hook publishes true.
 */
package app.handlers2;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.analytics.Logger2;

import io.reactivex.subjects.BehaviorSubject;

public final class PhoneCallStateListener extends PhoneStateListener {

    public static final String TAG = PhoneCallStateListener.class.getSimpleName();

    /**
     * Starts with false, so a subscriber that arrives before any callback still gets a value at
     * once.
     */
    public BehaviorSubject<Boolean> callStateSubject = BehaviorSubject.createDefault(false);


    /** true while a call is ringing or active (Kotlin: callStates). */
    public BehaviorSubject<Boolean> getCallStates() {
        return callStateSubject;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        Logger2.debug(TAG, "onCallStateChanged() called with: " + "state = [" + state + "], incomingNumber = [" + incomingNumber + "]");
        // Any other state code publishes nothing and leaves the last value in place.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                callStateSubject.onNext(false);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                callStateSubject.onNext(true);
                break;
        }
    }

}
