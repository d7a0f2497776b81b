package com.dream.api.infc;

import com.dream.api.bean.DefaultGroupInfo;

/**
 * Receives the same DefaultGroupInfo type returned by RadioManager.getDefaultGroupInfo.
 */
public interface DefaultGroupInfoListener {

    /**
     * 监听APP的集群相关配置信息
     * @param info 相关设置信息 {@link DefaultGroupInfo}
     */
    void onDefaultGroupInfo(DefaultGroupInfo info);
}
