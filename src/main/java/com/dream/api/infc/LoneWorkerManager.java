package com.dream.api.infc;

import com.dream.api.bean.LoneWorkerConfig;

/**
 * 位置上报服务，提供了一种机制可以在指定时间间隔上报当前经纬度位置。依赖于pocair后台，
 * 参照pocair的模式，提供pre-alert和alert功能，包括帮助菜单、菜单冻结。
 * 启动说明：{@link #start(LoneWorkerConfig)}
*/
public interface LoneWorkerManager {

    //    enable or disable
    int DISABLED = 0;
    /**
     * ENABLED and DISABLED are int flags shared by isStarted, setMenuVisibility and, by name,
     * isMenuVisible.
     */
    int ENABLED = 1;

    //lone worker 状态
    int STATE_LONEWORKER_NORMAL = 0;
    /**
     * States rise with alert level: 0 normal, 1 pre-alert, 2 alert.
     */
    int STATE_LONEWORKER_PRE_ALERT = 1;
    int STATE_LONEWORKER_ALERT = 2;

    //POC 通话状态
    int STATE_POC_IDLE = 0;
    /**
     * Values passed to notifyPocIncallState: 0 idle, 1 in call.
     */
    int STATE_POC_INCALL = 1;

//----------------------------begin api----------------------------------------

    /**
     * 注册一个lone worker状态监听器,在通过 start 启动本地worker后，
     * 会通知app当前worker的详细状态.可在app端更新UI状态
     * @param listener
     */
    void registerCallback(LoneWorkerListener listener);
    /**
     * 移除一个lone worker状态监听器
     * @param listener
     */
    void unregisterCallback(LoneWorkerListener listener);
    /**
     * 获取当前lone worker是否已经开始
     * @return LoneWorker 是否已经开始服务 如果是{@link #ENABLED},
     *  否则{@link #DISABLED}
     */
    int isStarted();

    /**
     * 获取当前worker的状态
     * @return
     */
    int getState();

    /**
     * 通知lone worker 当前POC通话状态 {@link #STATE_POC_IDLE} / {@link #STATE_POC_INCALL}
     */
    void notifyPocIncallState(int status);
    /**
     * 设置Lone Work是否展示进menu使用
     * @param bShow {@link #ENABLED} 代表展示 {@link #DISABLED}:不展示
     */
    void setMenuVisibility(int bShow);

    /**
     * 启动lone worker，如果已经启动，则重新计时.
     * @param param 见LoneWorkerConfig定义
     */
    boolean start(LoneWorkerConfig param);

    /**
     * 停止lone worker
     */
    boolean stop();
    /**
     * 当前是否有menu可见，如果没有，相关的按键可以重新定义.
     */
    int isMenuVisible();
    /**
     * 设置是否冻结menu
     */
    void freeze(int freeze);
    /**
     * Reads back the value set by freeze.
     */
    int isFreezed();

    //----------------------------end api----------------------------------------
}
