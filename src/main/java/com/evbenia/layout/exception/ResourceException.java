/*
 * A checked exception built from an int code and a message; getMessage returns the message.
 */
package com.evbenia.layout.exception;

public class ResourceException extends Exception {
    public ResourceException(int code, String message) {
        super(message);
    }
}
