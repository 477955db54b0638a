/*
 * A recursive tree node: each node holds a list of nodes of its own type, so one Jackson read of
 * the root builds the whole category tree in memory.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the store's category tree: its id, English and Arabic titles, whether it has children
 * and the child nodes.
 */
public class ProductNodeWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private int id;
    @JsonProperty("englishTitle")
    private String englishTitle;
    @JsonProperty("arabicTitle")
    private String arabicTitle;
    /**
     * Set from the answer, not worked out from nodes. A node can say it has children while nodes
     * is null or empty, so code that walks the tree has to check nodes itself.
     */
    @JsonProperty("hasChild")
    private boolean hasChild;
    @JsonProperty("nodes")
    private List<ProductNodeWrapper> nodes;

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

    /**
     * The "is" prefix gives the bean property the name hasChild, which matches the field's JSON
     * key.
     */
    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public List<ProductNodeWrapper> getNodes() {
        return nodes;
    }

    public void setNodes(List<ProductNodeWrapper> nodes) {
        this.nodes = nodes;
    }
}
