/*
 * Pairs a msisdn with a boolean status and makes the pair Parcelable so it can be passed between
 * components.
 */
package com.velberio.umniah.model.vos;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportItemVo implements Parcelable {

    private String msisdn;
    private boolean status;

    public ReportItemVo(String msisdn, boolean status) {
        this.msisdn = msisdn;
        this.status = status;
    }

    protected ReportItemVo(Parcel in) {
        msisdn = in.readString();
        // Parcel has no boolean slot here, so the status travels as an int. Any non-zero value
        // reads back as true, and writeToParcel only ever writes 1 or 0.
        status = in.readInt()!=0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msisdn);
        dest.writeInt(status ? 1 :0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by name when the platform unparcels. The field reading order lives in the Parcel
     * constructor.
     */
    public static final Creator<ReportItemVo> CREATOR = new Creator<ReportItemVo>() {
        @Override
        public ReportItemVo createFromParcel(Parcel in) {
            return new ReportItemVo(in);
        }

        @Override
        public ReportItemVo[] newArray(int size) {
            return new ReportItemVo[size];
        }
    };

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
