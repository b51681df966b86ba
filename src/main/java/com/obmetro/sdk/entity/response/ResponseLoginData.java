package com.obmetro.sdk.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a login: what the game gets (uid, time, vsign, age) and what the device
 * keeps for quick login (username, token, type).
 */
public class ResponseLoginData {
    @SerializedName("uid")
    public String uid;
    @SerializedName("time")
    public String time;
    @SerializedName("vsign")
    public String vsign;
    @SerializedName("age")
    public int age;
    @SerializedName("username")
    public String username;
    @SerializedName("token")
    public String token;
    @SerializedName("type")
    public int type;

    public String getUid() {
        return uid;
    }

    public String getTime() {
        return time;
    }

    public String getVsign() {
        return vsign;
    }

    public int getAge() {
        return age;
    }
}
