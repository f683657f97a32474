/*
 * Resets a password in two network steps. send checks the typed email, shows a progress dialog and
 * asks for an app session. sessionListener then uses that session's access token to send the reset
 * request for the email. Both requests report failures to this fragment's onErrorResponse, which
 * hides the dialog and shows an error. A successful reset shows a confirmation toast and closes
 * the host activity, and destroying the view cancels both request types through the Network
 * singleton.
 */
package com.vellefen.eresept.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.vellefen.eresept.R;
import com.vellefen.eresept.api.request.AppAuthRequest;
import com.vellefen.eresept.api.request.ResetPasswordRequest;
import com.vellefen.eresept.base.fragment.BaseFragment;
import com.vellefen.eresept.databinding.FragmentResetPasswordBinding;
import com.vellefen.eresept.model.Session;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.util.ValidationUtil;

import java.util.Objects;

public class ResetPasswordFragment extends BaseFragment implements Response.ErrorListener {

    public FragmentResetPasswordBinding binding;

    /**
     * Set in onCreateView and read by both send and sessionListener, so the view must exist before
     * either runs.
     */
    EditText emailEdit;

    // Once the app session is obtained, the actual reset request is sent with its token
    private Response.Listener<Session> sessionListener = new Response.Listener<Session>() {
        @Override
        public void onResponse(Session session) {
            String email = emailEdit.getText().toString().trim();
            String token = session.getAccessToken();
            // The fragment is the error listener here, as it is in send, so a failure at either
            // step lands in onErrorResponse.
            ResetPasswordRequest request = new ResetPasswordRequest(token, email, resetListener, ResetPasswordFragment.this);
            Network.getInstance().addRequest(request);
        }
    };

    private Response.Listener<Boolean> resetListener = new Response.Listener<Boolean>() {
        @Override
        public void onResponse(Boolean response) {
            hideProgressDialog();
            showToast(R.string.success_toast_reset_password_email_sent);
            // The flow ends by closing the host activity rather than by removing only this
            // fragment.
            getActivity().finish();
        }
    };

    public static ResetPasswordFragment newInstance() {
        return newInstance(new Bundle());
    }

    public static ResetPasswordFragment newInstance(Bundle args) {
        // A null bundle fails at once with a NullPointerException instead of leaving the fragment
        // without arguments.
        Objects.requireNonNull(args, "Bundle can not be null");
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.fr_reset_password_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the root to the container to the fragment manager.
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false);
        emailEdit = binding.etEmail;
        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getKeyboardListener().showKeyboard(emailEdit, true);
    }

    @Override
    public void onDestroyView() {
        // Passes each request class's name to Network so outstanding auth and reset calls from
        // this screen are cancelled along with the view.
        Network.getInstance().cancelRequests(AppAuthRequest.class.getName());
        Network.getInstance().cancelRequests(ResetPasswordRequest.class.getName());
        super.onDestroyView();
    }

    void send() {
        String email = emailEdit.getText().toString().trim();
        // An invalid address only shows a toast: no dialog opens and nothing is sent.
        if(ValidationUtil.isValidEmail(email)) {
            showProgressDialog();
            AppAuthRequest request = new AppAuthRequest(sessionListener, this);
            Network.getInstance().addRequest(request);
        } else {
            showToast(R.string.error_toast_validation_email);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the progress dialog opened in send, whichever of the two steps failed.
        hideProgressDialog();
        handleError(error, getString(R.string.error_toast_reset_password_failed));
    }
}
