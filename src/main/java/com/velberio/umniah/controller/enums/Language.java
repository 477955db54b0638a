/*
 * Pairs each UI language with its short code; a static map, filled once at class load from every
 * constant, resolves a code back to its language or null.
 */
package com.velberio.umniah.controller.enums;

import java.util.HashMap;
import java.util.Map;

public enum Language {
    ENGLISH("en"),
    ARABIC("ar");

    private static final Map<String, Language> valuesByCode = new HashMap<String, Language>();

    static {
        for (Language language : Language.values()) {
            valuesByCode.put(language.languge, language);
        }
    }

    public static Language lookupByLanguage(String language) {
        return valuesByCode.get(language);
    }

    public String languge;

    Language(String languge) {
        this.languge = languge;
    }
}
