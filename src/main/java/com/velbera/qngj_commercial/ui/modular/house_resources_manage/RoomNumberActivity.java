/*
 * Lists the room numbers of one building, loaded from the server for the building id in the
 * launching Intent, and lets the user add or delete them. initData fills houseNumbers and hands it
 * to the adapter. Adds and deletes both post a one-element JSON array to the addHouseNumbers
 * endpoint, and a delete is marked by is_delete set to 1. After an add the whole list is reloaded,
 * while after a delete the row is removed locally. The title bar's right button toggles whether
 * rows show a delete icon.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.SimilarHouseNumberBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.AddHouseRoomNumberPopu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 楼房的楼号管理
 */
public class RoomNumberActivity extends MyActivity implements View.OnClickListener {
    private RecyclerView roomNumberRecyclerView;
    private TitleBar titleBar;
    private RoomNumberAdapter roomNumberAdapter;
    /**
     * Read from DBUtil in initData and sent with every request this screen makes.
     */
    private String operator_id;
    /**
     * Building id taken from the Intent extra "net_house_id"; every request is scoped to it.
     */
    private String net_house_id;
    private TextView addHouseNumberTv;
    /**
     * Starts true, so the first right-button press switches the list into delete mode.
     */
    private boolean isEdit = true;//true可编辑，反之不能编辑
    /**
     * Deletes index into this list by the clicked position, so it must keep the same order as the
     * displayed rows. It starts empty until the first load succeeds.
     */
    private List<SimilarHouseNumberBean.DataBean.HouseNumbersBean> houseNumbers = new ArrayList<>();
    /**
     * Footer row holding the add button; addFooterView keeps it after the last room number, so it
     * is shown even when the list is empty.
     */
    private View viewFoot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_number;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        viewFoot = getLayoutInflater().inflate(R.layout.add_house_number_layout, null);
        roomNumberRecyclerView = (RecyclerView) findViewById(R.id.roomNumberRecyclerView);
        roomNumberRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加脚部局
        addHouseNumberTv = (TextView) viewFoot.findViewById(R.id.addHouseNumberTv);
        //设置适配器
        roomNumberAdapter = new RoomNumberAdapter(R.layout.room_number_item_layout);
        roomNumberRecyclerView.setAdapter(roomNumberAdapter);
        roomNumberAdapter.addFooterView(viewFoot);
        //脚部局点击事件
        addHouseNumberTv.setOnClickListener(this);
        //监听编辑删除点击事件
        roomNumberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // In convert only the delete icon is registered for child clicks, so every child click
            // here is a delete request for the row at position.
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                //is_delete为1说明这里提交的是删除请求
                showDialog();
                // The body is a JSON array with one object, such as
                // [{"operator_id":…,"net_house_id":…,"id":7,"is_delete":1}], where id is the
                // server id of that row's room number.
                List<Object> detailList = new ArrayList();
                Map<String, Object> detailMap = new HashMap<>();
                detailMap.put("operator_id", operator_id);
                detailMap.put("net_house_id", net_house_id);
                detailMap.put("id", houseNumbers.get(position).id);
                detailMap.put("is_delete", 1);
                detailList.add(detailMap);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        GsonUtils.toJson(detailList));
                //执行请求
                RetrofitClient.client().addHouseNumbers(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                        // The row is dropped from the local list only when the code is 0, so a
                        // rejected delete leaves the list unchanged.
                        if (response.getCode() == 0) {
                            //删除成功
                            houseNumbers.remove(position);
                            // Hands the whole list to the adapter again rather than notifying a
                            // single removal.
                            roomNumberAdapter.setNewData(houseNumbers);
                            toast("删除成功");
                        } else {
                            toast("删除失败");
                        }
                        // The progress dialog is closed on both branches and in onFail, so it does
                        // not stay open after the request ends.
                        hideDialog();
                    }

                    @Override
                    public void onFail(int status, String message) {
                        hideDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        // Expects the launching Intent to carry this key, as SimilarHouseSumActivity's onClick
        // puts it.
        net_house_id = getIntent().getExtras().getString("net_house_id");
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("operator_id", operator_id);
        requestMap.put("net_house_id", net_house_id);
        RetrofitClient.client().getHouseNumbers(requestMap).enqueue(new BaseJavaRetrofitCallback<SimilarHouseNumberBean>() {
            @Override
            public void onSuccess(Call<SimilarHouseNumberBean> call, SimilarHouseNumberBean response) {
                // On a nonzero code the previous list stays on screen; on success the reply's list
                // replaces houseNumbers, so later deletes index into the server's order.
                if (response.code == 0) {
                    houseNumbers = response.data.houseNumbers;
                    roomNumberAdapter.setNewData(houseNumbers);
                }
            }

            // Failures are silent here; this load shows no progress dialog, so there is none to
            // close.
            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * 全部的编辑按钮
     *
     * @param view
     */
    @Override
    public void onRightClick(View view) {
        // The first press sets isEdit to false, changes the button text to 保存 and shows the delete
        // icon on every row; the next press reverses both. Only icon visibility changes here, and
        // nothing is sent to the server.
        if (isEdit) {
            isEdit = false;
            titleBar.setRightTitle("保存");
            roomNumberAdapter.delete(1);

        } else {
            isEdit = true;
            titleBar.setRightTitle("编辑");
            roomNumberAdapter.delete(-1);

        }
    }

    @Override
    public void onClick(View v) {
        // The popup returns the entered text through addDataContent. The add then posts
        // [{"operator_id":…,"net_house_id":…,"room_number":s}], with no id or is_delete, to the
        // same endpoint that deletes use.
        if (v.getId() == R.id.addHouseNumberTv) {
            new XPopup.Builder(getActivity()).asCustom(new AddHouseRoomNumberPopu(this, new AddHouseRoomNumberPopu.ItemOnClickInterface() {
                @Override
                public void addDataContent(final String s) {
                    showDialog();
                    List<Object> detailList = new ArrayList();
                    Map<String, Object> detailMap = new HashMap<>();
                    detailMap.put("operator_id", operator_id);
                    detailMap.put("net_house_id", net_house_id);
                    detailMap.put("room_number", s);
                    detailList.add(detailMap);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            GsonUtils.toJson(detailList));
                    //执行请求
                    RetrofitClient.client().addHouseNumbers(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                            // Instead of inserting the row locally, initData reloads the full
                            // list, so the new row comes back with the server id that a later
                            // delete sends.
                            if (response.getCode() == 0) {
                                initData();
                                toast("添加成功");
                            } else {
                                toast("添加失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int status, String message) {
                            hideDialog();
                        }
                    });
                }
            })).show();
        }
    }

    /**
     * Binds each HouseNumbersBean to a row that shows its roomNumber and a delete icon whose
     * visibility follows inFlag.
     */
    static class RoomNumberAdapter extends BaseQuickAdapter<SimilarHouseNumberBean.DataBean.HouseNumbersBean, BaseViewHolder> {
        //为1时显示删除图标，其余隐藏
        private int inFlag = -1;

        public RoomNumberAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Stores the icon mode and rebinds every row, because convert reads inFlag at bind time:
         * delete(1) shows the icons, and delete(-1) or any other value hides them.
         */
        public void delete(int inFlag) {
            this.inFlag = inFlag;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SimilarHouseNumberBean.DataBean.HouseNumbersBean item) {
            ImageView deleteHouseNumberImage = (ImageView) helper.getView(R.id.deleteHouseNumberImage);
            TextView houseNumberTv = (TextView) helper.getView(R.id.houseNumberTv);
            EditText houseNumberEdit = (EditText) helper.getView(R.id.houseNumberEdit);
            houseNumberTv.setText(item.roomNumber);
            if (inFlag == 1) {//不能编辑
                //让删除图标出来
                deleteHouseNumberImage.setVisibility(View.VISIBLE);
            } else {//可以编辑
                deleteHouseNumberImage.setVisibility(View.GONE);
            }
            // Registering the icon as a child view sends its taps, with the row's position, to the
            // activity's OnItemChildClickListener.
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
}
