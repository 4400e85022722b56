// Stand-in for an Account Kit account (phone login).
package com.facebook.accountkit;

public class Account {
    private final String id;
    private final String phoneNumber;

    Account(String id, String phoneNumber) {
        this.id = id;
        this.phoneNumber = phoneNumber;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
