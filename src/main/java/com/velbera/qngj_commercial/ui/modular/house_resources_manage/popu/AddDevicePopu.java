/*
 * Shows a centered popup where the user picks one of two device types from a spinner and confirms.
 * The spinner selection stores the chosen label in name. Confirm compares name with the same two
 * labels and opens either the door lock popup or AddCounterDevicePopu. The child popup's success
 * callback is relayed to the listener set on this popup, and this popup then closes.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.devicemanage.AddDoorLockManagePopu;

import java.util.ArrayList;
import java.util.List;

public class AddDevicePopu extends CenterPopupView implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Context context;
    /**
     * Typed with the door lock popup's interface, so callbacks from either child popup are relayed
     * through this one listener.
     */
    private AddDoorLockManagePopu.ItemOnClickInterface itemOnClickInterface;
    private String name;
    private boolean isFirst = true;
    /**
     * Kept as a field so onItemSelected can turn a position back into its label.
     */
    private ArrayAdapter arr_adapter;

    public AddDevicePopu(Context context) {
        super(context);
        this.context = context;
    }

    public void setItemOnClickInterface(AddDoorLockManagePopu.ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        TextView sureTv = findViewById(R.id.wifi_sure_tv);
        TextView dismissTv = findViewById(R.id.wifi_dismiss_tv);
        ImageView closeIv = findViewById(R.id.close_popu_view_iv);
        Spinner spinner = this.findViewById(R.id.spinner);
        // The order here fixes the positions: 0 is the door lock label and 1 is the counter label.
        List<String> list = new ArrayList<>();
        list.add("雀鸟智能门锁");
        list.add("雀鸟智能计数器");
        arr_adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);
        // Setting the adapter selects position 0, so name holds the first label even if the user
        // never touches the spinner.
        spinner.setOnItemSelectedListener(this);
        dismissTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        closeIv.setOnClickListener(this);

    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.device_add_layout;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_popu_view_iv:
            case R.id.wifi_dismiss_tv:
                dismiss();
                break;
            case R.id.wifi_sure_tv:
                // If no label was ever selected, no follow-up popup opens, but this popup still
                // closes below.
                if (!TextUtils.isEmpty(name)) {
                    // These comparisons only match when the strings are identical to those added
                    // to the adapter list.
                    if (name.equals("雀鸟智能门锁")) {
                        AddDoorLockManagePopu addDoorLockManagePopu = new AddDoorLockManagePopu(context);
                        addDoorLockManagePopu.setItemOnClickInterface(new AddDoorLockManagePopu.ItemOnClickInterface() {
                            @Override
                            public void addDataContent() {
                                // Relays the lock popup's success to the outer listener, which may
                                // be unset.
                                if (itemOnClickInterface != null) itemOnClickInterface.addDataContent();
                            }
                        });
                        new XPopup.Builder(context)
                                .asCustom(addDoorLockManagePopu)
                                .show();
                    } else if (name.equals("雀鸟智能计数器")) {
                        new XPopup.Builder(context)
                                .asCustom(new AddCounterDevicePopu(context, 1, new AddCounterDevicePopu.ItemOnClickInterface() {
                                    @Override
                                    public void addDataContent() {
                                        if (itemOnClickInterface != null)
                                            itemOnClickInterface.addDataContent();
                                    }
                                }))
                                .show();
                    }
                }
                // Runs on every confirm, after the follow-up popup has been shown, so this chooser
                // never stays open.
                dismiss();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter returns the label at the selected position, for example position 1 gives the
        // counter label.
        name = (String) arr_adapter.getItem(position);
        Log.i("xaa", "" + name);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Declares the same single callback method as the door lock popup's interface.
     */
    public interface ItemOnClickInterface {
        void addDataContent();
    }
}
