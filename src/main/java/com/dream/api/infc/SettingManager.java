package com.dream.api.infc;

/**
 * 用于设置相关的业务获取及其他特殊设置，如车台 camera ，talkaround，唯一id等设置
*/
public interface SettingManager {

    /*****************************RadioGetInformation  start******************************/
    /**
     * 获取各类信息
     *
     * @param cmd
     * @param listener
     */
    void getRadioInformation(int cmd, GetRadioInfoListener listener);

    /**
     * 获取灭屏的场景模式状态
     *
     * @return
     */
    int getSceneMode();


    /**
     * 发送未接/已接通话状态广播
     *
     * @param callType   1: missed 0:connected
     * @param talkTime   通话时长
     * @param talkerId   通话主动发起方
     * @param listenerId 通话接收方
     */
    void sendWBCallStatus(int callType, int isGroupCall, int talkTime, int pocCallType, String talkerId, String listenerId);

    /**
     * 是否支持NB呼叫
     *
     * @return
     */
    boolean getNBNetworkEnable();

    /**
     * 获取电台别名
     *
     * @return
     */
    String getRadioAlias();

    /**
     * 获取esn值
     *
     * @return
     */
    byte[] getEsnNumber();

    /*****************************RadioGetInformation  end******************************/



    /*****************************RadioSetInfomation  start******************************/

    /**
     * 设置RF的背景水印
     */
    void setRadioBackgroundWaterMark(int opMode, int textSize, float textSpacing, int textAlpha, String w);

    /**
     * 设置是否回家功能
     *
     * @param enable 回家功能开启
     * @param alias
     * @param callId
     */
    void setBackHomeFeature(boolean enable, String alias, String callId);


    /*****************************RadioSetInfomation  end******************************/
}
