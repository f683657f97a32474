/*
 * Profile list row holder that puts the user's first and last name, joined by one space, into a
 * single text view.
 */
package com.vellefen.eresept.adapter.viewholder.profile;

import com.vellefen.eresept.adapter.viewholder.ProfileViewHolder;
import com.vellefen.eresept.databinding.ItemProfileLogoutBinding;
import com.vellefen.eresept.model.User;

import io.realm.RealmObject;

public class LogoutViewHolder extends ProfileViewHolder {
    ItemProfileLogoutBinding binding;

    public LogoutViewHolder(ItemProfileLogoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void update(User user) {
        // An invalid user, such as one already deleted from Realm, is skipped, and the row keeps
        // whatever text it showed before.
        if(RealmObject.isValid(user)) {
            binding.tvUserFullName.setText(String.format("%s %s", user.getFirstName(), user.getLastName()));
        }
    }
}
