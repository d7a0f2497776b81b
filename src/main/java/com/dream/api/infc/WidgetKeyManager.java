/*
 * Names a broadcast action and a key string for widget key events, plus paired methods to add and
 * remove a listener for changes carried by that broadcast.
 */
package com.dream.api.infc;

public interface WidgetKeyManager {
    //////////////////////////////////WidgetKeyEvent广播相关///////////////////////////////////////

    String WIDGET_CODE = "widget_code";
    /**
     * 当外接SOS等设置被改变时会发送该广播
     */
    String WIDGET_BROADCAST_ACTION = "com.dream.widget.keyEvent";

    /**
     * 注册可获取com.dream.widget.keyEvent 广播中外设相关设置的变化
     * @param listener
     */
    void addWidgetKeyListener(WidgetKeyListener listener);

    /**移去监听者
     * @param listener 监听器对象
     */
    void removeWidgetKeyListener(WidgetKeyListener listener);
}
