/*
 * Handles the last order step, free-text notes plus acceptance of the terms. The acceptance box is
 * an ImageButton whose selected state means accepted. It starts selected and is toggled by the
 * button itself or by the first terms text. The second terms text opens the order terms URL, but
 * only when some activity can handle it. validate requires acceptance, and getInformation returns
 * the trimmed notes.
 */
package com.vellefen.eresept.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.R;
import com.vellefen.eresept.api.Api;
import com.vellefen.eresept.base.fragment.BaseOrderFragment;
import com.vellefen.eresept.databinding.FragmentOrder4Binding;
import com.vellefen.eresept.util.IntentUtil;
import com.vellefen.eresept.util.TextUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Order4Fragment extends BaseOrderFragment {
    FragmentOrder4Binding binding;

    public static Order4Fragment newInstance() {
        return newInstance(new Bundle());
    }

    public static Order4Fragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        Order4Fragment fragment = new Order4Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrder4Binding.inflate(inflater, container, false);

        binding.ibCheck.setOnClickListener(view -> onTermsCheck());
        binding.tvTerms1.setOnClickListener(view -> onTermsCheck());
        binding.tvTerms2.setOnClickListener(view -> onTermsClick());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resets to accepted each time the view is created, so an earlier untick does not survive
        // view recreation.
        binding.ibCheck.setSelected(true);
        // Renders the HTML string resource and passes it through TextUtil.trimWhitespaces before
        // showing it.
        binding.tvTerms2.setText(TextUtil.trimWhitespaces(Html.fromHtml(getString(R.string.fr_order_4_terms_2))));

        getKeyboardListener().hideKeyboard(getKeyboardListener().getFocusedView(), true);
    }

    @Override
    public int getStep() {
        return 4;
    }

    @Override
    public boolean validate() {
        if(!binding.ibCheck.isSelected()){
            showToast(R.string.error_toast_validation_terms);
            return false;
        }

        return true;
    }

    /**
     * Shared by the checkbox button and the first terms text, so tapping either one flips
     * acceptance.
     */
    void onTermsCheck() {
        binding.ibCheck.setSelected(!binding.ibCheck.isSelected());
    }

    @Override
    public JSONObject getInformation() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The notes are optional and are sent even when empty.
            jsonObject.put("notes", binding.etNotes.getText().toString().trim());
        }catch (JSONException e){
            Logger.e(Log.getStackTraceString(e));
        }

        return jsonObject;
    }

    void onTermsClick() {
        Intent intent = IntentUtil.newViewIntent(Api.Url.TERMS_ORDER);

        // Checks that something can handle the view intent first, because startActivity throws
        // ActivityNotFoundException when nothing can.
        if(IntentUtil.isResolvableIntent(getContext(), intent)) {
            startActivity(intent);
        }
    }
}
