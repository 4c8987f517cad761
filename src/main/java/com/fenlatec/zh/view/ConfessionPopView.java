/*
 * Centered popup that shows the gold cost of a confession and two avatars: the other user's on the
 * left and the current user's on the right, taken from UserManager. Both avatar paths are appended
 * to the same fixed image host, with a round placeholder shown while loading. The only action
 * wired here is the cancel view, which dismisses the popup.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ConfessionPopView extends CenterPopupView {
    private int mGlod;
    private TextView tv_desc;
    private int userId;
    private Context mContext;
    private String userAvater;
    private RoundedImageView iv_avater1, iv_avater2;

    public ConfessionPopView(Context context, int gold, int user_id, String userAvater) {
        super(context);
        this.mGlod = gold;
        this.userId = user_id;
        this.userAvater = userAvater;
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cencle).setOnClickListener(view -> {
            dismiss();
        });
        tv_desc = findViewById(R.id.tv_desc);
        // The cost passed to the constructor is shown as is; for example, gold 100 yields the text
        // with 100 between the two phrases.
        tv_desc.setText("所需" + mGlod + "金币，即可告白");

        iv_avater1 = findViewById(R.id.iv_avater1);
        iv_avater2 = findViewById(R.id.iv_avater2);
        Glide.with(mContext).load("http://chat-images.example" + userAvater).placeholder(R.mipmap.default_round_logo).into(iv_avater1);
        Glide.with(mContext).load("http://chat-images.example" + UserManager.get().getIcon()).placeholder(R.mipmap.default_round_logo).into(iv_avater2);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_confession_pop;
    }
}
