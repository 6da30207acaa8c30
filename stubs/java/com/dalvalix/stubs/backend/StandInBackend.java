// Stand-in for the app's outside REST backends, all on one HTTPS server on the loopback: the meeting service
// (/rest/2/...), the sign-in service (OAuth2 authorise, token and revoke), personal-room profiles (/api/profiles),
// the invitation service (/invitation/{id}), in-app messages (Upgrade.json), the log service (POST /log), the
// telemetry service (reportEvent) and the room devices' support service (/meetings/delegated, /devices/{id}).
// The app reaches it through its own URLs: target/hosts (jdk.net.hosts.file) maps every host that the environment
// enums name to the loopback, and the certificate made at build time (target/standin/) is trusted through
// javax.net.ssl.trustStore. Replies are built from BackendStore; requests really change it.
package com.dalvalix.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInBackend {

    /** The port of the https URLs that the environment enums name. */
    public static final int HTTPS_PORT = 443;
    /** The port of the http URLs. */
    public static final int HTTP_PORT = 80;
    /** System property naming the PKCS12 key store with the server's key (made at build time). */
    public static final String KEYSTORE_PROPERTY = "dalvalix.standin.keystore";
    public static final String KEYSTORE_PASSWORD = "changeit";
    /** The minutes a free account's meeting may last. */
    public static final int FREE_SESSION_LIMIT_MINUTES = 40;
    /** How long a client in the hallway should wait before asking again. */
    public static final long HALLWAY_POLL_INTERVAL_MS = 5000;

    private static StandInBackend shared;
    /** JVM-wide entries (system properties) naming the bound servers and the copy of this class serving them. */
    private static final String HTTPS_SERVER_KEY = "dalvalix.standin.https-server";
    private static final String HTTP_SERVER_KEY = "dalvalix.standin.http-server";
    private static final String OWNER_KEY = "dalvalix.standin.owner";

    private final BackendStore store = new BackendStore();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpsServer server;
    private HttpServer plainServer;

    // ------------------------------------------------------------------ lifecycle

    /**
     * Starts the stand-in once per JVM on the loopback (port 443, TLS) and returns it. A port held by another
     * process (a parallel build) is waited for up to five minutes. The server's dispatcher thread is not a daemon:
     * a program that starts it ends by stop() or System.exit.
     */
    public static synchronized StandInBackend startShared() throws IOException {
        synchronized (System.getProperties()) {
            Map<Object, Object> jvm = System.getProperties();
            if (shared != null && jvm.get(OWNER_KEY) == shared) {
                return shared;
            }
            // A test framework may load this class once per sandbox: the servers already bound in this JVM are
            // then handed to this copy (the ports can't be bound twice), which serves from now on.
            StandInBackend backend = shared != null ? shared : new StandInBackend();
            Object https = jvm.get(HTTPS_SERVER_KEY);
            if (https instanceof HttpsServer) {
                backend.server = (HttpsServer) https;
                backend.server.removeContext("/");
                backend.server.createContext("/", backend::handle);
                Object http = jvm.get(HTTP_SERVER_KEY);
                if (http instanceof HttpServer) {
                    backend.plainServer = (HttpServer) http;
                    backend.plainServer.removeContext("/");
                    backend.plainServer.createContext("/", backend::handle);
                }
            } else {
                backend.start(HTTPS_PORT, 300_000);
                try {
                    // the only http URL is the MOCK environment's (http://mock)
                    backend.startPlain(HTTP_PORT);
                } catch (BindException busy) {
                    System.err.println("stand-in backend: port " + HTTP_PORT + " is busy, serving https only");
                }
                jvm.put(HTTPS_SERVER_KEY, backend.server);
                if (backend.plainServer != null) {
                    jvm.put(HTTP_SERVER_KEY, backend.plainServer);
                }
            }
            jvm.put(OWNER_KEY, backend);
            shared = backend;
            return shared;
        }
    }

    /**
     * Runs the stand-in alone until the process is ended, with one account whose e-mail and password are the
     * arguments (defaults: organizer@dalvalix.example / organizer). Needs -Ddalvalix.standin.keystore=target/standin/server.p12.
     */
    public static void main(String[] args) throws IOException {
        StandInBackend backend = startShared();
        String email = args.length > 0 ? args[0] : "organizer@dalvalix.example";
        String password = args.length > 1 ? args[1] : "organizer";
        BackendStore.User u = backend.addUser(email, password, "Dana", "Organizer");
        System.out.println("stand-in backend on the loopback, port " + backend.port() + "; account " + email
                + " (profile " + u.profileId + ")");
    }

    public static synchronized StandInBackend shared() {
        return shared;
    }

    public StandInBackend() {
        addDefaultDialInNumbers();
    }

    public synchronized void start(int port, long waitForPortMs) throws IOException {
        SSLContext ssl = serverSslContext();
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("localhost"), port);
        long deadline = System.currentTimeMillis() + waitForPortMs;
        while (true) {
            try {
                server = HttpsServer.create(address, 50);
                break;
            } catch (BindException busy) {
                if (System.currentTimeMillis() > deadline) {
                    throw busy;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw busy;
                }
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Also serves plain http on the given loopback port (for http URLs). */
    public synchronized void startPlain(int port) throws IOException {
        plainServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 50);
        plainServer.createContext("/", this::handle);
        plainServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend-http");
            t.setDaemon(true);
            return t;
        }));
        plainServer.start();
    }

    public synchronized void stop() {
        synchronized (System.getProperties()) {
            Object owner = System.getProperties().get(OWNER_KEY);
            if (owner == null || owner == this) {
                // the servers are stopped only by the copy serving them
                if (server != null) {
                    server.stop(0);
                }
                if (plainServer != null) {
                    plainServer.stop(0);
                }
                System.getProperties().remove(OWNER_KEY);
                System.getProperties().remove(HTTPS_SERVER_KEY);
                System.getProperties().remove(HTTP_SERVER_KEY);
            }
            server = null;
            plainServer = null;
        }
        synchronized (StandInBackend.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private static SSLContext serverSslContext() throws IOException {
        String path = System.getProperty(KEYSTORE_PROPERTY, "target/standin/server.p12");
        try (InputStream in = new FileInputStream(new File(path))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load the stand-in's key store " + path, e);
        }
    }

    // ------------------------------------------------------------------ set-up used by tests and the start example

    public synchronized BackendStore.User addUser(String email, String password, String firstName, String lastName) {
        BackendStore.User u = new BackendStore.User();
        u.userKey = store.randomDigits(10);
        u.accountKey = store.randomDigits(10);
        u.email = email;
        u.password = password;
        u.firstName = firstName;
        u.lastName = lastName;
        store.usersByKey.put(u.userKey, u);
        // every account has a personal meeting room: a recurring meeting reachable by profile id
        BackendStore.Meeting personal = newMeeting(u, "recurring", firstName + " " + lastName + "'s room");
        BackendStore.Profile p = new BackendStore.Profile();
        p.profileId = (firstName + lastName).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        while (store.profiles.containsKey(p.profileId)) {
            p.profileId = p.profileId + store.randomDigits(1);
        }
        p.userKey = u.userKey;
        p.meetingId = personal.id;
        store.profiles.put(p.profileId, p);
        u.profileId = p.profileId;
        return u;
    }

    public synchronized BackendStore.User user(String email) {
        return store.userByEmail(email);
    }

    /** Adds a named room to a personal profile, with its own meeting. Returns the room's meeting id. */
    public synchronized String addRoom(String profileId, String roomId, String name, String description) {
        BackendStore.Profile p = store.profiles.get(profileId);
        BackendStore.User owner = store.usersByKey.get(p.userKey);
        BackendStore.Meeting m = newMeeting(owner, "recurring", name);
        BackendStore.Room r = new BackendStore.Room();
        r.roomId = roomId;
        r.name = name;
        r.description = description;
        r.meetingId = m.id;
        p.rooms.put(roomId, r);
        return m.id;
    }

    /** Registers a meeting-room device with the support service. */
    public synchronized void addDevice(String deviceId, String deviceToken, String roomName, String userKey,
                                       String calendarUser) {
        BackendStore.Device d = new BackendStore.Device();
        d.deviceId = deviceId;
        d.deviceToken = deviceToken;
        d.roomName = roomName;
        d.userKey = userKey;
        d.calendarUser = calendarUser;
        store.devices.put(deviceId, d);
    }

    /** The message that GET .../Upgrade.json serves (the in-app message service's JSON), or null for none. */
    public synchronized void setUpgradeMessage(JsonObject message) {
        store.upgradeMessage = message;
    }

    /** Issues an access token for the user as the token endpoint would (for tests that skip the sign-in page). */
    public synchronized String issueAccessToken(String email) {
        BackendStore.User u = store.userByEmail(email);
        BackendStore.Grant g = new BackendStore.Grant();
        g.userKey = u.userKey;
        g.scope = "read trust write";
        g.expiresAt = System.currentTimeMillis() + store.accessTokenLifetime * 1000L;
        String token = store.randomToken(24);
        store.accessTokens.put(token, g);
        return token;
    }

    public synchronized List<JsonObject> receivedLogs() {
        return new ArrayList<>(store.logRequests);
    }

    public synchronized List<JsonObject> receivedTelemetry() {
        return new ArrayList<>(store.telemetryEvents);
    }

    public synchronized List<JsonObject> delegatedStarts() {
        return new ArrayList<>(store.delegatedStarts);
    }

    public synchronized List<String> meetingIds() {
        return new ArrayList<>(store.meetings.keySet());
    }

    /** The meeting as the meeting service describes it to its organizer (with features), or null when there is none. */
    public synchronized JsonObject describeMeeting(String meetingId) {
        BackendStore.Meeting m = store.meetings.get(meetingId);
        return m == null ? null : render(m, store.usersByKey.get(m.organizerKey), true, false);
    }

    public synchronized boolean isInSession(String meetingId) {
        BackendStore.Meeting m = store.meetings.get(meetingId);
        return m != null && m.sessionId != null;
    }

    public synchronized String recordingState(String meetingId) {
        BackendStore.Meeting m = store.meetings.get(meetingId);
        BackendStore.Session s = m == null ? null : store.sessionOf(m);
        return s == null ? null : s.recording;
    }

    public synchronized List<JsonObject> sessionAttendees(String meetingId) {
        BackendStore.Meeting m = store.meetings.get(meetingId);
        BackendStore.Session s = m == null ? null : store.sessionOf(m);
        return s == null ? new ArrayList<>() : new ArrayList<>(s.attendees.values());
    }

    /** The store itself, for set-up that the methods above don't cover. */
    public BackendStore store() {
        return store;
    }

    private void addDefaultDialInNumbers() {
        addDialIn("US", "+1 (571) 555-0142", "+15715550142", false);
        addDialIn("US", "+1 (866) 555-0177", "+18665550177", true);
        addDialIn("GB", "+44 20 7946 0321", "+442079460321", false);
        addDialIn("DE", "+49 30 55501234", "+493055501234", false);
        addDialIn("FR", "+33 1 99 00 12 34", "+33199001234", false);
    }

    /** Adds a dial-in number that meetings with this country offer. */
    public synchronized void addDialIn(String country, String display, String e164, boolean tollFree) {
        BackendStore.DialIn d = new BackendStore.DialIn();
        d.country = country;
        d.displayNumber = display;
        d.e164Number = e164;
        d.tollFree = tollFree;
        store.dialInNumbers.computeIfAbsent(country, c -> new ArrayList<>()).add(d);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    static final class HttpError extends Exception {
        final int status;
        final JsonObject body;

        HttpError(int status, String message) {
            this(status, message, null);
        }

        HttpError(int status, String message, JsonObject body) {
            super(message);
            this.status = status;
            this.body = body;
        }
    }

    static final class Reply {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        String body = "";
        Map<String, String> headers = new LinkedHashMap<>();

        static Reply json(int status, JsonElement json) {
            Reply r = new Reply();
            r.status = status;
            r.body = json.toString();
            return r;
        }

        static Reply empty(int status) {
            Reply r = new Reply();
            r.status = status;
            r.contentType = null;
            return r;
        }

        static Reply text(int status, String type, String body) {
            Reply r = new Reply();
            r.status = status;
            r.contentType = type;
            r.body = body;
            return r;
        }
    }

    static final class Request {
        String method;
        String path;
        String host;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> form = new LinkedHashMap<>();
        String body;
        HttpExchange exchange;

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject json() throws HttpError {
            try {
                JsonElement e = JsonParser.parseString(body == null || body.isEmpty() ? "{}" : body);
                if (!e.isJsonObject()) {
                    throw new HttpError(400, "Expected a JSON object");
                }
                return e.getAsJsonObject();
            } catch (RuntimeException e) {
                throw new HttpError(400, "Malformed JSON: " + e.getMessage());
            }
        }

        boolean flag(String name) {
            return "true".equalsIgnoreCase(query.get(name));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request req = new Request();
            req.exchange = exchange;
            req.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            req.path = exchange.getRequestURI().getRawPath();
            req.host = exchange.getRequestHeaders().getFirst("Host");
            parseParams(exchange.getRequestURI().getRawQuery(), req.query);
            req.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(req.body, req.form);
            }
            synchronized (this) {
                reply = route(req);
            }
        } catch (HttpError e) {
            JsonObject err = e.body != null ? e.body : new JsonObject();
            err.addProperty("message", e.getMessage());
            reply = Reply.json(e.status, err);
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("message", "Internal error: " + e);
            reply = Reply.json(500, err);
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        if (reply.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        }
        boolean noBody = reply.status == 204 || reply.status == 304 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern MEETING = Pattern.compile("/rest/2/meetings/([^/]+)");
    private static final Pattern MEETING_SESSION = Pattern.compile("/rest/2/meetings/([^/]+)/session");
    private static final Pattern SESSION_ATTENDEES = Pattern.compile("/rest/2/sessions/([^/]+)/attendees");
    private static final Pattern RECORDING = Pattern.compile("/rest/sessions/([^/]+)/recording/(start|pause)");
    private static final Pattern PROFILE = Pattern.compile("(?:/meeting-rooms)?/api/profiles/([^/]+)");
    private static final Pattern PROFILE_ROOM = Pattern.compile("(?:/meeting-rooms)?/api/profiles/([^/]+)/rooms/([^/]+)");
    private static final Pattern PROFILES = Pattern.compile("(?:/meeting-rooms)?/api/profiles");
    private static final Pattern INVITATION = Pattern.compile("/invitation/([^/]+)");
    private static final Pattern DEVICE = Pattern.compile("/devices/([^/]+)");

    private Reply route(Request r) throws HttpError {
        String p = r.path;
        Matcher m;
        // ---- meeting service
        if (p.equals("/rest/2/meetings")) {
            if (r.method.equals("GET")) return listMeetings(r);
            if (r.method.equals("POST")) return createMeeting(r);
        }
        if ((m = MEETING_SESSION.matcher(p)).matches()) {
            if (r.method.equals("POST")) return startSession(r, m.group(1));
            if (r.method.equals("DELETE")) return endSession(r, m.group(1));
        }
        if ((m = MEETING.matcher(p)).matches()) {
            if (r.method.equals("GET")) return getMeeting(r, m.group(1));
            if (r.method.equals("PUT")) return updateMeeting(r, m.group(1));
            if (r.method.equals("DELETE")) return deleteMeeting(r, m.group(1));
        }
        if ((m = SESSION_ATTENDEES.matcher(p)).matches() && r.method.equals("PUT")) {
            return reportAttendee(r, m.group(1));
        }
        if ((m = RECORDING.matcher(p)).matches() && r.method.equals("POST")) {
            return recording(r, m.group(1), m.group(2));
        }
        if (p.equals("/rest/2/me") && r.method.equals("GET")) return me(r);
        if (p.equals("/rest/2/settings") && r.method.equals("GET")) return settings(r);
        if (p.equals("/rest/2/options") && r.method.equals("GET")) return options(r);
        if (p.equals("/rest/2/products") && r.method.equals("GET")) return products(r);
        // ---- sign-in service
        if (p.endsWith("/oauth/authorize")) return authorize(r);
        if (p.endsWith("/oauth/token") && r.method.equals("POST")) return token(r);
        if (p.endsWith("/oauth/revoke") && r.method.equals("POST")) return revoke(r);
        if (p.endsWith("/oob") && r.method.equals("GET")) return oobPage(r);
        // ---- personal rooms
        if ((m = PROFILE_ROOM.matcher(p)).matches() && r.method.equals("GET")) return room(m.group(1), m.group(2));
        if ((m = PROFILE.matcher(p)).matches() && r.method.equals("GET")) return profile(store.profiles.get(m.group(1)));
        if (PROFILES.matcher(p).matches() && r.method.equals("GET")) {
            String userKey = r.query.get("userKey");
            return profile(userKey == null ? null : store.profileByUserKey(userKey));
        }
        // ---- invitation text
        if ((m = INVITATION.matcher(p)).matches() && r.method.equals("GET")) return invitation(r, m.group(1));
        // ---- in-app messages
        if (p.endsWith("/Upgrade.json")) {
            if (r.method.equals("GET")) {
                if (store.upgradeMessage == null) throw new HttpError(404, "No message");
                return Reply.json(200, store.upgradeMessage);
            }
            if (r.method.equals("PUT")) {
                store.upgradeMessage = r.json();
                return Reply.empty(204);
            }
        }
        // ---- log service
        if (p.equals("/log")) {
            if (r.method.equals("POST")) return log(r);
            if (r.method.equals("GET")) {
                JsonArray all = new JsonArray();
                store.logRequests.forEach(all::add);
                return Reply.json(200, all);
            }
        }
        // ---- telemetry
        if (p.endsWith("/reportEvent") && r.method.equals("POST")) return reportEvent(r);
        // ---- room devices' support service
        if (p.equals("/meetings/delegated") && r.method.equals("POST")) return startOnDevice(r);
        if ((m = DEVICE.matcher(p)).matches() && r.method.equals("GET")) return device(r, m.group(1));
        // ---- e-commerce sign-up
        if (p.equals("/commerce/rest/v2/accounts/users/plans") && r.method.equals("POST")) return signup(r);
        throw new HttpError(404, "No such resource: " + r.method + " " + p);
    }

    // ------------------------------------------------------------------ authentication of API calls

    /** The user whose token is in the Authorization header ("User", "Bearer" or "OAuth" scheme), or a 401. */
    private BackendStore.User authenticated(Request r) throws HttpError {
        BackendStore.User u = optionalUser(r);
        if (u == null) {
            // This 401 leaves without a WWW-Authenticate header, because handle copies only
            // Reply.headers and that map is empty for an HttpError. HTTP requires that header on
            // every 401, and bearer-token servers name the Bearer scheme and the error in it.
            throw new HttpError(401, "Invalid or missing token");
        }
        return u;
    }

    private BackendStore.User optionalUser(Request r) {
        String h = r.header("Authorization");
        if (h == null) return null;
        String[] parts = h.trim().split("\\s+", 2);
        if (parts.length != 2) return null;
        String scheme = parts[0];
        if (!(scheme.equalsIgnoreCase("User") || scheme.equalsIgnoreCase("Bearer") || scheme.equalsIgnoreCase("OAuth"))) {
            return null;
        }
        BackendStore.Grant g = store.accessTokens.get(parts[1]);
        if (g == null || g.expiresAt < System.currentTimeMillis()) return null;
        return store.usersByKey.get(g.userKey);
    }

    // ------------------------------------------------------------------ meetings

    private BackendStore.Meeting newMeeting(BackendStore.User organizer, String type, String subject) {
        BackendStore.Meeting m = new BackendStore.Meeting();
        m.id = store.newMeetingId();
        m.key = store.randomDigits(8);
        m.type = type;
        m.subject = subject;
        m.organizerKey = organizer.userKey;
        m.audioType = organizer.defaultMode;
        m.tollCountries.addAll(organizer.tollCountries);
        m.tollFreeCountries.addAll(organizer.tollFreeCountries);
        m.conferenceId = store.randomDigits(9);
        m.accessCode = m.id;
        m.audioPin = Integer.parseInt(store.randomDigits(3));
        m.createdAt = System.currentTimeMillis();
        store.meetings.put(m.id, m);
        return m;
    }

    private BackendStore.Meeting meeting(String id) throws HttpError {
        BackendStore.Meeting m = store.meetings.get(id);
        if (m == null) throw new HttpError(404, "Meeting not found");
        return m;
    }

    private static boolean isOrganizer(BackendStore.Meeting m, BackendStore.User u) {
        return u != null && (m.organizerKey.equals(u.userKey) || m.coorganizerKeys.contains(u.userKey));
    }

    private Reply listMeetings(Request r) throws HttpError {
        BackendStore.User u = authenticated(r);
        JsonArray list = new JsonArray();
        for (BackendStore.Meeting m : store.meetings.values()) {
            if (isOrganizer(m, u)) {
                list.add(render(m, u, false, false));
            }
        }
        return Reply.json(200, list);
    }

    private Reply createMeeting(Request r) throws HttpError {
        BackendStore.User u = authenticated(r);
        JsonObject body = r.json();
        String type = str(body, "meetingType", "impromptu").toLowerCase(Locale.ROOT);
        if (!type.equals("impromptu") && !type.equals("scheduled") && !type.equals("recurring")) {
            throw new HttpError(400, "Unknown meetingType " + type);
        }
        String start = str(body, "scheduledStartTime", null);
        String end = str(body, "scheduledEndTime", null);
        if (type.equals("scheduled") && (start == null || end == null)) {
            throw new HttpError(400, "A scheduled meeting needs scheduledStartTime and scheduledEndTime");
        }
        if (start != null && end != null && !parseTime(end).isAfter(parseTime(start))) {
            throw new HttpError(400, "scheduledEndTime must follow scheduledStartTime");
        }
        BackendStore.Meeting m = newMeeting(u, type, str(body, "subject", type.equals("impromptu") ? "Meet Now" : ""));
        if (start == null && type.equals("impromptu")) {
            Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            start = now.toString();
            end = now.plus(1, ChronoUnit.HOURS).toString();
        }
        m.scheduledStartTime = start == null ? null : parseTime(start).toString();
        m.scheduledEndTime = end == null ? null : parseTime(end).toString();
        m.description = str(body, "description", null);
        m.passwordRequired = body.has("passwordRequired") && body.get("passwordRequired").getAsBoolean();
        applyAudioAndOthers(m, body);
        if (body.has("video") && body.get("video").isJsonObject()) {
            m.videoProtocolVersion = str(body.getAsJsonObject("video"), "protocolVersion", null);
        }
        if (type.equals("impromptu")) {
            openSession(m, u); // an instant meeting (Meet Now) runs from its creation: the app joins the answer's session
        }
        return Reply.json(201, render(m, u, true, true));
    }

    private void applyAudioAndOthers(BackendStore.Meeting m, JsonObject body) throws HttpError {
        if (body.has("coorganizerKeys") && body.get("coorganizerKeys").isJsonArray()) {
            m.coorganizerKeys.clear();
            body.getAsJsonArray("coorganizerKeys").forEach(e -> m.coorganizerKeys.add(e.getAsString()));
        }
        if (body.has("audio") && body.get("audio").isJsonObject()) {
            JsonObject a = body.getAsJsonObject("audio");
            String t = str(a, "audioType", m.audioType);
            if (!List.of("voip", "pstn", "voipAndPstn", "private", "none").contains(t)) {
                throw new HttpError(400, "Unknown audioType " + t);
            }
            m.audioType = t;
            m.privateMessage = str(a, "privateMessage", m.privateMessage);
            if (a.has("tollCountries") && a.get("tollCountries").isJsonArray()) {
                m.tollCountries.clear();
                a.getAsJsonArray("tollCountries").forEach(e -> m.tollCountries.add(e.getAsString()));
            }
            if (a.has("tollFreeCountries") && a.get("tollFreeCountries").isJsonArray()) {
                m.tollFreeCountries.clear();
                a.getAsJsonArray("tollFreeCountries").forEach(e -> m.tollFreeCountries.add(e.getAsString()));
            }
        }
    }

    /**
     * A meeting that needs capabilities the client did not list in clientCapabilities refuses it with 412 and the
     * missing capabilities.
     */
    private void checkCapabilities(Request r, BackendStore.Meeting m) throws HttpError {
        String offered = r.query.get("clientCapabilities");
        if (offered == null || m.requiredCapabilities.isEmpty()) {
            return;
        }
        List<String> have = List.of(offered.split("[,\\s]+"));
        JsonArray missing = new JsonArray();
        for (String c : m.requiredCapabilities) {
            if (!have.contains(c)) missing.add(c);
        }
        if (missing.size() > 0) {
            JsonObject body = new JsonObject();
            body.addProperty("incidentId", store.randomToken(6));
            body.addProperty("supportUrl", "https://www.vendor.example/support");
            body.add("missingCapabilities", missing);
            throw new HttpError(412, "The meeting needs capabilities this client lacks", body);
        }
    }

    /** Makes the meeting refuse clients that don't offer this capability (e.g. "breakouts"). */
    public synchronized void requireCapability(String meetingId, String capability) {
        store.meetings.get(meetingId).requiredCapabilities.add(capability);
    }

    private Reply getMeeting(Request r, String id) throws HttpError {
        BackendStore.Meeting m = meeting(id);
        checkCapabilities(r, m);
        BackendStore.User u = optionalUser(r);
        if (r.header("Authorization") != null && u == null) {
            throw new HttpError(401, "Invalid or missing token");
        }
        String waitingId = r.query.get("waitingAttendeeId");
        if (waitingId != null && m.sessionId == null) {
            JsonObject w = new JsonObject();
            w.addProperty("waitingAttendeeId", waitingId);
            w.addProperty("name", r.query.get("name"));
            w.addProperty("email", r.query.get("email"));
            w.addProperty("since", Instant.now().toString());
            m.waitingAttendees.put(waitingId, w);
        } else if (waitingId != null) {
            m.waitingAttendees.remove(waitingId);
        }
        return Reply.json(200, render(m, u, r.flag("includeFeatures"), r.flag("connectionDetails")));
    }

    private Reply updateMeeting(Request r, String id) throws HttpError {
        BackendStore.User u = authenticated(r);
        BackendStore.Meeting m = meeting(id);
        if (!isOrganizer(m, u)) throw new HttpError(403, "Only an organizer may change the meeting");
        JsonObject body = r.json();
        String start = str(body, "scheduledStartTime", m.scheduledStartTime);
        String end = str(body, "scheduledEndTime", m.scheduledEndTime);
        if (start != null && end != null && !parseTime(end).isAfter(parseTime(start))) {
            throw new HttpError(400, "scheduledEndTime must follow scheduledStartTime");
        }
        if (body.has("meetingType")) {
            String type = str(body, "meetingType", m.type).toLowerCase(Locale.ROOT);
            if (!List.of("impromptu", "scheduled", "recurring").contains(type)) {
                throw new HttpError(400, "Unknown meetingType " + type);
            }
            m.type = type;
        }
        m.scheduledStartTime = start == null ? null : parseTime(start).toString();
        m.scheduledEndTime = end == null ? null : parseTime(end).toString();
        m.subject = str(body, "subject", m.subject);
        m.description = str(body, "description", m.description);
        if (body.has("passwordRequired")) m.passwordRequired = body.get("passwordRequired").getAsBoolean();
        applyAudioAndOthers(m, body);
        return Reply.empty(204);
    }

    private Reply deleteMeeting(Request r, String id) throws HttpError {
        BackendStore.User u = authenticated(r);
        BackendStore.Meeting m = meeting(id);
        if (!m.organizerKey.equals(u.userKey)) throw new HttpError(403, "Only the organizer may delete the meeting");
        for (BackendStore.Profile p : store.profiles.values()) {
            if (id.equals(p.meetingId)) throw new HttpError(409, "The personal meeting room cannot be deleted");
        }
        if (m.sessionId != null) store.sessions.remove(m.sessionId);
        store.meetings.remove(id);
        return Reply.empty(204);
    }

    private Reply startSession(Request r, String id) throws HttpError {
        BackendStore.User u = authenticated(r);
        BackendStore.Meeting m = meeting(id);
        if (!isOrganizer(m, u)) throw new HttpError(403, "Only an organizer may start the meeting");
        checkCapabilities(r, m);
        boolean instant = "impromptu".equals(m.type) && store.sessionOf(m) != null && u.userKey.equals(store.sessionOf(m).startedBy);
        if (m.sessionId != null && !instant) throw new HttpError(409, "The meeting is already in session");
        openSession(m, u); // an instant meeting runs already: its organizer gets its session
        if (r.body != null && !r.body.isEmpty()) {
            JsonObject body = r.json();
            if (body.has("video") && body.get("video").isJsonObject()) {
                m.videoProtocolVersion = str(body.getAsJsonObject("video"), "protocolVersion", m.videoProtocolVersion);
            }
        }
        return Reply.json(200, render(m, u, true, true));
    }

    /** Starts the meeting's session unless it runs already. */
    private BackendStore.Session openSession(BackendStore.Meeting m, BackendStore.User u) {
        BackendStore.Session s = store.sessionOf(m);
        if (s == null) {
            s = new BackendStore.Session();
            s.id = store.randomDigits(12);
            s.meetingId = m.id;
            s.sessionKey = store.randomDigits(10);
            s.sessionSecret = store.randomToken(16);
            s.attendeeToken = store.randomToken(16);
            s.organizerToken = store.randomToken(16);
            s.delegationToken = store.randomToken(20);
            s.videoSessionId = store.randomToken(8);
            s.voipTicket = store.randomToken(12);
            s.startedAt = System.currentTimeMillis();
            s.startedBy = u.userKey;
            store.sessions.put(s.id, s);
            m.sessionId = s.id;
            m.waitingAttendees.clear();
        }
        return s;
    }

    private Reply endSession(Request r, String id) throws HttpError {
        BackendStore.Meeting m = meeting(id);
        BackendStore.Session s = store.sessionOf(m);
        String h = r.header("Authorization");
        boolean allowed = false;
        if (h != null && s != null) {
            String[] parts = h.trim().split("\\s+", 2);
            String token = parts.length == 2 ? parts[1] : parts[0];
            allowed = token.equals(s.delegationToken);
        }
        if (!allowed) {
            BackendStore.User u = optionalUser(r);
            if (u == null && s != null) throw new HttpError(401, "Invalid delegation token");
            allowed = isOrganizer(m, u);
        }
        if (s == null) throw new HttpError(409, "The meeting is not in session");
        if (!allowed) throw new HttpError(403, "Only an organizer may end the meeting");
        store.sessions.remove(s.id);
        m.sessionId = null;
        return Reply.empty(204);
    }

    private Reply reportAttendee(Request r, String sessionId) throws HttpError {
        BackendStore.Session s = store.sessions.get(sessionId);
        if (s == null) throw new HttpError(404, "Session not found");
        JsonObject body = r.json();
        String key = body.has("participantId") ? body.get("participantId").getAsString()
                : body.has("id") ? body.get("id").getAsString() : String.valueOf(s.attendees.size() + 1);
        JsonObject a = s.attendees.computeIfAbsent(key, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        return Reply.empty(204);
    }

    private Reply recording(Request r, String sessionId, String action) throws HttpError {
        BackendStore.User u = authenticated(r);
        BackendStore.Session s = store.sessions.get(sessionId);
        if (s == null) throw new HttpError(404, "Session not found");
        BackendStore.Meeting m = store.meetings.get(s.meetingId);
        if (!isOrganizer(m, u)) throw new HttpError(403, "Only an organizer may record");
        if (action.equals("start")) {
            if (s.recording.equals("recording")) throw new HttpError(409, "Already recording");
            s.recording = "recording";
        } else {
            if (!s.recording.equals("recording")) throw new HttpError(409, "Not recording");
            s.recording = "paused";
        }
        return Reply.empty(204);
    }

    /** The meeting as the meeting service describes it; organizers also get the tokens of the running session. */
    private JsonObject render(BackendStore.Meeting m, BackendStore.User caller, boolean features, boolean connection) {
        BackendStore.User org = store.usersByKey.get(m.organizerKey);
        BackendStore.Session s = store.sessionOf(m);
        boolean organizer = isOrganizer(m, caller);
        JsonObject j = new JsonObject();
        j.addProperty("meetingId", m.id);
        j.addProperty("meetingKey", m.key);
        j.addProperty("meetingType", m.type);
        j.addProperty("subject", m.subject);
        j.addProperty("description", m.description);
        j.addProperty("passwordRequired", m.passwordRequired);
        j.addProperty("scheduledStartTime", m.scheduledStartTime);
        j.addProperty("scheduledEndTime", m.scheduledEndTime);
        j.addProperty("createTime", Instant.ofEpochMilli(m.createdAt).truncatedTo(ChronoUnit.SECONDS).toString());
        j.addProperty("displayTimeZone", org.timeZone);
        j.addProperty("inSession", s != null);
        j.addProperty("locked", m.locked);
        j.addProperty("nativeEndpointDisabled", false);
        j.addProperty("organizerPromotionDisabled", false);
        boolean free = "free".equalsIgnoreCase(org.tierName);
        j.addProperty("freeMeeting", free);
        j.addProperty("sessionLimit", free ? FREE_SESSION_LIMIT_MINUTES : 0);
        if (s == null) {
            j.addProperty("nextPollIntervalInMs", HALLWAY_POLL_INTERVAL_MS);
        }
        for (BackendStore.Profile p : store.profiles.values()) {
            if (m.id.equals(p.meetingId)) {
                j.addProperty("profileId", p.profileId);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("organizerKey", org.userKey);
        o.addProperty("key", org.userKey);
        o.addProperty("firstName", org.firstName);
        o.addProperty("lastName", org.lastName);
        o.addProperty("email", org.email);
        j.add("organizer", o);
        if (!m.coorganizerKeys.isEmpty()) {
            JsonArray co = new JsonArray();
            m.coorganizerKeys.forEach(co::add);
            j.add("coorganizerKeys", co);
        }
        j.add("audio", renderAudio(m, s, connection));
        if (s != null) {
            JsonObject sv = new JsonObject();
            sv.addProperty("sessionId", s.id);
            sv.addProperty("sessionKey", s.sessionKey);
            sv.addProperty("attendeeToken", s.attendeeToken);
            sv.addProperty("commProtocolVersion", 3);
            sv.addProperty("nativeEPVersion", 10);
            if (connection) {
                sv.addProperty("sessionSecret", s.sessionSecret);
            }
            if (organizer) {
                sv.addProperty("organizerToken", s.organizerToken);
                sv.addProperty("delegationToken", s.delegationToken);
            }
            j.add("screenSharing", sv);
            JsonObject video = new JsonObject();
            video.addProperty("sessionId", s.videoSessionId);
            video.addProperty("participantToken", s.attendeeToken);
            if (organizer) video.addProperty("moderatorToken", s.organizerToken);
            if (connection) {
                JsonArray servers = new JsonArray();
                JsonObject logon = new JsonObject();
                logon.addProperty("ipv4", InetAddress.getLoopbackAddress().getHostAddress());
                logon.addProperty("dns", "video.conference.example");
                servers.add(logon);
                video.add("logonServers", servers);
                JsonArray addresses = new JsonArray();
                addresses.add("video.conference.example");
                video.add("logonServerAddresses", addresses);
            }
            video.addProperty("protocolVersion", m.videoProtocolVersion);
            j.add("video", video);
            JsonObject rec = new JsonObject();
            rec.addProperty("state", s.recording);
            j.add("recording", rec);
        }
        if (features) {
            JsonObject f = new JsonObject();
            f.addProperty("maxAttendees", String.valueOf(org.maxAttendees));
            f.addProperty("chatAllowed", true);
            f.addProperty("cloudRecording", !free);
            f.addProperty("tier", org.tierName);
            j.add("features", f);
            JsonObject ep = new JsonObject();
            ep.addProperty("ate-enable-avtp-audio-transport", true);
            ep.addProperty("ve-enable-vp8-video-codec", true);
            j.add("endpointFeatures", ep);
        }
        return j;
    }

    private JsonObject renderAudio(BackendStore.Meeting m, BackendStore.Session s, boolean connection) {
        JsonObject a = new JsonObject();
        a.addProperty("audioType", m.audioType);
        a.addProperty("conferenceId", m.conferenceId);
        a.addProperty("accessCode", m.accessCode);
        a.addProperty("accessCodeType", "SPEAKER");
        a.addProperty("isDialOut", false);
        a.addProperty("privateMessage", m.privateMessage);
        JsonArray numbers = new JsonArray();
        if (m.audioType.equals("pstn") || m.audioType.equals("voipAndPstn")) {
            addNumbers(numbers, m.tollCountries, false);
            addNumbers(numbers, m.tollFreeCountries, true);
        }
        a.add("phoneNumbers", numbers);
        boolean voip = m.audioType.equals("voip") || m.audioType.equals("voipAndPstn");
        if (connection && voip) {
            String loopback = InetAddress.getLoopbackAddress().getHostAddress();
            JsonObject cp = new JsonObject();
            cp.addProperty("audioPin", m.audioPin);
            cp.addProperty("voipTicket", s != null ? s.voipTicket : null);
            cp.addProperty("itfBillingId", m.key);
            JsonObject bridge = new JsonObject();
            JsonArray feps = new JsonArray();
            JsonObject fep = new JsonObject();
            fep.addProperty("ipAddress", loopback);
            JsonArray fepPorts = new JsonArray();
            fepPorts.add(8200);
            fepPorts.add(443);
            fep.add("ports", fepPorts);
            feps.add(fep);
            bridge.add("frontEndProcessors", feps);
            JsonArray codecs = new JsonArray();
            codecs.add(codec("OPUS", 24000, 1, 20, 111, 48000));
            codecs.add(codec("G722", 64000, 1, 20, 9, 16000));
            codecs.add(codec("PCMU", 64000, 1, 20, 0, 8000));
            bridge.add("codecs", codecs);
            bridge.addProperty("discontinuousTransmission", true);
            bridge.addProperty("realTimeUpdates", true);
            bridge.addProperty("activeSpeakerUpdates", true);
            cp.add("voiceConferenceBridge", bridge);
            a.add("connectionParameters", cp);
            JsonObject gw = new JsonObject();
            gw.addProperty("udpEnabled", true);
            JsonArray servers = new JsonArray();
            JsonObject server = new JsonObject();
            server.addProperty("ipAddress", loopback);
            server.addProperty("name", "voice.conference.example");
            JsonArray ports = new JsonArray();
            ports.add(5060);
            ports.add(443);
            server.add("ports", ports);
            servers.add(server);
            gw.add("servers", servers);
            a.add("voiceGateway", gw);
        }
        return a;
    }

    private void addNumbers(JsonArray into, List<String> countries, boolean tollFree) {
        for (String c : countries) {
            for (BackendStore.DialIn d : store.dialInNumbers.getOrDefault(c, List.of())) {
                if (d.tollFree != tollFree) continue;
                JsonObject n = new JsonObject();
                n.addProperty("country", d.country);
                n.addProperty("displayNumber", d.displayNumber);
                n.addProperty("e164Number", d.e164Number);
                n.addProperty("number", d.e164Number);
                n.addProperty("tollFree", d.tollFree);
                into.add(n);
            }
        }
    }

    private static JsonObject codec(String name, int bitrate, int channels, int frameLength, int payloadType, int rate) {
        JsonObject c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("bitrate", bitrate);
        c.addProperty("channels", channels);
        c.addProperty("frameLength", frameLength);
        c.addProperty("payloadType", payloadType);
        c.addProperty("samplingRate", rate);
        return c;
    }

    // ------------------------------------------------------------------ account

    private Reply me(Request r) throws HttpError {
        BackendStore.User u = authenticated(r);
        JsonObject j = new JsonObject();
        j.addProperty("userKey", u.userKey);
        j.addProperty("accountKey", u.accountKey);
        j.addProperty("email", u.email);
        j.addProperty("firstName", u.firstName);
        j.addProperty("lastName", u.lastName);
        j.addProperty("fullName", u.fullName());
        j.addProperty("locale", u.locale);
        j.addProperty("timeZone", u.timeZone);
        j.addProperty("profileId", u.profileId);
        return Reply.json(200, j);
    }

    private Reply settings(Request r) throws HttpError {
        BackendStore.User u = authenticated(r);
        JsonObject audio = new JsonObject();
        audio.addProperty("preferredCountry", u.preferredCountry);
        audio.addProperty("preferredTollCountry", u.tollCountries.isEmpty() ? null : u.tollCountries.get(0));
        audio.addProperty("preferredTollFreeCountry", u.tollFreeCountries.isEmpty() ? null : u.tollFreeCountries.get(0));
        // the account's modes are VOIP, TOLL, TOLLFREE and PRIVATE; the user's are the meetings' audio types
        audio.add("defaultModes", array(accountModes(List.of(u.defaultMode))));
        audio.add("defaultTollCountries", array(u.tollCountries));
        audio.add("defaultTollFreeCountries", array(u.tollFreeCountries));
        audio.add("allowedModes", array(accountModes(u.allowedModes)));
        audio.add("allowedTollCountries", array(new ArrayList<>(store.dialInNumbers.keySet())));
        List<String> tollFree = new ArrayList<>();
        store.dialInNumbers.forEach((c, list) -> {
            if (list.stream().anyMatch(d -> d.tollFree)) tollFree.add(c);
        });
        audio.add("allowedTollFreeCountries", array(tollFree));
        audio.addProperty("defaultModeratorPrivateMessage", "");
        JsonObject j = new JsonObject();
        j.add("audio", audio);
        j.addProperty("nativeEPVersion", "10");
        j.addProperty("maxAttendees", u.maxAttendees);
        j.addProperty("organizerPromotionDisabled", false);
        j.addProperty("tierName", u.tierName);
        j.addProperty("nativeEndpointDisabled", false);
        return Reply.json(200, j);
    }

    private static List<String> accountModes(List<String> audioTypes) {
        List<String> modes = new ArrayList<>();
        if (audioTypes.contains("voip") || audioTypes.contains("voipAndPstn")) modes.add("VOIP");
        if (audioTypes.contains("pstn") || audioTypes.contains("voipAndPstn")) modes.addAll(List.of("TOLL", "TOLLFREE"));
        if (audioTypes.contains("private")) modes.add("PRIVATE");
        return modes;
    }

    private Reply options(Request r) throws HttpError {
        BackendStore.User u = authenticated(r);
        JsonObject j = new JsonObject();
        j.addProperty("meetingEnabled", u.meetingEnabled);
        j.addProperty("tierName", u.tierName);
        return Reply.json(200, j);
    }

    private Reply products(Request r) throws HttpError {
        BackendStore.User u = authenticated(r);
        JsonArray list = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("product", u.productName);
        p.addProperty("billingPeriod", u.billingPeriod);
        p.addProperty("billingDuration", "1");
        p.addProperty("endDate", u.productEndDate);
        p.addProperty("trial", String.valueOf(u.trial));
        list.add(p);
        return Reply.json(200, list);
    }

    private static JsonArray array(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    // ------------------------------------------------------------------ sign-in service (OAuth2 code grant)

    private Reply authorize(Request r) throws HttpError {
        Map<String, String> params = new LinkedHashMap<>(r.query);
        params.putAll(r.form);
        String clientId = params.get("client_id");
        String redirect = params.get("redirect_uri");
        String responseType = params.get("response_type");
        // Any bad request gets a plain 400 here, even when redirect_uri is present. OAuth2 reports
        // errors other than a missing or bad redirect URI by redirecting to redirect_uri with
        // error and state parameters.
        if (clientId == null || redirect == null || !"code".equals(responseType)) {
            throw new HttpError(400, "client_id, redirect_uri and response_type=code are required");
        }
        if (r.method.equals("GET")) {
            StringBuilder hidden = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                hidden.append("<input type=\"hidden\" name=\"").append(html(e.getKey())).append("\" value=\"")
                        .append(html(e.getValue())).append("\"/>");
            }
            String page = "<html><head><title>Sign in</title></head><body><form method=\"post\" action=\""
                    + html(r.path) + "\">" + hidden
                    + "<label>E-mail <input name=\"emailAddress\" type=\"email\"/></label>"
                    + "<label>Password <input name=\"password\" type=\"password\"/></label>"
                    + "<button type=\"submit\">Sign in</button></form></body></html>";
            return Reply.text(200, "text/html; charset=utf-8", page);
        }
        // This 405 carries no Allow header, while HTTP requires an origin server to send one with
        // every 405.
        if (!r.method.equals("POST")) throw new HttpError(405, "Method not allowed");
        BackendStore.User u = store.userByEmail(String.valueOf(r.form.get("emailAddress")));
        if (u == null || !u.password.equals(r.form.get("password"))) {
            return Reply.text(401, "text/html; charset=utf-8",
                    "<html><head><title>Sign in failed</title></head><body>Wrong e-mail or password.</body></html>");
        }
        BackendStore.Grant g = new BackendStore.Grant();
        g.userKey = u.userKey;
        g.clientId = clientId;
        g.redirectUri = redirect;
        g.scope = params.get("scope");
        g.expiresAt = System.currentTimeMillis() + 600_000;
        String code = store.randomToken(16);
        store.codes.put(code, g);
        // out-of-band clients read the code from this service's own /oob page
        String target = redirect.startsWith("urn:ietf:wg:oauth:2.0:oob")
                ? "https://" + r.host + oobPath(r.path) : redirect;
        StringBuilder location = new StringBuilder(target);
        location.append(target.contains("?") ? '&' : '?').append("code=").append(enc(code));
        if (params.get("state") != null) location.append("&state=").append(enc(params.get("state")));
        Reply reply = Reply.empty(302);
        reply.headers.put("Location", location.toString());
        return reply;
    }

    /** ".../oauth/oauth/authorize" serves its out-of-band page at ".../oauth/oob". */
    private static String oobPath(String authorizePath) {
        String base = authorizePath.substring(0, authorizePath.length() - "/oauth/authorize".length());
        return base + "/oob";
    }

    private Reply oobPage(Request r) {
        String code = r.query.get("code");
        return Reply.text(200, "text/html; charset=utf-8",
                "<html><head><title>Success code=" + html(String.valueOf(code)) + "</title></head><body>Signed in.</body></html>");
    }

    private Reply token(Request r) throws HttpError {
        Map<String, String> f = r.form;
        String clientId = f.get("client_id");
        String basic = r.header("Authorization");
        // Only the client id is read, from the form or from the user half of the Basic header.
        // client_secret and the password half are never checked, whereas an OAuth2 token endpoint
        // authenticates confidential clients before it issues tokens.
        if (clientId == null && basic != null && basic.startsWith("Basic ")) {
            String decoded = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8);
            clientId = URLDecoder.decode(decoded.split(":", 2)[0], StandardCharsets.UTF_8);
        }
        String grantType = f.get("grant_type");
        BackendStore.Grant source;
        if ("authorization_code".equals(grantType)) {
            source = store.codes.remove(String.valueOf(f.get("code")));
            if (source == null || source.expiresAt < System.currentTimeMillis()) {
                return oauthError(400, "invalid_grant", "Unknown or expired code");
            }
            if (clientId != null && !clientId.equals(source.clientId)) {
                return oauthError(400, "invalid_grant", "The code was issued to another client");
            }
            // redirect_uri is compared only when the request sends one. OAuth2 requires it at this
            // step whenever the authorization request carried it, and authorize always requires
            // it, so every code here was issued for one.
            if (f.get("redirect_uri") != null && !f.get("redirect_uri").equals(source.redirectUri)) {
                return oauthError(400, "invalid_grant", "redirect_uri does not match");
            }
        } else if ("refresh_token".equals(grantType)) {
            // A refresh token is looked up only by its value. The Grant's clientId is stored but
            // not compared with the requesting client, and a scope parameter is ignored. OAuth2
            // checks that the refresh token was issued to the authenticated client and lets the
            // request narrow the scope.
            source = store.refreshTokens.get(String.valueOf(f.get("refresh_token")));
            if (source == null) return oauthError(400, "invalid_grant", "Unknown refresh token");
        } else if ("password".equals(grantType)) {
            BackendStore.User u = store.userByEmail(String.valueOf(f.get("username")));
            if (u == null || !u.password.equals(f.get("password"))) {
                return oauthError(400, "invalid_grant", "Wrong user name or password");
            }
            source = new BackendStore.Grant();
            source.userKey = u.userKey;
            source.clientId = clientId;
            source.scope = f.get("scope");
        } else {
            return oauthError(400, "unsupported_grant_type", "Unsupported grant type " + grantType);
        }
        // The 401 invalid_client reply has no WWW-Authenticate header, which OAuth2 requires when
        // the client tried to authenticate through the Authorization header.
        if (clientId == null) return oauthError(401, "invalid_client", "No client authentication");
        BackendStore.Grant access = new BackendStore.Grant();
        access.userKey = source.userKey;
        access.clientId = clientId;
        access.scope = source.scope;
        access.expiresAt = System.currentTimeMillis() + store.accessTokenLifetime * 1000L;
        String accessToken = store.randomToken(24);
        store.accessTokens.put(accessToken, access);
        String refreshToken = f.get("refresh_token");
        if (!"refresh_token".equals(grantType)) {
            refreshToken = store.randomToken(24);
            BackendStore.Grant refresh = new BackendStore.Grant();
            refresh.userKey = source.userKey;
            refresh.clientId = clientId;
            refresh.scope = source.scope;
            store.refreshTokens.put(refreshToken, refresh);
        }
        BackendStore.User u = store.usersByKey.get(source.userKey);
        JsonObject j = new JsonObject();
        j.addProperty("access_token", accessToken);
        j.addProperty("token_type", "Bearer");
        j.addProperty("expires_in", store.accessTokenLifetime);
        j.addProperty("refresh_token", refreshToken);
        j.addProperty("scope", source.scope);
        j.addProperty("account_key", u.accountKey);
        j.addProperty("email", u.email);
        j.addProperty("firstName", u.firstName);
        j.addProperty("lastName", u.lastName);
        Reply reply = Reply.json(200, j);
        reply.headers.put("Cache-Control", "no-store");
        return reply;
    }

    private static Reply oauthError(int status, String error, String description) {
        JsonObject j = new JsonObject();
        j.addProperty("error", error);
        j.addProperty("error_description", description);
        return Reply.json(status, j);
    }

    private Reply revoke(Request r) {
        // No client authentication is asked for, and token_type_hint is never read. OAuth2
        // revocation validates the client's credentials and checks that the token was issued to
        // that client before revoking it.
        String token = r.form.get("token");
        if (token == null) token = r.query.get("token");
        if (token != null) {
            BackendStore.Grant refresh = store.refreshTokens.remove(token);
            store.accessTokens.remove(token);
            if (refresh != null) {
                // revoking a refresh token ends every access token of that grant as well
                store.accessTokens.values().removeIf(g -> g.userKey.equals(refresh.userKey)
                        && java.util.Objects.equals(g.clientId, refresh.clientId));
            }
        }
        return Reply.empty(200);
    }

    // ------------------------------------------------------------------ personal rooms

    private Reply profile(BackendStore.Profile p) throws HttpError {
        if (p == null) throw new HttpError(404, "Profile not found");
        BackendStore.User u = store.usersByKey.get(p.userKey);
        JsonObject j = new JsonObject();
        j.addProperty("profileId", p.profileId);
        j.addProperty("meetingId", p.meetingId);
        j.addProperty("theme", p.theme);
        j.addProperty("avatarUrl", p.avatarUrl);
        j.addProperty("userKey", p.userKey);
        j.addProperty("name", u.fullName());
        j.addProperty("location", p.location);
        j.addProperty("title", p.title);
        return Reply.json(200, j);
    }

    private Reply room(String profileId, String roomId) throws HttpError {
        BackendStore.Profile p = store.profiles.get(profileId);
        if (p == null) throw new HttpError(404, "Profile not found");
        BackendStore.Room room = p.rooms.get(roomId);
        if (room == null) throw new HttpError(404, "Room not found");
        BackendStore.User u = store.usersByKey.get(p.userKey);
        JsonObject j = new JsonObject();
        j.addProperty("profileId", p.profileId);
        j.addProperty("roomId", room.roomId);
        j.addProperty("name", room.name);
        j.addProperty("meetingId", room.meetingId);
        j.addProperty("theme", room.theme);
        j.addProperty("userKey", p.userKey);
        j.addProperty("description", room.description);
        JsonObject prof = new JsonObject();
        prof.addProperty("avatarUrl", p.avatarUrl);
        prof.addProperty("name", u.fullName());
        prof.addProperty("location", p.location);
        prof.addProperty("title", p.title);
        j.add("profile", prof);
        return Reply.json(200, j);
    }

    // ------------------------------------------------------------------ invitation text

    private Reply invitation(Request r, String id) throws HttpError {
        BackendStore.Meeting m = meeting(id);
        BackendStore.User org = store.usersByKey.get(m.organizerKey);
        ZoneId zone;
        try {
            zone = r.query.get("timezone") == null ? ZoneId.of(org.timeZone) : ZoneId.of(r.query.get("timezone"));
        } catch (RuntimeException e) {
            throw new HttpError(400, "Unknown timezone " + r.query.get("timezone"));
        }
        Locale locale = r.query.get("locale") == null ? Locale.US
                : Locale.forLanguageTag(r.query.get("locale").replace('_', '-'));
        String dashed = m.id.substring(0, 3) + "-" + m.id.substring(3, 6) + "-" + m.id.substring(6);
        StringBuilder t = new StringBuilder();
        t.append(m.subject == null || m.subject.isEmpty() ? org.fullName() + "'s meeting" : m.subject).append('\n');
        if (m.scheduledStartTime != null && !"recurring".equals(m.type)) {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("EEE, MMM d, yyyy h:mm a z", locale);
            ZonedDateTime start = parseTime(m.scheduledStartTime).atZone(zone);
            t.append(f.format(start));
            if (m.scheduledEndTime != null) {
                t.append(" - ").append(DateTimeFormatter.ofPattern("h:mm a z", locale)
                        .format(parseTime(m.scheduledEndTime).atZone(zone)));
            }
            t.append('\n');
        }
        t.append('\n').append("Please join my meeting from your computer, tablet or smartphone.\n");
        t.append("https://global.dalvalix.com/join/").append(m.id).append("\n\n");
        List<BackendStore.DialIn> numbers = new ArrayList<>();
        if (m.audioType.equals("pstn") || m.audioType.equals("voipAndPstn")) {
            for (String c : m.tollCountries) {
                store.dialInNumbers.getOrDefault(c, List.of()).stream().filter(d -> !d.tollFree).forEach(numbers::add);
            }
            for (String c : m.tollFreeCountries) {
                store.dialInNumbers.getOrDefault(c, List.of()).stream().filter(d -> d.tollFree).forEach(numbers::add);
            }
        }
        if (!numbers.isEmpty()) {
            t.append("You can also dial in using your phone.\n");
            for (BackendStore.DialIn d : numbers) {
                t.append(new Locale("", d.country).getDisplayCountry(locale))
                        .append(d.tollFree ? " (Toll Free): " : ": ").append(d.displayNumber).append('\n');
            }
            t.append('\n').append("Access Code: ").append(dashed).append("\n\n");
        } else if ("private".equals(m.audioType) && m.privateMessage != null) {
            t.append(m.privateMessage).append("\n\n");
        }
        t.append("Meeting ID: ").append(dashed).append('\n');
        if (m.passwordRequired) {
            // the service leaves the password out: the app fills this placeholder in
            t.append("Meeting password: [PASSWORD]").append('\n');
        }
        return Reply.text(200, "text/plain; charset=utf-8", t.toString());
    }

    // ------------------------------------------------------------------ logs, telemetry, sign-up

    private Reply log(Request r) throws HttpError {
        JsonObject body = r.json();
        if (!body.has("entries") || !body.get("entries").isJsonArray()) {
            throw new HttpError(400, "A log request needs entries");
        }
        store.logRequests.add(body);
        JsonObject j = new JsonObject();
        j.addProperty("received", body.getAsJsonArray("entries").size());
        return Reply.json(200, j);
    }

    private Reply reportEvent(Request r) throws HttpError {
        JsonElement e;
        try {
            e = JsonParser.parseString(r.body);
        } catch (RuntimeException ex) {
            throw new HttpError(400, "Malformed JSON");
        }
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> {
                if (x.isJsonObject()) store.telemetryEvents.add(x.getAsJsonObject());
            });
        } else if (e.isJsonObject()) {
            store.telemetryEvents.add(e.getAsJsonObject());
        } else {
            throw new HttpError(400, "Expected an event");
        }
        return Reply.empty(204);
    }

    private Reply signup(Request r) throws HttpError {
        JsonObject body = r.json();
        store.signups.add(body);
        JsonObject j = new JsonObject();
        j.addProperty("accountKey", store.randomDigits(10));
        j.addProperty("userKey", store.randomDigits(10));
        return Reply.json(201, j);
    }

    // ------------------------------------------------------------------ room devices' support service

    private Reply startOnDevice(Request r) throws HttpError {
        BackendStore.User u = authenticated(r);
        JsonObject body = r.json();
        String deviceId = str(body, "device_id", null);
        String deviceToken = str(body, "device_token", null);
        BackendStore.Device d = deviceId == null ? null : store.devices.get(deviceId);
        if (d == null) throw new HttpError(404, "Device Not Found");
        if (!d.deviceToken.equals(deviceToken)) throw new HttpError(401, "Invalid device token");
        String meetingId = str(body, "meeting_id", null);
        String profileId = str(body, "profile_id", null);
        BackendStore.Meeting m;
        if (meetingId != null) {
            m = meeting(meetingId);
        } else if (profileId != null) {
            BackendStore.Profile p = store.profiles.get(profileId);
            if (p == null) throw new HttpError(404, "Profile Meeting Not Found");
            m = meeting(p.meetingId);
        } else {
            throw new HttpError(400, "meeting_id or profile_id is required");
        }
        d.currentMeetingId = m.id;
        // the room's device starts the meeting for its organizer, or joins someone else's
        if (isOrganizer(m, u)) {
            openSession(m, u);
        }
        JsonObject record = new JsonObject();
        String transaction = store.randomToken(12);
        record.addProperty("transaction_id", transaction);
        record.addProperty("device_id", deviceId);
        record.addProperty("meeting_id", m.id);
        record.addProperty("requested_by", u.userKey);
        store.delegatedStarts.add(record);
        JsonObject j = new JsonObject();
        j.addProperty("transaction_id", transaction);
        return Reply.json(200, j);
    }

    private Reply device(Request r, String deviceId) throws HttpError {
        authenticated(r);
        BackendStore.Device d = store.devices.get(deviceId);
        if (d == null) throw new HttpError(404, "Device Not Found");
        if (!d.deviceToken.equals(r.query.get("deviceToken"))) throw new HttpError(401, "Invalid device token");
        JsonObject j = new JsonObject();
        j.addProperty("roomName", d.roomName);
        j.addProperty("userKey", d.userKey);
        j.addProperty("calendarUser", d.calendarUser);
        return Reply.json(200, j);
    }

    // ------------------------------------------------------------------ small helpers

    private static String str(JsonObject o, String name, String fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static Instant parseTime(String value) throws HttpError {
        try {
            return ZonedDateTime.parse(value, DateTimeFormatter.ISO_DATE_TIME).toInstant();
        } catch (RuntimeException e) {
            try {
                // "+0000" offsets, with or without seconds (the schedule form's), and times without a zone (taken as UTC)
                return java.time.OffsetDateTime.parse(value,
                        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm[:ss[.SSS]]XX")).toInstant();
            } catch (RuntimeException e2) {
                try {
                    return java.time.LocalDateTime.parse(value).toInstant(java.time.ZoneOffset.UTC);
                } catch (RuntimeException e3) {
                    throw new HttpError(400, "Not an ISO 8601 time: " + value);
                }
            }
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
