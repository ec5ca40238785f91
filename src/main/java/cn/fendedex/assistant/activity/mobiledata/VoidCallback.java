/*
 * A callback with no arguments and no result, whose action runs in execute.
 */
package cn.fendedex.assistant.activity.mobiledata;

public interface VoidCallback {

    void execute();
}
