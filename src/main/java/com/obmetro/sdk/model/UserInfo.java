package com.obmetro.sdk.model;

/**
 * The signed-in user: rid is the account id.
 */
public class UserInfo {
    private final String rid;
    private final String username;

    public UserInfo(String rid, String username) {
        this.rid = rid;
        this.username = username;
    }

    public String getRid() {
        return rid;
    }

    public String getUsername() {
        return username;
    }
}
