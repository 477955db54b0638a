/*
 * Poster order request that adds a list of detail lines to the posId inherited from UmTTMRequest.
 * The full constructor passes posId up to the parent, while the empty one leaves details null
 * until setDetails is called.
 */
package com.velberio.umniah.controller.server.model.requestType;

import java.util.List;

public class UmTTMPosterRequest extends UmTTMRequest {

    private List<UmTTMPosterDetailRequest> details;

    public UmTTMPosterRequest() {

    }

    public UmTTMPosterRequest(Long posId, List<UmTTMPosterDetailRequest> details) {
        super(posId);
        this.details = details;
    }

    public List<UmTTMPosterDetailRequest> getDetails() {
        return details;
    }

    public void setDetails(List<UmTTMPosterDetailRequest> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "UmTTMPosterRequest [details=" + details + ", getPosId()=" + getPosId() + "]";
    }

}
