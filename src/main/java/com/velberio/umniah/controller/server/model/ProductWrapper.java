/*
 * One product or category item that Jackson reads from the store's answers. Unlike
 * ProductNodeWrapper it is flat, and its id is an int while its money values stay text.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A store category or product: its id, English and Arabic titles, price, commission and icon path.
 */
public class ProductWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private int id;
    @JsonProperty("englishTitle")
    private String englishTitle;
    @JsonProperty("arabicTitle")
    private String arabicTitle;
    /**
     * Text, not a number, so the amount is shown as the server formatted it; any sum or comparison
     * needs a parse first.
     */
    @JsonProperty("price")
    private String price;
    /**
     * Read-only from Java: only Jackson sets it, as it does iconPath.
     */
    @JsonProperty("commission")
    private String commission;
    /**
     * A path held as text; nothing here builds a full address from it.
     */
    @JsonProperty("iconPath")
    private String iconPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public void setEnglishTitle(String englishTitle) {
        this.englishTitle = englishTitle;
    }

    public String getArabicTitle() {
        return arabicTitle;
    }

    public void setArabicTitle(String arabicTitle) {
        this.arabicTitle = arabicTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCommission() {
        return commission;
    }

    public String getIconPath() {
        return iconPath;
    }

}
