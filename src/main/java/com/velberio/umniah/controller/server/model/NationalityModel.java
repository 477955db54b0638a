/*
 * A cached nationality that Jackson reads by key. It has no custom constructor, so it is created
 * empty and each field is then set from its annotated key.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One cached nationality: an id, a code (e.g. "GZ") and its English and Arabic names.
 */
public class NationalityModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    /**
     * Independent of id: nothing here derives one from the other, so looking an entry up by code
     * and looking it up by id are two separate searches.
     */
    @JsonProperty("code")
    private String code;
    @JsonProperty("valueEn")
    private String valueEn;
    @JsonProperty("valueAr")
    private String valueAr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
}
