/*
 * One generic lookup row shared by several lists, so every list uses the same four keys. Jackson
 * fills it through the empty constructor, and code can build one directly with the four-argument
 * constructor.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One entry of a lookup list (data types, packages, bundles...): an id, its English and Arabic
 * names and a code.
 */
public class LookupModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("englishName")
    private String englishName;
    @JsonProperty("arabicName")
    private String arabicName;
    /**
     * Text beside the id, not derived from it; the constructor sets the two independently.
     */
    @JsonProperty("code")
    private String code;

    public LookupModel() {
    }

    /**
     * The argument order is id, englishName, arabicName, code, all strings, so a swapped pair
     * compiles without any warning.
     */
    public LookupModel(String id, String englishName, String arabicName, String code) {
        this.id = id;
        this.englishName = englishName;
        this.arabicName = arabicName;
        this.code = code;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
