package com.evbenia.layout.exception;

public class ResourceException extends Exception {
    private final int code;

    public ResourceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
