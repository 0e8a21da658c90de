/*
 * Builds a store-creation screen where the user enters a store name and detailed address, picks a
 * region in an address dialog and a house category on a chooser screen, and can attach unbound
 * online houses fetched from the server. The house list is the same object the adapter holds, so
 * additions and removals made by the activity show in the list after an adapter refresh. A single
 * text button runs one of two modes chosen by isDelete: in delete mode it removes the tagged rows,
 * and otherwise it validates the form and posts the store as JSON. On a zero response code a popup
 * either opens a room-type creation screen chosen by category or posts an event, and then closes
 * this screen.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NewStoreHouseBean;
import com.velbera.qngj_commercial.bean.SeeUnBindBean;
import com.velbera.qngj_commercial.bean.StoreHouseRelation;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.BaseDialog;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.CountryActivity;
import com.velbera.qngj_commercial.ui.dialog.AddressDialog;
import com.velbera.qngj_commercial.ui.modular.creat_store.popu.CheatSuccessStorePop;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat.CreateApartmentHouseActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat.CreateHotelTypeActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.AddHouseManageDialog;
import com.velbera.qngj_commercial.ui.modular.mendian.SlideRecyclerView;
import com.velbera.qngj_commercial.ui.widget.layout.SettingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Title-bar and click callbacks meet here: the house-type, address and country bars, the bottom
 * create button and the add-house image go to onClick, while the delete image and the text button
 * use their own lambdas set in initView.
 */
