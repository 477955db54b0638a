package com.velberio.umniah.controller.server.model.requestType;

import java.io.Serializable;

/**
 * Base of the TTM order requests (posters, SIM cards, scratch cards): the POS that orders.
 */
public class UmTTMRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long posId;

    public UmTTMRequest() {
    }

    public UmTTMRequest(Long posId) {
        this.posId = posId;
    }

    public Long getPosId() {
        return posId;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
    }
}
