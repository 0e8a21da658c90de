package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static standin.MerchantServer.reply;

/**
 * Routes of the house wizard and the house edit screens: the seven steps of a new house (kept in
 * "house_draft" until insertHouseBase moves it to "house"), edits, photos, the house's Wi-Fi
 * ("house_wifi") and switching its sales platforms ("house_source"). The house details and the
 * platform list are HouseRoutes'.
 */
public final class HouseEditRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Keys the beans read as whole numbers; form text for them is stored as a number. */
    private static final Set<String> NUMBERS = new HashSet<>(Arrays.asList(
            "bedchamber_number", "drawing_number", "toilet_number", "kitchen_number", "study_number",
            "balcony_number", "is_discount", "housing_landscape", "similar_houses_number", "house_property_type",
            "house_category", "is_location", "house_rentout_type", "house_numbers"));

    private static final List<String> LOCATION = Arrays.asList("net_house_addr", "net_house_addr_name",
            "net_house_addr_id", "net_house_location", "is_location", "no_location_addr", "net_house_province",
            "net_house_city", "net_house_district");
    private static final List<String> DETAILS = Arrays.asList("house_type", "house_rentout_type", "company_name",
            "start_date", "end_date", "house_acreage", "bedchamber_number", "drawing_number", "toilet_number",
            "kitchen_number", "study_number", "balcony_number", "house_property_type", "similar_houses_number",
            "house_property_name", "house_property_phone", "house_property_id_num", "net_house_data_psb_id",
            "net_house_data_psb_name", "net_house_data_local_police_id", "net_house_data_local_police_name",
            "housing_landscape", "bed_type");
    private static final List<String> DESCRIBE = Arrays.asList("net_house_name", "house_introduced",
            "traffic_location", "introduction_surrounding");
    private static final List<String> SERVICES = Arrays.asList("living_home", "bathroom", "kitchenware",
            "recreation", "safety", "architecture", "periphery", "miscellaneous");
    private static final List<String> RULES = Arrays.asList("check_in_time", "check_out_time", "tenant_hours",
            "reception_gender", "reception_special_age_groups", "house_keeping", "sheets_replace",
            "requirements_tenants", "check_in_tips");
    private static final List<String> PRICE = Arrays.asList("selling_currency", "weekend_selling_currency",
            "selling_price", "weekend_selling_price", "even_live_discount", "house_deposit", "house_deposit_day",
            "house_deposit_money", "is_discount", "discount");
    private static final List<String> ROOMS = Arrays.asList("bedchamber", "kitchen", "toilet", "balcony",
            "outdoor_scene", "miscellaneous");
    /** What updateHouseV2 may change. */
    private static final List<String> EDITABLE = new ArrayList<>();

    static {
        EDITABLE.addAll(LOCATION);
        EDITABLE.addAll(DETAILS);
        EDITABLE.addAll(DESCRIBE);
        EDITABLE.addAll(PRICE);
        EDITABLE.addAll(Arrays.asList("store_id", "house_category", "house_numbers", "owned_lock_type",
                "serve_breakfast", "allow_extra_beds", "is_smkoking", "is_window"));
    }

    private HouseEditRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("POST", "/rooms/common/getUUID", r -> reply(0, "成功", UUID.randomUUID().toString().replace("-", "")));

        step(s, "/rooms/house/insertHouseLocation", LOCATION);
        step(s, "/rooms/house/insertHouseDetails", DETAILS);
        step(s, "/rooms/house/insertHouseDescribe", DESCRIBE);
        step(s, "/rooms/house/insertHouseServices", SERVICES);
        step(s, "/rooms/house/insertHouseRules", RULES);
        step(s, "/rooms/house/insertHousePrice", PRICE);

        s.route("POST", "/rooms/house/insertHouseImgs", r -> {
            synchronized (s) {
                Map<String, Object> house = houseOrDraft(s, r.field("net_house_id"), r.field("operator_id"));
                if (house == null || r.files().isEmpty()) {
                    return reply(-1, "上传失败", null);
                }
                for (MerchantServer.Part part : r.files()) {
                    String key = part.name + "_name";
                    if (!ROOMS.contains(part.name.replace("_imgs", "")) || part.filename.isEmpty()) {
                        return reply(-1, "上传失败", null);
                    }
                    s.keepUpload("house", part.filename, part.data);
                    Object names = house.get(key);
                    house.put(key, (names == null ? "" : names) + part.filename + ";");
                }
                return reply(0, "上传成功", null);
            }
        });

        s.route("POST", "/rooms/house/delHouseImg", r -> {
            synchronized (s) {
                Map<String, Object> house = house(s, r.field("net_house_id"));
                if (house == null) {
                    house = s.find("house_draft", "net_house_id", r.field("net_house_id"));
                }
                for (String room : ROOMS) {
                    String key = room + "_imgs_name";
                    String name = r.field(key);
                    if (house == null || name == null) {
                        continue;
                    }
                    List<String> names = new ArrayList<>(Arrays.asList(String.valueOf(house.get(key)).split(";")));
                    if (names.remove(name.substring(name.lastIndexOf('/') + 1))) {
                        house.put(key, names.isEmpty() ? "" : String.join(";", names) + ";");
                        return reply(0, "删除成功", null);
                    }
                }
                return reply(-1, "删除失败", null);
            }
        });

        s.route("POST", "/rooms/house/insertHouseBase", r -> {
            synchronized (s) {
                Map<String, Object> draft = s.find("house_draft", "net_house_id", r.field("net_house_id"));
                if (draft == null || !complete(draft)) {
                    return reply(-1, "请完善房源信息", null);
                }
                s.table("house_draft").remove(draft);
                draft.put("operator_id", r.field("operator_id"));
                draft.put("stand_up_down", 0);
                draft.put("is_lock", 0);
                draft.put("is_delete", 0);
                draft.put("create_time", LocalDateTime.now().format(TIME));
                s.insert("house", draft);
                return reply(0, "创建成功", draft.get("net_house_id"));
            }
        });

        s.route("POST", "/rooms/house/updateHouseV2", r -> {
            synchronized (s) {
                Map<String, Object> house = house(s, r.field("net_house_id"));
                if (house == null) {
                    return reply(-1, "房源不存在", null);
                }
                copy(r, EDITABLE, house);
                Map<String, Object> store = s.find("store", "store_id", r.field("store_id"));
                if (store != null) {
                    house.put("store_name", store.get("store_name"));
                }
                house.put("update_time", LocalDateTime.now().format(TIME));
                return reply(0, "修改成功", null);
            }
        });

        s.route("POST", "/rooms/houseWifi/merchantGetHouseWifi", r -> {
            synchronized (s) {
                return reply(0, "成功", wifiOf(s, r.field("net_house_id")));
            }
        });

        s.route("POST", "/rooms/houseWifi/insertHouseWifi", r -> {
            synchronized (s) {
                String houseId = null;
                for (JsonElement e : r.json().getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    String name = text(o, "wifi_name");
                    String password = text(o, "wifi_password");
                    houseId = text(o, "net_house_id");
                    if (name.isEmpty() || password.isEmpty() || house(s, houseId) == null) {
                        return reply(-1, "保存失败", null);
                    }
                    String now = LocalDateTime.now().format(TIME);
                    Map<String, Object> wifi = s.find("house_wifi", "id", text(o, "id"));
                    if (wifi == null) {
                        wifi = new LinkedHashMap<>();
                        wifi.put("net_house_id", houseId);
                        wifi.put("operator_id", text(o, "operator_id"));
                        wifi.put("create_time", now);
                        s.insert("house_wifi", wifi);
                    }
                    wifi.put("wifi_name", name);
                    wifi.put("wifi_password", password);
                    wifi.put("update_time", now);
                }
                return reply(0, "保存成功", wifiOf(s, houseId));
            }
        });

        s.route("POST", "/rooms/houseWifi/deleteHouseWifi", r -> {
            synchronized (s) {
                Set<String> ids = new HashSet<>();
                for (JsonElement e : r.json().getAsJsonArray()) {
                    ids.add(e.getAsString());
                }
                boolean removed = s.table("house_wifi").removeIf(w -> ids.contains(String.valueOf(w.get("id"))));
                return removed ? reply(0, "删除成功", null) : reply(-1, "删除失败", null);
            }
        });

        s.route("POST", "/statistics/sourceSettingApi/editHouseSourceSetting", r -> {
            synchronized (s) {
                Map<String, Object> row = s.find("house_source", "id", r.field("id"));
                String enable = r.field("is_enable");
                if (row == null || !String.valueOf(row.get("net_house_id")).equals(r.field("net_house_id"))
                        || !("0".equals(enable) || "1".equals(enable))) {
                    return reply(-1, "设置失败", null);
                }
                row.put("is_enable", Integer.parseInt(enable));
                return reply(0, "设置成功", null);
            }
        });
    }

    /** A wizard step: stores its fields on the house (or the new house's draft). */
    private static void step(MerchantServer s, String path, List<String> keys) {
        s.route("POST", path, r -> {
            synchronized (s) {
                Map<String, Object> house = houseOrDraft(s, r.field("net_house_id"), r.field("operator_id"));
                if (house == null) {
                    return reply(-1, "房源编号不能为空", null);
                }
                copy(r, keys, house);
                return reply(0, "保存成功", null);
            }
        });
    }

    private static Map<String, Object> house(MerchantServer s, Object netHouseId) {
        return s.find("house", "net_house_id", netHouseId);
    }

    private static Map<String, Object> houseOrDraft(MerchantServer s, String netHouseId, String operatorId) {
        if (netHouseId == null || netHouseId.isEmpty()) {
            return null;
        }
        Map<String, Object> house = house(s, netHouseId);
        if (house == null) {
            house = s.find("house_draft", "net_house_id", netHouseId);
        }
        if (house == null) {
            house = new LinkedHashMap<>();
            house.put("net_house_id", netHouseId);
            house.put("operator_id", operatorId);
            s.insert("house_draft", house);
        }
        return house;
    }

    /** Every step of the wizard has left its main field. */
    private static boolean complete(Map<String, Object> draft) {
        for (String key : Arrays.asList("net_house_addr", "house_type", "net_house_name", "living_home",
                "check_in_time", "selling_price")) {
            if (draft.get(key) == null) {
                return false;
            }
        }
        for (String room : ROOMS) {
            Object names = draft.get(room + "_imgs_name");
            if (names != null && !String.valueOf(names).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static void copy(MerchantServer.Request r, List<String> keys, Map<String, Object> house) {
        for (String key : keys) {
            String value = r.field(key);
            if (value == null) {
                continue;
            }
            if (NUMBERS.contains(key)) {
                try {
                    house.put(key, Integer.valueOf(value.trim()));
                } catch (NumberFormatException e) {
                    house.put(key, null);
                }
            } else {
                house.put(key, value);
            }
        }
    }

    private static List<Map<String, Object>> wifiOf(MerchantServer s, Object netHouseId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : s.table("house_wifi")) {
            if (String.valueOf(w.get("net_house_id")).equals(String.valueOf(netHouseId))) {
                list.add(new LinkedHashMap<>(w));
            }
        }
        return list;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
