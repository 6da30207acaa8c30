/*
 * Wraps a UserProduct held in a field named g2mProductDetail, which callers read through
 * getPlanDetail.
 */
package com.dalvalix.android.event.profile;

import com.dalvalix.android.networking.response.UserProduct;

/**
 * An event for successful get plan details
 */
public class GetPlanDetailsSuccessEvent {
    private UserProduct g2mProductDetail;

    public GetPlanDetailsSuccessEvent(UserProduct g2mProductDetail) {
        this.g2mProductDetail = g2mProductDetail;
    }

    public UserProduct getPlanDetail() {
        return g2mProductDetail;
    }
}
