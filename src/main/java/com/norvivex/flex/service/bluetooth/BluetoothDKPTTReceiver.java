/*
 * Turns Bluetooth headset vendor-specific events from a push-to-talk microphone into calls on the
 * DeviceFeatures passed in, always with argument 4. Talk and channel events map value 1 to down
 * and value 0 to up. An SOS value of 1 toggles emergency no more than once per 500 ms. Call-button
 * events and ACL connects are only logged. When the device named in DELKING_DEVICE_NAME drops its
 * ACL link, a PTT up is sent so a held talk state is released.
 */
package com.norvivex.flex.service.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import app.diagnostics.DeviceFeatures;
import app.analytics.Logger2;
import app.util.IntentUtils;

public class BluetoothDKPTTReceiver extends BroadcastReceiver {

	private static final String TAG = "BluetoothDKPTTReceiver";
	
	/**
	 * Not read or written anywhere in this class.
	 */
	public static boolean isRegistered=false;
	private static final String PTT_TALK_STRING = "TALK";
	private static final String CHANNEL_STRING = "CHAN";
	private static final String SOS_STRING = "SOS";
	private static final String CALL_STRING = "CALL";
	/**
	 * Minimum gap between accepted SOS presses; a press no more than 500 ms after the last
	 * accepted one is dropped.
	 */
	private static final long TIME_SOS_PERIOD_MS=500;

	private static final String DELKING_DEVICE_NAME = "DellKing PTT Mic";

	public static final String PTT_TALK_DOWN_INTENT = "android.intent.action.PTT.down";
	public static final String PTT_TALK_UP_INTENT = "android.intent.action.PTT.up";
	public static final String CALL_ACCEPT_INTENT = "android.intent.action.CALL.accept";
	public static final String CALL_REJECT_INTENT = "android.intent.action.CALL.reject";
	public static final String SOSBUTTONINTENT = "android.intent.action.SOS_BUTTON";

	private DeviceFeatures features;

	/**
	 * Wall-clock time of the last accepted SOS press; starting at 0 lets the first press through.
	 */
	private long lastSOSTime = 0;

	public BluetoothDKPTTReceiver(DeviceFeatures f) {
		features = f;
	}

	@SuppressLint("MissingPermission")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		Logger2.debug(TAG,new StringBuilder("=>onReceive ")
				.append(IntentUtils.intentToString(intent)).toString());
		String action = intent.getAction();
		if (action == null) {
			return;
		}

		else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
			Logger2.verbose(TAG,"CONNECTED");
		}
		else if (BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT.equals(action)) {
            BaseBundle extras = intent.getExtras();
            if(extras == null){
            	return;
            }

            // The vendor args array carries the event name first and its value second.
            Object[] args = (Object[])extras.get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
            // Expect at least an event name and an event value
            if(args == null || args.length < 2){
            	return;
            }
            // Only a String name is accepted here; the type of the value is checked separately in
            // each branch.
            if (args[0] == null || args[1] == null || !(args[0] instanceof String)) {
            	return;
            }
            String eventName = (String)args[0];
            Logger2.debug(TAG,"DellKing Debug BT eventName: "+eventName);
            if (eventName.equals(PTT_TALK_STRING)) {//ptt
                Logger2.verbose(TAG,"DellKing Debug BT PTT ");
                if (!(args[1] instanceof Integer)) {
                	return;
                }
                Integer eventValueInt = (Integer)args[1];
                
                // The Integer is unboxed for the comparison; values other than 1 and 0 do nothing.
                if (eventValueInt == 1){//press
                	features.onPttDown(4);
				} else if (eventValueInt == 0){//release
					features.onPttUp(4);
				}
			} else if (eventName.equals(SOS_STRING)) {//sos
				// As in the PTT and channel branches, a non-Integer value is ignored.
				if (!(args[1] instanceof Integer)) {
					return;
				}
				Integer eventValueInt = (Integer)args[1];
				Logger2.verbose(TAG,"=>DellKing Debug BT SOS eventValue="+eventValueInt);
				if (eventValueInt == 1){
					long curTime=System.currentTimeMillis();
					// Math.abs also lets a press through if the clock has moved backwards by more
					// than 500 ms. Example: last accepted at 10,000; a press at 10,300 gives 300,
					// which is dropped; a press at 10,600 gives 600, which is accepted.
					if(Math.abs(curTime-lastSOSTime)>TIME_SOS_PERIOD_MS) {
						Logger2.verbose(TAG,"=DellKing Debug BT SOS call");
						// Stamped before triggering so a repeat arriving during toggleEmergency is
						// still held back.
						lastSOSTime=curTime;
						features.toggleEmergency(true, 4);
					}
				}
			} else if (eventName.equals(CALL_STRING)) {//call button
				Logger2.verbose(TAG,"DellKing Debug BT CALL");
			} else if (eventName.equals(CHANNEL_STRING)) {//channel
				Logger2.verbose(TAG,"DellKing Debug BT CHANNEL");
				if (!(args[1] instanceof Integer)) {
                	return;
                }
				Integer eventValueInt = (Integer)args[1];
				// Value 1 maps to onChannelDown and 0 to onChannelUp, matching the press/release
				// pattern of the talk branch.
				if (eventValueInt == 1){
					features.onChannelDown(4);
				} else if (eventValueInt == 0){
					features.onChannelUp(4);			
				}
			}
		} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null){
            	// Comparing from the constant side keeps a null device name from throwing.
            	if (DELKING_DEVICE_NAME.equals(device.getName())){
            		features.onPttUp(4);
            	}
            }
		}
		
	}
}
