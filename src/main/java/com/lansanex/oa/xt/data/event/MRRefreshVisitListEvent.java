/*
 * IEvent that optionally carries one MRDealerCustomerEntity, so receivers must handle a null
 * entity when the no-arg constructor was used.
 */
package com.lansanex.oa.xt.data.event;

import com.lansanex.oa.xt.data.entity.MRDealerCustomerEntity;
import com.lansanex.oa.xt.utils.event.IEvent;

/**
 * 刷新拜访列表事件
 */
public class MRRefreshVisitListEvent implements IEvent {

    public MRDealerCustomerEntity mrDealerCustomerEntity;

    public MRRefreshVisitListEvent(MRDealerCustomerEntity mrDealerCustomerEntity) {
        this.mrDealerCustomerEntity = mrDealerCustomerEntity;
    }

    /**
     * Leaves mrDealerCustomerEntity null.
     */
    public MRRefreshVisitListEvent() {
    }
}
