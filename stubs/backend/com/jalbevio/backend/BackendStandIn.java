// Stand-in for the app's backends (the sports API, the live-scores API, the score-app API, the
// legacy news API and its search host), used by the tests and the start
// command. One HTTP server on 127.0.0.1 answers all of them by path, since the app keeps each
// request's path and only swaps scheme, host and port. Every answer is computed from seed.json and
// from the request; accounts, tokens, followings, profiles and uploaded pictures live in memory per
// instance.
package com.jalbevio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    static final class User {
        String id, email, password, fname, lname, mentionName, picture, country, language, role, bio;
        String provider, uuid, deviceId;
        Instant createdAt;
        int followers;
        final Set<String> teams = new LinkedHashSet<>(), leagues = new LinkedHashSet<>();

        /** A stored local path is served by this server, so it gets the caller's origin. */
        String picture(String origin) {
            if (picture == null || picture.isEmpty()) return origin + "/images/avatar-" + id + ".png";
            return picture.startsWith("/") ? origin + picture : picture;
        }
    }

    private static final class Session { User user; String access, refresh; }

    private static final class Upload { String contentType; byte[] data; }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    private static final class Request {
        HttpExchange exchange;
        String method, path, origin;
        Map<String, String> query = new HashMap<>();
        byte[] body;

        String q(String key) { return query.get(key); }

        int intQ(String key, int fallback) {
            try {
                return query.containsKey(key) ? Integer.parseInt(query.get(key).trim()) : fallback;
            } catch (NumberFormatException e) {
                throw new BadRequest("INVALID_" + key.toUpperCase(Locale.ROOT));
            }
        }

        JsonElement json() {
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.trim().isEmpty()) throw new BadRequest("EMPTY_BODY");
            return JsonParser.parseString(text);
        }
    }

    private static final class BadRequest extends RuntimeException {
        BadRequest(String key) { super(key); }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

    private final HttpServer server;
    private final ExecutorService executor;
    private final ZoneId zone = ZoneId.systemDefault();
    private final Football football;
    private final Newsroom newsroom;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> usersByRef = new LinkedHashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>(), byRefresh = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int uploadCount;
    private volatile Duration clockShift = Duration.ZERO;
    private final Instant started;

    private BackendStandIn(int port) throws IOException {
        JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        LocalDateTime start = LocalDateTime.now(zone);
        Instant startInstant = start.atZone(zone).toInstant();
        started = startInstant;
        football = new Football(seed, start, zone);
        newsroom = new Newsroom(seed, startInstant, zone);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(Football.str(o, "email"), Football.str(o, "fname"), Football.str(o, "lname"));
            u.password = Football.str(o, "password");
            u.role = Football.str(o, "role");
            u.country = Football.str(o, "country");
            u.language = Football.str(o, "language");
            u.bio = Football.str(o, "bio");
            u.followers = o.has("followers") ? o.get("followers").getAsInt() : 0;
            u.createdAt = startInstant.minus(o.get("daysAgo").getAsLong(), ChronoUnit.DAYS);
            if (o.has("teams")) o.getAsJsonArray("teams").forEach(t -> follow(u, "teams", t.getAsString(), true));
            if (o.has("leagues")) o.getAsJsonArray("leagues").forEach(t -> follow(u, "leagues", t.getAsString(), true));
            usersByRef.put(Football.str(o, "id"), u);
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on the port (0 picks a free one) with state fresh from the seed. */
    public static BackendStandIn start(int port) {
        try {
            return new BackendStandIn(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Moves the matches' clock on, so that a test sees live matches progress. The clock stands at the
     * server's start otherwise, so that all answers of one run agree on a live match's minute.
     */
    public void advanceClock(Duration by) {
        clockShift = clockShift.plus(by);
    }

    private Instant now() {
        return started.plus(clockShift);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    /** seed.json: the jalbevio.seed property, the classpath root, or stubs/backend/ under the working directory. */
    private static String readSeed() throws IOException {
        String property = System.getProperty("jalbevio.seed");
        if (property != null) return new String(Files.readAllBytes(Paths.get(property)), StandardCharsets.UTF_8);
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String candidate : new String[]{"stubs/backend/seed.json", "seed.json"}) {
            Path p = Paths.get(candidate);
            if (Files.isRegularFile(p)) return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        }
        throw new IOException("seed.json not found (set -Djalbevio.seed=<path>)");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request();
            r.exchange = ex;
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            r.path = ex.getRequestURI().getPath();
            if (r.path.length() > 1 && r.path.endsWith("/")) r.path = r.path.substring(0, r.path.length() - 1);
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    r.query.put(k, v);
                }
            }
            r.body = ex.getRequestBody().readAllBytes();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.origin = host == null || host.isEmpty() ? baseUrl() : "http://" + host;
            synchronized (this) {
                reply = route(r);
            }
        } catch (BadRequest e) {
            reply = json(400, obj("msg", e.getMessage()));
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException e) {
            reply = json(400, obj("msg", "BAD_REQUEST", "error", String.valueOf(e.getMessage()))); // unreadable body
        } catch (RuntimeException e) {
            reply = json(500, obj("msg", "SERVER_ERROR", "error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply route(Request r) {
        String p = r.path;
        switch (p) {
            // [V2] https://prod.sportsnews.example/api/
            case "/api/auth/register": return only(r, "POST") ? register(r) : notAllowed();
            case "/api/auth/login": return only(r, "POST") ? login(r) : notAllowed();
            case "/api/auth/refresh": return only(r, "POST") ? refresh(r) : notAllowed();
            case "/api/auth/forgotPassword": return only(r, "POST") ? forgotPassword(r) : notAllowed();
            case "/api/auth/social": return only(r, "POST") ? social(r) : notAllowed();
            case "/api/user/following": return only(r, "GET") ? following(r) : notAllowed();
            case "/api/user/following/add": return only(r, "POST") ? changeFollowing(r, "add", null) : notAllowed();
            case "/api/user/following/addBulkTeams": return only(r, "POST") ? changeFollowing(r, "bulk", "teams") : notAllowed();
            case "/api/user/following/addBulkLeagues": return only(r, "POST") ? changeFollowing(r, "bulk", "leagues") : notAllowed();
            case "/api/user/following/delete": return only(r, "DELETE") ? changeFollowing(r, "delete", null) : notAllowed();
            case "/api/league/all": return only(r, "GET") ? allLeagues(r) : notAllowed();
            case "/api/team/all": return only(r, "GET") ? allTeams(r) : notAllowed();
            case "/api/news/fetchNews": return only(r, "GET") ? fetchNews(r) : notAllowed(); // also [RC]
            // [LS] https://livescores.scoreboard.example/api/
            case "/api/events": return only(r, "GET") ? events(r) : notAllowed();
            case "/api/standings": return only(r, "GET") ? standings(r) : notAllowed();
            case "/api/h2h": return only(r, "GET") ? headToHead(r) : notAllowed();
            // [RC] https://prod.scoreapp.example/ (paths api/...)
            case "/api/user/profile": return only(r, "GET") ? profile(r) : notAllowed();
            case "/api/user/updateProfile": return only(r, "PATCH") ? updateProfile(r) : notAllowed();
            case "/api/user/changeProfileImage": return only(r, "PUT") ? changeProfileImage(r) : notAllowed();
            case "/api/stadium": return only(r, "GET") ? stadium(r) : notAllowed();
            // [V1] https://www.newsportal.example/api/v1/
            case "/api/v1/contents":
                return only(r, "GET") ? json(200, newsroom.contents(r.q("cat"), r.q("language"), r.intQ("page", 0), r.origin)) : notAllowed();
            case "/api/v1/contentSources":
                return only(r, "GET") ? json(200, newsroom.contentSources(r.q("source"), r.q("lang"), r.intQ("page", 0), r.origin)) : notAllowed();
            case "/api/v1/resources": return only(r, "GET") ? json(200, newsroom.resources(r.origin)) : notAllowed();
            case "/api/v1/sourceData": return only(r, "GET") ? sourceData(r) : notAllowed();
            // [AI] https://ai.newsportal.example/
            case "/trending": return only(r, "GET") ? json(200, newsroom.trending(r.q("lang"))) : notAllowed();
            case "/es_search": return only(r, "GET") ? json(200, newsroom.search(r.q("q"), r.intQ("page", 0), r.origin)) : notAllowed();
            default:
        }
        if (p.startsWith("/api/team/players/")) return only(r, "GET") ? teamPlayers(r, p.substring(18)) : notAllowed();
        if (p.startsWith("/api/team/") && p.indexOf('/', 10) < 0) return only(r, "GET") ? teamInfo(r, p.substring(10)) : notAllowed();
        if (p.startsWith("/uploads/")) return only(r, "GET") ? upload(p.substring(9)) : notAllowed();
        if (p.startsWith("/images/") && p.endsWith(".png")) return only(r, "GET") ? image(r, p.substring(8, p.length() - 4)) : notAllowed();
        if (p.startsWith("/articles/")) return only(r, "GET") ? article(r, p.substring(10)) : notAllowed();
        return json(404, obj("msg", "NOT_FOUND"));
    }

    private static boolean only(Request r, String method) {
        return r.method.equals(method);
    }

    private static Reply notAllowed() {
        return json(405, obj("msg", "METHOD_NOT_ALLOWED"));
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply unauthorized() {
        return json(401, obj("msg", "NOT_AUTHORIZED"));
    }

    /** The session of the "Authorization: Bearer <access token>" header, or null. */
    private Session session(Request r) {
        String h = r.exchange.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return byAccess.get(h.substring(7).trim());
    }

    // ---------------------------------------------------------------- accounts

    private User newUser(String email, String fname, String lname) {
        User u = new User();
        u.id = oid("user", users.size() + 1);
        u.email = email;
        u.fname = fname;
        u.lname = lname;
        u.role = "user";
        u.language = "";
        u.country = "";
        u.mentionName = ((fname == null ? "" : fname) + (lname == null ? "" : lname)).replaceAll("\\s+", "").toLowerCase(Locale.ROOT)
                + (users.size() + 1);
        u.createdAt = Instant.now();
        users.add(u);
        return u;
    }

    private User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private Session newSession(User u) {
        Session s = new Session();
        s.user = u;
        s.access = token("at");
        s.refresh = token("rt");
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    private String token(String prefix) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(prefix).append('.');
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static JsonObject tokens(Session s) {
        return obj("accessToken", s.access, "refreshToken", s.refresh);
    }

    private static JsonObject userData(User u, String origin) {
        return obj("_id", u.id, "email", u.email, "fname", u.fname, "lname", u.lname, "role", u.role,
                "profile", obj("fname", u.fname, "lname", u.lname, "mentionName", u.mentionName, "picture", u.picture(origin)));
    }

    private static Reply loginReply(Session s, String origin) {
        return json(200, obj("msg", "LOGGED_IN", "tokens", tokens(s), "userData", userData(s.user, origin)));
    }

    /** A value as the client sent it, kept as given like a stored field. */
    private static String field(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply register(Request r) {
        JsonObject b = r.json().getAsJsonObject();
        String email = field(b, "email"), password = b.has("password") && !b.get("password").isJsonNull() ? b.get("password").getAsString() : null;
        if (email == null || !email.matches(EMAIL)) return json(400, obj("msg", "INVALID_EMAIL"));
        if (password == null || password.length() < 8) return json(400, obj("msg", "INVALID_PASSWORD"));
        if (userByEmail(email) != null) return json(409, obj("msg", "EMAIL_CONFLICT"));
        User u = newUser(email, field(b, "fname"), field(b, "lname"));
        u.password = password;
        return json(201, obj("msg", "REGISTERED", "userData", userData(u, r.origin)));
    }

    private Reply login(Request r) {
        JsonObject b = r.json().getAsJsonObject();
        User u = userByEmail(field(b, "email"));
        String password = b.has("password") && !b.get("password").isJsonNull() ? b.get("password").getAsString() : null;
        if (u == null || u.password == null || !u.password.equals(password)) return json(404, obj("msg", "WRONG_CREDENTIALS"));
        return loginReply(newSession(u), r.origin);
    }

    /** Swaps a valid refresh token (of the given user) for a new pair; the old pair stops working. */
    private Reply refresh(Request r) {
        JsonObject b = r.json().getAsJsonObject();
        Session old = byRefresh.get(field(b, "refreshToken") == null ? "" : field(b, "refreshToken"));
        String email = b.has("user") && b.get("user").isJsonObject() ? field(b.getAsJsonObject("user"), "email") : null;
        if (old == null || (email != null && !email.equalsIgnoreCase(old.user.email))) return json(401, obj("msg", "INVALID_REFRESH_TOKEN"));
        byRefresh.remove(old.refresh);
        byAccess.remove(old.access);
        Session s = newSession(old.user);
        return json(200, obj("msg", "TOKENS_REFRESHED", "tokens", tokens(s)));
    }

    private Reply forgotPassword(Request r) {
        String email = field(r.json().getAsJsonObject(), "email");
        if (email == null || email.isEmpty()) return json(400, obj("msg", "INVALID_EMAIL"));
        if (userByEmail(email) == null) return json(404, obj("msg", "USER_NOT_FOUND"));
        return json(200, obj("msg", "RESET_EMAIL_SENT"));
    }

    /** Finds the user by email or creates one (no password), then logs in like auth/login. */
    private Reply social(Request r) {
        JsonObject b = r.json().getAsJsonObject();
        String email = field(b, "email");
        if (email == null || !email.matches(EMAIL)) return json(400, obj("msg", "INVALID_EMAIL"));
        User u = userByEmail(email);
        if (u == null) u = newUser(email, field(b, "fname"), field(b, "lname"));
        if (u.picture == null && field(b, "picture") != null && !field(b, "picture").isEmpty()) u.picture = field(b, "picture");
        u.provider = field(b, "name");
        u.uuid = field(b, "uuid");
        u.deviceId = field(b, "device_id");
        return loginReply(newSession(u), r.origin);
    }

    // ---------------------------------------------------------------- followings

    private JsonObject followingJson(User u, String origin) {
        JsonArray leagues = new JsonArray(), teams = new JsonArray();
        for (String id : u.leagues) leagues.add(football.leagueJson(football.leagueById.get(id), origin));
        for (String key : u.teams) teams.add(football.teamJson(football.teams.get(key), origin));
        return obj("leagues", leagues, "teams", teams);
    }

    private Reply following(Request r) {
        Session s = session(r);
        if (s == null) return unauthorized();
        return json(200, obj("following", followingJson(s.user, r.origin)));
    }

    /** Adds or removes one followed item, keeping the item's follower count in step. */
    private boolean follow(User u, String type, String id, boolean on) {
        Set<String> set = type.equals("teams") ? u.teams : u.leagues;
        boolean changed = on ? set.add(id) : set.remove(id);
        if (changed) {
            int delta = on ? 1 : -1;
            if (type.equals("teams")) football.teams.get(id).followers += delta;
            else football.leagueById.get(id).followers += delta;
        }
        return changed;
    }

    /**
     * add: follows each listed item. bulk: the list becomes the user's whole set of that type.
     * delete: unfollows the item. Items are {"itemId", "type": "teams"|"leagues"}.
     */
    private Reply changeFollowing(Request r, String mode, String bulkType) {
        Session s = session(r);
        if (s == null) return unauthorized();
        JsonElement body = r.json();
        List<JsonObject> items = new ArrayList<>();
        if (body.isJsonArray()) body.getAsJsonArray().forEach(e -> items.add(e.getAsJsonObject()));
        else items.add(body.getAsJsonObject());
        List<String[]> parsed = new ArrayList<>();
        for (JsonObject o : items) {
            String id = field(o, "itemId");
            String type = field(o, "type") == null ? bulkType : field(o, "type");
            if (type == null || !(type.equals("teams") || type.equals("leagues")) || (bulkType != null && !bulkType.equals(type))) {
                return json(400, obj("msg", "INVALID_TYPE"));
            }
            boolean known = type.equals("teams") ? football.teams.containsKey(id) : football.leagueById.containsKey(id);
            if (!known) return json(404, obj("msg", "ITEM_NOT_FOUND", "itemId", id));
            parsed.add(new String[]{type, id});
        }
        User u = s.user;
        if (mode.equals("bulk")) {
            Set<String> wanted = new LinkedHashSet<>();
            for (String[] p : parsed) wanted.add(p[1]);
            for (String id : new ArrayList<>(bulkType.equals("teams") ? u.teams : u.leagues)) {
                if (!wanted.contains(id)) follow(u, bulkType, id, false);
            }
        }
        for (String[] p : parsed) follow(u, p[0], p[1], !mode.equals("delete"));
        return json(200, obj("msg", "FOLLOWING_UPDATED", "following", followingJson(u, r.origin)));
    }

    // ---------------------------------------------------------------- leagues, teams, live scores

    private Reply allLeagues(Request r) {
        JsonArray a = new JsonArray();
        for (Football.League l : football.leagues) a.add(football.leagueJson(l, r.origin));
        return json(200, obj("leagues", a));
    }

    private Reply allTeams(Request r) {
        JsonArray a = new JsonArray();
        for (Football.Team t : football.teams.values()) a.add(football.teamJson(t, r.origin));
        return json(200, obj("teams", a));
    }

    private Reply teamInfo(Request r, String key) {
        Football.Team t = football.teams.get(key);
        if (t == null) return json(404, obj("msg", "TEAM_NOT_FOUND"));
        return json(200, obj("teams", arr(football.teamInfoJson(t, r.origin))));
    }

    private Reply teamPlayers(Request r, String key) {
        Football.Team t = football.teams.get(key);
        if (t == null) return json(404, obj("msg", "TEAM_NOT_FOUND"));
        return json(200, obj("players", football.playersJson(t, now())));
    }

    private LocalDate date(Request r, String key) {
        String v = r.q(key);
        if (v == null || v.trim().isEmpty()) return football.today;
        String[] parts = v.trim().split("-");
        try {
            if (parts.length != 3) throw new NumberFormatException();
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            throw new BadRequest("INVALID_DATE");
        }
    }

    private Reply events(Request r) {
        return json(200, football.events(date(r, "from"), date(r, "to"), blankToNull(r.q("match_id")),
                blankToNull(r.q("team_id")), blankToNull(r.q("league_id")), now(), r.origin));
    }

    private Reply standings(Request r) {
        String id = blankToNull(r.q("league_id"));
        if (id == null) return json(400, obj("msg", "LEAGUE_ID_REQUIRED"));
        return json(200, football.standings(id, now(), r.origin));
    }

    private Reply headToHead(Request r) {
        return json(200, football.headToHead(r.q("firstTeam"), r.q("secondTeam"), now(), r.origin));
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    // ---------------------------------------------------------------- news and stadium

    private Reply fetchNews(Request r) {
        int limit = Math.min(500, Math.max(1, r.intQ("limit", 10)));
        return json(200, newsroom.fetchNews(blankToNull(r.q("type")), blankToNull(r.q("lang")), r.q("query"),
                Math.max(0, r.intQ("page", 0)), limit, r.origin));
    }

    private Reply stadium(Request r) {
        int limit = Math.min(500, Math.max(1, r.intQ("limit", 10)));
        return json(200, newsroom.stadium(blankToNull(r.q("lang")), blankToNull(r.q("status")), blankToNull(r.q("authorId")),
                r.q("orderBy"), r.q("orderType"), Math.max(0, r.intQ("page", 0)), limit, usersByRef, r.origin));
    }

    private Reply sourceData(Request r) {
        JsonObject o = newsroom.sourceData(r.q("source"), r.origin);
        return o == null ? json(404, obj("success", false, "message", "SOURCE_NOT_FOUND")) : json(200, o);
    }

    private Reply article(Request r, String id) {
        String page = null;
        try {
            page = newsroom.articleHtml(Long.parseLong(id), r.origin);
        } catch (NumberFormatException ignored) {
            // not an item id
        }
        if (page == null) return json(404, obj("msg", "NOT_FOUND"));
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- profile

    private Reply profileReply(Session s, String msg, String origin) {
        User u = s.user;
        int views = 0;
        for (Newsroom.Post p : newsroom.posts) if (usersByRef.get(p.authorId) == u) views += p.views;
        return json(200, obj("msg", msg, "profile", obj(
                "profile", obj("fname", u.fname, "lname", u.lname, "mentionName", u.mentionName, "picture", u.picture(origin),
                        "country", u.country, "language", u.language),
                "role", u.role, "total_views", views, "_id", u.id, "email", u.email,
                "createdAt", Newsroom.ISO.format(u.createdAt), "tokens", tokens(s))));
    }

    private Reply profile(Request r) {
        Session s = session(r);
        return s == null ? unauthorized() : profileReply(s, "PROFILE_FETCHED", r.origin);
    }

    /** Takes the given, non-blank values of {email, profile:{fname, lname, country, picture, language}}. */
    private Reply updateProfile(Request r) {
        Session s = session(r);
        if (s == null) return unauthorized();
        JsonObject b = r.json().getAsJsonObject();
        User u = s.user;
        String email = field(b, "email");
        if (email != null && !email.isEmpty() && !email.equalsIgnoreCase(u.email)) {
            if (!email.matches(EMAIL)) return json(400, obj("msg", "INVALID_EMAIL"));
            if (userByEmail(email) != null) return json(409, obj("msg", "EMAIL_CONFLICT"));
            u.email = email;
        }
        JsonObject p = b.has("profile") && b.get("profile").isJsonObject() ? b.getAsJsonObject("profile") : null;
        if (nonBlank(field(p, "fname"))) u.fname = field(p, "fname");
        if (nonBlank(field(p, "lname"))) u.lname = field(p, "lname");
        if (nonBlank(field(p, "country"))) u.country = field(p, "country");
        if (nonBlank(field(p, "language"))) u.language = field(p, "language");
        String picture = field(p, "picture");
        if (nonBlank(picture)) u.picture = picture.startsWith(r.origin + "/") ? picture.substring(r.origin.length()) : picture;
        return profileReply(s, "PROFILE_UPDATED", r.origin);
    }

    private static boolean nonBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /** Stores the multipart part "file" and makes it the user's picture. */
    private Reply changeProfileImage(Request r) {
        Session s = session(r);
        if (s == null) return unauthorized();
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/")) return json(400, obj("msg", "MULTIPART_REQUIRED"));
        String[] part = filePart(type, r.body);
        if (part == null) return json(400, obj("msg", "FILE_REQUIRED"));
        Upload up = new Upload();
        up.contentType = part[1] == null ? "application/octet-stream" : part[1];
        up.data = Arrays.copyOfRange(r.body, Integer.parseInt(part[2]), Integer.parseInt(part[3]));
        String ext = part[0] != null && part[0].matches(".*\\.[A-Za-z0-9]{1,5}$")
                ? part[0].substring(part[0].lastIndexOf('.')).toLowerCase(Locale.ROOT)
                : up.contentType.equals("image/png") ? ".png" : up.contentType.equals("image/jpeg") ? ".jpg" : ".bin";
        String name = s.user.id + "-" + (++uploadCount) + ext;
        uploads.put(name, up);
        s.user.picture = "/uploads/" + name;
        return json(200, obj("msg", "PROFILE_IMAGE_UPDATED", "picture", r.origin + "/uploads/" + name));
    }

    /** The part named "file": {filename, content type, data start, data end}, or null. */
    private static String[] filePart(String contentType, byte[] body) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so indexes match
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;
            int headersEnd = text.indexOf("\r\n\r\n", start);
            if (headersEnd < 0) break;
            int next = text.indexOf("\r\n" + delimiter, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(text.substring(start, headersEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = null, filename = null, type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    filename = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if ("file".equals(name)) return new String[]{filename, type, String.valueOf(headersEnd + 4), String.valueOf(next)};
            pos = next + 2;
        }
        return null;
    }

    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private Reply upload(String name) {
        Upload up = uploads.get(name);
        return up == null ? json(404, obj("msg", "NOT_FOUND")) : new Reply(200, up.contentType, up.data);
    }

    /** A solid PNG whose colour follows its name, standing in for logos, photos and avatars. */
    private Reply image(Request r, String name) {
        int w = Math.min(1024, Math.max(1, r.intQ("w", 96))), h = Math.min(1024, Math.max(1, r.intQ("h", 96)));
        String key = name + "@" + w + "x" + h;
        byte[] png = images.get(key);
        if (png == null) {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((Football.hash(name.hashCode(), 7) % 360) / 360f, 0.45f, 0.8f);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            png = out.toByteArray();
            images.put(key, png);
        }
        return new Reply(200, "image/png", png);
    }

    // ---------------------------------------------------------------- JSON helpers

    /** An object from key/value pairs; null values are left out of the output. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(json(v));
        return a;
    }

    private static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        throw new IllegalArgumentException("not JSON: " + v);
    }

    /** A 24-hex-digit id in the style of the real API's ids, fixed for a kind and number. */
    static String oid(String kind, long n) {
        return String.format("%08x%016x", kind.hashCode(), n);
    }
}
