/*
 * Checked exception carrying only a message, separate from the other failure types.
 */
package cn.fendedex.assistant.http.exception;

/**
 * 服务器停机维护
 */
public class MaintenanceException extends Exception {

    public MaintenanceException(String message) {
        super(message);
    }
}
