package com.obmetro.sdk.data;

/**
 * An account saved on this device for quick login. type: 1 normal, 2 phone, else visitor;
 * status: 1 can log in with its token, 0 logged out.
 */
public class AccountInfo {
    public String accountName;
    public String token;
    public int type;
    public int status;

    public AccountInfo(String accountName, String token, int type, int status) {
        this.accountName = accountName;
        this.token = token;
        this.type = type;
        this.status = status;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
