/*
 * Switches between two booking fragments in R.id.frame, one for 接机 and one for 送机, chosen by a
 * radio group. initView first picks up either fragment the FragmentManager already holds after
 * recreation, so setTabSelection shows it instead of adding a second copy. setTabSelection hides
 * both fragments, then adds the chosen one on first use or shows it, and commits everything as one
 * transaction.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ReserveJjFragment;
import com.velbera.qngj_commercial.ui.modular.service.fragment.ReserveSjFragment;

public class JSJReserveActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private FragmentManager fm;
    private ReserveJjFragment reserveJjFragment;//接机
    private ReserveSjFragment reserveSjFragment;//送机

    @Override
    protected int getLayoutId() {
        return R.layout.activity_j_s_j_reserve;
    }

    @Override
    protected void initView() {
        fm = getSupportFragmentManager();
        // 恢复重建前已添加的Fragment，避免重复添加
        for (Fragment fragment : fm.getFragments()) {
            // Fragments are matched by class, so a restored instance is reused and the null check
            // in setTabSelection skips creating it again.
            if (fragment instanceof ReserveJjFragment) {
                reserveJjFragment = (ReserveJjFragment) fragment;
            } else if (fragment instanceof ReserveSjFragment) {
                reserveSjFragment = (ReserveSjFragment) fragment;
            }
        }

        RadioGroup jsjRadiuGroup = findViewById(R.id.jsj_group);
        jsjRadiuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                // The tab is chosen by the button's visible text, so the layout labels must stay
                // exactly 接机 and 送机; a button with any other label switches nothing.
                if (radioButton.getText().toString().equals("接机")) {
                    setTabSelection(0);
                } else if (radioButton.getText().toString().equals("送机")) {
                    setTabSelection(1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The 接机 fragment is shown at start; the radio buttons' checked state is not changed here.
        setTabSelection(0);
    }


    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
        super.onLeftClick(view);
    }

    @Override
    public void onClick(View v) {

        // No view id is handled; every click falls through to default.
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 每次选中之前先隐藏掉上次显示的Fragment
        hideFragment(transaction);

        // Index 0 is the 接机 fragment and index 1 the 送机 fragment; any other index only hides both.
        switch (index) {
            case 0:
                if (reserveJjFragment == null) {
                    // 如果ReserveJjFragment为空，则创建一个并添加到界面上
                    reserveJjFragment = new ReserveJjFragment();
                    transaction.add(R.id.frame, reserveJjFragment);
                } else {
                    // 如果ReserveJjFragment不为空，则直接将它显示出来
                    transaction.show(reserveJjFragment);
                }
                break;

            case 1:
                if (reserveSjFragment == null) {
                    reserveSjFragment = new ReserveSjFragment();
                    transaction.add(R.id.frame, reserveSjFragment);
                }
                transaction.show(reserveSjFragment);
                break;

        }
        // commit() throws if the activity's state has already been saved, so this must run while
        // the activity is active.
        transaction.commit();
    }

    // 隐藏所有的fragement，防止重叠
    private void hideFragment(FragmentTransaction transaction) {
        if (reserveJjFragment != null) {
            transaction.hide(reserveJjFragment);
        }
        if (reserveSjFragment != null) {
            transaction.hide(reserveSjFragment);
        }
    }
}
