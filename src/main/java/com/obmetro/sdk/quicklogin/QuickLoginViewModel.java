/*
 * Loads three LiveData values when constructed and, in each setter, writes the change to storage
 * before publishing it. All three come from the same "bok_user" preferences that UserManager.prefs
 * returns, so the "agreement" and "phone" keys sit beside UserManager's "accounts" JSON. Deleting
 * an account lets UserManager rewrite that JSON and publishes the list it returns.
 */
package com.obmetro.sdk.quicklogin;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.SharedPreferences;

import com.obmetro.sdk.data.AccountInfo;
import com.obmetro.sdk.utils.UserManager;

import java.util.List;

/**
 * The quick login screen's state, kept on the device: the saved accounts, the agreement box and
 * the last phone number.
 */
public class QuickLoginViewModel extends AndroidViewModel {
    /**
     * Starts as UserManager's stored list, newest account first; it is only replaced as a whole,
     * never changed in place.
     */
    public final MutableLiveData<List<AccountInfo>> accounts = new MutableLiveData<List<AccountInfo>>();
    public final MutableLiveData<Boolean> remember = new MutableLiveData<Boolean>();
    public final MutableLiveData<String> phone = new MutableLiveData<String>();

    public QuickLoginViewModel(Application application) {
        super(application);
        accounts.setValue(UserManager.getInstance().getAccounts(application));
        // Unchecked when the key was never written.
        remember.setValue(prefs().getBoolean("agreement", false));
        phone.setValue(prefs().getString("phone", null));
    }

    private SharedPreferences prefs() {
        return UserManager.getInstance().prefs(getApplication());
    }

    public void setRemember(boolean checked) {
        // apply() writes in the background, so observers get the new value at once, before the
        // disk write ends; setValue requires the main thread.
        prefs().edit().putBoolean("agreement", checked).apply();
        remember.setValue(checked);
    }

    public void setPhone(String number) {
        prefs().edit().putString("phone", number).apply();
        phone.setValue(number);
    }

    public void deleteAccount(String accountName) {
        // Publishing the returned list keeps the LiveData equal to what was just saved.
        accounts.setValue(UserManager.getInstance().removeAccount(getApplication(), accountName));
    }
}
