/*
 * Carries a billing number, a recharge type and a channel for a denomination lookup. It has no
 * Jackson annotations, so bean binding uses the getter names as keys.
 */
package com.velberio.umniah.controller.server.model;

import java.io.Serializable;

public class DenominationRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public String getBillingNumber() {
        return billingNumber;
    }

    public void setBillingNumber(String billingNumber) {
        this.billingNumber = billingNumber;
    }

    /**
     * Plain String with no format check, so leading zeros or separators are kept exactly as
     * supplied.
     */
    private String billingNumber;

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }
    
    private String rechargeType;
    
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
    
    private String channel;

}
