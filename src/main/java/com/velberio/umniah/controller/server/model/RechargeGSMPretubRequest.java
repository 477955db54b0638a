package com.velberio.umniah.controller.server.model;

/**
 * Body for a GSM recharge by denomination (pretub): the same keys as RechargeDataPretubRequest.
 */
public class RechargeGSMPretubRequest extends RechargeDataPretubRequest {
}
