/*
 * Jackson reads this entry by key into an object made by the empty constructor, or code builds it
 * whole through the five-argument constructor; both paths give the same shape.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One cached identity (document) type: an id, its English and Arabic names, the group (type) it
 * belongs to and a code.
 */
public class IdentityTypeModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("valueEn")
    private String valueEn;
    @JsonProperty("valueAr")
    private String valueAr;
    /**
     * An Integer group number, unlike the text fields, and null when the answer omits it. Compare
     * it with equals, since == on Integer compares objects, and that fails outside the small range
     * of cached values.
     */
    @JsonProperty("type")
    private Integer type;
    @JsonProperty("code")
    private String code;

    public IdentityTypeModel() {
    }

    /**
     * The argument order is id, valueEn, valueAr, type, code. The three leading strings are easy
     * to swap, and the compiler will not catch it.
     */
    public IdentityTypeModel(String id, String valueEn, String valueAr, Integer type, String code) {
        this.id = id;
        this.valueEn = valueEn;
        this.valueAr = valueAr;
        this.type = type;
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValueEn() {
        return valueEn;
    }

    public void setValueEn(String valueEn) {
        this.valueEn = valueEn;
    }

    public String getValueAr() {
        return valueAr;
    }

    public void setValueAr(String valueAr) {
        this.valueAr = valueAr;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
