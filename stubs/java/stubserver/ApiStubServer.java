// Stands in for the project's REST API server (us.pelvarex.lets4.lib.networking.Api, hosts in lib core/Constants.java), serving from in-memory state loaded from a data file.
package stubserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Data file: {"users": [{id, email, password, firstname, lastname, phone_number?}],
 * "orgs": [{id, name, org_type (0 enterprise, 1 individual), users: [user ids]}],
 * "products": [{id, org_id, type_id, subtype_id, friendly_name, viewer_pin, cover_limit,
 * stream ("live", "paused" or "stopped"), viewers, device?, recordings: [EvidenceLets fields]}],
 * "subtypes": [{id, name}], "stream_server": {host, app_name},
 * "app_versions": {app id: {version, build_number, description}}, "media_dir"?}.
 * media_dir is resolved against the data file's folder and defaults to ../media.
 * Every route but the four the app sends without a token, and /media, needs "Authorization: Bearer
 * <token>" with a token from this server. Errors are {"error": true, "message", "status_code"}.
 */
public final class ApiStubServer {
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();
    private static final byte[] SECRET = "api-stub-secret".getBytes(StandardCharsets.UTF_8);
    // {"alg":"HS256","typ":"JWT"}
    private static final String JWT_HEADER = "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9";
    private static final DateTimeFormatter SQL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path mediaDir;
    private final Map<String, Object> data;
    private final List<Object> users;
    private final List<Object> orgs;
    private final List<Object> products;
    private final Map<String, Object> devices = new LinkedHashMap<>();
    private static final long TOKEN_LIFETIME = 3600;

    private ApiStubServer(int port, Path dataFile) throws IOException {
        data = map(normalize(JSON.fromJson(Files.readString(dataFile))));
        users = list(data.get("users"));
        orgs = list(data.get("orgs"));
        products = list(data.get("products"));
        Path folder = dataFile.toAbsolutePath().getParent();
        mediaDir = folder.resolve(Objects.toString(data.get("media_dir"), "../media")).normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * Port 0 takes any free port.
     */
    public static ApiStubServer start(int port, Path dataFile) throws IOException {
        ApiStubServer stub = new ApiStubServer(port, dataFile);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/data/api-data.json");
        System.out.println("API stand-in serving " + dataFile + " at " + start(port, dataFile).url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // State for tests

    /**
     * state is "live", "paused" or "stopped"; it decides what /pins/login gives viewers.
     */
    public synchronized void setStreamState(int productId, String state) {
        if (!List.of("live", "paused", "stopped").contains(state)) {
            throw new IllegalArgumentException("Unknown stream state: " + state);
        }
        Map<String, Object> product = knownProduct(productId);
        if (state.equals("live") && !"live".equals(product.get("stream"))) {
            product.put("stream_start", now());
        }
        product.put("stream", state);
    }

    public synchronized void setViewers(int productId, int viewers) {
        knownProduct(productId).put("viewers", viewers);
    }

    public synchronized String viewerPin(int productId) {
        return str(knownProduct(productId).get("viewer_pin"));
    }

    /**
     * The ProductDevice fields last posted to /products/{id}/device, or null.
     */
    public synchronized Map<String, Object> productDevice(int productId) {
        Object device = knownProduct(productId).get("device");
        return device == null ? null : new LinkedHashMap<>(map(device));
    }

    /**
     * The user's entry as the data file has it, with later updates.
     */
    public synchronized Map<String, Object> user(int userId) {
        Object user = find(users, "id", userId);
        return user == null ? null : new LinkedHashMap<>(map(user));
    }

    private Map<String, Object> knownProduct(int productId) {
        Object product = find(products, "id", productId);
        if (product == null) throw new IllegalArgumentException("No product " + productId);
        return map(product);
    }

    // Routing

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("GET") && match(path, "/media/*") != null) {
                media(exchange, match(path, "/media/*"));
                return;
            }
            reply = route(exchange, path);
        } catch (ApiError e) {
            status = e.status;
            reply = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = error(500, "Server error: " + e);
        }
        byte[] bytes = JSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange exchange, String path) throws IOException {
        boolean get = exchange.getRequestMethod().equals("GET");
        boolean post = exchange.getRequestMethod().equals("POST");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> body = post ? body(exchange) : null;
        String id;
        synchronized (this) {
            if (post && path.equals("/tokens/login")) return login(body);
            if (post && path.equals("/tokens/refresh")) return refresh(body);
            if (post && path.equals("/individual/create")) return signup(body);
            if (post && path.equals("/pins/login")) return pinLogin(body);

            Caller caller = auth(exchange.getRequestHeaders().getFirst("Authorization"));
            if (get && path.equals("/users/products")) return userProducts(caller, query.get("type"));
            if (get && (id = match(path, "/users/*")) != null) return userJson(self(caller, id));
            if (post && (id = match(path, "/users/*/update")) != null) return updateUser(self(caller, id), body);
            if (post && (id = match(path, "/products/*/device")) != null) return registerProductDevice(caller, product(caller, id), body);
            if (post && path.equals("/devices")) return registerDevice(caller, body);
            if (get && (id = match(path, "/products/*/settings")) != null) return settings(product(caller, id));
            if (get && (id = match(path, "/products/*/status")) != null) return coverProduct(product(caller, id), true);
            if (get && (id = match(path, "/products/*/regeneratePin")) != null) return regeneratePin(product(caller, id));
            if (get && (id = match(path, "/products/*/videoServer")) != null) return videoServer(product(caller, id));
            if (get && (id = match(path, "/evidence/product/*")) != null) return evidence(product(caller, id));
            if (get && (id = match(path, "/products/*/evidencePreview")) != null) return evidencePreview(product(caller, id), query.get("evidence_id"));
            if (get && path.equals("/individual/entitlements")) return ok("Subscriptions synced");
            if (get && (id = match(path, "/appVersion/*")) != null) return appVersion(id);
        }
        throw new ApiError(404, "Not found");
    }

