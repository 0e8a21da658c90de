/*
 * Shows a list of dishes as selectable tags in a bottom popup and reports the chosen ones to an
 * OkCallback. onCreate binds FlowAdapter over the list given to the constructor and wires the OK
 * button. Tapping OK dismisses the popup, then joins the selected dish names with semicolons,
 * collects their ids and sums their non-null prices. The callback fires only when at least one tag
 * is selected and setOkListener has supplied a callback.
 */
package com.velbera.qngj_commercial.ui.modular.catering.popu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.FoodListEntry;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectFoodPop extends BottomPopupView {
    private Context context;
    private List<FoodListEntry.DataBean.ListBean> listBeanList;
    private OkCallback okCallback;

    public void setOkListener(OkCallback callback){
        okCallback = callback;
    }

    public SelectFoodPop(Context context, List<FoodListEntry.DataBean.ListBean> listBeanList) {
        super(context);
        this.context = context;
        this.listBeanList = listBeanList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.select_service_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TagFlowLayout flowLayout = findViewById(R.id.flowlayout);
        TextView ok = findViewById(R.id.tv_yes);

        // With a null list, no adapter is bound and OK gets no listener here.
        if(listBeanList!=null){
            flowLayout.setAdapter(new FlowAdapter(listBeanList));
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    StringBuffer stringBuffer = new StringBuffer();
                    List<Integer> idList = new ArrayList<>();
                    Double price=0.0;

                    // Holds positions into listBeanList, since the adapter was built from that
                    // same list.
                    Set<Integer> selectedList = flowLayout.getSelectedList();
                    if(selectedList!=null&&selectedList.size()>0){
                        for (Integer integer : selectedList) {
                            stringBuffer.append(listBeanList.get(integer).dishName);
                            stringBuffer.append(";");
                            idList.add(listBeanList.get(integer).id);
                            if (listBeanList.get(integer).dishPrice != null) {
                                // Dishes without a price add nothing: picking one dish at 12.5 and
                                // one with a null price gives 12.5.
                                price+=listBeanList.get(integer).dishPrice;
                            }
                        }
                        if (okCallback!=null){
                            // Drops the trailing separator, so the names "Rice" and "Soup" give
                            // "Rice;Soup". The order follows the Set's iteration order.
                            okCallback.result(stringBuffer.substring(0,stringBuffer.length()-1),idList,price);
                        }
                    }
                }
            });
        }

    }

    public interface OkCallback{
        void result(String desc, List<Integer> ids, Double price);
    }

    /**
     * Shows each dish as a tag labelled with its dish name, inflated from select_service_item.
     */
    class FlowAdapter extends TagAdapter<FoodListEntry.DataBean.ListBean>{
        private List<FoodListEntry.DataBean.ListBean> data;
        public FlowAdapter(List<FoodListEntry.DataBean.ListBean> data) {
            super(data);
            this.data = data;
        }

        @Override
        public View getView(FlowLayout parent, int position, FoodListEntry.DataBean.ListBean data) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.select_service_item, null);
            TextView tv = inflate.findViewById(R.id.tv);
            tv.setText(data.dishName);
            return inflate;
        }
    }


}
