/*
 * Gives the add and edit monitor form its views as non-null fields under a ScrollView root: three
 * TextInputEditTexts, two TextInputLayouts, two AutoCompleteTextViews, a title and a save button.
 * Both inflate overloads load fragment_add_monitor and hand the result to bind, which is also the
 * entry point for a view inflated elsewhere. Every field is resolved once in bind, so a layout
 * missing any of the nine views fails there instead of when the form is first used.
 */
package com.tordatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordatro.app.R;

/**
 * Holds the views of the add / edit monitor form, all looked up once when bound.
 */
public final class FragmentAddMonitorBinding implements ViewBinding {
  /**
   * getRoot returns this field, and the cast in bind requires the layout's root to be a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText editExpectedStatus;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editUrl;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutUrl;

  @NonNull
  public final AutoCompleteTextView spinnerInterval;

  @NonNull
  public final AutoCompleteTextView spinnerMethod;

  @NonNull
  public final TextView textTitle;

  private FragmentAddMonitorBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText editExpectedStatus, @NonNull TextInputEditText editName,
      @NonNull TextInputEditText editUrl, @NonNull TextInputLayout layoutName,
      @NonNull TextInputLayout layoutUrl, @NonNull AutoCompleteTextView spinnerInterval,
      @NonNull AutoCompleteTextView spinnerMethod, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editExpectedStatus = editExpectedStatus;
    this.editName = editName;
    this.editUrl = editUrl;
    this.layoutName = layoutName;
    this.layoutUrl = layoutUrl;
    this.spinnerInterval = spinnerInterval;
    this.spinnerMethod = spinnerMethod;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_ attributes have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is set, the view is added by hand
    // afterwards, so a true flag with a null parent fails on parent.addView.
    View root = inflater.inflate(R.layout.fragment_add_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddMonitorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and any miss breaks out of this labelled
    // block. The code after the block turns the stored ID into a resource name, so the exception
    // names exactly the first view not found. For example, if edit_name is absent, btn_save and
    // edit_expected_status are found first, id is left as R.id.edit_name, and the message ends
    // with that resource name.
    missingId: {
      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_expected_status;
      TextInputEditText editExpectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (editExpectedStatus == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_url;
      TextInputEditText editUrl = ViewBindings.findChildViewById(rootView, id);
      if (editUrl == null) {
        break missingId;
      }

      id = R.id.layout_name;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_url;
      TextInputLayout layoutUrl = ViewBindings.findChildViewById(rootView, id);
      if (layoutUrl == null) {
        break missingId;
      }

      id = R.id.spinner_interval;
      AutoCompleteTextView spinnerInterval = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInterval == null) {
        break missingId;
      }

      id = R.id.spinner_method;
      AutoCompleteTextView spinnerMethod = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMethod == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null.
      return new FragmentAddMonitorBinding((ScrollView) rootView, btnSave, editExpectedStatus,
          editName, editUrl, layoutName, layoutUrl, spinnerInterval, spinnerMethod, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException carrying its resource name instead of returning
    // null, so callers never receive a partly bound form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
