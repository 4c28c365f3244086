/*
 * Binds the item_monitor layout's views to typed fields. Both inflate overloads build the layout
 * and pass its root to bind. bind looks up six required child views by id and either returns a
 * binding holding them or throws, naming the first one that is missing.
 */
package com.tordatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tordatro.app.R;

public final class ItemMonitorBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final TextView textLastCheck;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textResponseTime;

  @NonNull
  public final TextView textUptime;

  @NonNull
  public final TextView textUrl;

  /**
   * Only bind calls this constructor, and it does so after every lookup has succeeded, so no field
   * here is null.
   */
  private ItemMonitorBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imgStatus,
      @NonNull TextView textLastCheck, @NonNull TextView textName,
      @NonNull TextView textResponseTime, @NonNull TextView textUptime,
      @NonNull TextView textUrl) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
    this.textLastCheck = textLastCheck;
    this.textName = textName;
    this.textResponseTime = textResponseTime;
    this.textUptime = textUptime;
    this.textUrl = textUrl;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back as a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. It is added by hand instead, so root is
    // always the layout's own root. When attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.item_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonitorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break exits this labeled block and skips the return, falling through to the exception.
    // Lookups stop at the first missing view, in the order they are written.
    missingId: {
      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.text_last_check;
      TextView textLastCheck = ViewBindings.findChildViewById(rootView, id);
      if (textLastCheck == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_response_time;
      TextView textResponseTime = ViewBindings.findChildViewById(rootView, id);
      if (textResponseTime == null) {
        break missingId;
      }

      id = R.id.text_uptime;
      TextView textUptime = ViewBindings.findChildViewById(rootView, id);
      if (textUptime == null) {
        break missingId;
      }

      id = R.id.text_url;
      TextView textUrl = ViewBindings.findChildViewById(rootView, id);
      if (textUrl == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a MaterialCardView. Any other root type throws
      // ClassCastException.
      return new ItemMonitorBinding((MaterialCardView) rootView, imgStatus, textLastCheck,
          textName, textResponseTime, textUptime, textUrl);
    }
    // id still holds the id that failed. For example, if text_name is absent, the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
