package standin;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static standin.MerchantServer.reply;
import static standin.MerchantServer.empty;
import static standin.MerchantServer.same;

/**
 * The "me" part: the operator's password, account, name and avatar, feedback, bookkeeping sheet,
 * store report, payment methods, guest sources, fee standards and the check-in guide.
 */
public final class MeRoutes {

    /** The statistics page, served at /app; the page calls the store report route for the store's figures. */
    static final String STATISTICS_PAGE = """
            <!DOCTYPE html>
            <!-- A stand-in for the statistics site, which can't be had here: androidGetData('store_id;operator_id')
                 shows that store's figures of this month, from the store report route. -->
            <html><head><meta charset="utf-8"><title>经营统计</title></head>
            <body><table id="figures"></table>
            <script>
            function androidGetData(ids) {
                var id = ids.split(';'), now = new Date(), x = new XMLHttpRequest();
                x.open('POST', '/statistics/statistics/app/store/data');
                x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
                x.onload = function () {
                    var d = JSON.parse(x.responseText).data || {}, rate = (d.storeOccupancyRate || [])[0] || {};
                    var rows = [['本月收入', d.thisMonthIncome], ['本月支出', d.thisMonthSpending],
                        ['本月利润', d.thisMonthProfit], ['房间数', d.allRoomsCount], ['订单数', d.orderCount],
                        ['入住率', rate.percentage]];
                    var table = document.getElementById('figures');
                    table.textContent = '';
                    rows.forEach(function (r) {
                        var row = table.insertRow();
                        row.insertCell().textContent = r[0];
                        row.insertCell().textContent = r[1] === undefined ? '-' : r[1];
                    });
                };
                x.send('store_id=' + encodeURIComponent(id[0]) + '&operator_id=' + encodeURIComponent(id[1])
                        + '&today=' + now.getFullYear() + '-' + ('0' + (now.getMonth() + 1)).slice(-2));
            }
            </script></body></html>
            """;

    private MeRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("POST", "/newAccount/register/setOperatorPass", r -> {
            synchronized (s) {
                Map<String, Object> op = s.find("operator", "operator_id", r.field("operator_id"));
                String password = r.field("password");
                if (op == null || password == null || password.isEmpty()) {
                    return reply(-1, "设置失败", null);
                }
                op.put("password", password);
                return reply(0, "设置成功", null);
            }
        });

        // The code must be one sent for 忘记密码 (smsCode id 2) to this phone.
        s.route("POST", "/newAccount/register/forgetPassword", r -> {
            String phone = r.field("username");
            synchronized (s) {
                Map<String, Object> sms = s.find("sms", "phone", phone);
                if (sms == null || !"2".equals(String.valueOf(sms.get("type")))
                        || !String.valueOf(sms.get("code")).equals(r.field("code"))) {
                    return reply(-1, "验证码错误", null);
                }
                Map<String, Object> op = s.find("operator", "username", phone);
                String password = r.field("password");
                if (op == null || password == null || password.isEmpty()) {
                    return reply(-1, "账号不存在", null);
                }
                s.table("sms").remove(sms);
                op.put("password", password);
                return reply(0, "修改成功", null);
            }
        });

        s.route("POST", "/newAccount/register/logOut", r -> {
            synchronized (s) {
                Map<String, Object> op = s.find("operator", "operator_id", r.field("operator_id"));
                if (op == null) {
                    return reply(-1, "用户不存在", null);
                }
                s.table("operator").remove(op);
                return reply(0, "注销成功", null);
            }
        });

        // Either name or head_img (a Base64 image, kept and served at /account/<file>).
        s.route("POST", "/newAccount/register/updateNameAndPhoto", r -> {
            synchronized (s) {
                Map<String, Object> op = s.find("operator", "operator_id", r.field("operator_id"));
                if (op == null) {
                    return reply(-1, "用户不存在", null);
                }
                String image = r.field("head_img");
                if (image != null && !image.isEmpty()) {
                    byte[] bytes;
                    try {
                        bytes = Base64.getMimeDecoder().decode(image);
                    } catch (IllegalArgumentException e) {
                        return reply(-1, "图片格式错误", null);
                    }
                    String name = op.get("operator_id") + "_" + System.nanoTime() + ".jpg";
                    s.keepUpload("account", name, bytes);
                    op.put("head_img", name);
                }
                String name = r.field("name");
                if (name != null) {
                    op.put("name", name);
                }
                return reply(0, "修改成功", op.get("head_img"));
            }
        });

