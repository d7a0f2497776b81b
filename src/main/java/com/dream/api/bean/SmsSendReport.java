/*
 * Holds the outcome of sending a short message: result plus either the call and party details or
 * the delivery fields. The two constructors fill different groups, leaving the other group at 0 or
 * null.
 */
package com.dream.api.bean;

/**
 * 发送短信 <br>
 * 获取发送短信结果报告
 */
public class SmsSendReport {
    //发送短信的结果codeid
    public int result;

    //呼叫类型
    public int callType;

    //主叫方身份
    public String sourceId;

    //被叫方身份
    public String targetId;

    //消息编号
    public int reserved;

    //消息类型
    public int msgType;

    /**
     * 以下是DMO短消息发送应答
     */
    //消息状态
    //取 值 描 述
    // 0  消息已发送，或者在网关暂时缓冲等待发送
    // 其他 消息发送失败，需要重新发送
    public int messageStatus;

    //送达结果
    // 0 消息己发送到目标号码；
    //1 消息转发失败；
    //2 消息因用户忙，缓冲；
    //3 消息因用户设备无信号线，缓冲；
    //4 消息因终端闲状态，缓冲；
    //5 消息因用户设备不可达，缓冲；
    //6 消息因用户不可达，缓冲；
    //7 消息缓冲时间超时，丢弃；
    //8 其他原因缓冲或丢弃；
    //当消息状态为0时，本消息有效。
    public int deliveryStatus;

    //E2EE使用标识
    //报告是否使用E2EE：
    //0：不使用E2EE；
    //1：使用E2EE。
    public int e2ee;


    /**
     * messageStatus, deliveryStatus and e2ee stay 0, which the field comments define as sent,
     * delivered and no E2EE, so a report built this way reads as a success on those fields.
     */
    public SmsSendReport(int result, int callType, String sourceId, String targetId, int reserved, int msgType) {
        this.result = result;
        this.callType = callType;
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.reserved = reserved;
        this.msgType = msgType;
    }

    @Override
    public String toString() {
        // Prints all nine fields; IDs appear in single quotes, and a null ID prints as null.
        return "SmsSendReport{" +
                "result=" + result +
                ", callType=" + callType +
                ", sourceId='" + sourceId + '\'' +
                ", targetId='" + targetId + '\'' +
                ", reserved=" + reserved +
                ", msgType=" + msgType +
                ", messageStatus=" + messageStatus +
                ", deliveryStatus=" + deliveryStatus +
                ", e2ee=" + e2ee +
                '}';
    }

    /**
     * Delivery-reply form: callType, reserved and msgType stay 0 and both party IDs stay null.
     */
    public SmsSendReport(int result, int messageStatus, int deliveryStatus, int e2ee) {
        this.result = result;
        this.messageStatus = messageStatus;
        this.deliveryStatus = deliveryStatus;
        this.e2ee = e2ee;
    }
}
