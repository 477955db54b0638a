/*
 * Jackson creates an instance through the no-argument constructor and fills its fields by key,
 * while the three-argument constructor lets code build an entry by hand.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One balance / data type: an id, its English and Arabic names, its English value and its title
 * key.
 */
public class DisabledDataTypesModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("englishName")
    private String englishName;
    @JsonProperty("arabicName")
    private String arabicName;
    /**
     * Read-only from Java: it is set only when Jackson reads it from an answer.
     */
    @JsonProperty("englishValue")
    private String englishValue;
    @JsonProperty("keyTitle")
    private String keyTitle;

    public DisabledDataTypesModel() {
    }

    /**
     * Leaves englishValue and keyTitle null; only Jackson can fill them, because neither has a
     * setter.
     */
    public DisabledDataTypesModel(String id, String englishName, String arabicName) {
        this.id = id;
        this.englishName = englishName;
        this.arabicName = arabicName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public String getEnglishValue() {
        return englishValue;
    }

    public String getKeyTitle() {
        return keyTitle;
    }

}
