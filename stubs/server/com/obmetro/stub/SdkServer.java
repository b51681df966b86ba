// Stand-in for the SDK's sign-in and billing server, which is not rebuilt here: a small HTTP
// server on this machine that answers every "ct=...&ac=..." path the SDK's requests use, from
// its own in-memory state (accounts, tokens, phone codes, real-name records, orders, role
// reports). Billing answers unpaid: only code among the tests marks an order paid (markPaid).
// start() points the SDK at it through the ApiRequest.DOMAIN_SETTING setting.
package com.obmetro.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obmetro.sdk.net.ApiRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SdkServer implements HttpHandler {
    /** When false, init is refused. */
    public volatile boolean initOpen = true;
    /** When false, the rebate data is refused. */
    public volatile boolean rebateOpen = true;
    /** When false, the rebate has no download link to share. */
    public volatile boolean rebateShareable = true;
    /** The notice the server has, or null. */
    public volatile String notice;

    /** username -> account fields (uid, username, password, token, type) */
    public final Map<String, Map<String, String>> accounts = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    /** phone -> code sent to it */
    public final Map<String, String> codes = Collections.synchronizedMap(new HashMap<String, String>());
    /** rid -> real-name record (cname, idcard) */
    public final Map<String, Map<String, String>> realNames = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    /** cno -> order (the request's params, cno, price, paid "0"/"1") */
    public final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    /** every role report: its params and "action" */
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** every request: its params and "path" ("ct/ac") */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** productid -> {name, price}; listed in this order as the rebate's exchange items */
    static final String[][] PRODUCTS = {{"p30", "300钻石", "30"}, {"p6", "60钻石", "6"}, {"p68", "680钻石", "68"}};

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    private SdkServer(HttpServer http) {
        this.http = http;
    }

    public static SdkServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        SdkServer server = new SdkServer(http);
        http.createContext("/", server);
        http.start();
        System.setProperty(ApiRequest.DOMAIN_SETTING, server.url());
        return server;
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Sends a login code to the phone: here it is only kept, and returned. */
    public String issueCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        return code;
    }

    /** An account made as registering makes it. */
    public Map<String, String> addAccount(String name, String password) {
        Map<String, String> account = newAccount(name, "1");
        account.put("password", password);
        account.put("token", UUID.randomUUID().toString());
        return account;
    }

    /** For tests only: the order's payment arrived. */
    public void markPaid(String cno) {
        orders.get(cno).put("paid", "1");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String path = params.get("ct") + "/" + params.get("ac");
        params.putAll(parse(read(exchange.getRequestBody())));
        params.put("path", path);
        requests.add(params);
        String answer;
        String type = "application/json; charset=utf-8";
        if (path.equals("info/service") || path.equals("info/page") || path.equals("pay/page")) {
            answer = "<html><body><h1>" + (path.equals("info/service") ? "客服中心" : path) + "</h1></body></html>";
            type = "text/html; charset=utf-8";
        } else {
            try {
                answer = gson.toJson(answer(path, params));
            } catch (Refusal refusal) {
                JsonObject error = new JsonObject();
                error.addProperty("code", refusal.code);
                error.addProperty("msg", refusal.getMessage());
                answer = gson.toJson(error);
            }
        }
        byte[] body = answer.getBytes("utf-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Map<String, Object> answer(String path, Map<String, String> p) throws Refusal {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        switch (path) {
            case "system/init":
                data.put("initstatus", initOpen ? "1" : "0");
                data.put("initstatusmsg", initOpen ? "" : "游戏维护中");
                data.put("h5LoginLink", "");
                data.put("isantiaddiction", "1");
                break;
            case "info/notice":
                data.put("hasnotice", notice != null ? "1" : "0");
                data.put("content", notice);
                break;
            case "info/protocol":
            case "info/policy":
                boolean protocol = path.equals("info/protocol");
                data.put("title", protocol ? "用户协议" : "隐私政策");
                data.put("url", url() + "/?ct=info&ac=page&name=" + (protocol ? "protocol" : "policy"));
                break;
            case "user/register": {
                String name = p.get("username");
                String password = p.get("password");
                if (name == null || name.isEmpty()) {
                    throw new Refusal(101, "请输入账号");
                }
                if (password == null || password.length() < 6) {
                    throw new Refusal(102, "密码至少6位");
                }
                if (accounts.containsKey(name)) {
                    throw new Refusal(103, "账号已存在");
                }
                return login(addAccount(name, password));
            }
            case "user/login": {
                Map<String, String> account = accounts.get(p.get("username"));
                if (account == null || !account.containsKey("password")) {
                    throw new Refusal(104, "账号不存在");
                }
                if (!account.get("password").equals(p.get("password"))) {
                    throw new Refusal(105, "密码错误");
                }
                return login(account);
            }
            case "user/tokenLogin": {
                Map<String, String> account = accounts.get(p.get("username"));
                if (account == null || !account.get("token").equals(p.get("token"))) {
                    throw new Refusal(106, "登录已失效，请重新登录");
                }
                return login(account);
            }
            case "user/freeLogin": {
                String phone = p.get("phone");
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("verify"))) {
                    throw new Refusal(107, "验证码错误");
                }
                codes.remove(phone);
                Map<String, String> account = accounts.get(phone);
                return login(account != null ? account : newAccount(phone, "2"));
            }
            case "user/realName": {
                String idCard = p.get("idcard");
                if (p.get("cname") == null || p.get("cname").isEmpty()) {
                    throw new Refusal(108, "请输入真实姓名");
                }
                if (idCard == null || !idCard.matches("\\d{17}[\\dXx]") || age(idCard) < 0) {
                    throw new Refusal(109, "身份证号格式不正确");
                }
                Map<String, String> record = new HashMap<String, String>();
                record.put("cname", p.get("cname"));
                record.put("idcard", idCard);
                realNames.put(p.get("rid"), record);
                break;
            }
            case "user/realNameState": {
                Map<String, String> record = realNames.get(p.get("rid"));
                int age = record == null ? 0 : age(record.get("idcard"));
                data.put("state", record == null ? 0 : 1);
                data.put("age", age);
                data.put("adult", age >= 18 ? 1 : 0);
                if (record != null) {
                    data.put("cname", record.get("cname"));
                    data.put("idcard", record.get("idcard").substring(0, 6) + "********" + record.get("idcard").substring(14));
                }
                break;
            }
            case "role/create":
            case "role/login":
            case "role/levelUp":
                if (p.get("roleid") == null || p.get("roleid").isEmpty()) {
                    throw new Refusal(110, "缺少角色id");
                }
                Map<String, String> role = new HashMap<String, String>(p);
                role.put("action", p.get("ac"));
                roles.add(role);
                break;
            case "pay/order": {
                String[] product = product(p.get("productid"));
                String cno = "C" + System.currentTimeMillis() + random.nextInt(1000);
                Map<String, String> order = new HashMap<String, String>(p);
                order.put("cno", cno);
                order.put("price", product[2]);
                order.put("paid", "0");
                orders.put(cno, order);
                data.put("paytype", p.get("paytype"));
                data.put("cno", cno);
                data.put("price", product[2]);
                data.put("url", url() + "/?ct=pay&ac=page&cno=" + cno);
                break;
            }
            case "pay/status": {
                Map<String, String> order = orders.get(p.get("cno"));
                if (order == null) {
                    throw new Refusal(112, "订单不存在");
                }
                data.put("status", Integer.parseInt(order.get("paid")));
                break;
            }
            case "pay/product": {
                String[] product = product(p.get("productid"));
                data.put("productid", product[0]);
                data.put("productname", product[1]);
                data.put("price", product[2]);
                data.put("param", url() + "/?ct=pay&ac=page&product=" + product[0]);
                break;
            }
            case "rebate/init": {
                if (!rebateOpen) {
                    throw new Refusal(113, "红包服务维护中");
                }
                List<Map<String, String>> types = new ArrayList<Map<String, String>>();
                for (String name : new String[]{"充值返利", "登录奖励"}) {
                    types.add(Collections.singletonMap("name", name));
                }
                List<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (String[] product : PRODUCTS) {
                    Map<String, String> item = new LinkedHashMap<String, String>();
                    item.put("productid", product[0]);
                    item.put("productname", product[1]);
                    item.put("price", product[2]);
                    items.add(item);
                }
                data.put("content", "充值即返红包，可兑换游戏道具");
                data.put("money", "0");
                data.put("rebateType", gson.toJson(types));
                data.put("rebateExchange", gson.toJson(items));
                data.put("download", rebateShareable ? url() + "/?ct=info&ac=page&name=download" : "");
                data.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                break;
            }
            default:
                throw new Refusal(404, "未知请求 " + path);
        }
        return ok(data);
    }

    private Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    private Map<String, String> newAccount(String name, String type) {
        Map<String, String> account = new HashMap<String, String>();
        account.put("uid", String.valueOf(10000 + accounts.size()));
        account.put("username", name);
        account.put("type", type);
        accounts.put(name, account);
        return account;
    }

    /** A login issues a new token: the account's earlier token no longer logs in. */
    private Map<String, Object> login(Map<String, String> account) {
        account.put("token", UUID.randomUUID().toString());
        String uid = account.get("uid");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> record = realNames.get(uid);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("uid", uid);
        data.put("time", time);
        data.put("vsign", md5(uid + time + "stub-secret"));
        data.put("age", record == null ? 0 : age(record.get("idcard")));
        data.put("username", account.get("username"));
        data.put("token", account.get("token"));
        data.put("type", Integer.parseInt(account.get("type")));
        return ok(data);
    }

    private String[] product(String id) throws Refusal {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(id)) {
                return product;
            }
        }
        throw new Refusal(111, "商品不存在");
    }

    /** Age in whole years from the birth date in an 18-digit id card; -1 when it is no date. */
    static int age(String idCard) {
        try {
            LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "utf-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("utf-8");
    }

    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
