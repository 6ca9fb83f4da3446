/*
 * Non-cancelable dialog that shows a looping frame animation over a dimmed, transparent-backed
 * window. onCreate builds the window, attaches the animation drawable to the image and starts it
 * once the view is attached. dismiss closes the dialog and stops the animation.
 */
package com.teldarel.tdapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.teldarel.tdapp.R;

import java.util.Objects;

public class LoadingDialog extends Dialog {

    private float dimAlpha;

    //handler
    private Handler handler = new Handler();
    private ImageView iv;
    private AnimationDrawable ad;

    public LoadingDialog(@NonNull Context context, float dimAlpha) {
        super(context);
        this.dimAlpha = dimAlpha;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);               // back button 사용 no

        // Uses the same progress_loading layout that ProgressLoadingBinding binds, but finds the
        // image by ID here instead.
        setContentView(R.layout.progress_loading);
        Objects.requireNonNull(getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);   // dialog 이외 영역의 screen 어둡게 하지 않게 함.

        WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
        lpWindow.dimAmount = dimAlpha;      //screen dim : 0 (see-through) ~ 1 (black)
        getWindow().setAttributes(lpWindow);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  // dialog 이외 영역의 screen 어둡게 함.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  // dialog 배경 투명 처리

        //loading 이미지
        iv = (ImageView) findViewById(R.id.iv_frame_loading);
        iv.setBackgroundResource(R.drawable.loading_animation);
        // The loading_animation drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        ad = (AnimationDrawable) iv.getBackground();
        iv.post(new Runnable() {   // view 부착 후 loading 애니메이션 시작
            @Override
            public void run() {
                ad.start();
            }
        });
    }

    @Override
    public void dismiss() {
        // The isShowing guard turns a repeated dismiss into a no-op. When it passes, onCreate has
        // already run, so ad has been set before stop is called.
        if (isShowing()) {
            super.dismiss();
            ad.stop();
        }
    }
}
