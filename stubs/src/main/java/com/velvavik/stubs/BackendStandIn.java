// Stand-in for the app's backend REST API (/mid/...), which this machine cannot reach: not the real
// service. In memory, over the JDK HttpServer on 127.0.0.1, answering only the endpoints the app
// calls and doing their work: members, codes (lastCode(contact) reads the code "sent"), terms,
// sites, households, rauth/card, contracts, subscriptions, FCM mappings, BLE names, pass history and
// elevator calls (recorded). Errors are BybError JSON. Seed: seed.json, or the file -Dbyb.seed names.
package com.velvavik.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;

public final class BackendStandIn {
    /** How long an issued code stays valid (seconds); a run may change it. */
    public static volatile long codeSeconds = 180;
    static volatile BackendStandIn current;

    final Map<String, JsonObject> members = new ConcurrentHashMap<>(); // by username
    private final JsonObject seed;
    private final Map<String, String[]> codes = new ConcurrentHashMap<>(); // contact -> {code, expiry ms}
    private final Map<String, String> transactions = new ConcurrentHashMap<>(); // id -> contact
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
        for (JsonElement m : seed.getAsJsonArray("members")) members.put(s(m, "username"), m.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        current = this;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    // What a run can read, as a person reads the SMS, or as the server's records show.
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
    private static final Pattern TERM = Pattern.compile("GET /mid/membermanage/open/v3/terms/([^/]+)");
    private static final Pattern AVAIL = Pattern.compile("GET /mid/community/player/v1/site-service-products/subscriptions/(\\d+)/check-availability");

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonElement out;
        try {
            String user = null;
            if (path.contains("/player/") || path.startsWith("/mid/search-api/place/")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                user = auth != null && auth.startsWith("Bearer ") ? CognitoStandIn.userOf(auth.substring(7)) : null;
                if (user == null || !members.containsKey(user)) throw new Err(401, "AUTH_001", "token missing or expired");
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            out = route(ex.getRequestMethod() + " " + path, form(ex.getRequestURI().getRawQuery()), body, user, ex);
            if (out == NO_CONTENT) status = 204;
        } catch (RuntimeException e) {
            Err err = e instanceof Err ? (Err) e : new Err(400, "REQ_001", "bad request: " + e);
            status = err.status;
            out = o("timestamp", Instant.now().toString(), "message", err.getMessage(), "errorCode", err.code,
                    "serviceName", path.split("/").length > 2 ? path.split("/")[2] : "mid", "path", path);
            out.getAsJsonObject().add("misc", new JsonObject());
        }
        byte[] bytes = out == null || status == 204 ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonElement route(String key, Map<String, List<String>> q, String body, String user, HttpExchange ex) {
        JsonObject b = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        JsonObject me = user == null ? null : members.get(user);
        String dong = h(ex, "byb-user-dong"), ho = h(ex, "byb-user-ho");
        Matcher m;
        if ((m = TERM.matcher(key)).matches()) {
            JsonObject t = find(seed.getAsJsonArray("terms"), "id", m.group(1));
            if (t == null) throw new Err(404, "TRM_001", "no such terms");
            return o("title", s(t, "title"), "content", s(t, "content"));
        }
        if ((m = AVAIL.matcher(key)).matches()) {
            JsonObject site = site(h(ex, "byb-user-site-id"));
            if (site == null || !site.has("contract") || site.getAsJsonObject("contract").get("siteServiceProductContractId").getAsInt() != Integer.parseInt(m.group(1)))
                throw new Err(404, "SVP-004", "no such service product at this site");
            JsonObject hh = household(site, dong, ho), sub = hh == null ? null : hh.getAsJsonObject("subscription");
            if (sub == null) throw new Err(404, "HHT-003", "household has no subscription");
            JsonObject a = o("applicableSubscriptionType", s(sub, "type"), "householdSubscriptionStatus", s(sub, "status"),
                    "householdSubscriptionUsageStatus", s(sub, "usageStatus"));
            a.add("householdSubscriptionId", sub.get("householdSubscriptionId"));
            a.add("householdSubscriptionDetailId", sub.get("householdSubscriptionDetailId"));
            return a;
        }
        switch (key) {
            case "GET /mid/initializer/open/v1/app-info":
                return seed.get("appInfo");
            case "GET /mid/search-api/apartment": {
                JsonArray content = new JsonArray();
                for (String id : q.getOrDefault("bybSiteId.keyword", List.of())) {
                    JsonObject site = site(id);
                    if (site != null) content.add(with(o("bybSiteId", id), "bybClients", site.get("bybClients")));
                }
                return page(content);
            }
            case "GET /mid/membermanage/open/v3/agreement/terms": {
                JsonArray list = new JsonArray();
                for (JsonElement t : seed.getAsJsonArray("terms"))
                    if (s(t, "clientId").equals(first(q, "clientId")) && s(t, "action").equals(first(q, "action")))
                        list.add(with(o("id", s(t, "id"), "category", s(t, "category"), "clientId", s(t, "clientId"), "title", s(t, "title")),
                                "required", t.getAsJsonObject().get("required")));
                return list;
            }
            case "POST /mid/membermanage/open/cog-proxy/id-check":
                return flag(o("id", s(b, "id")), "available", !members.containsKey(s(b, "id")));
            case "POST /mid/membermanage/open/member/contacts":
                return flag(flag(new JsonObject(), "isPhoneDuplicated", byContact(s(b, "phone_number")) != null),
                        "isEmailDuplicated", byContact(s(b, "email")) != null);
            case "POST /mid/membermanage/open/v3/verify-contact/code/request":
                return issueCode(s(b, "contact"));
            case "POST /mid/membermanage/open/v3/verify-contact/code/confirm":
            case "POST /mid/membermanage/open/v4/change-password/verify/code":
                return o("verificationTransactionId", checkCode(s(b, "contact"), s(b, "code")));
            case "POST /mid/membermanage/open/v4/find-username/request/code":
                owner(s(b, "contact"));
                return issueCode(s(b, "contact"));
            case "GET /mid/membermanage/open/v4/find-username":
                checkCode(first(q, "contact"), first(q, "code"));
                return o("username", s(owner(first(q, "contact")), "username"));
            case "POST /mid/membermanage/open/v4/change-password/request/code": {
                JsonObject mm = members.get(s(b, "username"));
                String contact = s(b, "contact");
                if (mm == null || !(contact.equals(s(mm, "phoneNumber")) || contact.equals(s(mm, "email")))) throw new Err(404, "MEM_009", "no member with this id and contact");
                if (!mm.has("password")) throw new Err(400, "EIP-002-KAKAO", "member signed up with Kakao");
                return issueCode(contact);
            }
            case "POST /mid/membermanage/open/v4/change-password": {
                String contact = s(b, "contact");
                if (!contact.equals(transactions.get(s(b, "verificationTransactionId")))) throw new Err(400, "RST_001", "verification not valid");
                JsonObject mm = owner(contact);
                if (s(b, "password").equals(s(mm, "password"))) throw new Err(400, "RST_005", "same as the current password");
                mm.addProperty("password", s(b, "password"));
                transactions.remove(s(b, "verificationTransactionId"));
                return null;
            }
            case "POST /mid/membermanage/open/v4/member":
                signUp(b);
                return null;
            case "POST /mid/membermanage/oauth/token/external-provider": {
                JsonObject c = external(first(form(body), "code"));
                if (c.has("cause")) throw new Err(400, s(c, "cause"), "external sign-in needs " + s(c, "cause"));
                if (!members.containsKey(s(c, "username"))) kakaoMember(c);
                return o("refresh_token", cognito.issueRefreshToken(s(c, "username")));
            }
            case "GET /mid/membermanage/open/v4/member/external-provider/registered-member": {
                String contact = s(external(first(q, "code")), "contact");
                JsonArray list = new JsonArray();
                for (JsonObject mm : members.values())
                    if (contact.equals(s(mm, "phoneNumber")) || contact.equals(s(mm, "email")))
                        list.add(o("username", s(mm, "username"), "email", s(mm, "email"), "phoneNumber", s(mm, "phoneNumber")));
                return with(new JsonObject(), "members", list);
            }
            case "POST /mid/membermanage/open/v4/member/external-provider/link": {
                JsonObject c = external(s(b, "code")), mm = members.get(s(b, "username"));
                if (mm == null || !s(b, "password").equals(s(mm, "password"))) throw new Err(400, "MEM_009", "id or password wrong");
                c.addProperty("username", s(mm, "username"));
                c.remove("cause");
                mm.getAsJsonArray("identities").add(o("providerName", "Kakao", "userId", s(c, "code"), "createdAt", Instant.now().toString()));
                return null;
            }
            case "POST /mid/membermanage/open/v4/external-provider/userinfo/legal-representative": {
                JsonObject c = external(s(b, "code"));
                c.add("legalRepresentativeVerification", b.get("legalRepresentativeVerification"));
                c.remove("cause");
                return o("externalIdpId", "kakao_" + s(c, "code"));
            }
            // Auth client: the member comes from the Bearer id token.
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
                mappings.put(s(b, "deviceId"), b);
                return null;
            case "POST /mid/arllim/player/mapping/delete":
                mappings.remove(s(b, "deviceId"));
                return null;
            case "GET /mid/initializer/player/v1/household/lobby-ble-name": {
                JsonArray list = new JsonArray();
                for (JsonElement p : me.getAsJsonArray("pinVerified")) {
                    JsonObject hh = household(site(s(p, "siteId")), s(p, "dong"), s(p, "ho"));
                    if (hh != null) list.add(hh);
                }
                return with(new JsonObject(), "itemList", list);
            }
            case "GET /mid/authmanage/player/v3/rauth/detail": {
                String siteId = h(ex, "byb-user-site-id");
                JsonArray cards = new JsonArray(), ids = new JsonArray();
                for (JsonElement c : me.getAsJsonArray("cards"))
                    if (siteId.equals(s(c, "siteId")) && dong.equals(s(c, "dong")) && ho.equals(s(c, "ho"))) {
                        cards.add(c);
                        ids.add(s(c, "rauthenticatorId"));
                    }
                JsonObject r = o("rauthId", "rauth-" + user + "-" + siteId, "state", "CREATED", "siteId", siteId,
                        "blueId", s(me, "blueId"), "dong", dong, "ho", ho, "createdTime", s(me, "createdAt"));
                return with(with(with(r, "rauthTag", new JsonArray()), "rauthenticatorId", ids), "rauthenticator", cards);
            }
            case "GET /mid/search-api/place/all": {
                JsonObject site = site(first(q, "bybSiteId"));
                JsonArray content = new JsonArray();
                if (site != null) {
                    JsonObject a = site.deepCopy();
                    a.remove("contract");
                    a.remove("households");
                    content.add(a);
                }
                return with(page(content), "searchAfter", new JsonArray());
            }
            case "GET /mid/community/player/v2/site-service-products/contracts": {
                JsonObject site = site(first(q, "siteId"));
                if (site == null) throw new Err(404, "SVP-004", "site does not offer BYB-PASS");
                return site.has("contract") ? site.get("contract") : NO_CONTENT;
            }
            case "GET /mid/community/player/v1/site-service-products/subscriptions/check-subscriptions": {
                JsonObject hh = household(site(first(q, "siteId")), dong, ho);
                if (hh == null) throw new Err(404, "HHT-003", "household not found at this site");
                JsonObject sub = hh.has("subscription") ? hh.getAsJsonObject("subscription") : new JsonObject();
                return flag(o("siteId", first(q, "siteId"), "dong", dong, "ho", ho,
                        "subscriptionUsageStartAt", s(sub, "startAt"), "subscriptionUsageEndAt", s(sub, "endAt")),
                        "usable", sub.has("usable") && sub.get("usable").getAsBoolean());
            }
            case "POST /mid/community/player/v1/site-service-products/byb-pass/history":
                b.addProperty("siteId", h(ex, "byb-user-site-id"));
                // fall through: both are recorded with the member who sent them
            case "POST /mid/facility/player/v1/elevator/call":
                b.addProperty("username", user);
                (key.contains("history") ? history : elevatorCalls).add(b);
                return null;
            default:
                throw new Err(404, "NOT_FOUND", "no endpoint " + key);
        }
    }

    private void signUp(JsonObject b) {
        if (members.containsKey(s(b, "username"))) throw new Err(409, "MEM_001", "username already exists");
        JsonObject a = b.getAsJsonObject("userAttributes");
        JsonObject m = newMember(s(b, "username"), s(a, "name"), verified(a, "phoneNumberVerification", "phoneNumber"), s(a, "platform"));
        m.addProperty("password", s(b, "password"));
        m.addProperty("email", verified(a, "emailVerification", "email"));
        m.addProperty("gender", s(a, "gender"));
        m.addProperty("birthdate", s(a, "birthdate"));
        m.add("personalVerification", a.get("personalVerification"));
        m.add("legalRepresentativeVerification", a.get("legalRepresentativeVerification"));
        for (JsonElement id : a.has("agreedTerms") ? a.getAsJsonArray("agreedTerms") : new JsonArray()) agree(m, id.getAsString());
    }

    /** The contact of a verification made here (verify-contact), else RST_001. */
    private String verified(JsonObject a, String field, String contactField) {
        if (!a.has(field) || a.get(field).isJsonNull()) return null;
        String contact = s(a.get(field), contactField);
        if (!contact.equals(transactions.remove(s(a.get(field), "verificationTransactionId"))))
            throw new Err(400, "RST_001", "contact verification not valid");
        return contact;
    }

    private void kakaoMember(JsonObject c) {
        JsonObject m = newMember(s(c, "username"), s(c, "name"), s(c, "contact"), "KAKAO");
        flag(m, "externalIdpCreated", true);
        m.getAsJsonArray("identities").add(o("providerName", "Kakao", "userId", s(c, "code"), "createdAt", s(m, "createdAt")));
        m.add("legalRepresentativeVerification", c.get("legalRepresentativeVerification"));
    }

    private JsonObject newMember(String username, String name, String phone, String platform) {
        String now = Instant.now().toString();
        JsonObject m = o("username", username, "blueId", UUID.randomUUID().toString(), "name", name, "phoneNumber", phone,
                "gender", "", "birthdate", "", "nickname", name, "platform", platform, "createdAt", now, "lastModifiedAt", now);
        for (String f : new String[] {"pinVerified", "pinRequested", "agreedTerms", "pinRejected", "identities", "cards"}) m.add(f, new JsonArray());
        flag(flag(flag(m, "unKnownMember", false), "inactive", false), "externalIdpCreated", false);
        members.put(username, m);
        return m;
    }

    private void agree(JsonObject m, String id) {
        JsonObject t = find(seed.getAsJsonArray("terms"), "id", id);
        if (t == null) throw new Err(404, "TRM_001", "no such terms " + id);
        if (find(m.getAsJsonArray("agreedTerms"), "id", id) == null)
            m.getAsJsonArray("agreedTerms").add(with(o("category", s(t, "category"), "clientId", s(t, "clientId"), "id", id,
                    "agreedAt", Instant.now().toString()), "version", t.get("version")));
    }

    /**
     * Only stores a six-digit code and its expiry under the contact, with no SMS or mail sent as
     * the real service does; the expiry is now plus codeSeconds, so the default 180 puts it 180000
     * ms ahead. A new request for the same contact replaces the earlier code.
     */
    private JsonElement issueCode(String contact) {
        codes.put(contact, new String[] {String.format("%06d", random.nextInt(1_000_000)), "" + (System.currentTimeMillis() + codeSeconds * 1000)});
        return null;
    }

    /** Checks the code sent to contact: RST_001 wrong, RST_004 expired; else a verification transaction id. */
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
        for (JsonObject m : members.values()) if (contact != null && (contact.equals(s(m, "phoneNumber")) || contact.equals(s(m, "email")))) return m;
        return null;
    }

    /** The member with a password holding this contact: ETT_001 when none, EIP-002-KAKAO when only a Kakao account does. */
    private JsonObject owner(String contact) {
        JsonObject kakao = null;
        for (JsonObject m : members.values())
            if (contact != null && (contact.equals(s(m, "phoneNumber")) || contact.equals(s(m, "email")))) {
                if (m.has("password")) return m;
                kakao = m;
            }
        throw kakao == null ? new Err(404, "ETT_001", "no member with this contact") : new Err(400, "EIP-002-KAKAO", "member signed up with Kakao");
    }

    private JsonObject external(String code) {
        JsonObject c = find(seed.getAsJsonArray("externalCodes"), "code", code);
        if (c == null) throw new Err(400, "EIP-001", "unknown authorization code");
        return c;
    }

    private JsonObject site(String siteId) { return find(seed.getAsJsonArray("sites"), "bybSiteId", siteId); }

    private static JsonObject household(JsonObject site, String dong, String ho) {
        if (site == null) return null;
        for (JsonElement e : site.getAsJsonArray("households"))
            if (s(e, "dong").equals(dong) && s(e, "ho").equals(ho)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) if (value != null && value.equals(s(e, field))) return e.getAsJsonObject();
        return null;
    }

    private static String s(JsonElement o, String field) {
        JsonElement v = o.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static JsonObject o(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject page(JsonArray content) {
        JsonObject r = with(new JsonObject(), "content", content);
        r.addProperty("totalElements", content.size());
        return r;
    }

    private static JsonObject with(JsonObject o, String k, JsonElement v) { o.add(k, v); return o; }

    private static JsonObject flag(JsonObject o, String k, boolean v) { o.addProperty(k, v); return o; }

    private static String h(HttpExchange ex, String name) { return ex.getRequestHeaders().getFirst(name); }

    private static String first(Map<String, List<String>> q, String k) { List<String> v = q.get(k); return v == null ? null : v.get(0); }

    private static Map<String, List<String>> form(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        for (String p : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = p.split("=", 2);
            q.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }
}
