/*
 * Wraps the views of the popup_notice layout in typed fields so callers need no lookups of their
 * own. The two inflate methods inflate the layout and then hand the root to bind, so inflating and
 * binding an existing view run the same checks. bind looks up six children by ID in a fixed order
 * and stops at the first one it cannot find, throwing an exception that names it.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class PopupNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button finish;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView number;

  @NonNull
  public final LinearLayout perNextLinear;

  @NonNull
  public final Button prev;

  @NonNull
  public final TextView textview;

  private PopupNoticeBinding(@NonNull LinearLayout rootView, @NonNull Button finish,
      @NonNull Button next, @NonNull TextView number, @NonNull LinearLayout perNextLinear,
      @NonNull Button prev, @NonNull TextView textview) {
    this.rootView = rootView;
    this.finish = finish;
    this.next = next;
    this.number = number;
    this.perNextLinear = perNextLinear;
    this.prev = prev;
    this.textview = textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards. When attachToParent
    // is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the ID that failed. The
    // code after the block turns that ID into the message; for example, a layout without the next
    // button reports the resource name of R.id.next.
    missingId: {
      id = R.id.finish;
      Button finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.per_next_linear;
      LinearLayout perNextLinear = ViewBindings.findChildViewById(rootView, id);
      if (perNextLinear == null) {
        break missingId;
      }

      id = R.id.prev;
      Button prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupNoticeBinding((LinearLayout) rootView, finish, next, number, perNextLinear,
          prev, textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
