/*
 * Wraps a manager implementation in a JDK dynamic proxy for a given interface and filters each
 * call through the LimitDevice annotation on the interface method. A call limited to NB_ modes
 * that the current mode is not among is skipped and answered with a value from getNullValue. Every
 * other call is forwarded to the stored manager, and the target's own exception is rethrown
 * unwrapped. getProxyManager sets the manager field and invoke reads it, so each factory instance
 * should back one proxy.
 */
package com.dream.api.utils;

import com.dream.api.infc.LimitDevice;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyFactory implements InvocationHandler {
    private Object manager;

    public static ProxyFactory newInstance() {
        return new ProxyFactory();
    }

    public <T> T getProxyManager(String className, Class<T> interfaces) {
        // 根据类名创建实现对象
        Object object = ClassUtil.getObject(className);
        this.manager = object;
        // JDK 动态代理
        return (T) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class<?>[]{interfaces}, this);
    }

    public <T> T getProxyManager(Object object, Class<T> interfaces) {
        this.manager = object;
        return (T) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class<?>[]{interfaces}, this);
    }

    /**
     * @param proxy  代理对象
     * @param method 指定的方法
     * @param args   方法参数
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The annotation is read from the interface method handed to the proxy, not from the
        // implementation's method.
        LimitDevice limitDevice = method.getAnnotation(LimitDevice.class);
        if (check(limitDevice, method.getName())) {
            return getNullValue(method.getReturnType());
        }
        try {
            return method.invoke(manager, args);
        } catch (InvocationTargetException e) {
            // Unwrapping lets callers see the implementation's original exception; rethrow's
            // unchecked cast lets even a checked cause pass without being declared.
            throw ProxyFactory.<RuntimeException>rethrow(e.getCause());
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }

    /**
     * Returns true only when the first annotation value starts with NB_ and the current NB mode is
     * not among the values. A device list never blocks the call; it only chooses between the
     * support and no-support log lines.
     */
    private boolean check(LimitDevice limitDevice, String methodName) {
        if (limitDevice != null) {
            String[] device = limitDevice.value();
            if (device[0].startsWith("NB_")) {
                if (PropUtil.isSupportMode(device)) {
                    LogUtil.supportLog(logModeStr("%s method is support current mode %s", methodName));
                } else {
                    LogUtil.noSupportLog(logModeStr("%s method is not support current mode %s", methodName));
                    return true;
                }
            } else {
                // 包含了在指定设备使用的功能
                if (PropUtil.isSupport(device)) {
                    LogUtil.supportLog(logStr("%s method is support current device %s", methodName));
                } else {
                    LogUtil.noSupportLog(logStr("Need to test %s method whether it works on current device %s", methodName));
                }
            }
        } else {
            LogUtil.supportLog(logStr("%s method is support all device, current device is %s", methodName));
        }
        return false;
    }

    private String logStr(String format, String methodName) {
        return String.format(format, methodName, PropUtil.getDeviceMode());
    }

    private String logModeStr(String format, String methodName) {
        return String.format(format, methodName, ClassUtil.getNbMode());
    }

    private Object getNullValue(Class<?> clazz) {
        if (byte.class.equals(clazz)) {
            return (byte) -1;
        } else if (short.class.equals(clazz)) {
            return (short) -1;
        } else if (int.class.equals(clazz)) {
            return -1;
        } else if (long.class.equals(clazz)) {
            return (long) -1;
        } else if (float.class.equals(clazz)) {
            return (float) -1;
        } else if (double.class.equals(clazz)) {
            return (double) -1;
        } else if (char.class.equals(clazz)) {
            return (char) -1;
        } else if (boolean.class.equals(clazz)) {
            return false;
        } else {
            return null;
        }
    }
}
