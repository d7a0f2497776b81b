package com.dream.api.infc;

/**
 * 用于通知对讲机应用的当前MCC终端防跌落检测状态
 * @see RadioManager#registerRadioManDownListener
 * @see RadioManager#unRegisterRadioManDownListener
 */
public interface RadioManDownListener {
    /**
     * 回调终端MCC防跌落检测状态
     * @param status 车台防跌落检测状态
     */
    void onManDownStatus(int status);
}
