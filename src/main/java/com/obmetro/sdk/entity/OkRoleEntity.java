/*
 * Mutable holder of a game role's data: every field is a String set through a plain setter, with
 * no checks or conversion, so values such as level, power and balance are kept exactly as the
 * caller formats them.
 */
package com.obmetro.sdk.entity;

/**
 * A role's data as the game reports it; every field is sent to the server.
 */
public class OkRoleEntity {
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String roleLevel;
    public String vipLevel;
    public String userId;
    public String power;
    public String currency;
    public String balance;
    /**
     * Stored as text like the other fields; its format is whatever the caller passes in.
     */
    public String roleCreateTime;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
