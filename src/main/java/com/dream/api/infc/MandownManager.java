package com.dream.api.infc;

import com.dream.api.bean.MandownConfigBean;

/**
 * 设备危险行为检测接口
 * 参照pocair的模式提供了预警和报警功能
 * */
public interface MandownManager {

    /**
     * States 0 to 2 match the values listed for getMandownStatus; UNKNOWN_STATE is -1.
     */
    int NORMAL_STATE = 0;
    //触发预警
    int PRE_ALERT_TIME_OVERFLOW_STATE = 1;
    //紧急报警
    int ENTRY_DELAY_TIME_OVERFLOW_STATE = 2;

    //未知状态
    int UNKNOWN_STATE = -1;

    /**
     * Allowed tilt angles in degrees, for the trigger_angle setting.
     */
    int TILT_ANGLE_30 = 30;
    int TILT_ANGLE_45 = 45;
    int TILT_ANGLE_60 = 60;

    /**危险行为状态变化广播
     */
    String ACTION_MANDOWN_STATE_CHANGE = "com.dream.ACTION_MANDOWN_STATE_CHANGE";

    /**
     * Started and stopped have their own broadcasts, apart from state changes.
     */
    String ACTION_MANDOWN_STARTED = "com.dream.ACTION_MANDOWN_STARTED";

    String ACTION_MANDOWN_STOPPED = "com.dream.ACTION_MANDOWN_STOPPED";
    /**
     * 判断该功能是否开启
     * @return 开启/关闭状态
     */
    int isMandownEnabled();

    /**
     *
     *开启mandown
     * @param config 配置
     * "pre_alert_timeout",预警定时器时长
     * "alert_timeout",告警定时器时长
     * "trigger_angle",触发角度
     * @return 开始结果状态
     *
     *
     */
    int startMandown(MandownConfigBean config);
    /**
     *关闭mandown
     * @return 关闭结果
     */
    int stopMandown();
    /***
     * 重置mandown
     * @return 重置结果
     */
    int resetMandown();
   //查看mandown状态

    /**
     * 0 正常
     * 1 预警
     * 2 紧急报警
     * @return  当前的危险状态
     *
     */
    int getMandownStatus();
    /*** 设置监听者
	 * @param listener 监听器对象*/
    void addMandownListener(MandownListener listener);

    /**
     * 移去监听者
     * @param listener 监听器对象
     */
    void removeMandownListener(MandownListener listener);

    /**
     * 返回当前配置
     * @return
     */
    MandownConfigBean getMandownConfig();
}
