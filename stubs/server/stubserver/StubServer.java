// Stand-in for the app's server (not served here): the JDK's HTTP server answering its JSON protocol from data kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Started in-process on 127.0.0.1 and a free port. Every request is a POST of
 * {"head":{target,method,token,...},"body":{...}} to PATH; the reply is {"returncode","msg","data"}.
 * A call is one handler registered under "target/method" (see the *Calls classes).
 */
public class StubServer {
    /** The path of the app's one endpoint, as in the address Urls names. */
    public static final String PATH = "/app-server-api-1.0/api/server/services";
    /** The system property Urls reads the server address from. */
    public static final String URL_PROPERTY = "doctor.server.url";

    public static final String OK = "10000";
    public static final String TOKEN_EXPIRED = "30001";
    /** A rule of the request is broken (wrong captcha, malformed phone, ...): msg tells which. */
    public static final String REFUSED = "40001";
    public static final String UNKNOWN_CALL = "40004";

    /** One call of the protocol. Returns the reply's data (a Map, a bean or null for {}). */
    public interface Call {
        Object answer(Req q);
    }

    /** A request as the handler sees it; user is the doctor or operator its token belongs to. */
    public static class Req {
        public JsonObject head;
        public JsonObject body;
        public Map<String, Object> user;

        /** A body value as a string, "" when absent. */
        public String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public JsonArray array(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        public String userId() {
            return (String) user.get("id");
        }

        /** The page that pageNo (from 1) and pageSize ask for; the whole list when they are absent. */
        public <T> List<T> page(List<T> all) {
            if (s("pageNo").isEmpty() || s("pageSize").isEmpty()) {
                return all;
            }
            int size = Integer.parseInt(s("pageSize"));
            int from = Math.min(all.size(), (Integer.parseInt(s("pageNo")) - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    /** Thrown by a handler to answer with another code than OK. */
    public static class Refused extends RuntimeException {
        final String code;

        public Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public Refused(String msg) {
            this(REFUSED, msg);
        }
    }

    private static final Map<String, Call> calls = new HashMap<>();
    private static final Map<String, Boolean> needsUser = new HashMap<>();
    private static HttpServer server;
    static String url;
    static Data data;

    /** Registers a call; with userCall an unknown or missing token is answered 30001 "token失效". */
    static void on(String targetMethod, boolean userCall, Call call) {
        calls.put(targetMethod, call);
        needsUser.put(targetMethod, userCall);
    }

    /**
     * Starts the server once per process (seeded from data.json) and points the app at it:
     * returns the address and sets the system property doctor.server.url to it.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                data = Data.load();
                SessionCalls.register();
                MineCalls.register();
                AuthCalls.register();
                TeamCalls.register();
                TaskCalls.register();
                OssCalls.register();
                ConsultationCalls.register();
                LaunchCalls.register();
                GroupCalls.register();
                ForumCalls.register();
                OperatorCalls.register();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", StubServer::handle);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            url = "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
        }
        System.setProperty(URL_PROPERTY, url);
        OssCalls.proxy(server.getAddress().getPort());
        return url;
    }

    /** Puts the data back as data.json has it (a clean install's server). */
    public static synchronized void reset() {
        data = Data.load();
    }

    /** A table of the stored data, e.g. to add a newer row to "versions". */
    public static synchronized List<Map<String, Object>> table(String name) {
        return data.table(name);
    }

    // The Aliyun OSS SDK's uploads (PUT /key on the endpoint getDOssSign names, proxied here) and
    // the GET of what was put go to OssCalls.
    private static void handle(HttpExchange ex) throws IOException {
        byte[] in = read(ex.getRequestBody());
        if (OssCalls.handle(ex, in)) {
            return;
        }
        if (!"POST".equals(ex.getRequestMethod()) || !PATH.equals(ex.getRequestURI().getPath())) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Map<String, Object> reply;
        synchronized (StubServer.class) {
            reply = answer(new String(in, StandardCharsets.UTF_8));
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, Object> answer(String json) {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            Req q = new Req();
            q.head = root.getAsJsonObject("head");
            q.body = root.has("body") ? root.getAsJsonObject("body") : new JsonObject();
            String key = str(q.head, "target") + "/" + str(q.head, "method");
            Call call = calls.get(key);
            if (call == null) {
                throw new Refused(UNKNOWN_CALL, "未知接口 " + key);
            }
            q.user = data.userByToken(str(q.head, "token"));
            if (q.user == null && needsUser.get(key)) {
                throw new Refused(TOKEN_EXPIRED, "token失效");
            }
            Object result = call.answer(q);
            reply.put("returncode", OK);
            reply.put("msg", "成功");
            reply.put("data", result == null ? new LinkedHashMap<>() : result);
        } catch (Refused r) {
            reply.put("returncode", r.code);
            reply.put("msg", r.getMessage());
            reply.put("data", new LinkedHashMap<>());
        } catch (RuntimeException e) {
            reply.put("returncode", REFUSED);
            reply.put("msg", "请求有误: " + e);
            reply.put("data", new LinkedHashMap<>());
        }
        return reply;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
