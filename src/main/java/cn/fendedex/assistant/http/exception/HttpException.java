/*
 * Checked exception that keeps only a message string, with no cause.
 */
package cn.fendedex.assistant.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }
}
