/*
 * Holds one year's pair of value strings; the constructor replaces an empty landPrice or
 * currentValue with "-", so a display shows a placeholder instead of a blank.
 */
package com.lanvitec.cn_taiwan.bean;

public class LandPriceBean {
    private String YEAR;
    private String LandPrice;
    private String CurrentValue;
    public LandPriceBean(String year, String landPrice,String currentValue){
        YEAR = year;
        // Only the exact empty string is replaced, so " " is kept, and a null argument makes
        // isEmpty throw NullPointerException. The setters skip this substitution, so
        // setLandPrice("") stores an empty string.
        if(landPrice.isEmpty())
            LandPrice = "-";
        else
            LandPrice = landPrice;

        if(currentValue.isEmpty())
            CurrentValue = "-";
        else
            CurrentValue = currentValue;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }

    public String getLandPrice() {
        return LandPrice;
    }

    public void setLandPrice(String landPrice) {
        LandPrice = landPrice;
    }

    public String getCurrentValue() {
        return CurrentValue;
    }

    public void setCurrentValue(String currentValue) {
        CurrentValue = currentValue;
    }
}
