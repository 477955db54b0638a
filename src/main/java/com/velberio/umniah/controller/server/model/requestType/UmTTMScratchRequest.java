/*
 * Scratch order request that combines the inherited posId with a dealer id and a list of
 * UmTTMScratchDetailRequest lines. The full constructor passes posId up to UmTTMRequest, and the
 * empty one leaves dealerId and details null.
 */
package com.velberio.umniah.controller.server.model.requestType;

import java.util.List;

public class UmTTMScratchRequest extends UmTTMRequest {

    private Long dealerId;

    private List<UmTTMScratchDetailRequest> details;

    public UmTTMScratchRequest() {

    }

    public UmTTMScratchRequest(Long posId, Long dealerId, List<UmTTMScratchDetailRequest> details) {
        super(posId);
        this.dealerId = dealerId;
        this.details = details;
    }

    public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public List<UmTTMScratchDetailRequest> getDetails() {
        return details;
    }

    public void setDetails(List<UmTTMScratchDetailRequest> details) {
        this.details = details;
    }

    /**
     * Prints the dealer, each detail line through its own toString, and the posId read through the
     * inherited getter.
     */
    @Override
    public String toString() {
        return "UmTTMScratchRequest [dealerId=" + dealerId + ", details=" + details + ", getPosId()=" + getPosId() +
                "]";
    }

}
