package com.velberio.umniah.controller.server.model;

import java.io.Serializable;

/**
 * A cached package type: an id with English and Arabic names, in the shape of ShopTypeModel.
 */
public class PackageTypeModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String englishName;
    private String arabicName;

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
