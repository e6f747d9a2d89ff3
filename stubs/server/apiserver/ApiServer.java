// Stand-in for the app's API server (see the class comment below): JDK only, in memory.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's API server (the base address in utils.ContentString): every path of
 * ContentString, in memory, JDK only. Run: java stubs/server/apiserver/ApiServer.java [port]
 * (0 = any free port) from the project root; it listens on 127.0.0.1 and prints its base URL.
 * Answers {"retcode","retmsg","rettoken","retdata"}: 1 = success, -3 = missing or stale token,
 * 1001 bad parameters, 1002 phone already registered, 1003 wrong SMS code, 1004 unknown user,
 * 1005 wrong password, 1006 no such item or file, 1007 like already set / not set.
 * Label lists come from src/main/assets (pid "2" = peripherylabel.json, else dynamiclabel.json),
 * carousel entries from stubs/server/apiserver/get_img.json, both read relative to the working dir;
 * its "/img/NAME" pictures are served from the app's placeholder art in src/main/res/mipmap-mdpi.
 */
public class ApiServer {

    static final String ASSETS = "src/main/assets/";
    static final String GET_IMG = "stubs/server/apiserver/get_img.json";

    static class User {
        String id, phone, password, nickname = "", sex = "0", faceId = "";
    }

    static class StoredFile {
        byte[] data;
        String type;
    }

    static class Item {
        String id, createDate;
        User user;
        Map<String, String> f = new HashMap<>();
        Set<String> likes = new LinkedHashSet<>();
        int looks;
        List<Map<String, Object>> comments = new ArrayList<>();
    }

    /** Pre-formed JSON, written as is. */
    static class Raw {
        final String json;

        Raw(String json) {
            this.json = json;
        }
    }

