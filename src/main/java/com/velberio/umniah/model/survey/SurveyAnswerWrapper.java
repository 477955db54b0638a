package com.velberio.umniah.model.survey;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One answer of a question: its id, its title (or the text written), and whether it is selected
 * (null when not known).
 */
public class SurveyAnswerWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("selected")
    private Boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