    // Tokens and accounts

    private Object login(Map<String, Object> body) {
        String email = str(body.get("email"));
        String password = str(body.get("password"));
        if (email == null || password == null) throw new ApiError(400, "Email and password are required");
        Map<String, Object> user = userByEmail(email);
        if (user == null || !password.equals(str(user.get("password")))) throw new ApiError(403, "Invalid email or password");
        user.put("last_login", now());
        List<Object> entries = new ArrayList<>();
        for (Object org : orgs) {
            if (isMember(map(org), user)) entries.add(tokenEntry(user, map(org)));
        }
        return entries;
    }

    private Object refresh(Map<String, Object> body) {
        Map<String, Object> claims = claims(str(body.get("refresh_token")));
        if (claims == null || !Boolean.TRUE.equals(claims.get("refresh"))) throw new ApiError(403, "Invalid refresh token");
        Caller caller = caller(claims.get("user_id"), claims.get("org_id"));
        return Map.of("lets", lets(caller.user, caller.org));
    }

    private Object signup(Map<String, Object> body) {
        String email = str(body.get("email"));
        String password = str(body.get("password"));
        String first = str(body.get("first_name"));
        String last = str(body.get("last_name"));
        if (isBlank(email) || isBlank(password) || isBlank(first) || isBlank(last)) {
            throw new ApiError(400, "email, password, first_name and last_name are required");
        }
        if (userByEmail(email) != null) throw new ApiError(400, "Email already in use");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", nextId(users));
        user.put("email", email);
        user.put("password", password);
        user.put("firstname", first);
        user.put("lastname", last);
        users.add(user);
        Map<String, Object> org = new LinkedHashMap<>();
        org.put("id", nextId(orgs));
        org.put("name", first + " " + last);
        org.put("org_type", 1);
        org.put("users", new ArrayList<>(List.of(user.get("id"))));
        orgs.add(org);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("user_id", user.get("id"));
        reply.put("token", tokenEntry(user, org));
        return reply;
    }

