package com.tencent.mbox.cp;

/**
 * Stand-in for the QQ platform SDK's reply: a code (0 ok, -1 network timeout) and a message.
 */
public class ResponseInfo {
    private final int code;
    private final String message;

    public ResponseInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
