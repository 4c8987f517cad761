/*
 * Centered popup that shows two avatars side by side and an intimacy value rounded to one decimal
 * place. The left avatar is the logo passed in, and the right one is the current user's icon path
 * appended to a fixed image host. The 0.5 threshold decides whether both marker images show the
 * open drawable or the lock image. The one-argument constructor leaves sweet at 0.0 and the logo
 * null, so that popup shows the lock images and a value of 0.0.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.login.UserInfo;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;

public class ChatSweetDialogPopup extends CenterPopupView {
    private RoundedImageView leftLogo;
    private RoundedImageView rightLogo;
    private TextView tvSweet;
    private String userAvater;
    private double sweet;
    public ChatSweetDialogPopup(Context context) {
        super(context);
    }

    public ChatSweetDialogPopup(Context context,double sweet,String logo) {
        super(context);
        this.userAvater = logo;
        this.sweet = sweet;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(view -> {
            dismiss();
        });

        leftLogo = findViewById(R.id.iv_left_logo);
        rightLogo = findViewById(R.id.iv_right_logo);
        tvSweet = findViewById(R.id.tv_sweet_value);

        Glide.with(this).load(userAvater).placeholder(R.mipmap.default_round_logo).into(leftLogo);
        Glide.with(this).load("http://chat-images.example" + UserInfo.getUserInfo().getIcon())
                .placeholder(R.mipmap.default_round_logo).into(rightLogo);

        ImageView iv1 = findViewById(R.id.iv_open1);
        ImageView iv2 = findViewById(R.id.iv_open2);
        // Exactly 0.5 already counts as unlocked.
        if (sweet >= 0.5){
            iv1.setImageResource(R.drawable.open_iv);
            iv2.setImageResource(R.drawable.open_iv);
        } else {
            iv1.setImageResource(R.mipmap.lock_iv);
            iv2.setImageResource(R.mipmap.lock_iv);
        }

        // BigDecimal(double) takes the exact binary value, and HALF_UP at scale 1 then rounds it;
        // for example, 0.25 is exact in binary and becomes 0.3.
        BigDecimal sweetDecimal   =   new   BigDecimal(sweet);
        double roundedSweet =   sweetDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvSweet.setText("亲密度：" + roundedSweet + "℃");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.user_sweet_layout;
    }


}
