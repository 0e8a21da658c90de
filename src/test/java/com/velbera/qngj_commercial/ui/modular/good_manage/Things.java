/*
 * Builds item records for the inventory tests and inserts them into the server's thing table.
 * Every item belongs to operator op1 in store 湖畔客栈, and only the house, name and count vary.
 */
package com.velbera.qngj_commercial.ui.modular.good_manage;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.MerchantServer;

/** Item records of the inventory tests. */
final class Things {

    private Things() {
    }

    /** Stores an item of operator op1 kept in the house. */
    static Map<String, Object> add(MerchantServer server, String netHouseId, String name, int count) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("operator_id", "op1");
        t.put("store_id", "s1");
        t.put("store_name", "湖畔客栈");
        t.put("net_house_id", netHouseId);
        t.put("thing_name", name);
        t.put("brand", "美的");
        t.put("type", "电器");
        t.put("price", 89.0);
        t.put("count", count);
        // sum_price is kept equal to price times count, so a count of 4 stores 356.0.
        t.put("sum_price", 89.0 * count);
        t.put("daily_consume", 0.5);
        t.put("remark", "易碎");
        // Returns whatever server.insert returns for the record.
        return server.insert("thing", t);
    }
}
