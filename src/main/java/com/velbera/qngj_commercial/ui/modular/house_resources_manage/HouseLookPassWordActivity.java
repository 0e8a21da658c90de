/*
 * Shows and edits the list of access passwords for one house. The house id comes from the
 * launching intent and the operator id from the local DB store. initData loads the list from the
 * server and hands it to a quick adapter. The title-bar right button toggles an edit mode that
 * shows a delete icon on each row; tapping an icon sends a delete request and removes the row
 * locally. The footer's add button opens a popup, posts the new password, and reloads the whole
 * list. The add and delete requests send the ids that initData stores, so they rely on it having
 * run first.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HouseLookPassWordBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class HouseLookPassWordActivity extends MyActivity implements View.OnClickListener {

    private LinearLayout isNull;
    private RecyclerView lookPassWordRecyclerView;
    private LookPassWordAdapter lookPassWordAdapter;
    /**
     * Both are set in initData and sent with every request: operator_id from DBUtil, net_house_id
     * from the intent extras.
     */
    private String operator_id, net_house_id;
    private TitleBar titleBar;
    private View viewFoot;
    private TextView addHouseNumberTv;
    /**
     * True while rows are in view mode. The next right-title click switches to edit mode and sets
     * this to false.
     */
    private boolean isEdit = true;
    /**
     * Rows the adapter displays. The list is replaced with the server's list on each load and
     * shrinks by one on each successful delete; adapter positions index straight into it.
     */
    private List<HouseLookPassWordBean.DataBean.HouseNumbersPassBean> houseNumbersPass = new ArrayList<>();


    /**
     * Binds one password entry per row, showing its pass text and a delete icon whose visibility
     * follows inFlag.
     */
    static class LookPassWordAdapter extends BaseQuickAdapter<HouseLookPassWordBean.DataBean.HouseNumbersPassBean, BaseViewHolder> {
        /**
         * A value of 1 shows the delete icons and any other value hides them; it starts hidden at
         * -1.
         */
        private int inFlag = -1;

        public LookPassWordAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Removes no data. It only stores the flag and rebinds every row, so the delete icons
         * appear or vanish together.
         */
        public void delete(int inFlag) {
            this.inFlag = inFlag;
            notifyDataSetChanged();

        }

        @Override
        protected void convert(BaseViewHolder helper, HouseLookPassWordBean.DataBean.HouseNumbersPassBean item) {
            ImageView deleteHouseNumberImage = helper.getView(R.id.deleteHouseNumberImage);
            TextView houseNumberTv = helper.getView(R.id.houseNumberTv);
            EditText houseNumberEdit = helper.getView(R.id.houseNumberEdit);
            houseNumberTv.setText(item.pass);

            if (inFlag == 1) {
                deleteHouseNumberImage.setVisibility(View.VISIBLE);
            } else {
                deleteHouseNumberImage.setVisibility(View.GONE);
            }
            // Registering the icon as a child-click target sends its taps, with the row position,
            // to the activity's OnItemChildClickListener.
            helper.addOnClickListener(R.id.deleteHouseNumberImage);
            houseNumberEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_loog_pass_word;
    }

    @Override
    protected void initView() {
        titleBar = getTitleBar();
        isNull = (LinearLayout) findViewById(R.id.isNull);
        // Inflated with no parent and added as the adapter footer, so the add button always sits
        // below the last password row.
        viewFoot = getLayoutInflater().inflate(R.layout.add_house_number_layout, null);
        lookPassWordRecyclerView = findViewById(R.id.lookPassWordRecyclerView);
        lookPassWordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addHouseNumberTv = viewFoot.findViewById(R.id.addHouseNumberTv);
        lookPassWordAdapter = new LookPassWordAdapter(R.layout.room_number_item_layout);
        lookPassWordRecyclerView.setAdapter(lookPassWordAdapter);
        lookPassWordAdapter.addFooterView(viewFoot);
        addHouseNumberTv.setOnClickListener(this);

        // The delete icon is the only registered child view, so any child click here is treated as
        // a delete request for that row.
        lookPassWordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showDialog();
                List<Map<String, Object>> paramsList = new ArrayList<>();
                Map<String, Object> params = new HashMap<>();
                params.put("operator_id", operator_id);
                params.put("net_house_id", net_house_id);
                // No header view is added, so the adapter position equals the index in
                // houseNumbersPass.
                params.put("id", houseNumbersPass.get(position).id);
                // Deletion goes through the same addHousePass endpoint as adding; this flag plus
                // the entry id marks the entry for removal.
                params.put("is_delete", 1);
                paramsList.add(params);
                // The body is a JSON array holding one object, e.g.
                // [{"operator_id":…,"net_house_id":…,"id":…,"is_delete":1}].
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(paramsList));
                RetrofitClient.client().addHousePass(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                        if (result.getCode() == 0) {
                            // The row is dropped locally instead of reloading, using the position
                            // captured when the icon was tapped.
                            houseNumbersPass.remove(position);
                            lookPassWordAdapter.setNewData(houseNumbersPass);
                            toast("删除成功");
                        } else {
                            toast("删除失败");
                        }
                        // The loading dialog opened before the request is closed on both result
                        // codes here and in onFail.
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        hideDialog();
                    }
                });

            }
        });


    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        operator_id = DBUtil.query("operator_id");
        // Assumes the intent carries extras; net_house_id identifies which house's passwords are
        // loaded, added and deleted.
        net_house_id = bundle.getString("net_house_id");
        Map<String, Object> params = new HashMap<>();
        params.put("operator_id", operator_id);
        params.put("net_house_id", net_house_id);
        showDialog();
        RetrofitClient.client().getHousePass(params).enqueue(new BaseJavaRetrofitCallback<HouseLookPassWordBean>() {
            @Override
            public void onSuccess(Call<HouseLookPassWordBean> call, HouseLookPassWordBean result) {
                // Code 0 means success; any other code leaves the current list and shows no
                // message.
                if (result.code == 0) {
                    HouseLookPassWordBean.DataBean dataBean = result.data;
                    // Rebinds the field to the server list so that later deletes index the same
                    // list the adapter shows.
                    houseNumbersPass = dataBean.houseNumbersPass;
                    lookPassWordAdapter.setNewData(houseNumbersPass);
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
            }
        });

    }

    /**
     * Toggles edit mode. From view mode, the title becomes 保存 and every row shows its delete icon.
     * A second click sets the title back to 编辑 and hides the icons.
     */
    @Override
    public void onRightClick(View view) {
        if (isEdit) {
            isEdit = false;
            titleBar.setRightTitle("保存");
            lookPassWordAdapter.delete(1);

        } else {
            isEdit = true;
            titleBar.setRightTitle("编辑");
            lookPassWordAdapter.delete(-1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addHouseNumberTv:
                // The popup collects the new password text and hands it to addDataContent, which
                // posts it.
                new XPopup.Builder(getActivity())
                        .asCustom(new AddHouseLookPassWordPopu(this, new AddHouseLookPassWordPopu.ItemOnClickInterface() {
                            @Override
                            public void addDataContent(String content) {
                                showDialog();
                                List<Map<String, Object>> paramsList = new ArrayList<>();
                                Map<String, Object> params = new HashMap<>();
                                params.put("operator_id", operator_id);
                                params.put("net_house_id", net_house_id);
                                // A new entry carries only its pass and no id, unlike the delete
                                // request.
                                params.put("pass", content);
                                paramsList.add(params);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(paramsList));
                                RetrofitClient.client().addHousePass(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                                        if (result.getCode() == 0) {
                                            // Reloads the whole list rather than inserting a row,
                                            // so the new entry appears as the server returns it,
                                            // including the id a later delete sends.
                                            initData();
                                            toast("添加成功");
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
        }
    }
}
