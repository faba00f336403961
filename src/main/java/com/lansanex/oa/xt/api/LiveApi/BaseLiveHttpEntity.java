/*
 * Holds one reply of the live server, which has no data payload: status, msg and the page counters
 * of list replies. isSuccess is true for status 1 only.
 */
package com.lansanex.oa.xt.api.LiveApi;

import java.io.Serializable;

/**
 * Response envelope of the live server: status 1 is success, msg the server's text, and the
 * paging of list responses.
 */
public class BaseLiveHttpEntity implements Serializable {
    public int status;
    public String msg;
    public int page;
    public int total_page;

    public boolean isSuccess() {
        return status == 1;
    }

    public String getMsg() {
        return msg;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
