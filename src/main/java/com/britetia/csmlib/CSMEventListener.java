package com.britetia.csmlib;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.csm.aidl.ChannelInfo;
import app.csm.aidl.CsmEventListener;

/**
 * CSM Event callback class to receive events such as the connection state, the change in the
 * state of the radio such as ON, OFF and also the channel number information. Events from the
 * service are posted to mHandler before the matching method of this class is called.
 */
public class CSMEventListener
{

    /**
     * Log tag for every message from this class.
     */
    private static final String TAG = "CSMLib:CSMEventListener";

    /**
     * Binder stub handed to the service on registration; each incoming call is reposted to
     * mHandler.
     */
    public CsmEventListener callBack;

    public CSMEventListener() {
        // Each callback arrives on a binder thread and is wrapped in a Runnable posted to
        // mHandler. The overridable method below then runs on the handler's looper thread, in the
        // order the events arrived.
        this.callBack = new CsmEventListener.Stub() {
            @Override
            public void onChannelDecrement() {
                // A message that carries a Runnable is run by the Handler itself, so handleMessage
                // is never called for it.
                Message.obtain(mHandler, new Runnable()
                {
                    @Override
                    public void run() {
                        CSMEventListener.this.onChannelDecrement();
                    }
                }).sendToTarget();
            }

            @Override
            public void onChannelIncrement() {
                Message.obtain(mHandler, new Runnable()
                {
                    @Override
                    public void run() {
                        CSMEventListener.this.onChannelIncrement();
                    }
                }).sendToTarget();
            }

            @Override
            public void onCSMChannelChanged(int num) {
                // The value is copied into a final local so the anonymous Runnable can capture it.
                final int channel = num;
                Message.obtain(mHandler, new Runnable()
                {
                    @Override
                    public void run() {
                        CSMEventListener.this.onCSMChannelChanged(channel);
                    }
                }).sendToTarget();
            }

            @Override
            public void onCSMChannelOff() {
                Message.obtain(mHandler, new Runnable()
                {
                    @Override
                    public void run() {
                        CSMEventListener.this.onCSMChannelOff();
                    }
                }).sendToTarget();
            }

            @Override
            public void onCSMChannelOn() {
                Message.obtain(mHandler, new Runnable()
                {
                    @Override
                    public void run() {
                        CSMEventListener.this.onCSMChannelOn();
                    }
                }).sendToTarget();
            }

            @Override
            public void onCSMConnected(final ChannelInfo channel) {
                Message.obtain(mHandler, new Runnable()
                {
                    @Override
                    public void run() {
                        CSMEventListener.this.onCSMConnected(channel);
                    }
                }).sendToTarget();
            }

            @Override
            public void onCSMDisconnected() {
                Message.obtain(mHandler, new Runnable()
                {
                    @Override
                    public void run() {
                        CSMEventListener.this.onCSMDisconnected();
                    }
                }).sendToTarget();
            }

            @Override
            public void onCSMVolumeChanged(int vol) {
                final int volume = vol;
                Message.obtain(mHandler, new Runnable()
                {
                    @Override
                    public void run() {
                        CSMEventListener.this.onCSMVolumeChanged(volume);
                    }
                }).sendToTarget();
            }
        };
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs this object. That thread must have a looper, and the callbacks run on it.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            // The switch has no cases; every event is delivered as a Runnable, never as a what
            // code.
            switch (msg.what)
            {
            }
        }
    };

    /**
     * Called when the CSM channel changes.
     *
     * @param chnnlnum the new channel number.
     */
    public void onCSMChannelChanged(int chnnlnum) {
        // The default only logs; subclasses override these methods to act on the events.
        Log.d(TAG, "CSM Channel changed " + chnnlnum);
    }

    /**
     * Called when the CSM channel is turned off.
     */
    public void onCSMChannelOff() {
        Log.d(TAG, "CSM Channel Off");
    }

    /**
     * Called when the CSM channel is turned on.
     */
    public void onCSMChannelOn() {
        Log.d(TAG, "CSM Channel ON");
    }

    /**
     * Called when the CSM is connected.
     *
     * @param channelinfo information about the connected CSM.
     */
    public void onCSMConnected(ChannelInfo channelinfo) {
        Log.d(TAG, "CSM Connected");
    }

    /**
     * Called when the CSM is disconnected.
     */
    public void onCSMDisconnected() {
        Log.d(TAG, "CSM Disconnected");
    }

    /**
     * Called when the CSM volume changes.
     *
     * @param volume the new volume.
     */
    public void onCSMVolumeChanged(int volume) {
        Log.d(TAG, "CSM volume changed " + volume);
    }

    /**
     * Called when the channel knob of a relative RSM is turned down.
     */
    public void onChannelDecrement() {
        Log.d(TAG, "RelativeRSM Channel Decrement");
    }

    /**
     * Called when the channel knob of a relative RSM is turned up.
     */
    public void onChannelIncrement() {
        Log.d(TAG, "RelativeRSM Channel Increment");
    }
}
