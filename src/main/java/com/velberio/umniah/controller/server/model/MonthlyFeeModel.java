/*
 * Holds an id with an English and an Arabic name and can be passed between Android components as a
 * Parcelable. writeToParcel writes the id, then the English name, then the Arabic name, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Because of
 * this, the writer and the reader must change together.
 */
package com.velberio.umniah.controller.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MonthlyFeeModel extends ResponseWrapper implements Parcelable {

    public MonthlyFeeModel() {

    }

    /**
     * Reads in exactly the order writeToParcel wrote; readValue with the Integer class loader
     * returns the boxed id, or null if null was written.
     */
    protected MonthlyFeeModel(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        englishName = in.readString();
        arabicName = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MonthlyFeeModel> CREATOR = new Creator<MonthlyFeeModel>() {
        @Override
        public MonthlyFeeModel createFromParcel(Parcel in) {
            return new MonthlyFeeModel(in);
        }

        @Override
        public MonthlyFeeModel[] newArray(int size) {
            return new MonthlyFeeModel[size];
        }
    };

    private Integer id;

    private String englishName;

    private String arabicName;

    public MonthlyFeeModel(Integer id, String value, String valueAr) {
        super();
        this.id = id;
        this.englishName = value;
        this.arabicName = valueAr;
    }

    /**
     * Only the three fields declared in this class are written; this method makes no call into
     * ResponseWrapper.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps id boxed, so a null id is carried across as null.
        dest.writeValue(id);
        dest.writeString(englishName);
        dest.writeString(arabicName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getValueEn() {
        return englishName;
    }

    public void setValueEn(String value) {
        this.englishName = value;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }
}
