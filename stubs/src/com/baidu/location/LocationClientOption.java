// Stand-in for the Baidu SDK class LocationClientOption: the options a LocationClient runs with.
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    String addrType = "no";
    int scanSpan;
    boolean openGps;
    String prodName;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