        s.route("POST", "/message/feedback/insertFeedback/web", r -> {
            String contents = r.field("contents");
            if (empty(r.field("operator_id")) || empty(contents)) {
                return reply(-1, "提交失败", null);
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("operator_id", r.field("operator_id"));
            f.put("contents", contents);
            f.put("create_time", LocalDate.now().toString());
            return reply(0, "提交成功", s.insert("feedback", f).get("id"));
        });

        // Entries (type 1 收入, 0 支出) of the operator, of the store and month when given.
        s.route("POST", "/advertise/rememberA/selectRememberA", r -> {
            String store = r.field("store_id");
            String month = r.field("query_time");
            List<Map<String, Object>> list = new ArrayList<>();
            double income = 0;
            double expenditure = 0;
            synchronized (s) {
                for (Map<String, Object> e : s.table("rememberA")) {
                    if (!same(e.get("operator_id"), r.field("operator_id"))
                            || !empty(store) && !same(e.get("store_id"), store)
                            || !empty(month) && !String.valueOf(e.get("day")).startsWith(month)) {
                        continue;
                    }
                    list.add(e);
                    double money = number(e.get("money"));
                    if (same(e.get("type"), "1")) {
                        income += money;
                    } else if (same(e.get("type"), "0")) {
                        expenditure += money;
                    }
                }
            }
            list.sort((a, b) -> String.valueOf(b.get("day")).compareTo(String.valueOf(a.get("day"))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("income", income);
            data.put("expenditure", expenditure);
            data.put("list", list);
            return reply(0, "成功", data);
        });

        s.route("POST", "/statistics/statistics/app/store/data",
                r -> storeData(s, r.field("operator_id"), r.field("today"), r.field("store_id")));

        s.route("POST", "/statistics/paymentApi/selectPayment", r -> reply(0, "成功", own(s, "payment", r.field("operator_id"))));
        s.route("POST", "/statistics/paymentApi/insertPayment", r -> {
            if (empty(r.field("operator_id")) || empty(r.field("payment"))) {
                return reply(-1, "信息不能为空", null);
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("operator_id", r.field("operator_id"));
            p.put("payment", r.field("payment"));
            p.put("is_enable", 1);
            return reply(0, "添加成功", String.valueOf(s.insert("payment", p).get("id")));
        });
        s.route("POST", "/statistics/paymentApi/updatePayment", r -> {
            synchronized (s) {
                Map<String, Object> p = mine(s, "payment", r.field("id"), r.field("operator_id"));
                if (p == null || !"1".equals(r.field("is_enable")) && !"0".equals(r.field("is_enable"))) {
                    return reply(-1, "修改失败", null);
                }
                p.put("is_enable", Integer.parseInt(r.field("is_enable")));
                return reply(0, "修改成功", null);
            }
        });
        s.route("POST", "/statistics/paymentApi/deletePayment", r -> delete(s, "payment", r));

        s.route("POST", "/statistics/sourceSettingApi/selectSource", r -> reply(0, "成功", own(s, "source", r.field("operator_id"))));
        s.route("POST", "/statistics/sourceSettingApi/insertSource", r -> {
            if (empty(r.field("operator_id")) || empty(r.field("source"))) {
                return reply(-1, "请填写客源内容", null);
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("operator_id", r.field("operator_id"));
            p.put("source", r.field("source"));
            return reply(0, "添加成功", String.valueOf(s.insert("source", p).get("id")));
        });
        s.route("POST", "/statistics/sourceSettingApi/deleteSource", r -> delete(s, "source", r));

        s.route("GET", "/advertise/fees/appFeesIntroductionList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (s) {
                for (Map<String, Object> f : s.table("fees")) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(f.get("id")));
                    row.put("name", f.get("name"));
                    list.add(row);
                }
            }
            return reply(0, "成功", list);
        });
        s.route("GET", "/advertise/fees/appFeesDetails", r -> {
            Map<String, Object> f = s.find("fees", "id", r.field("id"));
            return f == null ? reply(-1, "不存在", null) : reply(0, "成功", f);
        });

        s.route("GET", "/advertise/guide/appCheckInGuide", r -> {
            return reply(0, "成功", s.find("guide", "operator_id", r.field("operator_id")));
        });
        s.route("GET", "/advertise/guide/editAppCheckInGuide", r -> {
            String operator = r.field("operator_id");
            if (empty(operator) || empty(r.field("contents"))) {
                return reply(-1, "编辑失败", null);
            }
            synchronized (s) {
                Map<String, Object> g = s.find("guide", "operator_id", operator);
                if (g == null) {
                    g = new LinkedHashMap<>();
                    g.put("operator_id", operator);
                    s.insert("guide", g);
                }
                g.put("contents", r.field("contents"));
            }
            return reply(0, "编辑成功", null);
        });
    }

