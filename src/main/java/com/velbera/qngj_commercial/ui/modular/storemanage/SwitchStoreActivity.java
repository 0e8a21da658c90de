/*
 * Lists the operator's stores one page at a time from a remote call, highlights the store
 * currently saved in DBUtil, and lets the user switch to another store. initNewData appends each
 * page to newList. A pull-to-refresh or an EventBus event with code 250 starts a new list and
 * resets pageNum to 1, while load-more increments pageNum. Tapping a row highlights it and opens a
 * shared popup; confirming there saves that store's fields through DBUtil, posts a
 * MessageSotreEvent with code 2001 and closes the screen. On first open, a one-step guide points
 * at the title bar's right view and is gated by a stored flag.
 */
package com.velbera.qngj_commercial.ui.modular.storemanage;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.qw.curtain.lib.CurtainFlow;
import com.qw.curtain.lib.flow.CurtainFlowInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.guide.CurtainFlowUtils;
import com.velbera.qngj_commercial.ui.modular.creat_store.CreateShopJavaActivity;
import com.velbera.qngj_commercial.ui.modular.storemanage.popu.ChooseStorePopu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SwitchStoreActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView store_recycle;
    private LinearLayoutManager linearLayoutManager;
    private StoreListAdapter storeListAdapter;
    private ChooseStorePopu chooseStorePopu;
    /**
     * Holds every page loaded so far and is handed to the adapter after each successful response.
     */
    private List<StoreListBean.DataBean.ListBean> newList = new ArrayList<>();
    private String operator_id;
    /**
     * Saved current store name, used to find which loaded row to highlight.
     */
    private String storeName;
    /**
     * Page most recently requested; load-more raises it before the request, and a failed load-more
     * lowers it again.
     */
    private int pageNum = 1;
    private TextView rightView;

    /**
     * The guide runs only while "is_store_guide" is empty; onFinish stores "1" so it is not shown
     * again. Both buttons on its single step just finish the flow.
     */
    private void showInitGuide() {
        String is_store_guide = DBUtil.query("is_store_guide");
        if (TextUtils.isEmpty(is_store_guide)) {
            new CurtainFlow.Builder()
                    .with(CurtainFlowUtils.ID_STEP_1, CurtainFlowUtils.getStepOneGuideStore(getActivity(), this.rightView))
                    .create()
                    .start(new CurtainFlow.CallBack() {
                        @Override
                        public void onProcess(int step, CurtainFlowInterface curtainFlow) {
                            if (step == CurtainFlowUtils.ID_STEP_1) {
                                curtainFlow.findViewInCurrentCurtain(R.id.nextGuide)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                curtainFlow.finish();

                                            }
                                        });
                                curtainFlow.findViewInCurrentCurtain(R.id.jumpGuide)
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                curtainFlow.finish();
                                            }
                                        });

                            }
                        }

                        @Override
                        public void onFinish() {
                            DBUtil.update("is_store_guide", "1");
                        }
                    });

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_store;
    }

    @Override
    protected void initView() {
        TitleBar titlebar = findViewById(R.id.title_bar);
        // Kept in a field because showInitGuide anchors the guide to this view.
        rightView = titlebar.getRightView();
        // Read once here; every page request sends it.
        operator_id = DBUtil.query("operator_id");
        refreshLayout = findViewById(R.id.refreshLayout);
        store_recycle = findViewById(R.id.store_recycle);

    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        // Code 250 reloads from page 1. A new list is started because initNewData appends, so
        // new rows would otherwise be added after the stale ones.
        if (event.getCode() == 250) {
            pageNum = 1;
            newList = new ArrayList<>();
            initNewData(pageNum);

        }
    }

    @Override
    protected void onDestroy() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        showInitGuide();
        // The check avoids registering this activity twice if initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        storeName = DBUtil.query("store_name");
        // A single popup instance serves all rows, and each row tap replaces its callback, so
        // confirming acts on the most recently tapped store.
        chooseStorePopu = new ChooseStorePopu(mContext, "");


        linearLayoutManager = new LinearLayoutManager(this);
        store_recycle.setLayoutManager(linearLayoutManager);
        storeListAdapter = new StoreListAdapter(R.layout.store_item_layout);
        store_recycle.setAdapter(storeListAdapter);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Start a new list and reset before requesting, because results are appended to
                // newList. The adapter keeps showing the old list until the response arrives.
                newList = new ArrayList<>();
                pageNum = 1;
                initNewData(pageNum);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request; onFail rolls the value back if this request fails.
                pageNum += 1;
                initNewData(pageNum);
            }
        });

        // First load uses page 1, the initial value of pageNum.
        initNewData(pageNum);


    }

    /**
     * Requests page pageNum2 with a page size of 100. On success it appends the rows, then scans
     * the whole accumulated list for the first name equal to storeName and highlights that
     * position. For example, if page 1 holds 100 rows and the saved store is the third row of page
     * 2, index 102 is selected.
     */
    public void initNewData(int pageNum2) {
        showDialog();
        RetrofitClient.client().storeList(operator_id, pageNum2, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {

            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean response) {
                hideDialog();

                List<StoreListBean.DataBean.ListBean> list = response.data.list;
                // An empty page only shows a toast and leaves newList as it was.
                if (list.size() > 0) {
                    newList.addAll(list);
                    for (int i = 0; i < newList.size(); i++) {
                        String s = newList.get(i).storeName;
                        if (s.equals(storeName)) {

                            storeListAdapter.setDefSelect(i);
                            break;
                        }

                    }
                } else {
                    toast("暂无门店");
                }

                // Runs even for an empty page, so a refresh that returns no rows clears the list
                // on screen, because newList was replaced with an empty one before the request.
                storeListAdapter.setNewData(newList);
                // Both finish calls are made because this one callback serves refresh, load-more
                // and the initial load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(int code, String error) {
                hideDialog();
                toast(getString(R.string.exit_error));
                // The page number is rolled back only for a failed load-more (pageNum2 above 1)
                // when no later request has changed pageNum. For example, a failed request for
                // page 3 sets pageNum back to 2, so the next load-more asks for page 3 again.
                if (pageNum2 > 1 && pageNum == pageNum2) {
                    pageNum -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        startTargetActivity(this, CreateShopJavaActivity.class);
    }

    public class StoreListAdapter extends BaseQuickAdapter<StoreListBean.DataBean.ListBean, BaseViewHolder> {
        private int index = -1;
        /**
         * Position of the highlighted row; -1 means no row is highlighted.
         */
        private int defItem = -1;

        public StoreListAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Stores the position and redraws all rows so that only the new row shows the selected
         * background.
         */
        public void setDefSelect(int defItem) {
            this.defItem = defItem;
            this.index = defItem;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, StoreListBean.DataBean.ListBean item) {
            // Every bind sets a background in each branch because row views are recycled and could
            // otherwise keep the previous row's highlight.
            View view = helper.getView(R.id.switch_view);
            Log.i("eee", "" + defItem);
            if (defItem != -1) {
                if (defItem == helper.getLayoutPosition()) {
                    view.setBackgroundResource(R.drawable.wifi_selector);
                } else {
                    view.setBackgroundResource(R.drawable.wifi_no_selector);
                }
            } else {
                view.setBackgroundResource(R.drawable.wifi_no_selector);
            }
            TextView textView = helper.getView(R.id.store_name_tv);
            TextView store_address_tv = helper.getView(R.id.store_address_tv);

            textView.setText(item.storeName + "");
            store_address_tv.setText(item.storeAddress + "");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row is highlighted before the popup opens, whether or not the
                    // user then confirms.
                    setDefSelect(helper.getLayoutPosition());

                    new XPopup.Builder(mContext).asCustom(chooseStorePopu).show();

                    // Set on each tap, replacing the callback from any earlier tap, so the
                    // confirmation saves the item bound to this row.
                    chooseStorePopu.setItemOnClickInterfacei(new ChooseStorePopu.ItemOnClickInterface() {
                        @Override
                        public void dataContent() {
                            // These keys store the chosen store's values, with id converted to a
                            // string.
                            DBUtil.update("id", item.id + "");
                            DBUtil.update("store_id", item.storeId);
                            DBUtil.update("store_name", item.storeName);
                            DBUtil.update("house_category", item.houseCategory);
                            // Code 2001 carries the chosen store's name and storeId to any
                            // subscribers before this screen closes.
                            EventBus.getDefault().post(new MessageSotreEvent(item.storeName, 2001, item.storeId));
                            finish();

                        }
                    });
                }
            });

        }
    }
}
