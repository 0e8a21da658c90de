package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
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
 * Housekeeping routes (房务管理): the rooms' cleaning state, cleaning staff, arranging cleaning jobs, the month's
 * schedule, the task records and the cleaning prices. A room's state is "is_clean" on its "house" record (0 净房,
 * 1 脏房, 2 未打扫, 3 已打扫; none means 0) and the state names are table "clean_status". Staff are table "cleaner",
 * the cleaning types (简单/标准/高级, with "type" 0/1/2) table "clean_type", jobs table "clean_task" (status 0 待执行,
 * 1 已完成, 2 进行中, 3 未打扫) and the prices per house table "clean_price".
 */
public final class HousingRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Dates come as "y-M-d", padded or not; a time after them is ignored. */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("u-M-d");
    private static final String[] PRICES = {"simple_clean_price", "standard_clean_price", "senior_clean_price"};

    private HousingRoutes() {
    }

    public static void register(MerchantServer s) {
        // The rooms of the operator (of one store when given) with their state and the cleaner of their latest job.
        s.route("GET", "/rooms/cleaningHouseApi/queryByOperatorIdOrStoreId", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> h : houses(s, r.field("operator_id"), r.field("store_id"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String key : new String[]{"net_house_id", "net_house_name", "operator_id", "store_id",
                            "traffic_location"}) {
                        row.put(key, h.get(key));
                    }
                    row.put("is_clean", h.get("is_clean") == null ? 0 : h.get("is_clean"));
                    row.put("check_in_status", h.get("check_in_status") == null ? 0 : h.get("check_in_status"));
                    Map<String, Object> job = null;
                    for (Map<String, Object> t : s.table("clean_task")) {
                        if (same(t.get("netHouseId"), h.get("net_house_id"))
                                && (job == null || str(t.get("cleanTime")).compareTo(str(job.get("cleanTime"))) >= 0)) {
                            job = t;
                        }
                    }
                    row.put("name", job == null ? "" : job.get("name"));
                    row.put("cleaner_id", job == null ? null : job.get("cleanerId"));
                    row.put("cleanTime", job == null ? null : job.get("cleanTime"));
                    rows.add(row);
                }
            }
            return reply(0, "成功", page(rows, 1, Math.max(1, rows.size())));
        });

        s.route("GET", "/rooms/houseCleanStatusApi/queryList", r -> {
            int pageNum = Math.max(1, number(r.field("pageNum"), 1));
            int pageSize = Math.max(1, number(r.field("pageSize"), 10));
            List<Map<String, Object>> all;
            synchronized (s) {
                all = new ArrayList<>(s.table("clean_status"));
            }
            all.sort(Comparator.comparingInt(st -> number(str(st.get("status")), 0)));
            int from = Math.min(all.size(), (pageNum - 1) * pageSize);
            return reply(0, "成功", page(all.subList(from, Math.min(all.size(), from + pageSize)), pageNum, pageSize, all.size()));
        });

        s.route("POST", "/rooms/house/editHouseClearStatesOrCheckInStatus", r -> {
            synchronized (s) {
                Map<String, Object> h = s.find("house", "net_house_id", r.field("net_house_id"));
                if (h == null) {
                    return reply(-1, "房源不存在", null);
                }
                if (r.field("is_clean") != null) {
                    if (s.find("clean_status", "status", r.field("is_clean")) == null) {
                        return reply(-1, "房间状态不存在", null);
                    }
                    h.put("is_clean", number(r.field("is_clean"), 0));
                }
                if (r.field("check_in_status") != null) {
                    h.put("check_in_status", number(r.field("check_in_status"), 0));
                }
                h.put("update_time", LocalDateTime.now().format(TIME));
                return reply(0, "修改成功", null);
            }
        });

        s.route("GET", "/rooms/cleanTypeApi/queryListOrOne", r -> {
            synchronized (s) {
                return reply(0, "成功", new ArrayList<>(s.table("clean_type")));
            }
        });

        // Staff of the operator, of one store when given.
        s.route("GET", "/rooms/cleanerInfoApi/queryCleanerInfoListOrCleanerInfo", r -> {
            int pageNum = Math.max(1, number(r.field("pageNum"), 1));
            int pageSize = Math.max(1, number(r.field("pageSize"), 100));
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> c : s.table("cleaner")) {
                    if (same(c.get("operatorId"), r.field("operatorId"))
                            && (empty(r.field("storeId")) || same(c.get("storeId"), r.field("storeId")))) {
                        all.add(new LinkedHashMap<>(c));
                    }
                }
            }
            int from = Math.min(all.size(), (pageNum - 1) * pageSize);
            return reply(0, "成功", page(all.subList(from, Math.min(all.size(), from + pageSize)), pageNum, pageSize, all.size()));
        });

        s.route("POST", "/rooms/cleanerInfoApi/addCleanerInfo", r -> {
            if (empty(r.field("operatorId")) || empty(r.field("name")) || empty(r.field("phone"))) {
                return reply(-1, "请填写员工信息", null);
            }
            Map<String, Object> c = new LinkedHashMap<>();
            for (String key : new String[]{"operatorId", "storeId", "name", "phone", "idCard"}) {
                c.put(key, r.field(key));
            }
            c.put("status", 0);
            c.put("createTime", LocalDateTime.now().format(TIME));
            s.insert("cleaner", c);
            return reply(0, "添加成功", null);
        });

        s.route("POST", "/rooms/cleanerInfoApi/editCleanerInfoById", r -> {
            synchronized (s) {
                Map<String, Object> c = s.find("cleaner", "id", r.field("id"));
                if (c == null || !same(c.get("operatorId"), r.field("operatorId"))) {
                    return reply(-1, "员工不存在", null);
                }
                for (String key : new String[]{"name", "phone", "idCard"}) {
                    c.put(key, r.field(key));
                }
                c.put("updateTime", LocalDateTime.now().format(TIME));
                return reply(0, "编辑成功", null);
            }
        });

        s.route("POST", "/rooms/cleanerInfoApi/deleteCleanerByIds", r -> remove(s, "cleaner", r.field("ids")));

        // One job per entry; every entry must name a house, a cleaner and a cleaning type that exist, and a date.
        s.route("POST", "/rooms/cleaningHouseApi/arrangeCleaner", r -> {
            List<Map<String, Object>> jobs = new ArrayList<>();
            synchronized (s) {
                for (JsonElement e : r.json().getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Map<String, Object> house = s.find("house", "net_house_id", text(o, "netHouseId"));
                    Map<String, Object> cleaner = s.find("cleaner", "id", text(o, "cleanerId"));
                    Map<String, Object> type = s.find("clean_type", "id", text(o, "cleanType"));
                    LocalDate day = day(text(o, "cleanTime"));
                    if (house == null || cleaner == null || type == null || day == null) {
                        return reply(-1, "请选择保洁人员、类型和日期", null);
                    }
                    for (Map<String, Object> t : s.table("clean_task")) {
                        if (same(t.get("netHouseId"), house.get("net_house_id")) && same(t.get("cleanTime"), day)) {
                            return reply(-1, "该日期已安排保洁", null);
                        }
                    }
                    Map<String, Object> job = new LinkedHashMap<>();
                    job.put("netHouseId", house.get("net_house_id"));
                    job.put("net_house_name", house.get("net_house_name"));
                    job.put("storeId", text(o, "storeId"));
                    job.put("operatorId", text(o, "operatorId"));
                    job.put("cleanerId", cleaner.get("id"));
                    job.put("name", cleaner.get("name"));
                    job.put("cleanType", type.get("type"));
                    job.put("price", empty(text(o, "price")) ? type.get("price") : money(text(o, "price")));
                    job.put("cleanTime", day.toString());
                    job.put("status", 0);
                    job.put("remark", text(o, "remark"));
                    job.put("createTime", LocalDateTime.now().format(TIME));
                    jobs.add(job);
                }
                for (Map<String, Object> job : jobs) {
                    s.insert("clean_task", job);
                }
            }
            return reply(0, "安排保洁成功", null);
        });

        // The month's grid: a row per room, a cell per day with the cleaner of that day's job.
        s.route("POST", "/rooms/cleaningHouseApi/queryCleanDateApp", r -> {
            YearMonth month;
            try {
                month = YearMonth.parse(str(r.field("cleanTime")).trim(), DateTimeFormatter.ofPattern("u-M"));
            } catch (RuntimeException e) {
                return reply(-1, "月份有误", null);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> h : houses(s, r.field("operator_id"), r.field("store_id"))) {
                    List<Map<String, Object>> cells = new ArrayList<>();
                    for (int d = 1; d <= month.lengthOfMonth(); d++) {
                        String date = month.atDay(d).toString();
                        Map<String, Object> cell = new LinkedHashMap<>();
                        cell.put("net_house_id", h.get("net_house_id"));
                        cell.put("net_house_name", h.get("net_house_name"));
                        cell.put("cleanTime", date);
                        cell.put("name", "");
                        for (Map<String, Object> t : s.table("clean_task")) {
                            if (same(t.get("netHouseId"), h.get("net_house_id")) && same(t.get("cleanTime"), date)) {
                                cell.put("name", t.get("name"));
                                cell.put("cleaner_id", t.get("cleanerId"));
                            }
                        }
                        cells.add(cell);
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("net_house_id", h.get("net_house_id"));
                    row.put("net_house_name", h.get("net_house_name"));
                    row.put("store_id", h.get("store_id"));
                    row.put("cleaningHouseList", cells);
                    rows.add(row);
                }
            }
            return reply(0, "成功", rows);
        });

        // Jobs of the operator and store, narrowed by date range, type code, cleaner name and status code when given.
        s.route("GET", "/rooms/cleanerRecordApi/queryCleanerRecordListOrCleanerRecordInfo", r -> {
            LocalDate from = day(r.field("start_time"));
            LocalDate to = day(r.field("end_time"));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> t : s.table("clean_task")) {
                    LocalDate on = day(str(t.get("cleanTime")));
                    if (same(t.get("operatorId"), r.field("operatorId"))
                            && (empty(r.field("storeId")) || same(t.get("storeId"), r.field("storeId")))
                            && (from == null || (on != null && !on.isBefore(from)))
                            && (to == null || (on != null && !on.isAfter(to)))
                            && (empty(r.field("cleanType")) || same(t.get("cleanType"), r.field("cleanType")))
                            && (empty(r.field("name")) || same(t.get("name"), r.field("name")))
                            && (empty(r.field("status")) || same(t.get("status"), r.field("status")))) {
                        list.add(new LinkedHashMap<>(t));
                    }
                }
            }
            list.sort(Comparator.comparing(t -> str(t.get("cleanTime"))));
            return reply(0, "成功", page(list, 1, Math.max(1, list.size())));
        });

        s.route("GET", "/rooms/cleanHousePriceApi/queryHouseCleanPriceListOrOne", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> p : s.table("clean_price")) {
                    if (same(p.get("operatorId"), r.field("operator_id"))
                            && (empty(r.field("storeId")) || same(p.get("storeId"), r.field("storeId")))) {
                        Map<String, Object> row = new LinkedHashMap<>(p);
                        Map<String, Object> h = s.find("house", "net_house_id", p.get("netHouseId"));
                        row.put("net_house_name", h == null ? null : h.get("net_house_name"));
                        row.put("traffic_location", h == null ? null : h.get("traffic_location"));
                        list.add(row);
                    }
                }
            }
            return reply(0, "成功", page(list, 1, Math.max(1, list.size())));
        });

        // A new price names no house: it goes to each room of the store that has no price yet.
        s.route("POST", "/rooms/cleanHousePriceApi/addHouseCleanPrice", r -> {
            int added = 0;
            synchronized (s) {
                for (JsonElement e : r.json().getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Double[] prices = prices(o);
                    if (prices == null) {
                        return reply(-1, "价格有误", null);
                    }
                    for (Map<String, Object> h : houses(s, text(o, "operator_id"), text(o, "store_id"))) {
                        if (s.find("clean_price", "netHouseId", h.get("net_house_id")) != null) {
                            continue;
                        }
                        Map<String, Object> p = new LinkedHashMap<>();
                        p.put("netHouseId", h.get("net_house_id"));
                        p.put("storeId", h.get("store_id"));
                        p.put("operatorId", h.get("operator_id"));
                        for (int i = 0; i < PRICES.length; i++) {
                            p.put(PRICES[i], prices[i]);
                        }
                        p.put("updateTime", LocalDateTime.now().format(TIME));
                        s.insert("clean_price", p);
                        added++;
                    }
                }
            }
            return added == 0 ? reply(-1, "没有未设置价格的房源", null) : reply(0, "添加成功", null);
        });

        s.route("POST", "/rooms/cleanHousePriceApi/editCleanHousePriceById", r -> {
            synchronized (s) {
                for (JsonElement e : r.json().getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Map<String, Object> p = s.find("clean_price", "id", text(o, "id"));
                    Double[] prices = prices(o);
                    if (p == null || prices == null) {
                        return reply(-1, "编辑失败", null);
                    }
                    for (int i = 0; i < PRICES.length; i++) {
                        p.put(PRICES[i], prices[i]);
                    }
                    p.put("updateTime", LocalDateTime.now().format(TIME));
                }
            }
            return reply(0, "编辑成功", null);
        });

        s.route("POST", "/rooms/cleanHousePriceApi/deleteCleanPriceByIds", r -> remove(s, "clean_price", r.field("ids")));
    }

    /** The operator's rooms not deleted, of one store when given. */
    private static List<Map<String, Object>> houses(MerchantServer s, String operator, String store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : s.table("house")) {
            if (same(h.get("operator_id"), operator) && !same(h.get("is_delete"), 1)
                    && (empty(store) || same(h.get("store_id"), store))) {
                list.add(h);
            }
        }
        return list;
    }

    private static Map<String, Object> remove(MerchantServer s, String kind, String ids) {
        if (empty(ids)) {
            return reply(-1, "请选择要删除的记录", null);
        }
        List<String> wanted = Arrays.asList(ids.split(","));
        synchronized (s) {
            if (!s.table(kind).removeIf(x -> wanted.contains(str(x.get("id"))))) {
                return reply(-1, "记录不存在", null);
            }
        }
        return reply(0, "删除成功", null);
    }

    private static Map<String, Object> page(List<Map<String, Object>> list, int pageNum, int pageSize) {
        return page(list, pageNum, pageSize, list.size());
    }

    private static Map<String, Object> page(List<Map<String, Object>> list, int pageNum, int pageSize, int total) {
        Map<String, Object> data = new LinkedHashMap<>();
        int pages = (total + pageSize - 1) / pageSize;
        data.put("pageNum", pageNum);
        data.put("pageSize", pageSize);
        data.put("size", list.size());
        data.put("total", total);
        data.put("pages", pages);
        data.put("list", new ArrayList<>(list));
        data.put("isFirstPage", pageNum == 1);
        data.put("isLastPage", pageNum >= pages);
        data.put("hasNextPage", pageNum < pages);
        return data;
    }

    /** The three prices of an entry, or null when one is missing or not a number. */
    private static Double[] prices(JsonObject o) {
        Double[] prices = new Double[PRICES.length];
        for (int i = 0; i < PRICES.length; i++) {
            try {
                prices[i] = Double.parseDouble(text(o, PRICES[i]));
            } catch (RuntimeException e) {
                return null;
            }
        }
        return prices;
    }

    private static LocalDate day(String text) {
        if (empty(text)) {
            return null;
        }
        try {
            return LocalDate.parse(text.trim().split(" ")[0], DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
