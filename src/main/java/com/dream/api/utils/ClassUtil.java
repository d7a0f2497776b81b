/*
 * Maps the running device to manager implementation class names and creates those classes by
 * reflection. The model from the ro.product.model property, plus whether certain android.dsp
 * classes exist, picks a suffix that getCallManagerImplName or getCommonManagerImplName appends to
 * a fixed class prefix. getObject then builds that class, falling back to an NB or Business
 * variant and then a Default one. getNbMode asks the DSP system service for the active network
 * mode to name NB data managers. A static key listener is kept only on NB builds, and two helpers
 * find and call methods by name.
 */
package com.dream.api.utils;

import android.annotation.SuppressLint;
import android.dsp.proxy.DspManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.dream.api.manager.SDKManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 类名反射工具，用于动态管理SDK
 * 支持Manager的扩展
 */
public class ClassUtil {
    private static final String DEFAULT = "Default";
    private static final String NB = "NB";
    private static final String BUSINESS = "Business";

    private ClassUtil() {

    }

    /**
     * 根据不同设备加载不同模块,如果获取信息有误,使用default
     */
    public static String getCallManagerImplName() {
        return "com.dream.api.manager.call.CallManagerImpl_" + getCallMode();
    }

    /**
     * The model checks are separate ifs, and each model string matches at most one of them. The NB
     * and PDC550 checks run after them and override any model result, with NB winning when both
     * sets of classes exist. Example: a model mapped above on a build that has the
     * android.dsp.proxy classes still returns NB.
     */
    private static String getCallMode() {
        String callMode = "";
        String currentModel = SystemProperties.get("ro.product.model", "");
        if ("PNC550".equals(currentModel)) {
            // The same model needs a different suffix below Android 9 (API 28).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Android 9.0 以下
                callMode = "PNC550_1";
            } else {
                // Android 9.0 及以上
                callMode = "PNC550";
            }
        }

        if ("PNC560".equals(currentModel)) {
            callMode = "PNC560";
        }
        if ("PNC460".equals(currentModel)) {
            callMode = "PNC560";
        }
        if ("ST-500R".equals(currentModel)) {
            callMode = "PNC560";
        }
        if ("ST-400R".equals(currentModel)) {
            callMode = "PNC560";
        }
        if ("HYT-P50 Pro".equals(currentModel)
                || "HYT-P50".equals(currentModel)
                || "P50_PRO".equals(currentModel)) {
            callMode = "P50";
        }

        if ("MNC360".equals(currentModel)) {
            callMode = "MNC360";
        }

        if ("PNC370SE".equals(currentModel)
                || "PNC360S".equals(currentModel)
                || "POC868".equals(currentModel)
                || "RPC 360s".equals(currentModel)
                || "RT-580".equals(currentModel)
        ) {
            callMode = "PNC360S";
        }

        if (currentModel.startsWith("PNC380") || "TR5POC".equals(currentModel)
                || "POC5".equals(currentModel)) {
            callMode = "PNC380";
        }

