/*
 * Paging request for one category's products. All three values are primitive ints, so any value
 * not set goes out as 0.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Asks for the products of a category, one page (page size -1: all).
 */
public class ProductsWrapperRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("categoryId")
    private int categoryId;
    @JsonProperty("pageNumber")
    private int pageNumber;
    /**
     * -1 is the one special value; any other value is sent as the page length.
     */
    @JsonProperty("pageSize")
    private int pageSize;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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
