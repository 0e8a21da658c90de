/*
 * Builds house records and inserts them into the server's house table under operator op1, store s1
 * and store name 西湖店. Only id, name, category and shelf state vary. The other values are fixed
 * ones that the details tests read back, such as price 288, a 2-1-1 layout and the 浙江省杭州市西湖区
 * address.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.MerchantServer;

/** House records for the house tests, and taps on the texts of the dialog in front. */
public final class Houses {

    private Houses() {
    }

    /** Stores a house of operator op1 in store s1 and returns it. */
    public static Map<String, Object> add(MerchantServer server, String netHouseId, String name, int category, int shelf) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("net_house_id", netHouseId);
        h.put("operator_id", "op1");
        h.put("store_id", "s1");
        h.put("store_name", "西湖店");
        h.put("net_house_name", name);
        h.put("house_category", category);
        h.put("net_house_province", "浙江省");
        h.put("net_house_city", "杭州市");
        h.put("net_house_district", "西湖区");
        h.put("net_house_addr_name", "北山街");
        h.put("net_house_addr", "18号");
        h.put("house_acreage", "30");
        h.put("selling_price", "288");
        h.put("house_type", "大床房");
        h.put("serve_breakfast", "0");
        h.put("is_window", "1");
        h.put("bedchamber_number", 2);
        h.put("drawing_number", 1);
        h.put("toilet_number", 1);
        h.put("house_rentout_type", 1);
        // Semicolon-separated; the details page shows only the first part.
        h.put("bed_type", "大床;1.8米;1张");
        // shelf 1 is shown as 已上架 and 0 as 已下架 in the list and details tests.
        h.put("stand_up_down", shelf);
        h.put("is_delete", 0);
        h.put("is_lock", 0);
        // Callers may put more fields on the returned map before opening a page.
        return server.insert("house", h);
    }


}
