/*
 * Tells whether a survey user acts as surveyor (0) or participant (1), with display names and a
 * reverse lookup by index.
 */
package com.velberio.umniah.controller.enums;

public enum SurveyUseType {
    SURVEYOR(0, "Surveyor"),
    PARTICIPANT(1, "Participant");

    private int catIndex;
    private String catName;

    SurveyUseType(int categoryIndex, String categoryName) {
        this.catIndex = categoryIndex;
        this.catName = categoryName;
    }


    public int getIndex() {
        return this.catIndex;
    }

    public String getName() {
        return this.catName;
    }

    /**
     * Any index other than 0 or 1 returns null, so callers must check the result.
     */
    public static SurveyUseType getByIndex(int index) {
        for (SurveyUseType sut : values()) {
            if (sut.catIndex == index) {
                return sut;
            }
        }
        return null;
    }
}
