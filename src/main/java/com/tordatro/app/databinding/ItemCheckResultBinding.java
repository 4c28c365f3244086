/*
 * Binds one check row: a status image and text views for time, status code and response time,
 * under a LinearLayout root. bind serves two callers. inflate passes item_check_result's own root,
 * and HistoryAdapter passes an item_history row whose layout includes these views. Each view is
 * looked up once and kept, so a recycled row rebinds its data without searching the tree again.
 */
package com.tordatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordatro.app.R;

/**
 * Holds the views of one check row, all looked up once when bound.
 */
public final class ItemCheckResultBinding implements ViewBinding {
  /**
   * When bound on a history row, this is that row's root rather than the included layout, so
   * getRoot returns the whole history row. The cast to LinearLayout still succeeds because
   * ItemHistoryBinding makes the same cast on that root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final TextView textResponseTime;

  @NonNull
  public final TextView textStatusCode;

  @NonNull
  public final TextView textTime;

  private ItemCheckResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgStatus,
      @NonNull TextView textResponseTime, @NonNull TextView textStatusCode,
      @NonNull TextView textTime) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
    this.textResponseTime = textResponseTime;
    this.textStatusCode = textStatusCode;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_check_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search under rootView whatever layout it came from, so any root containing all four
    // IDs binds. The first ID not found is left in id and named in the exception.
    missingId: {
      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.text_response_time;
      TextView textResponseTime = ViewBindings.findChildViewById(rootView, id);
      if (textResponseTime == null) {
        break missingId;
      }

      id = R.id.text_status_code;
      TextView textStatusCode = ViewBindings.findChildViewById(rootView, id);
      if (textStatusCode == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      return new ItemCheckResultBinding((LinearLayout) rootView, imgStatus, textResponseTime,
          textStatusCode, textTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
