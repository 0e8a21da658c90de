package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.same;

/**
 * House routes: the house list, shelving and deleting, QR codes, room numbers, room types, creating a
 * house and the house details. Houses live in table "house" under the JSON names the app's beans read.
 */
public final class HouseRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE_SIZE = 10;
    /** Fields the beans read as numbers; form values for them are stored as numbers. */
    private static final Set<String> NUMBERS = new HashSet<>(Arrays.asList("house_category", "house_numbers",
            "similar_houses_number", "stand_up_down", "is_delete", "is_lock", "is_discount", "house_rentout_type",
            "bedchamber_number", "drawing_number", "toilet_number", "kitchen_number", "study_number",
            "balcony_number", "house_property_type", "housing_landscape", "is_location", "is_wifi", "live_number"));
    /** The form fields of createListingForm kept on the house. */
    private static final String[] LISTING = {"store_id", "net_house_province", "net_house_city", "net_house_district",
            "net_house_addr_name", "net_house_addr", "net_house_name", "house_acreage", "house_category", "house_numbers",
            "owned_lock_type", "house_type", "selling_price", "weekend_selling_price", "allow_extra_beds", "is_smkoking",
            "serve_breakfast", "is_window", "bedchamber_number", "drawing_number", "toilet_number", "kitchen_number",
            "study_number", "balcony_number", "start_date", "end_date", "house_rentout_type", "bed_type"};
    private static final String[] IMAGES = {"bedchamber_imgs_name", "kitchen_imgs_name", "toilet_imgs_name",
            "balcony_imgs_name", "outdoor_scene_imgs_name", "miscellaneous_imgs_name"};
    private static final String[] SERVICES = {"living_home", "bathroom", "kitchenware", "recreation", "safety",
            "architecture", "periphery", "miscellaneous"};

    private HouseRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("POST", "/rooms/house/selectHousePage", r -> {
            String op = r.field("operator_id");
            String store = r.field("store_id");
            String name = r.field("net_house_name");
            int shelf = number(r.field("stand_up_down"), 3);
            int page = Math.max(1, number(r.field("page"), 1));
            List<Map<String, Object>> all = new ArrayList<>();
            int up = 0;
            int down = 0;
            synchronized (s) {
                for (Map<String, Object> h : s.table("house")) {
                    if (!same(h.get("operator_id"), op) || isDeleted(h)
                            || (!empty(store) && !same(h.get("store_id"), store))) {
                        continue;
                    }
                    boolean onShelf = same(h.get("stand_up_down"), 1);
                    if (onShelf) {
                        up++;
                    } else {
                        down++;
                    }
                    if ((shelf == 1 && !onShelf) || (shelf == 0 && onShelf)
                            || (!empty(name) && !String.valueOf(h.get("net_house_name")).contains(name))) {
                        continue;
                    }
                    all.add(new LinkedHashMap<>(h));
                }
            }
            int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
            List<Map<String, Object>> rows = all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
            Map<String, Object> pageBean = new LinkedHashMap<>();
            pageBean.put("page", page);
            pageBean.put("pageSize", PAGE_SIZE);
            pageBean.put("size", rows.size());
            pageBean.put("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            pageBean.put("rows", new ArrayList<>(rows));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("stand_up", up);
            data.put("stand_down", down);
            data.put("all", up + down);
            data.put("PageBean", pageBean);
            return reply(0, "成功", data);
        });

        s.route("POST", "/rooms/house/updateStandUpDown", r -> {
            synchronized (s) {
                Map<String, Object> h = ownHouse(s, r);
                if (h == null) {
                    return reply(-1, "房源不存在", null);
                }
                h.put("stand_up_down", number(r.field("stand_up_down"), 0));
                h.put("update_time", LocalDateTime.now().format(TIME));
                return reply(0, "成功", null);
            }
        });

        s.route("POST", "/rooms/house/deleteHouse", r -> {
            synchronized (s) {
                Map<String, Object> h = ownHouse(s, r);
                if (h == null) {
                    return reply(-1, "房源不存在", null);
                }
                // Is_delete 1 marks the house deleted, as is_delete does for room numbers and passwords.
                h.put("is_delete", number(r.field("Is_delete"), 0));
                return reply(0, "成功", null);
            }
        });

        s.route("POST", "/rooms/house/getWxQr", r -> {
            String id = r.field("id");
            if (s.find("house", "id", id) == null && s.find("store", "id", id) == null) {
                return reply(-1, "二维码生成失败", null);
            }
            return reply(0, "成功", Base64.getEncoder().encodeToString(qr("qngj:" + id)));
        });

        s.route("POST", "/rooms/house/getHouseNumbers", r -> {
            synchronized (s) {
                Map<String, Object> h = ownHouse(s, r);
                if (h == null) {
                    return reply(-1, "房源不存在", null);
                }
                List<Map<String, Object>> numbers = new ArrayList<>();
                for (Map<String, Object> n : s.table("house_number")) {
                    if (same(n.get("net_house_id"), h.get("net_house_id")) && !isDeleted(n)) {
                        numbers.add(new LinkedHashMap<>(n));
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("net_house_name", h.get("net_house_name"));
                data.put("house_numbers", numbers);
                return reply(0, "成功", data);
            }
        });

        s.route("POST", "/rooms/house/addHouseNumbers", r -> {
            synchronized (s) {
                for (JsonElement e : r.json().getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("id")) {
                        Map<String, Object> n = s.find("house_number", "id", o.get("id").getAsInt());
                        if (n == null || !same(n.get("operator_id"), text(o, "operator_id"))) {
                            return reply(-1, "房号不存在", null);
                        }
                        n.put("is_delete", o.has("is_delete") ? o.get("is_delete").getAsInt() : 0);
                        continue;
                    }
                    Map<String, Object> h = s.find("house", "net_house_id", text(o, "net_house_id"));
                    String room = text(o, "room_number");
                    if (h == null || !same(h.get("operator_id"), text(o, "operator_id")) || empty(room)) {
                        return reply(-1, "添加失败", null);
                    }
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("net_house_id", h.get("net_house_id"));
                    n.put("operator_id", h.get("operator_id"));
                    n.put("room_number", room);
                    n.put("is_delete", 0);
                    s.insert("house_number", n);
                }
                return reply(0, "成功", null);
            }
        });

        s.route("GET", "/rooms/house/getCreateHouseBedType", r -> {
            List<Map<String, Object>> types = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> t : s.table("bed_type")) {
                    if (same(t.get("operator_id"), r.field("operator_id"))) {
                        types.add(new LinkedHashMap<>(t));
                    }
                }
            }
            return reply(0, "成功", types);
        });

        s.route("GET", "/rooms/house/addCreateHouseBedType", r -> {
            if (empty(r.field("operator_id")) || empty(r.field("bed_type"))) {
                return reply(-1, "添加失败", null);
            }
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("operator_id", r.field("operator_id"));
            t.put("bed_type", r.field("bed_type"));
            s.insert("bed_type", t);
            return reply(0, "成功", null);
        });

        s.route("POST", "/rooms/house/createListingForm", r -> {
            if (empty(r.field("operator_id")) || empty(r.field("store_id"))) {
                // The hotel screen shows data as the message.
                return reply(-1, "请先选择门店", "请先选择门店");
            }
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("net_house_id", UUID.randomUUID().toString().replace("-", ""));
            h.put("operator_id", r.field("operator_id"));
            for (String key : LISTING) {
                put(h, key, r.field(key));
            }
            if (h.get("similar_houses_number") == null) {
                h.put("similar_houses_number", h.get("house_numbers"));
            }
            Map<String, Object> store = s.find("store", "store_id", r.field("store_id"));
            h.put("store_name", store == null ? null : store.get("store_name"));
            h.put("stand_up_down", 0);
            h.put("is_delete", 0);
            h.put("is_lock", 0);
            h.put("create_time", LocalDateTime.now().format(TIME));
            s.insert("house", h);
            return reply(0, "成功", h.get("net_house_id"));
        });

        s.route("POST", "/rooms/house/selectHouseByNetHouseId", r -> {
            synchronized (s) {
                Map<String, Object> h = s.find("house", "net_house_id", r.field("net_house_id"));
                if (h == null || isDeleted(h)) {
                    return reply(-1, "房源不存在", null);
                }
                Map<String, Object> data = new LinkedHashMap<>(h);
                List<Map<String, Object>> wifi = new ArrayList<>();
                for (Map<String, Object> w : s.table("house_wifi")) {
                    if (same(w.get("net_house_id"), h.get("net_house_id"))) {
                        wifi.add(new LinkedHashMap<>(w));
                    }
                }
                data.put("houseWifiList", wifi);
                return reply(0, "成功", data);
            }
        });

        s.route("POST", "/rooms/house/perfectTypeInformation", r -> {
            Map<String, Object> h = s.find("house", "net_house_id", r.field("net_house_id"));
            return h == null ? reply(-1, "房源不存在", null) : reply(0, "成功", complete(h));
        });

        s.route("POST", "/rooms/house/perfectInformation", r -> {
            Map<String, Object> h = s.find("house", "net_house_id", r.field("net_house_id"));
            if (h == null) {
                return reply(-1, "房源不存在", null);
            }
            Map<String, Object> m = reply(0, "成功", null);
            m.put("dataTag", !complete(h).containsValue(false));
            return m;
        });

        s.route("POST", "/statistics/sourceSettingApi/selectHouseSourceSetting", r -> {
            String op = r.field("operator_id");
            String house = r.field("net_house_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s) {
                // A house without settings gets one, switched off, for each sales platform of the operator.
                if (s.find("house_source", "net_house_id", house) == null) {
                    for (Map<String, Object> src : new ArrayList<>(s.table("source"))) {
                        if (same(src.get("operator_id"), op)) {
                            Map<String, Object> row = new LinkedHashMap<>();
                            row.put("operator_id", op);
                            row.put("net_house_id", house);
                            row.put("source", src.get("source"));
                            row.put("img_url", src.get("img_url"));
                            row.put("is_enable", 0);
                            s.insert("house_source", row);
                        }
                    }
                }
                for (Map<String, Object> row : s.table("house_source")) {
                    if (same(row.get("net_house_id"), house) && same(row.get("operator_id"), op)) {
                        rows.add(new LinkedHashMap<>(row));
                    }
                }
            }
            return reply(0, "成功", rows);
        });
    }

    /** Which parts of a house are filled in, as the details page's edit menu marks them. */
    private static Map<String, Object> complete(Map<String, Object> h) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("basicInformation", filled(h, "net_house_name", "net_house_addr", "house_acreage", "selling_price"));
        c.put("houseDetails", filled(h, "house_introduced"));
        c.put("houseServices", any(h, SERVICES));
        c.put("housePrice", filled(h, "house_deposit"));
        c.put("houseRules", filled(h, "check_in_time", "check_out_time"));
        c.put("houseElse", filled(h, "house_property_name"));
        c.put("houseImg", any(h, IMAGES));
        return c;
    }

    private static boolean filled(Map<String, Object> h, String... keys) {
        for (String k : keys) {
            if (empty(h.get(k) == null ? null : String.valueOf(h.get(k)))) {
                return false;
            }
        }
        return true;
    }

    private static boolean any(Map<String, Object> h, String[] keys) {
        for (String k : keys) {
            if (filled(h, k)) {
                return true;
            }
        }
        return false;
    }

    /** The operator's house named by the request's net_house_id. */
    private static Map<String, Object> ownHouse(MerchantServer s, MerchantServer.Request r) {
        Map<String, Object> h = s.find("house", "net_house_id", r.field("net_house_id"));
        return h != null && same(h.get("operator_id"), r.field("operator_id")) && !isDeleted(h) ? h : null;
    }

    /** A square black-and-white picture whose modules come from the text's digest, with three corner marks. */
    static byte[] qr(String text) throws Exception {
        // The picture only looks like a QR code: apart from three finder-like corner squares, each
        // module is a bit of the text's SHA-256 digest, and there is no format, timing or
        // error-correction data. A scanner therefore can't read the text back from it, unlike a
        // real QR code, which encodes the text itself.
        byte[] bits = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        int n = 21;
        int scale = 8;
        BufferedImage img = new BufferedImage(n * scale, n * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                boolean dark;
                int cx = x < 7 ? x : x - (n - 7);
                int cy = y < 7 ? y : y - (n - 7);
                if ((x < 7 || x >= n - 7) && (y < 7 || y >= n - 7) && !(x >= n - 7 && y >= n - 7)) {
                    int ring = Math.max(Math.abs(cx - 3), Math.abs(cy - 3));
                    dark = ring != 2;
                } else {
                    int i = (y * n + x) % (bits.length * 8);
                    dark = ((bits[i / 8] >> (i % 8)) & 1) == 1;
                }
                int rgb = dark ? 0x000000 : 0xFFFFFF;
                for (int dy = 0; dy < scale; dy++) {
                    for (int dx = 0; dx < scale; dx++) {
                        img.setRGB(x * scale + dx, y * scale + dy, rgb);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void put(Map<String, Object> h, String key, String value) {
        if (value == null) {
            return;
        }
        h.put(key, NUMBERS.contains(key) ? (empty(value) ? null : (Object) number(value, 0)) : value);
    }

    private static boolean isDeleted(Map<String, Object> r) {
        return same(r.get("is_delete"), 1);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
