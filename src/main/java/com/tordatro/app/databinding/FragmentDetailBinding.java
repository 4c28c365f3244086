/*
 * Resolves the monitor detail screen's eleven views under its LinearLayout root: three buttons,
 * the ResponseTimeGraph, a status image, the checks RecyclerView and five text views. inflate
 * turns fragment_detail into a view and passes it to bind, and bind can also wrap a view inflated
 * elsewhere. Every field is looked up once in bind and then read directly, so a missing view
 * surfaces as an exception at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordatro.app.R;
import com.tordatro.app.ui.detail.ResponseTimeGraph;

/**
 * Holds the views of the monitor detail screen, all looked up once when bound.
 */
public final class FragmentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCheckNow;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEdit;

  /**
   * Typed as the app's own ResponseTimeGraph, so the layout must declare that class for this ID.
   * Any other class fails with ClassCastException on the typed assignment in bind.
   */
  @NonNull
  public final ResponseTimeGraph graphResponseTime;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final RecyclerView recyclerChecks;

  @NonNull
  public final TextView textAvgResponse;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNoChecks;

  @NonNull
  public final TextView textUptime;

  @NonNull
  public final TextView textUrl;

  /**
   * The constructor is private, so instances only come from bind, which has already checked every
   * argument for null.
   */
  private FragmentDetailBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCheckNow,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnEdit,
      @NonNull ResponseTimeGraph graphResponseTime, @NonNull ImageView imgStatus,
      @NonNull RecyclerView recyclerChecks, @NonNull TextView textAvgResponse,
      @NonNull TextView textName, @NonNull TextView textNoChecks, @NonNull TextView textUptime,
      @NonNull TextView textUrl) {
    this.rootView = rootView;
    this.btnCheckNow = btnCheckNow;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.graphResponseTime = graphResponseTime;
    this.imgStatus = imgStatus;
    this.recyclerChecks = recyclerChecks;
    this.textAvgResponse = textAvgResponse;
    this.textName = textName;
    this.textNoChecks = textNoChecks;
    this.textUptime = textUptime;
    this.textUrl = textUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachment stays under attachToParent's control below. A true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share one id variable and one labelled block. A null result breaks out with id
    // still set to the view that was not found, and the code after the block reports that name.
    // Lookups run in field order, so if both btn_edit and text_url are missing, only btn_edit is
    // reported.
    missingId: {
      id = R.id.btn_check_now;
      MaterialButton btnCheckNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckNow == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.graph_response_time;
      ResponseTimeGraph graphResponseTime = ViewBindings.findChildViewById(rootView, id);
      if (graphResponseTime == null) {
        break missingId;
      }

      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.recycler_checks;
      RecyclerView recyclerChecks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChecks == null) {
        break missingId;
      }

      id = R.id.text_avg_response;
      TextView textAvgResponse = ViewBindings.findChildViewById(rootView, id);
      if (textAvgResponse == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_no_checks;
      TextView textNoChecks = ViewBindings.findChildViewById(rootView, id);
      if (textNoChecks == null) {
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

      // The cast requires the layout root to be a LinearLayout, matching the type of the rootView
      // field.
      return new FragmentDetailBinding((LinearLayout) rootView, btnCheckNow, btnDelete, btnEdit,
          graphResponseTime, imgStatus, recyclerChecks, textAvgResponse, textName, textNoChecks,
          textUptime, textUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of building a binding with null fields, keeps every @NonNull field
    // actually non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
