/*
 * One module entry inside the profile's moduleList, read by Jackson from the login answer.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One module of a profile: its key (a MainAppEnum name) and its Arabic and English labels.
 */
public class PrivilegeWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the MainAppEnum name as plain text. Nothing here checks that it names a real constant,
     * so an unknown key passes through unchanged.
     */
    @JsonProperty("moduleKey")
    private String moduleKey;
    @JsonProperty("arabicName")
    private String arabicName;
    @JsonProperty("englishName")
    private String englishName;

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }
}
