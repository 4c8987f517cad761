/*
 * A centered popup telling the user that intimacy must reach 0.5℃ before a feature unlocks, with
 * two buttons that lead to sending a gift or to text chat. Each button forwards the tap to the
 * listener set through initClick and then closes the popup.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SweetDialogPopup extends CenterPopupView {

    private OnSweetDialogListener listener;
    private int type;
    public TextView tvMsg;
    private TextView tv_content;
    public TextView tvSendGift;

    /**
     * type 0 selects the voice-call wording; any other value selects the pictures and private
     * photos wording.
     */
    public SweetDialogPopup(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * Must be called before the user taps; with no listener set, both buttons do nothing and the
     * popup stays open.
     */
    public void initClick(OnSweetDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_sweet_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvSendGift = findViewById(R.id.tv_send_gift);
        tv_content = findViewById(R.id.tv_content);
        if(type==0){
            tv_content.setText("亲密度达到0.5℃才能解锁语音通话，文字聊和送礼物可提高亲密度");
        }else{
            tv_content.setText("亲密度达到0.5℃才能解锁图片和私照，文字聊和送礼物可提高亲密度");
        }
        tvSendGift.setOnClickListener(view -> {
            if (null != listener) {
                // The listener runs before dismiss, so whatever it opens starts while the popup is
                // still visible.
                listener.onSendGift();
                dismiss();
            }
        });
        tvMsg = findViewById(R.id.tv_msg);
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onTextChat();
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface OnSweetDialogListener {
        void onSendGift();

        void onTextChat();
    }
}