        // 判断是否有NB接口
        if (isNB()) {
            callMode = NB;
        } else if (isPDC550()) {
            callMode = "PDC550";
        }
        // Reached only when no model rule matched and neither class set exists; the tag then comes
        // from a system property, and unknown values give Default.
        if (TextUtils.isEmpty(callMode)) {
            callMode = PropUtil.getDefaultCallTag();
            LogUtil.e("this device is not compatible, use default callMode");
        }
        LogUtil.d("getCallMode: " + ("callMode:" + callMode + ",mode:" + currentModel));
        return callMode;
    }

    /**
     * 根据不同设备加载不同模块,如果获取信息有误,使用default
     */
    public static String getCommonManagerImplName() {
        return "com.dream.api.manager.common.CommonManagerImpl_" + getDeviceMode();
    }

    /**
     * Unlike getCallMode, the raw model string is the starting result, so an unlisted model yields
     * a class name ending in that model, and no property fallback is used; getObject handles the
     * class being missing.
     */
    private static String getDeviceMode() {
        String mode = "";
        mode = SystemProperties.get("ro.product.model", "");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Android 9.0 以下
            if ("PNC550".equals(mode)) {
                mode = "PNC550_1";
            }
        }

        if (mode.startsWith("PNC380")) {
            mode = "PNC380";
        }
        // 判断是否有NB接口
        if (isNB()) {
            mode = NB;
        } else if (isPDC550()) {
            mode = "PDC550";
        }
        LogUtil.d("getDeviceMode: " + mode);
        return mode;
    }

    /**
     * Tries up to three classes in order: the exact name, then the prefix with an NB or Business
     * suffix, then with Default. Example: an empty model gives ...CommonManagerImpl_, which is not
     * found, so ...CommonManagerImpl_Business (or _NB) and then ...CommonManagerImpl_Default are
     * tried. Throws SDKException when none can be built.
     */
    public static Object getObject(String implName) {
        Object subObject = getReflectObject(implName);
        if (subObject != null) {
            LogUtil.d("getObject subObject:" + subObject);
            return subObject;
        }

        // 获取类名前缀
        String packageName = implName.split("_")[0] + "_";
        Object secondObject = getReflectObject(packageName + (isNB() ? NB : BUSINESS));
        if (secondObject != null) {
            LogUtil.d("getObject secondObject:" + secondObject);
            return secondObject;
        }
        Object defaultObject = getReflectObject(packageName + DEFAULT);
        if (defaultObject != null) {
            LogUtil.d("getObject defaultObject:" + defaultObject);
            return defaultObject;
        }
        throw new SDKException("Not support this Manager !");
    }

    /**
     * Returns null rather than throwing, so getObject can chain its fallbacks. A missing class is
     * silent, while a missing no-argument constructor or a constructor that throws is logged.
     * setAccessible lets private constructors be used.
     */
    private static Object getReflectObject(String clsName) {
        Class<?> cls;
        try {
            cls = Class.forName(clsName);
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ClassNotFoundException e) {
            // 类不存在时返回null
        } catch (IllegalAccessException e) {
            LogUtil.printException(e);
        } catch (InstantiationException e) {
            LogUtil.printException(e);
        } catch (NoSuchMethodException e) {
            LogUtil.printException(e);
        } catch (InvocationTargetException e) {
            LogUtil.printException(e);
        }
        return null;
    }

    /**
     * NB短数据
     *
     * @return Manager
     */
    public static String getShortDataManagerImplName() {
        return "com.dream.api.manager.data.ShortDataManagerImpl_" + getNbMode();
    }

    /**
     * NB短信
     *
     * @return Manager
     */
    public static String getSmsManagerImplName() {
        return "com.dream.api.manager.data.SmsManagerImpl_" + getNbMode();
    }

    @SuppressLint("WrongConstant")
    public static String getNbMode() {
        String result = "";
        // Returns an empty string when the dsp_service system service is absent, and also when the
        // DSP type or mode number is outside the values handled below. PropUtil.isSupportMode
        // compares against this string, so an empty result matches no NB mode list.
        DspManager dspManager = (DspManager) SDKManager.getApplicationContext().getSystemService("dsp_service");
        if (dspManager == null) {
            return result;
        }
        // 0: ENS网络, 1: TFTSB网络
        if (0 == dspManager.getDspType()) {
            // Modes 0 to 2 map to three tags; any other value leaves the result empty.
            int ensMode = dspManager.getEnsManager().getCurrentMode();
            LogUtil.d("getNbMode ensMode: " + ensMode);
            if (0 == ensMode) {
                result = "NB_Ens_C";
            } else if (1 == ensMode) {
                result = "NB_Ens_T";
            } else if (2 == ensMode) {
                result = "NB_Ens_MPT";
            }
        } else if (1 == dspManager.getDspType()) {
            int tftsbMode = dspManager.getTftsbManager().getTftsbConfigurationManager().getTftsbNetMode();
            LogUtil.d("getNbMode tftsbMode: " + tftsbMode);
            if (0 == tftsbMode) {
                result = "NB_Tftsb_TMO";
            } else if (1 == tftsbMode) {
                result = "NB_Tftsb_DMO";
            } else if (2 == tftsbMode) {
                result = "NB_Tftsb_Repeater";
            } else if (3 == tftsbMode) {
                result = "NB_Tftsb_Gateway";
            }
        } else {
            LogUtil.d("getNbMode: ");
        }

        return result;
    }

    /*
        * 判断指定的类是否存在
        * */
    public static boolean hasReflectClass(String name) {
        // Class.forName also runs the class's static initializer on first load; only
        // ClassNotFoundException is caught, so other load errors propagate.
        boolean isHaveNBMethod = true;
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            isHaveNBMethod = false;
        }
        return isHaveNBMethod;
    }

    /**
     * 判断SDK是否有DspManager\CommonManager (android.dsp.proxy)
     */
    public static boolean isNB() {
        // Both classes must be present. Callers test this before isPDC550, so a build exposing
        // both package layouts is treated as NB.
        return hasReflectClass("android.dsp.proxy.DspManager") &&
                hasReflectClass("android.dsp.proxy.CommonManager");
    }

    /**
     * 判断SDK是否有DspManager\CommonManager
     */
    public static boolean isPDC550() {
        return hasReflectClass("android.dsp.DspManager") &&
                hasReflectClass("android.dsp.common.CommonManager");
    }

    public interface NbKeyListener {
        void onNbKeyEvent(int new_mode, int statue);
    }

    /**
     * Shared by all callers; stored and returned only on NB builds.
     */
    private static NbKeyListener listener;

    /**
     * On non-NB builds the call is ignored, and getNbKeyListener returns null there regardless of
     * what was stored.
     */
    public static void setNbKeyListener(NbKeyListener listener) {
        if (isNB()) {
            ClassUtil.listener = listener;
        }
    }

    public static NbKeyListener getNbKeyListener() {
        if (!isNB()) {
            return null;
        } else {
            return listener;
        }
    }

    /**
     * getDeclaredMethod finds only methods declared on the target's own class, not inherited ones,
     * and its NoSuchMethodException reaches the caller. Access and invocation failures are logged
     * and give null, which looks the same as a method returning null.
     */
    public static Object reflectMethod(Object target, String name,
                                       Class<?>[] parameterTypes, Object[] args) throws NoSuchMethodException {
        Object result = null;
        try {
            Class<?> cls = target.getClass();
            Method method = cls.getDeclaredMethod(name, parameterTypes);
            result = method.invoke(target, args);
        } catch (IllegalAccessException e) {
            LogUtil.printException(e);
        } catch (InvocationTargetException e) {
            LogUtil.printException(e);
        }
        return result;
    }

    /**
     * Uses the same own-class lookup as reflectMethod, so a method inherited from a superclass
     * reports false.
     */
    public static boolean hasReflectMethod(Object target, String name, Class<?>[] parameterTypes) {
        try {
            Class<?> cls = target.getClass();
            Method method = cls.getDeclaredMethod(name, parameterTypes);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
