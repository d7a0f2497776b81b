package com.dream.api.infc;

/**
 * status says whether talk around is on; alias names the target terminal.
 */
public interface TCallTalkAroundStatusListener {
    /**获取talkaround的开关
     * @param status 是否开启了talk Around
     * @param alias 当前talk Around 目标终端
     *
     */
    void onTCallTalkAroundStatus(boolean status, String alias);
}
