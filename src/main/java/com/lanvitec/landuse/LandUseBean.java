package com.lanvitec.landuse;

/**
 * Zoning (使用分區) and land category (使用地類別) of one non-urban parcel.
 */
public class LandUseBean {
    private String zone;
    private String category;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
