// Part of the stand-in merchant server (the real server can't be had here): guest-service routes.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.empty;
import static standin.MerchantServer.number;

/**
 * Guest-service routes: scenic-spot tickets (table "jdmp"), airport pick-ups and drop-offs ("meet_plane", with
 * their cars as a JSON text under "car") and car hire ("car_rental"), booked and listed. A booking names a house
 * (table "house") of its store; the forms' store and house pickers are StoreRoutes'.
 */
public final class ServiceRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] TICKET = {"operator_id", "store_id", "store_name", "net_house_id", "room_number",
            "jd_mp", "name", "phone", "number", "pay_method", "time"};
    private static final String[] RENTAL = {"operator_id", "store_id", "store_name", "net_house_id", "room_number",
            "name", "phone", "address", "drive_city", "number", "pay_method", "owner_name", "model", "license_plate"};

    private ServiceRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("POST", "/advertise/serviceManagementApi/selectJDmp", r -> list(s, "jdmp", r, "phone"));
        s.route("POST", "/advertise/serviceManagementApi/selectMeetPlan", r -> list(s, "meet_plane", r, "phone"));
        s.route("POST", "/advertise/serviceManagementApi/selectCar", r -> list(s, "car_rental", r, "name"));

        s.route("POST", "/advertise/serviceManagementApi/insertJDmp", r -> {
            Map<String, Object> b = new LinkedHashMap<>();
            for (String key : TICKET) {
                b.put(key, r.field(key));
            }
            String refused = refuse(s, b, r.field("price"), TICKET);
            if (refused != null) {
                return reply(-1, refused, null);
            }
            b.put("jdmp_id", "JD" + stamp());
            b.put("price", Integer.parseInt(r.field("price")));
            b.put("status", 1);
            b.put("create_time", LocalDateTime.now().format(TIME));
            s.insert("jdmp", b);
            return reply(0, "预定成功", null);
        });

        s.route("POST", "/advertise/serviceManagementApi/insertMeetPlane", r -> {
            JsonObject body = r.json().getAsJsonObject();
            @SuppressWarnings("unchecked")
            Map<String, Object> b = (Map<String, Object>) MerchantServer.plain(body.get("meetPlane"));
            JsonElement cars = body.get("car");
            if (b == null || cars == null || !cars.isJsonArray() || cars.getAsJsonArray().size() == 0) {
                return reply(-1, "请填写车辆信息", null);
            }
            String refused = refuse(s, b, null, "operator_id", "store_id", "net_house_id", "name", "phone",
                    "airport_address", "room_address", "flight_number", "hour", "meet_type", "number", "pay_method");
            if (refused != null) {
                return reply(-1, refused, null);
            }
            b.put("meet_plane_id", "JSJ" + stamp());
            b.put("car", MerchantServer.GSON.toJson(cars));
            b.put("latest_status", 1);
            b.put("create_time", LocalDateTime.now().format(TIME));
            s.insert("meet_plane", b);
            return reply(0, "预定成功", null);
        });

        s.route("POST", "/advertise/serviceManagementApi/insertCar", r -> {
            Map<String, Object> b = new LinkedHashMap<>();
            for (String key : RENTAL) {
                b.put(key, r.field(key));
            }
            String refused = refuse(s, b, r.field("price"), RENTAL);
            if (refused != null) {
                return reply(-1, refused, null);
            }
            // pick_time is "pick-up,return"; the days between them (started days count whole) are the hire's length.
            String[] times = String.valueOf(r.field("pick_time")).split(",");
            long days;
            try {
                long minutes = Duration.between(LocalDateTime.parse(times[0], TIME), LocalDateTime.parse(times[1], TIME)).toMinutes();
                days = (minutes + 24 * 60 - 1) / (24 * 60);
            } catch (DateTimeParseException | ArrayIndexOutOfBoundsException e) {
                return reply(-1, "请选择提车和还车时间", null);
            }
            if (days <= 0) {
                return reply(-1, "还车时间须晚于提车时间", null);
            }
            Map<String, Object> house = s.find("house", "net_house_id", b.get("net_house_id"));
            b.put("room_address", join(house, "net_house_province", "net_house_city", "net_house_district",
                    "net_house_addr_name", "net_house_addr"));
            b.put("pick_time", r.field("pick_time"));
            b.put("differentDays", days);
            b.put("car_id", "ZC" + stamp());
            b.put("price", Integer.parseInt(r.field("price")));
            b.put("latest_status", 1);
            b.put("create_time", LocalDateTime.now().format(TIME));
            s.insert("car_rental", b);
            return reply(0, "预订成功", null);
        });
    }

    /** One page of the operator's bookings (of the store when one is given, matching the search), newest first. */
    private static Map<String, Object> list(MerchantServer s, String kind, MerchantServer.Request r, String searchField) {
        List<Map<String, Object>> found = rows(s, kind, r.field("operator_id"), r.field("store_id"), searchField, r.field(searchField));
        Collections.reverse(found);
        return reply(0, "成功", page(found, number(r.field("pageNum"), 1), number(r.field("pageSize"), 10)));
    }

    /** Copies of the operator's records, in the store when one is given, whose field contains the text when one is given. */
    private static List<Map<String, Object>> rows(MerchantServer s, String kind, String operator, String store,
                                                  String field, String text) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> m : s.table(kind)) {
                if (String.valueOf(m.get("operator_id")).equals(operator)
                        && (empty(store) || store.equals(String.valueOf(m.get("store_id"))))
                        && (empty(text) || String.valueOf(m.get(field)).contains(text))) {
                    rows.add(new LinkedHashMap<>(m));
                }
            }
        }
        return rows;
    }

    /** Why a booking can't be taken: a missing field, a price that isn't a whole number, or a house not in the store. */
    private static String refuse(MerchantServer s, Map<String, Object> b, String price, String... required) {
        for (String key : required) {
            if (b.get(key) == null || empty(String.valueOf(b.get(key)))) {
                return "缺少" + key;
            }
        }
        if (price != null && !price.matches("\\d{1,9}")) {
            return "价格有误";
        }
        Map<String, Object> house = s.find("house", "net_house_id", b.get("net_house_id"));
        if (house == null || "1".equals(String.valueOf(house.get("is_delete")))
                || !String.valueOf(house.get("store_id")).equals(String.valueOf(b.get("store_id")))
                || !String.valueOf(house.get("operator_id")).equals(String.valueOf(b.get("operator_id")))) {
            return "房源不存在";
        }
        return null;
    }

    /** A PageHelper page: the rows of page pageNum (from 1) and the counts. */
    private static Map<String, Object> page(List<Map<String, Object>> all, int pageNum, int pageSize) {
        // This page has fewer fields than PageHelper's PageInfo, whose JSON also carries startRow,
        // endRow, prePage, nextPage, navigatePages and navigatepageNums. Here it holds only the
        // counts, the four flags and the list built below.
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * pageSize));
        List<Map<String, Object>> list = all.subList(from, Math.min(all.size(), from + pageSize));
        int pages = (all.size() + pageSize - 1) / pageSize;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("size", list.size());
        page.put("total", all.size());
        page.put("pages", pages);
        page.put("list", new ArrayList<>(list));
        page.put("isFirstPage", pageNum == 1);
        page.put("isLastPage", pageNum >= pages);
        page.put("hasPreviousPage", pageNum > 1);
        page.put("hasNextPage", pageNum < pages);
        return page;
    }

    private static String join(Map<String, Object> record, String... keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            Object part = record == null ? null : record.get(key);
            text.append(part == null ? "" : part);
        }
        return text.toString();
    }

    private static String stamp() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
    }
}