    private final HttpServer http;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();        // phone -> SMS code
    private final Map<String, User> users = new LinkedHashMap<>();     // phone -> user
    private final Map<String, User> tokens = new HashMap<>();          // token -> user
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private int nextUser = 1, nextFile = 1, nextItem = 1, nextComment = 1;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer listening on " + server.baseUrl());
    }

    public String baseUrl() {
        return base;
    }

    /** The SMS code last issued to this phone and not yet used, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Feedback texts received, oldest first. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public void stop() {
        http.stop(0);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/img/")) {
                // carousel pictures: the app's own placeholder art
                out = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi", path.substring(5)));
                type = "image/png";
            } else if (path.startsWith("/file/")) {
                StoredFile f;
                synchronized (this) {
                    f = files.get(path.substring(6));
                }
                if (f == null) {
                    status = 404;
                    out = env(1006, "文件不存在", "", null).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = f.data;
                    type = f.type;
                }
            } else {
                Map<String, Object> p = new HashMap<>();
                form(p, ex.getRequestURI().getRawQuery());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.startsWith("multipart/form-data")) {
                    multipart(p, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
                } else {
                    form(p, new String(body, StandardCharsets.UTF_8));
                }
                String answer;
                synchronized (this) {
                    answer = route(path, p);
                }
                if (answer == null) {
                    status = 404;
                    answer = env(404, "接口不存在", "", null);
                }
                out = answer.getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = env(500, "服务器错误", "", null).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void form(Map<String, Object> p, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go in as Strings, file parts as StoredFile. */
    private static void multipart(Map<String, Object> p, byte[] b, String boundary) {
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, Arrays.copyOfRange(next, 2, next.length), 0);
        while (pos >= 0) {
            int start = pos + next.length - 2;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(b, next, headEnd + 4);
            if (headEnd < 0 || end < 0) {
                break;
            }
            String head = new String(b, start + 2, headEnd - start - 2, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, end);
            String name = find(head, "[;\\s]name=\"([^\"]*)\"");
            String filename = find(head, "filename=\"([^\"]*)\"");
            if (filename == null) {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                StoredFile f = new StoredFile();
                f.data = data;
                f.type = find(head, "(?i)content-type:\\s*([^\\r\\n]+)");
                if (f.type == null || f.type.startsWith("application/octet-stream")) {
                    String guess = URLConnection.guessContentTypeFromName(filename);
                    f.type = guess != null ? guess : "application/octet-stream";
                }
                p.put(name, f);
            }
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    // ---- endpoints (paths exactly as ContentString writes them) ----

    private String route(String path, Map<String, Object> p) {
        String token = str(p, "reqtoken");
        User me = tokens.get(token);
        switch (path) {
            case "/User/User/getCode": return getCode(str(p, "phone"));
            case "/User/Register/index": return register(p);
            case "/User/Login/index": return login(str(p, "username"), str(p, "password"));
            case "/User/User/resetPwdForPhone": return resetPassword(p);
            case "/message/foreachimg/get_img": return ok("", new Raw(read(GET_IMG).replace("\"/img/", "\"" + base + "/img/")));
            case "/Commodity/Label/list_label":
                return read(ASSETS + ("2".equals(str(p, "pid")) ? "peripherylabel.json" : "dynamiclabel.json"));
            case "/commodity/commodity/list_comment": return listComment(str(p, "id"));
            case "/commodity/Commodity/my_number": return myNumber(str(p, "user_id"));
            case "/message/edition/proposal":
                feedback.add(str(p, "data"));
                return ok("", null, "感谢您的反馈");
            case "/Commodity/Commodity/list_modity": return listModity(me, p);
            case "/Commodity/Commodity/find_modity": return findModity(me, str(p, "id"));
            default:
                break;
        }
        if (!Arrays.asList("/User/Login/logout", "/User/User/getInfo", "/User/User/modifyUserInfo",
                "/User/Upload/file", "/Commodity/Commodity/add_modity", "/Commodity/Commodity/add_like",
                "/Commodity/Commodity/del_like", "/Commodity/Commodity/add_comment").contains(path)) {
            return null;
        }
        if (me == null) {
            return env(-3, "TOKEN失效！", "", null);
        }
        switch (path) {
            case "/User/Login/logout":
                tokens.remove(token);
                return ok("", null, "退出成功");
            case "/User/User/getInfo": return ok(token, profile(me));
            case "/User/User/modifyUserInfo": return modifyUserInfo(me, token, p);
            case "/User/Upload/file": return upload(token, p.get("upload_file"));
            case "/Commodity/Commodity/add_modity": return addModity(me, token, p);
            case "/Commodity/Commodity/add_like": return like(me, token, str(p, "id"), true);
            case "/Commodity/Commodity/del_like": return like(me, token, str(p, "id"), false);
            default: return addComment(me, token, str(p, "id"), str(p, "comment")); // add_comment
        }
    }

    private String getCode(String phone) {
        if (phone.isEmpty()) {
            return env(1001, "手机号不能为空", "", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("ApiServer SMS code for " + phone + ": " + code);
        return ok("", new ArrayList<>(), "验证码已发送");
    }

    /** Checks and uses up the code; null when it matches. */
    private String useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return env(1003, "验证码错误", "", null);
        }
        codes.remove(phone);
        return null;
    }

    private String register(Map<String, Object> p) {
        String phone = str(p, "phone"), password = str(p, "password");
        if (phone.isEmpty() || password.isEmpty()) {
            return env(1001, "手机号和密码不能为空", "", null);
        }
        if (users.containsKey(phone)) {
            return env(1002, "该手机号已注册", "", null);
        }
        String bad = useCode(phone, str(p, "code"));
        if (bad != null) {
            return bad;
        }
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        u.password = password;
        users.put(phone, u);
        return ok(newToken(u), obj("user_id", u.id), "注册成功");
    }

    private String login(String username, String password) {
        User u = users.get(username);
        if (u == null) {
            return env(1004, "用户未找到", "", null);
        }
        if (!u.password.equals(password)) {
            return env(1005, "密码错误", "", null);
        }
        return ok(newToken(u), obj("user_info", profile(u)), "登录成功");
    }

    private String resetPassword(Map<String, Object> p) {
        String phone = str(p, "phone"), password = str(p, "password");
        User u = users.get(phone);
        if (u == null) {
            return env(1004, "用户未找到", "", null);
        }
        if (password.isEmpty()) {
            return env(1001, "密码不能为空", "", null);
        }
        String bad = useCode(phone, str(p, "code"));
        if (bad != null) {
            return bad;
        }
        u.password = password;
        return ok("", null, "密码已重置");
    }

    private String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    private Map<String, Object> profile(User u) {
        // no follow endpoints, so nobody has fans or follows
        return obj("user_id", u.id, "nickname", u.nickname, "sex", u.sex, "face_url", fileUrl(u.faceId),
                "fans_num", "0", "follow_num", "0");
    }

    private String fileUrl(String id) {
        return id != null && files.containsKey(id) ? base + "/file/" + id : "";
    }

    private String modifyUserInfo(User me, String token, Map<String, Object> p) {
        String face = (String) p.get("face_url_id");
        if (face != null && !files.containsKey(face)) {
            return env(1006, "文件不存在", token, null);
        }
        if (p.containsKey("nickname")) {
            me.nickname = str(p, "nickname");
        }
        if (p.containsKey("sex")) {
            me.sex = str(p, "sex");
        }
        if (face != null) {
            me.faceId = face;
        }
        return ok(token, profile(me), "修改成功");
    }

    private String upload(String token, Object part) {
        if (!(part instanceof StoredFile)) {
            return env(1001, "没有上传文件", token, null);
        }
        String id = String.valueOf(nextFile++);
        files.put(id, (StoredFile) part);
        return ok(token, obj("file_id", id), "上传成功");
    }

    private String addModity(User me, String token, Map<String, Object> p) {
        Item it = new Item();
        it.id = String.valueOf(nextItem++);
        it.user = me;
        it.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String k : new String[]{"name", "introduce", "purchase_price", "price", "label_id", "prov_city",
                "shop", "com_url", "status", "img", "vodi_addr", "vodi_img_id"}) {
            it.f.put(k, str(p, k));
        }
        items.put(it.id, it);
        return ok(token, obj("id", it.id), "发布成功");
    }

    private String listModity(User me, Map<String, Object> p) {
        String label = str(p, "label_id"), keyword = str(p, "keyword"), status = str(p, "status");
        int page = Math.max(num(str(p, "pageCurrent"), 1), 1), size = Math.max(num(str(p, "pageSize"), 10), 1);
        List<Item> found = new ArrayList<>();
        for (Item it : items.values()) {
            if ((label.isEmpty() || label.equals(it.f.get("label_id")))
                    && (status.isEmpty() || status.equals(it.f.get("status")))
                    && it.f.get("name").contains(keyword)) {
                found.add(0, it); // newest first
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(page * size, found.size()); i++) {
            Item it = found.get(i);
            User u = it.user;
            list.add(obj("id", it.id, "user_id", u.id, "user_face", fileUrl(u.faceId), "user_name", u.nickname,
                    "prov_city", it.f.get("prov_city"), "vodie_img", fileUrl(it.f.get("vodi_img_id")),
                    "name", it.f.get("name"), "price", it.f.get("price"),
                    "like_num", String.valueOf(it.likes.size()), "look_num", String.valueOf(it.looks),
                    "is_like", me != null && it.likes.contains(me.id) ? "1" : "0"));
        }
        return ok(me == null ? "" : str(p, "reqtoken"), obj("tatal", found.size(), "pageSize", size,
                "pageCurrent", page, "pagetatal", (found.size() + size - 1) / size, "list", list));
    }

    private String findModity(User me, String id) {
        Item it = items.get(id);
        if (it == null) {
            return env(1006, "商品不存在", "", null);
        }
        it.looks++;
        User u = it.user;
        Map<String, String> f = it.f;
        String label = f.get("label_id");
        return ok("", obj("id", it.id, "user_id", u.id, "name", f.get("name"), "introduce", f.get("introduce"),
                "other_c", f.get("introduce"), "price", f.get("price"), "purchase_price", f.get("purchase_price"),
                "status", f.get("status"), "create_date", it.createDate, "look_num", String.valueOf(it.looks),
                "like_num", String.valueOf(it.likes.size()), "zan_num", String.valueOf(it.likes.size()),
                "prov_city", f.get("prov_city"), "shop", f.get("shop"), "com_url", f.get("com_url"),
                "vodie_addr", obj("url", f.get("vodi_addr")), "vodie_img", fileUrl(f.get("vodi_img_id")),
                "vodi_img_id", f.get("vodi_img_id"), "img", f.get("img"), "commodity_label_id", label,
                "label_name", labelName(label), "user_name", u.nickname, "user_face", fileUrl(u.faceId),
                "is_like", me != null && it.likes.contains(me.id) ? 1 : 0, "is_fan", 0));
    }

    private String labelName(String id) {
        for (String file : new String[]{"dynamiclabel.json", "peripherylabel.json"}) {
            if (!Files.exists(Paths.get(ASSETS + file))) {
                continue;
            }
            Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(read(ASSETS + file));
            while (m.find()) {
                if (id.equals(find(m.group(), "\"id\"\\s*:\\s*\"?([^\",}\\s]*)"))) {
                    return find(m.group(), "\"name\"\\s*:\\s*\"([^\"]*)\"");
                }
            }
        }
        return "";
    }

    private String like(User me, String token, String id, boolean add) {
        Item it = items.get(id);
        if (it == null) {
            return env(1006, "商品不存在", token, null);
        }
        if (add ? !it.likes.add(me.id) : !it.likes.remove(me.id)) {
            return env(1007, add ? "已经赞过了" : "还没有赞过", token, null);
        }
        return ok(token, obj("like_num", String.valueOf(it.likes.size())), add ? "点赞成功" : "已取消点赞");
    }

    private String addComment(User me, String token, String id, String comment) {
        Item it = items.get(id);
        if (it == null) {
            return env(1006, "商品不存在", token, null);
        }
        if (comment.isEmpty()) {
            return env(1001, "评论不能为空", token, null);
        }
        Map<String, Object> c = obj("id", String.valueOf(nextComment++), "user_id", me.id, "user_name", me.nickname,
                "user_face", fileUrl(me.faceId), "comment", comment,
                "add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        it.comments.add(c);
        return ok(token, c, "评论成功");
    }

    private String listComment(String id) {
        Item it = items.get(id);
        if (it == null) {
            return env(1006, "商品不存在", "", null);
        }
        return ok("", it.comments);
    }

    private String myNumber(String userId) {
        int goods = 0, videos = 0;
        for (Item it : items.values()) {
            if (it.user.id.equals(userId)) {
                if (!it.f.get("img").isEmpty()) {
                    goods++;
                } else {
                    videos++;
                }
            }
        }
        return ok("", obj("comm", String.valueOf(goods), "share", "0", "vodi", String.valueOf(videos)));
    }

    // ---- helpers ----

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v instanceof String ? (String) v : "";
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String read(String file) {
        Path path = Paths.get(file);
        try {
            return new String(Files.readAllBytes(path), StandardCharsets.UTF_8).replace("\uFEFF", "");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path.toAbsolutePath(), e);
        }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String ok(String token, Object data) {
        return ok(token, data, "成功");
    }

    private static String ok(String token, Object data, String msg) {
        return env(1, msg, token, data);
    }

    private static String env(int code, String msg, String token, Object data) {
        return json(obj("retcode", code, "retmsg", msg, "rettoken", token, "retdata", data));
    }

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Raw) {
            sb.append(((Raw) v).json.trim());
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object o : (List<?>) v) {
                sb.append(sep);
                write(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }
}
