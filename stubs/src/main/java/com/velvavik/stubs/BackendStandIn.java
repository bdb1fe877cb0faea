// Stand-in for the app's backend REST API (/mid/...), which this machine cannot reach: not the real
// service. A small in-memory replacement over the JDK HttpServer on 127.0.0.1 that answers only the
// endpoints the app calls and does their work: members (sign-up, member, id check, contacts),
// codes issued and checked (find-username, change-password, verify-contact; lastCode(contact) reads
// the code "sent"), terms, sites, households, rauth/card, contracts and subscriptions, FCM mappings,
// BLE names, pass history and elevator calls (recorded). Errors are BybError JSON. Seeded from
// seed.json (or the file named by the system property byb.seed).
package com.velvavik.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStandIn {
    /** How long an issued code stays valid (seconds); a run may change it. */
    public static volatile long codeSeconds = 180;
    static volatile BackendStandIn current;

    final Map<String, JsonObject> members = new ConcurrentHashMap<>(); // by username
    private final JsonObject seed;
    private final Map<String, String[]> codes = new ConcurrentHashMap<>(); // contact -> {code, expiry ms}
    private final Map<String, String> transactions = new ConcurrentHashMap<>(); // tx id -> contact
    private final Map<String, JsonObject> mappings = new ConcurrentHashMap<>(); // deviceId -> body
    private final List<JsonObject> history = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> elevatorCalls = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();
    final HttpServer server;
    CognitoStandIn cognito;

    public BackendStandIn() throws IOException {
        String file = System.getProperty("byb.seed");
        try (InputStream in = file != null ? Files.newInputStream(Path.of(file)) : getClass().getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement m : seed.getAsJsonArray("members")) members.put(str(m, "username"), m.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        current = this;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    // ---- what a run can read, as a person would read the SMS or the server's records ----
    public static String lastCode(String contact) { String[] c = current.codes.get(contact); return c == null ? null : c[0]; }
    public static List<JsonObject> history() { return current.history; }
    public static List<JsonObject> elevatorCalls() { return current.elevatorCalls; }
    public static Map<String, JsonObject> mappings() { return current.mappings; }
    public static JsonObject member(String username) { return current.members.get(username); }

    private static final class Err extends RuntimeException {
        final int status; final String code;
        Err(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    private static final JsonObject NO_CONTENT = new JsonObject();
    private static final Pattern TERM = Pattern.compile("/mid/membermanage/open/v3/terms/([^/]+)");
    private static final Pattern AVAIL = Pattern.compile("/mid/community/player/v1/site-service-products/subscriptions/(\\d+)/check-availability");

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonElement out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, List<String>> q = form(ex.getRequestURI().getRawQuery());
            String user = null;
            if (path.contains("/player/") || path.startsWith("/mid/search-api/place/")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                user = auth != null && auth.startsWith("Bearer ") ? CognitoStandIn.userOf(auth.substring(7)) : null;
                if (user == null || !members.containsKey(user)) throw new Err(401, "AUTH_001", "token missing or expired");
            }
            out = route(ex.getRequestMethod() + " " + path, path, q, body, user, ex);
            if (out == NO_CONTENT) status = 204;
        } catch (Err e) {
            status = e.status;
            JsonObject err = new JsonObject();
            err.addProperty("timestamp", Instant.now().toString());
            err.addProperty("message", e.getMessage());
            err.addProperty("errorCode", e.code);
            err.addProperty("serviceName", path.split("/").length > 2 ? path.split("/")[2] : "mid");
            err.addProperty("path", path);
            err.add("misc", new JsonObject());
            out = err;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject err = new JsonObject();
            err.addProperty("timestamp", Instant.now().toString());
            err.addProperty("message", "bad request: " + e);
            err.addProperty("errorCode", "REQ_001");
            err.addProperty("serviceName", "mid");
            err.addProperty("path", path);
            out = err;
        }
        byte[] bytes = out == null || status == 204 ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonElement route(String key, String path, Map<String, List<String>> q, String body, String user, HttpExchange ex) {
        JsonObject b = body.isEmpty() || body.charAt(0) != '{' ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        Matcher m;
        if ((m = TERM.matcher(path)).matches() && key.startsWith("GET")) {
            JsonObject t = find(seed.getAsJsonArray("terms"), "id", m.group(1));
            if (t == null) throw new Err(404, "TRM_001", "no such terms");
            return obj("title", str(t, "title"), "content", str(t, "content"));
        }
        if ((m = AVAIL.matcher(path)).matches() && key.startsWith("GET")) {
            JsonObject site = site(header(ex, "byb-user-site-id"));
            JsonObject c = site == null ? null : site.getAsJsonObject("contract");
            if (c == null || c.get("siteServiceProductContractId").getAsInt() != Integer.parseInt(m.group(1)))
                throw new Err(404, "SVP-004", "no such service product at this site");
            JsonObject s = household(site, header(ex, "byb-user-dong"), header(ex, "byb-user-ho")).getAsJsonObject("subscription");
            if (s == null) throw new Err(404, "HHT-003", "household has no subscription");
            JsonObject a = obj("applicableSubscriptionType", str(s, "type"), "householdSubscriptionStatus", str(s, "status"),
                    "householdSubscriptionUsageStatus", str(s, "usageStatus"));
            a.add("householdSubscriptionId", s.get("householdSubscriptionId"));
            a.add("householdSubscriptionDetailId", s.get("householdSubscriptionDetailId"));
            return a;
        }
        JsonObject me = user == null ? null : members.get(user);
        switch (key) {
            case "GET /mid/initializer/open/v1/app-info":
                return seed.get("appInfo");
            case "GET /mid/search-api/apartment": {
                JsonArray content = new JsonArray();
                for (String id : q.getOrDefault("bybSiteId.keyword", List.of())) {
                    JsonObject s = site(id);
                    if (s != null) { JsonObject a = obj("bybSiteId", id); a.add("bybClients", s.get("bybClients")); content.add(a); }
                }
                JsonObject r = new JsonObject();
                r.addProperty("totalElements", content.size());
                r.add("content", content);
                return r;
            }
            case "GET /mid/membermanage/open/v3/agreement/terms": {
                JsonArray list = new JsonArray();
                for (JsonElement t : seed.getAsJsonArray("terms"))
                    if (str(t, "clientId").equals(first(q, "clientId")) && str(t, "action").equals(first(q, "action"))) {
                        JsonObject i = obj("id", str(t, "id"), "category", str(t, "category"), "clientId", str(t, "clientId"), "title", str(t, "title"));
                        i.add("required", t.getAsJsonObject().get("required"));
                        list.add(i);
                    }
                return list;
            }
            case "POST /mid/membermanage/open/cog-proxy/id-check": {
                JsonObject r = obj("id", str(b, "id"));
                r.addProperty("available", !members.containsKey(str(b, "id")));
                return r;
            }
            case "POST /mid/membermanage/open/member/contacts": {
                JsonObject r = new JsonObject();
                r.addProperty("isPhoneDuplicated", str(b, "phone_number") != null && byContact(str(b, "phone_number")) != null);
                r.addProperty("isEmailDuplicated", str(b, "email") != null && byContact(str(b, "email")) != null);
                return r;
            }
            case "POST /mid/membermanage/open/v3/verify-contact/code/request":
                issueCode(str(b, "contact"));
                return null;
            case "POST /mid/membermanage/open/v3/verify-contact/code/confirm":
            case "POST /mid/membermanage/open/v4/change-password/verify/code":
                return obj("verificationTransactionId", checkCode(str(b, "contact"), str(b, "code")));
            case "POST /mid/membermanage/open/v4/find-username/request/code":
                owner(str(b, "contact"));
                issueCode(str(b, "contact"));
                return null;
            case "GET /mid/membermanage/open/v4/find-username": {
                checkCode(first(q, "contact"), first(q, "code"));
                return obj("username", str(owner(first(q, "contact")), "username"));
            }
            case "POST /mid/membermanage/open/v4/change-password/request/code": {
                JsonObject mm = members.get(str(b, "username"));
                if (mm == null || !(str(b, "contact").equals(str(mm, "phoneNumber")) || str(b, "contact").equals(str(mm, "email"))))
                    throw new Err(404, "MEM_009", "no member with this id and contact");
                if (!mm.has("password")) throw new Err(400, "EIP-002-KAKAO", "member signed up with Kakao");
                issueCode(str(b, "contact"));
                return null;
            }
            case "POST /mid/membermanage/open/v4/change-password": {
                String contact = str(b, "contact");
                if (!contact.equals(transactions.get(str(b, "verificationTransactionId")))) throw new Err(400, "RST_001", "verification not valid");
                JsonObject mm = owner(contact);
                if (str(b, "password").equals(str(mm, "password"))) throw new Err(400, "RST_005", "same as the current password");
                mm.addProperty("password", str(b, "password"));
                transactions.remove(str(b, "verificationTransactionId"));
                return null;
            }
            case "POST /mid/membermanage/open/v4/member":
                signUp(b);
                return null;
            case "POST /mid/membermanage/oauth/token/external-provider": {
                JsonObject c = external(first(form(body), "code"));
                if (c.has("cause")) throw new Err(400, str(c, "cause"), "external sign-in needs " + str(c, "cause"));
                if (!members.containsKey(str(c, "username"))) kakaoMember(c);
                return obj("refreshToken", cognito.issueRefreshToken(str(c, "username")));
            }
            case "GET /mid/membermanage/open/v4/member/external-provider/registered-member": {
                JsonObject c = external(first(q, "code"));
                JsonArray list = new JsonArray();
                for (JsonObject mm : members.values())
                    if (str(c, "contact").equals(str(mm, "phoneNumber")) || str(c, "contact").equals(str(mm, "email")))
                        list.add(obj("username", str(mm, "username"), "email", str(mm, "email"), "phoneNumber", str(mm, "phoneNumber")));
                JsonObject r = new JsonObject();
                r.add("members", list);
                return r;
            }
            case "POST /mid/membermanage/open/v4/member/external-provider/link": {
                JsonObject c = external(str(b, "code"));
                JsonObject mm = members.get(str(b, "username"));
                if (mm == null || !str(b, "password").equals(str(mm, "password"))) throw new Err(400, "MEM_009", "id or password wrong");
                c.addProperty("username", str(mm, "username"));
                c.remove("cause");
                JsonArray ids = mm.getAsJsonArray("identities");
                ids.add(obj("providerName", "Kakao", "userId", str(c, "code"), "createdAt", Instant.now().toString()));
                return null;
            }
            case "POST /mid/membermanage/open/v4/external-provider/userinfo/legal-representative": {
                JsonObject c = external(str(b, "code"));
                c.add("legalRepresentativeVerification", b.get("legalRepresentativeVerification"));
                c.remove("cause");
                return obj("externalIdpId", "kakao_" + str(c, "code"));
            }
            // ---- auth client ----
            case "GET /mid/membermanage/player/v3/member": {
                JsonObject v = me.deepCopy();
                v.remove("password");
                v.remove("cards");
                return v;
            }
            case "POST /mid/membermanage/player/v3/agree/terms":
                for (JsonElement id : b.getAsJsonArray("termsIds")) agree(me, id.getAsString());
                return null;
            case "POST /mid/arllim/player/mapping":
                mappings.put(str(b, "deviceId"), b);
                return null;
            case "POST /mid/arllim/player/mapping/delete":
                mappings.remove(str(b, "deviceId"));
                return null;
            case "GET /mid/initializer/player/v1/household/lobby-ble-name": {
                JsonArray list = new JsonArray();
                for (JsonElement p : me.getAsJsonArray("pinVerified")) {
                    JsonObject h = household(site(str(p, "siteId")), str(p, "dong"), str(p, "ho"));
                    if (h != null) list.add(h);
                }
                JsonObject r = new JsonObject();
                r.add("itemList", list);
                return r;
            }
            case "GET /mid/authmanage/player/v3/rauth/detail": {
                String siteId = header(ex, "Byb-User-Site-Id"), dong = header(ex, "Byb-User-Dong"), ho = header(ex, "Byb-User-Ho");
                JsonArray cards = new JsonArray(), ids = new JsonArray();
                for (JsonElement c : me.getAsJsonArray("cards"))
                    if (siteId.equals(str(c, "siteId")) && dong.equals(str(c, "dong")) && ho.equals(str(c, "ho"))) {
                        cards.add(c);
                        ids.add(str(c, "rauthenticatorId"));
                    }
                JsonObject r = obj("rauthId", "rauth-" + user + "-" + siteId, "state", "CREATED", "siteId", siteId,
                        "blueId", str(me, "blueId"), "dong", dong, "ho", ho, "createdTime", str(me, "createdAt"));
                r.add("rauthTag", new JsonArray());
                r.add("rauthenticatorId", ids);
                r.add("rauthenticator", cards);
                return r;
            }
            case "GET /mid/search-api/place/all": {
                JsonObject s = site(first(q, "bybSiteId"));
                JsonArray content = new JsonArray();
                if (s != null) { JsonObject a = s.deepCopy(); a.remove("contract"); a.remove("households"); content.add(a); }
                JsonObject r = new JsonObject();
                r.add("content", content);
                r.addProperty("totalElements", content.size());
                r.add("searchAfter", new JsonArray());
                return r;
            }
            case "GET /mid/community/player/v2/site-service-products/contracts": {
                JsonObject s = site(first(q, "siteId"));
                if (s == null) throw new Err(404, "SVP-004", "site does not offer BYB-PASS");
                return s.has("contract") ? s.get("contract") : NO_CONTENT;
            }
            case "GET /mid/community/player/v1/site-service-products/subscriptions/check-subscriptions": {
                JsonObject s = site(first(q, "siteId"));
                String dong = header(ex, "byb-user-dong"), ho = header(ex, "byb-user-ho");
                JsonObject h = s == null ? null : household(s, dong, ho);
                if (h == null) throw new Err(404, "HHT-003", "household not found at this site");
                JsonObject sub = h.getAsJsonObject("subscription");
                JsonObject r = obj("siteId", str(s, "bybSiteId"), "dong", dong, "ho", ho,
                        "subscriptionUsageStartAt", sub == null ? null : str(sub, "startAt"), "subscriptionUsageEndAt", sub == null ? null : str(sub, "endAt"));
                r.addProperty("usable", sub != null && sub.get("usable").getAsBoolean());
                return r;
            }
            case "POST /mid/community/player/v1/site-service-products/byb-pass/history": {
                b.addProperty("username", user);
                b.addProperty("siteId", header(ex, "byb-user-site-id"));
                history.add(b);
                return null;
            }
            case "POST /mid/facility/player/v1/elevator/call":
                b.addProperty("username", user);
                elevatorCalls.add(b);
                return null;
            default:
                throw new Err(404, "NOT_FOUND", "no endpoint " + key);
        }
    }

    private void signUp(JsonObject b) {
        String username = str(b, "username");
        if (members.containsKey(username)) throw new Err(409, "MEM_001", "username already exists");
        JsonObject a = b.getAsJsonObject("userAttributes");
        String phone = verified(a, "phoneNumberVerification", "phoneNumber"), email = verified(a, "emailVerification", "email");
        String now = Instant.now().toString();
        JsonObject m = obj("username", username, "password", str(b, "password"), "blueId", UUID.randomUUID().toString(),
                "name", str(a, "name"), "phoneNumber", phone, "email", email, "gender", str(a, "gender"), "birthdate", str(a, "birthdate"),
                "nickname", str(a, "name"), "platform", str(a, "platform"), "createdAt", now, "lastModifiedAt", now);
        member(m);
        m.add("personalVerification", a.get("personalVerification"));
        m.add("legalRepresentativeVerification", a.get("legalRepresentativeVerification"));
        if (a.has("agreedTerms")) for (JsonElement id : a.getAsJsonArray("agreedTerms")) agree(m, id.getAsString());
        members.put(username, m);
    }

    /** The contact of a verification the member made, checked against the transactions issued here. */
    private String verified(JsonObject a, String field, String contactField) {
        if (a == null || !a.has(field) || a.get(field).isJsonNull()) return null;
        String contact = str(a.get(field), contactField);
        if (!contact.equals(transactions.remove(str(a.get(field), "verificationTransactionId"))))
            throw new Err(400, "RST_001", "contact verification not valid");
        return contact;
    }

    private void kakaoMember(JsonObject c) {
        String now = Instant.now().toString();
        JsonObject m = obj("username", str(c, "username"), "blueId", UUID.randomUUID().toString(), "name", str(c, "name"),
                "phoneNumber", str(c, "contact"), "gender", "", "birthdate", "", "nickname", str(c, "name"), "platform", "KAKAO",
                "createdAt", now, "lastModifiedAt", now);
        member(m);
        m.addProperty("externalIdpCreated", true);
        m.getAsJsonArray("identities").add(obj("providerName", "Kakao", "userId", str(c, "code"), "createdAt", now));
        m.add("legalRepresentativeVerification", c.get("legalRepresentativeVerification"));
        members.put(str(m, "username"), m);
    }

    private static void member(JsonObject m) {
        for (String f : new String[] {"pinVerified", "pinRequested", "agreedTerms", "pinRejected", "identities", "cards"}) m.add(f, new JsonArray());
        m.addProperty("unKnownMember", false);
        m.addProperty("inactive", false);
        m.addProperty("externalIdpCreated", false);
    }

    private void agree(JsonObject m, String id) {
        JsonObject t = find(seed.getAsJsonArray("terms"), "id", id);
        if (t == null) throw new Err(404, "TRM_001", "no such terms " + id);
        JsonArray agreed = m.getAsJsonArray("agreedTerms");
        if (find(agreed, "id", id) != null) return;
        JsonObject a = obj("category", str(t, "category"), "clientId", str(t, "clientId"), "id", id, "agreedAt", Instant.now().toString());
        a.add("version", t.get("version"));
        agreed.add(a);
    }

    private void issueCode(String contact) {
        codes.put(contact, new String[] {String.format("%06d", random.nextInt(1_000_000)),
                String.valueOf(System.currentTimeMillis() + codeSeconds * 1000)});
    }

    /** Checks the code sent to contact; returns a verification transaction id for that contact. */
    private String checkCode(String contact, String code) {
        String[] c = codes.get(contact);
        if (c == null || !c[0].equals(code)) throw new Err(400, "RST_001", "code or contact not valid");
        if (Long.parseLong(c[1]) < System.currentTimeMillis()) throw new Err(400, "RST_004", "code expired");
        codes.remove(contact);
        String tx = UUID.randomUUID().toString();
        transactions.put(tx, contact);
        return tx;
    }

    private JsonObject byContact(String contact) {
        for (JsonObject m : members.values()) if (contact.equals(str(m, "phoneNumber")) || contact.equals(str(m, "email"))) return m;
        return null;
    }

    /** The member holding this contact, for find-username: ETT_001 when none, EIP-002-KAKAO for a Kakao account. */
    private JsonObject owner(String contact) {
        JsonObject m = byContact(contact);
        if (m == null) throw new Err(404, "ETT_001", "no member with this contact");
        if (!m.has("password")) throw new Err(400, "EIP-002-KAKAO", "member signed up with Kakao");
        return m;
    }

    private JsonObject external(String code) {
        JsonObject c = find(seed.getAsJsonArray("externalCodes"), "code", code);
        if (c == null) throw new Err(400, "EIP-001", "unknown authorization code");
        return c;
    }

    private JsonObject site(String siteId) { return siteId == null ? null : find(seed.getAsJsonArray("sites"), "bybSiteId", siteId); }

    private static JsonObject household(JsonObject site, String dong, String ho) {
        if (site == null) return null;
        for (JsonElement h : site.getAsJsonArray("households"))
            if (str(h, "dong").equals(dong) && str(h, "ho").equals(ho)) return h.getAsJsonObject();
        return null;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) if (value != null && value.equals(str(e, field))) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonElement o, String field) {
        JsonElement v = o.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static String header(HttpExchange ex, String name) { return ex.getRequestHeaders().getFirst(name); }

    private static String first(Map<String, List<String>> q, String k) { List<String> v = q.get(k); return v == null ? null : v.get(0); }

    private static Map<String, List<String>> form(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            q.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }
}
