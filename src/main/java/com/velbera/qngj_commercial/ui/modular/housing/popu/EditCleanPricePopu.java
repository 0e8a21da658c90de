/*
 * A centered popup for entering three room prices, opened in add or edit mode by which constructor
 * is used. The edit constructor stores the prefill strings, and initPopupContent shows them only
 * when all three are non-empty. The confirm button hands the three texts to the
 * OnInterfaceSureLinter callback and then closes the popup, but only when none of the fields is
 * empty. The cancel text and the close icon just close it.
 */
package com.velbera.qngj_commercial.ui.modular.housing.popu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;

/**
 * 添加房型价格
 */
public class EditCleanPricePopu extends CenterPopupView implements View.OnClickListener {
    private Context context;
    /**
     * The three price fields hold jd, bz and gj in that order, the same order in which addSureFun
     * receives them.
     */
    private EditText edit_jd_price, edit_bz_price, edit_gj_price;
    private TextView popu_title_tv, wifi_dismiss_tv, wifi_sure_tv;
    private OnInterfaceSureLinter onInterfaceSureLinter;
    private ArrayAdapter arr_adapter;
    private boolean isFirst = true;
    /**
     * Prefill values from the edit constructor. They stay null with the add constructor, which is
     * what selects add mode in initPopupContent.
     */
    private String houseName, jd, bz, gj;
    private int code;

    /**
     * 新增
     *
     * @param context
     * @param onInterfaceSureLinter
     */
    public EditCleanPricePopu(Context context, OnInterfaceSureLinter onInterfaceSureLinter) {
        super(context);
        this.context = context;
        this.onInterfaceSureLinter = onInterfaceSureLinter;
    }

    /**
     * 编辑
     *
     * @param context
     * @param onInterfaceSureLinter
     */
    public EditCleanPricePopu(Context context, String houseName, String jd, String bz, String gj,
                              OnInterfaceSureLinter onInterfaceSureLinter) {
        super(context);
        this.context = context;
        this.jd = jd;
        this.bz = bz;
        this.gj = gj;
        this.houseName = houseName;
        this.onInterfaceSureLinter = onInterfaceSureLinter;
    }


    /**
     * Replaces the callback that a confirmed tap reports to. Both constructors already set one.
     */
    public void setOnInterfaceSureLinter(OnInterfaceSureLinter onInterfaceSureLinter) {
        this.onInterfaceSureLinter = onInterfaceSureLinter;
    }

    /**
     * Binds the views from the layout named by getImplLayoutId and chooses the title, so the
     * prefill fields must be set before the popup content is built.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        popu_title_tv = findViewById(R.id.popu_title_tv);

        edit_jd_price = findViewById(R.id.edit_jd_price);
        edit_bz_price = findViewById(R.id.edit_bz_price);
        edit_gj_price = findViewById(R.id.edit_gj_price);
        TextView house_Name = findViewById(R.id.house_Name);


        // Edit mode needs all three prices. With jd "80", bz "" and gj "120" the check fails, the
        // title reads add, and neither the prices nor houseName are shown.
        if (!TextUtils.isEmpty(jd) && !TextUtils.isEmpty(bz) && !TextUtils.isEmpty(gj)) {
            edit_jd_price.setText(jd);
            edit_bz_price.setText(bz);
            edit_gj_price.setText(gj);
            house_Name.setText(houseName);
            popu_title_tv.setText("编辑房源价格");
        } else {
            popu_title_tv.setText("添加房源价格");
        }


        wifi_dismiss_tv = findViewById(R.id.wifi_dismiss_tv);
        wifi_sure_tv = findViewById(R.id.wifi_sure_tv);
        ImageView popu_dismiss_iv = findViewById(R.id.popu_dismiss_iv);
        wifi_dismiss_tv.setOnClickListener(this);
        wifi_sure_tv.setOnClickListener(this);
        popu_dismiss_iv.setOnClickListener(this);

    }

    /**
     * These three overrides return the superclass values unchanged, so the library's default size
     * limits and animation apply.
     */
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
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon and the cancel text share this branch and discard any entered text.
            case R.id.popu_dismiss_iv:
            case R.id.wifi_dismiss_tv:
                dismiss();
                break;
            case R.id.wifi_sure_tv:
                // Every field must be non-empty as read through EditTextUtils.getEditAcount.
                // Otherwise a toast asks for the prices and the popup stays open.
                if (TextUtils.isEmpty(EditTextUtils.getEditAcount(edit_jd_price)) || TextUtils.isEmpty(EditTextUtils.getEditAcount(edit_bz_price))
                        || TextUtils.isEmpty(EditTextUtils.getEditAcount(edit_gj_price))) {
                    ToastUtils.show("请输入修改价格");
                } else {
                    // The callback runs before dismiss and receives the three texts in field
                    // order.
                    onInterfaceSureLinter.addSureFun(EditTextUtils.getEditAcount(edit_jd_price), EditTextUtils.getEditAcount(edit_bz_price), EditTextUtils.getEditAcount(edit_gj_price));
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.edit_clean_price_layout;
    }


    /**
     * Receives the jd, bz and gj prices as the entered text, not as parsed numbers.
     */
    public interface OnInterfaceSureLinter {
        void addSureFun(String jd, String bz, String gj);
    }


}
