/*
 * Carries one sales detail entry, a grouped name and a quantity, read from the server through
 * Jackson and passed between Android components as a Parcelable. Both values are kept as strings,
 * and the parcel form holds these two, written and read in one fixed order.
 */
package com.velberio.umniah.controller.server.model.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.velberio.umniah.controller.server.model.ResponseWrapper;

import java.io.Serializable;

public class GetSalesDetailResponse extends ResponseWrapper implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;
    
    @JsonProperty("groupedName")
    private String groupedName;

    @JsonProperty("qty")
    private String qty;

    public String getGroupedName() {
        return groupedName;
    }

    public void setGroupedName(String groupedName) {
        this.groupedName = groupedName;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    /**
     * Android uses this creator to rebuild instances from a parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<GetSalesDetailResponse> CREATOR = new Creator<GetSalesDetailResponse>() {
        public GetSalesDetailResponse createFromParcel(Parcel in) {
            return new GetSalesDetailResponse(in);
        }

        public GetSalesDetailResponse[] newArray(int size) {
            return new GetSalesDetailResponse[size];
        }
    };

    public GetSalesDetailResponse() {
    }

    /**
     * Reads groupedName, then qty. This order must mirror writeToParcel, or the two values come
     * back swapped.
     */
    public GetSalesDetailResponse(Parcel in) {
        groupedName = in.readString();
        qty = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupedName);
        dest.writeString(qty);
    }

}
