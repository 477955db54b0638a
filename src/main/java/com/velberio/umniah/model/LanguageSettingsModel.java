package com.velberio.umniah.model;

/**
 * One choice of the language spinner: an id, the name shown and the language value ("ar", "en").
 */
public class LanguageSettingsModel {

    private String id;
    private String name;
    private String value;

    public LanguageSettingsModel() {
    }

    public LanguageSettingsModel(String id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
