/*
 * Drives an order-message screen with a list of orders and a drop-down filter panel (suaixuan)
 * that has two tabs, laiyuan and message_order_code_liner. Each tab fills a four-column grid of
 * choices through sourceRecycAdapter. The flags isSource and isCode record which tab was opened
 * last: tapping that tab again only toggles the panel, and tapping the other tab rebuilds the
 * grid. A grid tap highlights the cell through ChildViewItemAdapter.setDefSelect and stores its
 * text in selectedFilter, which the reset and confirm buttons then clear or report. initData and
 * onClick use views looked up in initView, so initView has to run first.
 */
package com.velbera.qngj_commercial.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter state (both flags, childViewItemAdapter and selectedFilter) lives in fields, so it
 * persists from one click to the next until a rebuild or reset changes it.
 */
public class OrderMsgJavaFragment extends MyFragment<MainActivity> implements View.OnClickListener {

    private LinearLayout suaixuan;
    private LinearLayout laiyuan;
    private ImageView laiyuan_image;
    private ImageView order_code_image;
    private LinearLayout message_order_code_liner;
    private RecyclerView message_list_recycleview;
    private RecyclerView message_order_list_recycleview;
    private ChildViewItemAdapter childViewItemAdapter;
    /**
     * Stays null until the first grid is built, is empty when nothing is chosen, and is otherwise
     * "text   :position", for example "来源   :3" after tapping cell 3 of the laiyuan grid.
     */
    private String selectedFilter;
    /**
     * At most one flag is true: each tab handler clears the other flag before setting its own, and
     * both start false.
     */
    private boolean isSource, isCode;

    @Override
    protected int getLayoutId(){
        return R.layout.order_message_layout;
    }

