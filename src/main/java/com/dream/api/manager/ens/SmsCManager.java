package com.dream.api.manager.ens;

import android.content.Intent;

import com.dream.api.bean.CInt5Pracel;
import com.dream.api.bean.DSEnsCReceiveMessage;
import com.dream.api.bean.DSEnsShortData;

/**
 * Result keys and actions for the cluster short message broadcasts. The key strings equal the T
 * manager's, so the broadcast action is what tells C and T intents apart.
 */
public interface SmsCManager {
	String ENS_C_SEND_REPORT = "report";
	String ENS_C_REV_MESSAGE = "message";
	/**
	 * The action strings must match the broadcasts the registered PendingIntents fire, or
	 * getEnsCSendReport and getEnsCReceiveMsg get no intent.
	 */
	String ACTION_ENS_C_SEND_REPORT = "com.dream.action.ens_c_send_report_sdk";
	String ACTION_ENS_C_REV_MESSAGE = "com.dream.action.ens_c_rev_message_sdk";

	/**
	 * 注册PendingIntent 用于接收 收到的集群短消息 和 集群短消息的发送报告
	 */
	void registerEnsCMessagePendingIntent();

	/**
	 * 发送一条集群短消息
	 * @param sourceId 本手机标识号
	 * @param dataType calltype
	 * @param cs 目标
	 * @param message 消息内容
	 * @param ensCSendMessageListener 回调接口
	 */
	void sendEnsCMessage(int sourceId, int dataType, String cs,
			String message, SmsCListener.EnsCSendMessageListener ensCSendMessageListener);

	/**
	 * 获取收到的集群短消息
	 */
	DSEnsCReceiveMessage getEnsCReceiveMsg(Intent intent);

	/**
	 * 获取集群短消息发送报告
	 */
	CInt5Pracel getEnsCSendReport(Intent intent);

	/**
	 * 监听 短数据 发出回调 接收结果回调
	 */
	void registerEnsCShortDataListener(SmsCListener.ShortDataListener listener);

	/**
	 * 发送一条短数据
	 */
	void sendEnsCShortData(DSEnsShortData dsEnsShortData);

	/**
	 * 取消监听短数据
	 */
	void unRegisterEnsCShortDataListener(SmsCListener.ShortDataListener listener);

}
