/*
 * Gives each app feature a fixed numeric index and a string name. Two linear scans resolve either
 * value back to its constant, and each returns null when nothing matches.
 */
package com.velberio.umniah.controller.enums;

public enum MainAppEnum {
    SIM_TRACKING(2, "Sim_Tracking"),
    SIM_REGISTRATION(3, "Sim_Registration"),
    ADD_NEW_SUB_DEALER(4, "Add_New_Sub_Dealer"),
    SIM_SWAP(5, "Sim_Swap"),
    MOBILE_REPORTS(6, "Mobile_Reports"),
    MOBILE_MARKET_PLACE(7, "Mobile_Market_place"),
    CVM(8, "Mobile_CVM"),
    SURVEY(9, "Mobile_Survey"),
    CHANGE_OWNERSHIP(10, "Change_Ownership"),
    POS_GENERIC_ACTIVATION_LINE(11, "POS_Generic_Activation_Line"),
    Rejected_Contracts(12, "Rejected_Contracts"),
    RECHARGE(13, "Recharge"),
    TTM_Order_Poster(14, "TTM_Order_Poster"),
    TTM_Order_Sim(15, "TTM_Order_Sim"),
    TTM_Order_Scratch(16, "TTM_Order_Scratch");

    private int catIndex;
    private String catName;

    MainAppEnum(int categoryIndex, String categoryName) {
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
     * Scans the constants in declaration order; indexes run from 2 to 16, so 1 or 17 returns null.
     */
    public static MainAppEnum getByIndex(int index) {
        for (MainAppEnum mae : values()) {
            if (mae.catIndex == index) {
                return mae;
            }
        }
        return null;
    }

    /**
     * The match is exact and case-sensitive, so "Mobile_Market_place" matches but
     * "Mobile_Market_Place" does not; a null name matches nothing and returns null.
     */
    public static MainAppEnum getByName(String name) {
        for (MainAppEnum mae : values()) {
            if (mae.catName.equals(name)) {
                return mae;
            }
        }
        return null;
    }
}
