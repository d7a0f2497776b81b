/*
 * Captures four logging switches that can be set only through the nested Builder, because the
 * constructor is private. Each Builder setter changes one switch and returns the same Builder so
 * calls can be chained, and build copies the current values into a new config object. Any switch
 * that is not set keeps the Builder default of true.
 */
package com.dream.api.bean;

public class SDKLogConfig {
    /****
     * 支持调用了对应功能接口的LOG
     */
    public boolean isPrintSupportLog;

    /****
     * 不支持调用了对应功能接口的LOG
     */
    public boolean isPrintNoSupportLog;

    /****
     * 打印捕捉的异常栈信息的LOG
     */
    public boolean isPrintTryCatchExceptionLog;

    /****
     * 打印所有的LOG，包括支持和不支持log以及try catch到的异常LOG
     */
    public boolean isPrintAllLog;

    private SDKLogConfig(Builder builder) {
        this.isPrintSupportLog = builder.isPrintSupportLog;
        this.isPrintNoSupportLog = builder.isPrintNoSupportLog;
        this.isPrintTryCatchExceptionLog = builder.isPrintTryCatchExceptionLog;
        this.isPrintAllLog = builder.isPrintAllLog;
    }

    /**
     * One Builder can call build more than once; each result is a separate copy, so later setter
     * calls do not change configs that were already built.
     */
    public static class Builder {
        /****
         * 支持调用了对应功能接口的LOG
         */
        private boolean isPrintSupportLog = true;

        /****
         * 不支持调用了对应功能接口的LOG
         */
        private boolean isPrintNoSupportLog = true;

        /****
         * 打印捕捉的异常栈信息的LOG
         */
        private boolean isPrintTryCatchExceptionLog = true;

        /****
         * 打印所有的LOG，包括支持和不支持log以及try catch到的异常LOG
         */
        private boolean isPrintAllLog = true;

        public SDKLogConfig build() {
            return new SDKLogConfig(this);
        }

        public Builder setPrintAllLog(boolean printAllLog) {
            isPrintAllLog = printAllLog;
            return this;
        }

        public Builder setPrintNoSupportLog(boolean printNoSupportLog) {
            isPrintNoSupportLog = printNoSupportLog;
            return this;
        }

        public Builder setPrintSupportLog(boolean printSupportLog) {
            isPrintSupportLog = printSupportLog;
            return this;
        }

        public Builder setPrintTryCatchExceptionLog(boolean printTryCatchExceptionLog) {
            isPrintTryCatchExceptionLog = printTryCatchExceptionLog;
            return this;
        }
    }

}
