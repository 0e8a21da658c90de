/*
 * Shows either an income or an expenses fragment in the same frame, switching when the radio
 * group's checked button changes. Each fragment is created and added only the first time its tab
 * is chosen, and is then hidden and shown rather than replaced, so it keeps its state between
 * switches. setTabSelection relies on fm, which initView assigns, and initData registers the
 * activity with ActManager and opens the first tab.
 */
package com.velbera.qngj_commercial.ui.modular.storemanage;

import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velbera.qngj_commercial.ActManager;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.ui.modular.storemanage.fragment.ExpensesFragment;
import com.velbera.qngj_commercial.ui.modular.storemanage.fragment.IncomeFragment;

public class MakeNoteActivity extends MyActivity {


    private FrameLayout frame;
    private RadioButton srRadioButton, zcRadioButton;
    private IncomeFragment incomeFragment;
    private ExpensesFragment payFragment;
    private FragmentManager fm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_note;
    }


    @Override
    protected void initView() {
        fm = getSupportFragmentManager();
        frame = findViewById(R.id.frame);
        srRadioButton = findViewById(R.id.sr);
        zcRadioButton = findViewById(R.id.zc);
        RadioGroup button = findViewById(R.id.group);

        button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab is chosen by the checked button's displayed text, not by its id, so a
                // button whose text matches neither label leaves the screen unchanged.
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                if (radioButton.getText().toString().equals("收入")) {

                    setTabSelection(0);
                } else if (radioButton.getText().toString().equals("支出")) {
                    setTabSelection(1);
                }

            }
        });

    }

    @Override
    protected void initData() {
        ActManager.getAppManager();
        ActManager.addActivity(this);

        // Starts on the income tab; no fragment exists yet, so this call creates and adds it.
        setTabSelection(0);

    }

    /**
     * Index 0 means income and 1 means expenses; any other value only hides both fragments. The
     * fragments are kept in fields, so later calls reuse the same instances.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (incomeFragment == null) {
                    // 如果IncomeFragment为空，则创建一个并添加到界面上
                    incomeFragment = new IncomeFragment();
                    transaction.add(R.id.frame, incomeFragment);
                } else {
                    // 如果IncomeFragment不为空，则直接将它显示出来
                    transaction.show(incomeFragment);
                }
                break;

            case 1:
                if (payFragment == null) {
                    payFragment = new ExpensesFragment();
                    transaction.add(R.id.frame, payFragment);
                }
                // Unlike the income case, show is also called right after add; in both cases the
                // selected fragment ends up visible.
                transaction.show(payFragment);
                break;
        }
        transaction.commit();
    }

    /**
     * Only fragments that already exist are hidden, because each field stays null until its tab is
     * first selected.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (incomeFragment != null) {
            transaction.hide(incomeFragment);
        }
        if (payFragment != null) {
            transaction.hide(payFragment);
        }

    }

}
