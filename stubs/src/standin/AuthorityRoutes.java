package standin;

import com.google.gson.JsonElement;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.same;

/**
 * Sub-accounts and their grants. A sub-account is an "operator" record with `create_by` = its owner, `user_type` 3
 * (管理员) or 4 (其他), and its granted menus (`mids`, menu sort numbers as text) and stores (`storeIds`); it logs in
 * like any operator, and MerchantServer answers it with its owner's records of those stores. The menu catalog is the
 * "menu" table (`name`, `sort_no`): an operator with `mids` has just those.
 */
public final class AuthorityRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private AuthorityRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("GET", "/newAccount/register/OperatorLoginZiList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> op : s.table("operator")) {
                    if (same(op.get("create_by"), r.field("operator_id"))
                            && (r.field("user_type") == null || same(op.get("user_type"), r.field("user_type")))) {
                        list.add(op);
                    }
                }
            }
            return reply(0, "成功", list);
        });

        s.route("POST", "/newAccount/menu/queryMenuByOperator_id", r -> reply(0, "成功", menus(s, r.field("operator_id"))));

        s.route("POST", "/newAccount/register/insertOperatorLoginZi", r -> {
            synchronized (s) {
                if (s.find("operator", "username", r.field("username")) != null) {
                    return reply(-109, "该账号已存在", null);
                }
                Map<String, Object> op = new LinkedHashMap<>();
                op.put("operator_id", UUID.randomUUID().toString().replace("-", ""));
                op.put("create_by", r.field("operator_id"));
                op.put("name", r.field("name"));
                op.put("username", r.field("username"));
                op.put("phone", r.field("username"));
                op.put("password", r.field("password"));
                op.put("user_type", Integer.valueOf(r.field("user_type")));
                op.put("privileged_time", r.field("privileged_time"));
                op.put("head_img", "");
                op.put("create_time", LocalDateTime.now().format(TIME));
                op.put("mids", split(r.field("ids")));
                op.put("storeIds", split(r.field("storeIds")));
                s.insert("operator", op);
                return reply(0, "添加成功", null);
            }
        });

        s.route("POST", "/newAccount/register/deleteOperatorLoginZi", r -> {
            synchronized (s) {
                for (JsonElement id : r.json().getAsJsonArray()) {
                    Map<String, Object> op = s.find("operator", "operator_id", id.getAsString());
                    if (op == null || op.get("create_by") == null) {
                        return reply(-1, "账号不存在", null);
                    }
                    s.table("operator").remove(op);
                }
                return reply(0, "删除成功", null);
            }
        });

        s.route("POST", "/newAccount/menu/updateOperatorMenuListV2", r -> grant(s, r, "mids"));
        s.route("POST", "/newAccount/storeApi/updateStoreMenuList", r -> grant(s, r, "storeIds"));
    }

    /** The menus the operator has: those of its `mids` when it has them, else all, in sort order. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> menus(MerchantServer s, String operatorId) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (s) {
            Map<String, Object> op = s.find("operator", "operator_id", operatorId);
            List<Object> mids = op == null ? null : (List<Object>) op.get("mids");
            for (Map<String, Object> menu : s.table("menu")) {
                if (mids == null || mids.stream().anyMatch(m -> same(m, menu.get("sort_no")))) {
                    list.add(menu);
                }
            }
        }
        list.sort((a, b) -> Integer.compare(((Number) a.get("sort_no")).intValue(), ((Number) b.get("sort_no")).intValue()));
        return list;
    }

    /** Sets one list field (e.g. `mids`) of each sub-account named in a JSON array [{operator_id, field: [...]}]. */
    @SuppressWarnings("unchecked")
    private static Object grant(MerchantServer s, MerchantServer.Request r, String field) {
        synchronized (s) {
            for (JsonElement e : r.json().getAsJsonArray()) {
                Map<String, Object> entry = (Map<String, Object>) MerchantServer.plain(e);
                Map<String, Object> op = s.find("operator", "operator_id", entry.get("operator_id"));
                if (op == null) {
                    return reply(-1, "账号不存在", null);
                }
                List<String> values = new ArrayList<>();
                for (Object v : (List<Object>) entry.getOrDefault(field, new ArrayList<>())) {
                    values.add(String.valueOf(v));
                }
                op.put(field, values);
            }
            return reply(0, "修改成功", null);
        }
    }

    private static List<String> split(String csv) {
        return csv == null || csv.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(csv.split(",")));
    }
}
