/*
 * Serves the message endpoints from the server's in-memory tables. Listing keeps the records of
 * the operator, and of the store when one is given, sorted newest first by their create_time text.
 * Fetching one by id sets is_read to 1 and returns a copy, while deleting removes the record. The
 * unread counts tally every record whose is_read is not 1.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.MerchantServer.reply;

/**
 * Message routes: customer-service messages (table "kefu_message"), system messages ("system_message"), and the
 * order messages, which are the bookkeeping entries ("rememberA"); their unread counts; reading one marks it read.
 */
public final class MessageRoutes {

    private MessageRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("POST", "/message/message/selectMessage", r -> reply(0, "成功",
                mine(s, "kefu_message", r.field("operator_id"), r.field("store_id"))));
        s.route("POST", "/message/message/selectSystem", r -> reply(0, "成功",
                mine(s, "system_message", r.field("operator_id"), null)));
        s.route("POST", "/message/message/deleteMessage", r -> delete(s, "kefu_message", r.field("id")));
        s.route("POST", "/message/message/deleteSystem", r -> delete(s, "system_message", r.field("id")));
        s.route("POST", "/advertise/rememberA/delRememberA", r -> delete(s, "rememberA", r.field("id")));
        s.route("POST", "/message/message/selectMessageById", r -> found(read(s, "kefu_message", r.field("id"))));
        s.route("POST", "/message/message/selectSystemById", r -> found(read(s, "system_message", r.field("id"))));
        s.route("POST", "/advertise/rememberA/selectRememberAById", r -> {
            Map<String, Object> entry = read(s, "rememberA", r.field("id"));
            Map<String, Object> store = entry == null ? null : s.find("store", "id", entry.get("store_id"));
            if (store != null) {
                entry.put("store_name", store.get("store_name"));
            }
            return found(entry);
        });
        s.route("GET", "/message/message/SystemAllRead", r -> {
            for (Map<String, Object> m : mine(s, "system_message", r.field("operator_id"), null)) {
                m.put("is_read", 1);
            }
            return reply(0, "成功", null);
        });
        s.route("GET", "/message/message/appSocietyUnreadCount", r -> {
            String op = r.field("operator_id");
            String store = r.field("store_id");
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("msgNoReadCount", unread(mine(s, "kefu_message", op, store)));
            counts.put("sysNoReadCount", unread(mine(s, "system_message", op, null)));
            counts.put("remaNoReadCount", unread(mine(s, "rememberA", op, store)));
            return reply(0, "成功", counts);
        });
    }

    /** The records of the operator, and of the store when one is given, newest first. */
    private static List<Map<String, Object>> mine(MerchantServer s, String kind, String operatorId, String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> m : s.table(kind)) {
                if (String.valueOf(m.get("operator_id")).equals(operatorId)
                        && (storeId == null || storeId.isEmpty() || String.valueOf(m.get("store_id")).equals(storeId))) {
                    list.add(m);
                }
            }
        }
        list.sort((a, b) -> String.valueOf(b.get("create_time")).compareTo(String.valueOf(a.get("create_time"))));
        return list;
    }

    private static int unread(List<Map<String, Object>> list) {
        int n = 0;
        for (Map<String, Object> m : list) {
            if (!"1".equals(String.valueOf(m.get("is_read")))) {
                n++;
            }
        }
        return n;
    }

    /** A copy of the message, which is marked read, or null. */
    private static Map<String, Object> read(MerchantServer s, String kind, String id) {
        synchronized (s) {
            Map<String, Object> m = s.find(kind, "id", id);
            if (m == null) {
                return null;
            }
            m.put("is_read", 1);
            return new LinkedHashMap<>(m);
        }
    }

    private static Object found(Map<String, Object> message) {
        return message == null ? reply(-1, "消息不存在", null) : reply(0, "成功", message);
    }

    private static Object delete(MerchantServer s, String kind, String id) {
        synchronized (s) {
            Map<String, Object> m = s.find(kind, "id", id);
            if (m == null) {
                return reply(-1, "消息不存在", null);
            }
            s.table(kind).remove(m);
            return reply(0, "删除成功", null);
        }
    }
}