    /**
     * The month's report: bookkeeping income and spending, the operator's rooms and orders, stores
     * per city, and each store's occupancy (booked room-nights over room-nights in the month). Given a
     * store_id (the statistics page gives one), it counts that store's records only.
     */
    private static Map<String, Object> storeData(MerchantServer s, String operator, String today, String storeId) {
        YearMonth month;
        try {
            month = YearMonth.parse(today);
        } catch (RuntimeException e) {
            return reply(-1, "日期格式错误", null);
        }
        synchronized (s) {
            double income = 0;
            double spending = 0;
            for (Map<String, Object> e : s.table("rememberA")) {
                if (same(e.get("operator_id"), operator) && String.valueOf(e.get("day")).startsWith(today)
                        && !otherStore(e, storeId)) {
                    double money = number(e.get("money"));
                    income += same(e.get("type"), "1") ? money : 0;
                    spending += same(e.get("type"), "0") ? money : 0;
                }
            }
            List<Map<String, Object>> houses = own(s, "house", operator);
            houses.removeIf(h -> otherStore(h, storeId));
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> o : own(s, "order", operator)) {
                if (nights(o, month) > 0 && !otherStore(o, storeId)) {
                    orders.add(o);
                }
            }
            Map<String, Integer> cities = new LinkedHashMap<>();
            List<Map<String, Object>> rates = new ArrayList<>();
            for (Map<String, Object> store : own(s, "store", operator)) {
                if (otherStore(store, storeId)) {
                    continue;
                }
                cities.merge(String.valueOf(store.get("city")), 1, Integer::sum);
                int rooms = 0;
                for (Map<String, Object> h : houses) {
                    rooms += same(h.get("store_id"), store.get("store_id")) ? 1 : 0;
                }
                long booked = 0;
                for (Map<String, Object> o : orders) {
                    booked += same(o.get("store_id"), store.get("store_id")) && !same(o.get("order_states"), 3) ? nights(o, month) : 0;
                }
                Map<String, Object> rate = new LinkedHashMap<>();
                rate.put("store_name", store.get("store_name"));
                rate.put("percentage", rooms == 0 ? "0%" : Math.round(booked * 100.0 / (rooms * month.lengthOfMonth())) + "%");
                rates.add(rate);
            }
            List<Map<String, Object>> cityCount = new ArrayList<>();
            cities.forEach((city, count) -> {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("city", city);
                c.put("count", count);
                cityCount.add(c);
            });
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("thisMonthIncome", money(income));
            data.put("thisMonthSpending", money(spending));
            data.put("thisMonthProfit", money(income - spending));
            data.put("allRoomsCount", houses.size());
            data.put("orderCount", orders.size());
            data.put("cityStoreCount", cityCount);
            data.put("storeOccupancyRate", rates);
            return reply(0, "成功", data);
        }
    }

    /** Whether the record is of another store than the one asked for (none asked: no record is). */
    private static boolean otherStore(Map<String, Object> row, String storeId) {
        return !empty(storeId) && !same(row.get("store_id"), storeId);
    }

    /** Nights of the order (check_in_date to check_out_date, yyyy-MM-dd...) that fall in the month. */
    private static long nights(Map<String, Object> order, YearMonth month) {
        try {
            LocalDate in = LocalDate.parse(String.valueOf(order.get("check_in_date")).substring(0, 10));
            LocalDate out = LocalDate.parse(String.valueOf(order.get("check_out_date")).substring(0, 10));
            LocalDate from = in.isBefore(month.atDay(1)) ? month.atDay(1) : in;
            LocalDate to = out.isAfter(month.plusMonths(1).atDay(1)) ? month.plusMonths(1).atDay(1) : out;
            return Math.max(0, to.toEpochDay() - from.toEpochDay());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> delete(MerchantServer s, String kind, MerchantServer.Request r) {
        synchronized (s) {
            Map<String, Object> row = mine(s, kind, r.field("id"), r.field("operator_id"));
            if (row == null) {
                return reply(-1, "删除失败", null);
            }
            s.table(kind).remove(row);
            return reply(0, "删除成功", null);
        }
    }

    private static Map<String, Object> mine(MerchantServer s, String kind, String id, String operator) {
        Map<String, Object> row = s.find(kind, "id", id);
        return row != null && same(row.get("operator_id"), operator) ? row : null;
    }

    private static List<Map<String, Object>> own(MerchantServer s, String kind, String operator) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> row : s.table(kind)) {
                if (same(row.get("operator_id"), operator)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static double number(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double d) {
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }
}
