/*
 * Holds a customer's name, id, activated SIM count and two index values, and flattens them into an
 * Android Parcel so the object can be passed between components. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order and with the same types. CREATOR is
 * how the platform rebuilds single instances and arrays.
 */
package com.velberio.umniah.model.vos;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerVo implements Parcelable {
    
    private String name;
    private String id;
    private int activatedSimsCount;
    private int nationalityIndex;
    private int idTypeIndex;

    public CustomerVo(String name, String id, int activatedSimsCount, int nationalityIndex, int idTypeIndex) {
        this.name = name;
        this.id = id;
        this.activatedSimsCount = activatedSimsCount;
        this.nationalityIndex = nationalityIndex;
        this.idTypeIndex = idTypeIndex;
    }

    /**
     * Reads in the order writeToParcel writes: two strings, then three ints. Adding a field means
     * adding it at the same position in both methods, or every later value is read from the wrong
     * slot.
     */
    protected CustomerVo(Parcel in) {
        name = in.readString();
        id = in.readString();
        activatedSimsCount = in.readInt();
        nationalityIndex = in.readInt();
        idTypeIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeInt(activatedSimsCount);
        dest.writeInt(nationalityIndex);
        dest.writeInt(idTypeIndex);
    }

    @Override
    public int describeContents() {
        // Zero means no special contents, such as file descriptors, are flagged in the parcel.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<CustomerVo> CREATOR = new Creator<CustomerVo>() {
        @Override
        public CustomerVo createFromParcel(Parcel in) {
            return new CustomerVo(in);
        }

        @Override
        public CustomerVo[] newArray(int size) {
            return new CustomerVo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getActivatedSimsCount() {
        return activatedSimsCount;
    }

    public void setActivatedSimsCount(int activatedSimsCount) {
        this.activatedSimsCount = activatedSimsCount;
    }

    public int getNationalityIndex() {
        return nationalityIndex;
    }

    public void setNationalityIndex(int nationalityIndex) {
        this.nationalityIndex = nationalityIndex;
    }

    public int getIdTypeIndex() {
        return idTypeIndex;
    }

    public void setIdTypeIndex(int idTypeIndex) {
        this.idTypeIndex = idTypeIndex;
    }
}
