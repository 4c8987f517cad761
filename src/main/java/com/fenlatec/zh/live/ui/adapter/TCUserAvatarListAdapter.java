/*
 * Keeps the viewer avatar list behind a RecyclerView. addItem puts a new user at the top and
 * removeItem takes one out by id. Each sends the matching notifyItem call, so only that row
 * changes. Both find rows with indexOf's linear scan over user ids. onBindViewHolder loads each
 * avatar with Glide.
 */
package com.fenlatec.zh.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.TCSimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

/** Avatars of a room's viewers, newest first; the anchor and users already shown are not added. */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarHolder> {
    private final Context mContext;
    /**
     * User id that is never shown in the list.
     */
    private final String mPusherId;
    private final List<TCSimpleUserInfo> mUsers = new ArrayList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        mContext = context;
        mPusherId = pusherId;
    }

    /** false when the user is the anchor or already in the list. */
    public boolean addItem(TCSimpleUserInfo userInfo) {
        // Example: with the list [B, A], adding C gives [C, B, A] and returns true, while adding A
        // again returns false and changes nothing. A null id is rejected here, so every stored
        // userid is non-null when indexOf compares it.
        if (userInfo.userid == null || userInfo.userid.equals(mPusherId) || indexOf(userInfo.userid) >= 0) {
            return false;
        }
        mUsers.add(0, userInfo);
        notifyItemInserted(0);
        return true;
    }

    public void removeItem(String userId) {
        // Ids that are not in the list are ignored.
        int i = indexOf(userId);
        if (i >= 0) {
            mUsers.remove(i);
            notifyItemRemoved(i);
        }
    }

    private int indexOf(String userId) {
        for (int i = 0; i < mUsers.size(); i++) {
            if (mUsers.get(i).userid.equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        // The placeholder is shown while the avatar image loads.
        Glide.with(mContext).load(mUsers.get(position).avatar).placeholder(R.mipmap.default_round_logo).into(holder.avatar);
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        AvatarHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
