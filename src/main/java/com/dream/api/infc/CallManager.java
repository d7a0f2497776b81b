package com.dream.api.infc;

import com.dream.api.bean.GroupBean;
import com.dream.api.constant.Device;

/**
 * 用于处理所有通话相关的业务
 */
public interface CallManager {
    /**
     * Connection result codes are not in order: failure is 0, success 1, broken 2.
     */
    int API_CONNECT_BROKEN = 2;
    int API_CONNECT_FAILURE = 0;
    int API_CONNECT_SUCCESS = 1;

    /*****************************NB Call API  start******************************/
    /**
     * 发起NB呼叫
     * @param nbNumber nb 号码
     * @param callType 呼叫类型 0 alias  1:callId
     */
    void setupNBCCall(String nbNumber, int callType);

    /**
     * 释放NB呼叫
    */
    void releaseNBCCall();
    /**
     * 设置NB呼叫时的联系人姓名
     * @param name
     */
    @LimitDevice({Device.PDC760, Device.PTC760, Device.PDC680, Device.PTC680,Device.PDM680,Device.PNC560,Device.PNC460,Device.ST500R,Device.ST400R})
    void setCallingContactName(String name,String profile,int imgRes);
    /**注册并获取NB Call的状态
     * param listener
     */
    void registerNBCallInfoListener(NBCallInfoListener listener);

    /**注销并获取NB Call的状态
     * @param listener
     */
    void unRegisterNBCallInfoListener(NBCallInfoListener listener);

    /*****************************NB Call API  end******************************/


    /*****************************POC Call API  start******************************/
    /**
     * 通知poc id  Poc的Id 非ESN Id
     * @param Id
     * @param callerId
     */
    void notifyPocId(String Id, String callerId);

    /**
     * 通知poc快捷键一些信息
     * @param strInfo
     */
    void notifyPocShortcut(String strInfo);

    /**
     * 通知poc 有效期
     * @param strInfo
     */
    void notifyPocValidDate(String strInfo);

    /**
     * 通知poc发起紧急呼叫
     */
    void setEmegencyCall();

    //主要用于区分呼叫类型,切换呼叫界面的布局
    @LimitDevice({Device.PDC550, Device.PTC760, Device.PTC680, Device.PDC760, Device.PDC680,Device.PDM680,Device.PNC560,Device.PNC460,Device.ST500R,Device.ST400R})
    void notifyPocConnected();

    /**
     * Uses the same device list as notifyPocConnected; keep both lists in step so connect and
     * disconnect are both reported.
     */
    @LimitDevice({Device.PDC550, Device.PTC760, Device.PTC680, Device.PDC760, Device.PDC680,Device.PDM680,Device.PNC560,Device.PNC460,Device.ST500R,Device.ST400R})
    void notifyPocDisconnected();

    /**
     * This overload has no callType; the other overload passes one as well.
     */
    void notifyPocCallStatus(String alia, int callStatus, boolean isGroup);

    /**
     * Same as the overload above, with callType added to tell call types apart.
     */
    void notifyPocCallStatus(String alia, int callStatus, boolean isGroup, int callType);

    /**
     * 通知PocapWorker的通话状态变化
     *
     * @param status 通话详细状态
     */
    void notifyPocDetailCallStatus(int callStatus, int status);

    /**
     * 用于设置来电时的姓名
     * @param callerAlias 主叫的邮箱或者是callId
    */
    void setGroupCallName(String callerAlias);
    /**
    * @param alias 邮箱号或者是组号
    */
    @LimitDevice(value = {Device.PDC760, Device.PTC760, Device.PDC680, Device.PTC680,Device.PDM680,Device.PNC560,Device.PNC460,Device.ST500R,Device.ST400R})
    void setDefaultContactName(String alias);
    /**
     * 设置POC请求通话npvc通道号不能是-1！！！
     * @param alias 对于PNC 邮箱号 or 组名，POCAIR 为远程终端别名
     * @param callId POCAIR为远程终端callId，npvc通道号，否则无法挂断poc语音
     * @param callType 目前只处理单呼 0代表callId(pocair),0:alias(pnc)
     */
    void notifyPocInfoToNb(String alias, String callId, int callType);

    /**
     * Level values are expected to match the CallPriority constants.
     */
    void notifyNormalCallPriorityLevel(int level);

    /**
     * 获取到poc呼叫可用通道
     * @return
     */
    @LimitDevice(value = {Device.PDC550})
    int getNbCallStatus();
    /*****************************POC Call API  end******************************/


    /**注册并获取talk around的状态
     * param listener
     */
    void registerTTalkAroundListener(TCallTalkAroundStatusListener listener);

    /**注销并获取talkaround的状态
     * @param listener
     */
    void unRegisterTTalkAroundListener(TCallTalkAroundStatusListener listener);

    /*****************************用户组呼  START******************************/
    /**
     * 判断来电群组是否可接收呼叫
     * @param groupNumber 组号（sdk 3阶段开始组号为成员个数, pnc组号为邮箱号字符串）
    */
    GroupBean isAllowedAcceptCallForGroupInfo(int groupNumber);

    /**
     * 判断发起群组呼叫是否可处理
     * @param groupNumber 组号（sdk 3阶段开始组号为成员个数, pnc组号为邮箱号字符串）
    */
    GroupBean isAllowedInitiateCallForGroupInfo(int groupNumber);
    /*****************************用户组呼  END******************************/

    /*****************************单呼 START******************************/
    /**
     * 是否允许发起单呼
     * @param callType 呼叫类型
     * @return true 代表允许单呼，false 代表不允许单呼
    */
    boolean isPocAllowedInitiateCall(int callType);
    /**
     * 是否允许接收单呼
     * @param callType 呼叫类型
     * @return true 代表允许单呼，false 代表不允许
    */
    boolean isPocAllowedAcceptCall(int callType);
    /*****************************单呼 END******************************/

    /******************************车台NB接口 START***************************************/
    /**
     * 监听拨号结果以及通话详情
     * @param listener
    */
    void addCallManagerListener(CallManagerListener listener);

    /**
     * Takes the listener that was passed to addCallManagerListener.
     */
    void removeCallManagerListener(CallManagerListener listener);

    /**
     * 设置NB模组是否支持上报现在poc的呼叫状态
     * @param enable
     */
    @LimitDevice(value = {Device.PDC550})
    void notifyPocActivityStatus(boolean enable);

    /**
     * 获取pocWorker的通话状态
    */
    @LimitDevice(value = {Device.PDC550, Device.PNC360S, Device.RPC360S, Device.PNC370SE, Device.POC868, Device.PNC380,
            Device.PNC380L, Device.PNC380S, Device.PNC380D, Device.MNC360, Device.PNC550, Device.PNC560, Device.PNC460,
            Device.ST500R, Device.ST400R, Device.TR5POC, Device.POC5, Device.RT580, Device.P50Pro, Device.P50})
    int getPocCallStatus();
    /*************************车台NB接口  END********************************************/
}
