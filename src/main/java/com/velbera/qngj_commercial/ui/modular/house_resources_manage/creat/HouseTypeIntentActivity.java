/*
 * Lets the user pick one bed type from a server-loaded list, or add a new one, and hands the pick
 * back to the calling screen. initData fetches the types for the stored operator id and feeds them
 * to ChooseHouseTypeAdapter, whose checkboxes keep each item's select flag in step with a single
 * selected position. The footer's add button posts a new type through a popup and reloads the list
 * on success. The next button returns the first flagged item's type and id as the result.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.AddHouseTypeManagePopu;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HouseTypeIntentActivity extends MyActivity implements View.OnClickListener {

    private RecyclerView chooseHouseTypeRecycler;
    private ChooseHouseTypeAdapter chooseHouseTypeAdapter;
    /**
     * Replaced by the server list in initData and passed to the adapter, so the next button scans
     * the same items the rows flag as selected.
     */
    private List<HouseTypeBean.DataBean> data = new ArrayList<>();
    private View emptyView;
    private TextView nextTv;
    private TextView addHouseTypeTv;
    /**
     * Filled in initData and reused by the add request, so adding relies on the list having been
     * loaded first.
     */
    private String operator_id;
    private static final int CODE = 0x002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_type_intent;
    }

    @Override
    protected void initView() {
        nextTv = findViewById(R.id.nextTv);
        chooseHouseTypeRecycler = findViewById(R.id.chooseHouseTypeRecycler);
        chooseHouseTypeRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent and added as the adapter's footer, so the add button sits
        // below the last type even when the list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.add_bottom_type_layout, null);
        addHouseTypeTv = emptyView.findViewById(R.id.addHouseTypeTv);

        nextTv.setOnClickListener(this);
        addHouseTypeTv.setOnClickListener(this);
        chooseHouseTypeAdapter = new ChooseHouseTypeAdapter(R.layout.choose_type_item_layout, data);
        chooseHouseTypeRecycler.setAdapter(chooseHouseTypeAdapter);
        chooseHouseTypeAdapter.addFooterView(emptyView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addHouseTypeTv:
                new XPopup.Builder(getActivity()).asCustom(new AddHouseTypeManagePopu(HouseTypeIntentActivity.this, new AddHouseTypeManagePopu.ItemOnClickInterface() {
                    @Override
                    public void addDataContent(String type) {
                        showDialog();
                        RetrofitClient.client().addCreateHouseBedType(operator_id, type).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                // A code of 0 means the type was added; the whole list is fetched
                                // again instead of inserting the new row locally.
                                if (response.getCode() == 0) {
                                    initData();
                                } else {
                                    toast("添加失败");
                                }
                                hideDialog();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                hideDialog();
                            }
                        });
                    }


                })).show();
                break;

            case R.id.nextTv:
                // Only the first item with its select flag set is returned; if none is set, the
                // click does nothing and the screen stays open.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        // Reuses the launching intent to carry the result extras "type" and "id"
                        // back with RESULT_OK.
                        Intent intent = getIntent();
                        intent.putExtra("type", data.get(i).getBedType());
                        intent.putExtra("id",data.get(i).getId());
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Read again on every load, so a reload after adding uses the current stored operator id.
        operator_id = DBUtil.query("operator_id");
        showDialog();
        RetrofitClient.client().getCreateHouseBedType(operator_id).enqueue(new BaseJavaRetrofitCallback<HouseTypeBean>() {
            @Override
            public void onSuccess(Call<HouseTypeBean> call, HouseTypeBean response) {
                if (response.code == 0) {
                    //添加数据
                    data = response.data;
                    chooseHouseTypeAdapter.setNewData(data);
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
            }
        });
    }


    public static class ChooseHouseTypeAdapter extends BaseQuickAdapter<HouseTypeBean.DataBean, BaseViewHolder> {

        /**
         * Layout position of the checked row, or -1 when nothing is chosen; no header is added, so
         * it matches the index in data.
         */
        private int defItem = -1;

        /**
         * The refresh runs 500 ms later, so rows bound before it still show their old check state
         * until it fires.
         */
        public void setDefSelect(int index) {
            defItem = index;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, 500);
        }

        public ChooseHouseTypeAdapter(int layoutResId, List<HouseTypeBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HouseTypeBean.DataBean item) {
            CheckBox view = helper.getView(R.id.agreement);
            // The listener is detached first so the setChecked calls below, made while a recycled
            // row is rebound, do not fire the previous row's callback.
            view.setOnCheckedChangeListener(null);
            // Rebinding makes each item's select flag follow defItem: only the row at defItem is
            // flagged, e.g. with defItem 2 rows 0, 1 and 3 are cleared.
            if (defItem != -1) {
                if (defItem == helper.getLayoutPosition()) {
                    view.setChecked(true);
                    item.setSelect(true);
                    view.setSelected(true);
                } else {
                    view.setChecked(false);
                    view.setSelected(false);
                    item.setSelect(false);
                }
            } else {
                view.setChecked(false);
                view.setSelected(false);
                item.setSelect(false);
            }

            helper.setText(R.id.houseTypeTv, item.getBedType());
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Checking a row stores its position and schedules a full rebind, which
                        // clears the flags of every other row.
                        setDefSelect(helper.getLayoutPosition());
                    } else {
                        // Unchecking clears only this item's flag; defItem keeps its value.
                        item.setSelect(false);
                    }
                }
            });
        }
    }
}
