/*
 * addListener calls activate instead of check, and ignores the result.
 */
package app.registry;

/**
 * 在注册后会调用该方法来完成初始化设置
 */
public interface Activatable extends Checker {
    boolean activate();
}
