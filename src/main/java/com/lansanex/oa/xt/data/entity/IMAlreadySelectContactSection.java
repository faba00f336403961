/*
 * Section row for a BaseRecyclerViewAdapterHelper grouped list: the two-argument constructor makes
 * a header with a title, the one-argument constructor wraps an IMCustomerColleagueEntity as an
 * item.
 */
package com.lansanex.oa.xt.data.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class IMAlreadySelectContactSection extends SectionEntity<IMCustomerColleagueEntity> {

    public IMAlreadySelectContactSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public IMAlreadySelectContactSection(IMCustomerColleagueEntity customerColleagueEntity) {
        super(customerColleagueEntity);
    }
}