    @Override
    protected void initView() {

         suaixuan = findViewById(R.id.suaixuan);
         laiyuan = findViewById(R.id.laiyuan);
         laiyuan_image = findViewById(R.id.laiyuan_image);
        EditText message_oorder_edit = findViewById(R.id.message_oorder_edit);
        order_code_image = findViewById(R.id.order_code_image);
        RelativeLayout sure_type_re = findViewById(R.id.sure_type_re);
          LinearLayout order_shuaixuan_liner = findViewById(R.id.order_shuaixuan_liner);
        RelativeLayout disconnect = findViewById(R.id.disconnect);
         message_list_recycleview = findViewById(R.id.message_list_recycleview);
        message_order_code_liner = findViewById(R.id.message_order_code_liner);
         message_order_list_recycleview = findViewById(R.id.message_order_list_recycleview);

        sure_type_re.setOnClickListener(this);
        disconnect.setOnClickListener(this);
        laiyuan.setOnClickListener(this);
        order_shuaixuan_liner.setOnClickListener(this);
        message_order_code_liner.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The list order view is vertical and holds four entries; OrderManagerAdapter binds no
        // item text, only a click target per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        List<String> list = new ArrayList<>();
        list.add("a");
        list.add("a");
        list.add("a");
        list.add("a");
        message_list_recycleview.setLayoutManager(linearLayoutManager);
        OrderManagerAdapter orderManagerAdapter = new OrderManagerAdapter(R.layout.order_manager_list_item, list);
        message_list_recycleview.setAdapter(orderManagerAdapter);
        // Taps on the ooo child view of a row arrive here with that row's adapter position.
        orderManagerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                toast("下标" + position);

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.laiyuan:
                // A fresh ten-entry list is built on every click but is only used when the grid is
                // rebuilt.
                final List<String> list = new ArrayList<>();
                for ( int i = 0; i < 10; i++ ) {
                    list.add("来源");

                }
                // Coming from the other tab: the grid is replaced with this tab's entries, which
                // drops the earlier highlight and empties selectedFilter, and the arrows swap.
                if (isCode) {
                    suaixuan.setVisibility(View.VISIBLE);
                    sourceRecycAdapter(list);
                    order_code_image.setImageResource(R.drawable.select_triangle);
                    laiyuan_image.setImageResource(R.drawable.selelt_triangle_yes);
                    isCode = false;
                } else if (isSource) {
                    if (suaixuan.getVisibility() != View.VISIBLE) {
                        suaixuan.setVisibility(View.VISIBLE);
                        laiyuan_image.setImageResource(R.drawable.selelt_triangle_yes);
                        order_code_image.setImageResource(R.drawable.select_triangle);
                    } else {
                        suaixuan.setVisibility(View.GONE);
                        laiyuan_image.setImageResource(R.drawable.select_triangle);
                        order_code_image.setImageResource(R.drawable.select_triangle);
                    }
                } else {
                    suaixuan.setVisibility(View.VISIBLE);
                    laiyuan_image.setImageResource(R.drawable.selelt_triangle_yes);
                    order_code_image.setImageResource(R.drawable.select_triangle);
                    sourceRecycAdapter(list);
                }
                isSource = true;
                break;
            case R.id.order_shuaixuan_liner:
                toast("重置");
                // childViewItemAdapter is assigned only in sourceRecycAdapter, once a tab has been
                // opened. rest(-1) clears the highlight.
                if (childViewItemAdapter != null) childViewItemAdapter.rest(-1);
                selectedFilter = "";
                break;
            case R.id.message_order_code_liner:
                // Eighteen entries, so the grid shows five rows: four full rows and one row of
                // two.
                final List<String> lists = new ArrayList<>();
                for ( int i = 0; i < 18; i++ ) {
                    lists.add("订单状态");
                }
                // Mirrors the laiyuan branch with the roles of the two flags and arrow images
                // swapped.
                if (isSource) {
                    sourceRecycAdapter(lists);
                    suaixuan.setVisibility(View.VISIBLE);
                    laiyuan_image.setImageResource(R.drawable.select_triangle);
                    order_code_image.setImageResource(R.drawable.selelt_triangle_yes);
                    isSource = false;
                } else if (isCode) {
                    if (suaixuan.getVisibility() != View.VISIBLE) {
                        suaixuan.setVisibility(View.VISIBLE);
                        order_code_image.setImageResource(R.drawable.selelt_triangle_yes);
                        laiyuan_image.setImageResource(R.drawable.select_triangle);
                    } else {
                        suaixuan.setVisibility(View.GONE);
                        order_code_image.setImageResource(R.drawable.select_triangle);
                        laiyuan_image.setImageResource(R.drawable.select_triangle);
                    }
                } else {
                    suaixuan.setVisibility(View.VISIBLE);
                    sourceRecycAdapter(lists);
                    laiyuan_image.setImageResource(R.drawable.select_triangle);
                    order_code_image.setImageResource(R.drawable.selelt_triangle_yes);
                }
                isCode = true;
                break;
            // Confirm closes the panel but leaves isSource, isCode, the grid and selectedFilter as they
            // are. Reopening the same tab therefore shows the earlier selection.
            case R.id.sure_type_re:
                // TextUtils.isEmpty is true for both null and "", so this covers confirming before
                // any grid exists as well as after a reset.
                if (!TextUtils.isEmpty(selectedFilter)) {
                    toast(selectedFilter + "");
                } else {
                    toast("没有选择东西");
                }
                laiyuan_image.setImageResource(R.drawable.select_triangle);
                order_code_image.setImageResource(R.drawable.select_triangle);

                suaixuan.setVisibility(View.GONE);

                break;
            // Closes the panel and resets both arrows without any toast, leaving the selection and
            // flags as they are.
            case R.id.disconnect:
                suaixuan.setVisibility(View.GONE);
                laiyuan_image.setImageResource(R.drawable.select_triangle);
                order_code_image.setImageResource(R.drawable.select_triangle);
                break;

        }

    }

    public static OrderMsgJavaFragment newInstance() {
        return new OrderMsgJavaFragment();
    }

    /**
     * Each call installs a new GridLayoutManager with four columns and a new adapter. For ten
     * entries that gives rows of 4, 4 and 2. selectedFilter is cleared here because the new
     * adapter starts with nothing highlighted.
     */
    public void sourceRecycAdapter(final List<String> list) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        message_order_list_recycleview.setLayoutManager(gridLayoutManager);
        selectedFilter = "";
        childViewItemAdapter = new ChildViewItemAdapter(R.layout.child_type_itm_layout, list);
        message_order_list_recycleview.setAdapter(childViewItemAdapter);
        // The listener closes over this call's list, so position indexes the entries of the grid
        // that is currently shown.
        childViewItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight is set before selectedFilter, and the whole grid is redrawn so the
                // previously highlighted cell goes back to the plain style.
                childViewItemAdapter.setDefSelect(position);
                toast("下标" + position + "" + list.get(position));
                selectedFilter = list.get(position) + "   :" + position;
            }

        });
    }


    //子recycleview
    public static class ChildViewItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Holds the adapter position of the highlighted cell; -1 means no cell is highlighted.
         */
        private int defItem = -1;
        private List<String> list;
        private onListener listener;

        public void setListener(onListener listener) {
            this.listener = listener;

        }

        public ChildViewItemAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
            list = data;

        }

        /**
         * setDefSelect and rest both store the position and redraw every row, so either one can
         * set or clear the highlight.
         */
        public void setDefSelect(int select) {
            defItem = select;
            notifyDataSetChanged();

        }

        public void rest(int position) {
            defItem = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tv_info);
            textView.setText(item);
            if (defItem != -1) {
                // The match is made on the holder's layout position against defItem. With defItem
                // 2, only the third cell gets the selected drawable and the #FFB903 text colour.
                if (defItem == helper.getLayoutPosition()) {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.sx_yes_select_style));

                    textView.setTextColor(Color.parseColor("#FFB903"));
                } else {
                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.sx_no_select_style));
                    textView.setTextColor(Color.parseColor("#8E8E8E"));
                }
            } else {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.sx_no_select_style));
                textView.setTextColor(Color.parseColor("#8E8E8E"));
            }
            // Registering tv_info as a child click view is what routes cell taps to the
            // OnItemChildClickListener set in sourceRecycAdapter.
            helper.addOnClickListener(R.id.tv_info);

        }

        public interface onListener {
            void OnListener(String i);
        }

    }

    public static class OrderManagerAdapter extends BaseQuickAdapter {

        public OrderManagerAdapter(int layoutResId, List data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Only the ooo view of each row is registered, so taps elsewhere in the row do not
            // reach the item-child listener in initData.
            helper.addOnClickListener(R.id.ooo);


        }
    }

}
