package com.dream.api.manager.ens;

import android.content.Intent;

import com.dream.api.bean.DSEnsShortData;
import com.dream.api.bean.DSEnsTMsgReport;
import com.dream.api.bean.DSEnsTReceiveMessage;

/**
 * Result keys and actions for Ens T short message broadcasts. The key strings equal the C
 * manager's, so only the broadcast action separates the two.
 */
public interface SmsTManager {
	String ENS_T_SEND_REPORT = "report";
	String ENS_T_REV_MESSAGE = "message";
	/**
	 * These actions must match the PendingIntents built in registerEnsTMessagePendingIntent, or
	 * the get methods receive nothing.
	 */
	String ACTION_ENS_T_SEND_REPORT = "com.dream.action.ens_t_send_report_sdk";
	String ACTION_ENS_T_REV_MESSAGE = "com.dream.action.ens_t_rev_message_sdk";

	/**
	 *  注册PendingIntent 用于接收Ens T 短消息发送报告和收到的短消息
	 */
	void registerEnsTMessagePendingIntent();

	/**
	 * 发送一条Ens T 短消息
	 * @param sourceId
	 * @param dataType
	 * @param cs
	 * @param msgType
	 * @param message
	 * @param sendEnsTMessageListener
	 */
	void sendEnsTMessage(int sourceId, int dataType, String cs, int msgType,
			String message, SmsTListener.SendEnsTMessageListener sendEnsTMessageListener);

	/**
	 * 获取Ens T 短消息发送报告
	 */
	DSEnsTMsgReport getEnsTSendReport(Intent intent);

	/**
	 * Ens T 短信接收信息
	 */
	DSEnsTReceiveMessage getEnsTReceiveMsg(Intent intent);

	/**
	 * ENS T 发送一条短数据
	 */
	void sendEnsTShortData(DSEnsShortData dsEnsShortData);

	/**
	 * 监听短数据发送应答、发送结果和接收
	 */
	void registerEnsTShortDataListener(SmsTListener.ShortDataListener listener);

	/**
	 * 注销 短数据监听
	 */
	void unRegisterEnsTShortDataListener(SmsTListener.ShortDataListener listener);
}
