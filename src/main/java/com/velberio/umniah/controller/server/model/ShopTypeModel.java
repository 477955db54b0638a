/*
 * Holds an id with an English and an Arabic name and passes it between Android components as a
 * Parcelable. It writes and reads the id, the English name and the Arabic name in the same order,
 * through writeToParcel and the Parcel constructor that CREATOR calls.
 */
package com.velberio.umniah.controller.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopTypeModel implements Parcelable {


    public ShopTypeModel() {

    }

    protected ShopTypeModel(Parcel in) {
        // readInt always returns a number, so an instance rebuilt from a Parcel never has a null
        // id.
        id = in.readInt();
        englishName = in.readString();
        arabicName = in.readString();
    }

    public static final Creator<ShopTypeModel> CREATOR = new Creator<ShopTypeModel>() {
        @Override
        public ShopTypeModel createFromParcel(Parcel in) {
            return new ShopTypeModel(in);
        }

        @Override
        public ShopTypeModel[] newArray(int size) {
            return new ShopTypeModel[size];
        }
    };

    private Integer id;

    private String englishName;

    private String arabicName;

    public ShopTypeModel(Integer id, String value, String valueAr) {
        super();
        this.id = id;
        this.englishName = value;
        this.arabicName = valueAr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes id, so id must be set before parceling, because a null id throws
        // NullPointerException here; for example, a new ShopTypeModel() with no setId call cannot
        // be written.
        dest.writeInt(id);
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
