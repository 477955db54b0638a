/*
 * Lists the main-screen categories, each pairing a numeric index with a display name, and maps an
 * index back to its constant.
 */
package com.velberio.umniah.controller.constants;

public enum MainFragmentCategories {

	STORE(0, "Store"),
	SIM_REGISTRATION(1, "Sim Registration"),
	SUPPORT(2, "Support"),
	SETTINGS(3, "Settings"),
	REPORTS(4, "Reports"),
	INBOX(5, "Inbox"),
SURVEY(6, "Survey"),
	SIM_ACTIVATION(7, "Sim Activation"),
	EXTENSION_OF_VALIDITY(8, "Extension Of Validity"),
	RECORD(9, "Record"),
	CHANGE_PACKAGE(10, "Change Package"),
	ORDER_REQUEST(11, "Order Request"),
RECHARGING_TAB(12,"Recharging Tab");
	private int catIndex;
	private String catName;

	private MainFragmentCategories(int categoryIndex, String categoryName) {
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
	 * Linear scan over values(); an index with no match, such as 13 or -1, returns null, so
	 * callers must handle null.
	 */
	public static MainFragmentCategories getByIndex(int index) {
		for (MainFragmentCategories categories : values()) {
			if (categories.catIndex == index) {
				return categories;
			}
		}
		return null;
	}
}
