/*
 * Implements the cluster short-message API on top of the base class's mContext and mEnsSMSManager,
 * with initManager calling the base class's initEnsSMSManager. Outgoing text goes through
 * sendEnsCMessage, whose one-shot broadcast receiver passes the reply result to the caller's
 * listener. Incoming messages and send reports arrive as broadcasts bound to the PendingIntents
 * registered here, and the app unpacks them with getEnsCReceiveMsg and getEnsCSendReport. Short
 * data uses one shared EnsSMSManagerListener that forwards to whichever ShortDataListener was
 * registered last.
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
import com.dream.api.bean.CInt5Pracel;
import com.dream.api.bean.DSEnsCReceiveMessage;
import com.dream.api.utils.LogUtil;
import com.dream.api.utils.SDKException;

import unnamed.ExceptionFormatter;

public class SmsCManagerImpl extends BaseManagerImpl implements SmsCManager {
	/**
	 * Non-null only while a reply receiver is registered; it is reset to null once the receiver
	 * delivers a result, so the next send registers a fresh one.
	 */
	private EnsCSendMessageReceiver mEnsCSendMessageReceiver = null;
	/**
	 * Only the listener from the most recent sendEnsCMessage call is kept, so overlapping sends
	 * all report to the last caller.
	 */
	private SmsCListener.EnsCSendMessageListener mSendEnsCMessageListener = null;

	/**
	 * One-shot receiver: it handles the first reply broadcast that arrives while a listener is
	 * set, then unregisters itself. If no listener is set, it does nothing and stays registered.
	 */
	public class EnsCSendMessageReceiver extends BroadcastReceiver {
		private EnsCSendMessageReceiver() {}

		@Override
		public void onReceive(Context context, Intent intent) {
			if(mSendEnsCMessageListener != null) {
				// A reply broadcast without a "result" extra reaches the listener as -1.
				final int result = intent.getIntExtra("result", -1);
				mSendEnsCMessageListener.onCallback(result);
				if(mEnsCSendMessageReceiver != null) {
					mContext.unregisterReceiver(mEnsCSendMessageReceiver);
					mEnsCSendMessageReceiver = null;
				}
			}
		}
	}

	@Override
	public void initManager() {
		initEnsSMSManager();
	}

	/*
	 * 注册集群短消息发送报告和接收短消息的PendingIntent
	 * @see com.dream.api.manager.ens.SmsCManager#registerEnsCMessagePendingIntent()
	 */
	@Override
	public void registerEnsCMessagePendingIntent() {
		// 参数2：rqcode,参数3：intent,参数4：flags,创建一个pendingIntent用于广播
		PendingIntent ensCSendReport = PendingIntent.getBroadcast(mContext, 0,
				new Intent(ACTION_ENS_C_SEND_REPORT),
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Both PendingIntents use request code 0 but different actions, so Android keeps them
		// apart; FLAG_UPDATE_CURRENT makes repeated calls reuse the existing PendingIntent instead
		// of adding another.
		mEnsSMSManager.registerEnsSMSManagerListener(
				6, ensCSendReport);
		
		/**
		 * 注册接收集群短消息
		 */
		PendingIntent ensCRevMessage = PendingIntent.getBroadcast(mContext, 0,
				new Intent(ACTION_ENS_C_REV_MESSAGE),
				PendingIntent.FLAG_UPDATE_CURRENT);
		mEnsSMSManager.registerEnsSMSManagerListener(
				1, ensCRevMessage);
	}

	@Override
	public DSEnsCReceiveMessage getEnsCReceiveMsg(Intent intent) {
		// If the intent carries no parcelable under "message", this is null and the next line
		// throws NullPointerException, so call this only for the ACTION_ENS_C_REV_MESSAGE
		// broadcast.
		android.dsp.ens.bean.DSEnsCReceiveMessage msg = intent.getParcelableExtra(ENS_C_REV_MESSAGE);
		return new DSEnsCReceiveMessage(msg.serialNum, msg.callType, 
								msg.sourceID, msg.targetID, msg.year, msg.month, msg.day, 
								msg.hour, msg.second, msg.minute, msg.ChannelType, msg.msg);
	}

	@Override
	public CInt5Pracel getEnsCSendReport(Intent intent) {
		android.dsp.bean.CInt5Pracel report = intent.getParcelableExtra(ENS_C_SEND_REPORT);
		// Copies the five integers of the platform parcel into the SDK bean of the same name; a
		// missing "report" extra throws NullPointerException.
		return new CInt5Pracel(report.mInt1, 
										report.mInt2, report.mInt3, report.mInt4, report.mInt5);
	}
	
	@Override
	public void sendEnsCMessage(int sourceId, int dataType, String cs,
			String message, SmsCListener.EnsCSendMessageListener ensCSendMessageListener) {
		try{
			// The receiver is registered lazily, so a second send before the first reply does not
			// register it twice.
			if (mEnsCSendMessageReceiver == null) {
				mEnsCSendMessageReceiver = new EnsCSendMessageReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.dream.action.ens_c_send_message_reply");
				mContext.registerReceiver(mEnsCSendMessageReceiver, filter);
			}
			mSendEnsCMessageListener = ensCSendMessageListener;
			// The destination string cs is mapped to an air-interface ID according to dataType.
			// Any failure here or in the send is logged and rethrown as an unchecked SDKException
			// whose message starts with the method name.
			int targetId = DspDialRulesUtils.phoneNumber2AirInterfaceID(mContext, cs, dataType);
			mEnsSMSManager.sendEnsCSendMessage(sourceId, dataType, targetId, message);
		}catch(Exception e) {
			LogUtil.printException(e);
			throw new SDKException(ExceptionFormatter.format(e, new StringBuilder("sendEnsCMessage: ")));
		}
	}

	/**
	 * Shared by all short-data callbacks; while it is null, callbacks still arrive but are
	 * dropped.
	 */
	private SmsCListener.ShortDataListener listener;

	@Override
	public void registerEnsCShortDataListener(SmsCListener.ShortDataListener listener) {
		// A null argument is ignored rather than clearing the current listener, and a new listener
		// replaces the old one.
		if (listener != null) {
			this.listener = listener;
			mEnsSMSManager.registerEnsSMSManagerListener(ensSMSManagerListener);
		}
	}

	/**
	 * 短数据回调
	 */
	public EnsSMSManagerListener ensSMSManagerListener = new EnsSMSManagerListener() {
		/**
		 * 短数据发送后的应答
		 */
		@Override
		public void solEnsCSendShortDataReply(int result) {
			// Each callback runs the base implementation first, then forwards to the listener only
			// if one is set; bean-carrying callbacks pass the data through transferEnsSD.
			super.solEnsCSendShortDataReply(result);
			if (listener != null) {
				listener.sendEnsCShortDataReply(result);
			}
		}

		/**
		 * 收到短数据
		 */
		@Override
		public void unsolEnsCReceivedShortData(DSEnsShortData dsEnsShortData) {
			super.unsolEnsCReceivedShortData(dsEnsShortData);
			if (listener != null) {
				listener.receiveEnsCShortData(transferEnsSD(dsEnsShortData));
			}
		}

		/**
		 * 短数据发送结果
		 */
		@Override
		public void unsolEnsCSendShortDataResult(DSEnsShortData dsEnsShortData) {
			super.unsolEnsCSendShortDataResult(dsEnsShortData);
			if (listener != null) {
				listener.sendEnsCShortDataResult(transferEnsSD(dsEnsShortData));
			}
		}

	};

	@Override
	public void sendEnsCShortData(com.dream.api.bean.DSEnsShortData dsEnsShortData) {
		// TargetID is sent as given, with no phone-number conversion, unlike sendEnsTShortData.
		mEnsSMSManager.sendEnsCShortData(transferEnsSD(dsEnsShortData));
	}

	/**
	 * 取消监听回调
	 */
	@Override
	public void unRegisterEnsCShortDataListener(SmsCListener.ShortDataListener listener) {
		// Any non-null argument clears the stored listener, even one that was never registered,
		// and detaches the shared callback from the manager.
		if (listener != null) {
			this.listener = null;
			mEnsSMSManager.unregisterEnsSMSManagerListener(ensSMSManagerListener);
		}
	}

}
