/*
 * Gates SDK logging on one SDKLogConfig. The list holds at most one entry, save replaces it, and
 * getConfig installs an all-enabled default when none was saved. isPrintAllLog acts as a master
 * switch that d, e and printException check first.
 */
package com.dream.api.utils;

import android.util.Log;

import com.dream.api.bean.SDKLogConfig;

import java.util.ArrayList;
import java.util.List;


/**
 * 日志工具类
 */
public class LogUtil {
    private static final String DEBUG_TAG = "DreamSDK_Debug";
    private static final String ERROR_TAG = "DreamSDK_Error";

    /**
     * 保存所有配置
     */
    private static List<SDKLogConfig> mSDKLogConfigs = new ArrayList<>();

    /**
     * 获取配置
     */
    private static SDKLogConfig getConfig() {
        // The default is created on first use, so logging before any save prints everything.
        if (mSDKLogConfigs.size() == 0) {
            mSDKLogConfigs.clear();
            // 默认配置，全部打开
            mSDKLogConfigs.add(new SDKLogConfig.Builder()
                    // 默认是开启的
                    .setPrintAllLog(true)
                    // 默认全开
                    //打印try-catch异常
                    .setPrintTryCatchExceptionLog(true)
                    //打印支持方法的log
                    .setPrintSupportLog(true)
                    //打印不支持方法的log
                    .setPrintNoSupportLog(true)
                    .build()
            );
        }
        return mSDKLogConfigs.get(0);
    }

    /**
     * 保存配置
     */
    public static void save(SDKLogConfig logConfig) {
        mSDKLogConfigs.clear();
        mSDKLogConfigs.add(logConfig);
    }

    /**
     * SDK日志
     */

    public static void d(String msg) {
        if (!getConfig().isPrintAllLog) return;
        Log.d(DEBUG_TAG, msg);
    }

    /**
     * SDK错误日志
     */
    public static void e(String msg) {
        if (!getConfig().isPrintAllLog) return;
        android.util.Log.e(ERROR_TAG, msg);
    }

    /**
     * Needs both the master flag and the try-catch flag. The trace goes to standard error via
     * printStackTrace, not under the SDK log tags.
     */
    public static void printException(Throwable throwable) {
        if (!getConfig().isPrintAllLog) return;

        //打印try-catch异常
        if (!getConfig().isPrintTryCatchExceptionLog) return;
        throwable.printStackTrace();
    }

    /**
     * Also subject to the master flag, since it goes through d; noSupportLog likewise goes through
     * e.
     */
    public static void supportLog(String msg) {
        if (!getConfig().isPrintSupportLog) return;
        d(msg);
    }

    public static void noSupportLog(String msg) {
        if (!getConfig().isPrintNoSupportLog) return;
        e(msg);
    }

}