    private Map<String, Object> tokenEntry(Map<String, Object> user, Map<String, Object> org) {
        Map<String, Object> refresh = new LinkedHashMap<>();
        refresh.put("refresh", true);
        refresh.put("user_id", user.get("id"));
        refresh.put("org_id", org.get("id"));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("org_id", org.get("id"));
        entry.put("refresh_token", jwt(refresh));
        entry.put("org_name", org.get("name"));
        entry.put("tokens", Map.of("lets", lets(user, org)));
        entry.put("org_type", org.get("org_type"));
        return entry;
    }

    private Map<String, Object> lets(Map<String, Object> user, Map<String, Object> org) {
        long now = Instant.now().getEpochSecond();
        Map<String, Object> userClaim = new LinkedHashMap<>();
        userClaim.put("id", user.get("id"));
        userClaim.put("email", user.get("email"));
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("user", userClaim);
        claims.put("org_id", org.get("id"));
        claims.put("iat", now);
        claims.put("exp", now + TOKEN_LIFETIME);
        Map<String, Object> lets = new LinkedHashMap<>();
        lets.put("token", jwt(claims));
        lets.put("expiration", String.valueOf(now + TOKEN_LIFETIME));
        return lets;
    }

    private Caller auth(String header) {
        if (header == null || !header.startsWith("Bearer ")) throw new ApiError(403, "Missing token");
        Map<String, Object> claims = claims(header.substring("Bearer ".length()));
        if (claims == null || claims.containsKey("refresh")) throw new ApiError(403, "Invalid token");
        if (((Number) claims.get("exp")).longValue() <= Instant.now().getEpochSecond()) throw new ApiError(403, "Token expired");
        return caller(map(claims.get("user")).get("id"), claims.get("org_id"));
    }

    private Caller caller(Object userId, Object orgId) {
        Map<String, Object> user = map(find(users, "id", userId));
        Map<String, Object> org = map(find(orgs, "id", orgId));
        if (user == null || org == null || !isMember(org, user)) throw new ApiError(403, "Invalid token");
        return new Caller(user, org);
    }

    private Map<String, Object> self(Caller caller, String userId) {
        if (!userId.equals(str(caller.user.get("id")))) throw new ApiError(403, "Not authorized for this user");
        return caller.user;
    }

