/*
 * Keeps the quick login screen in step with the saved account list: it stores the list on the
 * fragment, refreshes the adapter, chooses or restores the account shown in the input, and
 * reapplies the current state.
 */
package com.obmetro.sdk.quicklogin;

import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.obmetro.sdk.data.AccountInfo;

import java.util.Iterator;
import java.util.List;

public class AccountListObserver implements Observer<List<AccountInfo>> {
    public final QuickLoginFragment owner;

    public AccountListObserver(QuickLoginFragment owner) {
        this.owner = owner;
    }

    public void onChanged(List<AccountInfo> accounts) {
        // The list is stored and the adapter refreshed before the empty check, so a null or empty
        // list still reaches the adapter, but then nothing is selected and the state is not
        // reapplied.
        QuickLoginFragment.setAccounts(this.owner, accounts);
        if (QuickLoginFragment.getAdapter(this.owner) != null) {
            QuickLoginFragment.getAdapter(this.owner).notifyDataSetChanged();
        }
        if (accounts == null || accounts.size() == 0) {
            return;
        }
        if (QuickLoginFragment.getSelectedAccount(this.owner) == null && TextUtils.isEmpty(QuickLoginFragment.getAccountInput(this.owner).getText().toString())) {
            // Nothing selected or typed yet: pick the first account with status 1
            Iterator<AccountInfo> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                AccountInfo account = iterator.next();
                // For accounts with statuses 0, 1, 1 the second account is chosen and its name
                // fills the input.
                if (account.getStatus() == 1) {
                    QuickLoginFragment.setSelectedAccount(this.owner, account);
                    QuickLoginFragment.getAccountInput(this.owner).setText(account.getAccountName());
                    break;
                }
            }
        } else if (QuickLoginFragment.getSelectedAccount(this.owner) != null) {
            QuickLoginFragment.getAccountInput(this.owner).setText(QuickLoginFragment.getSelectedAccount(this.owner).getAccountName());
        }
        QuickLoginFragment.applyState(this.owner, QuickLoginFragment.getCurrentState(this.owner));

    }
}
