// Stand-in for AWS Cognito's InitiateAuth (a sign-in service this machine cannot reach): not the
// real thing. POST / with X-Amz-Target ...InitiateAuth; USER_PASSWORD_AUTH checks the password of a
// member the backend stand-in holds, REFRESH_TOKEN_AUTH takes a refresh token issued here. Tokens
// are unsigned, JWT-shaped (base64url header.payload.sig); the payload holds cognito:username, exp
// and a serial "jti" (revokeIssuedTokens() makes the backend answer 401 to every token issued so far).
package com.velvavik.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class CognitoStandIn {
    /** Lifetime of id and access tokens, and of refresh tokens (seconds); a run may change them. */
    public static volatile long tokenSeconds = 3600, refreshSeconds = 30L * 24 * 3600;
    private static final AtomicLong SERIAL = new AtomicLong();
    private static volatile long revokedUpTo = 0;

    private final BackendStandIn backend;
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    final HttpServer server;

    public CognitoStandIn(BackendStandIn backend) throws IOException {
        this.backend = backend;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** Every token issued until now is refused by the backend (as if expired server-side). */
    public static void revokeIssuedTokens() { revokedUpTo = SERIAL.get(); }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
            if (!"POST".equals(ex.getRequestMethod()) || target == null || !target.endsWith("InitiateAuth"))
                throw new IllegalArgumentException("InvalidAction");
            JsonObject in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject params = in.getAsJsonObject("AuthParameters");
            String flow = in.get("AuthFlow").getAsString();
            String username;
            if ("USER_PASSWORD_AUTH".equals(flow)) {
                username = params.get("USERNAME").getAsString();
                JsonObject m = backend.members.get(username);
                if (m == null) throw new IllegalStateException("UserNotFoundException:User does not exist.");
                if (!m.has("password") || !m.get("password").getAsString().equals(params.get("PASSWORD").getAsString()))
                    throw new IllegalStateException("NotAuthorizedException:Incorrect username or password.");
            } else if ("REFRESH_TOKEN_AUTH".equals(flow)) {
                String rt = params.get("REFRESH_TOKEN").getAsString();
                if (!refreshTokens.contains(rt)) throw new IllegalStateException("NotAuthorizedException:Invalid Refresh Token");
                JsonObject p = payload(rt);
                if (p.get("exp").getAsLong() * 1000 < System.currentTimeMillis())
                    throw new IllegalStateException("NotAuthorizedException:Refresh Token has expired");
                username = p.get("cognito:username").getAsString();
            } else throw new IllegalArgumentException("InvalidParameterException");
            JsonObject result = new JsonObject();
            result.addProperty("IdToken", token(username, "id", tokenSeconds));
            result.addProperty("AccessToken", token(username, "access", tokenSeconds));
            if (flow.startsWith("USER")) result.addProperty("RefreshToken", issueRefreshToken(username));
            result.addProperty("ExpiresIn", tokenSeconds);
            result.addProperty("TokenType", "Bearer");
            out = new JsonObject();
            out.add("AuthenticationResult", result);
            out.add("ChallengeParameters", new JsonObject());
        } catch (IllegalStateException e) {
            status = 400;
            String[] t = e.getMessage().split(":", 2);
            out = new JsonObject();
            out.addProperty("__type", t[0]);
            out.addProperty("message", t[1]);
        } catch (RuntimeException e) {
            status = 400;
            out = new JsonObject();
            out.addProperty("__type", "InvalidParameterException");
            out.addProperty("message", String.valueOf(e.getMessage()));
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    String issueRefreshToken(String username) {
        String rt = token(username, "refresh", refreshSeconds);
        refreshTokens.add(rt);
        return rt;
    }

    static String token(String username, String use, long seconds) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject p = new JsonObject();
        p.addProperty("sub", username);
        p.addProperty("cognito:username", username);
        p.addProperty("token_use", use);
        p.addProperty("iat", now);
        p.addProperty("exp", now + seconds);
        p.addProperty("jti", SERIAL.incrementAndGet());
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        return b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(p.toString().getBytes(StandardCharsets.UTF_8)) + ".unsigned";
    }

    static JsonObject payload(String token) {
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The username of a live, unrevoked id/access token, else null. */
    static String userOf(String token) {
        try {
            JsonObject p = payload(token);
            if (p.get("exp").getAsLong() * 1000 < System.currentTimeMillis() || p.get("jti").getAsLong() <= revokedUpTo) return null;
            return p.get("cognito:username").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
