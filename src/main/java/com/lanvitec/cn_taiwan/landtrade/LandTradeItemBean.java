/*
 * Holds one land-trade record, with one field per key read from the JSON documents that
 * LandTradePresenter parses. Most setters store their argument as given. The parking-space and
 * floor setters convert loose input instead, and anything they cannot read becomes false or -1
 * rather than an exception. Unset numbers stay 0 and unset strings stay null, except
 * item_community, which starts empty.
 */
package com.lanvitec.cn_taiwan.landtrade;

public class LandTradeItemBean {
    /**
     * Used as the key of the presenter's map, so a later record with the same UUID replaces the
     * earlier one.
     */
    private int UUID;
    private String info_source;
    private String item_community = "";
    private int CaseDate;
    private String CaseType;
    private String City;
    private String Area;
    private String Address;
    private double CasePrice;
    /**
     * Kept as a flag although the source sends text; setParkingSpace does the conversion.
     */
    private boolean ParkingSpace;
    private double CarPrice;
    private double CarPin;
    private double LandShPin;
    private double PinPrice;
    private double BuiAreaPin;
    /**
     * FloorSt, FloorEn and UpFloor hold -1 when the source text was not an integer, and 0 if their
     * setter was never called.
     */
    private int FloorSt;
    private int FloorEn;
    private int UpFloor;
    private double BuildAge;
    private double Room;
    private double LivingRoom;
    private double BathRoom;
    private double AddRoom;
    private double AddLivingRoom;
    private double AddBathRoom;
    /**
     * Lat and Lng become the cluster item's map position.
     */
    private double Lat;
    private double Lng;

    public String getInfo_source() {
        return info_source;
    }

    public void setInfo_source(String info_source) {
        this.info_source = info_source;
    }

    public int getCaseDate() {
        return CaseDate;
    }

    public void setCaseDate(int caseDate) {
        CaseDate = caseDate;
    }

    public String getItem_community() {
        return item_community;
    }

    public void setItem_community(String item_community) {
        this.item_community = item_community;
    }

    public String getCaseType() {
        return CaseType;
    }

    public void setCaseType(String caseType) {
        CaseType = caseType;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getCasePrice() {
        return CasePrice;
    }

    public void setCasePrice(double casePrice) {
        CasePrice = casePrice;
    }

    public boolean isParkingSpace() {
        return ParkingSpace;
    }

    /**
     * Takes Object so that non-string values are absorbed: the cast throws ClassCastException and
     * the catch stores false.
     */
    public void setParkingSpace(Object parkingSpace) {
        try {
            String value = (String) parkingSpace;
            // Only the exact text N gives false. Any other string, lowercase n included, gives
            // true, and a null value fails here with NullPointerException and ends as false.
            if(value.equals("N"))
                this.ParkingSpace = false;
            else
                this.ParkingSpace = true;
        }
        catch (Exception e) {
            this.ParkingSpace = false;
        }
    }

    public double getCarPrice() {
        return CarPrice;
    }

    public void setCarPrice(double carPrice) {
        CarPrice = carPrice;
    }

    public double getCarPin() {
        return CarPin;
    }

    public void setCarPin(double carPin) {
        CarPin = carPin;
    }

    public double getLandShPin() {
        return LandShPin;
    }

    public void setLandShPin(double landShPin) {
        LandShPin = landShPin;
    }

    public double getPinPrice() {
        return PinPrice;
    }

    public void setPinPrice(double pinPrice) {
        PinPrice = pinPrice;
    }

    public double getBuiAreaPin() {
        return BuiAreaPin;
    }

    public void setBuiAreaPin(double buiAreaPin) {
        BuiAreaPin = buiAreaPin;
    }

    public int getFloorSt() {
        return FloorSt;
    }

    /**
     * Integer.valueOf accepts only an optional sign and digits. So 3 parses to 3, while 3.0, a
     * lone dash or null all end as -1.
     */
    public void setFloorSt(String floorSt) {
        try {
            FloorSt = Integer.valueOf(floorSt);
        }
        catch (Exception e) {
            FloorSt = -1;
        }
    }

    public int getFloorEn() {
        return FloorEn;
    }

    /**
     * Same parsing as setFloorSt, with -1 on any failure.
     */
    public void setFloorEn(String floorEn) {
        try {
            FloorEn = Integer.valueOf(floorEn);
        }
        catch (Exception e) {
            FloorEn = -1;
        }
    }

    public int getUpFloor() {
        return UpFloor;
    }

    /**
     * Same parsing again, with -1 marking a value that could not be read.
     */
    public void setUpFloor(String upFloor) {
        try {
            UpFloor = Integer.valueOf(upFloor);
        }
        catch (Exception e) {
            UpFloor = -1;
        }
    }

    public double getBuildAge() {
        return BuildAge;
    }

    public void setBuildAge(double buildAge) {
        BuildAge = buildAge;
    }

    public double getRoom() {
        return Room;
    }

    public void setRoom(double room) {
        Room = room;
    }

    public double getLivingRoom() {
        return LivingRoom;
    }

    public void setLivingRoom(double livingRoom) {
        LivingRoom = livingRoom;
    }

    public double getBathRoom() {
        return BathRoom;
    }

    public void setBathRoom(double bathRoom) {
        BathRoom = bathRoom;
    }

    public double getAddRoom() {
        return AddRoom;
    }

    public void setAddRoom(double addRoom) {
        AddRoom = addRoom;
    }

    public double getAddLivingRoom() {
        return AddLivingRoom;
    }

    public void setAddLivingRoom(double addLivingRoom) {
        AddLivingRoom = addLivingRoom;
    }

    public double getAddBathRoom() {
        return AddBathRoom;
    }

    public void setAddBathRoom(double addBathRoom) {
        AddBathRoom = addBathRoom;
    }

    public int getUUID() {
        return UUID;
    }

    /**
     * Any int is accepted. The presenter treats it as the only identity of a record.
     */
    public void setUUID(int UUID) {
        this.UUID = UUID;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }
}
