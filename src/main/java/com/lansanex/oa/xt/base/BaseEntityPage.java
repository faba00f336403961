/*
 * Serializable page of results holding paging counters and a datas list, starting at page 1 with
 * an empty, non-null list.
 */
package com.lansanex.oa.xt.base;

import java.util.ArrayList;
import java.util.List;

public class BaseEntityPage<T> extends BaseEntity {
    public int recordCountInOnePage;
    public int totalRecordCount;
    public int curPageNo = 1;
    public int totalPageNo;
    public List<T> datas = new ArrayList<>();

    public int getNextPageNo() {
        return curPageNo + 1;
    }
}
