// Stand-in for the maker's common library (com.selsanix.common): error raised when the network failed (connection or transfer).
package com.selsanix.common.http.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
