/*
 * BaseEntity data holder describing an area: its province, city and district names, population,
 * income, jurisdiction, counts of dealers and salons, and the ids and type of the linked member
 * and user.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntity;

public class AreaBaseInfoEntity extends BaseEntity {

    public long xtAreaInfoId;
    public String mobileNo;
    public String administrativeLevel;
    public String totalPopulation;
    public long monthlyAverageIncome;
    public String jurisdictionArea;
    public long dealerQuantity;
    public long salonQuantity;
    public int level;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String name;
    public long xtUserId;
    public long memberId;
    public int memberType;
}
