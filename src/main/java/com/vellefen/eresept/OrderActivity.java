/*
 * Four-step order wizard. Each step fragment validates its input and returns its data as JSON, and
 * showNext merges that data into one shared JSONObject. Step 1 replaces the object, and steps 2 to
 * 4 add "orders", "pharmacy" and "notes". At the last step the contact details are stored as the
 * single LastOrder row, the whole object is sent as XML, and a success dialog closes the activity
 * when dismissed. The object survives recreation through the saved instance state.
 */
package com.vellefen.eresept;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.vellefen.eresept.api.request.OrdersRequest;
import com.vellefen.eresept.app.App;
import com.vellefen.eresept.base.activity.BaseStepActivity;
import com.vellefen.eresept.base.fragment.BaseOrderFragment;
import com.vellefen.eresept.base.fragment.BaseStepFragment;
import com.vellefen.eresept.databinding.ActivityOrderBinding;
import com.vellefen.eresept.databinding.ToolbarStepBinding;
import com.vellefen.eresept.dialog.GreenDialog;
import com.vellefen.eresept.fragment.order.Order1Fragment;
import com.vellefen.eresept.fragment.order.Order2Fragment;
import com.vellefen.eresept.fragment.order.Order3Fragment;
import com.vellefen.eresept.fragment.order.Order4Fragment;
import com.vellefen.eresept.model.LastOrder;
import com.vellefen.eresept.singleton.Network;
import com.vellefen.eresept.util.DialogUtil;
import com.vellefen.eresept.util.FragmentUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseStepActivity implements DialogInterface.OnDismissListener, Response.ErrorListener, Response.Listener<Boolean> {

    ActivityOrderBinding binding;
    ToolbarStepBinding toolbarStepBinding;

    /**
     * Both are copied from the resumed step fragment in setStep. They stay 0 until a
     * BaseStepFragment resumes.
     */
    private int step;
    private int stepCount;
    /**
     * Accumulated order data, keyed by "name", "surname", "personId", "phone", "orders",
     * "pharmacy" and "notes".
     */
    private JSONObject json;
    private GreenDialog greenDialog;

    public OrderActivity() {
        // Initialised here, so json is never null, even before onCreate or when restoring fails.
        this.json = new JSONObject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityOrderBinding.inflate(getLayoutInflater());
        toolbarStepBinding = ToolbarStepBinding.bind(binding.getRoot().findViewById(R.id.toolbar_step));
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        toolbarStepBinding.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarStepBinding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });

        // On recreation the saved JSON string replaces the empty object. If parsing fails, the
        // error is logged and the constructor's empty object is kept.
        if(savedInstanceState != null) {
            String jsonString = savedInstanceState.getString("json", null);
            if(!TextUtils.isEmpty(jsonString)) {
                try {
                    json = new JSONObject(jsonString);
                } catch (JSONException e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
            if(json == null) {
                json = new JSONObject();
            }
        }
    }

    @Override
    public void onResume(Fragment fragment) {
        super.onResume(fragment);
        setStep(fragment);
    }

    /**
     * Only step fragments update the toolbar. For example, step 2 of 4 shows the formatted "2 of
     * 4" text and a "next" button, and step 4 of 4 shows "finish".
     */
    private void setStep(Fragment fragment) {
        if(fragment instanceof BaseStepFragment) {
            BaseStepFragment stepFragment = (BaseStepFragment) fragment;
            this.step = stepFragment.getStep();
            this.stepCount = stepFragment.getStepCount();
            toolbarStepBinding.tvStep.setText(String.format(getString(R.string.toolbar_step_step), this.step, this.stepCount));
            toolbarStepBinding.btnNext.setText(isLastStep() ? R.string.toolbar_step_finish : R.string.toolbar_step_next);
        }
    }

    @Override
    public Fragment getInitialFragment() {
        return Order1Fragment.newInstance();
    }

    void showNext() {
        hideKeyboard();
        Fragment fragment = FragmentUtil.getTopFragment(getSupportFragmentManager());
        if(fragment instanceof BaseOrderFragment) {
            BaseOrderFragment orderFragment = (BaseOrderFragment) fragment;
            // Nothing happens unless the top fragment is an order fragment and its validate()
            // returns true. The fragment is expected to show its own errors.
            if(orderFragment.validate()) {
                JSONObject orderJSON = orderFragment.getInformation();
                // The step comes from the last resumed fragment, not from the fragment itself.
                // Fragments are pushed onto the back stack, so Back returns to earlier steps.
                // Going back to step 1 and forward again replaces json as a whole and drops
                // orders, pharmacy and notes until they are entered again.
                switch (getStep()) {
                    case 1:
                        try {
                            // The object is rebuilt from its string, so json does not share an
                            // instance with the fragment's object. Later puts then cannot change
                            // the fragment's data.
                            json = new JSONObject(orderJSON.toString());
                        } catch (JSONException e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                        showFragment(Order2Fragment.newInstance(), true, true);
                        break;
                    case 2:
                        try {
                            // optString yields an empty string when the fragment gave no "orders".
                            // Repeating this step overwrites the earlier value.
                            json.put("orders", orderJSON.optString("orders"));
                        } catch (JSONException e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                        showFragment(Order3Fragment.newInstance(new Bundle()), true, true);
                        break;
                    case 3:
                        try {
                            json.put("pharmacy", orderJSON.optString("pharmacy"));
                        } catch (JSONException e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                        showFragment(Order4Fragment.newInstance(), true, true);
                        break;
                    case 4:
                        try {
                            json.put("notes", orderJSON.optString("notes"));
                        } catch (JSONException e) {
                            Logger.e(Log.getStackTraceString(e));
                        }
                        // The contact details are stored before sending, so they are kept even if
                        // the request fails.
                        saveOrderIfNotLoggedIn(json);
                        sendOrders(json);
                        break;
                }
            }
        }
    }

    /**
     * This runs for every submitted order. Deleting all LastOrder rows before copying keeps at
     * most one row, which always holds the latest details.
     */
    private void saveOrderIfNotLoggedIn(JSONObject json) {
        String name = json.optString("name");
        String surname = json.optString("surname");
        String personId = json.optString("personId");
        String phone = json.optString("phone");
        String pharmacy = json.optString("pharmacy");

        LastOrder lastOrder = new LastOrder();
        lastOrder.setFirstName(name);
        lastOrder.setLastName(surname);
        lastOrder.setPersonId(personId);
        lastOrder.setMobileNumber(phone);
        lastOrder.setPharmacy(pharmacy);

        getRealm().beginTransaction();
        getRealm().delete(LastOrder.class);
        getRealm().copyToRealmOrUpdate(lastOrder);
        getRealm().commitTransaction();
    }

    private void sendOrders(JSONObject json) {
        // The dialog stays up until onResponse or onErrorResponse hides it.
        showProgressDialog();
        // User-entered values are escaped so they cannot alter the XML structure
        String xml = "<SubmitPrescription><FirstName>" + TextUtils.htmlEncode(json.optString("name")) + "</FirstName><LastName>" + TextUtils.htmlEncode(json.optString("surname")) +
                "</LastName><SSN>" + TextUtils.htmlEncode(json.optString("personId")) + "</SSN><Mobile>" + TextUtils.htmlEncode(json.optString("phone")) + "</Mobile><Products>" +
                TextUtils.htmlEncode(json.optString("orders")) + "</Products><Comments>" + TextUtils.htmlEncode(json.optString("notes")) +
                "</Comments><Pharmacy>" + TextUtils.htmlEncode(json.optString("pharmacy")) + "</Pharmacy><Channel>app</Channel></SubmitPrescription>";

        // This activity is both the success and the error listener for the request.
        OrdersRequest request = new OrdersRequest(xml, this, this);
        Network.getInstance().addRequest(request);
    }

    public boolean isLastStep() {
        // True when the two values match, which includes 0 == 0 before any step fragment has
        // resumed.
        return this.step == this.stepCount;
    }

    public int getStep() {
        return step;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The pending submit is cancelled and the dialog dismissed before destruction, so neither
        // callback nor window outlives the activity.
        Network.getInstance().cancelRequests(OrdersRequest.class.getName());
        DialogUtil.dismiss(true, greenDialog);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super, under the "json" key that onCreate reads back.
        outState.putString("json", json.toString());
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the fragment container, so hiding works whichever field held
        // focus.
        imm.hideSoftInputFromWindow(binding.getRoot().findViewById(R.id.flContainer).getWindowToken(), 0);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        hideProgressDialog();
        // Shows the generic "order failed" text through handleError. The wizard stays on step 4,
        // so the user can retry.
        handleError(volleyError, getString(R.string.error_toast_order_failed));
    }

    @Override
    public void onResponse(Boolean aBoolean) {
        hideProgressDialog();
        ((App) getApplicationContext()).sendScreen("E-Receipt submit");
        greenDialog = new GreenDialog(this, this);
        greenDialog.setTitle(R.string.dlg_title_order);
        greenDialog.setButtonText(R.string.dlg_btn_continue);
        greenDialog.show();
    }
}
