/*
 * Holds one entry of the survey list as read from JSON: its id, its title, and its start and end
 * dates.
 */
package com.velberio.umniah.controller.server.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One survey of the survey list: its id, title, and start and end dates as text.
 */
public class SurveyResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id is a Long rather than a long, so it stays null when the key is missing from the JSON.
     */
    @JsonProperty("id")
    private Long id;
    @JsonProperty("title")
    private String title;
    /**
     * The dates stay as the text found under startDateAsString and endDateAsString. Nothing here
     * parses them, so comparing or sorting surveys by date needs parsing first.
     */
    @JsonProperty("startDateAsString")
    private String startDateAsString;
    @JsonProperty("endDateAsString")
    private String endDateAsString;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDateAsString() {
        return startDateAsString;
    }

    public void setStartDateAsString(String startDateAsString) {
        this.startDateAsString = startDateAsString;
    }

    public String getEndDateAsString() {
        return endDateAsString;
    }

    public void setEndDateAsString(String endDateAsString) {
        this.endDateAsString = endDateAsString;
    }
}
