// A stand-in for the app's field server, for local runs and tests: the server calls the app makes, on 127.0.0.1:8094, over TLS.
package stubs;

import ajs.server.bean.DCRSubmitServerBean;
import ajs.server.bean.FeedbackSubmitServerBean;
import ajs.server.bean.LocationBean;
import ajs.server.bean.TPSubmitServerBean;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FieldServer {

    public static final int PORT = 8094;
    public static final String WAITING = "3", APPROVED = "1";

    /** The stand-in's key and certificate; surefire's argLine names it as the app's trust store. */
    public static final String KEY_STORE = "target/fieldserver.p12", KEY_STORE_PASSWORD = "fieldserver";

    private static HttpsServer server;
    private static boolean running;

    private static final Map<String, List<String[]>> data = new HashMap<>();
    private static final Map<String, DCRSubmitServerBean> dcrs = new LinkedHashMap<>();
    private static final Map<String, String> dcrSubmitDates = new HashMap<>();
    private static final Map<String, TPSubmitServerBean> plans = new LinkedHashMap<>();
    private static final Map<String, String> planStatus = new LinkedHashMap<>();
    private static final Map<String, TPSubmitServerBean> approvedPlans = new LinkedHashMap<>();
    private static final List<FeedbackSubmitServerBean> feedback = new ArrayList<>();
    private static final List<LocationBean> tracks = new ArrayList<>();
    private static final Map<String, Map<String, String>> currentLocations = new LinkedHashMap<>();
    private static final Map<String, String> devices = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Field server stand-in on 127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    public static synchronized void start() {
        if (running) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        reset();
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.createContext("/", FieldServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "field-server");
                t.setDaemon(true);
                return t;
            }));
            // started from a daemon thread, so the server's dispatcher is a daemon too
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (BindException e) {
            System.out.println("Port " + PORT + " is taken: a field server already runs there.");
        } catch (IOException | InterruptedException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        running = true;
    }

    /** TLS with a self-signed certificate for every host name of stubs/hosts, made by the JDK's keytool once. */
    private static SSLContext tls() throws IOException, InterruptedException, GeneralSecurityException {
        File store = new File(KEY_STORE);
        if (!store.exists()) {
            StringBuilder names = new StringBuilder("SAN=ip:127.0.0.1");
            for (String line : Files.readAllLines(new File("stubs/hosts").toPath())) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    names.append(",dns:").append(line.trim().split("\\s+")[1]);
                }
            }
            store.getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", KEY_STORE, "-storetype", "PKCS12", "-storepass", KEY_STORE_PASSWORD, "-alias", "fieldserver",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=field server stand-in",
                    "-ext", names.toString()).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEY_STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    /** Drops all that the app posted and reloads the data file. */
    public static synchronized void reset() {
        dcrs.clear();
        dcrSubmitDates.clear();
        plans.clear();
        planStatus.clear();
        approvedPlans.clear();
        feedback.clear();
        tracks.clear();
        currentLocations.clear();
        devices.clear();
        data.clear();
        String text;
        try {
            text = new String(Files.readAllBytes(new File("stubs/data.txt").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String line : text.split("\\r?\\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                String[] f = line.split("\\|", -1);
                data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
            }
        }
    }

    /** Stops answering, as a server that is down or out of reach; start() brings it back. */
    public static synchronized void stop() {
        server.stop(0);
        running = false;
    }

    // What tests can check: copies of what the app posted.

    public static synchronized List<FeedbackSubmitServerBean> feedback() {
        return new ArrayList<>(feedback);
    }

    public static synchronized List<LocationBean> tracks() {
        return new ArrayList<>(tracks);
    }

    /** empId -> the last CurrentLocation form (empId, Latitude, Longitude, msgId). */
    public static synchronized Map<String, Map<String, String>> currentLocations() {
        return new LinkedHashMap<>(currentLocations);
    }

    /** empId -> push registration id. */
    public static synchronized Map<String, String> devices() {
        return new LinkedHashMap<>(devices);
    }

    /** Marks an employee Active or Inactive in the running data (until reset). */
    public static synchronized void setStatus(String empId, String status) {
        emp(empId)[16] = status;
    }

    /** "empId|yyyy-MM-dd" -> the DCR posted. */
    public static synchronized Map<String, DCRSubmitServerBean> dcrs() {
        return new LinkedHashMap<>(dcrs);
    }

    /** "empId|month|year" -> the plan posted by TPSubmitUpload. */
    public static synchronized Map<String, TPSubmitServerBean> plans() {
        return new LinkedHashMap<>(plans);
    }

    /** "empId|month|year" -> WAITING ("3") or APPROVED ("1"). */
    public static synchronized Map<String, String> planStatus() {
        return new LinkedHashMap<>(planStatus);
    }

    /** "empId|month|year" -> the plan as the manager approved it (TPApprove). */
    public static synchronized Map<String, TPSubmitServerBean> approvedPlans() {
        return new LinkedHashMap<>(approvedPlans);
    }

    /** A bean's field by name ("" when null), also for the beans that have no getters. */
    public static String value(Object bean, String field) {
        for (Class<?> c = bean == null ? null : bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                Object v = f.get(bean);
                return v == null ? "" : String.valueOf(v);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return "";
    }

    // HTTP

    private static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply text(int code, String s) {
        return new Reply(code, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply xml(StringBuilder s) {
        return new Reply(200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + s).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String title, StringBuilder body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title><style>body{font-family:sans-serif;font-size:14px}table{border-collapse:collapse;width:100%;margin-bottom:12px}"
                + "td,th{border:1px solid #bbb;padding:4px;text-align:left}th{background:#eee}</style></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            synchronized (FieldServer.class) {
                r = answer(path.substring(path.lastIndexOf('/') + 1), q, body, ex.getRequestHeaders().getFirst("empId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = text(400, "Bad request: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private static Reply answer(String call, Map<String, String> q, byte[] body, String headerEmpId) throws Exception {
        String empId = q.get("empId");
        switch (call) {
            case "CreatePIN": {
                Object bean = read(body, Object.class);
                String[] e = user(value(bean, "userId"));
                if (e == null || !e[3].equals(value(bean, "password"))) {
                    return text(200, "Invalid User ID or Password");
                }
                return inactive(e) ? text(200, "User Inactive") : text(200, "User Loged In Successfully " + e[1]);
            }
            case "userProfile.ajs":
                return xml(employees(emp(empId) == null ? Collections.<String[]>emptyList() : Collections.singletonList(emp(empId)), true));
            case "EmployeeStatus": {
                String id = form(new String(body, StandardCharsets.UTF_8)).getOrDefault("empId", empId);
                String[] e = emp(id);
                return text(200, e == null ? "Unknown Employee" : inactive(e) ? "Inactive" : "Active");
            }
            case "masterData.ajs":
                return masterData(empId, q.getOrDefault("type", ""));
            case "MessageList.ajs": {
                StringBuilder s = new StringBuilder("<messages>");
                if (emp(empId) != null) {
                    for (String[] m : rows("message")) {
                        el(s, "message", "id", m[1], "message_text", m[2], "display_up_to", m[3]);
                    }
                }
                return xml(s.append("</messages>"));
            }
            case "getNotification.ajs": {
                StringBuilder s = new StringBuilder("<notifications>");
                String[] e = emp(empId);
                for (String[] n : rows("notification")) {
                    if (e != null && ("*".equals(n[4]) || e[1].equals(n[4]))) {
                        el(s, "notification", "id", n[1], "heading", n[2], "msg", n[3]);
                    }
                }
                return xml(s.append("</notifications>"));
            }
            case "DCRSubmit": {
                DCRSubmitServerBean b = read(body, DCRSubmitServerBean.class);
                String[] e = emp(b.empId != null ? b.empId : headerEmpId);
                String date = isoDate(b.dcrDate);
                if (e == null || date == null) {
                    return text(400, "Unknown employee or DCR date");
                }
                dcrs.put(e[1] + "|" + date, b);
                dcrSubmitDates.put(e[1] + "|" + date, new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                return text(200, "DCR received");
            }
            case "dcrDownload.ajs":
                return xml(dcrXml(empId, q.get("dcrDate")));
            case "DCRView.jsp":
                return dcrHtml(empId, q.get("dcrDate"));
            case "TPSubmitUpload":
            case "TPApprove": {
                TPSubmitServerBean b = read(body, TPSubmitServerBean.class);
                String[] e = emp("TPApprove".equals(call) && headerEmpId != null ? headerEmpId : b.empId != null ? b.empId : headerEmpId);
                if (e == null || b.month == null || b.year == null) {
                    return text(400, "Unknown employee or month");
                }
                String key = e[1] + "|" + Integer.parseInt(b.month.trim()) + "|" + Integer.parseInt(b.year.trim());
                if ("TPApprove".equals(call)) {
                    approvedPlans.put(key, b);
                    plans.putIfAbsent(key, b);
                    planStatus.put(key, APPROVED);
                    return text(200, "TP approved");
                }
                plans.put(key, b);
                planStatus.put(key, WAITING);
                approvedPlans.remove(key);
                return text(200, "TP received");
            }
            case "originalTP.ajs":
            case "approvedTP.ajs": {
                String[] e = emp(empId);
                String key = e == null ? "" : e[1] + "|" + num(q.get("month")) + "|" + num(q.get("year"));
                boolean approved = "approvedTP.ajs".equals(call);
                String status = approved ? APPROVED : planStatus.get(key);
                // the approver's copy of a waiting plan ("request") is open to him: "0" as ApproveTP expects
                return xml(tpXml(e, approved ? approvedPlans.get(key) : plans.get(key),
                        "request".equals(q.get("status")) && WAITING.equals(status) ? "0" : status));
            }
            case "tpRequests.ajs":
                return xml(tpRequests(empId, num(q.get("month")), num(q.get("year"))));
            case "Feedback":
                feedback.add(read(body, FeedbackSubmitServerBean.class));
                return text(200, "Feedback received");
            case "LocationTrack":
                tracks.add(read(body, LocationBean.class));
                return text(200, "Track received");
            case "CurrentLocation": {
                Map<String, String> f = form(new String(body, StandardCharsets.UTF_8));
                if (emp(f.get("empId")) == null) {
                    return text(400, "Unknown employee");
                }
                currentLocations.put(emp(f.get("empId"))[1], f);
                return text(200, "OK");
            }
            case "GCMNotification": {
                Map<String, String> f = form(new String(body, StandardCharsets.UTF_8));
                String[] e = emp(f.get("empId"));
                if (e == null) {
                    return text(400, "Unknown employee");
                }
                if ("unregister".equalsIgnoreCase(f.get("action"))) {
                    devices.remove(e[1]);
                    return text(200, "Device unregistered");
                }
                if (f.getOrDefault("regId", "").isEmpty()) {
                    return text(400, "No regId");
                }
                devices.put(e[1], f.get("regId"));
                return text(200, "Device registered");
            }
            case "UserProfileImage": {
                String[] e = emp(empId);
                return e == null ? text(404, "Unknown employee") : new Reply(200, "image/jpeg", picture(e[1], "jpg", 240, 240, 0));
            }
            case "VisualList": {
                StringBuilder s = new StringBuilder("<visuals>");
                for (String[] v : emp(empId) == null ? Collections.<String[]>emptyList() : rows("visual")) {
                    if (q.getOrDefault("visualId", "").isEmpty() || v[1].equals(q.get("visualId"))) {
                        String[] p = find("product", v[2]);
                        el(s, "Visual", "VISUAL_ID", v[1], "PRODUCT_ID", v[2], "PRODUCT_NAME", p == null ? "" : p[2], "VISUAL_TITLE", v[3]);
                    }
                }
                return xml(s.append("</visuals>"));
            }
            case "FileDownload": {
                String[] v = find("visual", q.get("visualId"));
                if (v == null || emp(empId) == null) {
                    return text(404, "No such visual");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry(v[1] + "/"));
                    zip.closeEntry();
                    String[] slides = v[4].split(",");
                    for (int i = 0; i < slides.length; i++) {
                        zip.putNextEntry(new ZipEntry(v[1] + "/" + slides[i].trim()));
                        zip.write(picture(v[1], slides[i].trim().replaceAll(".*\\.", ""), 640, 400, i + 1));
                        zip.closeEntry();
                    }
                }
                return new Reply(200, "application/zip", bytes.toByteArray());
            }
            case "OnlineLogin":
                return reports(empId);
            default:
                return text(404, "No such call: " + call);
        }
    }

    // Data

    private static List<String[]> rows(String type) {
        return data.getOrDefault(type, Collections.<String[]>emptyList());
    }

    private static String[] find(String type, String id) {
        for (String[] r : rows(type)) {
            if (r[1].equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** The employee with this emp id, or with this user id. */
    private static String[] emp(String key) {
        String[] e = find("emp", key);
        return e != null ? e : user(key);
    }

    private static String[] user(String userId) {
        for (String[] r : rows("emp")) {
            if (r[2].equalsIgnoreCase(userId == null ? "" : userId.trim())) {
                return r;
            }
        }
        return null;
    }

    private static boolean inactive(String[] e) {
        return "Inactive".equalsIgnoreCase(e[16]);
    }

    /** The employee and everyone below him. */
    private static Set<String> scope(String empId) {
        Set<String> s = new LinkedHashSet<>(Collections.singleton(empId));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (String[] r : rows("emp")) {
                if (s.contains(r[7]) && s.add(r[1])) {
                    grew = true;
                }
            }
        }
        return s;
    }

    /** His own scope and the managers above him (for joint working). */
    private static List<String[]> team(String[] e) {
        Set<String> ids = scope(e[1]);
        for (String[] m = find("emp", e[7]); m != null && ids.add(m[1]); m = find("emp", m[7])) {
            // climb up
        }
        List<String[]> list = new ArrayList<>();
        for (String id : ids) {
            list.add(find("emp", id));
        }
        return list;
    }

    private static String stationName(String id) {
        String[] s = find("station", id);
        return s == null ? "" : s[2];
    }

    private static Reply masterData(String empId, String type) {
        String[] e = emp(empId);
        Set<String> scope = e == null ? Collections.<String>emptySet() : scope(e[1]);
        StringBuilder s = new StringBuilder("<data>");
        switch (type.toLowerCase()) {
            case "station":
                for (String[] r : rows("station")) {
                    if (scope.contains(r[5])) {
                        el(s, "station", "station_id", r[1], "station_name", r[2], "station_code", r[3], "station_type", r[4], "emp_id", r[5]);
                    }
                }
                break;
            case "doctor":
                for (String[] r : rows("doctor")) {
                    if (scope.contains(r[6])) {
                        el(s, "doctor", "doctor_id", r[1], "doctor_name", r[2], "doctor_speciality", r[3], "doctor_code", r[4],
                                "station_id", r[5], "station_name", stationName(r[5]), "emp_id", r[6]);
                    }
                }
                break;
            case "customer":
                for (String[] r : rows("customer")) {
                    if (scope.contains(r[6])) {
                        el(s, "customer", "customer_id", r[1], "customer_name", r[2], "customer_code", r[3], "customer_type", r[4],
                                "station_id", r[5], "station_name", stationName(r[5]), "emp_id", r[6]);
                    }
                }
                break;
            case "vendor":
                for (String[] r : rows("vendor")) {
                    if (scope.contains(r[6])) {
                        el(s, "vendor", "vendor_id", r[1], "vendor_name", r[2], "vendor_type", r[3], "vendor_code", r[4],
                                "station_id", r[5], "station_name", stationName(r[5]), "emp_id", r[6]);
                    }
                }
                break;
            case "team":
                return xml(employees(e == null ? Collections.<String[]>emptyList() : team(e), false));
            case "product":
                for (String[] r : e == null ? Collections.<String[]>emptyList() : rows("product")) {
                    el(s, "product", "product_id", r[1], "product_name", r[2], "net_rate", r[3], "product_code", r[4], "product_pack", r[5]);
                }
                break;
            case "gift":
                for (String[] r : e == null ? Collections.<String[]>emptyList() : rows("gift")) {
                    el(s, "gift", "gift_id", r[1], "gift_name", r[2], "gift_code", r[3]);
                }
                break;
            case "expense":
                for (String[] r : e == null ? Collections.<String[]>emptyList() : rows("expense")) {
                    el(s, "expense", "expense_id", r[1], "expense_name", r[2], "expense_code", r[3]);
                }
                break;
            case "partyretailermapping": {
                StringBuilder j = new StringBuilder("[");
                for (String[] r : rows("map")) {
                    String[] party = find("vendor", r[1]), retailer = find("vendor", r[2]);
                    if (party != null && retailer != null && (scope.contains(party[6]) || scope.contains(retailer[6]))) {
                        j.append(j.length() > 1 ? "," : "").append("{\"partyId\":\"").append(r[1]).append("\",\"retailerId\":\"").append(r[2]).append("\"}");
                    }
                }
                return new Reply(200, "application/json; charset=UTF-8", j.append("]").toString().getBytes(StandardCharsets.UTF_8));
            }
            default:
                return text(400, "Unknown type " + type);
        }
        return xml(s.append("</data>"));
    }

    private static StringBuilder employees(Collection<String[]> list, boolean profile) {
        StringBuilder s = new StringBuilder("<employees>");
        for (String[] e : list) {
            if (profile) {
                el(s, "employee", "emp_id", e[1], "user_name", e[2], "emp_name", e[4], "desg", e[5], "level", e[6], "hq", e[8], "state", e[10],
                        "hq_id", e[9], "state_id", e[11], "doj", e[12], "mobile", e[14], "image_name", e[1] + ".jpg", "email", e[15], "dob", e[13]);
            } else {
                el(s, "employee", "emp_id", e[1], "emp_name", e[4], "desg", e[5], "level", e[6], "hq", e[8], "state", e[10],
                        "hq_id", e[9], "state_id", e[11], "mobile", e[14]);
            }
        }
        return s.append("</employees>");
    }

    // DCR

    private static DCRSubmitServerBean dcr(String empId, String date) {
        String[] e = emp(empId);
        return e == null ? null : dcrs.get(e[1] + "|" + isoDate(date));
    }

    private static StringBuilder dcrXml(String empId, String date) {
        StringBuilder s = new StringBuilder("<dcrs>");
        DCRSubmitServerBean b = dcr(empId, date);
        if (b != null) {
            String id = emp(empId)[1];
            el(s, "dcr", "status", "OK", "dcr_date", localDate(b.dcrDate), "day_type", b.dayType, "emp_id", id, "remarks", b.Remarks,
                    "submit_date", dcrSubmitDates.get(id + "|" + isoDate(date)));
            for (Object o : list(b.stationList)) {
                el(s, "dcr_station", "station_id", value(o, "stationId"), "station_name", value(o, "stationName"));
            }
            for (Object o : list(b.doctorList)) {
                el(s, "dcr_doctor", "doctor_name", value(o, "doctorName"), "doctor_id", value(o, "doctorId"), "station_id", value(o, "stationId"),
                        "station_name", value(o, "stationName"), "remarks", value(o, "remarks"), "in_time", value(o, "inTime"),
                        "out_time", value(o, "outTime"), "call_type", value(o, "callType"), "work_with_id", value(o, "visitWith"),
                        "next_visit", value(o, "nextVisit"));
            }
            for (Object o : list(b.vendorList)) {
                el(s, "dcr_vendor", "vendor_name", value(o, "vendorName"), "vendor_id", value(o, "vendorId"), "vendor_type", value(o, "vendorType"),
                        "station_id", value(o, "stationId"), "station_name", value(o, "stationName"), "remarks", value(o, "remarks"),
                        "in_time", value(o, "inTime"), "out_time", value(o, "outTime"), "pob", value(o, "pob"));
            }
            for (Object o : list(b.productList)) {
                el(s, "product", "product_id", value(o, "productId"), "product_name", value(o, "productName"), "qty", value(o, "qty"),
                        "pob", value(o, "pob"), "remarks", value(o, "remarks"), "given_to_id", value(o, "givenToId"),
                        "given_To_type", value(o, "givenToType"), "is_detailed", value(o, "isDetailed"));
            }
            for (Object o : list(b.giftList)) {
                el(s, "gift", "gift_id", value(o, "giftId"), "gift_name", value(o, "giftName"), "qty", value(o, "qty"), "remarks", value(o, "remarks"),
                        "given_to_id", value(o, "givenToId"), "given_To_type", value(o, "givenToType"));
            }
            for (Object o : list(b.meetingList)) {
                el(s, "meeting", "meeting_with", value(o, "meetingWith"), "meeting_with_name", value(o, "meetingWithName"),
                        "subject", value(o, "subject"), "remarks", value(o, "remarks"));
            }
            for (Object o : list(b.expenseList)) {
                String[] x = find("expense", value(o, "expenseId"));
                el(s, "Expense", "expense_id", value(o, "expenseId"), "expense_code", x == null ? "" : x[3],
                        "expense_amount", value(o, "amount"), "remarks", value(o, "remarks"));
            }
        }
        return s.append("</dcrs>");
    }

    private static Reply dcrHtml(String empId, String date) {
        String[] e = emp(empId);
        DCRSubmitServerBean b = dcr(empId, date);
        String title = "DCR of " + (e == null ? empId : e[4]) + " for " + localDate(date);
        StringBuilder s = new StringBuilder();
        if (b == null) {
            return html(title, s.append("<p>No DCR submitted for this date.</p>"));
        }
        s.append("<p>Day type: ").append(esc(b.dayType)).append("<br>Remarks: ").append(esc(b.Remarks)).append("</p>");
        table(s, "Stations", b.stationList, "Station", "stationName");
        table(s, "Doctors", b.doctorList, "Doctor", "doctorName", "Station", "stationName", "In", "inTime", "Out", "outTime",
                "Call type", "callType", "Remarks", "remarks");
        table(s, "Customers", b.customerList, "Customer", "customerName", "Type", "customerType", "Station", "stationName",
                "In", "inTime", "Out", "outTime", "Remarks", "remarks");
        table(s, "Parties and retailers", b.vendorList, "Name", "vendorName", "Type", "vendorType", "Station", "stationName",
                "In", "inTime", "Out", "outTime", "POB", "pob");
        table(s, "Products", b.productList, "Product", "productName", "Qty", "qty", "POB", "pob", "Given to", "givenToId", "Remarks", "remarks");
        table(s, "Gifts", b.giftList, "Gift", "giftName", "Qty", "qty", "Given to", "givenToId", "Remarks", "remarks");
        table(s, "Meetings", b.meetingList, "Subject", "subject", "With", "meetingWithName", "Remarks", "remarks");
        table(s, "Expenses", b.expenseList, "Expense", "expenseName", "Amount", "amount", "Remarks", "remarks");
        return html(title, s);
    }

    private static void table(StringBuilder s, String title, List<?> beans, String... cols) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        s.append("<h4>").append(esc(title)).append(" (").append(beans.size()).append(")</h4><table><tr>");
        for (int i = 0; i < cols.length; i += 2) {
            s.append("<th>").append(esc(cols[i])).append("</th>");
        }
        s.append("</tr>");
        for (Object o : beans) {
            s.append("<tr>");
            for (int i = 1; i < cols.length; i += 2) {
                s.append("<td>").append(esc(value(o, cols[i]))).append("</td>");
            }
            s.append("</tr>");
        }
        s.append("</table>");
    }

    // Tour plans

    private static StringBuilder tpXml(String[] e, TPSubmitServerBean b, String status) {
        StringBuilder s = new StringBuilder("<tps>");
        if (e != null && b != null) {
            for (int i = 0; i < b.date.size(); i++) {
                el(s, "tp", "emp_id", e[1], "s_month", "" + num(b.month), "s_year", "" + num(b.year), "approval_status", status,
                        "level", b.level == null ? e[6] : b.level, "s_date", b.date.get(i), "s_day", at(b.day, i),
                        "station_name", at(b.stationName, i), "j_emp_id", at(b.jEmpId, i), "station_id", at(b.stationId, i),
                        "remarks", at(b.remark, i));
            }
        }
        return s.append("</tps>");
    }

    private static StringBuilder tpRequests(String managerId, int month, int year) {
        StringBuilder s = new StringBuilder("<employees>");
        String[] m = emp(managerId);
        Set<String> team = m == null ? Collections.<String>emptySet() : scope(m[1]);
        for (Map.Entry<String, String> p : planStatus.entrySet()) {
            String[] k = p.getKey().split("\\|");
            String[] e = find("emp", k[0]);
            if (WAITING.equals(p.getValue()) && !k[0].equals(m == null ? null : m[1]) && team.contains(k[0])
                    && (month == 0 || month == num(k[1])) && (year == 0 || year == num(k[2]))) {
                el(s, "employee", "emp_id", e[1], "emp_name", e[4], "desg", e[5], "state", e[10], "hq", e[8], "month", k[1], "year", k[2]);
            }
        }
        return s.append("</employees>");
    }

    // Online reports

    private static Reply reports(String empId) {
        String[] e = emp(empId);
        StringBuilder s = new StringBuilder();
        if (e == null) {
            return html("Online Reports", s.append("<p>Unknown employee.</p>"));
        }
        s.append("<p>").append(esc(e[5])).append(", ").append(esc(e[8])).append(" (").append(esc(e[10])).append(")</p>");
        for (String id : scope(e[1])) {
            String[] m = find("emp", id);
            s.append("<h4>DCRs of ").append(esc(m[4])).append("</h4><table><tr><th>Date</th><th>Day type</th><th>Doctors</th><th>Customers</th>"
                    + "<th>Parties/Retailers</th><th>Expense</th></tr>");
            for (Map.Entry<String, DCRSubmitServerBean> d : dcrs.entrySet()) {
                if (d.getKey().startsWith(id + "|")) {
                    DCRSubmitServerBean b = d.getValue();
                    double total = 0;
                    for (Object x : list(b.expenseList)) {
                        try {
                            total += Double.parseDouble(value(x, "amount"));
                        } catch (NumberFormatException ignored) {
                            // not a number
                        }
                    }
                    s.append("<tr><td>").append(esc(localDate(b.dcrDate))).append("</td><td>").append(esc(b.dayType)).append("</td><td>")
                            .append(list(b.doctorList).size()).append("</td><td>").append(list(b.customerList).size()).append("</td><td>")
                            .append(list(b.vendorList).size()).append("</td><td>").append(total).append("</td></tr>");
                }
            }
            s.append("</table><h4>Tour plans of ").append(esc(m[4])).append("</h4><table><tr><th>Month</th><th>Days</th><th>Status</th></tr>");
            for (Map.Entry<String, TPSubmitServerBean> p : plans.entrySet()) {
                if (p.getKey().startsWith(id + "|")) {
                    String[] k = p.getKey().split("\\|");
                    s.append("<tr><td>").append(k[1]).append("-").append(k[2]).append("</td><td>").append(p.getValue().date.size())
                            .append("</td><td>").append(APPROVED.equals(planStatus.get(p.getKey())) ? "Approved" : "Waiting for approval").append("</td></tr>");
                }
            }
            s.append("</table>");
        }
        return html("Reports of " + e[4], s);
    }

    // Helpers

    @SuppressWarnings("unchecked")
    private static <T> T read(byte[] body, Class<T> type) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(body)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass d) throws IOException, ClassNotFoundException {
                try {
                    return Class.forName(d.getName(), false, FieldServer.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    return super.resolveClass(d);
                }
            }
        }) {
            return type.cast(in.readObject());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            if (!pair.isEmpty()) {
                int i = pair.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static void el(StringBuilder s, String tag, String... kv) {
        s.append('<').append(tag).append('>');
        for (int i = 0; i < kv.length; i += 2) {
            s.append('<').append(kv[i]).append('>').append(esc(kv[i + 1])).append("</").append(kv[i]).append('>');
        }
        s.append("</").append(tag).append('>');
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static List<?> list(List<?> l) {
        return l == null ? Collections.emptyList() : l;
    }

    private static String at(List<String> l, int i) {
        return l != null && i < l.size() ? l.get(i) : "";
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** yyyy-MM-dd of a date given as yyyy-MM-dd or dd-MM-yyyy, null when neither. */
    private static String isoDate(String d) {
        String[] p = d == null ? new String[0] : d.trim().split("-");
        if (p.length != 3) {
            return null;
        }
        if (p[0].length() != 4) {
            p = new String[]{p[2], p[1], p[0]};
        }
        return String.format("%04d-%02d-%02d", num(p[0]), num(p[1]), num(p[2]));
    }

    /** dd-MM-yyyy, the form the app keeps its DCR dates in. */
    private static String localDate(String d) {
        String iso = isoDate(d);
        if (iso == null) {
            return d == null ? "" : d;
        }
        String[] p = iso.split("-");
        return p[2] + "-" + p[1] + "-" + p[0];
    }

    /** A small generated picture: a face for a profile (seed 0), numbered bars for a slide. */
    private static byte[] picture(String key, String ext, int w, int h, int seed) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        if (seed == 0) {
            g.fillOval(w / 3, h / 6, w / 3, h / 3);
            g.fillOval(w / 6, h / 2 + h / 10, 2 * w / 3, h / 2);
        } else {
            for (int i = 0; i < seed; i++) {
                g.fillRect(w / 10 + i * w / 8, h / 4, w / 16, h / 2);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png".equalsIgnoreCase(ext) ? "png" : "jpg", out);
        return out.toByteArray();
    }
}
