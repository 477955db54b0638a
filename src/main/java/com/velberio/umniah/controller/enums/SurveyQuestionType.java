/*
 * Labels each survey question layout with an index from 0 to 6 and a lowercase name; getByIndex
 * maps an index back to its constant.
 */
package com.velberio.umniah.controller.enums;

public enum SurveyQuestionType {

    MULTIPLE_CHOICE_SINGLE_ANSWAER_RADIO(0, "multiple_choice_single_answaer_radio"),
    MULTIPLE_CHOICE_SINGLE_ANSWAER_CHECKBOX(1, "multiple_choice_single_answaer_checkbox"),
    MULTIPLE_CHOICE_MULTIPLE_ANSWAER_CHECKBOX(2, "multiple_choice_multiple_answaer_checkbox"),
    MULTIPLE_CHOICE_SINGLE_ANSWAER_DROPDOWN(3, "multiple_choice_single_answaer_dropdown"),
    MULTIPLE_CHOICE_MULTIPLE_ANSWAER_DROPDOWN(4, "multiple_choice_multiple_answaer_dropdown"),
    MATRIX(5, "matrix"),
    ESSAY(6, "essay");

    private int catIndex;
    private String catName;

    SurveyQuestionType(int categoryIndex, String categoryName) {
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
     * The indexes happen to equal ordinal() here, but the scan compares catIndex, so reordering
     * the constants keeps stored indexes valid; values outside 0 to 6 return null.
     */
    public static SurveyQuestionType getByIndex(int index) {
        for (SurveyQuestionType sqt : values()) {
            if (sqt.catIndex == index) {
                return sqt;
            }
        }
        return null;
    }
}
