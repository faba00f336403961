/*
 * Holds one reply of the IM server as a string code, a message and typed data, with a getter and
 * setter for each field. isSuccess and isLoginPastDue both compare code with fixed strings, so a
 * null or empty code makes both false. No code can make both true.
 */
package com.lansanex.oa.xt.api.IMApi;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Response envelope of the IM server: code, message and data. The outcome is read from code.
 */
public class BaseIMHttpEntity<T> implements Serializable {
    private static final String SUCCESS_CODE = "000000";   //成功返回标记
    private static final String LOGIN_PAST_DUE_CODE = "Err302"; //登录过期标记
    private static final String LOGIN_INVALID_TOKEN_CODE = "ERR_01002"; //登录过期标记

    private String code;
    private String message;
    private T data;

    /**
     * TextUtils.isEmpty also covers null, so a reply without a code counts as a failure rather
     * than throwing a NullPointerException.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(code) && code.equals(SUCCESS_CODE);
    }

    public boolean isLoginPastDue() {
        return !TextUtils.isEmpty(code) && (code.equals(LOGIN_PAST_DUE_CODE) || code.equals(LOGIN_INVALID_TOKEN_CODE));
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
