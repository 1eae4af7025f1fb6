/*
 * Collects checkout form input for one order as plain strings: recipient and address parts,
 * contact and message text, and order amounts. Every field starts as "", so a getter returns ""
 * rather than null until something overwrites it. Three bulk methods fill the fields shared by
 * every address kind plus the fields of one kind (home, apartment or hospital). Occasion titles,
 * delivery dates and times, and the amounts are set one by one through their setters. It is
 * Serializable with no declared serialVersionUID, so changing the field list changes the derived
 * one.
 */
package com.torbemex.ak_flower_shop.data.network.model;

import java.io.Serializable;

public class CartCheckoutModel implements Serializable {
    /**
     * Fields are package-private, so classes in the same package can read or write them without
     * the setters. The "" defaults apply only at construction; any setter or bulk method given
     * null stores null.
     */
    String fullName = "",address = "",city = "",block = "",street = "",homeAvenue = "",homeHouse = "",apparmentAvenue = "",
    apparmentBuildingNo = "",apparmentFloor = "",apparmentApparment ="",hospitalAvenue = "",hospitalName = "",
    hospitalWing = "",hospitalRoom ="",mobileNo = "",message = "",tabNo = "",occasionTitles = "",deliveryDateTimes = "",
            subtotal ="",deliveryCharges = "",total = "";

    /**
     * Leaves every field at its "" default; the object is filled afterwards through the bulk
     * methods or setters.
     */
    public CartCheckoutModel() {
    }


    //set home data
    public void setHomeData(String fullName, String address, String city, String block, String street, String homeAvenue, String homeHouse, String mobileNo, String message, String tabNo) {
        // Writes the eight shared fields and the two home fields. The apartment and hospital
        // fields keep whatever they held, so switching address kind on the same object leaves the
        // earlier kind's values in place.
        this.fullName = fullName;
        this.address = address;
        this.city = city;
        this.block = block;
        this.street = street;
        this.homeAvenue = homeAvenue;
        this.homeHouse = homeHouse;
        this.mobileNo = mobileNo;
        this.message = message;
        this.tabNo = tabNo;
    }

    //set apparment data
    public void setApparmentData(String fullName, String address, String city, String block, String street, String apparmentAvenue, String apparmentBuildingNo, String apparmentFloor, String apparmentApparment, String mobileNo, String message, String tabNo) {
        // Writes the same shared fields as setHomeData plus the four apartment fields. Home and
        // hospital fields are untouched; for example, after an earlier setHospitalData call,
        // hospitalName is still set.
        this.fullName = fullName;
        this.address = address;
        this.city = city;
        this.block = block;
        this.street = street;
        this.apparmentAvenue = apparmentAvenue;
        this.apparmentBuildingNo = apparmentBuildingNo;
        this.apparmentFloor = apparmentFloor;
        this.apparmentApparment = apparmentApparment;
        this.mobileNo = mobileNo;
        this.message = message;
        this.tabNo = tabNo;
    }

    //set hospital data
    public void setHospitalData(String fullName, String address, String city, String block, String street, String hospitalAvenue, String hospitalName, String hospitalWing, String hospitalRoom, String mobileNo, String message, String tabNo) {
        // Writes the shared fields plus the four hospital fields. Home and apartment fields keep
        // their earlier values, so a reader cannot tell the chosen kind from empty fields alone.
        this.fullName = fullName;
        this.address = address;
        this.city = city;
        this.block = block;
        this.street = street;
        this.hospitalAvenue = hospitalAvenue;
        this.hospitalName = hospitalName;
        this.hospitalWing = hospitalWing;
        this.hospitalRoom = hospitalRoom;
        this.mobileNo = mobileNo;
        this.message = message;
        this.tabNo = tabNo;
    }

    //getter-setter

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The address is stored independently of city, block and street; nothing in this class
     * combines those parts into it.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHomeAvenue() {
        return homeAvenue;
    }

    public void setHomeAvenue(String homeAvenue) {
        this.homeAvenue = homeAvenue;
    }

    public String getHomeHouse() {
        return homeHouse;
    }

    public void setHomeHouse(String homeHouse) {
        this.homeHouse = homeHouse;
    }

    public String getApparmentAvenue() {
        return apparmentAvenue;
    }

    public void setApparmentAvenue(String apparmentAvenue) {
        this.apparmentAvenue = apparmentAvenue;
    }

    public String getApparmentBuildingNo() {
        return apparmentBuildingNo;
    }

    public void setApparmentBuildingNo(String apparmentBuildingNo) {
        this.apparmentBuildingNo = apparmentBuildingNo;
    }

    public String getApparmentFloor() {
        return apparmentFloor;
    }

    public void setApparmentFloor(String apparmentFloor) {
        this.apparmentFloor = apparmentFloor;
    }

    public String getApparmentApparment() {
        return apparmentApparment;
    }

    public void setApparmentApparment(String apparmentApparment) {
        this.apparmentApparment = apparmentApparment;
    }

    public String getHospitalAvenue() {
        return hospitalAvenue;
    }

    public void setHospitalAvenue(String hospitalAvenue) {
        this.hospitalAvenue = hospitalAvenue;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalWing() {
        return hospitalWing;
    }

    public void setHospitalWing(String hospitalWing) {
        this.hospitalWing = hospitalWing;
    }

    public String getHospitalRoom() {
        return hospitalRoom;
    }

    public void setHospitalRoom(String hospitalRoom) {
        this.hospitalRoom = hospitalRoom;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTabNo() {
        return tabNo;
    }

    /**
     * Stored as given; no range or format check happens here.
     */
    public void setTabNo(String tabNo) {
        this.tabNo = tabNo;
    }

    public String getOccasionTitles() {
        return occasionTitles;
    }

    /**
     * One string holds the whole value; this class neither splits nor joins titles.
     */
    public void setOccasionTitles(String occasionTitles) {
        this.occasionTitles = occasionTitles;
    }

    public String getDeliveryDateTimes() {
        return deliveryDateTimes;
    }

    /**
     * Like occasionTitles, this is a single string with no format check on dates or times.
     */
    public void setDeliveryDateTimes(String deliveryDateTimes) {
        this.deliveryDateTimes = deliveryDateTimes;
    }

    public String getSubtotal() {
        return subtotal;
    }

    /**
     * Amounts are text and none is derived from another. For example, setting subtotal to "10" and
     * deliveryCharges to "2" leaves total at "" until setTotal is called.
     */
    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Stored as given; it is not checked against subtotal plus deliveryCharges.
     */
    public void setTotal(String total) {
        this.total = total;
    }
}
