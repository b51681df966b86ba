/*
 * Shows a list of AccountInfo entries as RecyclerView rows, each built from a layout whose id is
 * looked up by name through ResourceHelper and held in an AccountViewHolder. Each row shows the
 * account name and a type label. Type 1 and type 2 each have their own label, and every other type
 * value gets the visitor label. Taps on the name or on the delete button are passed, with the row
 * position, to the OnItemActionListener given to setListener. When no listener is set, taps do
 * nothing.
 */
package com.obmetro.package_.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.data.AccountInfo;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {

    /**
     * The list passed to the constructor is kept by reference, so getItemCount and binding always
     * read its current contents.
     */
    public final List<AccountInfo> accounts;
    public OnItemActionListener listener;

    public AccountAdapter(List<AccountInfo> list) {
        accounts = list;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceHelper.getLayoutId(parent.getContext(), "bok_adapter_item_account"), parent, false));
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        AccountInfo info = accounts.get(position);
        // For example, type 0 or type 5 matches neither branch below and keeps the visitor label.
        int type = info.getType();

        //游客
        String desc = ResourceHelper.getString(context, "bok_string_account_type_visitor_text");
        //普通玩家
        if (type == 1) {
            desc = ResourceHelper.getString(context, "bok_string_account_type_normal_text");
        }
        //手机玩家
        else if (type == 2) {
            desc = ResourceHelper.getString(context, "bok_string_account_type_phone_text");
        }

        holder.descView.setText(desc);
        holder.nameView.setText(info.getAccountName());
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(v, position);
                }
            }
        });
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {

        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }
}
