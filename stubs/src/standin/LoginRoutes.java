package standin;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static standin.MerchantServer.reply;

/** Login and account routes: SMS code, SMS login, password login, agreements, operator summary. */
public final class LoginRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private LoginRoutes() {
    }

    public static void register(MerchantServer s) {
        s.route("POST", "/newAccount/register/smsCode", r -> {
            String phone = r.field("phone");
            if (phone == null || phone.isEmpty()) {
                return reply(-1, "手机号不能为空", null);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("phone", phone);
            sms.put("code", code);
            sms.put("type", r.field("id"));
            synchronized (s) {
                s.table("sms").removeIf(old -> phone.equals(old.get("phone")));
                s.insert("sms", sms);
            }
            // The code is only printed to standard output here, so no SMS reaches the phone,
            // unlike the real service, which texts the code to the number given.
            System.out.println("[stand-in] SMS code for " + phone + ": " + code);
            return reply(0, "发送成功", null);
        });

        s.route("POST", "/newAccount/register/smsLogin", r -> {
            String phone = r.field("username");
            synchronized (s) {
                Map<String, Object> sms = s.find("sms", "phone", phone);
                if (sms == null || !String.valueOf(sms.get("code")).equals(r.field("code"))) {
                    return reply(-1, "验证码错误", null);
                }
                s.table("sms").remove(sms);
                Map<String, Object> op = s.find("operator", "username", phone);
                if (op == null) {
                    // SMS type 1 is 注册 (register): the first SMS login creates the operator.
                    op = new LinkedHashMap<>();
                    op.put("operator_id", UUID.randomUUID().toString().replace("-", ""));
                    op.put("username", phone);
                    op.put("phone", phone);
                    op.put("password", null);
                    op.put("name", "");
                    op.put("head_img", "");
                    op.put("create_time", LocalDateTime.now().format(TIME));
                    op.put("user_type", 1);
                    s.insert("operator", op);
                }
                return reply(0, "登录成功", op.get("operator_id"));
            }
        });

        s.route("POST", "/newAccount/register/login", r -> {
            Map<String, Object> op = s.find("operator", "username", r.field("username"));
            if (op == null) {
                return reply(-106, "账号不存在", null);
            }
            Object password = op.get("password");
            if (password == null || !String.valueOf(password).equals(r.field("password"))) {
                return reply(-107, "密码错误", null);
            }
            return reply(0, "登录成功", op.get("operator_id"));
        });

        s.route("POST", "/newAccount/app/getAgreement", r -> {
            Map<String, Object> a = s.find("agreement", "id", r.field("id"));
            if (a == null) {
                return reply(-1, "协议不存在", null);
            }
            return reply(0, "成功", s.url() + "agreement/" + a.get("id"));
        });

        s.route("POST", "/newAccount/register/getOperatorLoginSimple", r -> {
            Map<String, Object> op = s.find("operator", "operator_id", r.field("operator_id"));
            if (op == null) {
                return reply(-1, "用户不存在", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"name", "username", "create_time", "user_type", "head_img"}) {
                data.put(key, op.get(key));
            }
            return reply(0, "成功", data);
        });
    }
}
