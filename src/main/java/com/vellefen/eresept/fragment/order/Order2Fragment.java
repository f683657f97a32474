/*
 * Handles the second order step, a list of medicines, each with a name, a replaceable flag and a
 * generated UUID. The list lives in an OrderAdapter. An observer on the adapter writes the whole
 * list as JSON into the arguments under "orders" after each full data change, and onViewCreated
 * parses that string back, so the list outlives a recreated view. Adapter taps come back through
 * onItemClick: the checkbox toggles replaceable, and the image button opens a delete confirmation
 * whose positive answer removes the order named by currentOrderUuid. getInformation flattens the
 * list into "name:flag" pairs joined by ";".
 */
package com.vellefen.eresept.fragment.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.vellefen.eresept.R;
import com.vellefen.eresept.adapter.OrderAdapter;
import com.vellefen.eresept.base.fragment.BaseOrderFragment;
import com.vellefen.eresept.databinding.FragmentOrder2Binding;
import com.vellefen.eresept.dialog.HelpDialog;
import com.vellefen.eresept.interfaces.OnItemClickListener;
import com.vellefen.eresept.itemdecoration.Divider;
import com.vellefen.eresept.model.Order;
import com.vellefen.eresept.util.DialogUtil;
import com.vellefen.eresept.util.ValidationUtil;

import io.realm.RealmList;

