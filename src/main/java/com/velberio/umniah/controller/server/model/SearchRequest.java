/*
 * Holds a point-of-sale search: who searches (posId, userType), how to search (searchType,
 * searchText) and which page of results is wanted. Jackson writes each field under the key named
 * in its JsonProperty annotation.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Search for a point of sale by name, number or barcode (searchType), made by the signed-in POS.
 */
public class SearchRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("posId")
    private String posId;
    @JsonProperty("userType")
    private Integer userType;
    /**
     * searchType and searchText have setters only, so they are written into the request but are
     * not read back through this class.
     */
    @JsonProperty("searchType")
    private Integer searchType;
    @JsonProperty("searchText")
    private String searchText;
    /**
     * pageNumber and pageSize are primitive ints, so an unset page goes out as 0. userType and
     * searchType are Integer and stay null until set.
     */
    @JsonProperty("pageNumber")
    private int pageNumber;
    @JsonProperty("pageSize")
    private int pageSize;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
