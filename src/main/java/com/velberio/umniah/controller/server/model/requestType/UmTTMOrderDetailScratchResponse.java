package com.velberio.umniah.controller.server.model.requestType;

/**
 * One line of a scratch card order: the poster and SIM order line fields plus the denomination
 * that was ordered.
 */
public class UmTTMOrderDetailScratchResponse extends UmTTMOrderDetailResponse {

    private String denomination;

    public UmTTMOrderDetailScratchResponse(String name, String denomination, Integer orderedQty, Integer deliveredQty) {
        super(name, orderedQty, deliveredQty);
        this.denomination = denomination;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }
}
