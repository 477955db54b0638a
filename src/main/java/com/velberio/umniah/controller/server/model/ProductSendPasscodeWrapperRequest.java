/*
 * Body that asks the server to send a passcode. productId and operationType have only setters, and
 * Jackson still writes them through their field annotations.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Asks the server to send a passcode to the customer (msisdn) before the POS subscribes or
 * unsubscribes (operationType) a product.
 */
public class ProductSendPasscodeWrapperRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("posId")
    private String posId;
    @JsonProperty("msisdn")
    private String msisdn;
    /**
     * A primitive int, so it is sent as 0 if never set, unlike operationType, which stays null.
     */
    @JsonProperty("productId")
    private int productId;
    @JsonProperty("operationType")
    private Integer operationType;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }
}
