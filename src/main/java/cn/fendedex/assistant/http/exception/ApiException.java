/*
 * Checked exception that keeps only a message, with no cause or code.
 */
package cn.fendedex.assistant.http.exception;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
