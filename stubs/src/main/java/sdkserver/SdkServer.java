// Stand-in for the SDK's server (a sign-in and billing service, not rebuilt): a small in-memory HTTP
// server on the JDK's com.sun.net.httpserver that answers only the calls the SDK makes, with
// {"code":1,"msg":"...","data":...}. It keeps accounts, sessions and what it received; an SMS code is
// printed to its log instead of being sent. Its billing answers unpaid unless setPaid(true) is called.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SdkServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> userNames = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Random random = new Random();
    private volatile boolean paid;
    private volatile long clockOffset;

    /** Port 0 takes a free port. */
    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
    }

    public SdkServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Moves the server's clock by the given milliseconds. */
    public void setClockOffset(long millis) {
        clockOffset = millis;
    }

    /** The forms posted to a path such as "role/submit", oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JSONObject answer;
        try {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
                answer = answer(path, form);
            }
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        String account = form.get("account");
        String phone = form.get("phone");
        switch (path) {
            case "server/time":
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(System.currentTimeMillis() + clockOffset));
                return ok(new JSONObject().put("nowTime", now).put("verifyLoginPhoneStatus", 0));
            case "user/register":
                return register(account, form.get("password"));
            case "user/login":
                if (!passwords.containsKey(account) || !passwords.get(account).equals(form.get("password"))) {
                    return fail("账号或密码错误");
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, userNames.get(account));
                return ok(new JSONObject().put("userName", userNames.get(account)).put("token", token)
                        .put("account", account));
            case "sms/send":
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[SdkServer] SMS code for " + phone + ": " + code);
                return ok(null);
            case "user/phoneRegister":
                return codeMatches(phone, form.get("code")) ? register(phone, form.get("password")) : fail("验证码错误");
            case "user/resetPassword":
                if (!codeMatches(phone, form.get("code"))) {
                    return fail("验证码错误");
                }
                if (!passwords.containsKey(phone)) {
                    return fail("账号不存在");
                }
                passwords.put(phone, form.get("password"));
                return ok(null);
            case "area/list":
                return ok(new JSONArray()
                        .put(area("中国", "China", "86"))
                        .put(area("香港", "Hong Kong", "852"))
                        .put(area("美国", "United States", "1")));
            case "add/data":
                return ok(new JSONObject().put("carousel_name", "绑定手机号即送新手礼包"));
            case "role/submit":
            case "role/upload":
                return ok(null);
            case "pay/order":
                if (!sessions.containsKey(form.get("token"))) {
                    return fail("未登录");
                }
                return ok(new JSONObject().put("orderId", form.get("orderId")).put("paid", paid));
            default:
                return fail("unknown call " + path);
        }
    }

    private JSONObject register(String account, String password) throws JSONException {
        if (account == null || account.isEmpty() || passwords.containsKey(account)) {
            return fail("账号已存在");
        }
        passwords.put(account, password);
        userNames.put(account, "ev" + (10000 + userNames.size()));
        return ok(null);
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    private static JSONObject area(String cname, String ename, String areanum) throws JSONException {
        return new JSONObject().put("cname", cname).put("ename", ename).put("areanum", areanum);
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", "ok").put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", msg);
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            body.write(buffer, 0, read);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
