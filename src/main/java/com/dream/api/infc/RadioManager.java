package com.dream.api.infc;

import com.dream.api.bean.DefaultGroupInfo;

import java.util.Map;

/**
 * 用于电台、MCC、eris相关业务
*/
public interface RadioManager {

    //标识来源于车台监听到的open_close字段
    String ACTION_DISABLE_STATUS = "com.dream.action.common_disable_status";
    /**
     * Intent extras: ENCRYPTION_STATE and ENCRYPTION_TYPE go with this action, DISABLE_STATUS with
     * ACTION_DISABLE_STATUS.
     */
    String ACTION_ENCRYPTION_STATE = "com.dream.action.common_encryption_state";

    /**
     * Keys must match the sender's extras text exactly.
     */
    String ENCRYPTION_STATE = "encrypt_enable";
    String ENCRYPTION_TYPE = "type";
    /**
     * Carries the disable status value, which queryDisableStatus also reports.
     */
    String DISABLE_STATUS = "disable_status";


    /* ------------------ 电台 业务 ------------------ */
    /**
     * 注册网络模式监听
     */
    void registerNetModeChangeListener(NetModeChangeListener listener);

    /**
     * 解除注册网络模式监听
     */
    void unRegisterNetModeChangeListener(NetModeChangeListener listener);

    /**
     * 注册组信息监听
     */
    void registerGroupInfoChangeListener(GroupInfoChangeListener listener);

    /**
     * 解除注册组信息监听
     */
    void unRegisterGroupInfoChangeListener(GroupInfoChangeListener listener);

    /**
     * 注册默认组信息监听
     *
     * @param listener
     */
    void registerDefaultGroupInfoListener(DefaultGroupInfoListener listener);

    /**
     * 解除注册默认组信息监听
     */
    void unRegisterDefaultGroupInfoListener(DefaultGroupInfoListener listener);


    /**
     * 查询当前信号强度
     */
    int getRssiValue(int type);
    /**
     * 返回默认组信息
     *
     * @return
     */
    DefaultGroupInfo getDefaultGroupInfo();
    /**
     * 接口获取所有能获取到的fre值
     * @return map
     */
    Map getFrequency();


    /* ------------------ mcc 业务 ------------------ */
    /**注册侦听到车台MCC的防跌落检测变化广播
     * @param listener
     */
    void registerRadioManDownListener(RadioManDownListener listener);
    /**取消注册
     * @param listener
     */
    void unRegisterRadioManDownListener(RadioManDownListener listener);


    /* ------------------ eris 防窃听 业务 ------------------ */
    /**
     * 注册监听
     *
     * @param listener
     */
    void registerRadioManagerListener(RadioCommonListener listener);

    /**
     * 注销监听
     *
     * @param listener
     */
    void unRegisterRadioManagerListener(RadioCommonListener listener);

    /**
     * 查询车台防窃听禁用状态
     *
     * @return -1: 无此功能或查询失败，0: 开启，1: 关闭
     */
    int queryDisableStatus();

}
