/*
 * Holds one reply of the earnings server: an int code, the server's msg text and a typed data
 * payload. isSuccess is true for code 200 only.
 */
package com.lansanex.oa.xt.api.EarningsApi;

import java.io.Serializable;

/**
 * Response envelope of the earnings server: code 200 is success, 1700 an expired earnings token.
 */
public class BaseEarningsHttpEntity<T> implements Serializable {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
