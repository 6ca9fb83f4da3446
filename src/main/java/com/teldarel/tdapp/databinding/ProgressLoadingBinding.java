/*
 * Binds the progress_loading layout, whose only looked-up child is the frame-animation image. The
 * inflate methods inflate the layout and pass the root to bind. bind checks that the image exists
 * and reuses the root as the container field.
 */
package com.teldarel.tdapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldarel.tdapp.R;

public final class ProgressLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFrameLoading;

  @NonNull
  public final RelativeLayout loadingFrameContainer;

  private ProgressLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFrameLoading, @NonNull RelativeLayout loadingFrameContainer) {
    this.rootView = rootView;
    this.ivFrameLoading = ivFrameLoading;
    this.loadingFrameContainer = loadingFrameContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoadingBinding bind(@NonNull View rootView) {
    // The one required child is checked directly, without the labeled block the other bindings
    // use. A missing image throws with its resource name.
    ImageView ivFrameLoading = ViewBindings.findChildViewById(rootView, R.id.iv_frame_loading);
    if (ivFrameLoading == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_frame_loading);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The container is the root view itself, not a child, so loadingFrameContainer and getRoot()
    // return the same RelativeLayout. The root must therefore be a RelativeLayout.
    RelativeLayout loadingFrameContainer = (RelativeLayout) rootView;

    return new ProgressLoadingBinding((RelativeLayout) rootView, ivFrameLoading,
        loadingFrameContainer);
  }
}
