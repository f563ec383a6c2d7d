/*
 * Holds one viewing-appointment request as strings: house id and type, the contact's name, phone
 * number and sex, and a message. The constructor sets every field once and each field has only a
 * getter, so an instance never changes after creation.
 */
package com.fendafen.android.hlw.dataprocessor;

public class AppointmentParam {

    private String houseId;
    private String houseType;
    private String name;
    private String phoneNo;
    private String sex;
    private String message;

    public AppointmentParam(String houseId, String houseType, String name, String phoneNo, String sex, String message) {
        this.houseId = houseId;
        this.houseType = houseType;
        this.name = name;
        this.phoneNo = phoneNo;
        this.sex = sex;
        this.message = message;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSex() {
        return sex;
    }

    public String getMessage() {
        return message;
    }
}
