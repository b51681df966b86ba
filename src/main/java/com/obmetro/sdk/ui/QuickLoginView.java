/*
 * Resolves twelve views of the quick login layout through ResourceHelper.findView, which looks
 * each id name up in the root's package, and keeps them in final fields. They form an account part
 * (input, group, list), a phone part (group, number, code), the agreement box, three buttons and
 * two links to the protocol and policy pages.
 */
package com.obmetro.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obmetro.sdk.utils.ResourceHelper;

/**
 * The views of the quick login screen: a saved account, or a phone number and its code.
 */
public class QuickLoginView {
    public final EditText accountInput;
    /**
     * The groups stay plain Views, which is all that showing or hiding a whole part takes.
     */
    public final View accountGroup;
    /**
     * Cast to ViewGroup so callers can add and remove rows of saved accounts.
     */
    public final ViewGroup accountList;
    public final View phoneGroup;
    public final EditText phoneInput;
    public final EditText codeInput;
    public final CheckBox agreementCheckBox;
    public final Button usePhoneButton;
    public final Button loginButton;
    public final Button accountLoginButton;
    /**
     * Only the click matters for the links, so any clickable view type in the layout will do.
     */
    public final View protocolLink;
    public final View policyLink;

    public QuickLoginView(View root) {
        // A name the layout lacks gives no view, and the field is then null or the cast fails, so
        // names must match the layout.
        accountInput = (EditText) ResourceHelper.findView(root, "id_bok_quick_account");
        accountGroup = ResourceHelper.findView(root, "id_bok_quick_account_group");
        accountList = (ViewGroup) ResourceHelper.findView(root, "id_bok_quick_account_list");
        phoneGroup = ResourceHelper.findView(root, "id_bok_quick_phone_group");
        phoneInput = (EditText) ResourceHelper.findView(root, "id_bok_quick_phone");
        codeInput = (EditText) ResourceHelper.findView(root, "id_bok_quick_code");
        agreementCheckBox = (CheckBox) ResourceHelper.findView(root, "id_bok_quick_agreement");
        usePhoneButton = (Button) ResourceHelper.findView(root, "id_bok_quick_use_phone");
        loginButton = (Button) ResourceHelper.findView(root, "id_bok_quick_login");
        accountLoginButton = (Button) ResourceHelper.findView(root, "id_bok_quick_account_login");
        protocolLink = ResourceHelper.findView(root, "id_bok_quick_protocol");
        policyLink = ResourceHelper.findView(root, "id_bok_quick_policy");
    }
}
