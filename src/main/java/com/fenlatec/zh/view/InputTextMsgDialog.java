/*
 * Bottom input box for live-room messages.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.widget.EditText;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * The message box of a live room: 发送 hands the typed text to the listener and closes the box.
 */
public class InputTextMsgDialog extends BottomPopupView {
    private final OnTextSendListener listener;

    public InputTextMsgDialog(Context context, OnTextSendListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_input_text_msg;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText input = findViewById(R.id.et_input);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String msg = input.getText().toString();
            // Reads the text first, then clears the box, so the next opening starts empty.
            input.setText("");
            dismiss();
            // Runs after dismiss; empty text is passed on unchecked.
            listener.onTextSend(msg);
        });
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
