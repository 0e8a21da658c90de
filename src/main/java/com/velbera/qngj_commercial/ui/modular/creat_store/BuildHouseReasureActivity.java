/*
 * Runs a seven-step form for adding or editing a house. The pager of step fragments and the
 * horizontal strip of step labels are both indexed by the same position. On start it makes one
 * network request and stores the returned data under "uuid", then removes six saved "house_*"
 * entries. Step changes arrive as MessageCreatEvent through EventBus, and each one moves the
 * pager, scrolls the strip and moves the label highlight together. When the screen is opened with
 * extras it switches to edit mode and sends the chosen step and house id to the fragments as a
 * sticky event. The back key closes the screen only after the popup is confirmed.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.SPUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddSourceTouristsBean;
import com.velbera.qngj_commercial.bean.HouseMessageNewEvent;
import com.velbera.qngj_commercial.bean.MessageCreatEvent;
import com.velbera.qngj_commercial.mode.common.BaseFragmentAdapter;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.popu.BaseCloosePopu;
import com.velbera.qngj_commercial.ui.widget.layout.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 添加房屋
 */

public class BuildHouseReasureActivity extends MyActivity {
    /**
     * Holds the seven step fragments; page index i is the same step as label i in typeList and
     * highlight position i in the adapter.
     */
    public NoScrollViewPager build_add_type_viewpager;
    private BaseFragmentAdapter<MyFragment> baseFragmentAdapter;
    //弹出框
    private BaseCloosePopu baseCloosePopu;

