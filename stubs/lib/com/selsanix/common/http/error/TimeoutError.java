// Stand-in for the maker's common library (com.selsanix.common): error raised when the connection or the read timed out.
package com.selsanix.common.http.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
