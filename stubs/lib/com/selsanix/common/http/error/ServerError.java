// Stand-in for the maker's common library (com.selsanix.common): error raised when the server answered an error code.
package com.selsanix.common.http.error;

public class ServerError extends Exception {

    public ServerError(String message, Throwable cause) {
        super(message, cause);
    }
}
