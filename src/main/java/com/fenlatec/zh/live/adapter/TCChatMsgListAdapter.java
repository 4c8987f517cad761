/*
 * Renders a caller-owned list of chat entities into a ListView, one TextView per row, reusing
 * recycled row views. The caller changes the list and then calls notifyDataSetChanged, which also
 * scrolls to the last row.
 */
package com.fenlatec.zh.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.live.bean.msg.TCChatEntity;

import java.util.ArrayList;

/** Chat lines of a live room ("name：text", system tips in yellow); keeps the newest line in view. */
public class TCChatMsgListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ListView mListView;
    private final ArrayList<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with its entry when lines are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_chat, parent, false);
        }
        TCChatEntity entity = mList.get(position);
        TextView text = convertView.findViewById(R.id.tv_chat_msg);
        // Type 4 rows show the bare content in the tip colour, with no sender prefix.
        if (entity.getType() == 4) {
            text.setTextColor(Color.parseColor("#FFE08A"));
            text.setText(entity.getContent());
        } else {
            text.setTextColor(Color.WHITE);
            // A full-width colon separates the sender name from the text.
            text.setText(entity.getSenderName() + "：" + entity.getContent());
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Selecting the last index scrolls the ListView to the newest line. With an empty list
        // this passes -1.
        mListView.setSelection(getCount() - 1);
    }
}
