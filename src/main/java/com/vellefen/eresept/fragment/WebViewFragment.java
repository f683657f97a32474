/*
 * Shows the web page named by the "url" argument in a WebView, titled by the "title" argument, and
 * always requests the "bare=true" form of each page. http and https links are rewritten to that
 * form and loaded in the same view. Other schemes go to an external app when one resolves them. A
 * progress bar follows loading. A main-frame error hides the page and shows a reload container,
 * whose button loads currentUrl again. An app token is appended to the user agent once.
 */
package com.vellefen.eresept.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.databinding.FragmentWebViewBinding;

import java.util.Objects;

public class WebViewFragment extends BaseFragment {

    /**
     * Appended by createBareUrl; if it appears anywhere in a URL, that URL counts as already
     * converted.
     */
    private final static String QUERY_BARE = "bare=true";

    public FragmentWebViewBinding binding;

    WebView webView;
    ProgressBar progressBar;
    LinearLayout reloadContainer;

    /**
     * The last URL loaded through createBareUrl, which onReload reuses after an error.
     */
    private String currentUrl;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(progressBar != null) {
                // The bar hides at 100 and reappears below it, so each new load shows it again.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-web schemes are handed to an external app when one can handle them
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starts the external app only when some activity resolves the intent; otherwise
                // the agent is set and returning false lets the WebView try the URL itself.
                if(intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                    return true;
                } else {
                    addUserAgent(view);
                }
            } else {
                // Web links are rewritten and loaded here, and returning true stops the WebView
                // from also loading the unmodified URL.
                currentUrl = createBareUrl(url);
                addUserAgent(view);
                view.loadUrl(currentUrl);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Brings the page back after onReceivedError made it invisible, for example when a
            // reload starts.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // An error of the page itself replaces it with the reload view; a failed image or script
            // leaves the page. The null check covers errors that arrive after the view is destroyed.
            if(request.isForMainFrame() && reloadContainer != null) {
                view.setVisibility(View.INVISIBLE);
                reloadContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "url" argument must be present, because createBareUrl calls contains on it.
        currentUrl = createBareUrl(getArguments().getString("url"));
        reloadContainer.setVisibility(View.GONE);
        // Pages may run scripts, open windows from scripts, use DOM storage and read local files.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // Sets the agent before the first load so that request already carries it.
        addUserAgent(webView);
        webView.loadUrl(currentUrl);
    }

    public static WebViewFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static WebViewFragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWebViewBinding.inflate(inflater, container, false);
        webView = binding.webView;
        progressBar = binding.progressBar;
        reloadContainer = binding.llReloadContainer;
        binding.btnReload.setOnClickListener(view -> onReload());
        return binding.getRoot();
    }

    private void addUserAgent(WebView webView) {
        String userAgent = webView.getSettings().getUserAgentString();
        // The contains check keeps the token from being appended again on every navigation.
        if(TextUtils.isEmpty(userAgent) || !userAgent.contains("Vellefen")) {
            userAgent += " Vellefen/2.0.11";
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any load still in progress before the view is released.
        webView.stopLoading();
        super.onDestroyView();
    }

    @Override
    public CharSequence getTitle() {
        return getArguments().getString("title");
    }

    void onReload() {
        reloadContainer.setVisibility(View.GONE);
        // Retries the last bare URL rather than the original argument, so a link that failed
        // during navigation is retried as well.
        webView.loadUrl(currentUrl);
    }

    // Asks the server for the page without site navigation; the query goes before any anchor
    private String createBareUrl(String url) {
        String page = url.contains("#") ? url.substring(0, url.indexOf('#')) : url;
        return url.contains(QUERY_BARE) ? url : page + (page.contains("?") ? "&" : "?") + QUERY_BARE + url.substring(page.length());
    }
}
