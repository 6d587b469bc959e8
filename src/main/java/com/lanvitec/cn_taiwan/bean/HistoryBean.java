/*
 * Serializable holder for one history entry, pairing an id string with a land name, a date and
 * location text, each set by the constructor and replaceable by setters.
 */
package com.lanvitec.cn_taiwan.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable lets an instance travel whole inside an Intent or Bundle extra; every field is a
 * String or java.util.Date, and both are serializable, so no field blocks writing.
 */
public class HistoryBean implements Serializable {
    private String uuid;
    private String landname;
    private Date date;
    private String locationInfo;
    public HistoryBean(String uuid, String landname, Date date, String locationInfo){
        this.uuid = uuid;
        this.landname = landname;
        this.date = date;
        this.locationInfo = locationInfo;
    }

    public String getLandname() {
        return landname;
    }

    public void setLandname(String landname) {
        this.landname = landname;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
