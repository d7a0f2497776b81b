package com.dream.api.bean;

public final class StringBuilderUtils {

    /**
     * 追加字符串到缓冲区
     *
     * @param strBuilder 字符串构造器
     * @param callValue  要追加的整数
     * @param flag       追加在整数之后的文本
     * @param textBuffer 文本缓冲区
     * @param key        新构造器的初始内容
     * @return 以key开头的新字符串构造器
     */
    public static StringBuilder appendToBuffer(StringBuilder strBuilder, int callValue, String flag, StringBuffer textBuffer, String key) {
        strBuilder.append(callValue);
        strBuilder.append(flag);
        // Flushes the number and flag into the shared buffer before starting a new builder; for
        // example, 5 with flag "," and key "b=" adds "5," to the buffer and returns a builder
        // holding "b=".
        textBuffer.append(strBuilder.toString());
        strBuilder = new StringBuilder();
        strBuilder.append(key);
        return strBuilder;
    }
}
