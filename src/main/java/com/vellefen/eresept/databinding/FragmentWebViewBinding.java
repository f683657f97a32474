/*
 * Binds the fragment_web_view layout: a FrameLayout root holding a WebView, a ProgressBar, a
 * LinearLayout reload container and a reload button. Both inflate overloads end in bind, which
 * checks the four ids in order and throws a NullPointerException on the first missing one, so
 * every field of a returned binding is set.
 */
package com.vellefen.eresept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellefen.eresept.R;

/**
 * Binds the web view screen: the page, its progress bar and the reload view.
 */
public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final LinearLayout llReloadContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private FragmentWebViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnReload,
      @NonNull LinearLayout llReloadContainer, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.llReloadContainer = llReloadContainer;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through the inflater; a true attachToParent adds the root afterwards
   * and needs a non-null parent.
   */
  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break leaves it on the failing id; if
    // progressBar is missing, btnReload and llReloadContainer are found first and the error names
    // progressBar.
    missingId: {
      id = R.id.btnReload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.llReloadContainer;
      LinearLayout llReloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReloadContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentWebViewBinding((FrameLayout) rootView, btnReload, llReloadContainer,
          progressBar, webView);
    }
    // The int id is resolved back to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
