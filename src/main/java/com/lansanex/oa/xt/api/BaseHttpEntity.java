/*
 * Wraps one HTTP response: a status code, a message, a payload of type T and paging counters, and
 * implements Serializable. isSuccess and isLoginPastDue classify the response only by comparing
 * code with fixed strings. Both return false when code is null or empty, so an empty response
 * counts as neither success nor expired login.
 */
package com.lansanex.oa.xt.api;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseHttpEntity<T> implements Serializable {
    /**
     * Instance fields rather than static constants, so every object carries and serializes its own
     * copies of these codes.
     */
    private String SUCCESS_CODE =  "000000";   //成功返回标记
    private String LOGIN_PAST_DUE_CODE = "Err302"; //登录过期标记
    private String LOGIN_INVALID_TOKEN_CODE = "ERR_01002"; //登录过期标记
    private String code;
    private String message;
    private T data;

    private int recordCountInOnePage;
    private int totalRecordCount;
    private int curPageNo;
    private int totalPageNo;
    private boolean success;

    public boolean isSuccess(){
        return !TextUtils.isEmpty(code) && code.equals(SUCCESS_CODE);
    }

    public boolean isLoginPastDue(){
        // True for either expiry code; no code can satisfy both this and isSuccess, since the
        // three strings differ.
        return !TextUtils.isEmpty(code) && (code.equals(LOGIN_PAST_DUE_CODE)||code.equals(LOGIN_INVALID_TOKEN_CODE));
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

    public int getRecordCountInOnePage() {
        return recordCountInOnePage;
    }

    public void setRecordCountInOnePage(int recordCountInOnePage) {
        this.recordCountInOnePage = recordCountInOnePage;
    }

    public int getTotalRecordCount() {
        return totalRecordCount;
    }

    public void setTotalRecordCount(int totalRecordCount) {
        this.totalRecordCount = totalRecordCount;
    }

    public int getCurPageNo() {
        return curPageNo;
    }

    public void setCurPageNo(int curPageNo) {
        this.curPageNo = curPageNo;
    }

    public int getTotalPageNo() {
        return totalPageNo;
    }

    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }
}
