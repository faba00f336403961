/*
 * Reason label with a long id, whereas MarketCauseEntity uses an int.
 */
package com.lansanex.oa.xt.data.entity;

public class ReasonEntity {

    public String parameterValue2;
    public long reasonId;
}
