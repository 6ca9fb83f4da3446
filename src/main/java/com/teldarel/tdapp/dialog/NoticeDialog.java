/*
 * Pages through a list of notices in a dialog, showing the "noticeDesc" value of the current
 * entry. count is a 1-based page index shared by the prev and next handlers. Each click updates
 * the "n/total" label and the button visibility, then reloads the text for the new index.
 */
package com.teldarel.tdapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldarel.tdapp.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NoticeDialog {
    Dialog dialog;
    TextView textView;
    Button finish;
    Button prev;
    Button next;
    TextView number;
    LinearLayout per_next_linear;
    Context context;
    /**
     * 1-based page number, so the entry shown is content.get(count - 1).
     */
    int count = 1;

    public NoticeDialog(Context context, List<Map<String, Object>> content) {
        this.context = context;
        dialog = new Dialog(this.context, R.style.dialog_outside_no_dismiss);
        dialog.setContentView(R.layout.popup_notice);

        textView = dialog.findViewById(R.id.textview);
        finish = dialog.findViewById(R.id.finish);
        prev = dialog.findViewById(R.id.prev);
        next = dialog.findViewById(R.id.next);
        number = dialog.findViewById(R.id.number);

        per_next_linear = dialog.findViewById(R.id.per_next_linear);

        // The pager row appears only for two or more notices. With three entries it starts at
        // "1/3", with prev hidden.
        if(content.size() > 1) {
            per_next_linear.setVisibility(View.VISIBLE);
            number.setText(count+"/"+content.size());
            prev.setVisibility(View.GONE);
        } else {
            per_next_linear.setVisibility(View.GONE);
        }

        // Needs at least one entry; an empty list throws IndexOutOfBoundsException here. A null
        // "noticeDesc" value throws NullPointerException.
        textView.setText(Objects.requireNonNull(content.get(count - 1).get("noticeDesc")).toString());

        finish.setOnClickListener(view -> dialog.dismiss());
        prev.setOnClickListener(view -> {
            count--;

            number.setText(count+"/"+content.size());
            // Prev is hidden on the first page, so count cannot drop below 1.
            if(count <=1) {
                prev.setVisibility(View.GONE);
                next.setVisibility(View.VISIBLE);
            } else {
                prev.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
            }

            textView.setText(Objects.requireNonNull(content.get(count - 1).get("noticeDesc")).toString());
        });

        next.setOnClickListener(view -> {
            count++;
            number.setText(count+"/"+content.size());
            // Next is hidden on the last page. With three entries, going from 2 to 3 shows "3/3"
            // and removes next, so count cannot pass the list size.
            if(count >= content.size()) {
                prev.setVisibility(View.VISIBLE);
                next.setVisibility(View.GONE);
            } else {
                prev.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
            }

            textView.setText(Objects.requireNonNull(content.get(count - 1).get("noticeDesc")).toString());
        });
    }

    public void show() {
        dialog.show();
    }

    public void hide() { dialog.hide();}

    public void dismiss() {
        dialog.dismiss();
    }
}
