/*
 * Activity shown as a popup that displays the text passed in its "pushMessage" intent extra. Its
 * close button finishes the activity.
 */
package com.teldarel.tdapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.teldarel.tdapp.R;

public class PushMessageDialog extends Activity {

    Context context;
    Button finish;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_push);

        context = this;

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is handed to
        // setText.
        String pushMesage = intent.getStringExtra("pushMessage");

        textView = findViewById(R.id.textview);
        finish = findViewById(R.id.finish);

        textView.setText(pushMesage);

        finish.setOnClickListener(view -> finish());
    }
}
