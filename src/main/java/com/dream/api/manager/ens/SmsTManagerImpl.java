/*
 * Implements the Ens T short-message and short-data API on top of the base class's mContext and
 * mEnsSMSManager, with initManager calling initEnsSMSManager. sendEnsTMessage maps the destination
 * to an air-interface ID, sends it, and reports the reply result through a one-shot broadcast
 * receiver. Send reports and incoming messages arrive on broadcasts bound to the PendingIntents
 * from registerEnsTMessagePendingIntent, and getEnsTSendReport and getEnsTReceiveMsg unpack them.
 * Short data flows through one shared EnsSMSManagerListener that forwards to the last registered
 * ShortDataListener, converting IDs between phone numbers and air-interface IDs in both
 * directions.
 */
package com.dream.api.manager.ens;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.ens.bean.DSEnsShortData;
import android.dsp.proxy.EnsSMSManagerListener;
import android.util.DspDialRulesUtils;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.bean.DSEnsTMsgReport;
import com.dream.api.bean.DSEnsTReceiveMessage;
import com.dream.api.utils.LogUtil;
import com.dream.api.utils.SDKException;

import unnamed.ExceptionFormatter;

public class SmsTManagerImpl extends BaseManagerImpl implements SmsTManager {
	/**
	 * Non-null only between the first send and the reply that unregisters it; a null value tells
	 * sendEnsTMessage to register a new receiver.
	 */
	private EnsTSendMessageReceiver mEnsTSendMessageReceiver = null;
	/**
	 * Overwritten on each send, so only the latest caller hears the reply result.
	 */
	private SmsTListener.SendEnsTMessageListener mSendEnsTMessageListener = null;

