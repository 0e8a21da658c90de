package com.velbera.qngj_commercial.ui.modular.supermarket;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.qngj_commercial.R;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.MerchantServer;

/** Store and good records for the shop tests, and reading the screens' rows. */
public final class Goods {

    private Goods() {
    }

    /** Stores a store of operator op1. */
    public static void store(MerchantServer server, String storeId, String name) {
        Map<String, Object> st = new LinkedHashMap<>();
        st.put("store_id", storeId);
        st.put("operator_id", "op1");
        st.put("store_name", name);
        server.insert("store", st);
    }

    /** Stores a good of operator op1 in the store, on the shelf (1) or off it (2). */
    public static Map<String, Object> add(MerchantServer server, String storeId, String name, int status) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("operator_id", "op1");
        g.put("store_id", storeId);
        g.put("store_name", "湖畔客栈");
        g.put("good_name", name);
        g.put("type", "饮品");
        g.put("price", 3.5);
        g.put("stock_count", 40);
        g.put("sales_count", 6);
        g.put("description", "瓶装");
        g.put("sku_num", "SP01");
        g.put("status", status);
        g.put("update_time", "2026-12-01 09:00:00");
        return server.insert("good", g);
    }

    /** The list of the shown fragment of this class. */
    public static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.ground_hosue_recycle);
            }
        }
        return null;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
