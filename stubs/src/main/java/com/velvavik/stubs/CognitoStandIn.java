// Stand-in for AWS Cognito's InitiateAuth, which this machine cannot reach: not the real service.
// USER_PASSWORD_AUTH checks the password of a member the backend stand-in holds; REFRESH_TOKEN_AUTH
// takes a refresh token issued here. Tokens are unsigned and JWT-shaped (header.payload.sig, base64url)
// with cognito:username, exp and a serial jti; revokeIssuedTokens() makes the backend refuse (401)
// every id token issued so far, as if it had expired.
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
    /** Lifetimes (seconds) of id/access tokens and of refresh tokens; a run may change them. */
    public static volatile long tokenSeconds = 3600, refreshSeconds = 30L * 24 * 3600;
    private static final AtomicLong SERIAL = new AtomicLong();
    private static volatile long revokedUpTo;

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

    public static void revokeIssuedTokens() { revokedUpTo = SERIAL.get(); }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        String error = null;
        try {
            String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
            JsonObject in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // ClientId is never read here, whereas Cognito's InitiateAuth requires it and rejects
            // an unknown app client.
            JsonObject p = in.getAsJsonObject("AuthParameters");
            String flow = in.get("AuthFlow").getAsString(), user = null;
            if (target == null || !target.endsWith("InitiateAuth")) {
                error = "InvalidAction:Unknown X-Amz-Target";
            } else if (flow.equals("USER_PASSWORD_AUTH")) {
                user = p.get("USERNAME").getAsString();
                JsonObject m = backend.members.get(user);
                if (m == null) error = "UserNotFoundException:User does not exist.";
                else if (!m.has("password") || !m.get("password").getAsString().equals(p.get("PASSWORD").getAsString()))
                    error = "NotAuthorizedException:Incorrect username or password.";
            } else if (flow.equals("REFRESH_TOKEN_AUTH")) {
                String rt = p.get("REFRESH_TOKEN").getAsString();
                if (!refreshTokens.contains(rt)) error = "NotAuthorizedException:Invalid Refresh Token";
                else if (payload(rt).get("exp").getAsLong() * 1000 < System.currentTimeMillis()) error = "NotAuthorizedException:Refresh Token has expired";
                else user = payload(rt).get("cognito:username").getAsString();
            } else error = "InvalidParameterException:Unsupported AuthFlow " + flow;
            if (error == null) {
                JsonObject r = new JsonObject();
                // Both tokens carry only cognito:username, token_use, iat, exp and jti; in Cognito
                // the access token names the user under username, and both tokens also carry sub,
                // iss and more.
                r.addProperty("IdToken", token(user, "id", tokenSeconds));
                r.addProperty("AccessToken", token(user, "access", tokenSeconds));
                if (flow.startsWith("USER")) r.addProperty("RefreshToken", issueRefreshToken(user)); // as Cognito: not on refresh
                r.addProperty("ExpiresIn", tokenSeconds);
                r.addProperty("TokenType", "Bearer");
                out.add("AuthenticationResult", r);
                out.add("ChallengeParameters", new JsonObject());
            }
        } catch (RuntimeException e) {
            // Any malformed request, such as one with no AuthFlow, gets InvalidParameterException
            // with the Java exception text as its message, unlike Cognito's own validation errors.
            error = "InvalidParameterException:" + e;
        }
        if (error != null) {
            out.addProperty("__type", error.substring(0, error.indexOf(':')));
            out.addProperty("message", error.substring(error.indexOf(':') + 1));
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        ex.sendResponseHeaders(error == null ? 200 : 400, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    String issueRefreshToken(String username) {
        // Cognito's refresh tokens are opaque to clients; here the refresh token has the same
        // readable shape as the others, and REFRESH_TOKEN_AUTH reads its exp.
        String rt = token(username, "refresh", refreshSeconds);
        refreshTokens.add(rt);
        return rt;
    }

    private static String token(String username, String use, long seconds) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject p = new JsonObject();
        p.addProperty("cognito:username", username);
        p.addProperty("token_use", use);
        p.addProperty("iat", now);
        p.addProperty("exp", now + seconds);
        p.addProperty("jti", SERIAL.incrementAndGet());
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        return b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(p.toString().getBytes(StandardCharsets.UTF_8)) + ".unsigned";
    }

    private static JsonObject payload(String token) {
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The username of a live, unrevoked token, else null. */
    static String userOf(String token) {
        try {
            JsonObject p = payload(token);
            return p.get("exp").getAsLong() * 1000 < System.currentTimeMillis() || p.get("jti").getAsLong() <= revokedUpTo
                    ? null : p.get("cognito:username").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
