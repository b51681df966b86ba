package com.obmetro.sdk.model;

import com.google.gson.Gson;
import com.obmetro.sdk.entity.OkPayEntity;

/**
 * What an order is placed for: the game's payment, paid through its channel (the pay type).
 * The game's other fields (uid, vip level, balance, currency) go along as the extra data.
 */
public class PayProduct {
    private final OkPayEntity entity;

    public PayProduct(OkPayEntity entity) {
        this.entity = entity;
    }

    public String getProductId() {
        return entity.productId;
    }

    /**
     * The game gives no product name: none is sent, and the server names the product.
     */
    public String getProductName() {
        return null;
    }

    public String getPayType() {
        return entity.channel;
    }

    public String getGameCno() {
        return entity.gamecno;
    }

    public String getRoleId() {
        return entity.roleId;
    }

    public String getRoleName() {
        return entity.roleName;
    }

    public String getRoleLevel() {
        return entity.roleLevel;
    }

    public String getServerId() {
        return entity.serverId;
    }

    public String getServerName() {
        return entity.serverName;
    }

    public String getExtraData() {
        return new Gson().toJson(entity);
    }
}
