/*
 * STAND-IN for the web server the client calls (the real server cannot be had).
 *
 * It serves, from plain files in a data folder, what the client asks through the URLs of
 * com.alranex.Constants (getSupportZhuibarUrl(), getMeetingonUrl(), getZhuibarUrl()) and through
 * imMeetingModel.getImMeetingUrl():
 *   index.php?aid=im&AT=IU | RNU | GC | ADDEVENT | ADDTODO | ADDMEETING | ADDCONTACT | AGREECONTACT
 *   index.php?xml=send, web_start/meeting_mpc.php, web_start/att_jnlp/<meeting number>
 *   and, as plain HTML pages naming what was asked, every page the client opens in a browser
 *   (support, ?page=ForgetPW, ?page=SignUp, the AT= pages of the meeting menu) and anything unknown.
 *
 * Answers are XML files in the shape client/UrlQuery.getXmlData and SignIn.getXmlZhuiBar read
 * (first line exactly the XML declaration). Attributes of the all.dat row: stateId, registerId,
 * isRegister, zhuibarName, key, ip, loginNum, webId, permissions, residual.
 *
 * It binds 127.0.0.1 only. The JDK HttpServer refuses request lines the client really sends
 * (literal '"' in ADDEVENT/ADDTODO, possibly blanks), so a small front on the public port
 * percent-encodes such characters in the request target, asks for "Connection: close" and relays
 * the exchange to the HttpServer on an internal loopback port. Proxy-style absolute request URIs
 * (GET http://host/path?query HTTP/1.1) are served by their path.
 *
 * Data folder (seeded from stubs/web/seed when empty):
 *   accounts/<email>.properties   one account (passwordMd5, displayName, company, webId, ...)
 *   contacts/<email>.txt          email TAB relation(contact|blocked|pending) TAB label, one a line;
 *                                 pending: that one asked to add the owner, who has not added them yet
 *   events/<email>/<n>.properties, tasks/<email>/<n>.properties, meetings/<email>/<n>.properties
 *   invitations/<n>.properties    meeting_mpc.php and xml=send invitations
 *   requests.log                  every request target received (PW and SP values masked)
 * Each record keeps the parameter as sent ("raw.<P>") and its Base64-decoded text ("<P>").
 *
 * Start: java -cp <classes> stub.web.WebStandIn   (port: WEB_STANDIN_PORT, default 8088;
 * data: WEB_STANDIN_DATA, default stubs/web/data; seed: WEB_STANDIN_SEED, default stubs/web/seed;
 * each read from a system property of that name, else from the environment).
 */
