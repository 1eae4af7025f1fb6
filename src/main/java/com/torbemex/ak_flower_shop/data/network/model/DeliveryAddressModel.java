/*
 * Holds one delivery address as 15 strings. They are: recipient name, a type value, area ID and
 * name, block, street, avenue, house, two extra fields, instructions, contact mobile, a full
 * address string, customer ID and row ID. It can be built empty and filled through setters, or
 * built in one step with a positional constructor. It is Serializable with no declared
 * serialVersionUID, so adding, removing or renaming a field changes the derived one.
 */
package com.torbemex.ak_flower_shop.data.network.model;

import java.io.Serializable;

public class DeliveryAddressModel implements Serializable {
    /**
     * Fields are package-private with no initial values, so each is null until a constructor
     * argument or setter supplies it.
     */
    String TB_FULL_NAME,TB_TYPE,TB_AREAID,AREANAME,TB_BLOCK,TB_STREET,TB_AVENUE,TB_HOUSE,TB_OTHER1,TB_OTHER2,
            TB_SPECIAL_INST,TB_CONTACT_MOBILE,TB_FULL_ADDRESS,TB_CUSTID,TB_ID;

    /**
     * Leaves all 15 fields null, unlike CartCheckoutModel, whose fields start as "". Any reader of
     * an object built this way must handle null.
     */
    public DeliveryAddressModel() {
    }

    /**
     * All 15 parameters are String and are assigned in declaration order, so two swapped arguments
     * compile without error and are only noticed when displayed or sent.
     */
    public DeliveryAddressModel(String TB_FULL_NAME, String TB_TYPE, String TB_AREAID, String AREANAME, String TB_BLOCK, String TB_STREET, String TB_AVENUE, String TB_HOUSE, String TB_OTHER1, String TB_OTHER2, String TB_SPECIAL_INST, String TB_CONTACT_MOBILE, String TB_FULL_ADDRESS, String TB_CUSTID, String TB_ID) {
        this.TB_FULL_NAME = TB_FULL_NAME;
        this.TB_TYPE = TB_TYPE;
        this.TB_AREAID = TB_AREAID;
        this.AREANAME = AREANAME;
        this.TB_BLOCK = TB_BLOCK;
        this.TB_STREET = TB_STREET;
        this.TB_AVENUE = TB_AVENUE;
        this.TB_HOUSE = TB_HOUSE;
        this.TB_OTHER1 = TB_OTHER1;
        this.TB_OTHER2 = TB_OTHER2;
        this.TB_SPECIAL_INST = TB_SPECIAL_INST;
        this.TB_CONTACT_MOBILE = TB_CONTACT_MOBILE;
        this.TB_FULL_ADDRESS = TB_FULL_ADDRESS;
        this.TB_CUSTID = TB_CUSTID;
        this.TB_ID = TB_ID;
    }

    public String getTB_FULL_NAME() {
        return TB_FULL_NAME;
    }

    public void setTB_FULL_NAME(String TB_FULL_NAME) {
        this.TB_FULL_NAME = TB_FULL_NAME;
    }

    public String getTB_TYPE() {
        return TB_TYPE;
    }

    public void setTB_TYPE(String TB_TYPE) {
        this.TB_TYPE = TB_TYPE;
    }

    public String getTB_AREAID() {
        return TB_AREAID;
    }

    /**
     * The area ID and AREANAME are stored separately; setting one neither looks up nor changes the
     * other, so both must be updated together to stay consistent.
     */
    public void setTB_AREAID(String TB_AREAID) {
        this.TB_AREAID = TB_AREAID;
    }

    public String getAREANAME() {
        return AREANAME;
    }

    public void setAREANAME(String AREANAME) {
        this.AREANAME = AREANAME;
    }

    public String getTB_BLOCK() {
        return TB_BLOCK;
    }

    public void setTB_BLOCK(String TB_BLOCK) {
        this.TB_BLOCK = TB_BLOCK;
    }

    public String getTB_STREET() {
        return TB_STREET;
    }

    public void setTB_STREET(String TB_STREET) {
        this.TB_STREET = TB_STREET;
    }

    public String getTB_AVENUE() {
        return TB_AVENUE;
    }

    public void setTB_AVENUE(String TB_AVENUE) {
        this.TB_AVENUE = TB_AVENUE;
    }

    public String getTB_HOUSE() {
        return TB_HOUSE;
    }

    /**
     * House, avenue, block and street are separate parts with no format check here.
     */
    public void setTB_HOUSE(String TB_HOUSE) {
        this.TB_HOUSE = TB_HOUSE;
    }

    public String getTB_OTHER1() {
        return TB_OTHER1;
    }

    public void setTB_OTHER1(String TB_OTHER1) {
        this.TB_OTHER1 = TB_OTHER1;
    }

    public String getTB_OTHER2() {
        return TB_OTHER2;
    }

    public void setTB_OTHER2(String TB_OTHER2) {
        this.TB_OTHER2 = TB_OTHER2;
    }

    public String getTB_SPECIAL_INST() {
        return TB_SPECIAL_INST;
    }

    public void setTB_SPECIAL_INST(String TB_SPECIAL_INST) {
        this.TB_SPECIAL_INST = TB_SPECIAL_INST;
    }

    public String getTB_CONTACT_MOBILE() {
        return TB_CONTACT_MOBILE;
    }

    public void setTB_CONTACT_MOBILE(String TB_CONTACT_MOBILE) {
        this.TB_CONTACT_MOBILE = TB_CONTACT_MOBILE;
    }

    public String getTB_FULL_ADDRESS() {
        return TB_FULL_ADDRESS;
    }

    /**
     * This string is not built from block, street, avenue and house. Editing those parts leaves it
     * as it was, so it must be set explicitly to reflect them.
     */
    public void setTB_FULL_ADDRESS(String TB_FULL_ADDRESS) {
        this.TB_FULL_ADDRESS = TB_FULL_ADDRESS;
    }

    public String getTB_CUSTID() {
        return TB_CUSTID;
    }

    /**
     * Stored as given; no check ties it to any other field.
     */
    public void setTB_CUSTID(String TB_CUSTID) {
        this.TB_CUSTID = TB_CUSTID;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }
}
