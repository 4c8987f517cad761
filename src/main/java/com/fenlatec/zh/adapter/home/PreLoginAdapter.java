/*
 * Feeds a RecyclerView an effectively endless run of items that cycle through three fixed
 * pictures.
 */
package com.fenlatec.zh.adapter.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.zh.mjb.R;

/**
 * The endless picture wall of the pre-login screen: the same pictures repeat without end.
 */
public class PreLoginAdapter extends RecyclerView.Adapter<PreLoginAdapter.Holder> {
    /**
     * The order here is the order in which the pictures repeat.
     */
    private static final int[] PICTURES = {R.drawable.pre_login_1, R.drawable.pre_login_2, R.drawable.pre_login_3};

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pre_login, parent, false));
    }

    /**
     * The picture is position modulo the array length. For example, position 7 gives 7 % 3 = 1,
     * the second picture, and position 9 wraps back to the first.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(PICTURES[position % PICTURES.length]);
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE items make the list practically endless without holding any data.
        return Integer.MAX_VALUE;
    }
}
