/*
 * Fullscreen help dialog that shows either plain text with a title in a scrolling view, or an HTML
 * fragment in a WebView without the title. setInfo and setHtml each set the visibility of both
 * views, so whichever was called last decides what is visible.
 */
package com.vellefen.eresept.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.vellefen.eresept.base.dialog.BaseFullscreenDialog;
import com.vellefen.eresept.databinding.DialogHelpBinding;

public class HelpDialog extends BaseFullscreenDialog {
    DialogHelpBinding binding;

    public HelpDialog(@NonNull Context context) {
        super(context);
        binding = DialogHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Click listeners
        binding.ibClose.setOnClickListener(view -> dismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.tvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    /**
     * Shows the text view and hides the WebView, which undoes any earlier setHtml.
     */
    public void setInfo(CharSequence info) {
        binding.tvInfo.setText(info);
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.webView.setVisibility(View.GONE);
        binding.tvTitle.setVisibility(View.VISIBLE);
    }

    public void setInfo(int infoId) {
        setInfo(getContext().getString(infoId));
    }

    public void setHtml(String html) {
        // Wraps the fragment in a full page whose style sets the text colour and a custom font
        // loaded from the assets fonts folder; the fragment goes into the body as-is.
        String web = new StringBuilder()
                .append("<html>")
                .append("<head>")
                .append("<style type=\"text/css\">")
                .append("@font-face{font-family: 'Lloyds Sans';")
                .append("src: local('FontFamily'), ")
                .append("url('file:///android_asset/fonts/Lloyds-Sans.otf') format('opentype');}")
                .append("body{color: #6B6B6A; font-family: 'Lloyds Sans'}")
                .append("</style>")
                .append("</head>")
                .append("<body>")
                .append(html)
                .append("</body>")
                .append("</html>")
                .toString();

        binding.webView.setVisibility(View.VISIBLE);
        // The asset folder is the base URL, so the page may load the font from the app's assets.
        binding.webView.loadDataWithBaseURL("file:///android_asset/", web, "text/html", "UTF-8", null);
        binding.scrollView.setVisibility(View.GONE);
        // The title view is hidden in HTML mode, so any heading must come from the HTML itself.
        binding.tvTitle.setVisibility(View.GONE);
    }
}
