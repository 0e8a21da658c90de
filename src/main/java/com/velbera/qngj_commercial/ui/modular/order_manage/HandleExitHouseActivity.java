/*
 * Lets the user type an amount and then fixes it on screen. The activity is its own text watcher
 * and click listener, registered in initView. Any edit shows the confirm label. Tapping the label
 * copies the typed amount, with a yuan sign in front, into two text views, then hides both the
 * input field and the label. All state lives in the four views.
 */
package com.velbera.qngj_commercial.ui.modular.order_manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;

public class HandleExitHouseActivity extends MyActivity implements OnTitleBarListener, TextWatcher, View.OnClickListener {
     private TextView sure_money_tv;
     private EditText input_money_edit;
     private TextView sure_total_price_tv;
     private TextView money_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_handle_exit_house;
    }

    @Override
    protected void initView() {

       sure_money_tv = findViewById(R.id.sure_money_tv);
       input_money_edit = findViewById(R.id.input_money_edit);
       sure_total_price_tv= findViewById(R.id.sure_total_price_tv);
       money_tv = findViewById(R.id.money_tv);
       input_money_edit.addTextChangedListener(this);
       sure_money_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
        super.onLeftClick(view);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs on every edit, including one that leaves the field empty, so the confirm label appears
     * as soon as anything changes.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //这里也许应该判断字符串
        sure_money_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.sure_money_tv){
            //删除金额输入框，显示    原有金额 ，再显示一个布局
            sure_total_price_tv.setText("￥"+input_money_edit.getText().toString());
            // The field is hidden, not cleared, so its text can still be read on the lines below.
            input_money_edit.setVisibility(View.GONE);
            money_tv.setVisibility(View.VISIBLE);
            // Reading the hidden field still returns the typed amount. The same value therefore
            // appears in both sure_total_price_tv and money_tv.
            money_tv.setText("￥"+ input_money_edit.getText().toString());
            sure_money_tv.setVisibility(View.GONE);
        }
    }
}
