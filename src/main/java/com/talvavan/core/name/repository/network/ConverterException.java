/*
 * An unchecked exception for a response that could not be used, carrying a numeric code beside its
 * message for getCode and for the user-facing text.
 */
package com.talvavan.core.name.repository.network;

/**
 * A response that arrived but could not be used, with a code telling why (1000: no data).
 */
public class ConverterException extends RuntimeException {

    public static final int CODE_EMPTY = 1000;

    private final int code;

    public ConverterException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The text shown to the user for a code; an unknown code shows the exception's own message.
     */
    public String getErrorMsgByCode(int code) {
        // Goes by the argument only: 1000 gives the fixed no-result text, and any other value puts
        // getMessage() after a fixed prefix.
        if (code == CODE_EMPTY) {
            return "暂时没有查到结果，请稍后再试";
        }
        return "数据解析失败：" + getMessage();
    }
}