	/**
	 * Fires once per registration: after passing the result to a set listener it unregisters
	 * itself and clears the field. With no listener set, it ignores the broadcast and stays
	 * registered.
	 */
	public class EnsTSendMessageReceiver extends BroadcastReceiver {
		private EnsTSendMessageReceiver() {}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (mSendEnsTMessageListener != null) {
				// A missing "result" extra is reported to the listener as -1.
				final int result = intent.getIntExtra("result", -1);
				mSendEnsTMessageListener.onCallback(result);
				LogUtil.d("EnsTSendMessageReceiver-onReceive-callback listener");
				if (mEnsTSendMessageReceiver != null) {
					mContext.unregisterReceiver(mEnsTSendMessageReceiver);
					mEnsTSendMessageReceiver = null;
				}
			}
		}
	}

	@Override
	public void initManager() {
		initEnsSMSManager();
	}

	@Override
	public void registerEnsTMessagePendingIntent() {
		// 参数2：rqcode,参数3：intent,参数4：flags,创建一个pendingIntent用于广播
		PendingIntent ensTSendReport = PendingIntent.getBroadcast(mContext,
				0, new Intent(ACTION_ENS_T_SEND_REPORT),
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Both intents share request code 0, but their actions differ, so they stay separate
		// PendingIntents; FLAG_UPDATE_CURRENT lets repeated registration reuse them.
		mEnsSMSManager.registerEnsSMSManagerListener(
				8, ensTSendReport);

		/**
		 * 注册接收Ens T 短消息
		 */
		PendingIntent ensTRevMessage = PendingIntent
				.getBroadcast(mContext, 0, new Intent(
						ACTION_ENS_T_REV_MESSAGE),
						PendingIntent.FLAG_UPDATE_CURRENT);
		mEnsSMSManager.registerEnsSMSManagerListener(
				2, ensTRevMessage);
	}

	@Override
	public void sendEnsTMessage(int sourceId, int dataType, String cs,
			int msgType, String message,
			SmsTListener.SendEnsTMessageListener sendEnsTMessageListener) {
		try{
			// Lazy registration keeps a single receiver even if several sends happen before any
			// reply.
			if (mEnsTSendMessageReceiver == null) {
				mEnsTSendMessageReceiver = new EnsTSendMessageReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.dream.action.ens_t_send_message_reply");
				mContext.registerReceiver(mEnsTSendMessageReceiver, filter);
			}
			mSendEnsTMessageListener = sendEnsTMessageListener;
			// cs is converted to an air-interface ID using dataType. Any exception from conversion
			// or sending is logged and rethrown as an unchecked SDKException prefixed with
			// "sendEnsTMessage: ".
			int targetId = DspDialRulesUtils.phoneNumber2AirInterfaceID(mContext, cs, dataType);
			mEnsSMSManager.sendEnsTSendMessage(sourceId, dataType, targetId, msgType, message);
		}catch(Exception e) {
			LogUtil.printException(e);
			throw new SDKException(ExceptionFormatter.format(e, new StringBuilder("sendEnsTMessage: ")));
		}
	}

	@Override
	public DSEnsTMsgReport getEnsTSendReport(Intent intent) {
		// Throws NullPointerException if the intent has no parcelable under "report"; otherwise
		// its six fields are copied into the SDK bean.
		android.dsp.ens.bean.DSEnsTMsgReport enstSmsReport = intent.getParcelableExtra(ENS_T_SEND_REPORT);
		return new DSEnsTMsgReport(enstSmsReport.Result, 
						enstSmsReport.CallType, enstSmsReport.SourceID, enstSmsReport.TargetID,
						enstSmsReport.MsgType, enstSmsReport.Reserved);
	}

	@Override
	public DSEnsTReceiveMessage getEnsTReceiveMsg(Intent intent) {
		android.dsp.ensT.bean.DSEnsTReceiveMessage dsEnsTReceiveMessage = intent.getParcelableExtra(ENS_T_REV_MESSAGE);
		// Copies field by field into a new SDK bean so callers never hold the platform type; a
		// missing "message" extra makes the first read throw NullPointerException.
		DSEnsTReceiveMessage dsEnsTMessage = new DSEnsTReceiveMessage();
		dsEnsTMessage.serialNum = dsEnsTReceiveMessage.serialNum;
		dsEnsTMessage.callType = dsEnsTReceiveMessage.callType;
		dsEnsTMessage.sourceID = dsEnsTReceiveMessage.sourceID;
		dsEnsTMessage.targetID = dsEnsTReceiveMessage.targetID;
		dsEnsTMessage.msgType = dsEnsTReceiveMessage.msgType;
		dsEnsTMessage.year = dsEnsTReceiveMessage.year;
		dsEnsTMessage.month = dsEnsTReceiveMessage.month;
		dsEnsTMessage.day = dsEnsTReceiveMessage.day;
		dsEnsTMessage.hour = dsEnsTReceiveMessage.hour;
		dsEnsTMessage.minute = dsEnsTReceiveMessage.minute;
		dsEnsTMessage.second = dsEnsTReceiveMessage.second;
		dsEnsTMessage.reserved = dsEnsTReceiveMessage.reserved;
		dsEnsTMessage.dataLen = dsEnsTReceiveMessage.dataLen;
		dsEnsTMessage.message = dsEnsTReceiveMessage.message;
		return dsEnsTMessage;
	}

	/**
	 * Single slot shared by all callbacks; registering again replaces it, and a null value
	 * silently drops incoming events.
	 */
	private SmsTListener.ShortDataListener listener;

	@Override
	public void registerEnsTShortDataListener(SmsTListener.ShortDataListener listener) {
		// Null is ignored here, so passing null never clears an existing listener.
		if (listener != null) {
			this.listener = listener;
			mEnsSMSManager.registerEnsSMSManagerListener(ensSMSManagerListener);
		}
	}

	public EnsSMSManagerListener ensSMSManagerListener = new EnsSMSManagerListener() {
		@Override
		public void solEnsTSendShortDataReply(int result) {
			// Each callback runs the base implementation before forwarding, and forwards only
			// while a listener is set.
			super.solEnsTSendShortDataReply(result);
			if (listener != null) {
				listener.sendEnsTShortDataReply(result);
			}
		}

		@Override
		public void unsolEnsTReceivedShortData(DSEnsShortData dsEnsShortData) {
			super.unsolEnsTReceivedShortData(dsEnsShortData);
			if (listener != null) {
				// Converts SrcID from an air-interface ID back to a phone number in the platform
				// bean itself before conversion. Integer.parseInt throws NumberFormatException if
				// the returned number is not purely numeric. This happens only when a listener is
				// set.
				dsEnsShortData.SrcID = Integer.parseInt(DspDialRulesUtils
						.airInterfaceID2PhoneNumber(mContext,
								dsEnsShortData.SrcID + "",
								dsEnsShortData.CallType));
				listener.receiveEnsTShortData(transferEnsSD(dsEnsShortData));
			}
		}

		@Override
		public void unsolEnsTSendShortDataResult(DSEnsShortData dsEnsShortData) {
			super.unsolEnsTSendShortDataResult(dsEnsShortData);
			if (listener != null) {
				listener.sendEnsTShortDataResult(transferEnsSD(dsEnsShortData));
			}
		}
	};

	@Override
	public void sendEnsTShortData(com.dream.api.bean.DSEnsShortData dsEnsShortData) {
		// Rewrites the caller's TargetID in place from phone number to air-interface ID, so
		// reusing the same bean for a second send would convert an already converted ID.
		int targetId = DspDialRulesUtils.phoneNumber2AirInterfaceID(mContext, dsEnsShortData.TargetID+"", dsEnsShortData.CallType);
		dsEnsShortData.TargetID = targetId;
		mEnsSMSManager.sendEnsTShortData(transferEnsSD(dsEnsShortData));
	}

	@Override
	public void unRegisterEnsTShortDataListener(SmsTListener.ShortDataListener listener) {
		// Any non-null argument clears the stored listener, whether or not it matches, and
		// detaches the shared callback.
		if (listener != null) {
			this.listener = null;
			mEnsSMSManager.unregisterEnsSMSManagerListener(ensSMSManagerListener);
		}
	}

}
