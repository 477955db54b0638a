/*
 * Single callback the recharge presenter uses to leave for the main fragment.
 */
package com.velberio.umniah.mvp.recharge;

public interface RechargeView {

    void navigateToMainFragment();

}
