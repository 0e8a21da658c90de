// Part of the stand-in merchant server (the real server can't be had here): catering routes.
package standin;

import com.google.gson.JsonElement;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.same;

/**
 * Restaurants ("restaurant"), their dishes ("dish"), meal orders ("food_order") and service staff
 * ("service_person"). Store names come from the "store" table.
 */
public final class CateringRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CateringRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("POST", "/restaurant/restaurantListApi/queryListOrOne", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> rest : s.table("restaurant")) {
                    boolean match = r.field("restaurant_id") != null
                            ? same(rest.get("restaurant_id"), r.field("restaurant_id"))
                            : same(rest.get("operator_id"), r.field("operator_id")) && same(rest.get("store_id"), r.field("store_id"));
                    if (match) {
                        rows.add(restaurantRow(s, rest));
                    }
                }
            }
            return reply(0, "成功", page(rows, r));
        });

        s.route("POST", "/restaurant/restaurantListApi/addRestaurantList", r -> {
            Map<String, Object> body = map(r.json());
            List<Map<String, Object>> menus = list(body.get("restaurantMenus"));
            if (empty(body.get("operator_id")) || empty(body.get("store_id")) || empty(body.get("restaurant_name"))
                    || empty(body.get("location")) || menus.isEmpty() || !dishesComplete(menus)) {
                return reply(-1, "请完善餐厅信息", null);
            }
            synchronized (s) {
                Map<String, Object> rest = new LinkedHashMap<>();
                for (String f : new String[]{"operator_id", "store_id", "restaurant_name", "location"}) {
                    rest.put(f, String.valueOf(body.get(f)));
                }
                rest.put("create_time", now());
                s.insert("restaurant", rest);
                rest.put("restaurant_id", "r" + rest.get("id"));
                for (Map<String, Object> m : menus) {
                    addDish(s, rest, m);
                }
            }
            return reply(0, "添加成功", null);
        });

        s.route("POST", "/restaurant/restaurantListApi/editRestaurantList", r -> {
            Map<String, Object> body = map(r.json());
            List<Map<String, Object>> menus = list(body.get("restaurantMenus"));
            synchronized (s) {
                Map<String, Object> rest = s.find("restaurant", "restaurant_id", body.get("restaurant_id"));
                if (rest == null) {
                    return reply(-1, "餐厅不存在", null);
                }
                if (empty(body.get("store_id")) || empty(body.get("restaurant_name")) || empty(body.get("location"))
                        || menus.isEmpty() || !dishesComplete(menus)) {
                    return reply(-1, "请完善餐厅信息", null);
                }
                for (String f : new String[]{"store_id", "restaurant_name", "location"}) {
                    rest.put(f, String.valueOf(body.get(f)));
                }
                for (Map<String, Object> dish : s.table("dish")) {
                    if (same(dish.get("restaurant_id"), rest.get("restaurant_id"))) {
                        dish.put("store_id", rest.get("store_id"));
                    }
                }
                for (Map<String, Object> m : menus) {
                    Map<String, Object> dish = m.get("id") == null ? null : s.find("dish", "id", m.get("id"));
                    if (dish == null) {
                        addDish(s, rest, m);
                    } else if (number(m.get("is_del"), 0) == 1) {
                        s.table("dish").remove(dish);
                    } else {
                        dish.put("dish_name", m.get("dish_name"));
                        dish.put("dish_price", m.get("dish_price"));
                    }
                }
            }
            return reply(0, "编辑成功", null);
        });

        s.route("POST", "/restaurant/restaurantListApi/deleteRestaurantListByIds", r -> {
            int removed = 0;
            synchronized (s) {
                for (JsonElement id : r.json().getAsJsonArray()) {
                    Map<String, Object> rest = s.find("restaurant", "restaurant_id", id.getAsString());
                    if (rest != null) {
                        s.table("restaurant").remove(rest);
                        s.table("dish").removeIf(d -> same(d.get("restaurant_id"), rest.get("restaurant_id")));
                        removed++;
                    }
                }
            }
            return removed > 0 ? reply(0, "删除成功", null) : reply(-1, "餐厅不存在", null);
        });

        s.route("GET", "/restaurant/restaurantMenuApi/queryListOrOne", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> dish : s.table("dish")) {
                    if (same(dish.get("operator_id"), r.field("operator_id")) && same(dish.get("store_id"), r.field("store_id"))) {
                        Map<String, Object> row = new LinkedHashMap<>(dish);
                        Map<String, Object> rest = s.find("restaurant", "restaurant_id", dish.get("restaurant_id"));
                        row.put("restaurant_name", rest == null ? null : rest.get("restaurant_name"));
                        row.put("store_name", storeName(s, dish.get("store_id")));
                        rows.add(row);
                    }
                }
            }
            return reply(0, "成功", page(rows, r));
        });

        s.route("POST", "/restaurant/restaurantMenuApi/addMenu", r -> {
            synchronized (s) {
                List<Map<String, Object>> items = list(MerchantServer.plain(r.json()));
                for (Map<String, Object> m : items) {
                    if (s.find("restaurant", "restaurant_id", m.get("restaurant_id")) == null || !dishesComplete(Collections.singletonList(m))) {
                        return reply(-1, "请完善菜品信息", null);
                    }
                }
                for (Map<String, Object> m : items) {
                    addDish(s, s.find("restaurant", "restaurant_id", m.get("restaurant_id")), m);
                }
            }
            return reply(0, "添加成功", null);
        });

        s.route("POST", "/restaurant/restaurantMenuApi/editMenu", r -> {
            synchronized (s) {
                List<Map<String, Object>> items = list(MerchantServer.plain(r.json()));
                for (Map<String, Object> m : items) {
                    if (s.find("dish", "id", m.get("id")) == null || s.find("restaurant", "restaurant_id", m.get("restaurant_id")) == null
                            || !dishesComplete(Collections.singletonList(m))) {
                        return reply(-1, "请完善菜品信息", null);
                    }
                }
                for (Map<String, Object> m : items) {
                    Map<String, Object> dish = s.find("dish", "id", m.get("id"));
                    for (String f : new String[]{"restaurant_id", "store_id", "dish_name", "dish_price"}) {
                        dish.put(f, m.get(f));
                    }
                }
            }
            return reply(0, "修改成功", null);
        });

        s.route("POST", "/restaurant/restaurantMenuApi/deleteMenuByIds", r -> {
            int removed = 0;
            synchronized (s) {
                for (String id : String.valueOf(r.field("ids")).split(",")) {
                    Map<String, Object> dish = s.find("dish", "id", id.trim());
                    if (dish != null) {
                        s.table("dish").remove(dish);
                        removed++;
                    }
                }
            }
            return removed > 0 ? reply(0, "删除成功", null) : reply(-1, "菜品不存在", null);
        });

        s.route("POST", "/restaurant/restaurantOrderApi/app/addOrder", r -> addOrder(s, r));

        s.route("GET", "/restaurant/restaurantOrderApi/queryRestaurantOrderList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> order : s.table("food_order")) {
                    if (same(order.get("operator_id"), r.field("operator_id")) && same(order.get("store_id"), r.field("store_id"))) {
                        rows.add(0, order);
                    }
                }
            }
            return reply(0, "成功", page(rows, r));
        });

        s.route("GET", "/restaurant/restaurantOrderApi/queryRestaurantById", r -> {
            synchronized (s) {
                Map<String, Object> order = s.find("food_order", "id", r.field("id"));
                if (order == null) {
                    return reply(-1, "订单不存在", null);
                }
                Map<String, Object> data = new LinkedHashMap<>(order);
                Map<String, Object> rest = s.find("restaurant", "restaurant_id", order.get("restaurant_id"));
                data.put("restaurant_name", rest == null ? null : rest.get("restaurant_name"));
                data.put("store_name", storeName(s, order.get("store_id")));
                return reply(0, "成功", data);
            }
        });

        s.route("GET", "/restaurant/restaurantPersonalApi/queryListOrOne", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> p : s.table("service_person")) {
                    if (same(p.get("operator_id"), r.field("operator_id"))) {
                        rows.add(p);
                    }
                }
            }
            return reply(0, "成功", page(rows, r));
        });
    }

    /** Stores a meal order with one record per ordered dish (its name read from the dish table). */
    @SuppressWarnings("unchecked")
    private static Object addOrder(MerchantServer s, MerchantServer.Request r) {
        Map<String, Object> body = map(r.json());
        List<Object> menu = body.get("menu") instanceof List ? (List<Object>) body.get("menu") : new ArrayList<>();
        List<Object> counts = body.get("menuNumber") instanceof List ? (List<Object>) body.get("menuNumber") : new ArrayList<>();
        synchronized (s) {
            if (s.find("restaurant", "restaurant_id", body.get("restaurant_id")) == null || menu.isEmpty()
                    || empty(body.get("store_id")) || empty(body.get("net_house_id")) || empty(body.get("user_name")) || empty(body.get("phone"))
                    || money(body.get("total_money")) < 0) {
                return reply(-1, "下单信息不完整", null);
            }
            Map<String, Object> order = new LinkedHashMap<>();
            for (String f : new String[]{"operator_id", "store_id", "net_house_id", "restaurant_id", "house_number", "user_name",
                    "phone", "source", "dining_time", "remark", "servicePersonal"}) {
                order.put(f, body.get(f) == null ? null : String.valueOf(body.get(f)));
            }
            order.put("user_number", number(body.get("user_number"), 1));
            order.put("payment", number(body.get("payment"), 0));
            order.put("total_money", money(body.get("total_money")));
            order.put("status", 0);
            order.put("is_discount", false);
            order.put("create_time", now());
            List<Map<String, Object>> records = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                Map<String, Object> dish = s.find("dish", "id", number(menu.get(i), -1));
                if (dish == null) {
                    return reply(-1, "菜品不存在", null);
                }
                Map<String, Object> rec = new LinkedHashMap<>();
                rec.put("menu_id", dish.get("id"));
                rec.put("dish_name", dish.get("dish_name"));
                rec.put("count", i < counts.size() ? number(counts.get(i), 1) : 1);
                rec.put("create_time", order.get("create_time"));
                records.add(rec);
            }
            s.insert("food_order", order);
            order.put("order_id", "CY" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", (Integer) order.get("id")));
            for (Map<String, Object> rec : records) {
                rec.put("order_id", order.get("order_id"));
            }
            order.put("restaurantOrderMenuRecords", records);
        }
        return reply(0, "下单成功", null);
    }

    /** A restaurant as the list and details read it: with its store's name and its dishes. */
    private static Map<String, Object> restaurantRow(MerchantServer s, Map<String, Object> rest) {
        Map<String, Object> row = new LinkedHashMap<>(rest);
        row.put("store_name", storeName(s, rest.get("store_id")));
        List<Map<String, Object>> menus = new ArrayList<>();
        for (Map<String, Object> dish : s.table("dish")) {
            if (same(dish.get("restaurant_id"), rest.get("restaurant_id"))) {
                menus.add(dish);
            }
        }
        row.put("restaurantMenus", menus);
        return row;
    }

    private static void addDish(MerchantServer s, Map<String, Object> rest, Map<String, Object> m) {
        Map<String, Object> dish = new LinkedHashMap<>();
        dish.put("restaurant_id", rest.get("restaurant_id"));
        dish.put("store_id", rest.get("store_id"));
        dish.put("operator_id", rest.get("operator_id"));
        dish.put("dish_name", m.get("dish_name"));
        dish.put("dish_price", m.get("dish_price"));
        dish.put("create_time", now());
        s.insert("dish", dish);
    }

    /** Every dish has a name and a price above zero. */
    private static boolean dishesComplete(List<Map<String, Object>> menus) {
        for (Map<String, Object> m : menus) {
            Object price = m.get("dish_price");
            if (empty(m.get("dish_name")) || !(price instanceof Number) || !(((Number) price).doubleValue() > 0)) {
                return false;
            }
        }
        return true;
    }

    private static Object storeName(MerchantServer s, Object storeId) {
        Map<String, Object> store = s.find("store", "store_id", storeId);
        return store == null ? null : store.get("store_name");
    }

    /** The PageHelper page of rows that pageNum/pageSize ask for; all rows when they aren't given. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, MerchantServer.Request r) {
        int size = Math.max(1, number(r.field("pageSize"), rows.size()));
        int num = Math.max(1, number(r.field("pageNum"), 1));
        int from = Math.min(rows.size(), (num - 1) * size);
        int to = Math.min(rows.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", num);
        page.put("pageSize", size);
        page.put("total", rows.size());
        page.put("pages", (rows.size() + size - 1) / size);
        page.put("list", new ArrayList<>(rows.subList(from, to)));
        page.put("isLastPage", to >= rows.size());
        page.put("hasNextPage", to < rows.size());
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(JsonElement json) {
        Object o = MerchantServer.plain(json);
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (o instanceof List) {
            for (Object item : (List<Object>) o) {
                if (item instanceof Map) {
                    out.add((Map<String, Object>) item);
                }
            }
        }
        return out;
    }

    private static boolean empty(Object o) {
        return o == null || String.valueOf(o).trim().isEmpty();
    }

    private static int number(Object o, int otherwise) {
        try {
            return (int) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    /** An amount of money, or -1 when it isn't one. */
    private static double money(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