import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order2Fragment extends BaseOrderFragment implements OnItemClickListener, DialogInterface.OnClickListener {
    FragmentOrder2Binding binding;

    private HelpDialog helpDialog;
    private AlertDialog deleteDialog;

    private OrderAdapter orderAdapter;

    /**
     * UUID of the order awaiting delete confirmation. It is set when the delete dialog opens, and
     * read and cleared when the positive button is pressed.
     */
    private String currentOrderUuid;

    /**
     * Runs on each notifyDataSetChanged, which every change path here posts. It updates the empty
     * label, clears the medicine input and saves a snapshot of the list into the arguments.
     */
    private RecyclerView.AdapterDataObserver orderObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            binding.tvNoOrder.setVisibility(orderAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            binding.etMedicine.setText("");

            // Two orders become [{"name":..,"replaceable":true,"uuid":..},{...}], in list order.
            JSONArray jsonArray = new JSONArray();
            try {
                RealmList<Order> orders = orderAdapter.getOrders();

                for (int i = 0; i < orders.size(); i++) {
                    Order order = orders.get(i);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", order.getName());
                    jsonObject.put("replaceable", order.isReplaceable());
                    jsonObject.put("uuid", order.getUuid());

                    jsonArray.put(jsonObject);
                }
            }catch (JSONException e){
                Logger.e(Log.getStackTraceString(e));
            }

            // Overwrites the saved list each time; onViewCreated reads this key back.
            getArguments().putString("orders", jsonArray.toString());

        }
    };

    public static Order2Fragment newInstance() {
        return newInstance(new Bundle());
    }

    public static Order2Fragment newInstance(Bundle args) {
        Objects.requireNonNull(args, "Bundle can not be null");

        Order2Fragment fragment = new Order2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrder2Binding.inflate(inflater, container, false);

        binding.btnAddOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrder();
            }
        });

        binding.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit();
            }
        });

        binding.ibQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQuestionClick();
            }
        });

        binding.ibReplaceQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplaceQuestionClick();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int color = getResources().getColor(R.color.gray_2);
        int thicknessPixel = getResources().getDimensionPixelSize(R.dimen.divider);
        Divider divider = new Divider(thicknessPixel, color, false, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        RealmList<Order> orders = new RealmList<>();

        // A missing or empty string means the list starts empty.
        String ordersStr = getArguments().getString("orders", null);

        if(!TextUtils.isEmpty(ordersStr)){
            // A string that is not a JSON array throws in the constructor, so the list stays
            // empty. Inside the loop, optJSONObject skips entries that are not objects, and
            // missing keys become "" or false.
            try {
                JSONArray array = new JSONArray(ordersStr);
                for(int i = 0; i < array.length(); i++){
                    JSONObject jsonObject = array.optJSONObject(i);

                    if(jsonObject != null){
                        Order order = new Order();
                        order.setName(jsonObject.optString("name"));
                        order.setReplaceable(jsonObject.optBoolean("replaceable"));
                        order.setUuid(jsonObject.optString("uuid"));

                        orders.add(order);
                    }

                }
            } catch (JSONException e) {
                Logger.e(Log.getStackTraceString(e));
            }
        }

        orderAdapter = new OrderAdapter(getContext(), orders, this);
        // Registered before any later changes, so each refresh is saved. The initial fill does not
        // fire it, which is why the empty label is set separately below.
        orderAdapter.registerAdapterDataObserver(orderObserver);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(orderAdapter);


        binding.tvNoOrder.setVisibility(orderAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

        getKeyboardListener().hideKeyboard(getKeyboardListener().getFocusedView(), true);
    }

    @Override
    public int getStep() {
        return 2;
    }

    void addOrder() {
        // Trimmed input. On a validation failure the text stays in the field for correction.
        String medicine = binding.etMedicine.getText().toString().trim();

        if (!ValidationUtil.isValidMedicine(medicine)) {
            showToast(R.string.error_toast_validation_empty_medication);
            return;
        }

        Order order = new Order();
        order.setName(medicine);
        order.setReplaceable(binding.cbReplace.isChecked());
        // A new UUID is drawn until no existing order has the same one; with random UUIDs the loop
        // almost always runs once.
        do {
            order.setUuid(UUID.randomUUID().toString());
        }while (!isUniqueUuid(order.getUuid(), orderAdapter.getOrders()));

        orderAdapter.addOrder(order);

        // Adding an order always leaves edit mode and resets the button label to "edit".
        orderAdapter.setEditable(false);
        binding.btnEdit.setText(orderAdapter.isEditable() ? R.string.fr_order_2_done : R.string.fr_order_2_edit);

        getKeyboardListener().hideKeyboard(null, false);

        // The posted refresh fires the observer, which clears etMedicine and saves the new list
        // into the arguments.
        post(new Runnable() {
            @Override
            public void run() {
                orderAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Linear scan by UUID; it returns true for an empty list.
     */
    private boolean isUniqueUuid(String uuid, RealmList<Order> orders){

        for(int i = 0; i < orders.size(); i++){
            Order dbOrder = orders.get(i);

            if(dbOrder.getUuid().equals(uuid)){
                return false;
            }
        }

        return true;
    }

    void onEdit() {
        // Edit mode can be toggled only while at least one order exists.
        if (orderAdapter.getOrders().size() > 0) {
            orderAdapter.setEditable(!orderAdapter.isEditable());
            binding.btnEdit.setText(orderAdapter.isEditable() ? R.string.fr_order_2_done : R.string.fr_order_2_edit);

            post(new Runnable() {
                @Override
                public void run() {
                    orderAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The view's tag is treated as the UUID of the order it belongs to.
        String tag = view.getTag().toString();

        if (view instanceof CheckBox) {
            Order order = getOrder(tag);

            // Flips the flag on the adapter's own Order object. The posted refresh then redraws
            // the list and saves it through the observer.
            order.setReplaceable(!order.isReplaceable());

            post(new Runnable() {
                @Override
                public void run() {
                    orderAdapter.notifyDataSetChanged();
                }
            });

        } else if (view instanceof ImageButton) {
            currentOrderUuid = tag;

            Order order = getOrder(tag);

            // The dialog is built once with this fragment as the listener for both buttons. Its
            // message is updated with the chosen order's name on every show.
            if (deleteDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setPositiveButton(R.string.dlg_delete_btn_positive, this);
                builder.setNegativeButton(R.string.dlg_delete_btn_negative, this);
                deleteDialog = builder.create();
            }

            deleteDialog.setMessage(String.format(getString(R.string.dlg_delete_message), order.getName()));
            deleteDialog.show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts. On cancel, currentOrderUuid keeps its value until the
        // next delete tap overwrites it.
        if (which == AlertDialog.BUTTON_POSITIVE) {
            Order order = getOrder(currentOrderUuid);
            orderAdapter.getOrders().remove(order);


            currentOrderUuid = null;

            // When the list becomes empty, edit mode is forced off, because onEdit refuses to
            // toggle an empty list and could not turn it off later.
            if (orderAdapter.getOrders().size() == 0) {
                orderAdapter.setEditable(false);
                binding.btnEdit.setText(R.string.fr_order_2_edit);
            }

            post(new Runnable() {
                @Override
                public void run() {
                    orderAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Linear search by UUID; it returns null when no order matches.
     */
    private Order getOrder(String orderUuid) {
        RealmList<Order> orders = orderAdapter.getOrders();
        for (int i = 0; i < orders.size(); i++) {
            Order order = orders.get(i);
            if (order.getUuid().equals(orderUuid)) {
                return order;
            }
        }
        return null;
    }

    @Override
    public boolean validate() {
        // This step needs at least one order.
        if (orderAdapter.getOrders().size() == 0) {
            showToast(R.string.error_toast_validation_orders);
            return false;
        }

        return true;
    }

    @Override
    public JSONObject getInformation() {
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, "Aspirin" replaceable and "Insulin" not gives "Aspirin:1;Insulin:0".
            // The separator goes only between entries, and names are appended as they are.
            StringBuilder orders = new StringBuilder();

            RealmList<Order> orderList = orderAdapter.getOrders();

            for (int i = 0; i < orderList.size(); i++) {
                Order order = orderList.get(i);

                if(orders.length() > 0){
                    orders.append(";");
                }

                orders.append(order.getName());
                orders.append(":");
                orders.append(order.isReplaceable() ? "1" : "0");
            }

            jsonObject.put("orders", orders.toString());

        } catch (JSONException e) {
            Logger.e(Log.getStackTraceString(e));
        }

        return jsonObject;
    }

    @Override
    public void onDestroyView() {
        // Dismisses both dialogs; either can still be null if it was never opened.
        DialogUtil.dismiss(true, deleteDialog, helpDialog);
        super.onDestroyView();
    }

    void onQuestionClick() {
        showHelpDialog(R.string.dlg_title_help, R.string.dlg_help_order_2_info_1);
    }

    void onReplaceQuestionClick() {
        showHelpDialog(R.string.dlg_title_help, R.string.dlg_help_order_2_info_2);
    }

    /**
     * One help dialog is shared by both question buttons. Its title and info are set on every
     * call, so it always shows the text for the button just tapped.
     */
    private void showHelpDialog(int titleRes, int infoRes) {
        if(helpDialog == null){
            helpDialog = new HelpDialog(getContext());
        }

        helpDialog.setTitle(titleRes);
        helpDialog.setInfo(infoRes);

        helpDialog.show();
    }
}
