package cn.fendedex.assistant.handler;

/**
 * 应用更新检查的监听者，随 AppHandler、ViewResourceHandler 一起交给 ClientApi.checkAppUpdate
 */
public class UpdateListener {
}