package stub.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class WebStandIn implements AutoCloseable {

    private static final String XML_DECL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final String EMAIL_RE = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path dataDir;
    private final Object lock = new Object();
    private HttpServer server;
    private ServerSocket front;
    private ExecutorService relayPool;
    private volatile boolean stopped;

    private WebStandIn(Path dataDir) {
        this.dataDir = dataDir;
    }

    // ------------------------------------------------------------------ start / stop

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) serving dataDir. */
    public static WebStandIn start(int port, Path dataDir) throws IOException {
        return start(port, dataDir, seedDir());
    }

    /** As start(port, dataDir), with the seed folder given. */
    public static WebStandIn start(int port, Path dataDir, Path seedDir) throws IOException {
        WebStandIn s = new WebStandIn(dataDir.toAbsolutePath());
        s.seedIfEmpty(seedDir);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        s.server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        s.server.createContext("/", s::handle);
        s.server.setExecutor(Executors.newFixedThreadPool(4, daemon("web-standin-http")));
        s.server.start();
        s.front = new ServerSocket(port, 50, loopback);
        s.relayPool = Executors.newCachedThreadPool(daemon("web-standin-relay"));
        Thread acceptor = daemon("web-standin-accept").newThread(s::acceptLoop);
        acceptor.start();
        return s;
    }

    public int port() {
        return front.getLocalPort();
    }

    public Path dataDir() {
        return dataDir;
    }

    /** Base URL ending with "/" (what Constants should give when pointed here). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        stopped = true;
        try {
            front.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        relayPool.shutdownNow();
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    @Override
    public void close() {
        stop();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(setting("WEB_STANDIN_PORT", "8088"));
        Path data = Paths.get(setting("WEB_STANDIN_DATA", "stubs/web/data"));
        WebStandIn s = start(port, data);
        System.out.println("Web stand-in listening on " + s.baseUrl() + " data " + s.dataDir());
    }

    private static String setting(String name, String def) {
        String v = System.getProperty(name);
        if (v == null || v.isEmpty()) {
            v = System.getenv(name);
        }
        return v == null || v.isEmpty() ? def : v;
    }

    private static Path seedDir() {
        return Paths.get(setting("WEB_STANDIN_SEED", "stubs/web/seed"));
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    private void seedIfEmpty(Path seedDir) throws IOException {
        Files.createDirectories(dataDir);
        try (Stream<Path> s = Files.list(dataDir)) {
            if (s.findAny().isPresent()) {
                return;
            }
        }
        if (!Files.isDirectory(seedDir)) {
            System.out.println("Web stand-in: no seed folder " + seedDir.toAbsolutePath() + ", starting empty");
            return;
        }
        try (Stream<Path> walk = Files.walk(seedDir)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                Path target = dataDir.resolve(seedDir.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // ------------------------------------------------------------------ front (request-line repair)

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket c = front.accept();
                relayPool.execute(() -> relay(c));
            } catch (IOException e) {
                if (!stopped) {
                    System.out.println("Web stand-in accept: " + e);
                }
            } catch (java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client) {
            c.setSoTimeout(60000);
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            int state = 0;
            while ((b = in.read()) != -1) {
                head.write(b);
                if (b == '\n') {
                    state++;
                    if (state == 2) {
                        break;
                    }
                } else if (b != '\r') {
                    state = 0;
                }
                if (head.size() > 65536) {
                    return;
                }
            }
            if (b == -1) {
                return;
            }
            String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r?\n");
            StringBuilder out = new StringBuilder(repairRequestLine(lines[0])).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                String l = lines[i];
                String n = l.toLowerCase(Locale.ROOT);
                if (l.isEmpty() || n.startsWith("connection:") || n.startsWith("proxy-connection:")
                        || n.startsWith("keep-alive:") || n.startsWith("x-forwarded-for:")) {
                    continue;
                }
                out.append(l).append("\r\n");
            }
            out.append("Connection: close\r\n");
            out.append("X-Forwarded-For: ").append(c.getInetAddress().getHostAddress()).append("\r\n\r\n");
            try (Socket back = new Socket(InetAddress.getByName("127.0.0.1"), server.getAddress().getPort())) {
                back.getOutputStream().write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
                back.getOutputStream().flush();
                relayPool.execute(() -> {
                    try {
                        in.transferTo(back.getOutputStream());
                    } catch (IOException ignored) {
                    }
                });
                back.getInputStream().transferTo(c.getOutputStream());
                c.getOutputStream().flush();
            }
        } catch (IOException e) {
            if (!stopped) {
                System.out.println("Web stand-in relay: " + e);
            }
        } catch (java.util.concurrent.RejectedExecutionException ignored) {
        }
    }

    /** "GET target HTTP/1.1" with the target percent-encoded where a URI would refuse it. */
    static String repairRequestLine(String line) {
        int first = line.indexOf(' ');
        int last = line.lastIndexOf(' ');
        if (first < 0) {
            return line;
        }
        String method = line.substring(0, first);
        String target;
        String version;
        if (last > first && line.substring(last + 1).startsWith("HTTP/")) {
            target = line.substring(first + 1, last).trim();
            version = line.substring(last + 1);
        } else {
            target = line.substring(first + 1).trim();
            version = "HTTP/1.0";
        }
        while (target.startsWith("//")) {
            target = target.substring(1);
        }
        return method + " " + encodeTarget(target) + " " + version;
    }

    private static String encodeTarget(String t) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = t.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            boolean ok = c > 32 && c < 127 && "\"<>\\^`{|}#[]".indexOf(c) < 0;
            if (c == '%') {
                ok = i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            }
            if (ok) {
                sb.append((char) c);
            } else {
                sb.append('%').append(String.format("%02X", c));
            }
        }
        return sb.toString();
    }

    private static boolean isHex(byte b) {
        return Character.digit(b, 16) >= 0;
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            Map<String, String> q = parseQuery(uri.getRawQuery());
            Reply r;
            synchronized (lock) {
                appendLog(ex.getRequestMethod() + " " + uri.toString().replaceAll("([?&](PW|SP)=)[^&]*", "$1***"));
                r = dispatch(ex, uri, path, q);
            }
            byte[] body = r.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.status, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            byte[] body = ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(HttpExchange ex, URI uri, String path, Map<String, String> q) throws IOException {
        if (path.endsWith("/web_start/meeting_mpc.php")) {
            return meetingInvite(q);
        }
        int jnlp = path.indexOf("/web_start/att_jnlp/");
        if (jnlp >= 0) {
            return attJnlp(uri, path.substring(jnlp + "/web_start/att_jnlp/".length()), q);
        }
        if (path.endsWith("/index.php") && q.containsKey("xml")) {
            return emailInvite(uri, q);
        }
        if (path.endsWith("/index.php") && q.containsKey("AT")) {
            String at = q.get("AT");
            switch (at) {
                case "IU":
                    return signIn(ex, q);
                case "RNU":
                    return register(q);
                case "GC":
                    return contacts(q);
                case "ADDEVENT":
                    return addRecord("events", "eventId", q, "UID");
                case "ADDTODO":
                    return addRecord("tasks", "sTodoId", q, "UID");
                case "ADDMEETING":
                    return addMeeting(ex, uri, path, q);
                case "ADDCONTACT":
                    return addContact(q);
                case "AGREECONTACT":
                    return agreeContact(q);
                default:
                    return page(200, uri, q);
            }
        }
        if (path.endsWith(".php") || path.endsWith("/support") || path.endsWith("/")) {
            return page(200, uri, q);
        }
        return page(404, uri, q);
    }

    // ------------------------------------------------------------------ AT=IU / RNU / GC

    private Reply signIn(HttpExchange ex, Map<String, String> q) throws IOException {
        String email = b64(q.get("UID"));
        Properties acc = loadAccount(email);
        Map<String, String> row = new LinkedHashMap<>();
        if (acc == null) {
            row.put("stateId", "0");
            return xmlRow(row);
        }
        if (!acc.getProperty("passwordMd5", "").equalsIgnoreCase(q.getOrDefault("PW", ""))) {
            row.put("stateId", "2");
            return xmlRow(row);
        }
        int loginNum = Integer.parseInt(acc.getProperty("loginNum", "0")) + 1;
        String key = hex(randomBytes(16));
        String ip = ex.getRequestHeaders().getFirst("X-Forwarded-For");
        if (ip == null) {
            ip = ex.getRemoteAddress().getAddress().getHostAddress();
        }
        acc.setProperty("loginNum", Integer.toString(loginNum));
        acc.setProperty("key", key);
        acc.setProperty("ip", ip);
        acc.setProperty("lastLogin", LocalDateTime.now().withNano(0).toString());
        if (q.containsKey("V")) {
            acc.setProperty("lastVersion", q.get("V"));
        }
        String lang = b64(q.get("LANG"));
        if (lang != null) {
            acc.setProperty("language", lang);
        }
        saveAccount(acc);
        row.put("stateId", "1");
        row.put("zhuibarName", "EFBBBF" + hex(acc.getProperty("displayName", "").getBytes(StandardCharsets.UTF_8)));
        row.put("key", key);
        row.put("ip", ip);
        row.put("loginNum", Integer.toString(loginNum));
        row.put("webId", acc.getProperty("webId"));
        row.put("permissions", acc.getProperty("permissions", "0"));
        row.put("residual", Long.toString(residualDays(acc)));
        return xmlRow(row);
    }

    private static long residualDays(Properties acc) {
        String until = acc.getProperty("validUntil", "");
        if (until.isEmpty()) {
            return 0;
        }
        long d = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(until));
        return Math.max(0, d);
    }

    private Reply register(Map<String, String> q) throws IOException {
        String email = b64(q.get("UID"));
        String pw = q.getOrDefault("PW", "");
        String id;
        if (email == null || !email.matches(EMAIL_RE)) {
            id = "3";
        } else if (loadAccount(email) != null) {
            id = "0";
        } else if (!pw.matches("[0-9A-Fa-f]{32}")) {
            // no usable password digest: the user has to finish on the web sign-up page
            id = "2";
        } else {
            Properties acc = new Properties();
            acc.setProperty("email", email);
            acc.setProperty("passwordMd5", pw.toLowerCase(Locale.ROOT));
            acc.setProperty("displayName", email.substring(0, email.indexOf('@')));
            acc.setProperty("company", "");
            acc.setProperty("webId", nextWebId());
            acc.setProperty("permissions", "0");
            acc.setProperty("validUntil", LocalDate.now().plusDays(30).toString());
            acc.setProperty("loginNum", "0");
            acc.setProperty("registered", LocalDateTime.now().withNano(0).toString());
            String lang = b64(q.get("LANG"));
            if (lang != null) {
                acc.setProperty("language", lang);
            }
            saveAccount(acc);
            id = "1";
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("registerId", id);
        row.put("isRegister", id);
        return xmlRow(row);
    }

    private Reply contacts(Map<String, String> q) throws IOException {
        String email = b64(q.get("ACC"));
        Properties acc = loadAccount(email);
        if (acc == null || !acc.getProperty("passwordMd5", "").equalsIgnoreCase(q.getOrDefault("PW", ""))) {
            return new Reply(403, "text/plain; charset=UTF-8", "unknown account or wrong password\n");
        }
        StringBuilder sb = new StringBuilder(XML_DECL).append("\n<root>\n<ZHUIBAR>\n");
        for (String[] c : readContacts(email)) {
            Properties other = loadAccount(c[0]);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("name", other == null ? c[0] : other.getProperty("displayName", c[0]));
            row.put("email", other == null ? c[0] : other.getProperty("email", c[0]));
            row.put("labelname", c[2]);
            row.put("company", other == null ? "" : other.getProperty("company", ""));
            row.put("UserID", other == null ? "" : other.getProperty("webId", ""));
            row.put("state", relationState(email, c[0], c[1]));
            sb.append(rowXml(row)).append('\n');
        }
        sb.append("</ZHUIBAR>\n</root>\n");
        return new Reply(200, "text/xml; charset=UTF-8", sb.toString());
    }

    /**
     * The relation state the client reads (PopupMenuClass, ImportContactsDialog): "1" contacts both
     * ways, "0" the owner's request waits for the other, "2" the other asked and the owner has not
     * added them yet (add contact enabled), "3" blocked by the owner (release instead of block).
     */
    private String relationState(String owner, String other, String relation) throws IOException {
        switch (relation) {
            case "blocked":
                return "3";
            case "pending":
                return "2";
            default:
                return "contact".equals(relation(other, owner)) ? "1" : "0";
        }
    }

    // ------------------------------------------------------------------ AT=ADDEVENT / ADDTODO / ADDMEETING

    private static final String[] B64_PARAMS = {"UID", "H", "To", "A", "ST", "ET", "FN", "LN", "S", "D", "EL", "RT", "RM", "GMT"};

    private Reply addRecord(String kind, String idAttr, Map<String, String> q, String accountParam) throws IOException {
        String email = b64(q.get(accountParam));
        Map<String, String> row = new LinkedHashMap<>();
        if (loadAccount(email) == null) {
            row.put("result", "0");
            row.put("reason", "unknown account");
            return xmlRow(row);
        }
        String id = storeRecord(kind, email, q);
        row.put("result", "1");
        row.put(idAttr, id);
        return xmlRow(row);
    }

    private String storeRecord(String kind, String email, Map<String, String> q) throws IOException {
        Path dir = dataDir.resolve(kind).resolve(fileKey(email));
        Files.createDirectories(dir);
        int n = 1;
        while (Files.exists(dir.resolve(n + ".properties"))) {
            n++;
        }
        Properties p = new Properties();
        p.setProperty("id", Integer.toString(n));
        p.setProperty("account", email);
        p.setProperty("created", LocalDateTime.now().withNano(0).toString());
        for (Map.Entry<String, String> e : q.entrySet()) {
            if ("aid".equals(e.getKey()) || "AT".equals(e.getKey())) {
                continue;
            }
            p.setProperty("raw." + e.getKey(), e.getValue());
            p.setProperty(e.getKey(), e.getValue());
            for (String b : B64_PARAMS) {
                if (b.equals(e.getKey())) {
                    String d = b64(e.getValue());
                    p.setProperty(e.getKey(), d == null ? e.getValue() : d);
                }
            }
        }
        writeProperties(dir.resolve(n + ".properties"), p);
        return Integer.toString(n);
    }

    private Reply addMeeting(HttpExchange ex, URI uri, String path, Map<String, String> q) throws IOException {
        String email = b64(q.get("H"));
        Map<String, String> row = new LinkedHashMap<>();
        if (loadAccount(email) == null) {
            row.put("result", "0");
            row.put("reason", "unknown account");
            return xmlRow(row);
        }
        String id = storeRecord("meetings", email, q);
        String base = baseOf(ex, uri, path);
        row.put("result", "1");
        row.put("mhid", id);
        row.put("url", base + "index.php?aid=im&AT=MEETINGDETAIL&H=" + q.get("H").replace("+", "%2B").replace("/", "%2F")
                + "&MID=" + id);
        return xmlRow(row);
    }

    private static String baseOf(HttpExchange ex, URI uri, String path) {
        String prefix = path.substring(0, path.lastIndexOf('/') + 1);
        if (uri.getScheme() != null && uri.getRawAuthority() != null) {
            return uri.getScheme() + "://" + uri.getRawAuthority() + prefix;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        }
        return "http://" + host + prefix;
    }

    // ------------------------------------------------------------------ AT=ADDCONTACT / AGREECONTACT

    private Reply addContact(Map<String, String> q) throws IOException {
        String email = b64(q.get("UID"));
        Map<String, String> row = new LinkedHashMap<>();
        if (loadAccount(email) == null) {
            row.put("result", "0");
            row.put("reason", "unknown account");
            return xmlRow(row);
        }
        String to = b64(q.get("To"));
        List<String> added = new ArrayList<>();
        List<String> already = new ArrayList<>();
        List<String> unknown = new ArrayList<>();
        for (String addr : to == null ? new String[0] : to.split(";")) {
            addr = addr.trim();
            if (addr.isEmpty()) {
                continue;
            }
            Properties other = loadAccount(addr);
            if (other == null) {
                unknown.add(addr);
                continue;
            }
            if (other.getProperty("email").equalsIgnoreCase(email)) {
                already.add(addr);
                continue;
            }
            String otherEmail = other.getProperty("email");
            if ("contact".equals(relation(email, otherEmail))) {
                already.add(addr);
                continue;
            }
            setRelation(email, otherEmail, "contact");
            if (relation(otherEmail, email) == null) {
                setRelation(otherEmail, email, "pending");
            }
            added.add(addr);
        }
        row.put("result", added.isEmpty() ? "0" : "1");
        row.put("added", String.join(";", added));
        row.put("already", String.join(";", already));
        row.put("unknown", String.join(";", unknown));
        return xmlRow(row);
    }

    /** CT: 2 agree (both become contacts), 1 ignore a request / unblock, 3 block, 4 remove. */
    private Reply agreeContact(Map<String, String> q) throws IOException {
        Properties self = accountByWebId(q.get("UID"));
        Properties other = accountByWebId(q.containsKey("TO") ? q.get("TO") : q.get("To"));
        String ct = q.getOrDefault("CT", "");
        Map<String, String> row = new LinkedHashMap<>();
        if (self == null || other == null || self == other) {
            row.put("result", "0");
            row.put("reason", "unknown account");
            return xmlRow(row);
        }
        String me = self.getProperty("email");
        String him = other.getProperty("email");
        String rel = relation(me, him);
        switch (ct) {
            case "2":
                setRelation(me, him, "contact");
                String back = relation(him, me);
                if (back == null || "pending".equals(back)) {
                    setRelation(him, me, "contact");
                }
                break;
            case "1":
                if ("blocked".equals(rel)) {
                    setRelation(me, him, "contact");
                } else if ("pending".equals(rel)) {
                    setRelation(me, him, null);
                }
                break;
            case "3":
                setRelation(me, him, "blocked");
                break;
            case "4":
                setRelation(me, him, null);
                break;
            default:
                row.put("result", "0");
                row.put("reason", "unknown CT");
                return xmlRow(row);
        }
        row.put("result", "1");
        row.put("relation", relation(me, him) == null ? "none" : relation(me, him));
        return xmlRow(row);
    }

    // ------------------------------------------------------------------ invitations

    private Reply meetingInvite(Map<String, String> q) throws IOException {
        String mNum = q.getOrDefault("mNum", "");
        if (mNum.isEmpty()) {
            return new Reply(400, "text/plain; charset=UTF-8", "mNum missing\n");
        }
        Properties p = new Properties();
        p.setProperty("kind", "meeting");
        for (Map.Entry<String, String> e : q.entrySet()) {
            p.setProperty("raw." + e.getKey(), e.getValue());
            p.setProperty(e.getKey(), e.getValue());
        }
        for (String k : new String[]{"callNum", "attId", "mail", "host", "attName"}) {
            String d = b64(q.get(k));
            if (d != null) {
                p.setProperty(k, d);
            }
        }
        String hexNames = p.getProperty("attName", "");
        List<String> names = new ArrayList<>();
        for (String h : hexNames.split("#")) {
            if (!h.isEmpty()) {
                names.add(utf16Hex(h));
            }
        }
        p.setProperty("attNames", String.join("#", names));
        storeInvitation(p);
        return new Reply(200, "text/plain; charset=UTF-8", "OK\n");
    }

    private Reply emailInvite(URI uri, Map<String, String> q) throws IOException {
        String host = b64(q.get("SC"));
        Properties acc = loadAccount(host);
        if (!"send".equals(q.get("xml")) || acc == null
                || !acc.getProperty("passwordMd5", "").equalsIgnoreCase(q.getOrDefault("SP", ""))) {
            return new Reply(403, "text/plain; charset=UTF-8", "unknown account or wrong password\n");
        }
        Properties p = new Properties();
        p.setProperty("kind", "email");
        p.setProperty("raw.SC", q.get("SC"));
        p.setProperty("SC", host);
        p.setProperty("raw.EM", q.getOrDefault("EM", ""));
        String em = b64(q.get("EM"));
        p.setProperty("EM", em == null ? "" : em);
        storeInvitation(p);
        return new Reply(200, "text/plain; charset=UTF-8", "OK\n");
    }

    private void storeInvitation(Properties p) throws IOException {
        Path dir = dataDir.resolve("invitations");
        Files.createDirectories(dir);
        int n = 1;
        while (Files.exists(dir.resolve(n + ".properties"))) {
            n++;
        }
        p.setProperty("id", Integer.toString(n));
        p.setProperty("created", LocalDateTime.now().withNano(0).toString());
        writeProperties(dir.resolve(n + ".properties"), p);
    }

    /** The join parameters of a recorded meeting: "join id key superNode tcp udp callNo". */
    private Reply attJnlp(URI uri, String number, Map<String, String> q) throws IOException {
        Properties found = null;
        for (Properties p : invitations(dataDir)) {
            if ("meeting".equals(p.getProperty("kind")) && number.equals(p.getProperty("mNum"))) {
                found = p;
            }
        }
        if (found == null) {
            return page(404, uri, q);
        }
        String callNo = found.getProperty("callNum", "").split("#")[0];
        return new Reply(200, "text/plain; charset=UTF-8", "join " + found.getProperty("mNum") + " "
                + found.getProperty("mKey", "") + " " + found.getProperty("sNodeIP", "") + " "
                + found.getProperty("sNodeTCP", "") + " " + found.getProperty("sNodeUDP", "") + " " + callNo + "\n");
    }

    // ------------------------------------------------------------------ HTML pages

    private Reply page(int status, URI uri, Map<String, String> q) {
        String what;
        if (q.containsKey("AT")) {
            what = "AT=" + q.get("AT");
        } else if (q.containsKey("page")) {
            what = "page " + q.get("page");
        } else {
            what = uri.getRawPath();
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>")
                .append(esc(what)).append("</title></head><body>\n<h1>Web stand-in: ").append(esc(what))
                .append("</h1>\n<p>Path: ").append(esc(uri.getRawPath())).append("</p>\n");
        if (status == 404) {
            sb.append("<p>Not known to this stand-in.</p>\n");
        }
        sb.append("<table border=\"1\">\n");
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (e.getKey().startsWith("PW") || e.getKey().equals("SP")) {
                continue;
            }
            String d = null;
            for (String b : new String[]{"UID", "ACC", "H", "SC", "EM"}) {
                if (b.equals(e.getKey())) {
                    d = b64(e.getValue());
                }
            }
            sb.append("<tr><td>").append(esc(e.getKey())).append("</td><td>").append(esc(e.getValue()))
                    .append("</td><td>").append(d == null ? "" : esc(d)).append("</td></tr>\n");
        }
        sb.append("</table>\n</body></html>\n");
        return new Reply(status, "text/html; charset=UTF-8", sb.toString());
    }

    // ------------------------------------------------------------------ accounts and contacts (files)

    private static String fileKey(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private Properties loadAccount(String email) throws IOException {
        if (email == null || !email.trim().matches(EMAIL_RE)) {
            return null;
        }
        return account(dataDir, email);
    }

    private void saveAccount(Properties acc) throws IOException {
        Path f = dataDir.resolve("accounts").resolve(fileKey(acc.getProperty("email")) + ".properties");
        writeProperties(f, acc);
    }

    private Properties accountByWebId(String id) throws IOException {
        if (id == null || id.isEmpty()) {
            return null;
        }
        String want = stripZeros(id);
        for (Properties p : accounts()) {
            if (stripZeros(p.getProperty("webId", "")).equals(want)) {
                return p;
            }
        }
        return null;
    }

    private static String stripZeros(String s) {
        int i = 0;
        while (i < s.length() - 1 && s.charAt(i) == '0') {
            i++;
        }
        return s.substring(i);
    }

    private List<Properties> accounts() throws IOException {
        List<Properties> list = new ArrayList<>();
        Path dir = dataDir.resolve("accounts");
        if (!Files.isDirectory(dir)) {
            return list;
        }
        try (Stream<Path> s = Files.list(dir)) {
            for (Path p : (Iterable<Path>) s.sorted()::iterator) {
                if (p.toString().endsWith(".properties")) {
                    list.add(readProperties(p));
                }
            }
        }
        return list;
    }

    private String nextWebId() throws IOException {
        long max = 10000;
        for (Properties p : accounts()) {
            try {
                max = Math.max(max, Long.parseLong(p.getProperty("webId", "0")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.format("%08d", max + 1);
    }

    private List<String[]> readContacts(String email) throws IOException {
        return contacts(dataDir, email);
    }

    private String relation(String owner, String other) throws IOException {
        for (String[] c : readContacts(owner)) {
            if (c[0].equalsIgnoreCase(other)) {
                return c[1];
            }
        }
        return null;
    }

    /** Sets (or with null removes) the relation owner → other, keeping order and label. */
    private void setRelation(String owner, String other, String relation) throws IOException {
        List<String[]> list = readContacts(owner);
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)[0].equalsIgnoreCase(other)) {
                found = true;
                if (relation == null) {
                    list.remove(i);
                } else {
                    list.get(i)[1] = relation;
                }
                break;
            }
        }
        if (!found && relation != null) {
            list.add(new String[]{other, relation, ""});
        }
        StringBuilder sb = new StringBuilder("# contacts of " + owner + ": email<TAB>relation(contact|blocked|pending)<TAB>label\n");
        for (String[] c : list) {
            sb.append(c[0]).append('\t').append(c[1]).append('\t').append(c[2]).append('\n');
        }
        Path f = dataDir.resolve("contacts").resolve(fileKey(owner) + ".txt");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString(), StandardCharsets.UTF_8);
    }

    private void appendLog(String line) throws IOException {
        Files.writeString(dataDir.resolve("requests.log"), LocalDateTime.now().withNano(0) + " " + line + "\n",
                StandardCharsets.UTF_8, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    // ------------------------------------------------------------------ static readers (for tests)

    /** The stored account of email, or null. */
    public static Properties account(Path dataDir, String email) throws IOException {
        Path f = dataDir.resolve("accounts").resolve(fileKey(email) + ".properties");
        return Files.exists(f) ? readProperties(f) : null;
    }

    /** The contact lines of email: {email, relation (contact|blocked|pending), label}. */
    public static List<String[]> contacts(Path dataDir, String email) throws IOException {
        List<String[]> list = new ArrayList<>();
        Path f = dataDir.resolve("contacts").resolve(fileKey(email) + ".txt");
        if (!Files.exists(f)) {
            return list;
        }
        for (String l : Files.readAllLines(f, StandardCharsets.UTF_8)) {
            if (l.isBlank() || l.startsWith("#")) {
                continue;
            }
            String[] parts = l.split("\t", -1);
            list.add(new String[]{parts[0].trim(), parts.length > 1 ? parts[1].trim() : "contact",
                    parts.length > 2 ? parts[2].trim() : ""});
        }
        return list;
    }

    /** The records of one account, kind = "events", "tasks" or "meetings", in id order. */
    public static List<Properties> records(Path dataDir, String kind, String email) throws IOException {
        return numbered(dataDir.resolve(kind).resolve(fileKey(email)));
    }

    /** The recorded invitations (kind=meeting from meeting_mpc.php, kind=email from xml=send). */
    public static List<Properties> invitations(Path dataDir) throws IOException {
        return numbered(dataDir.resolve("invitations"));
    }

    private static List<Properties> numbered(Path dir) throws IOException {
        List<Properties> list = new ArrayList<>();
        for (int n = 1; Files.exists(dir.resolve(n + ".properties")); n++) {
            list.add(readProperties(dir.resolve(n + ".properties")));
        }
        return list;
    }

    private static Properties readProperties(Path f) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    private static void writeProperties(Path f, Properties p) throws IOException {
        Files.createDirectories(f.getParent());
        Path tmp = f.resolveSibling(f.getFileName() + ".tmp");
        try (Writer w = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
            p.store(w, "web stand-in data");
        }
        Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING);
    }

    // ------------------------------------------------------------------ encodings

    /** Query parameters, percent-decoded as UTF-8; '+' stays '+' (Base64 values). */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(percentDecode(k), percentDecode(v));
        }
        return m;
    }

    private static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
                    && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Text of a Base64 (UTF-8) value, with the literal quotes some callers add removed; null if not Base64. */
    static String b64(String v) {
        if (v == null) {
            return null;
        }
        String s = v.trim();
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        s = s.replaceAll("\\s", "");
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String utf16Hex(String h) {
        try {
            byte[] b = new byte[h.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(b, StandardCharsets.UTF_16);
        } catch (NumberFormatException e) {
            return h;
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    private static String rowXml(Map<String, String> row) {
        StringBuilder sb = new StringBuilder("<row");
        for (Map.Entry<String, String> e : row.entrySet()) {
            sb.append(' ').append(e.getKey()).append("=\"").append(esc(e.getValue())).append('"');
        }
        return sb.append("/>").toString();
    }

    private static Reply xmlRow(Map<String, String> row) {
        return new Reply(200, "text/xml; charset=UTF-8", XML_DECL + "\n<root>\n" + rowXml(row) + "\n</root>\n");
    }

    private static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }
}
