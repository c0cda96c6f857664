// Stand-in for the maker's common library (com.selsanix.common): error raised when the file could not be written.
package com.selsanix.common.http.error;

public class StorageReadWriteError extends Exception {

    public StorageReadWriteError(String message, Throwable cause) {
        super(message, cause);
    }
}
