/*
 * Loads the list of fee categories once in initData and shows it in a RecyclerView. Each row gets
 * an icon chosen from its name. Tapping a row opens ChargingStandardDetailsActivity and passes the
 * row's name and id in a Bundle under the keys TAG and ID.
 */
package com.velbera.qngj_commercial.ui.modular.me.bookkeeping;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ChangLineBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import java.util.List;

import retrofit2.Call;

/**
 * 费用标准
 */
public class ChargingStandardActivity extends MyActivity implements View.OnClickListener {

    /**
     * Empty-state layout. It is hidden when at least one category arrives.
     */
    private LinearLayout empty_ll;
    private RecyclerView chargingListRecycler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging_standard;
    }

    @Override
    protected void initView() {
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
        chargingListRecycler = (RecyclerView) findViewById(R.id.chargingListRecycler);
        chargingListRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onRightClick(View view) {
    }


    @Override
    protected void initData() {
        showDialog();
        RetrofitClient.client().appFeesIntroductionList().enqueue(new BaseJavaRetrofitCallback<ChangLineBean>() {
            @Override
            public void onSuccess(Call<ChangLineBean> call, ChangLineBean response) {
                // The rows are filled only when code is 0 and the list has at least one entry.
                // Otherwise the visibility of empty_ll is not changed.
                if (response.code == 0 && response.data.size() > 0) {
                    List<ChangLineBean.DataBean> list = response.data;
                    if (list.size() > 0) {
                        empty_ll.setVisibility(View.GONE);
                        ChargingListAdapter adapter = new ChargingListAdapter(R.layout.new_charging_item_layout, list);
                        chargingListRecycler.setAdapter(adapter);
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                }
                // The dialog is hidden whether or not rows were shown.
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
            }
        });
    }

    /**
     * An inner class, so a row click can call the enclosing activity's openActivity.
     */
    class ChargingListAdapter extends BaseQuickAdapter<ChangLineBean.DataBean, BaseViewHolder> {

        public ChargingListAdapter(int layoutResId, List<ChangLineBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChangLineBean.DataBean item) {
            ImageView imageView = helper.getView(R.id.wyf);
            String name = item.name;
            // Icons are matched by exact name, and only these three names map to an icon.
            if (name.equals("网约房/短租")) {
                imageView.setImageResource(R.drawable.jj_wyf);
            }else if (name.equals("民宿/客栈")) {
                imageView.setImageResource(R.drawable.jj_mskz);
            }else if (name.equals("酒店/公寓")) {
                imageView.setImageResource(R.drawable.jj_gyjd);
            }
            helper.setText(R.id.chargingNameTv, item.name);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // ChargingStandardDetailsActivity reads these keys for its title and its
                    // detail request.
                    bundle.putString("TAG",item.name);
                    bundle.putString("ID",item.id);
                    openActivity(ChargingStandardDetailsActivity.class,bundle);
                }
            });
        }
    }

}
