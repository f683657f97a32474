/*
 * Binds the dialog_help layout: a LinearLayout root holding a close button, a scroll view, an info
 * text, a title and a WebView. inflate always delegates to bind, and bind requires all five ids to
 * be present under the root before it builds the binding, so both the text view and the web view
 * exist whichever one the caller fills.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the help dialog: title, close button, and the text or web view that holds the help.
 */
public final class DialogHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private DialogHelpBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibClose,
      @NonNull ScrollView scrollView, @NonNull TextView tvInfo, @NonNull TextView tvTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.scrollView = scrollView;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through the inflater; when attachToParent is true the root is added
   * with addView, which needs parent to be non-null.
   */
  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ibClose, scrollView, tvInfo, tvTitle, webView; id keeps the id of
    // the current lookup so the error after the block names the first absent view.
    missingId: {
      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new DialogHelpBinding((LinearLayout) rootView, ibClose, scrollView, tvInfo, tvTitle,
          webView);
    }
    // For example, a layout with no tvTitle reports its full resource name, of the form
    // package:id/tvTitle, while webView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