public class CreateShopJavaActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private LinearLayout add_liner;

    private AddRoomResourceAdapter addRoomResourceAdapter;

    private SlideRecyclerView add_stare_recyclerview;

    private SettingBar country_sbr,address_sbr,houseTypeBar;

    /**
     * Request codes that tell the two chooser results apart in onActivityResult.
     */
    private final int selectCountry = 123;

    private final int selectHouseType = 321;
    private EditText shopNameEt, xian_address_edit;

    /**
     * Result-intent keys; the chooser screens must return their values under exactly these names.
     */
    public final String COUNTRY_NAME = "country_name";

    public final String HOUSE_TYPE = "house_type";

    private TextView create_shop_btn,tvaaa;


    private String provinceAdd,cityAdd,areaAdd;//省,市 ，区地址

    private String operator_id;

    private String phone;

    private String user_name;

    /**
     * The adapter keeps this same list in its data field, so every add or remove here must be
     * followed by an adapter refresh for the rows to match.
     */
    private List<NewStoreHouseBean> addRoomList = new ArrayList<>();

    /**
     * Zero means no type chosen yet, and submission is refused while it stays zero.
     */
    private int house_category;//类型：1酒店，2民宿，3公寓，4客栈

    /**
     * Cleared and refilled from addRoomList on each submit.
     */
    private final List<StoreHouseRelation> storeHouseRelations = new ArrayList<>();


    private String houseType;

    /**
     * True from a tap on the delete image until the text button is tapped again, and decides which
     * branch that button runs.
     */
    private boolean isDelete;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_shop_java;
    }

    @Override
    protected void initView() {
        houseTypeBar = findViewById(R.id.houseTypeBar);
        tvaaa = findViewById(R.id.tvaaa);
        //  获取当前页面控件
        shopNameEt = findViewById(R.id.shop_name_ed);
        country_sbr = findViewById(R.id.create_shop_sbr);
        address_sbr = findViewById(R.id.store_address_sbr);
        // Bound to add_house_image and routed to onClick, which loads the unbound houses.
        ImageView delete_house_iamge = findViewById(R.id.add_house_image);//添加房源
        add_liner = findViewById(R.id.add_liner);
        create_shop_btn = findViewById(R.id.create_shop_btn);
        xian_address_edit = findViewById(R.id.xiangxi_address_edit);

        ImageView deleteHouseIamge = findViewById(R.id.delete_house_iamge);//删除房源

        add_stare_recyclerview = findViewById(R.id.add_staore_recycleview);
        // Enters delete mode; flag 1 makes the adapter show a selection box on every row.
        deleteHouseIamge.setOnClickListener(view -> {

            isDelete = true;
            tvaaa.setText(("确认删除"));
            if (addRoomResourceAdapter != null) {
                addRoomResourceAdapter.delete(1);
            }
            //添加房源，可删除状态
        });

        // The same button confirms deletion in delete mode and submits the store otherwise.
        tvaaa.setOnClickListener(v->{
            if (isDelete) {
                tvaaa.setText(("添加门店"));
                //删除选中的房源
                if (addRoomResourceAdapter != null) {
                    // -1 hides the selection boxes again before the tagged rows are removed.
                    addRoomResourceAdapter.delete(-1);
                    List<NewStoreHouseBean> deleteList = new ArrayList<>();

                    // Tagged rows are gathered first and dropped in one removeAll, so no index
                    // shifts while the loop is still walking the list.
                    for (int z = 0; z < addRoomList.size(); z++) {
                        synchronized (this) {
                            if (addRoomList.get(z).isTag()) {
                                deleteList.add(addRoomList.get(z));
                            }
                        }
                    }
                    addRoomList.removeAll(deleteList);
                    // An empty list hides the house section and brings back the bottom create
                    // button, reversing what adding a house does.
                    if (addRoomList.size() <= 0) {
                        add_liner.setVisibility(View.GONE);
                        create_shop_btn.setVisibility(View.VISIBLE);

                    }
                }

                isDelete = false;

            } else {
                // Both text fields, all three address parts from the dialog and a non-zero
                // category are required; houses are optional, so an empty list sends an empty
                // relations array.
                String newShopName = shopNameEt.getText().toString();
                String storeAddress = xian_address_edit.getText().toString();
                //创建门店
                if (!TextUtils.isEmpty(newShopName) && !TextUtils.isEmpty(storeAddress) && !TextUtils.isEmpty(provinceAdd)  && !TextUtils.isEmpty(cityAdd)  && !TextUtils.isEmpty(areaAdd) && house_category != 0) {
                    //门店
                    // The relations are rebuilt from addRoomList on each submit, so repeated
                    // taps do not pile up duplicate entries.
                    storeHouseRelations.clear();
                    if (addRoomList.size() > 0) {
                        for (NewStoreHouseBean h : addRoomList) {
                            StoreHouseRelation stoRelat = new StoreHouseRelation();
                            // Only the house id is sent for each attached house.
                            stoRelat.setNet_house_id(h.netHouseId);
                            storeHouseRelations.add(stoRelat);

                        }

                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("operator_id", operator_id);
                    map.put("store_name", newShopName);
                    map.put("province", provinceAdd);
                    map.put("city", cityAdd);
                    map.put("area", areaAdd);
                    map.put("achievement", false);
                    map.put("store_address", storeAddress);
                    map.put("contact_information", "");
                    map.put("create_user", user_name);
                    map.put("house_category", house_category);
                    map.put("storeHouseRelations", storeHouseRelations);


                    // The whole map, relations list included, is serialized by Gson and sent as a
                    // UTF-8 JSON request body.
                    RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
                    RetrofitClient.client().addStore(params).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                            // A non-zero code is treated as failure even though the HTTP call
                            // itself succeeded.
                            if (response.getCode() != 0) { toast("添加失败"); return; }
                            new XPopup.Builder(CreateShopJavaActivity.this.mContext).asCustom(new CheatSuccessStorePop(mContext, new CheatSuccessStorePop.ItemOnClickInterface() {
                                @Override
                                public void next() {
                                    // Categories 1 and 4 open the hotel room-type screen and 2 and
                                    // 3 the apartment screen, each given the new store id from the
                                    // response data; finish runs whichever branch is taken.
                                    if (house_category == 1 || house_category == 4) {
                                        //酒店
                                        Intent intent = new Intent(CreateShopJavaActivity.this, CreateHotelTypeActivity.class);
                                        intent.putExtra("STORE_ID", response.getData());
                                        intent.putExtra("category", house_category);
                                        startActivity(intent);

                                    } else if (house_category == 2 || house_category == 3) {
                                        Intent intent = new Intent(CreateShopJavaActivity.this, CreateApartmentHouseActivity.class);
                                        intent.putExtra("STORE_ID", response.getData());
                                        intent.putExtra("category", house_category);
                                        startActivity(intent);


                                    }
                                    finish();
                                }

                                @Override
                                public void cancel() {
                                    // Cancelling posts a MessageSotreEvent carrying 250 on the
                                    // default EventBus before closing.
                                    EventBus.getDefault().post(new MessageSotreEvent(250));
                                    finish();
                                }
                            })).show();


                        }

                        @Override
                        public void onFail(int code, String msg) {
                            toast("添加失败");
                        }
                    });

                } else {
                    toast("请填写门店信息");
                }


            }
        });
        houseTypeBar.setOnClickListener(this);
        address_sbr.setOnClickListener(this);
        country_sbr.setOnClickListener(this);
        create_shop_btn.setOnClickListener(this);
        delete_house_iamge.setOnClickListener(this);
    }


    @Override
    protected void initData() {

        // Values come from local storage; operator_id is sent with the store and also used to
        // fetch unbound houses.
        operator_id = DBUtil.query("operator_id");
        phone = DBUtil.query("phone");
        user_name= DBUtil.query("name");
        add_stare_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        addRoomResourceAdapter = new AddRoomResourceAdapter(R.layout.store_details_house_item_layout, addRoomList);
        add_stare_recyclerview.setAdapter(addRoomResourceAdapter);
        // The per-row txt_delete button removes one house at once, whether or not delete mode is
        // on.
        addRoomResourceAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()) {
                case R.id.txt_delete:

                    addRoomList.remove(position);
                    // Passing the same list back makes the adapter redraw, renumbering the
                    // remaining rows.
                    addRoomResourceAdapter.setNewData(addRoomList);

                    if (addRoomList.size() <= 0) {
                        add_liner.setVisibility(View.GONE);
                        create_shop_btn.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        });
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both controls fetch unbound houses; the bottom button is visible only while no house
            // is attached.
            case R.id.create_shop_btn:
            case R.id.add_house_image: //添加房源
                loadRoomResource();
                break;

            case R.id.store_address_sbr: //选择地址
                selectAddress();
                break;


            case R.id.create_shop_sbr: //选择国家，区域
                Intent intent = new Intent(CreateShopJavaActivity.this, CountryActivity.class);
                startActivityForResult(intent, selectCountry);
                break;

            case R.id.houseTypeBar:
                Intent intent2 = new Intent(CreateShopJavaActivity.this, ChooseHouseTypeActivity.class);
                intent2.putExtra("G",true);
                // The chosen type comes back under selectHouseType and is mapped to a category in
                // onActivityResult.
                startActivityForResult(intent2, selectHouseType);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read without a null check, so a RESULT_OK return is expected to carry an intent.
        if (requestCode == selectCountry && resultCode == RESULT_OK) {
            String countryName = data.getStringExtra(COUNTRY_NAME);
            if (!TextUtils.isEmpty(countryName)) {
                country_sbr.setRightText(countryName);
            }
        }
        else if (requestCode == selectHouseType && resultCode == RESULT_OK) {
            houseType = data.getStringExtra(HOUSE_TYPE);
            houseTypeBar.setRightText(houseType);

            // Maps the returned label to its category code; a label matching none of the four
            // cases leaves house_category as it was, so an earlier choice or zero remains.
            switch (houseType) {
                case "酒店":
                    house_category = 1;//酒店
                    break;
                case "民宿":
                    house_category = 2;//民宿

                    break;
                case "公寓":
                    house_category = 3;//公寓
                    break;
                case "客栈":
                    house_category = 4;//客栈
                    break;
            }

        }

    }

    private void selectAddress() {
        new AddressDialog.Builder(this)
                // 标题可以不用填写
                .setTitle(getString(R.string.address_title))
                // 添加单击监听
                .setListener(new AddressDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, String province, String city, String area) {
                        // When province and city are the same reference the label shows province
                        // plus area, skipping the repeated city; the stored fields are identical
                        // in both branches.
                        if (province == city) {
                            provinceAdd = province;
                            cityAdd = city;
                            areaAdd = area;
                            address_sbr.setRightText(province + area);

                        } else {
                            provinceAdd = province;
                            cityAdd = city;
                            areaAdd = area;
                            address_sbr.setRightText(province + city + area);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }

                })
                .show();
    }


    @Override
    public void onLeftClick(View view) {
        // The screen is closed here before the base class handles the same click.
        finish();
        super.onLeftClick(view);
    }

    /**
     * Fetches houses not yet bound to this operator: a non-empty list opens a picker, null or
     * empty data opens BuildHouseReasureActivity, and a non-zero code or failed call shows a
     * toast.
     */
    public void loadRoomResource() {


        //获取在线房源
        RetrofitClient.client().seeUnbindHouse(operator_id).enqueue(new BaseJavaRetrofitCallback<SeeUnBindBean>() {
            @Override
            public void onSuccess(Call<SeeUnBindBean> call, SeeUnBindBean rBean) {
                if (rBean.code == 0) {
                    if (rBean.data != null) {
                        List<SeeUnBindBean.DataBean> data = rBean.data;
                        if (data.size() > 0) {
                            new AddHouseManageDialog(mContext).builder()
                                    .setTitle("请选择操作")
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .setData(data, new AddHouseManageDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(final int position) {
                                            //关联门店
                                            SeeUnBindBean.DataBean dataBean = data.get(position);
                                            // The picked entry's name, id and location are copied
                                            // into a new untagged bean; nothing checks whether
                                            // that id is already listed, so picking the same house
                                            // again adds a second row.
                                            NewStoreHouseBean newStoreHouse = new NewStoreHouseBean();
                                            newStoreHouse.setTag(false);
                                            newStoreHouse.setNetHouseName(dataBean.netHouseName);
                                            newStoreHouse.setNetHouseId(dataBean.netHouseId);
                                            newStoreHouse.setNetHouseLocation(dataBean.netHouseLocation);
                                            addRoomList.add(newStoreHouse);
                                            addRoomResourceAdapter.setNewData(addRoomList);
                                            // The first attached house shows the list section and
                                            // hides the bottom create button, which the add image
                                            // then replaces.
                                            add_liner.setVisibility(View.VISIBLE);
                                            create_shop_btn.setVisibility(View.GONE);

                                        }
                                    }).show();


                        } else {
                            openActivity(BuildHouseReasureActivity.class);
                        }
                    } else {
                        openActivity(BuildHouseReasureActivity.class);
                    }

                } else {
                    toast(getString(R.string.fail));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                toast(getString(R.string.fail));
            }
        });


    }

    /**
     * Renders each attached house with a 1-based label and its location, and keeps a selection
     * mode in which inFlag 1 shows per-row boxes whose taps flip the bean's tag.
     */
    public static class AddRoomResourceAdapter extends BaseQuickAdapter<NewStoreHouseBean, BaseViewHolder> {

        private final List<NewStoreHouseBean> data;

        /**
         * Starts at -1, so the selection boxes are hidden until delete(1) is called.
         */
        private int inFlag = -1;

        public AddRoomResourceAdapter(int layoutResId, List<NewStoreHouseBean> data) {
            super(layoutResId, data);
            this.data = data;

        }

        /**
         * 多选被选中的数据
         *
         * @param position item位置
         */
        public void multipleChoose(int position) {
            // Flips the tag on the shared bean, then redraws every row so its background follows
            // the new state.
            NewStoreHouseBean bean = data.get(position);
            if (bean.isTag()) {
                bean.setTag(false);
            } else {
                bean.setTag(true);
            }
            notifyDataSetChanged();
        }


        /**
         * 切换房源可删除状态
         *
         * @param flag 1 显示选择框，其他值隐藏
         */
        public void delete(int flag) {
            // Any value other than 1 hides the boxes; the activity passes 1 to show them and -1 to
            // hide them.
            inFlag = flag;
            notifyDataSetChanged();
        }


        @Override
        protected void convert(BaseViewHolder helper, NewStoreHouseBean item) {
            // Registers the row's delete button so the activity's child-click listener receives it
            // with the row position.
            helper.addOnClickListener(R.id.txt_delete);

            RelativeLayout deviceViewRela = helper.getView(R.id.device_view_rela);


            if (inFlag == 1) {
                deviceViewRela.setVisibility(View.VISIBLE);
            } else {
                deviceViewRela.setVisibility(View.GONE);
            }


            View userView = helper.getView(R.id.user_view);
            helper.addOnClickListener(R.id.ooo);

            TextView storeRoomAddressTv = helper.getView(R.id.store_room_address_tv);//房源地址
            TextView storeRoomTv = helper.getView(R.id.store_room_tv);//房源名称

            // The label number is the layout position plus one, so the first row reads 1 and rows
            // renumber on the next full redraw.
            storeRoomTv.setText("房源" + (helper.getLayoutPosition() + 1) + "：" + item.netHouseName);
            storeRoomAddressTv.setText("房源地址：" + item.netHouseLocation);

            // The background shows the tag of the bean at the holder's current adapter position.
            if (data.get(helper.getAdapterPosition()).isTag()) {
                userView.setBackgroundResource(R.drawable.wifi_selector);
            } else {
                userView.setBackgroundResource(R.drawable.wifi_no_selector);
            }

            // The position is read when the box is tapped, not when the row is bound, so the
            // toggle still hits the right row after the list changes.
            deviceViewRela.setOnClickListener(v -> multipleChoose(helper.getAdapterPosition()));
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so RecyclerView never hands
            // one position's holder to another position.
            return position;
        }

    }
}
