package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.same;

/**
 * Device routes of the stand-in server: a house's locks and counters, lock brands and their kinds, lock passwords
 * and their record, and a house's access passwords.
 * Tables: "lock", "counter", "lock_brand" {id, brand_name}, "lock_brand_type" {brand_id, brand_variety,
 * brand_explain}, "lock_pass", "house_pass"; it reads "house" and "store" for the names.
 */
public final class DeviceRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] LOCK_FIELDS = {"operator_id", "store_id", "net_house_id", "lock_name", "lock_mac",
            "lock_key", "lock_type", "brand_variety"};
    private static final String[] COUNTER_FIELDS = {"operator_id", "store_id", "net_house_id", "counter_number"};

    private DeviceRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("POST", "/rooms/equipmentApi/queryEquipment", r -> {
            String house = r.field("net_house_id");
            String key = house != null ? "net_house_id" : "store_id";
            String want = house != null ? house : r.field("store_id");
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> lock : s.table("lock")) {
                    if (same(lock.get(key), want)) {
                        out.add(lockView(s, lock));
                    }
                }
                for (Map<String, Object> counter : s.table("counter")) {
                    if (same(counter.get(key), want)) {
                        out.add(counterView(s, counter));
                    }
                }
            }
            return reply(0, "成功", out);
        });

        s.route("GET", "/rooms/lock/queryBrandNameOption", r -> {
            synchronized (s) {
                return reply(0, "成功", new ArrayList<>(s.table("lock_brand")));
            }
        });

        s.route("GET", "/rooms/lock/queryLockBrandTypeOption", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> t : s.table("lock_brand_type")) {
                    if (same(t.get("brand_id"), r.field("brand_name"))) {
                        out.add(t);
                    }
                }
            }
            return reply(0, "成功", out);
        });

        s.route("POST", "/rooms/lock/insertLock/v2", r -> saveLock(s, r, null));
        s.route("POST", "/rooms/lock/updateLock/v2", r -> saveLock(s, r, r.field("id")));
        s.route("POST", "/rooms/counter/insertCounter", r -> saveCounter(s, r, null));
        s.route("POST", "/rooms/counter/updateCounter", r -> saveCounter(s, r, r.field("id")));
        s.route("POST", "/rooms/lock/deleteLock/v2", r -> remove(s, "lock", r.field("id")));
        s.route("POST", "/rooms/counter/deleteCounter", r -> remove(s, "counter", r.field("id")));

        s.route("POST", "/rooms/equipmentApi/delEquipment", r -> {
            synchronized (s) {
                for (JsonElement e : r.json().getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    String kind = o.get("equipment_type").getAsInt() == 0 ? "lock" : "counter";
                    s.table(kind).remove(s.find(kind, "id", o.get("id").getAsInt()));
                }
            }
            return reply(0, "删除成功", null);
        });

        s.route("GET", "/rooms/lock/queryLockDetails", r -> {
            synchronized (s) {
                Map<String, Object> lock = s.find("lock", "id", r.field("id"));
                return lock == null ? reply(-1, "设备不存在", null) : reply(0, "成功", lockView(s, lock));
            }
        });

        s.route("GET", "/rooms/counter/queryCounterDetails", r -> {
            synchronized (s) {
                Map<String, Object> counter = s.find("counter", "id", r.field("id"));
                return counter == null ? reply(-1, "设备不存在", null) : reply(0, "成功", counterView(s, counter));
            }
        });

        s.route("POST", "/rooms/lock/addLockPass", r -> {
            synchronized (s) {
                Map<String, Object> lock = s.find("lock", "lock_mac", r.field("lock_mac"));
                if (lock == null) {
                    return reply(-1, "门锁不存在", null);
                }
                String type = String.valueOf(r.field("lock_pass_type"));
                Map<String, Object> pass = new LinkedHashMap<>();
                pass.put("operator_id", r.field("operator_id"));
                pass.put("lock_mac", lock.get("lock_mac"));
                pass.put("lock_pass_type", Integer.parseInt(type));
                String password = String.format("%06d", RANDOM.nextInt(1000000));
                switch (type) {
                    case "0": // the lock's own password is changed to the one given
                        password = r.field("lock_pass");
                        if (password == null || !password.matches("\\d{6,}")) {
                            return reply(-1, "新密码须为至少6位数字", null);
                        }
                        setKey(lock, password);
                        break;
                    case "1":
                        String times = r.field("times");
                        if (times == null || !times.matches("[1-9]\\d{0,3}")) {
                            return reply(-1, "请设置密码次数", null);
                        }
                        pass.put("times", Integer.parseInt(times));
                        break;
                    case "2":
                        String start = r.field("start_time");
                        String end = r.field("end_time");
                        if (start == null || end == null
                                || !LocalDateTime.parse(end, TIME).isAfter(LocalDateTime.parse(start, TIME))) {
                            return reply(-1, "结束时间须晚于开始时间", null);
                        }
                        pass.put("start_time", start);
                        pass.put("end_time", end);
                        break;
                    case "3":
                        break;
                    default:
                        return reply(-1, "密码类型错误", null);
                }
                pass.put("lock_pass", password);
                pass.put("status", 0);
                pass.put("create_time", LocalDateTime.now().format(TIME));
                s.insert("lock_pass", pass);
                return reply(0, "成功", password);
            }
        });

        s.route("POST", "/rooms/lock/queryLockPassByLockMac", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> p : s.table("lock_pass")) {
                    if (same(p.get("lock_mac"), r.field("lock_mac"))) {
                        out.add(p);
                    }
                }
            }
            return reply(0, "成功", out);
        });

        s.route("POST", "/rooms/house/getHousePass", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> p : s.table("house_pass")) {
                    if (same(p.get("net_house_id"), r.field("net_house_id"))) {
                        out.add(p);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("house_numbers_pass", out);
            return reply(0, "成功", data);
        });

        s.route("POST", "/rooms/house/addHousePass", r -> {
            synchronized (s) {
                for (JsonElement e : r.json().getAsJsonArray()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> item = (Map<String, Object>) MerchantServer.plain(e);
                    if (same(item.get("is_delete"), "1")) {
                        s.table("house_pass").remove(s.find("house_pass", "id", item.get("id")));
                    } else if (item.get("pass") == null || String.valueOf(item.get("pass")).trim().isEmpty()) {
                        return reply(-1, "密码不能为空", null);
                    } else {
                        item.put("is_delete", 0);
                        s.insert("house_pass", item);
                    }
                }
            }
            return reply(0, "成功", null);
        });
    }

    private static Object saveLock(MerchantServer s, MerchantServer.Request r, String id) {
        synchronized (s) {
            Map<String, Object> lock = id == null ? new LinkedHashMap<>() : s.find("lock", "id", id);
            if (lock == null) {
                return reply(-1, "设备不存在", null);
            }
            String mac = r.field("lock_mac");
            Map<String, Object> sameMac = s.find("lock", "lock_mac", mac);
            if (empty(mac) || empty(r.field("net_house_id")) || empty(r.field("lock_key"))) {
                return reply(-1, "请填写完整门锁信息", null);
            } else if (s.find("lock_brand", "id", r.field("lock_type")) == null) {
                return reply(-1, "门锁品牌不存在", null);
            } else if (sameMac != null && sameMac != lock) {
                return reply(-1, "该门锁已被绑定", null);
            } else if (houseHas(s, "lock", r.field("net_house_id"), lock)) {
                return reply(-1, "该房源已绑定门锁", null);
            }
            for (String f : LOCK_FIELDS) {
                if (r.field(f) != null) {
                    lock.put(f, r.field(f));
                }
            }
            setKey(lock, r.field("lock_key"));
            if (id == null) {
                lock.put("create_time", LocalDateTime.now().format(TIME));
                s.insert("lock", lock);
            }
            return reply(0, id == null ? "添加成功" : "修改成功", null);
        }
    }

    private static Object saveCounter(MerchantServer s, MerchantServer.Request r, String id) {
        synchronized (s) {
            Map<String, Object> counter = id == null ? new LinkedHashMap<>() : s.find("counter", "id", id);
            if (counter == null) {
                return reply(-1, "设备不存在", null);
            }
            Map<String, Object> sameNumber = s.find("counter", "counter_number", r.field("counter_number"));
            if (empty(r.field("counter_number")) || empty(r.field("net_house_id"))) {
                return reply(-1, "请填写完整计数器信息", null);
            } else if (sameNumber != null && sameNumber != counter) {
                return reply(-1, "该计数器已被绑定", null);
            } else if (houseHas(s, "counter", r.field("net_house_id"), counter)) {
                return reply(-1, "该房源已绑定计数器", null);
            }
            for (String f : COUNTER_FIELDS) {
                if (r.field(f) != null) {
                    counter.put(f, r.field(f));
                }
            }
            if (id == null) {
                String now = LocalDateTime.now().format(TIME);
                counter.put("create_time", now);
                counter.put("version_number", "1.0.0");
                counter.put("version_update_time", now);
                counter.put("real_time_number", 0);
                s.insert("counter", counter);
            }
            return reply(0, id == null ? "添加成功" : "修改成功", null);
        }
    }

    private static Object remove(MerchantServer s, String kind, String id) {
        synchronized (s) {
            Map<String, Object> device = s.find(kind, "id", id);
            if (device == null) {
                return reply(-101, "设备不存在或已解绑", null);
            }
            s.table(kind).remove(device);
            return reply(0, "解绑成功", null);
        }
    }

    /** True when another device of this kind is bound to the house. */
    private static boolean houseHas(MerchantServer s, String kind, String houseId, Map<String, Object> self) {
        for (Map<String, Object> d : s.table(kind)) {
            if (d != self && same(d.get("net_house_id"), houseId)) {
                return true;
            }
        }
        return false;
    }

    /** The lock's key; brands 2 and 3 show it as their own secret key. */
    private static void setKey(Map<String, Object> lock, String key) {
        lock.put("lock_key", key);
        String type = String.valueOf(lock.get("lock_type"));
        lock.put("gm_secret_key", "2".equals(type) ? key : null);
        lock.put("hls_secret_key", "3".equals(type) ? key : null);
    }

    private static Map<String, Object> lockView(MerchantServer s, Map<String, Object> lock) {
        Map<String, Object> v = place(s, lock);
        v.put("equipment_type", 0);
        Map<String, Object> brand = s.find("lock_brand", "id", lock.get("lock_type"));
        v.put("brand_name", brand == null ? null : brand.get("brand_name"));
        for (Map<String, Object> t : s.table("lock_brand_type")) {
            if (same(t.get("brand_id"), lock.get("lock_type")) && same(t.get("brand_variety"), lock.get("brand_variety"))) {
                v.put("brand_explain", t.get("brand_explain"));
            }
        }
        return v;
    }

    private static Map<String, Object> counterView(MerchantServer s, Map<String, Object> counter) {
        Map<String, Object> v = place(s, counter);
        v.put("equipment_type", 1);
        return v;
    }

    /** A copy of the device with the names of its store and house. */
    private static Map<String, Object> place(MerchantServer s, Map<String, Object> device) {
        Map<String, Object> v = new LinkedHashMap<>(device);
        Map<String, Object> house = s.find("house", "net_house_id", device.get("net_house_id"));
        Map<String, Object> store = s.find("store", "store_id", device.get("store_id"));
        v.put("net_house_name", house == null ? device.get("net_house_name") : house.get("net_house_name"));
        v.put("store_name", store == null ? device.get("store_name") : store.get("store_name"));
        return v;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
