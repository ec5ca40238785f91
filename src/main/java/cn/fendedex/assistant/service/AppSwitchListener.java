package cn.fendedex.assistant.service;

/**
 * Callback for a change of the top app, with package and class name.
 */
public interface AppSwitchListener {

    /**
     * 顶部应用变化的回调
     * @param packageName 应用包名
     * @param className 应用类名
     */
    void onTopAppChanged(String packageName, String className);
}
