package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.empty;
import static standin.MerchantServer.money;
import static standin.MerchantServer.number;
import static standin.MerchantServer.same;
import static standin.MerchantServer.str;
import static standin.MerchantServer.text;

/**
 * Store routes: the store list, details, creating, editing and deleting a store, binding houses to a
 * store and unbinding them, the houses of a store, and the income/expense notes (记一笔). Stores live
 * in table "store"; a house belongs to the store named by its "store_id" (table "house"), and the
 * relation id the app unbinds by is the house's "id". Notes go to table "rememberA"; their project
 * and payment-method choices are tables "rememberA_project" and "rememberA_payment".
 */
public final class StoreRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private StoreRoutes() {
    }

    public static void register(MerchantServer s) {
        // The operator's stores, page by page, narrowed to a city and a part of the name when given.
        s.route("GET", "/newAccount/storeApi/queryStoreList", r -> {
            String city = r.field("city");
            String name = r.field("store_name");
            int pageNum = Math.max(1, number(r.field("pageNum"), 1));
            int pageSize = Math.max(1, number(r.field("pageSize"), 10));
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> st : s.table("store")) {
                    if (same(st.get("operator_id"), r.field("operator_id"))
                            && (empty(city) || same(st.get("city"), city))
                            && (empty(name) || String.valueOf(st.get("store_name")).contains(name))) {
                        all.add(view(s, st));
                    }
                }
            }
            int from = Math.min(all.size(), (pageNum - 1) * pageSize);
            List<Map<String, Object>> list = new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
            int pages = (all.size() + pageSize - 1) / pageSize;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pageNum", pageNum);
            data.put("pageSize", pageSize);
            data.put("size", list.size());
            data.put("total", all.size());
            data.put("pages", pages);
            data.put("list", list);
            data.put("isFirstPage", pageNum == 1);
            data.put("isLastPage", pageNum >= pages);
            data.put("hasNextPage", pageNum < pages);
            return reply(0, "成功", data);
        });

        s.route("GET", "/newAccount/storeApi/queryStoreInfoByStoreId", r -> {
            synchronized (s) {
                Map<String, Object> st = s.find("store", "store_id", r.field("store_id"));
                return st == null ? reply(-1, "门店不存在", null) : reply(0, "成功", view(s, st));
            }
        });

        s.route("POST", "/newAccount/storeApi/addStoreInfo", r -> {
            JsonObject in = r.json().getAsJsonObject();
            String operator = text(in, "operator_id");
            String name = text(in, "store_name");
            synchronized (s) {
                if (empty(operator) || empty(name)) {
                    return reply(-1, "门店信息不完整", null);
                }
                for (Map<String, Object> st : s.table("store")) {
                    if (same(st.get("operator_id"), operator) && same(st.get("store_name"), name)) {
                        return reply(-1, "门店名称已存在", null);
                    }
                }
                Map<String, Object> st = new LinkedHashMap<>();
                st.put("operator_id", operator);
                st.put("store_name", name);
                for (String key : new String[]{"province", "city", "area", "store_address", "contact_information",
                        "create_user", "house_category"}) {
                    st.put(key, text(in, key));
                }
                st.put("achievement", in.has("achievement") && in.get("achievement").getAsBoolean() ? 1 : 0);
                st.put("create_time", LocalDateTime.now().format(TIME));
                st.put("update_time", st.get("create_time"));
                s.insert("store", st);
                int n = (Integer) st.get("id");
                while (s.find("store", "store_id", "s" + n) != null) {
                    n++;
                }
                st.put("store_id", "s" + n);
                if (in.has("storeHouseRelations") && in.get("storeHouseRelations").isJsonArray()) {
                    for (JsonElement rel : in.getAsJsonArray("storeHouseRelations")) {
                        Map<String, Object> h = s.find("house", "net_house_id", text(rel.getAsJsonObject(), "net_house_id"));
                        if (h != null && same(h.get("operator_id"), operator) && empty(str(h.get("store_id")))) {
                            bind(h, st);
                        }
                    }
                }
                return reply(0, "添加成功", st.get("store_id"));
            }
        });

        s.route("POST", "/newAccount/storeApi/editStoreInfo", r -> {
            JsonObject in = r.json().getAsJsonObject();
            synchronized (s) {
                Map<String, Object> st = s.find("store", "store_id", text(in, "store_id"));
                if (st == null) {
                    return reply(-1, "门店不存在", null);
                }
                for (String key : new String[]{"store_name", "contact_information", "store_address"}) {
                    if (in.has(key)) {
                        st.put(key, text(in, key));
                    }
                }
                st.put("update_time", LocalDateTime.now().format(TIME));
                for (Map<String, Object> h : s.table("house")) {
                    if (same(h.get("store_id"), st.get("store_id"))) {
                        h.put("store_name", st.get("store_name"));
                    }
                }
                return reply(0, "修改成功", null);
            }
        });

        // Deleting a store leaves its houses unbound.
        s.route("POST", "/newAccount/storeApi/destroyStoreInfo", r -> {
            synchronized (s) {
                Map<String, Object> st = s.find("store", "store_id", r.field("store_id"));
                if (st == null || !same(st.get("operator_id"), r.field("operator_id"))) {
                    return reply(-1, "门店不存在", null);
                }
                s.table("store").remove(st);
                for (Map<String, Object> h : s.table("house")) {
                    if (same(h.get("store_id"), st.get("store_id"))) {
                        bind(h, null);
                    }
                }
                return reply(0, "删除成功", null);
            }
        });

        // The operator's houses that belong to no store.
        s.route("GET", "/rooms/house/queryHouseNameList", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> h : s.table("house")) {
                    if (same(h.get("operator_id"), r.field("operator_id")) && !deleted(h) && empty(str(h.get("store_id")))) {
                        data.add(houseInfo(h));
                    }
                }
            }
            return reply(0, "成功", data);
        });

        s.route("POST", "/newAccount/storeHouseRelationApi/addStoreHouseRelation", r -> {
            List<Map<String, Object>> houses = new ArrayList<>();
            List<Map<String, Object>> stores = new ArrayList<>();
            synchronized (s) {
                for (JsonElement e : r.json().getAsJsonArray()) {
                    JsonObject rel = e.getAsJsonObject();
                    Map<String, Object> h = s.find("house", "net_house_id", text(rel, "net_house_id"));
                    Map<String, Object> st = s.find("store", "store_id", text(rel, "store_id"));
                    if (h == null || st == null || deleted(h) || !same(h.get("operator_id"), st.get("operator_id"))
                            || !empty(str(h.get("store_id")))) {
                        return reply(-1, "绑定失败", null);
                    }
                    houses.add(h);
                    stores.add(st);
                }
                for (int i = 0; i < houses.size(); i++) {
                    bind(houses.get(i), stores.get(i));
                }
            }
            return houses.isEmpty() ? reply(-1, "绑定失败", null) : reply(0, "绑定成功", null);
        });

        s.route("POST", "/newAccount/storeHouseRelationApi/deleteStoreHouseRelationById", r -> {
            synchronized (s) {
                Map<String, Object> h = s.find("house", "id", r.field("id"));
                if (h == null || empty(str(h.get("store_id")))) {
                    return reply(-1, "解绑失败", null);
                }
                bind(h, null);
                return reply(0, "解绑成功", null);
            }
        });

        s.route("GET", "/rooms/house/getStoreHouseInfoList", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> h : s.table("house")) {
                    if (same(h.get("operator_id"), r.field("operator_id")) && same(h.get("store_id"), r.field("store_id"))
                            && !deleted(h)) {
                        data.add(new LinkedHashMap<>(h));
                    }
                }
            }
            return reply(0, "成功", data);
        });

        s.route("GET", "/advertise/rememberA/selectRememberAProject", r -> reply(0, "成功", copy(s, "rememberA_project")));

        s.route("GET", "/advertise/rememberA/selectRememberAPaymentMethod", r -> reply(0, "成功", copy(s, "rememberA_payment")));

        // One income (type "1") or expense (type "0") note of a store.
        s.route("POST", "/advertise/rememberA/insertRememberA", r -> {
            JsonObject in = r.json().getAsJsonObject();
            String type = text(in, "type");
            synchronized (s) {
                Map<String, Object> st = s.find("store", "store_id", text(in, "store_id"));
                if (st == null || !same(st.get("operator_id"), text(in, "operator_id"))
                        || !("0".equals(type) || "1".equals(type)) || !(money(text(in, "money")) > 0)) {
                    return reply(-1, "提交失败", null);
                }
                Map<String, Object> note = new LinkedHashMap<>();
                for (String key : new String[]{"operator_id", "store_id", "net_house_id", "type", "money", "day",
                        "project", "payment_method", "remarks"}) {
                    note.put(key, text(in, key));
                }
                Map<String, Object> h = s.find("house", "net_house_id", note.get("net_house_id"));
                note.put("store_name", st.get("store_name"));
                note.put("net_house_name", h == null ? null : h.get("net_house_name"));
                note.put("is_read", 0);
                note.put("create_time", LocalDateTime.now().format(TIME));
                return reply(0, "提交成功", String.valueOf(s.insert("rememberA", note).get("id")));
            }
        });
    }

    /** A store as the list and details read it, with its houses. */
    private static Map<String, Object> view(MerchantServer s, Map<String, Object> st) {
        Map<String, Object> v = new LinkedHashMap<>(st);
        List<Map<String, Object>> houses = new ArrayList<>();
        for (Map<String, Object> h : s.table("house")) {
            if (same(h.get("store_id"), st.get("store_id")) && !deleted(h)) {
                houses.add(houseInfo(h));
            }
        }
        v.put("netHouseInfos", houses);
        return v;
    }

    private static Map<String, Object> houseInfo(Map<String, Object> h) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", h.get("id"));
        info.put("net_house_id", h.get("net_house_id"));
        info.put("net_house_name", h.get("net_house_name"));
        StringBuilder where = new StringBuilder();
        for (String key : new String[]{"net_house_province", "net_house_city", "net_house_district",
                "net_house_addr_name", "net_house_addr"}) {
            where.append(str(h.get(key)));
        }
        info.put("net_house_location", where.length() > 0 ? where.toString() : h.get("net_house_location"));
        return info;
    }

    /** Puts the house in the store, or in none. */
    private static void bind(Map<String, Object> h, Map<String, Object> st) {
        h.put("store_id", st == null ? "" : st.get("store_id"));
        h.put("store_name", st == null ? "" : st.get("store_name"));
    }

    private static List<Map<String, Object>> copy(MerchantServer s, String kind) {
        synchronized (s) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : s.table(kind)) {
                list.add(new LinkedHashMap<>(m));
            }
            return list;
        }
    }

    private static boolean deleted(Map<String, Object> h) {
        return same(h.get("is_delete"), 1);
    }
}
