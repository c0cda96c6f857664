// Stand-in for the maker's common library (com.selsanix.common): error raised when the host name could not be resolved.
package com.selsanix.common.http.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
