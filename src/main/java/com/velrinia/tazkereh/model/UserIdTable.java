package com.velrinia.tazkereh.model;

/**
 * One row of the myUser table: user id, name, phone ("0" for a guest) and token.
 */
public class UserIdTable {

    private String id;
    private String name;
    private String phone;
    private String pinCode;

    public UserIdTable(String id, String name, String phone, String pinCode) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.pinCode = pinCode;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
