/*
 * Mutable holder of a game's payment request: every field is a String set through a plain setter,
 * with no checks or conversion. PayProduct reads productId, channel, gamecno and the role and
 * server fields directly, and serializes the whole object with Gson as its extra data, so any
 * field added here is sent there too.
 */
package com.obmetro.sdk.entity;

/**
 * One payment as the game asks for it; the pay screen makes a PayProduct of it.
 */
public class OkPayEntity {
    public String productId;
    public String uid;
    public String roleId;
    public String roleName;
    public String vipLevel;
    public String serverId;
    public String serverName;
    public String roleLevel;
    public String balance;
    public String currency;
    public String gamecno;
    /**
     * PayProduct returns this value as the pay type.
     */
    public String channel;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGamecno(String gamecno) {
        this.gamecno = gamecno;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
