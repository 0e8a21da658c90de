/*
 * Shows a settings screen where the operator sorts their menu entries into two four-column grids:
 * a "common" list and a "rarely used" list, both loaded from the server in initData. Both adapters
 * and the drag callback read and change the same two list fields. Moving an item between the grids
 * appends it to one list and removes it from the other. Long-press dragging reorders only the
 * common grid. The title bar's right button switches edit mode on and off. Leaving edit mode sends
 * the common list's order to the server; on success the screen posts an EventBus event with code
 * 813 and closes. initData uses operator_id read in initView, and the adapters exist only after
 * the menu request succeeds.
 */
package com.velbera.qngj_commercial.ui.modular.function_etting;

import android.app.Service;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ChangeMenuBean;
import com.velbera.qngj_commercial.bean.UserMenuBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.DisPlayUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class FunctionSettingActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    private TitleBar titleBar;
    private RecyclerView more_function_recycleview;
    private RecyclerView often_use_function_recycleview;
    private String operator_id;
    /**
     * True while not in edit mode, so the next right-button click enters edit mode; a click in
     * edit mode saves instead.
     */
    private boolean isEdit = true;
    private MenuShowAdapter menuShowAdapter;
    private RarelyMenuShowAdapter rarelyMenuShowAdapter;
    /**
     * Both list fields are handed by reference to the adapters as their data, so changing a list
     * here changes what the adapter shows once it is refreshed.
     */
    private List<UserMenuBean.DataBean.RarelyUsedMenuBean> rarelyUsedMenu;
    private List<UserMenuBean.DataBean.RarelyUsedMenuBean> commonMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_function_setting;
    }

    @Override
    protected void initView() {
        titleBar = getTitleBar();
        // Read from the local store; it is sent with the menu request and copied into every
        // ChangeMenuBean on save.
        operator_id = DBUtil.query("operator_id");
        more_function_recycleview = findViewById(R.id.more_function_recycleview);
        often_use_function_recycleview = findViewById(R.id.often_use_function_recycleview);
    }

    @Override
    protected void initData() {
        showDialog();
        // The request is asynchronous, and both adapters and the drag helper's target grid are set
        // up only inside this success callback.
        RetrofitClient.client().commonl_use(operator_id).enqueue(new BaseJavaRetrofitCallback<UserMenuBean>() {
            @Override
            public void onSuccess(Call<UserMenuBean> call, UserMenuBean userMenuBean) {
                UserMenuBean.DataBean data = userMenuBean.data;
                rarelyUsedMenu = data.rarelyUsedMenu;
                commonMenu = data.commonMenu;
                // Drops the two excluded names from the list. After a removal, i-- makes the loop
                // re-read the element that shifted into slot i; for [A, X, B] with X excluded, i=1
                // removes X, drops to 0, then steps back to 1 and reads B.
                if (rarelyUsedMenu.size() > 0){
                    for (int i = 0; i < rarelyUsedMenu.size(); i++) {
                        if (rarelyUsedMenu.get(i).name.equals("房客咨询")) {
                            rarelyUsedMenu.remove(rarelyUsedMenu.get(i));
                            i--;
                            // Skips the second check after a removal; without it, removing the
                            // element at i=0 would leave i at -1 and the next get(i) would throw.
                            continue;
                        }
                        if (rarelyUsedMenu.get(i).name.equals("房态管理")) {
                            rarelyUsedMenu.remove(rarelyUsedMenu.get(i));
                            i--;
                        }
                    }
                }
                // Four columns per row, matching the quarter-screen minimum width each item sets
                // in convert.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                more_function_recycleview.setLayoutManager(gridLayoutManager);
                menuShowAdapter = new MenuShowAdapter(R.layout.menu_item_layout, rarelyUsedMenu);
                more_function_recycleview.setAdapter(menuShowAdapter);
                for (UserMenuBean.DataBean.RarelyUsedMenuBean rarelyUsedMenuBean : rarelyUsedMenu) {
                    Log.i("qqq", rarelyUsedMenuBean.toString());
                }
                // Applies the same two-name filter to the common list, testing the names in the
                // opposite order.
                if (commonMenu.size()>0){
                    for (int i = 0; i < commonMenu.size(); i++) {
                        if (commonMenu.get(i).name.equals("房态管理")) {
                            commonMenu.remove(commonMenu.get(i));
                            i--;
                            continue;
                        }
                        if (commonMenu.get(i).name.equals("房客咨询")) {
                            commonMenu.remove(commonMenu.get(i));
                            i--;
                        }
                    }
                }
                GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 4);
                often_use_function_recycleview.setLayoutManager(gridLayoutManager1);
                rarelyMenuShowAdapter = new RarelyMenuShowAdapter(R.layout.comm_menu_item_layout, commonMenu);
                // A tap on an item's delete icon in the common grid moves that item to the
                // rarely-used grid. It is added before it is removed because
                // commonMenu.get(position) would return a different item once the removal has
                // shifted the list.
                rarelyMenuShowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.setting_delete_image:
                                rarelyUsedMenu.add(commonMenu.get(position));
                                menuShowAdapter.setNewData(rarelyUsedMenu);
                                commonMenu.remove(commonMenu.get(position));
                                rarelyMenuShowAdapter.setNewData(commonMenu);
                                break;
                        }
                    }
                });
                often_use_function_recycleview.setAdapter(rarelyMenuShowAdapter);
                // The drag helper is attached only to the common grid, so only commonMenu can be
                // reordered and only its order is saved.
                helper.attachToRecyclerView(often_use_function_recycleview);
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                // Closes the loading dialog and shows the server's message; the grids stay empty.
                hideDialog();
                toast(msg);
            }
        });
    }


    @Override
    public void onLeftClick(View v) {
        // Closes the screen and then also runs the base class's left-click handling.
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        // Entering edit mode relabels the button and passes 1 to both adapters so their delete
        // icons show; passing -1 hides them again.
        if (isEdit) {
            isEdit = false;
            titleBar.setRightTitle("保存");
            menuShowAdapter.delete(1);
            rarelyMenuShowAdapter.delete(1);
        } else {
            isEdit = true;
            menuShowAdapter.delete(-1);
            rarelyMenuShowAdapter.delete(-1);
            titleBar.setRightTitle("编辑");
            // Builds one entry per common item with a 1-based sort number taken from its list
            // position. For example, common items [a, b, c] give sort_no 1, 2, 3, so any drag
            // reordering is saved as the new order.
            List<ChangeMenuBean> changeMenuBeans = new ArrayList<>();
           if (commonMenu.size()>0){
               for (int i = 0; i < commonMenu.size(); i++) {
                   ChangeMenuBean changeMenuBean = new ChangeMenuBean();
                   changeMenuBean.setId(commonMenu.get(i).id);
                   changeMenuBean.setOperator_id(operator_id);
                   changeMenuBean.setSort_no(i+1);
                   changeMenuBeans.add(changeMenuBean);
               }
               for (ChangeMenuBean changeMenuBean : changeMenuBeans) {
                   Log.i("qqq", changeMenuBean.toString());
               }
               // The list is sent as a JSON array in the request body.
               RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(changeMenuBeans));
               RetrofitClient.client().changeMenu(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                   @Override
                   public void onSuccess(Call<SuccessEntry> call, SuccessEntry successEntry) {
                       // A response code of 0 means success. Any other code, or a failed request,
                       // leaves the screen open with a failure toast while edit mode is already
                       // switched off.
                       if (successEntry.getCode() == 0) {
                           toast("修改成功");
                           finish();
                           // Posts the event only after finish() has been called; the code 813 is
                           // what subscribers receive.
                           EventBus.getDefault().post(new MessageSotreEvent("", 813, ""));
                       } else {
                           toast("修改失败");
                       }
                   }

                   @Override
                   public void onFail(int code, String msg) {
                       toast("修改失败");
                   }
               });
           }else {
               toast("请添加常用功能");
           }

        }
    }

    /**
     * Required by View.OnClickListener; the method does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Drives long-press drag reordering for the grid it is attached to.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {


        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // The swipe flags stay 0, so swiping is not enabled for any row.
            int dragFlag = 0;
            int swipFlag = 0;
            // GridLayoutManager is a subclass of LinearLayoutManager, so the grid check has to
            // come first. Grids may drag in all four directions, and plain lists may drag only up
            // and down.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }

            return makeMovementFlags(dragFlag, swipFlag);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Moves the dragged item by swapping with each neighbour in turn rather than with one
            // swap. From 0 to 2, swap(0,1) and then swap(1,2) put the item at 2 and shift the
            // items in between back by one, matching what notifyItemMoved shows.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(commonMenu, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(commonMenu, i, i - 1);
                }
            }
            rarelyMenuShowAdapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            toast("删除");
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // When a drag starts, the item is tinted grey and the device vibrates for 70 ms. The
            // tint is cleared again in clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                //获取系统震动服务//震动70毫秒
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(70);
            }

            // Keeps the base handling of the state change after the custom feedback.
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Sets the background to color value 0 (fully transparent) once the drag or the
            // animation has ended.
            viewHolder.itemView.setBackgroundColor(0);
            // Redraws the rarely-used grid after each drag ends.
            menuShowAdapter.notifyDataSetChanged();
        }
    });

    /**
     * Binds the rarely-used grid. In edit mode, tapping an item's delete icon moves that item into
     * the common list.
     */
    public class MenuShowAdapter extends BaseQuickAdapter<UserMenuBean.DataBean.RarelyUsedMenuBean, BaseViewHolder> {
        /**
         * 1 shows each item's delete icon; any other value hides it. It is set through delete(),
         * which rebinds all rows.
         */
        private int inFlag = -1;

        public void delete(int isFlag) {
            this.inFlag = isFlag;
            notifyDataSetChanged();
        }

        public MenuShowAdapter(int layoutResId, @Nullable List<UserMenuBean.DataBean.RarelyUsedMenuBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserMenuBean.DataBean.RarelyUsedMenuBean item) {
            RelativeLayout itemLinerLayout = helper.getView(R.id.itemLiner);
            ImageView setting_delete_image = helper.getView(R.id.setting_delete_image);
            TextView meun_item_title_tv = helper.getView(R.id.meun_item_title_tv);
            ImageView icon_tyep_img = helper.getView(R.id.icon_tyep_img);
            meun_item_title_tv.setText(item.name);
            showIcon(item.name, icon_tyep_img);
            helper.addOnClickListener(R.id.itemLiner);
            // Makes each cell at least a quarter of the screen width, one cell per grid column.
            itemLinerLayout.setMinimumWidth(DisPlayUtils.getWidthPx() / 4);
            if (inFlag == 1) {
                setting_delete_image.setVisibility(View.VISIBLE);
            } else {
                setting_delete_image.setVisibility(View.GONE);
            }
            // A new listener is set on every bind and captures the bound item. The item is
            // therefore removed by identity rather than by position, so index shifts in the list
            // do not change which item moves.
            setting_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rarelyUsedMenu.remove(item);
                    menuShowAdapter.setNewData(rarelyUsedMenu);
                    commonMenu.add(item);
                    rarelyMenuShowAdapter.setNewData(commonMenu);
                }
            });
        }
    }

    /**
     * Binds the common grid. Taps on the delete icon are registered as child clicks and handled by
     * the OnItemChildClickListener set in initData.
     */
    public class RarelyMenuShowAdapter extends BaseQuickAdapter<UserMenuBean.DataBean.RarelyUsedMenuBean, BaseViewHolder> {
        private int inFlag = -1;
        /**
         * Overwritten on every bind, so it holds only the most recently bound row's icon.
         */
        private ImageView setting_delete_image;

        public void delete(int isFlag) {
            this.inFlag = isFlag;
            notifyDataSetChanged();
        }

        public RarelyMenuShowAdapter(int layoutResId, @Nullable List<UserMenuBean.DataBean.RarelyUsedMenuBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserMenuBean.DataBean.RarelyUsedMenuBean item) {
            RelativeLayout itemLinerLayout = helper.getView(R.id.itemLiner);
            setting_delete_image = helper.getView(R.id.setting_delete_image);
            TextView meun_item_title_tv = helper.getView(R.id.meun_item_title_tv);
            ImageView icon_tyep_img = helper.getView(R.id.icon_tyep_img);
            meun_item_title_tv.setText(item.name);
            showIcon(item.name, icon_tyep_img);
            helper.addOnClickListener(R.id.itemLiner);
            itemLinerLayout.setMinimumWidth(DisPlayUtils.getWidthPx() / 4);
            // Registers the delete icon for child-click callbacks, which deliver the adapter
            // position used in initData.
            helper.addOnClickListener(R.id.setting_delete_image);
            if (inFlag == 1) {
                setting_delete_image.setVisibility(View.VISIBLE);
            } else {
                setting_delete_image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets an item's icon background from its exact display name. A name with no case here leaves
     * the view's current background unchanged, and two of the names map to the same drawable.
     */
    public void showIcon(String name, ImageView icon_tyep_img) {
        switch (name) {
            case "订单管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_order);
                break;
            case "统计概览":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_tongji);
                break;
            case "日历房态":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_rl_fangtai);
                break;
            case "单日房态":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_dr_fangjia);
                break;
            case "房情表":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_fangqing);
                break;
            case "房源管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_hosue);
                break;
            case "房价管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_fangjia);
                break;
            case "用户管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_user);
                break;
            case "房客咨询":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_fangwu);
                break;
            case "服务管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_fuwu);
                break;
            case "娱乐管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_yule);
                break;
            case "房务管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_fangwu);
                break;
            case "设备管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_shebei);
                break;
            case "商超管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_shangchao);
                break;
            case "权限管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_quanixan);
                break;
            case "餐饮管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_cy);
                break;
            case "物品管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_wp);
                break;
            case "门店管理":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_md);
                break;
            case "快速下单":
                icon_tyep_img.setBackgroundResource(R.drawable.menu_xiadan);
                break;

        }
    }
}
