/*
 * Answers room-state and order requests from the server's in-memory house, order, house_status and
 * house_clean tables, mostly while holding the server's monitor. An order holds its house on each
 * date from check-in up to, but not including, check-out, and a same-day stay holds its own day.
 * Orders in state 3 hold nothing. The month calendar, the single-day view, the seven-day situation
 * and the booking overlap checks all follow this rule. A batch booking checks every entry before
 * it inserts any.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.empty;
import static standin.MerchantServer.text;

/**
 * Room states and orders: the month calendar, the single-day state, house status and clean marks, the housing
 * situation table, orders (book, list, details, edit, check-in/out) and the ID-card reading for bookings.
 * Houses are the "house" records (net_house_id, net_house_name, store_id, operator_id, house_type, net_house_addr);
 * orders are "order" records with their guests in orderUserList; marks are "house_status" and "house_clean" records.
 */
public final class RoomStateRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** The 房型 chips of the single-day filter; query_house_type is an index into them. */
    private static final List<String> HOUSE_TYPES = Arrays.asList("民宅", "普通公寓", "酒店式公寓", "精品客栈",
            "乡村民宿", "四合院", "老洋房", "别墅", "轰趴房", "房车");
    private static final int PAGE_SIZE = 10;

    private RoomStateRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("POST", "/rooms/houseStatus/houseStatus/v2", r -> {
            synchronized (s) {
                return reply(0, "成功", month(s, r));
            }
        });
        s.route("POST", "/rooms/houseStatus/houseDayStatus", r -> {
            synchronized (s) {
                return reply(0, "成功", day(s, r));
            }
        });
        s.route("POST", "/rooms/houseStatus/editHouseCleanOrRoomsStatus", r -> {
            Map<String, Object> m = new HashMap<>();
            for (String k : new String[]{"type", "operator_id", "net_house_id", "house_status_time", "house_status",
                    "clean_time", "is_clean"}) {
                m.put(k, r.field(k));
            }
            synchronized (s) {
                return mark(s, MerchantServer.GSON.toJsonTree(m).getAsJsonObject());
            }
        });
        s.route("POST", "/rooms/houseStatus/editHouseCleanOrRoomsStatusList", r -> {
            synchronized (s) {
                for (JsonElement e : r.json().getAsJsonArray()) {
                    Map<String, Object> result = mark(s, e.getAsJsonObject());
                    if (!Objects.equals(result.get("code"), 0)) {
                        return result;
                    }
                }
                return reply(0, "修改成功", null);
            }
        });
        s.route("POST", "/rooms/houseStatus/updateOrderStates", r -> {
            synchronized (s) {
                Map<String, Object> order = s.find("order", "order_id", r.field("order_id"));
                if (order == null || !Objects.equals(order.get("operator_id"), r.field("operator_id"))) {
                    return reply(-1, "订单不存在", null);
                }
                order.put("order_states", Integer.parseInt(r.field("order_states")));
                return reply(0, "修改成功", null);
            }
        });
        s.route("POST", "/rooms/houseStatus/housingSituation", r -> {
            synchronized (s) {
                return reply(0, "成功", situation(s, r));
            }
        });
        s.route("POST", "/newOrder/newOrder/selectOrderPage", r -> {
            synchronized (s) {
                return reply(0, "成功", orderPage(s, r));
            }
        });
        s.route("POST", "/newOrder/newOrder/selectOrderByOrder_id", r -> {
            synchronized (s) {
                Map<String, Object> order = s.find("order", "order_id", r.field("order_id"));
                if (order == null) {
                    return reply(-1, "订单不存在", null);
                }
                Map<String, Object> data = new LinkedHashMap<>(order);
                data.put("differentDays", nights(order) + "天");
                return reply(0, "成功", data);
            }
        });
        s.route("POST", "/newOrder/newOrder/insertOrderList", r -> {
            synchronized (s) {
                return insertOrders(s, r.json().getAsJsonArray());
            }
        });
        s.route("POST", "/newOrder/newOrder/editOrder", r -> {
            synchronized (s) {
                return editOrder(s, r.json().getAsJsonObject());
            }
        });
        s.route("POST", "/newAccount/IDCardIdentificationApi/XyOcrBase64", r -> {
            Map<String, String> text = cardText(r.field("img_base64"));
            if (text.get("name") == null || text.get("card") == null) {
                return reply(-1, "识别失败", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("name", text.get("name"));
            data.put("card", text.get("card"));
            return reply(0, "识别成功", data);
        });
    }

    // ---- houses, orders and marks ----

    /** The operator's houses, of one store when store_id is given. */
    private static List<Map<String, Object>> houses(MerchantServer s, String operatorId, String storeId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : s.table("house")) {
            if (Objects.equals(h.get("operator_id"), operatorId)
                    && (empty(storeId) || storeId.equals(String.valueOf(h.get("store_id"))))) {
                out.add(h);
            }
        }
        return out;
    }

    /** The house's order that is not cancelled and covers the night of this day (a same-day order covers its day). */
    private static Map<String, Object> orderOn(MerchantServer s, Object houseId, LocalDate d) {
        for (Map<String, Object> o : s.table("order")) {
            if (Objects.equals(o.get("net_house_id"), houseId) && !Objects.equals(o.get("order_states"), 3)) {
                LocalDate in = date(o.get("check_in_date"));
                LocalDate out = date(o.get("check_out_date"));
                if (!d.isBefore(in) && (d.isBefore(out) || (in.equals(out) && d.equals(in)))) {
                    return o;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> markOn(MerchantServer s, String kind, String timeKey, Object houseId, LocalDate d) {
        for (Map<String, Object> m : s.table(kind)) {
            if (Objects.equals(m.get("net_house_id"), houseId) && d.toString().equals(m.get(timeKey))) {
                return m;
            }
        }
        return null;
    }

    private static Integer houseStatus(MerchantServer s, Object houseId, LocalDate d) {
        Map<String, Object> m = markOn(s, "house_status", "house_status_time", houseId, d);
        return m == null ? null : (Integer) m.get("house_status");
    }

    private static Integer isClean(MerchantServer s, Object houseId, LocalDate d) {
        Map<String, Object> m = markOn(s, "house_clean", "clean_time", houseId, d);
        return m == null ? null : (Integer) m.get("is_clean");
    }

    /** A stopped, reserved or maintenance mark (0, 1, 2); 3 is a cancelled mark. */
    private static boolean blocked(Integer status) {
        return status != null && status >= 0 && status <= 2;
    }

    /** Stores one house status (type 1) or clean mark (type 0) for a house and day. */
    private static Map<String, Object> mark(MerchantServer s, JsonObject m) {
        String operatorId = text(m, "operator_id");
        String houseId = text(m, "net_house_id");
        Map<String, Object> house = s.find("house", "net_house_id", houseId);
        if (house == null || !Objects.equals(house.get("operator_id"), operatorId)) {
            return reply(-1, "房源不存在", null);
        }
        boolean status = "1".equals(text(m, "type"));
        String kind = status ? "house_status" : "house_clean";
        String timeKey = status ? "house_status_time" : "clean_time";
        String valueKey = status ? "house_status" : "is_clean";
        if (empty(text(m, timeKey)) || empty(text(m, valueKey))) {
            return reply(-1, "参数错误", null);
        }
        LocalDate d = date(text(m, timeKey));
        Map<String, Object> record = markOn(s, kind, timeKey, houseId, d);
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put("operator_id", operatorId);
            record.put("net_house_id", houseId);
            record.put(timeKey, d.toString());
            s.insert(kind, record);
        }
        record.put(valueKey, Integer.parseInt(text(m, valueKey)));
        return reply(0, "修改成功", null);
    }

    // ---- calendar, single day, situation ----

    private static Map<String, Object> month(MerchantServer s, MerchantServer.Request r) {
        LocalDate first = LocalDate.parse(r.field("query_time") + "-01");
        List<Map<String, Object>> houses = new ArrayList<>();
        for (Map<String, Object> h : houses(s, r.field("operator_id"), r.field("store_id"))) {
            if (empty(r.field("house_type")) || r.field("house_type").equals(h.get("house_type"))) {
                houses.add(h);
            }
        }
        List<Map<String, Object>> numbers = new ArrayList<>();
        List<Map<String, Object>> houseList = new ArrayList<>();
        for (Map<String, Object> h : houses) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("net_house_id", h.get("net_house_id"));
            row.put("net_house_name", h.get("net_house_name"));
            row.put("houseCalendars", new ArrayList<Map<String, Object>>());
            houseList.add(row);
        }
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
            int free = 0;
            for (int i = 0; i < houses.size(); i++) {
                Map<String, Object> h = houses.get(i);
                Object id = h.get("net_house_id");
                Map<String, Object> order = orderOn(s, id, d);
                Map<String, Object> cell = new LinkedHashMap<>();
                cell.put("day", d.toString());
                cell.put("net_house_id", id);
                cell.put("net_house_name", h.get("net_house_name"));
                cell.put("order_id", order == null ? null : order.get("order_id"));
                cell.put("order_states", order == null ? null : order.get("order_states"));
                cell.put("sources", order == null ? null : order.get("sources"));
                cell.put("reserve_name", order == null ? null : firstGuest(order));
                Integer status = houseStatus(s, id, d);
                cell.put("house_status", status);
                cell.put("is_clean", isClean(s, id, d));
                if (order == null && !blocked(status)) {
                    free++;
                }
                ((List<Map<String, Object>>) houseList.get(i).get("houseCalendars")).add(cell);
            }
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("day", d.toString());
            n.put("week", WEEK[d.getDayOfWeek().getValue() - 1]);
            n.put("house_number", free);
            numbers.add(n);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("houseCalendarHouseNumbers", numbers);
        data.put("houseList", houseList);
        return data;
    }

    private static Map<String, Object> day(MerchantServer s, MerchantServer.Request r) {
        LocalDate d = date(r.field("query_time"));
        int wantStatus = number(r.field("query_house_status"));
        int wantIn = number(r.field("query_in_type"));
        int wantLabel = number(r.field("query_label"));
        int type = number(r.field("query_house_type"));
        List<Map<String, Object>> all = houses(s, r.field("operator_id"), r.field("store_id"));
        List<Map<String, Object>> rooms = new ArrayList<>();
        int inHouse = 0;
        for (Map<String, Object> h : all) {
            Object id = h.get("net_house_id");
            Map<String, Object> order = orderOn(s, id, d);
            Object state = order == null ? null : order.get("order_states");
            int result = order == null ? 1 : Objects.equals(state, 1) ? 2 : Objects.equals(state, 0) ? 3 : 4;
            if (result == 2) {
                inHouse++;
            }
            Integer status = houseStatus(s, id, d);
            Integer clean = isClean(s, id, d);
            boolean sameDay = order != null && date(order.get("check_in_date")).equals(date(order.get("check_out_date")));
            boolean keep = (type <= 0 || HOUSE_TYPES.get(type).equals(h.get("house_type")))
                    && (wantIn == 0 || (order != null && sameDay == (wantIn == 2)))
                    && (wantLabel == 0 || (wantLabel == 1 ? Objects.equals(clean, 1)
                    : wantLabel == 2 ? Objects.equals(clean, 0) : clean == null))
                    && statusMatches(wantStatus, result, status, order, d);
            if (!keep) {
                continue;
            }
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("net_house_id", id);
            room.put("net_house_name", h.get("net_house_name"));
            room.put("store_id", h.get("store_id"));
            room.put("reserve_name", order == null ? null : firstGuest(order));
            room.put("result_house_status", result);
            room.put("house_status", status);
            room.put("is_clean", clean);
            room.put("order_id", order == null ? null : order.get("order_id"));
            room.put("order_states", state);
            room.put("query_time", d.toString());
            rooms.add(room);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("houseCount", all.size());
        data.put("houseOccupancy", percent(inHouse, all.size()));
        data.put("house", rooms);
        return data;
    }

    /** The 房间状态 chips: 全部, 空房, 入住中, 预离, 维修, 保留, 停用, 可预订. */
    private static boolean statusMatches(int want, int result, Integer status, Map<String, Object> order, LocalDate d) {
        switch (want) {
            case 1: return result == 1;
            case 2: return result == 2;
            case 3: return result == 2 && !date(order.get("check_out_date")).isAfter(d.plusDays(1));
            case 4: return Objects.equals(status, 2);
            case 5: return Objects.equals(status, 1);
            case 6: return Objects.equals(status, 0);
            case 7: return result == 1 && !blocked(status);
            default: return true;
        }
    }

    /** Seven days from query_time: rooms, guests in, occupancy, reservations and maintenance per day. */
    private static List<Map<String, Object>> situation(MerchantServer s, MerchantServer.Request r) {
        List<Map<String, Object>> houses = houses(s, r.field("operator_id"), r.field("store_id"));
        List<Map<String, Object>> days = new ArrayList<>();
        LocalDate first = date(r.field("query_time"));
        for (LocalDate d = first; d.isBefore(first.plusDays(7)); d = d.plusDays(1)) {
            int in = 0, reserved = 0, repair = 0;
            for (Map<String, Object> h : houses) {
                Map<String, Object> order = orderOn(s, h.get("net_house_id"), d);
                if (order != null && Objects.equals(order.get("order_states"), 1)) {
                    in++;
                } else if (order != null && Objects.equals(order.get("order_states"), 0)) {
                    reserved++;
                }
                if (Objects.equals(houseStatus(s, h.get("net_house_id"), d), 2)) {
                    repair++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("day", d.toString());
            row.put("houseCount", houses.size());
            row.put("checkInCount", in);
            row.put("occupancy", percent(in, houses.size()));
            row.put("reserveCount", reserved);
            row.put("maintenanceRoomCount", repair);
            days.add(row);
        }
        Map<String, Object> store = s.find("store", "store_id", r.field("store_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("store_id", r.field("store_id"));
        data.put("store_name", store == null ? null : store.get("store_name"));
        data.put("housingSituation", days);
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(data);
        return out;
    }

    // ---- orders ----

    private static Map<String, Object> orderPage(MerchantServer s, MerchantServer.Request r) {
        String condition = r.field("condition");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> o : s.table("order")) {
            if (!Objects.equals(o.get("operator_id"), r.field("operator_id"))
                    || !same(r.field("sources"), o.get("sources")) || !same(r.field("house_type"), o.get("house_type"))
                    || !same(r.field("store_id"), o.get("store_id")) || !same(r.field("is_pay"), o.get("is_pay"))
                    || !same(r.field("order_states"), o.get("order_states"))
                    || (!empty(r.field("check_in_date")) && date(o.get("check_in_date")).isBefore(date(r.field("check_in_date"))))
                    || (!empty(r.field("check_out_date")) && date(o.get("check_out_date")).isAfter(date(r.field("check_out_date"))))
                    || (!empty(condition) && !matches(o, condition))) {
                continue;
            }
            hits.add(o);
        }
        hits.sort(Comparator.comparing((Map<String, Object> o) -> String.valueOf(o.get("order_date")))
                .thenComparing(o -> (Integer) o.get("id")).reversed());
        int total = hits.size();
        if (!empty(r.field("page"))) {
            int from = Math.min(total, (number(r.field("page")) - 1) * PAGE_SIZE);
            hits = hits.subList(Math.max(0, from), Math.min(total, Math.max(0, from) + PAGE_SIZE));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("page", empty(r.field("page")) ? 1 : number(r.field("page")));
        page.put("size", PAGE_SIZE);
        page.put("totalPage", (total + PAGE_SIZE - 1) / PAGE_SIZE);
        page.put("rows", hits);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("PageBean", page);
        data.put("all", total);
        return data;
    }

    /** The search text is found in the order id, the house name or a guest's name or phone. */
    private static boolean matches(Map<String, Object> o, String text) {
        if (String.valueOf(o.get("order_id")).contains(text) || String.valueOf(o.get("net_house_name")).contains(text)) {
            return true;
        }
        for (Map<String, Object> g : guests(o)) {
            if (String.valueOf(g.get("reserve_name")).contains(text) || String.valueOf(g.get("reserve_phone")).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Books every entry or none: each house must exist and be free for its dates, also of the other entries. */
    private static Map<String, Object> insertOrders(MerchantServer s, Iterable<JsonElement> entries) {
        List<Map<String, Object>> made = new ArrayList<>();
        for (JsonElement e : entries) {
            Map<String, Object> order = orderFrom(s, e.getAsJsonObject(), null);
            if (order.containsKey("code")) {
                return order;
            }
            for (Map<String, Object> other : made) {
                if (other.get("net_house_id").equals(order.get("net_house_id")) && overlap(other, order)) {
                    return reply(-100, order.get("net_house_name") + "所选日期已被预订", null);
                }
            }
            made.add(order);
        }
        if (made.isEmpty()) {
            return reply(-1, "请选择房间", null);
        }
        String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        for (Map<String, Object> order : made) {
            String orderId = "QN" + stamp + (s.table("order").size() + 1);
            order.put("order_id", orderId);
            order.put("order_states", 0);
            order.put("is_pay", 0);
            order.put("order_date", LocalDateTime.now().format(TIME));
            for (Map<String, Object> g : guests(order)) {
                g.put("order_id", orderId);
            }
            s.insert("order", order);
        }
        return reply(0, "添加成功", null);
    }

    private static Map<String, Object> editOrder(MerchantServer s, JsonObject json) {
        Map<String, Object> old = s.find("order", "order_id", text(json, "order_id"));
        if (old == null || !Objects.equals(old.get("operator_id"), text(json, "operator_id"))) {
            return reply(-1, "订单不存在", null);
        }
        Map<String, Object> order = orderFrom(s, json, old);
        if (order.containsKey("code")) {
            return order;
        }
        for (Map<String, Object> g : guests(order)) {
            g.put("order_id", old.get("order_id"));
        }
        old.putAll(order);
        return reply(0, "编辑成功", null);
    }

    /** The order fields of a request, with the house's name, address, type and store; or an error reply. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> orderFrom(MerchantServer s, JsonObject json, Map<String, Object> self) {
        Map<String, Object> house = s.find("house", "net_house_id", text(json, "net_house_id"));
        if (house == null || !Objects.equals(house.get("operator_id"), text(json, "operator_id"))) {
            return reply(-1, "房源不存在", null);
        }
        if (empty(text(json, "check_in_date")) || empty(text(json, "check_out_date"))) {
            return reply(-1, "请选择入住和离店时间", null);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        for (String k : new String[]{"operator_id", "net_house_id", "check_in_date", "check_out_date", "check_peoples",
                "order_brokerage", "order_income", "total_prices", "sources"}) {
            order.put(k, MerchantServer.plain(json.get(k)));
        }
        for (String k : new String[]{"net_house_name", "net_house_addr", "house_type", "store_id"}) {
            order.put(k, house.get(k));
        }
        List<Map<String, Object>> guests = new ArrayList<>();
        Object list = MerchantServer.plain(json.get("orderUserList"));
        if (list instanceof List) {
            for (Object g : (List<Object>) list) {
                Map<String, Object> guest = new LinkedHashMap<>();
                for (String k : new String[]{"reserve_name", "reserve_id_type", "reserve_id_num", "reserve_phone"}) {
                    guest.put(k, ((Map<String, Object>) g).get(k));
                }
                guests.add(guest);
            }
        }
        order.put("orderUserList", guests);
        if (date(order.get("check_out_date")).isBefore(date(order.get("check_in_date")))) {
            return reply(-1, "离店时间不能早于入住时间", null);
        }
        for (Map<String, Object> o : s.table("order")) {
            if (o != self && o.get("net_house_id").equals(order.get("net_house_id"))
                    && !Objects.equals(o.get("order_states"), 3) && overlap(o, order)) {
                return reply(-100, house.get("net_house_name") + "所选日期已被预订", null);
            }
        }
        return order;
    }

    /** Two stays overlap when they share a night (a same-day stay takes its day). */
    private static boolean overlap(Map<String, Object> a, Map<String, Object> b) {
        LocalDate aIn = date(a.get("check_in_date")), aOut = date(a.get("check_out_date"));
        LocalDate bIn = date(b.get("check_in_date")), bOut = date(b.get("check_out_date"));
        if (aOut.equals(aIn)) {
            aOut = aOut.plusDays(1);
        }
        if (bOut.equals(bIn)) {
            bOut = bOut.plusDays(1);
        }
        return aIn.isBefore(bOut) && bIn.isBefore(aOut);
    }

    private static long nights(Map<String, Object> o) {
        return date(o.get("check_out_date")).toEpochDay() - date(o.get("check_in_date")).toEpochDay();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> guests(Map<String, Object> o) {
        Object list = o.get("orderUserList");
        return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<>();
    }

    private static Object firstGuest(Map<String, Object> o) {
        List<Map<String, Object>> g = guests(o);
        return g.isEmpty() ? null : g.get(0).get("reserve_name");
    }

    // ---- ID-card photos ----

    /**
     * Reads the text of a card photo: this stand-in takes the card's printed fields from the PNG's text chunks
     * (tEXt or iTXt, keywords "name" and "card"), as a reader would take them from the printed card.
     */
    private static Map<String, String> cardText(String base64) {
        Map<String, String> text = new HashMap<>();
        if (empty(base64)) {
            return text;
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)))) {
            in.skipBytes(8);
            while (in.available() > 0) {
                byte[] data = new byte[in.readInt()];
                String type = new String(in.readNBytes(4), StandardCharsets.ISO_8859_1);
                in.readFully(data);
                in.readInt();
                int nul = indexOf(data, 0);
                if (nul < 0) {
                    continue;
                }
                String key = new String(data, 0, nul, StandardCharsets.ISO_8859_1);
                if (type.equals("tEXt")) {
                    text.put(key, new String(data, nul + 1, data.length - nul - 1, StandardCharsets.UTF_8));
                } else if (type.equals("iTXt") && data[nul + 1] == 0) {
                    int lang = indexOf(data, nul + 3);
                    int start = indexOf(data, lang + 1) + 1;
                    text.put(key, new String(data, start, data.length - start, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException | RuntimeException e) {
            // Not a PNG, or cut short: nothing more can be read.
        }
        return text;
    }

    private static int indexOf(byte[] data, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == 0) {
                return i;
            }
        }
        return -1;
    }

    // ---- small helpers ----

    private static LocalDate date(Object value) {
        return LocalDate.parse(String.valueOf(value).trim().substring(0, 10));
    }

    private static String percent(int part, int whole) {
        return (whole == 0 ? 0 : Math.round(part * 100f / whole)) + "%";
    }

    private static int number(String s) {
        return empty(s) ? 0 : Integer.parseInt(s.trim());
    }

    /** An empty filter matches everything; otherwise the record's value must equal it. */
    private static boolean same(String filter, Object value) {
        return empty(filter) || filter.equals(String.valueOf(value));
    }
}
