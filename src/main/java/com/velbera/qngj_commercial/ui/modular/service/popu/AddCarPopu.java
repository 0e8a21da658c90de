/*
 * Shows a centered form with four text fields for a vehicle's owner name, license plate, model and
 * price, and returns the filled bean through a callback. initPopupContent binds the fields,
 * pre-fills them from a bean passed to the constructor, and wires the three buttons to onClick. On
 * confirm, onClick reads all four fields, writes them into that same bean instance and calls
 * dataContent before dismissing. The cancel text and close icon just dismiss.
 */
package com.velbera.qngj_commercial.ui.modular.service.popu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddCarInfoBean;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;

@SuppressLint("NonConstantResourceId")
public class AddCarPopu extends CenterPopupView implements View.OnClickListener {
    private Context context;
    /**
     * Receives the confirmed bean. Both constructors set it and the setter replaces it; onClick
     * calls it directly on confirm, so it must be non-null by then.
     */
    private ItemOnClickInterface itemOnClickInterface;

    public void setItemOnClickInterfaces(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    /**
     * Starts as a fresh bean for adding a car. The three-argument constructor swaps in the
     * caller's bean, so confirming edits that caller's object in place rather than a copy.
     */
    private AddCarInfoBean addCarInfoBean = new AddCarInfoBean();

    public AddCarPopu(Context context, ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.context = context;
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public AddCarPopu(Context context,AddCarInfoBean addCarInfoBean,ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.context = context;
        this.addCarInfoBean = addCarInfoBean;
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    public void onClick(View v) {
        // The close icon and the cancel text share one branch that only dismisses; only the
        // confirm branch reads the fields.
        switch (v.getId()) {
            case R.id.close_view:
            case R.id.dismiss_tv:
                dismiss();
                break;
            case R.id.sure_tv:

                String car_name = EditTextUtils.getEditAcount(pop_car_name);
                String car_code = EditTextUtils.getEditAcount(pop_car_code);
                String car_type = EditTextUtils.getEditAcount(pop_car_type);
                String car_price = EditTextUtils.getEditAcount(pop_car_price);

                // All four fields are required. If any is empty, only a toast is shown and no
                // callback fires. The popup then stays open, so the typed input is kept for
                // completion.
                if (TextUtils.isEmpty(car_name) || TextUtils.isEmpty(car_code) ||
                        TextUtils.isEmpty(car_type) || TextUtils.isEmpty(car_price)) {
                    ToastUtils.show("请填写车辆信息");
                    break;
                } else {
                    // The name field maps to owner name, the code field to license plate, the type
                    // field to model and the price field to price. The price is stored as a
                    // string.
                    addCarInfoBean.setOwner_name(car_name);
                    addCarInfoBean.setLicense_plate(car_code);
                    addCarInfoBean.setModel(car_type);
                    addCarInfoBean.setPrice(car_price);
                    // The callback runs before dismiss, so the receiver gets the bean while the
                    // popup is still showing.
                    itemOnClickInterface.dataContent(addCarInfoBean);
                }
                //关闭弹出
                dismiss();
                break;
        }
    }

    private EditText pop_car_name, pop_car_code, pop_car_type, pop_car_price;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        //弹窗关闭按钮
        TextView dismissTv = findViewById(R.id.dismiss_tv);
        TextView sureTv = findViewById(R.id.sure_tv);
        ImageView close_view = findViewById(R.id.close_view);

        pop_car_name = findViewById(R.id.pop_car_name);
        pop_car_code = findViewById(R.id.pop_car_code);
        pop_car_type = findViewById(R.id.pop_car_type);
        pop_car_price = findViewById(R.id.pop_car_price);

        // Pre-fill depends on the license plate alone. A bean with an owner or model but an empty
        // plate opens a blank form, while a bean with a plate fills all four fields, even those
        // that are empty.
        if(!TextUtils.isEmpty(addCarInfoBean.getLicense_plate())){
            pop_car_name.setText(addCarInfoBean.getOwner_name());
            pop_car_code.setText(addCarInfoBean.getLicense_plate());
            pop_car_type.setText(addCarInfoBean.getModel());
            pop_car_price.setText(addCarInfoBean.getPrice());
        }

        dismissTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        close_view.setOnClickListener(this);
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


    /**
     * CenterPopupView inflates this layout, and it must contain every id looked up in
     * initPopupContent. Otherwise findViewById returns null and the setText and setOnClickListener
     * calls there fail.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.add_car_info_layout;
    }

    /**
     * Fires only after all four fields are non-empty, with the bean already updated.
     */
    public interface ItemOnClickInterface {
        void dataContent(AddCarInfoBean addCarInfoBean);
    }
}
