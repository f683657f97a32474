/*
 * Builds the profile screen rows from the profile_titles string array, where each row reads the
 * title at its own position. Position 0 is the logout row, position 1 is the membership row, the
 * last position is the push notification toggle, and every other position is a plain item.
 * isMember decides what the membership row shows and whether item row 3 is enabled, and the push
 * row reads its current state from the Settings singleton each time it is bound.
 */
package com.vellefen.eresept.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellefen.eresept.R;
import com.vellefen.eresept.adapter.viewholder.ProfileViewHolder;
import com.vellefen.eresept.adapter.viewholder.profile.LogoutViewHolder;
import com.vellefen.eresept.adapter.viewholder.profile.ProfileItemViewHolder;
import com.vellefen.eresept.adapter.viewholder.profile.ProfilePushViewHolder;
import com.vellefen.eresept.databinding.ItemProfileItemBinding;
import com.vellefen.eresept.databinding.ItemProfileLogoutBinding;
import com.vellefen.eresept.databinding.ItemProfileMembershipBinding;
import com.vellefen.eresept.databinding.ItemProfilePushNotificationsBinding;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.model.User;
import com.vellefen.eresept.singleton.Settings;

import io.realm.RealmObject;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileViewHolder> {
    private User user;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private String[] titles;

    public ProfileAdapter(Context context, User user, OnItemClickListener onItemClickListener) {
        this.user = user;
        this.inflater = LayoutInflater.from(context);
        this.titles = context.getResources().getStringArray(R.array.profile_titles);
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ProfileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case R.layout.item_profile_membership:
                ItemProfileMembershipBinding membershipBinding = ItemProfileMembershipBinding.inflate(inflater, viewGroup, false);

                // The membership row uses the base holder, which onBindViewHolder reaches in its
                // else branch.
                return new ProfileViewHolder(membershipBinding.getRoot());

            case R.layout.item_profile_item:
                ItemProfileItemBinding profileBinding = ItemProfileItemBinding.inflate(inflater, viewGroup, false);

                return new ProfileItemViewHolder(profileBinding, onItemClickListener);

            case R.layout.item_profile_push_notifications:
                ItemProfilePushNotificationsBinding pushBinding = ItemProfilePushNotificationsBinding.inflate(inflater, viewGroup, false);

                return new ProfilePushViewHolder(pushBinding, onItemClickListener);

            case R.layout.item_profile_logout:
                ItemProfileLogoutBinding logoutBinding = ItemProfileLogoutBinding.inflate(inflater, viewGroup, false);

                return new LogoutViewHolder(logoutBinding);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileViewHolder viewHolder, int i) {
        if (viewHolder instanceof ProfileItemViewHolder) {
            ProfileItemViewHolder holder = (ProfileItemViewHolder) viewHolder;

            // True for every item row except row 3 when the user is not a member: for a non-member
            // at i = 3, false || false gives false.
            holder.update(titles[i], isMember() || i != 3);
        } else if (viewHolder instanceof ProfilePushViewHolder) {
            ProfilePushViewHolder holder = (ProfilePushViewHolder) viewHolder;

            // The setting is read at bind time, so rebinding the row shows any change to it.
            holder.update(titles[i], Settings.getInstance().isPushNotificationsEnabled());
        } else if (viewHolder instanceof LogoutViewHolder) {
            LogoutViewHolder holder = (LogoutViewHolder) viewHolder;

            holder.update(user);
        } else {
            // Reached only by the membership row, which shows the membership state.
            viewHolder.update(isMember());
        }
    }

    /**
     * Positions 0 and 1 are checked before the last-row test, so with only two titles there is no
     * push row and position 1 stays the membership row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.item_profile_logout;
        } else if (position == 1) {
            return R.layout.item_profile_membership;
        } else if (getItemCount() - 1 == position) {
            return R.layout.item_profile_push_notifications;
        } else {
            return R.layout.item_profile_item;
        }
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * Does not notify the RecyclerView; rows update only when they are next bound.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Validity is checked first, so a deleted user or one from a closed Realm counts as a
     * non-member, and isMembership is called only on a usable object.
     */
    private boolean isMember() {
        return RealmObject.isValid(user) && user.isMembership();
    }
}
