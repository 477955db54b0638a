/*
 * One scratch order line naming a type id, a denomination string and the ordered quantity, held in
 * the details list of UmTTMScratchRequest. All three fields are boxed, so any of them may be null,
 * and the empty constructor leaves every field null until the setters run.
 */
package com.velberio.umniah.controller.server.model.requestType;

import java.io.Serializable;

public class UmTTMScratchDetailRequest implements Serializable {

    private Long scratchTypeId;
    private String denomination;
    private Integer orderedQty;

    public UmTTMScratchDetailRequest() {

    }

    public UmTTMScratchDetailRequest(Long scratchTypeId, String denomination, Integer orderedQty) {
        super();
        this.scratchTypeId = scratchTypeId;
        this.denomination = denomination;
        this.orderedQty = orderedQty;
    }

    public Long getScratchTypeId() {
        return scratchTypeId;
    }

    public void setScratchTypeId(Long scratchTypeId) {
        this.scratchTypeId = scratchTypeId;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public Integer getOrderedQty() {
        return orderedQty;
    }

    public void setOrderedQty(Integer orderedQty) {
        this.orderedQty = orderedQty;
    }

    /**
     * Includes every field, so a request's toString shows each line's values inside its printed
     * details list.
     */
    @Override
    public String toString() {
        return "UmTTMScratchDetailRequest [scratchTypeId=" + scratchTypeId + ", denomination=" + denomination +
                ", orderedQty=" + orderedQty + "]";
    }

}
