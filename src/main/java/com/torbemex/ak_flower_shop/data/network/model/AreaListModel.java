/*
 * Holds one area entry as four strings, pairing a city name and ID with an area name and ID. It is
 * Serializable, and because no serialVersionUID is declared, Java derives one from the class
 * shape, so adding or renaming a field changes it.
 */
package com.torbemex.ak_flower_shop.data.network.model;

import java.io.Serializable;

public class AreaListModel implements Serializable {

    String CITYNAME,CITYID,AREANAME,AREAID;

    /**
     * Arguments are stored in the order city name, city ID, area name, area ID. All four are
     * String, so swapped arguments still compile.
     */
    public AreaListModel(String CITYNAME, String CITYID, String AREANAME, String AREAID) {
        this.CITYNAME = CITYNAME;
        this.CITYID = CITYID;
        this.AREANAME = AREANAME;
        this.AREAID = AREAID;
    }

    public String getCITYNAME() {
        return CITYNAME;
    }

    public void setCITYNAME(String CITYNAME) {
        this.CITYNAME = CITYNAME;
    }

    public String getCITYID() {
        return CITYID;
    }

    public void setCITYID(String CITYID) {
        this.CITYID = CITYID;
    }

    public String getAREANAME() {
        return AREANAME;
    }

    public void setAREANAME(String AREANAME) {
        this.AREANAME = AREANAME;
    }

    public String getAREAID() {
        return AREAID;
    }

    public void setAREAID(String AREAID) {
        this.AREAID = AREAID;
    }
}
