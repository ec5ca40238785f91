/*
 * Checked exception that keeps only a message, with no cause attached.
 */
package cn.fendedex.assistant.http.exception;

public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
