// Stand-in for the maker's common library (com.selsanix.common): error raised when the storage has too little free space.
package com.selsanix.common.http.error;

public class StorageSpaceNotEnoughError extends Exception {

    public StorageSpaceNotEnoughError(String message, Throwable cause) {
        super(message, cause);
    }
}