    private Object userJson(Map<String, Object> user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.get("id"));
        json.put("firstname", user.get("firstname"));
        json.put("lastname", user.get("lastname"));
        json.put("email", user.get("email"));
        json.put("phone_number", Objects.toString(user.get("phone_number"), ""));
        json.put("status", 1);
        json.put("last_login", user.get("last_login"));
        json.put("notifications_sms", 0);
        json.put("notifications_email", 0);
        json.put("notifications_app", 0);
        json.put("role_id", null);
        json.put("role_name", null);
        return json;
    }

    private Object updateUser(Map<String, Object> user, Map<String, Object> body) {
        String email = str(body.get("email"));
        String newPassword = str(body.get("new_password"));
        for (String key : List.of("email", "first_name", "last_name", "new_password")) {
            if (body.get(key) != null && isBlank(str(body.get(key)))) throw new ApiError(400, key + " cannot be empty");
        }
        if (email != null && userByEmail(email) != null && userByEmail(email) != user) throw new ApiError(400, "Email already in use");
        if (newPassword != null && !Objects.equals(str(body.get("current_password")), str(user.get("password")))) {
            throw new ApiError(400, "Current password is incorrect");
        }
        if (email != null) user.put("email", email);
        if (body.get("first_name") != null) user.put("firstname", str(body.get("first_name")));
        if (body.get("last_name") != null) user.put("lastname", str(body.get("last_name")));
        if (newPassword != null) user.put("password", newPassword);
        return ok("User updated");
    }

    private Object registerDevice(Caller caller, Map<String, Object> body) {
        String deviceId = str(body.get("device_id"));
        if (isBlank(deviceId)) throw new ApiError(400, "device_id is required");
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("device_id", deviceId);
        device.put("user_id", caller.user.get("id"));
        device.put("org_id", caller.org.get("id"));
        device.put("app_id", body.get("app_id"));
        device.put("model", body.get("device_model"));
        device.put("push_token", body.get("push_token"));
        device.put("platform", body.get("platform"));
        devices.put(deviceId, device);
        return ok("Device registered");
    }

    // Products

    private Map<String, Object> product(Caller caller, String productId) {
        Map<String, Object> product = map(find(products, "id", productId));
        if (product == null) throw new ApiError(404, "Product not found");
        if (!Objects.equals(str(product.get("org_id")), str(caller.org.get("id")))) throw new ApiError(403, "Not authorized for this product");
        return product;
    }

    private Object userProducts(Caller caller, String type) {
        if (type == null) throw new ApiError(400, "type is required");
        List<Object> json = new ArrayList<>();
        for (Object item : products) {
            Map<String, Object> product = map(item);
            if (Objects.equals(str(product.get("org_id")), str(caller.org.get("id"))) && type.equals(str(product.get("type_id")))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("type_id", product.get("type_id"));
                entry.put("subtype_id", product.get("subtype_id"));
                entry.put("id", product.get("id"));
                entry.put("org_id", product.get("org_id"));
                entry.put("friendly_name", product.get("friendly_name"));
                entry.put("device", product.get("device"));
                json.add(entry);
            }
        }
        return json;
    }

    private Object registerProductDevice(Caller caller, Map<String, Object> product, Map<String, Object> body) {
        String deviceId = str(body.get("device_id"));
        if (isBlank(deviceId)) throw new ApiError(400, "device_id is required");
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("product_id", product.get("id"));
        device.put("user_id", caller.user.get("id"));
        device.put("device_id", deviceId);
        device.put("registration_time", now());
        device.put("model", Objects.toString(body.get("device_model"), ""));
        device.put("push_token", body.get("push_token"));
        device.put("push_token_voip", null);
        product.put("device", device);
        return ok("Device registered");
    }

    private Object settings(Map<String, Object> product) {
        Object subtypeName = "Subtype " + product.get("subtype_id");
        for (Object subtype : list(data.get("subtypes"))) {
            if (Objects.equals(str(map(subtype).get("id")), str(product.get("subtype_id")))) subtypeName = map(subtype).get("name");
        }
        Map<String, Object> pin = new LinkedHashMap<>();
        pin.put("name", "viewer_pin");
        pin.put("value", str(product.get("viewer_pin")));
        Map<String, Object> subtype = new LinkedHashMap<>();
        subtype.put("id", product.get("subtype_id"));
        subtype.put("name", subtypeName);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type_id", product.get("type_id"));
        json.put("subtype_id", product.get("subtype_id"));
        json.put("id", product.get("id"));
        json.put("friendly_name", product.get("friendly_name"));
        json.put("settings", List.of(pin));
        json.put("dids", List.of());
        json.put("subtype", subtype);
        return json;
    }

    /**
     * A CoverProduct; active_status is filled only while the stream is live.
     */
    private Object coverProduct(Map<String, Object> product, boolean owner) {
        Map<String, Object> status = null;
        if ("live".equals(product.get("stream"))) {
            Map<String, Object> server = map(data.get("stream_server"));
            status = new LinkedHashMap<>();
            status.put("operation_type", 1);
            status.put("start_time", Objects.toString(product.get("stream_start"), now()));
            status.put("fromnum", null);
            status.put("tonum", null);
            status.put("cover_info", server.get("host"));
            status.put("app_name", server.get("app_name"));
            status.put("stream_name", streamKey(product));
            status.put("num_cover_team", viewers(product));
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type_id", product.get("type_id"));
        json.put("subtype_id", product.get("subtype_id"));
        json.put("id", product.get("id"));
        json.put("org_id", product.get("org_id"));
        json.put("friendly_name", product.get("friendly_name"));
        json.put("active_status", status);
        json.put("is_owner", owner ? 1 : 0);
        json.put("is_cover", owner ? 0 : 1);
        json.put("is_cover_admin", 0);
        json.put("is_negotiator", 0);
        json.put("did", null);
        json.put("cover_limit", product.get("cover_limit"));
        return json;
    }

    private Object regeneratePin(Map<String, Object> product) {
        String pin;
        do {
            pin = String.format("%06d", RANDOM.nextInt(1_000_000));
        } while (find(products, "viewer_pin", pin) != null);
        product.put("viewer_pin", pin);
        return ok("Pin regenerated");
    }

    private Object videoServer(Map<String, Object> product) {
        Map<String, Object> server = map(data.get("stream_server"));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("host", server.get("host"));
        json.put("app_name", server.get("app_name"));
        json.put("stream_key", streamKey(product));
        json.put("viewer_pin", str(product.get("viewer_pin")));
        return json;
    }

    /**
     * Viewers of a stopped stream or an unknown pin get "Invalid PIN"; a paused or live stream
     * whose viewer count has reached cover_limit gets "Max Viewers".
     */
    private Object pinLogin(Map<String, Object> body) {
        String pin = str(body.get("pin"));
        Map<String, Object> product = pin == null ? null : map(find(products, "viewer_pin", pin));
        if (product == null || "stopped".equals(product.get("stream"))) throw new ApiError(400, "Invalid PIN");
        Object limit = product.get("cover_limit");
        if (limit != null && viewers(product) >= ((Number) limit).intValue()) throw new ApiError(400, "Max Viewers");
        return coverProduct(product, false);
    }

    // Recordings

    private Object evidence(Map<String, Object> product) {
        List<Object> json = new ArrayList<>();
        for (Object recording : list(product.get("recordings"))) {
            json.add(evidenceJson(product, map(recording)));
        }
        return json;
    }

    private Map<String, Object> evidenceJson(Map<String, Object> product, Map<String, Object> recording) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (String key : List.of("created_time", "evidence_type", "filename", "sha256", "lat", "lng", "uncertainty", "notes",
                "duration", "uploaded", "product_id", "user_id", "org_id", "id", "storage_id", "case_id", "archiveDate", "archive_date")) {
            json.put(key, recording.get(key));
        }
        // putIfAbsent also fills keys the loop above set to null.
        json.putIfAbsent("uploaded", 1);
        json.putIfAbsent("user_id", orgUser(product));
        json.put("product_id", product.get("id"));
        json.put("org_id", product.get("org_id"));
        return json;
    }

    private Object evidencePreview(Map<String, Object> product, String evidenceId) {
        if (evidenceId == null) throw new ApiError(400, "evidence_id is required");
        Map<String, Object> recording = map(find(list(product.get("recordings")), "id", evidenceId));
        if (recording == null) throw new ApiError(404, "Evidence not found");
        String file = str(recording.get("filename"));
        long expires = Instant.now().getEpochSecond() + 3600;
        String url = url() + "/media/" + URLEncoder.encode(file, StandardCharsets.UTF_8).replace("+", "%20")
                + "?expires=" + expires + "&signature=" + sign(file + ":" + expires);
        return Map.of("url", url);
    }

    /**
     * Serves a file from the media folder for a URL made by evidencePreview.
     */
    private void media(HttpExchange exchange, String file) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String expires = query.getOrDefault("expires", "0");
        Path path = mediaDir.resolve(file).normalize();
        int status = 0;
        if (!sign(file + ":" + expires).equals(query.get("signature"))) status = 403;
        else if (Long.parseLong(expires) < Instant.now().getEpochSecond()) status = 403;
        else if (!path.startsWith(mediaDir) || !Files.isRegularFile(path)) status = 404;
        if (status != 0) {
            byte[] bytes = JSON.toJson(error(status, status == 403 ? "Invalid or expired signature" : "Not found")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        String type = Files.probeContentType(path);
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : file.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        exchange.sendResponseHeaders(200, Files.size(path));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(path, out);
        }
    }

    private Object appVersion(String appId) {
        Object version = map(data.get("app_versions")).get(appId);
        if (version == null) throw new ApiError(404, "App not found");
        return version;
    }

    // Helpers

    private record Caller(Map<String, Object> user, Map<String, Object> org) {
    }

    private static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * The app reads error bodies as LETSApiResponse, whose error field is required.
     */
    private static Map<String, Object> error(int status, String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("error", true);
        json.put("message", message);
        json.put("status_code", status);
        return json;
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("error", false);
        json.put("message", message);
        json.put("status_code", 200);
        return json;
    }

    private String jwt(Map<String, Object> claims) {
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(JSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        return JWT_HEADER + "." + payload + "." + sign(JWT_HEADER + "." + payload);
    }

    /**
     * The claims of a token this server signed, or null.
     */
    private static Map<String, Object> claims(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) return null;
        byte[] expected = sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII);
        if (!MessageDigest.isEqual(expected, parts[2].getBytes(StandardCharsets.US_ASCII))) return null;
        try {
            return map(normalize(JSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> userByEmail(String email) {
        for (Object user : users) {
            if (email.equalsIgnoreCase(str(map(user).get("email")))) return map(user);
        }
        return null;
    }

    private static boolean isMember(Map<String, Object> org, Map<String, Object> user) {
        for (Object id : list(org.get("users"))) {
            if (Objects.equals(str(id), str(user.get("id")))) return true;
        }
        return false;
    }

    private Object orgUser(Map<String, Object> product) {
        List<Object> members = list(map(find(orgs, "id", product.get("org_id"))).get("users"));
        return members.isEmpty() ? 0 : members.get(0);
    }

    private static String streamKey(Map<String, Object> product) {
        return Objects.toString(product.get("stream_key"), "drone-" + product.get("id"));
    }

    private static int viewers(Map<String, Object> product) {
        Object viewers = product.get("viewers");
        return viewers == null ? 0 : ((Number) viewers).intValue();
    }

    /**
     * The first item whose key has the value, compared as text.
     */
    private static Object find(List<Object> items, String key, Object value) {
        for (Object item : items) {
            if (value != null && str(value).equals(str(map(item).get(key)))) return item;
        }
        return null;
    }

    private static int nextId(List<Object> items) {
        int max = 0;
        for (Object item : items) {
            max = Math.max(max, ((Number) map(item).get("id")).intValue());
        }
        return max + 1;
    }

    /**
     * The wildcard segment when the path has the pattern's shape, otherwise null.
     */
    private static String match(String path, String pattern) {
        String[] have = path.split("/", -1);
        String[] want = pattern.split("/", -1);
        if (have.length != want.length) return null;
        String wildcard = null;
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*") && !have[i].isEmpty()) wildcard = have[i];
            else if (!want[i].equals(have[i])) return null;
        }
        return wildcard;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static Map<String, Object> body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            Object json = text.isBlank() ? null : normalize(JSON.fromJson(text));
            if (json instanceof Map) return map(json);
        } catch (IOException | RuntimeException e) {
            // Falls through to the 400 below
        }
        throw new ApiError(400, "A JSON object body is required");
    }

    /**
     * Moshi reads every number as a Double; whole ones become Integer or Long so they are written
     * back without a fraction.
     */
    private static Object normalize(Object json) {
        if (json instanceof Map<?, ?> m) {
            Map<String, Object> copy = new LinkedHashMap<>();
            m.forEach((k, v) -> copy.put((String) k, normalize(v)));
            return copy;
        }
        if (json instanceof List<?> l) {
            List<Object> copy = new ArrayList<>();
            l.forEach(v -> copy.add(normalize(v)));
            return copy;
        }
        if (json instanceof Double d && d == Math.rint(d) && !d.isInfinite()) {
            return Math.abs(d) <= Integer.MAX_VALUE ? (Object) d.intValue() : (Object) d.longValue();
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object json) {
        return (Map<String, Object>) json;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object json) {
        return json == null ? new ArrayList<>() : (List<Object>) json;
    }

    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    private static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    private static String now() {
        return SQL_TIME.format(Instant.now());
    }
}
