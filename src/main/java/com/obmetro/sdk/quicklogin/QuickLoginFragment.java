/*
 * Drives the first login screen from a fragment-scoped QuickLoginViewModel and a QuickLoginView.
 * selectedAccount decides the mode: getCurrentState maps it to a state and applyState shows the
 * matching group, so select keeps the field, the account input and the groups in step. The account
 * list sits in a RecyclerView added in code and is watched through AccountListObserver. login
 * sends a token login for the selected account, or a phone-and-code login otherwise. Static
 * accessors expose the package-private state to other classes.
 */
package com.obmetro.sdk.quicklogin;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.package_.account.AccountAdapter;
import com.obmetro.sdk.data.AccountInfo;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.init.ProtocolFragment;
import com.obmetro.sdk.login.LoginFragment;
import com.obmetro.sdk.ui.QuickLoginView;
import com.obmetro.sdk.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The first login screen: a saved account logs in with its token, or a phone number with its
 * code. It links to account login and to the protocol and policy pages.
 */
public class QuickLoginFragment extends Fragment {
    public static final int STATE_ACCOUNT = 0;
    public static final int STATE_PHONE = 1;

    /**
     * Final, so setAccounts changes its contents in place instead of replacing it; the adapter is
     * built once from this same reference.
     */
    final List<AccountInfo> accounts = new ArrayList<AccountInfo>();
    AccountAdapter adapter;
    /**
     * Null means no saved account is chosen, which puts the screen in phone mode.
     */
    AccountInfo selectedAccount;
    QuickLoginView loginView;
    QuickLoginViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "bok_fragment_quick_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loginView = new QuickLoginView(view);
        // Scoped to this fragment, so each view creation while the fragment lives gets the same
        // view model and its LiveData values.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(QuickLoginViewModel.class);
        adapter = new AccountAdapter(accounts);
        adapter.setListener(new AccountAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                select(accounts.get(position));
            }

            @Override
            public void onDeleteClick(View view, int position) {
                AccountInfo account = accounts.get(position);
                // Matching is by account name, not identity; deleting the chosen account first
                // clears the selection, so the screen falls back to phone mode before the view
                // model removes it.
                if (selectedAccount != null && selectedAccount.getAccountName().equals(account.getAccountName())) {
                    select(null);
                }
                viewModel.deleteAccount(account.getAccountName());
            }
        });
        // The list is created in code and placed inside the layout's accountList container rather
        // than inflated.
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        loginView.accountList.addView(list);

        // remember and phone each feed two observers.
        viewModel.accounts.observe(getViewLifecycleOwner(), new AccountListObserver(this));
        viewModel.remember.observe(getViewLifecycleOwner(), new CheckedStateObserver(this));
        viewModel.remember.observe(getViewLifecycleOwner(), new AgreementCheckObserver(null, loginView));
        viewModel.phone.observe(getViewLifecycleOwner(), new SetTextObserver(null, loginView));
        viewModel.phone.observe(getViewLifecycleOwner(), new SetTextIfNotEmptyObserver(null, loginView));
        loginView.agreementCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));
        loginView.loginButton.setOnClickListener(new LoginClickListener(this));
        loginView.usePhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(null);
            }
        });
        loginView.accountLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BOkBaseActivity) getActivity()).showFragment(new LoginFragment());
            }
        });
        loginView.protocolLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BOkBaseActivity) getActivity()).showFragment(ProtocolFragment.newInstance(ProtocolFragment.TYPE_PROTOCOL));
            }
        });
        loginView.policyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BOkBaseActivity) getActivity()).showFragment(ProtocolFragment.newInstance(ProtocolFragment.TYPE_POLICY));
            }
        });
        // Sets the groups from the current selection; on a fresh fragment selectedAccount is null,
        // so the phone group shows.
        applyState(this, getCurrentState(this));
    }

    /**
     * Single path for changing the selection: it updates the field, puts the name or an empty
     * string into the account input, and reapplies the state.
     */
    private void select(AccountInfo account) {
        selectedAccount = account;
        loginView.accountInput.setText(account == null ? "" : account.getAccountName());
        applyState(this, getCurrentState(this));
    }

    /**
     * Replaces the contents but keeps the list object; a null list leaves it empty. Notifying the
     * adapter is left to the caller.
     */
    public static void setAccounts(QuickLoginFragment fragment, List<AccountInfo> list) {
        fragment.accounts.clear();
        if (list != null) {
            fragment.accounts.addAll(list);
        }
    }

    public static AccountAdapter getAdapter(QuickLoginFragment fragment) {
        return fragment.adapter;
    }

    public static AccountInfo getSelectedAccount(QuickLoginFragment fragment) {
        return fragment.selectedAccount;
    }

    /**
     * Sets only the field; unlike select it touches neither the input nor the visible groups.
     */
    public static void setSelectedAccount(QuickLoginFragment fragment, AccountInfo account) {
        fragment.selectedAccount = account;
    }

    public static TextView getAccountInput(QuickLoginFragment fragment) {
        return fragment.loginView.accountInput;
    }

    /**
     * A selected account logs in with its token; with none, the phone and code are asked for.
     */
    public static int getCurrentState(QuickLoginFragment fragment) {
        return fragment.selectedAccount != null ? STATE_ACCOUNT : STATE_PHONE;
    }

    /**
     * Each group shows only for its own state; a value other than the two constants hides both.
     */
    public static void applyState(QuickLoginFragment fragment, int state) {
        fragment.loginView.accountGroup.setVisibility(state == STATE_ACCOUNT ? View.VISIBLE : View.GONE);
        fragment.loginView.phoneGroup.setVisibility(state == STATE_PHONE ? View.VISIBLE : View.GONE);
    }

    public static QuickLoginViewModel getViewModel(QuickLoginFragment fragment) {
        return fragment.viewModel;
    }

    public static QuickLoginView getLoginView(QuickLoginFragment fragment) {
        return fragment.loginView;
    }

    /**
     * Needs a BOkBaseActivity host; both branches hand the answer to that activity's
     * LoginCallback.
     */
    public static void login(QuickLoginFragment fragment) {
        BOkBaseActivity activity = (BOkBaseActivity) fragment.getActivity();
        AccountInfo account = fragment.selectedAccount;
        if (account != null) {
            // Token login uses the saved account's name and token, not anything typed.
            new TokenLoginRequest(activity, account.getAccountName(), account.getToken())
                    .send(ResponseLoginData.class, new BOkBaseActivity.LoginCallback(activity));
        } else {
            String phone = fragment.loginView.phoneInput.getText().toString();
            // The phone is stored in the view model before the request, so it is kept whether or
            // not the login succeeds.
            fragment.viewModel.setPhone(phone);
            new FreeLoginRequest(activity, phone, fragment.loginView.codeInput.getText().toString())
                    .send(ResponseLoginData.class, new BOkBaseActivity.LoginCallback(activity));
        }
    }
}