    private RecyclerView build_add_type_recyclerview;
    private TitleBar title_bar;
    /**
     * The label order must match the order in which initData adds the fragments, because one index
     * selects both.
     */
    private List<String> typeList;
    private AddHomeTypeAdapter addHomeTypeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_build_house_reasure;
    }

    @Override
    protected void onDestroy() {
        // Balances the guarded register in initData, so the destroyed screen stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it touches views. The event code is used directly as
     * the step index, e.g. code 3 shows the fourth fragment, HouseFacilitiesFragment, and
     * highlights its label "设施服务".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageCreatEvent event) {
        build_add_type_viewpager.setCurrentItem(event.getCode());
        build_add_type_recyclerview.scrollToPosition(event.getCode());
        addHomeTypeAdapter.setmPosition(event.getCode());
    }

    @Override
    protected void initView() {
        title_bar = (TitleBar) findViewById(R.id.title_bar);

        // A response code of 0 stores bean.data in DBUtil under "uuid". Any other code, and any
        // failure, only shows a toast, so nothing is stored in those cases.
        RetrofitClient.client()
                .code("qngjpass-_-!!!")
                .enqueue(new BaseJavaRetrofitCallback<AddSourceTouristsBean>() {
                    @Override
                    public void onSuccess(Call<AddSourceTouristsBean> call,
                                          AddSourceTouristsBean bean) {
                        if (bean.code.intValue() == 0) {
                            DBUtil.update("uuid", bean.data);
                        } else {
                            toast("网络异常");
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        toast(getString(R.string.exit_error));
                    }
                });
        // 清除所有的房屋的序列化
        SPUtils.getInstance().remove("house_dz");
        SPUtils.getInstance().remove("house_xq");
        SPUtils.getInstance().remove("house_ms");
        SPUtils.getInstance().remove("house_fw");
        SPUtils.getInstance().remove("house_gz");
        SPUtils.getInstance().remove("house_zp");
        // Built once here and reused on every back-key press. The message warns that going back
        // clears everything entered so far.
        baseCloosePopu = new BaseCloosePopu(mContext, "返回将会清空所有填写内容");
        build_add_type_recyclerview = (RecyclerView) findViewById(R.id.build_add_type_recycleview);
        build_add_type_viewpager = (NoScrollViewPager) findViewById(R.id.build_add_type_viewpage);
    }

    @Override
    protected void initData() {
        // EventBus rejects registering the same subscriber twice, so the check lets initData run
        // again without an error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // Order here fixes the step index: 0 location, 1 details, 2 description, 3 facilities, 4
        // rules, 5 pictures, 6 price.
        baseFragmentAdapter = new BaseFragmentAdapter<>(BuildHouseReasureActivity.this);
        baseFragmentAdapter.addFragment(HouseLocationFragment.newInstance());
        baseFragmentAdapter.addFragment(HouseDetailsFragment.newInstance());
        baseFragmentAdapter.addFragment(HouseDescribeFragment.newInstance());
        baseFragmentAdapter.addFragment(HouseFacilitiesFragment.newInstance());
        baseFragmentAdapter.addFragment(HouseRuleFragment.newInstance());
        baseFragmentAdapter.addFragment(HousePictureFragment.newInstance());
        baseFragmentAdapter.addFragment(HousePriceFragment.newInstance());
        build_add_type_viewpager.setAdapter(baseFragmentAdapter);



        typeList = new ArrayList<>();
        typeList.add("房屋位置");
        typeList.add("房屋详情");
        typeList.add("房屋描述");
        typeList.add("设施服务");
        typeList.add("入住规则");
        typeList.add("房屋照片");
        typeList.add("价格");
        build_add_type_recyclerview.setLayoutManager(
                new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        addHomeTypeAdapter = new AddHomeTypeAdapter(R.layout.hosue_type_item, typeList);
        build_add_type_recyclerview.setAdapter(addHomeTypeAdapter);
        addHomeTypeAdapter.setGetListener(new AddHomeTypeAdapter.GetListener() {
            @Override
            public void onClick(int position) {

            }
        });

        build_add_type_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Any extras at all put the screen in edit mode. The starting step comes from "TAG" and
        // the house id from "net_house_id".
        if (bundle != null) {
            title_bar.setTitle("编辑房源");
            // 标志位
            int integer = bundle.getInt("TAG", -1);
            String string = bundle.getString("net_house_id");
            // The same step index is applied to the highlight, the pager and the strip, matching
            // how onMessageEvent moves them.
            addHomeTypeAdapter.setmPosition(integer);
            build_add_type_viewpager.setCurrentItem(integer);
            build_add_type_recyclerview.scrollToPosition(integer);

            addHomeTypeAdapter.notifyDataSetChanged();

            // Sticky, so fragments that subscribe after this post still receive the step index and
            // house id.
            EventBus.getDefault().postSticky(new HouseMessageNewEvent(integer, string));
        } else {
            title_bar.setTitle("添加房源");
        }
    }


    /**
     * Back shows the confirm popup and returns false, so the key is not passed on and the screen
     * stays open. finish() runs only from the popup's confirm callback. All other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键先弹出确认框,确认后关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new XPopup.Builder(mContext).asCustom(baseCloosePopu).show();
            baseCloosePopu.setItemOnClickInterfacei(new BaseCloosePopu.ItemOnClickInterface() {
                @Override
                public void dataContent() {
                    finish();
                }
            });
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shows one row per label, colours the row at mPosition and draws an arrow after every label
     * except the last.
     */
    public static class AddHomeTypeAdapter extends BaseQuickAdapter {


        private GetListener getListener;
        private List<String> newList;

        public AddHomeTypeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
            // Keeps the same list it passes to the base adapter, so newList.size() in convert
            // always matches the number of rows.
            this.newList = data;
        }

        public void setGetListener(GetListener getListener) {
            this.getListener = getListener;
        }

        /**
         * data click interface that we create
         */
        public interface GetListener {
            void onClick(int position);
        }

        /**
         * Starts at 0, so the first step is highlighted until a position is set.
         */
        private int mPosition = 0;

        public int getmPosition() {
            return mPosition;
        }

        public void setmPosition(int mPosition) {
            this.mPosition = mPosition;
            // Redraws every row, because both the old and the new highlighted row must change
            // colour.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            TextView type_name = helper.getView(R.id.type_name);
            type_name.setText(item.toString()+"");

            ImageView arrowImage = helper.getView(R.id.asd);
            // With seven labels only position 6 hides its arrow, so the strip reads as a chain of
            // steps.
            if (helper.getLayoutPosition() == newList.size() - 1) {
                arrowImage.setVisibility(View.GONE);
            } else {
                arrowImage.setVisibility(View.VISIBLE);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The highlighted row is yellow and every other row is dark grey.
            if (helper.getLayoutPosition() == getmPosition()) {
                type_name.setTextColor(Color.parseColor("#FFD603"));
            } else {
                type_name.setTextColor(Color.parseColor("#2B2B2B"));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView never reuses a row holder for a
            // different position.
            return position;
        }
    }


}
