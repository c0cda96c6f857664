// Stand-in for the maker's common library (com.selsanix.common): error raised when the url is not valid.
package com.selsanix.common.http.error;

public class URLError extends Exception {

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
