package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.same;

/**
 * Guest and member routes of the stand-in server: customers of each kind (single guests flagged member, whitelist
 * or blacklist; teams; enterprises), member levels and SMS records.
 * Tables: "customer" {user_id, operator_id, store_id, net_house_id, user_name, phone, identification_number,
 * is_member, is_whitelist, is_blacklist, member_role_id, source, remark, consumption_amount, create_time},
 * "team" {team_id, ..., leader_name, phone, id_card, team_name, team_members, source}, "enterprise"
 * {enterprise_id, ..., name, phone, enterprise_number, enterprise_name, type, source, consumption_amount,
 * card_number, create_user}, "member_role" {id, operator_id, store_id, level, start_cumulative_consumption,
 * end_cumulative_consumption}, "sms_record" {operator_id, phone, content, create_time}; it reads "store" and
 * "house" for their names.
 */
public final class UserRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] USER_FIELDS = {"operator_id", "store_id", "net_house_id", "user_name", "phone",
            "identification_number", "is_member", "is_whitelist", "is_blacklist", "member_role_id", "source", "remark",
            "create_time"};
    private static final String[] TEAM_FIELDS = {"operator_id", "store_id", "net_house_id", "leader_name", "phone",
            "id_card", "team_name", "team_members", "source"};
    private static final String[] ENTERPRISE_FIELDS = {"operator_id", "store_id", "net_house_id", "name", "phone",
            "enterprise_number", "enterprise_name", "type", "source", "consumption_amount", "card_number",
            "create_user"};
    private static final String[] INT_FIELDS = {"is_member", "is_whitelist", "is_blacklist", "member_role_id",
            "team_members", "consumption_amount"};

    private UserRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("GET", "/user/userApi/queryAllUserList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> u : mine(s, "customer", r, "user_name", "phone")) {
                    Map<String, Object> row = view(s, u);
                    row.put("user_type", 0);
                    out.add(row);
                }
                for (Map<String, Object> t : mine(s, "team", r, "leader_name", "team_name", "phone")) {
                    Map<String, Object> row = view(s, t);
                    row.put("user_type", 1);
                    out.add(row);
                }
                for (Map<String, Object> e : mine(s, "enterprise", r, "enterprise_name", "name", "phone")) {
                    Map<String, Object> row = view(s, e);
                    row.put("user_type", 2);
                    row.put("id_card", e.get("card_number"));
                    out.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", out.size());
            data.put("list", out);
            return reply(0, "成功", data);
        });

        s.route("GET", "/user/userApi/queryUserList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> u : mine(s, "customer", r, "user_name", "phone")) {
                    if (flag(u, r, "is_member") && flag(u, r, "is_whitelist") && flag(u, r, "is_blacklist")) {
                        out.add(view(s, u));
                    }
                }
            }
            return reply(0, "成功", page(out, r));
        });

        s.route("GET", "/user/userApi/queryUserByUserId", r -> {
            synchronized (s) {
                Map<String, Object> u = s.find("customer", "user_id", r.field("user_id"));
                return u == null ? reply(-1, "用户不存在", null) : reply(0, "成功", view(s, u));
            }
        });

        s.route("POST", "/user/userApi/addUser", r -> add(s, r, "customer", "user_id", "u", USER_FIELDS,
                "user_name", "phone"));
        s.route("POST", "/user/userApi/editUser", r -> edit(s, r, "customer", "user_id", USER_FIELDS));
        s.route("GET", "/user/userApi/deleteUser", r -> delete(s, "customer", "user_id", ids(r.field("user_id"))));
        s.route("POST", "/user/userApi/deleteUserList", r -> delete(s, "customer", "user_id", ids(r.json())));
        s.route("POST", "/user/userApi/deleteAllUserList", r -> {
            int removed = 0;
            for (JsonElement item : r.json().getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                int type = o.get("user_type").getAsInt();
                String kind = type == 0 ? "customer" : type == 1 ? "team" : "enterprise";
                String key = type == 0 ? "user_id" : type == 1 ? "team_id" : "enterprise_id";
                removed += removeAll(s, kind, key, Arrays.asList(text(o.get(key))));
            }
            return removed > 0 ? reply(0, "删除成功", null) : reply(-1, "没有可删除的用户", null);
        });

        s.route("GET", "/user/teamUserApi/queryTeamUserList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> t : mine(s, "team", r, "leader_name", "team_name", "phone")) {
                    if (r.field("team_id") == null || r.field("team_id").equals(t.get("team_id"))) {
                        out.add(view(s, t));
                    }
                }
            }
            return reply(0, "成功", page(out, r));
        });
        s.route("POST", "/user/teamUserApi/addTeamUser", r -> add(s, r, "team", "team_id", "t", TEAM_FIELDS,
                "leader_name", "phone", "team_name"));
        s.route("POST", "/user/teamUserApi/editTeamUser", r -> edit(s, r, "team", "team_id", TEAM_FIELDS));
        s.route("GET", "/user/teamUserApi/deleteTeamUser", r -> delete(s, "team", "team_id", ids(r.field("team_ids"))));
        s.route("POST", "/user/teamUserApi/deleteTeamUser/v2", r -> delete(s, "team", "team_id", ids(r.json())));

        s.route("GET", "/user/enterpriseUserApi/queryEnterpriseUserList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> e : mine(s, "enterprise", r, "enterprise_name", "name", "phone")) {
                    String id = r.field("enterprise_id");
                    if (id == null || id.equals(e.get("enterprise_id"))) {
                        out.add(view(s, e));
                    }
                }
            }
            return reply(0, "成功", page(out, r));
        });
        s.route("POST", "/user/enterpriseUserApi/addEnterpriseUser", r -> add(s, r, "enterprise", "enterprise_id", "e",
                ENTERPRISE_FIELDS, "enterprise_name", "name", "phone"));
        s.route("POST", "/user/enterpriseUserApi/editEnterpriseUser", r -> edit(s, r, "enterprise", "enterprise_id",
                ENTERPRISE_FIELDS));
        s.route("GET", "/user/enterpriseUserApi/deleteEnterpriseUser", r -> delete(s, "enterprise", "enterprise_id",
                ids(r.field("enterprise_ids"))));
        s.route("POST", "/user/enterpriseUserApi/deleteEnterpriseUser/v2", r -> delete(s, "enterprise",
                "enterprise_id", ids(r.json())));

        s.route("GET", "/user/MemberRoleApi/queryMemberRoleList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> m : s.table("member_role")) {
                    if (same(m.get("operator_id"), r.field("operator_id")) && sameStore(m, r.field("store_id"))) {
                        out.add(m);
                    }
                }
            }
            return reply(0, "成功", out);
        });
        s.route("POST", "/user/MemberRoleApi/addMemberRole", r -> {
            List<Map<String, Object>> levels = levels(r);
            if (levels == null) {
                return reply(-1, "请填写会员等级信息", null);
            }
            synchronized (s) {
                for (Map<String, Object> level : levels) {
                    level.remove("id");
                    s.insert("member_role", level);
                }
            }
            return reply(0, "添加成功", null);
        });
        s.route("POST", "/user/MemberRoleApi/editMemberRole", r -> {
            List<Map<String, Object>> levels = levels(r);
            if (levels == null) {
                return reply(-1, "请完善等级信息", null);
            }
            synchronized (s) {
                for (Map<String, Object> level : levels) {
                    Map<String, Object> old = s.find("member_role", "id", level.get("id"));
                    if (old == null) {
                        return reply(-1, "会员等级不存在", null);
                    }
                    for (String key : new String[]{"level", "start_cumulative_consumption", "end_cumulative_consumption"}) {
                        old.put(key, level.get(key));
                    }
                }
            }
            return reply(0, "修改成功", null);
        });
        s.route("POST", "/user/MemberRoleApi/deleteMemberRoleById", r -> delete(s, "member_role", "id",
                ids(r.field("ids"))));

        s.route("GET", "/user/smsApi/querySmsRecordList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> m : s.table("sms_record")) {
                    if (same(m.get("operator_id"), r.field("operator_id"))) {
                        out.add(m);
                    }
                }
            }
            // The app reads this reply as {code, msg, data: String}, so the page goes as JSON text.
            return reply(0, "成功", MerchantServer.GSON.toJson(page(out, r)));
        });
    }

    /** The operator's records of one kind in the asked store (all stores when none), matching the search text. */
    private static List<Map<String, Object>> mine(MerchantServer s, String kind, MerchantServer.Request r,
                                                  String... searched) {
        String condition = r.field("condition") == null ? "" : r.field("condition").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : s.table(kind)) {
            if (!same(rec.get("operator_id"), r.field("operator_id")) || !sameStore(rec, r.field("store_id"))) {
                continue;
            }
            boolean hit = condition.isEmpty();
            for (String field : searched) {
                Object value = rec.get(field);
                hit |= value != null && String.valueOf(value).contains(condition);
            }
            if (hit) {
                out.add(rec);
            }
        }
        return out;
    }

    /** A record with the names of its store, house and member level. */
    private static Map<String, Object> view(MerchantServer s, Map<String, Object> rec) {
        Map<String, Object> row = new LinkedHashMap<>(rec);
        Map<String, Object> store = s.find("store", "store_id", rec.get("store_id"));
        Map<String, Object> house = s.find("house", "net_house_id", rec.get("net_house_id"));
        Map<String, Object> level = s.find("member_role", "id", rec.get("member_role_id"));
        row.put("store_name", store == null ? null : store.get("store_name"));
        row.put("net_house_name", house == null ? null : house.get("net_house_name"));
        row.put("level", level == null ? null : level.get("level"));
        return row;
    }

    private static Object add(MerchantServer s, MerchantServer.Request r, String kind, String key, String prefix,
                              String[] fields, String... required) {
        for (String field : required) {
            if (empty(r.field(field))) {
                return reply(-1, "参数不完整", null);
            }
        }
        Map<String, Object> rec = new LinkedHashMap<>();
        copy(r, rec, fields);
        rec.putIfAbsent("consumption_amount", 0);
        rec.putIfAbsent("create_time", LocalDateTime.now().format(TIME));
        synchronized (s) {
            s.insert(kind, rec);
            rec.put(key, prefix + rec.get("id"));
        }
        return reply(0, "添加成功", null);
    }

    private static Object edit(MerchantServer s, MerchantServer.Request r, String kind, String key, String[] fields) {
        synchronized (s) {
            Map<String, Object> rec = s.find(kind, key, r.field(key));
            if (rec == null) {
                return reply(-1, "用户不存在", null);
            }
            copy(r, rec, fields);
        }
        return reply(0, "修改成功", null);
    }

    private static Object delete(MerchantServer s, String kind, String key, List<String> ids) {
        if (ids.isEmpty()) {
            return reply(-1, "请选择删除用户", null);
        }
        return removeAll(s, kind, key, ids) > 0 ? reply(0, "删除成功", null) : reply(-1, "记录不存在", null);
    }

    private static int removeAll(MerchantServer s, String kind, String key, List<String> ids) {
        synchronized (s) {
            int before = s.table(kind).size();
            s.table(kind).removeIf(rec -> ids.contains(String.valueOf(rec.get(key))));
            return before - s.table(kind).size();
        }
    }

    /** Comma-separated ids from a query or form field. */
    private static List<String> ids(String text) {
        List<String> out = new ArrayList<>();
        if (text != null) {
            for (String id : text.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    /** Ids from a JSON array body, strings or numbers alike. */
    private static List<String> ids(JsonElement body) {
        List<String> out = new ArrayList<>();
        for (JsonElement id : body.getAsJsonArray()) {
            out.add(text(id));
        }
        return out;
    }

    /** The JSON array of levels, or null when a row lacks its name or amounts. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> levels(MerchantServer.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<Object>) MerchantServer.plain(r.json())) {
            Map<String, Object> level = (Map<String, Object>) o;
            Predicate<String> missing = k -> level.get(k) == null || String.valueOf(level.get(k)).trim().isEmpty();
            if (missing.test("level") || missing.test("start_cumulative_consumption")
                    || missing.test("end_cumulative_consumption")) {
                return null;
            }
            for (String k : new String[]{"start_cumulative_consumption", "end_cumulative_consumption"}) {
                level.put(k, number(String.valueOf(level.get(k))));
            }
            out.add(level);
        }
        return out;
    }

    private static void copy(MerchantServer.Request r, Map<String, Object> rec, String[] fields) {
        for (String field : fields) {
            String value = r.field(field);
            if (value != null) {
                rec.put(field, Arrays.asList(INT_FIELDS).contains(field) ? (Object) number(value) : value);
            }
        }
    }

    /** A flag the query names must equal the record's; an unnamed flag matches any. */
    private static boolean flag(Map<String, Object> rec, MerchantServer.Request r, String name) {
        return r.field(name) == null || same(rec.get(name), r.field(name));
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, MerchantServer.Request r) {
        int num = Math.max(1, number(r.field("pageNum"), 1));
        int size = Math.max(1, number(r.field("pageSize"), 10));
        int from = Math.min(all.size(), (num - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", num);
        page.put("pageSize", size);
        page.put("total", all.size());
        page.put("pages", (all.size() + size - 1) / size);
        page.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        page.put("hasNextPage", from + size < all.size());
        return page;
    }

    private static boolean sameStore(Map<String, Object> rec, String storeId) {
        return empty(storeId) || same(rec.get("store_id"), storeId);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int number(String s) {
        return number(s, 0);
    }

    private static int number(String s, int otherwise) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
