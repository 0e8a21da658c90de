/*
 * A centered popup that lists payment methods fetched from the server and returns the one the user
 * taps. initPopupContent attaches an empty adapter, then requests payTypeList and fills the
 * adapter with the response data on success; on failure the list stays empty. Tapping a row's
 * payLiner view dismisses the popup and passes that item's paymentMethod to the listener, if one
 * is set. The data field is shared by the network callback and the click handler.
 */
package com.velbera.qngj_commercial.ui.modular.storemanage.popu;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.PayTypeListBean;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import java.util.List;

import retrofit2.Call;

public class InComePayTypePopup extends CenterPopupView {

    private Context context;
    private RecyclerView payTypeRecyclerview;
    /**
     * Null until payTypeList succeeds; the click handler indexes into it by adapter position.
     */
    private List<PayTypeListBean.DataBean> data;
    private ItemOnClickInterface itemOnClickInterface;


    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public InComePayTypePopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.income_pay_type_layout;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        payTypeRecyclerview = findViewById(R.id.payTypeRecyclerview);
        payTypeRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        PayTypeAdapter adapter = new PayTypeAdapter(R.layout.pay_item_layout);
        // Child clicks are used because convert registers only the payLiner view as clickable.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                dismiss();
                if (itemOnClickInterface != null) {
                    // The position lines up with data because the adapter was given this same list
                    // through setNewData.
                    itemOnClickInterface.dataContent(data.get(position).paymentMethod);
                }
            }
        });
        payTypeRecyclerview.setAdapter(adapter);

        // The adapter is attached before this asynchronous request, so results appear as soon as
        // onSuccess replaces the data.
        RetrofitClient.client().payTypeList().enqueue(new BaseJavaRetrofitCallback<PayTypeListBean>() {
            @Override
            public void onSuccess(Call<PayTypeListBean> call, PayTypeListBean entry) {
                data = entry.data;
                adapter.setNewData(data);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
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
     * Static, so the adapter keeps no reference to the popup; each row shows the item's
     * paymentMethod.
     */
    private static class PayTypeAdapter extends BaseQuickAdapter<PayTypeListBean.DataBean, BaseViewHolder> {


        public PayTypeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayTypeListBean.DataBean item) {
            helper.setText(R.id.pay_type_tv, item.paymentMethod);
            // Only taps on payLiner reach onItemChildClick.
            helper.addOnClickListener(R.id.payLiner);
        }
    }

    public interface ItemOnClickInterface {
        void dataContent(String paymentMethod);
    }
}
