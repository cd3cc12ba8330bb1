// Stand-in network: stands in for the sign-in services (plain stand-ins), only the calls the app
// makes, each answered from what was sent and what was made before:
//   Google: sign-in page (accounts.google.com/o/oauth2/auth), token by code or refresh token
//       (www.googleapis.com/oauth2/v4/token, oauth2.googleapis.com/token), token info, user info;
//   YouTube Data API v3: liveStreams list/insert, liveBroadcasts list/insert/bind/transition, for
//       one channel that has its default broadcast; a stream is "active" while a stand-in box
//       sends to its stream name;
//   Facebook Graph: live_videos on the user or a page, the user's pages (/me/accounts), /me,
//       ending a live video; any token the app holds is taken;
//   Periscope (api.pscp.tv /v1/...): sign-in page, token by code or refresh token, region,
//       broadcast create, publish and stop;
//   profile pictures of the accounts (.../picture, .../photo.jpg, .../picture.png).
// Access tokens last tokenSeconds (a test may shorten it).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class SignIn implements Handler {

    public static final String[] HOSTS = {"accounts.google.com", "oauth2.googleapis.com", "www.googleapis.com",
            "youtube.googleapis.com", "graph.facebook.com", "api.pscp.tv", "www.pscp.tv"};
    public static long tokenSeconds = 3600;

    public String googleName = "Stand-in Viewer", googleEmail = "viewer@example.com", channelId = "UCstandinChannel0000001";
    public String facebookId = "100000000000001", facebookFirstName = "Stand-in", facebookLastName = "User";
    public String periscopeId = "1PscStandIn", periscopeUserName = "standin_caster", periscopeRegion = "us-west-1";

    /** YouTube resources by id, as the API shows them. */
    public final Map<String, ObjectNode> streams = new LinkedHashMap<>(), broadcasts = new LinkedHashMap<>();
    /** The Facebook user's pages (id, name, category, access_token, perms) and the live videos made. */
    public final List<ObjectNode> pages = new ArrayList<>();
    public final Map<String, ObjectNode> liveVideos = new LinkedHashMap<>();
    public final Map<String, ObjectNode> periscopeBroadcasts = new LinkedHashMap<>();

    /** Access token → expiry (ms) and client id; codes and refresh tokens issued, by service. */
    private final Map<String, Long> expiries = new LinkedHashMap<>();
    private final Map<String, String> clients = new LinkedHashMap<>();
    private final Set<String> codes = new HashSet<>(), refreshTokens = new HashSet<>();
    private final ObjectMapper mapper = new ObjectMapper();
    private int nextId = 1;

    public SignIn() {
        ObjectNode stream = newStream("Default stream", "", "1080p");
        stream.with("snippet").put("isDefaultStream", true);
        ObjectNode broadcast = newBroadcast("Live stream", "", "public");
        broadcast.with("snippet").put("isDefaultBroadcast", true);
        broadcast.with("contentDetails").put("boundStreamId", stream.get("id").asText());
        broadcast.with("status").put("lifeCycleStatus", "ready");
        ObjectNode page = mapper.createObjectNode();
        page.put("id", "200000000000001");
        page.put("name", "Stand-in Page");
        page.put("category", "Community");
        page.put("access_token", "page-token-200000000000001");
        page.putArray("perms").add("ADMINISTER").add("CREATE_CONTENT");
        pages.add(page);
    }

    /** A code the sign-in page would hand back ("google" or "periscope"), as the page does. */
    public synchronized String issueCode(String service) {
        String code = service + "-code-" + UUID.randomUUID();
        codes.add(code);
        return code;
    }

    @Override
    public synchronized Response handle(Request request) throws Exception {
        String host = request.host, path = request.path;
        // Answers a generated one-colour PNG straight away, whereas the real services answer the
        // account's own photo, and Facebook's picture edge by default answers with a redirect to
        // it.
        if (request.method.equals("GET") && path.matches(".*/(picture|photo\\.jpg|picture\\.png)"))
            return picture(path);
        if (host.endsWith("pscp.tv"))
            return periscope(request);
        if (host.equals("graph.facebook.com"))
            return facebook(request);
        if (path.equals("/o/oauth2/auth") || path.equals("/o/oauth2/v2/auth"))
            return signInPage(request, "google");
        if (path.equals("/oauth2/v4/token") || path.equals("/token"))
            return token(request.form(), "google", basicClient(request));
        if (path.endsWith("/tokeninfo"))
            return tokenInfo(request.query.get("access_token"));
        if (path.endsWith("/userinfo"))
            return userInfo(bearer(request));
        if (path.startsWith("/youtube/v3/"))
            return youtube(request, path.substring("/youtube/v3/".length()));
        return Response.json(404, "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}");
    }

    /** A profile picture (Facebook, Google, Periscope): one colour, made from the path that names the account. */
    private static Response picture(String path) throws Exception {
        // The colour is the path's hash masked to 0x7F7F7F, so the same path always gives the same
        // dark colour.
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++)
            for (int y = 0; y < 120; y++)
                image.setRGB(x, y, path.hashCode() & 0x7F7F7F);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    // ---- OAuth (Google and Periscope) ----

    /** The sign-in page: the user allows at once; the page leads back to redirect_uri with a code. */
    private Response signInPage(Request request, String service) {
        // Unlike Google's real sign-in page, no user is asked and neither client_id nor
        // redirect_uri is checked against a registered client; any redirect_uri gets the code.
        String redirect = request.query.getOrDefault("redirect_uri", "");
        String back = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + issueCode(service)
                + (request.query.containsKey("state") ? "&state=" + request.query.get("state") : "");
        String html = "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + back + "\"></head>"
                + "<body><a href=\"" + back + "\">Allow</a></body></html>";
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String basicClient(Request request) {
        String authorization = request.headers.getOrDefault("authorization", "");
        if (!authorization.startsWith("Basic "))
            return null;
        // Only the client id before the colon is kept; the secret is never compared, where
        // Google's token endpoint rejects a wrong client secret.
        String pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        return pair.split(":")[0];
    }

    private static String bearer(Request request) {
        String authorization = request.headers.getOrDefault("authorization", "");
        if (authorization.regionMatches(true, 0, "Bearer ", 0, 7))
            return authorization.substring(7).trim();
        return request.query.get("access_token");
    }

    private boolean valid(String token) {
        Long expiry = token == null ? null : expiries.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    /** authorization_code (a code issued once) or refresh_token (one issued before) → tokens. */
    private Response token(Map<String, String> form, String service, String client) {
        String grant = form.getOrDefault("grant_type", "");
        // Codes are single-use, as with Google, but the redirect_uri and client of the token
        // request are not matched against those the code was issued for.
        boolean byCode = grant.equals("authorization_code") && codes.remove(form.getOrDefault("code", ""));
        // Refresh tokens are never revoked or tied to a client here, so any refresh token issued
        // before keeps working until this SignIn is discarded.
        boolean byRefresh = grant.equals("refresh_token") && refreshTokens.contains(form.getOrDefault("refresh_token", ""));
        if (!byCode && !byRefresh) {
            ObjectNode error = mapper.createObjectNode();
            error.put("error", "invalid_grant");
            error.put("error_description", grant.equals("refresh_token") ? "Token has been expired or revoked." : "Malformed auth code.");
            return Response.json(400, error.toString());
        }
        String access = service + "-access-" + UUID.randomUUID();
        expiries.put(access, System.currentTimeMillis() + tokenSeconds * 1000);
        clients.put(access, client != null ? client : form.getOrDefault("client_id", ""));
        ObjectNode answer = mapper.createObjectNode();
        answer.put("access_token", access);
        answer.put("token_type", "Bearer");
        answer.put("expires_in", tokenSeconds);
        if (byCode) {
            String refresh = service + "-refresh-" + UUID.randomUUID();
            refreshTokens.add(refresh);
            answer.put("refresh_token", refresh);
        } else {
            // The same refresh token is echoed back on a refresh grant, whereas Google's refresh
            // answer normally carries no refresh_token at all.
            answer.put("refresh_token", form.get("refresh_token"));
        }
        if (service.equals("google")) {
            // The scope is always the YouTube one, whatever scope the sign-in asked for; Google
            // answers the scopes actually granted.
            answer.put("scope", "https://www.googleapis.com/auth/youtube");
        } else {
            ObjectNode user = answer.putObject("user");
            user.put("id", periscopeId);
            user.put("username", periscopeUserName);
            user.put("display_name", periscopeUserName.replace('_', ' '));
            user.putArray("profile_image_urls").addObject().put("url", "https://www.pscp.tv/" + periscopeUserName + "/picture.png");
        }
        return Response.json(200, answer.toString());
    }

    private Response tokenInfo(String token) {
        if (!valid(token))
            return Response.json(400, "{\"error\":\"invalid_token\",\"error_description\":\"Invalid Value\"}");
        long left = (expiries.get(token) - System.currentTimeMillis()) / 1000;
        ObjectNode info = mapper.createObjectNode();
        info.put("azp", clients.get(token));
        info.put("aud", clients.get(token));
        info.put("scope", "https://www.googleapis.com/auth/youtube");
        info.put("exp", "" + expiries.get(token) / 1000);
        info.put("expires_in", "" + left);
        info.put("email", googleEmail);
        info.put("access_type", "offline");
        return Response.json(200, info.toString());
    }

    private Response userInfo(String token) {
        if (!valid(token))
            return googleError(401, "authError", "Invalid Credentials");
        ObjectNode user = mapper.createObjectNode();
        // The YouTube channel id is reused as the user id, where Google's userinfo gives the
        // account's own numeric id, unrelated to any channel.
        user.put("id", channelId);
        user.put("sub", channelId);
        user.put("name", googleName);
        user.put("email", googleEmail);
        user.put("picture", "https://www.googleapis.com/standin/" + channelId + "/photo.jpg");
        return Response.json(200, user.toString());
    }

    private Response googleError(int code, String reason, String message) {
        ObjectNode body = mapper.createObjectNode();
        ObjectNode error = body.putObject("error");
        error.put("code", code);
        error.put("message", message);
        ObjectNode item = error.putArray("errors").addObject();
        item.put("message", message);
        item.put("domain", "youtube.liveBroadcast");
        item.put("reason", reason);
        return Response.json(code, body.toString());
    }

    // ---- YouTube ----

    private ObjectNode newStream(String title, String description, String resolution) {
        String id = channelId.substring(2) + (nextId++);
        ObjectNode stream = mapper.createObjectNode();
        stream.put("kind", "youtube#liveStream");
        stream.put("id", id);
        ObjectNode snippet = stream.putObject("snippet");
        snippet.put("channelId", channelId);
        snippet.put("title", title);
        snippet.put("description", description);
        snippet.put("isDefaultStream", false);
        ObjectNode cdn = stream.putObject("cdn");
        cdn.put("ingestionType", "rtmp");
        ObjectNode ingestion = cdn.putObject("ingestionInfo");
        ingestion.put("ingestionAddress", "rtmp://a.rtmp.youtube.com/live2");
        ingestion.put("streamName", "sk" + Integer.toHexString(id.hashCode()) + "-" + nextId);
        cdn.put("resolution", resolution);
        cdn.put("frameRate", "30fps");
        stream.putObject("status").put("streamStatus", "ready");
        stream.putObject("contentDetails").put("isReusable", true);
        streams.put(id, stream);
        return stream;
    }

    private ObjectNode newBroadcast(String title, String description, String privacy) {
        String id = "bc" + channelId.substring(2, 8) + (nextId++);
        ObjectNode broadcast = mapper.createObjectNode();
        broadcast.put("kind", "youtube#liveBroadcast");
        broadcast.put("id", id);
        ObjectNode snippet = broadcast.putObject("snippet");
        snippet.put("channelId", channelId);
        snippet.put("title", title);
        snippet.put("description", description);
        snippet.put("scheduledStartTime", Instant.now().toString());
        snippet.put("isDefaultBroadcast", false);
        ObjectNode status = broadcast.putObject("status");
        status.put("lifeCycleStatus", "created");
        status.put("privacyStatus", privacy);
        status.put("recordingStatus", "notRecording");
        ObjectNode details = broadcast.putObject("contentDetails");
        details.put("enableAutoStart", false);
        details.putObject("monitorStream").put("enableMonitorStream", true);
        broadcasts.put(id, broadcast);
        return broadcast;
    }

    private boolean active(String streamId) {
        ObjectNode stream = streams.get(streamId);
        return stream != null && Box.anyStreamingTo(stream.path("cdn").path("ingestionInfo").path("streamName").asText());
    }

    /** Brings the state a stream or broadcast shows up to date: a live broadcast whose stream stopped is complete. */
    private ObjectNode current(ObjectNode resource) {
        if (resource.path("kind").asText().equals("youtube#liveStream")) {
            resource.with("status").put("streamStatus", active(resource.get("id").asText()) ? "active" : "ready");
        } else {
            String life = resource.path("status").path("lifeCycleStatus").asText();
            if ((life.equals("live") || life.equals("testing")) && !active(resource.path("contentDetails").path("boundStreamId").asText()))
                resource.with("status").put("lifeCycleStatus", "complete");
        }
        return resource;
    }

    private Response list(String kind, List<ObjectNode> items) {
        ObjectNode answer = mapper.createObjectNode();
        answer.put("kind", "youtube#" + kind + "ListResponse");
        ArrayNode array = answer.putArray("items");
        for (ObjectNode item : items)
            array.add(item);
        // maxResults and pageToken are ignored and every match comes in one page, whereas the
        // YouTube Data API splits results into pages by maxResults.
        answer.putObject("pageInfo").put("totalResults", items.size()).put("resultsPerPage", 50);
        return Response.json(200, answer.toString());
    }

    private Response youtube(Request request, String resource) throws Exception {
        // Only the token's expiry is checked, not its scope or the client it was issued to.
        if (!valid(bearer(request)))
            return googleError(401, "authError", "Invalid Credentials");
        // The part parameter is never read, so every resource comes back whole; the YouTube Data
        // API answers only the parts asked for.
        Map<String, String> q = request.query;
        JsonNode body = request.body.length == 0 ? mapper.createObjectNode() : mapper.readTree(request.body);
        String id = q.getOrDefault("id", "");
        if (resource.equals("channels")) {
            ObjectNode channel = mapper.createObjectNode();
            channel.put("kind", "youtube#channel");
            channel.put("id", channelId);
            ObjectNode snippet = channel.putObject("snippet");
            snippet.put("title", googleName);
            snippet.with("thumbnails").with("default").put("url", "https://www.googleapis.com/standin/" + channelId + "/photo.jpg");
            List<ObjectNode> items = new ArrayList<>();
            items.add(channel);
            return list("channel", items);
        }
        if (resource.equals("liveStreams") && request.method.equals("GET")) {
            List<ObjectNode> items = new ArrayList<>();
            for (ObjectNode stream : streams.values()) {
                if (q.containsKey("mine") || Arrays.asList(id.split(",")).contains(stream.get("id").asText()))
                    items.add(current(stream));
            }
            return list("liveStream", items);
        }
        if (resource.equals("liveStreams") && request.method.equals("POST")) {
            ObjectNode stream = newStream(body.path("snippet").path("title").asText(""),
                    body.path("snippet").path("description").asText(""), body.path("cdn").path("resolution").asText("720p"));
            return Response.json(200, current(stream).toString());
        }
        if (resource.equals("liveBroadcasts") && request.method.equals("GET")) {
            String wanted = q.getOrDefault("broadcastStatus", "all").toLowerCase();
            String type = q.getOrDefault("broadcastType", "event").toLowerCase();
            List<ObjectNode> items = new ArrayList<>();
            for (ObjectNode broadcast : broadcasts.values()) {
                String life = current(broadcast).path("status").path("lifeCycleStatus").asText();
                boolean persistent = broadcast.path("snippet").path("isDefaultBroadcast").asBoolean();
                boolean status = wanted.equals("all")
                        || wanted.equals("upcoming") && (life.equals("created") || life.equals("ready"))
                        || wanted.equals("active") && (life.equals("live") || life.equals("testing"))
                        || wanted.equals("completed") && life.equals("complete");
                boolean ofType = type.equals("all") || type.equals("persistent") == persistent;
                if (id.isEmpty() ? status && ofType : Arrays.asList(id.split(",")).contains(broadcast.get("id").asText()))
                    items.add(broadcast);
            }
            return list("liveBroadcast", items);
        }
        if (resource.equals("liveBroadcasts") && request.method.equals("POST")) {
            String privacy = body.path("status").path("privacyStatus").asText("public").toLowerCase();
            if (!Arrays.asList("public", "private", "unlisted").contains(privacy))
                return googleError(400, "invalidPrivacyStatus", "Invalid privacy status: " + privacy);
            ObjectNode broadcast = newBroadcast(body.path("snippet").path("title").asText(""),
                    body.path("snippet").path("description").asText(""), privacy);
            if (body.path("snippet").has("scheduledStartTime"))
                broadcast.with("snippet").put("scheduledStartTime", body.path("snippet").path("scheduledStartTime").asText());
            if (body.path("contentDetails").has("enableAutoStart"))
                broadcast.with("contentDetails").put("enableAutoStart", body.path("contentDetails").path("enableAutoStart").asBoolean());
            return Response.json(200, broadcast.toString());
        }
        ObjectNode broadcast = broadcasts.get(id);
        if ((resource.equals("liveBroadcasts/bind") || resource.equals("liveBroadcasts/transition")) && broadcast == null)
            return googleError(404, "liveBroadcastNotFound", "Broadcast not found");
        if (resource.equals("liveBroadcasts/bind")) {
            String streamId = q.getOrDefault("streamId", "");
            if (!streamId.isEmpty() && !streams.containsKey(streamId))
                return googleError(404, "liveStreamNotFound", "Stream not found");
            broadcast.with("contentDetails").put("boundStreamId", streamId);
            String life = broadcast.path("status").path("lifeCycleStatus").asText();
            if (life.equals("created") || life.equals("ready"))
                broadcast.with("status").put("lifeCycleStatus", streamId.isEmpty() ? "created" : "ready");
            return Response.json(200, broadcast.toString());
        }
        if (resource.equals("liveBroadcasts/transition")) {
            String to = q.getOrDefault("broadcastStatus", "");
            String life = current(broadcast).path("status").path("lifeCycleStatus").asText();
            if (life.equals(to))
                return googleError(403, "redundantTransition", "Redundant transition");
            boolean allowed = to.equals("testing") && life.equals("ready")
                    || to.equals("live") && (life.equals("ready") || life.equals("testing"))
                    || to.equals("complete") && (life.equals("live") || life.equals("testing"));
            if (!allowed)
                return googleError(403, "invalidTransition", "Invalid transition from " + life + " to " + to);
            if (!to.equals("complete") && !active(broadcast.path("contentDetails").path("boundStreamId").asText()))
                return googleError(403, "errorStreamInactive", "Stream is inactive");
            broadcast.with("status").put("lifeCycleStatus", to);
            return Response.json(200, broadcast.toString());
        }
        return googleError(404, "notFound", "Not Found");
    }

    // ---- Facebook Graph ----

    private Response facebookError(int status, String type, int code, String message) {
        ObjectNode body = mapper.createObjectNode();
        ObjectNode error = body.putObject("error");
        error.put("message", message);
        error.put("type", type);
        error.put("code", code);
        return Response.json(status, body.toString());
    }

    private Response facebook(Request request) {
        // The SDK puts the Graph version first (/v5.0/me/accounts; /v7.0//me/accounts for a path
        // the app gives with its leading slash).
        String path = request.path.replaceFirst("^/v\\d+\\.\\d+/+", "/");
        String token = request.query.getOrDefault("access_token", "");
        String text = request.bodyText();
        // The token inside a body is never parsed or checked, and any non-empty token in the query
        // is taken as well; the real Graph API rejects invalid or expired tokens.
        if (token.isEmpty() && text.contains("access_token"))
            token = "from-body";
        if (token.isEmpty())
            return facebookError(400, "OAuthException", 2500, "An active access token must be used to query information about the current user.");
        String[] parts = path.split("/", -1);
        // Posting live_videos for a page needs no page token or page permission here, unlike the
        // Graph API.
        if (request.method.equals("POST") && parts.length == 3 && parts[2].equals("live_videos")) {
            if (parts[1].isEmpty())
                return facebookError(400, "GraphMethodException", 100, "Unsupported post request.");
            JsonNode body;
            try {
                body = text.isEmpty() ? mapper.createObjectNode() : mapper.readTree(text);
            } catch (Exception e) {
                body = mapper.createObjectNode();
            }
            String id = "" + (300000000000000L + nextId++);
            String key = id + "?s_bl=1&s_ps=1&s_sw=0&s_vt=api-s&a=Ab" + Integer.toHexString(id.hashCode());
            ObjectNode video = mapper.createObjectNode();
            video.put("id", id);
            video.put("stream_url", "rtmps://live-api-s.facebook.com:443/rtmp/" + key);
            video.put("secure_stream_url", "rtmps://live-api-s.facebook.com:443/rtmp/" + key);
            video.put("owner", parts[1].equals("me") ? facebookId : parts[1]);
            video.put("title", body.path("title").asText(""));
            video.put("description", body.path("description").asText(""));
            video.put("privacy", body.path("privacy").path("value").asText("EVERYONE"));
            video.put("status", "UNPUBLISHED");
            liveVideos.put(id, video);
            ObjectNode answer = mapper.createObjectNode();
            answer.put("id", id);
            answer.put("stream_url", video.get("stream_url").asText());
            answer.put("secure_stream_url", video.get("secure_stream_url").asText());
            return Response.json(200, answer.toString());
        }
        if (request.method.equals("GET") && path.equals("/me/accounts")) {
            ObjectNode answer = mapper.createObjectNode();
            ArrayNode data = answer.putArray("data");
            for (ObjectNode page : pages)
                data.add(page);
            return Response.json(200, answer.toString());
        }
        if (request.method.equals("GET") && path.equals("/me")) {
            ObjectNode me = mapper.createObjectNode();
            me.put("id", facebookId);
            me.put("first_name", facebookFirstName);
            me.put("last_name", facebookLastName);
            me.put("name", facebookFirstName + " " + facebookLastName);
            return Response.json(200, me.toString());
        }
        if (request.method.equals("POST") && parts.length == 2 && liveVideos.containsKey(parts[1])) {
            if (text.contains("end_live_video"))
                liveVideos.get(parts[1]).put("status", "VOD");
            return Response.json(200, mapper.createObjectNode().put("id", parts[1]).toString());
        }
        return facebookError(400, "GraphMethodException", 100, "Unsupported " + request.method.toLowerCase() + " request.");
    }

    // ---- Periscope ----

    private Response periscopeError(int status, String error, String description) {
        ObjectNode body = mapper.createObjectNode();
        body.put("error", error);
        body.put("error_description", description);
        return Response.json(status, body.toString());
    }

    private Response periscope(Request request) throws Exception {
        String path = request.path;
        if (request.method.equals("GET") && path.endsWith("/oauth"))
            return signInPage(request, "periscope");
        Map<String, String> form = new LinkedHashMap<>();
        if (request.body.length > 0 && request.bodyText().trim().startsWith("{")) {
            JsonNode body = mapper.readTree(request.body);
            body.fields().forEachRemaining(e -> form.put(e.getKey(), e.getValue().asText()));
        } else {
            form.putAll(request.form());
        }
        if (path.endsWith("/oauth/token"))
            return token(form, "periscope", null);
        if (!valid(bearer(request)))
            return periscopeError(401, "invalid_token", "The access token is invalid or has expired");
        if (path.endsWith("/region"))
            return Response.json(200, mapper.createObjectNode().put("region", periscopeRegion).toString());
        if (path.endsWith("/broadcast/create")) {
            String id = "1" + Integer.toString(1000 + nextId++, 36);
            ObjectNode broadcast = mapper.createObjectNode();
            broadcast.put("id", id);
            broadcast.put("state", "not_started");
            broadcast.put("region", form.getOrDefault("region", periscopeRegion));
            broadcast.put("title", "");
            periscopeBroadcasts.put(id, broadcast);
            ObjectNode answer = mapper.createObjectNode();
            answer.set("broadcast", broadcast);
            ObjectNode encoder = answer.putObject("encoder");
            encoder.put("rtmp_url", "rtmps://" + broadcast.get("region").asText() + ".pscp.tv:443/x");
            encoder.put("stream_key", "pk" + id);
            encoder.put("id", "enc" + id);
            return Response.json(200, answer.toString());
        }
        ObjectNode broadcast = periscopeBroadcasts.get(form.getOrDefault("broadcast_id", ""));
        if (broadcast == null)
            return periscopeError(404, "not_found", "Broadcast not found");
        if (path.endsWith("/broadcast/publish")) {
            broadcast.put("title", form.getOrDefault("title", ""));
            broadcast.put("should_not_tweet", Boolean.parseBoolean(form.getOrDefault("should_not_tweet", "false")));
            broadcast.put("state", Box.anyStreamingTo("pk" + broadcast.get("id").asText()) ? "running" : "not_started");
            ObjectNode answer = mapper.createObjectNode();
            answer.set("broadcast", broadcast);
            return Response.json(200, answer.toString());
        }
        if (path.endsWith("/broadcast/stop")) {
            broadcast.put("state", "ended");
            return Response.json(200, "{}");
        }
        return periscopeError(404, "not_found", "Not found");
    }
}
