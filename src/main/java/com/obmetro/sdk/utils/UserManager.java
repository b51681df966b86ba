package com.obmetro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmetro.sdk.data.AccountInfo;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The signed-in user, and the accounts saved on this device for quick login (newest first).
 */
public class UserManager {
    private static UserManager instance;
    private static final Gson GSON = new Gson();
    private UserInfo currentUser;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    /**
     * The SDK's own settings on this device.
     */
    public SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("bok_user", Context.MODE_PRIVATE);
    }

    /**
     * The logged-in account becomes the current user and is saved first, with status 1.
     */
    public void login(Context context, ResponseLoginData data) {
        currentUser = new UserInfo(data.getUid(), data.username);
        List<AccountInfo> accounts = accountsWithout(context, data.username);
        accounts.add(0, new AccountInfo(data.username, data.token, data.type, 1));
        saveAccounts(context, accounts);
    }

    /**
     * No user is current any more, and the saved account is kept with status 0.
     */
    public void logout(Context context) {
        if (currentUser != null) {
            List<AccountInfo> accounts = getAccounts(context);
            for (AccountInfo account : accounts) {
                if (account.getAccountName().equals(currentUser.getUsername())) {
                    account.status = 0;
                }
            }
            saveAccounts(context, accounts);
        }
        currentUser = null;
    }

    public List<AccountInfo> getAccounts(Context context) {
        List<AccountInfo> accounts = GSON.fromJson(prefs(context).getString("accounts", "[]"),
                new TypeToken<List<AccountInfo>>() {}.getType());
        return new ArrayList<AccountInfo>(accounts);
    }

    /**
     * Deletes the saved account of that name; returns the accounts left.
     */
    public List<AccountInfo> removeAccount(Context context, String accountName) {
        List<AccountInfo> accounts = accountsWithout(context, accountName);
        saveAccounts(context, accounts);
        return accounts;
    }

    private List<AccountInfo> accountsWithout(Context context, String accountName) {
        List<AccountInfo> accounts = getAccounts(context);
        Iterator<AccountInfo> iterator = accounts.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getAccountName().equals(accountName)) {
                iterator.remove();
            }
        }
        return accounts;
    }

    private void saveAccounts(Context context, List<AccountInfo> accounts) {
        prefs(context).edit().putString("accounts", GSON.toJson(accounts)).apply();
    }
}
