/*
 * Gathers the owner-change form into one Jackson body. Each field carries its own JSON key and is
 * written under it even where the class offers only a setter, as it does for the names, the
 * validation code and the agreement flag.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Change of a line's owner: the line (msisdn), the POS that asks (posMsisdn), the new owner's
 * nationality, id number and four names, the validation code and transaction id from the owner
 * check, and the agreement flag.
 */
public class ChangeOwnerRequestWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is the customer's line being changed, not the point of sale. posMsisdn below holds the
     * asking POS; swapping the two values sends the change for the wrong line.
     */
    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("posMsisdn")
    private String posMsisdn;
    @JsonProperty("nationality")
    private String nationality;
    @JsonProperty("idNo")
    private String idNo;
    /**
     * The four name parts go out as separate keys, name1 to name4, in that order. From Java they
     * are write-only: the caller sets them and only Jackson reads them.
     */
    @JsonProperty("name1")
    private String name1;
    @JsonProperty("name2")
    private String name2;
    @JsonProperty("name3")
    private String name3;
    @JsonProperty("name4")
    private String name4;
    /**
     * Write-only from Java: set by the caller and sent with trxId, with no check or format applied
     * in this class.
     */
    @JsonProperty("validationCode")
    private String validationCode;
    @JsonProperty("trxId")
    private String trxId;
    /**
     * Text, not a boolean, so the value set is sent unchanged and nothing here checks it.
     */
    @JsonProperty("agreeFlag")
    private String agreeFlag;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getPosMsisdn() {
        return posMsisdn;
    }

    public void setPosMsisdn(String posMsisdn) {
        this.posMsisdn = posMsisdn;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    public String getTrxId() {
        return trxId;
    }

    public void setTrxId(String trxId) {
        this.trxId = trxId;
    }

    public void setAgreeFlag(String agreeFlag) {
        this.agreeFlag = agreeFlag;
    }
}
