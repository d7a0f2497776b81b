package com.dream.api.infc;

import com.dream.api.bean.NBCallInfoBean;

/**
 * Called with the NB call state once registered through CallManager.registerNBCallInfoListener.
 */
public interface NBCallInfoListener {
	 /**获取nb呼叫的状态信息
	 * @param bean 呼叫信息JavaBean
	 *{@link NBCallInfoBean}
     */
    void onNBCallInfo(NBCallInfoBean bean);
}
