package standin;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.empty;
import static standin.MerchantServer.same;

/**
 * The home tab: the app's version record ("version"), the store of the device's city, today's figures and new
 * orders (from the "order" and "house" tables), the operator's home menu (the menus it has, the common ones kept in
 * "common_menu" by sort order), the operator's details and the scrolling news (its system messages).
 */
public final class HomeRoutes {

    private HomeRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("GET", "/newAccount/app/getOperatorUpdateInfo", r -> {
            List<Map<String, Object>> versions = s.table("version");
            return versions.isEmpty() ? reply(-1, "无版本信息", null) : reply(0, "成功", versions.get(versions.size() - 1));
        });

        s.route("POST", "/newAccount/storeApi/selectStoreForCity", r -> {
            synchronized (s) {
                for (Map<String, Object> store : s.table("store")) {
                    if (same(store.get("operator_id"), r.field("operator_id")) && same(store.get("city"), r.field("city"))) {
                        return reply(0, "成功", store);
                    }
                }
            }
            return reply(0, "当前城市没有门店", null);
        });

        s.route("POST", "/statistics/statistics/appStatistic", r -> {
            LocalDate today = LocalDate.parse(r.field("today"));
            String day = today.toString();
            String tomorrow = today.plusDays(1).toString();
            int checkIn = 0;
            int checkOut = 0;
            int tomorrowStay = 0;
            double income = 0;
            List<Object> occupied = new ArrayList<>();
            for (Map<String, Object> order : orders(s, r.field("operator_id"), r.field("store_id"))) {
                String in = day(order.get("check_in_date"));
                String out = day(order.get("check_out_date"));
                checkIn += in.equals(day) ? 1 : 0;
                checkOut += out.equals(day) ? 1 : 0;
                tomorrowStay += in.compareTo(tomorrow) <= 0 && out.compareTo(tomorrow) > 0 ? 1 : 0;
                if (in.compareTo(day) <= 0 && out.compareTo(day) > 0) {
                    occupied.add(String.valueOf(order.get("net_house_id")));
                }
                if (in.startsWith(day.substring(0, 7))) {
                    income += Double.parseDouble(String.valueOf(order.getOrDefault("total_prices", "0")));
                }
            }
            int houses = 0;
            synchronized (s) {
                for (Map<String, Object> house : s.table("house")) {
                    if (same(house.get("operator_id"), r.field("operator_id")) && !same(house.get("is_delete"), 1)
                            && (empty(r.field("store_id")) || same(house.get("store_id"), r.field("store_id")))) {
                        houses++;
                    }
                }
            }
            int busy = (int) occupied.stream().distinct().count();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("todayOrderCount", checkIn);
            data.put("checkoutOrderCount", checkOut);
            data.put("tomorrowOrderCount", tomorrowStay);
            data.put("vacantRoomCount", String.valueOf(Math.max(0, houses - busy)));
            data.put("todayPercentage", (houses == 0 ? 0 : busy * 100 / houses) + "%");
            data.put("thisMonthIncome", String.format("%.2f", income));
            return reply(0, "成功", data);
        });

        s.route("POST", "/statistics/statistics/todayOrder", r -> {
            List<Map<String, Object>> fresh = new ArrayList<>();
            for (Map<String, Object> order : orders(s, r.field("operator_id"), r.field("store_id"))) {
                if (day(order.get("order_date")).equals(r.field("today"))) {
                    fresh.add(order);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("newOrder", fresh);
            return reply(0, "成功", data);
        });

        s.route("POST", "/newAccount/menu/queryCustomMenu", r -> {
            List<Map<String, Object>> common = new ArrayList<>();
            List<Map<String, Object>> rare = new ArrayList<>();
            synchronized (s) {
                List<Map<String, Object>> chosen = new ArrayList<>();
                for (Map<String, Object> c : s.table("common_menu")) {
                    if (same(c.get("operator_id"), r.field("operator_id"))) {
                        chosen.add(c);
                    }
                }
                chosen.sort((a, b) -> Integer.compare(((Number) a.get("sort_no")).intValue(), ((Number) b.get("sort_no")).intValue()));
                List<Map<String, Object>> menus = AuthorityRoutes.menus(s, r.field("operator_id"));
                for (Map<String, Object> c : chosen) {
                    menus.stream().filter(m -> same(m.get("id"), c.get("id"))).findFirst().ifPresent(common::add);
                }
                for (Map<String, Object> m : menus) {
                    if (!common.contains(m)) {
                        (chosen.isEmpty() ? common : rare).add(m);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("commonMenu", common);
            data.put("rarelyUsedMenu", rare);
            return reply(0, "成功", data);
        });

        // [{id, operator_id, sort_no}]: the operator's common menus, in this order; the others become rarely used.
        s.route("POST", "/newAccount/menu/changeCommonMenu", r -> {
            synchronized (s) {
                for (JsonElement e : r.json().getAsJsonArray()) {
                    Map<String, Object> c = (Map<String, Object>) MerchantServer.plain(e);
                    s.table("common_menu").removeIf(old -> same(old.get("operator_id"), c.get("operator_id")));
                }
                for (JsonElement e : r.json().getAsJsonArray()) {
                    s.insert("common_menu", (Map<String, Object>) MerchantServer.plain(e));
                }
            }
            return reply(0, "修改成功", null);
        });

        s.route("POST", "/newAccount/goperator/selectOperatorById", r -> {
            Map<String, Object> op = s.find("operator", "operator_id", r.field("operator_id"));
            return op == null ? reply(-1, "用户不存在", null) : reply(0, "成功", op);
        });

        s.route("POST", "/message/message/selectScrollingNews", r -> {
            List<Map<String, Object>> news = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> m : s.table("system_message")) {
                    if (same(m.get("operator_id"), r.field("operator_id"))) {
                        news.add(m);
                    }
                }
            }
            return reply(0, "成功", news);
        });
    }

    private static List<Map<String, Object>> orders(MerchantServer s, String operatorId, String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> order : s.table("order")) {
                if (same(order.get("operator_id"), operatorId) && (empty(storeId) || same(order.get("store_id"), storeId))
                        && !same(order.get("order_states"), 3)) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    /** The yyyy-MM-dd part of a date or time. */
    private static String day(Object date) {
        String text = String.valueOf(date);
        return text.length() >= 10 ? text.substring(0, 10) : text;
    }
}
