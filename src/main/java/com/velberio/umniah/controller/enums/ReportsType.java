/*
 * Numbers the two report kinds 1 and 2 and gives them display names; getByIndex scans the
 * constants and returns null for any other index.
 */
package com.velberio.umniah.controller.enums;

public enum ReportsType {
    SIM_TRACKING(1, "Sim Tracking"),
    SIM_TRACKING_SUMMARY(2, "Sim Tracking Summary");

    private int catIndex;
    private String catName;

    ReportsType(int categoryIndex, String categoryName) {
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
     * For example, index 2 yields SIM_TRACKING_SUMMARY and index 0 yields null.
     */
    public static ReportsType getByIndex(int index) {
        for (ReportsType mae : values()) {
            if (mae.catIndex == index) {
                return mae;
            }
        }
        return null;
    }
}
