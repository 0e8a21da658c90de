/*
 * Centered popup that lets the user pick one device kind from a spinner and, on confirm, hands off
 * to a lock callback or a counter callback. The constructor's sign decides which labels
 * initPopupContent puts in the spinner. onItemSelected keeps the chosen label in name, and onClick
 * compares that label with the same literals to pick the callback. Either callback is optional,
 * and confirm dismisses the popup whether or not one fired.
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

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;

import java.util.ArrayList;
import java.util.List;

public class AddHouseDevicePopu extends CenterPopupView implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private Context context;
    /**
     * Spinner entries, filled in initPopupContent according to sign and read back through
     * arr_adapter when an item is selected.
     */
    private final List<String> list = new ArrayList<>();
    private ArrayAdapter<String> arr_adapter;
    /**
     * Label of the current spinner selection. It stays null until onItemSelected runs, and in that
     * case confirm only dismisses.
     */
    private String name;
    /**
     * Following the layout comment, 1 shows only the counter entry and 2 only the lock entry; any
     * other value shows both, counter first.
     */
    private int sign;

    private onJumpAddCounterClick onJumpAddCounterClick;
    private onJumpAddLockClick onJumpAddLockClick;

    public void setOnJumpAddLockClick(AddHouseDevicePopu.onJumpAddLockClick onJumpAddLockClick) {
        this.onJumpAddLockClick = onJumpAddLockClick;
    }

    public void setOnJumpAddCounterClick(AddHouseDevicePopu.onJumpAddCounterClick onJumpAddCounterClick) {
        this.onJumpAddCounterClick = onJumpAddCounterClick;
    }

    public AddHouseDevicePopu(@NonNull Context context, int sign) {
        super(context);
        this.context = context;
        this.sign = sign;
    }

    public void setTag() {
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.device_add_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        TextView wifi_sure_tv = (TextView) findViewById(R.id.wifi_sure_tv);
        TextView wifi_dismiss_tv = (TextView) findViewById(R.id.wifi_dismiss_tv);
        ImageView addClose = (ImageView) findViewById(R.id.addClose);

        // 1：计数器 2：门锁
        Spinner spinner = (Spinner) findViewById(R.id.spinner);

        // Example: sign 2 leaves a single entry at position 0, so the only possible selection is
        // the lock label and confirm calls jumpLock. With sign 0, position 0 is the counter label
        // and position 1 is the lock label.
        if (sign==1) {
            list.add("雀鸟智能计数器");
        } else if (sign==2) {
            list.add("雀鸟智能门锁");
        } else {
            list.add("雀鸟智能计数器");
            list.add("雀鸟智能门锁");
        }

        arr_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list);
        //第三步：为适配器设置下拉列表下拉时的菜单样式。
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //第四步：将适配器添加到下拉列表上
        spinner.setAdapter(arr_adapter);
        //第五步：为下拉列表设置各种事件的响应，这个事响应菜单被选中
        spinner.setOnItemSelectedListener(this);


        wifi_dismiss_tv.setOnClickListener(this);
        wifi_sure_tv.setOnClickListener(this);
        addClose.setOnClickListener(this);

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_dismiss_tv:
            case R.id.addClose:
                dismiss();
                break;
            case R.id.wifi_sure_tv:
                // Dispatch is by exact string match, so these literals must stay identical to the
                // ones added in initPopupContent; otherwise confirm just closes the popup.
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("雀鸟智能门锁")) {
                        if (onJumpAddLockClick != null) {
                            onJumpAddLockClick.jumpLock();
                        }
                    } else if (name.equals("雀鸟智能计数器")) {
                        if (onJumpAddCounterClick != null) {
                            onJumpAddCounterClick.jumpCounter();
                        }
                    }
                }
                // Runs after any callback, so the callback executes while the popup is still
                // showing.
                dismiss();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //这个parent相当于上面的spinner,表示父组件，即下拉列表，view表示被选中的菜单项
        name = arr_adapter.getItem(position);
        Log.i("xaa", "" + name);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //当什么都没选中时，默认加载该方法
    }

    public interface onJumpAddLockClick {
        void jumpLock();
    }

    public interface onJumpAddCounterClick {
        void jumpCounter();
    }
}
