/*
 * Non-cancelable dialog that shows one message with a single confirm button, over a screen
 * darkened by the dimAlpha given at construction. onCreate sizes the window, applies the dim and a
 * transparent background, and fills in the text. The only way to close it is the button.
 */
package com.teldarel.tdapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teldarel.tdapp.R;

import java.util.Objects;

public class AlertCustomDialog extends Dialog {

    private float dimAlpha;                 //screen dim : 0 (see-through) ~ 1 (black)
    private String alertMessage;

    public AlertCustomDialog(@NonNull Context context, String alertMessage, float dimAlpha) {
        super(context);
        this.dimAlpha = dimAlpha;
        this.alertMessage = alertMessage;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);               // back button 사용 no

        setContentView(R.layout.alert_custom_dialog);
        // The dim flag is cleared here and added again only after dimAmount is set below, so the
        // window darkens by the caller's dimAlpha.
        Objects.requireNonNull(getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);   // dialog 이외 영역의 screen 어둡게 하지 않게 함.

        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        // Stretches the dialog across the full screen width, while its height follows the content.
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.dimAmount = dimAlpha;      //screen dim : 0 (see-through) ~ 1 (black)
        getWindow().setAttributes(lpWindow);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  // dialog 이외 영역의 screen 어둡게 함.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  // dialog 배경 투명 처리

        ((TextView) findViewById(R.id.txtMessage)).setText(this.alertMessage);

        ((Button) findViewById(R.id.yesBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Since the dialog is not cancelable, this listener is the only path to dismissal.
                dismiss();
            }
        });
    }
}
