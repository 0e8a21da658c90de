// Part of the stand-in merchant server (the real server can't be had here): shop goods and house inventory routes.
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.same;

/**
 * Shop goods and house inventory routes: a store's goods (table "good", with the photo kept as an
 * upload under /pics/) and the items kept in each house (table "thing"). Stores live in table "store",
 * houses in table "house"; StoreRoutes serves the forms' store and house pickers.
 */
public final class GoodsRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] GOOD_TEXTS = {"good_name", "type", "description", "sku_num"};
    private static final String[] THING_TEXTS = {"thing_name", "brand", "type"};

    private GoodsRoutes() {
    }

    public static void register(MerchantServer s) {
        // Status 0 lists every good of the store, 1 those on the shelf, 2 those taken off; a name narrows it.
        s.route("POST", "/advertise/goodInfo/selectGoodsInfoList", r -> {
            String store = r.field("store_id");
            String status = r.field("status");
            String name = r.field("good_name");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> g : s.table("good")) {
                    if (same(g.get("operator_id"), r.field("operator_id"))
                            && (empty(store) || same(g.get("store_id"), store))
                            && (empty(status) || "0".equals(status) || same(g.get("status"), status))
                            && (empty(name) || String.valueOf(g.get("good_name")).contains(name.trim()))) {
                        rows.add(new LinkedHashMap<>(g));
                    }
                }
            }
            return reply(0, "成功", rows);
        });

        s.route("POST", "/advertise/goodInfo/selectGoodInfoById", r -> {
            synchronized (s) {
                Map<String, Object> g = s.find("good", "id", r.field("id"));
                return g == null ? reply(-1, "商品不存在", null) : reply(0, "成功", new LinkedHashMap<>(g));
            }
        });

        s.route("POST", "/advertise/goodInfo/insertGoodInfo", r -> saveGood(s, r, false));

        s.route("POST", "/advertise/goodInfo/updateGoodInfo", r -> saveGood(s, r, true));

        s.route("POST", "/advertise/goodInfo/updateStatus", r -> {
            String status = r.field("status");
            synchronized (s) {
                Map<String, Object> g = s.find("good", "id", r.field("id"));
                if (g == null || !("1".equals(status) || "2".equals(status))) {
                    return reply(-1, "修改失败", null);
                }
                g.put("status", Integer.parseInt(status));
                g.put("update_time", now());
                return reply(0, "成功", null);
            }
        });

        s.route("POST", "/advertise/goodInfo/deleteGoodInfo", r -> remove(s, "good", r.field("id")));

        // The store's houses, each with the items kept in it (a house without items has an empty list).
        s.route("POST", "/advertise/thingInfo/selectThingInfoList", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> h : houses(s, r.field("operator_id"), r.field("store_id"))) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Map<String, Object> t : s.table("thing")) {
                        if (same(t.get("net_house_id"), h.get("net_house_id"))) {
                            list.add(new LinkedHashMap<>(t));
                        }
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("net_house_id", h.get("net_house_id"));
                    row.put("net_house_name", h.get("net_house_name"));
                    row.put("list", list);
                    data.add(row);
                }
            }
            return reply(0, "成功", data);
        });

        s.route("POST", "/advertise/thingInfo/selectThingInfoById", r -> {
            synchronized (s) {
                Map<String, Object> t = s.find("thing", "id", r.field("id"));
                if (t == null) {
                    return reply(-1, "物品不存在", null);
                }
                Map<String, Object> data = new LinkedHashMap<>(t);
                Map<String, Object> h = s.find("house", "net_house_id", t.get("net_house_id"));
                data.put("net_house_name", h == null ? null : h.get("net_house_name"));
                return reply(0, "成功", data);
            }
        });

        s.route("POST", "/advertise/thingInfo/insertThingInfo", r -> saveThing(s, r, false));

        s.route("POST", "/advertise/thingInfo/updateThingInfo", r -> saveThing(s, r, true));

        s.route("POST", "/advertise/thingInfo/deleteThingInfo", r -> remove(s, "thing", r.field("id")));
    }

    /** Adds a good, or edits the one named by id; a goodPics file becomes its photo. */
    private static Map<String, Object> saveGood(MerchantServer s, MerchantServer.Request r, boolean edit) {
        Double price = decimal(r.field("price"));
        Integer stock = whole(r.field("stock_count"), null);
        Integer sales = whole(r.field("sales_count"), null);
        synchronized (s) {
            Map<String, Object> store = ownStore(s, r);
            Map<String, Object> g = edit ? s.find("good", "id", r.field("id")) : new LinkedHashMap<>();
            if (g == null || store == null || price == null || stock == null || sales == null || blank(r, GOOD_TEXTS)) {
                return reply(-1, "商品信息有误", null);
            }
            for (String key : GOOD_TEXTS) {
                g.put(key, r.field(key).trim());
            }
            g.put("operator_id", r.field("operator_id"));
            g.put("store_id", store.get("store_id"));
            g.put("store_name", store.get("store_name"));
            g.put("price", price);
            g.put("stock_count", stock);
            g.put("sales_count", sales);
            g.put("update_time", now());
            for (MerchantServer.Part p : r.files()) {
                if ("goodPics".equals(p.name) && p.data.length > 0) {
                    String name = "good_" + UUID.randomUUID() + extension(p.filename);
                    s.keepUpload("pics", name, p.data);
                    g.put("pic", name);
                    g.put("picApp", name);
                }
            }
            if (!edit) {
                g.put("status", 1);
                s.insert("good", g);
            }
            return reply(0, "成功", null);
        }
    }

    /** Adds an item to a house of the store, or edits the one named by id. */
    private static Map<String, Object> saveThing(MerchantServer s, MerchantServer.Request r, boolean edit) {
        Double price = decimal(r.field("price"));
        Integer count = whole(r.field("count"), null);
        Double sum = decimal(r.field("sum_price"));
        Double daily = decimal(r.field("daily_consume"));
        synchronized (s) {
            Map<String, Object> store = ownStore(s, r);
            Map<String, Object> house = s.find("house", "net_house_id", r.field("net_house_id"));
            Map<String, Object> t = edit ? s.find("thing", "id", r.field("id")) : new LinkedHashMap<>();
            if (t == null || store == null || house == null || !same(house.get("store_id"), store.get("store_id"))
                    || price == null || count == null || sum == null || daily == null || blank(r, THING_TEXTS)) {
                return reply(-1, "物品信息有误", null);
            }
            for (String key : THING_TEXTS) {
                t.put(key, r.field(key).trim());
            }
            t.put("operator_id", r.field("operator_id"));
            t.put("store_id", store.get("store_id"));
            t.put("store_name", store.get("store_name"));
            t.put("net_house_id", house.get("net_house_id"));
            t.put("price", price);
            t.put("count", count);
            t.put("sum_price", sum);
            t.put("daily_consume", daily);
            t.put("remark", r.field("remark"));
            t.put("update_time", now());
            if (!edit) {
                t.put("create_time", t.get("update_time"));
                s.insert("thing", t);
            }
            return reply(0, "成功", null);
        }
    }

    private static Map<String, Object> remove(MerchantServer s, String kind, String id) {
        synchronized (s) {
            Map<String, Object> record = s.find(kind, "id", id);
            if (record == null) {
                return reply(-1, "删除失败", null);
            }
            s.table(kind).remove(record);
            return reply(0, "成功", null);
        }
    }

    /** The operator's houses of the store that are not deleted. */
    private static List<Map<String, Object>> houses(MerchantServer s, String operator, String store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : s.table("house")) {
            if (same(h.get("operator_id"), operator) && same(h.get("store_id"), store) && !same(h.get("is_delete"), 1)) {
                list.add(h);
            }
        }
        return list;
    }

    /** The request's store, if it is the operator's. */
    private static Map<String, Object> ownStore(MerchantServer s, MerchantServer.Request r) {
        Map<String, Object> store = s.find("store", "store_id", r.field("store_id"));
        return store != null && same(store.get("operator_id"), r.field("operator_id")) ? store : null;
    }

    private static boolean blank(MerchantServer.Request r, String[] keys) {
        for (String key : keys) {
            if (empty(r.field(key))) {
                return true;
            }
        }
        return false;
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? ".png" : filename.substring(dot).replaceAll("[^\\w.]", "");
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private static Integer whole(String s, Integer otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Double decimal(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return d >= 0 && !Double.isInfinite(d) ? d : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
