// Stand-in network: stands in for the app's backend at https://api.backend.example. Users and
// their passwords, boxes with their pairing IDs and owners, sessions and the features, branding
// and marquee they carry, events with their streams and stream targets, the keys, the app
// version and the server time are kept in memory; every answer is worked out from that state.
//
// Fixture made by the constructor (tests may add more through the public methods):
//   user 101 owner@example.com / "owner1": Facebook, YouTube, Twitter and custom destinations,
//            branding (a logo URL) and marquee; not premium (no MULTI_DESTINATION); consent given.
//   user 102 user@example.com / "secret1": the four destinations and MULTI_DESTINATION (premium);
//            consent not yet given.
//   box 501 "FCP_BOX1", box ID "BOX1", pairing ID "123456", owned by owner@example.com.
//   events 301 "Launch event" (owner@example.com), 302 "Weekly meeting" and 303 "Product demo"
//            (user@example.com).
// Summary ids: 1 ok, 2 wrong e-mail or password, 3 wrong pairing ID, 4 box not registered,
// 5 event or stream not found, 7 a field is missing, 8 session expired, 9 the e-mail does not
// own the box, 69 e-mail not registered.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Backend implements Handler {

    public static final String HOST = "api.backend.example";
    public static final String[] FEATURES = {"FACEBOOK_DESTINATION", "YOUTUBE_DESTINATION",
            "TWITTER_DESTINATION", "CUSTOM_DESTINATION", "BRANDING", "MARQUEE", "MULTI_DESTINATION"};
    /** The RTMP SDK licence the keys carry. It is no licence at all, and no key is made for one. */
    static final String NO_LICENCE = "NO-LICENCE";
    static final String RTMP_SERVER = "rtmp://live.backend.example/live";
    static final int PAGE_SIZE = 10;

    static final int OK = 1, WRONG_CREDENTIALS = 2, WRONG_PAIRING_ID = 3, UNKNOWN_BOX = 4,
            NOT_FOUND = 5, MISSING_FIELD = 7, SESSION_EXPIRED = 8, NOT_OWNER = 9, NOT_REGISTERED = 69;

    public static class User {
        public int id;
        public String email;
        public String password;
        public boolean consent;
        public final Map<String, Boolean> features = new LinkedHashMap<>();
        public String logoURL = "";
        public int logoPosition = 1;
        public boolean marqueeEnabled;
        /** Null when the user keeps no marquee details. */
        public String marqueeText;
        public String marqueeFg = "#FFFFFF";
        public String marqueeBg = "#000000";
        public int marqueeTextSize = 20;
        /** Signed: the sign gives the direction. */
        public int marqueeSpeed = 2;
        public String marqueePosition = "BOTTOM";
        /** Custom destination kept for the user; null when there is none. */
        public String customUrl, customKey, customUserName, customPassword;
    }

    public static class Box {
        public int id;
        public String boxName;
        public String boxId;
        public String pairingId;
        public User owner;
        public long addedOn;
        public long verifiedOn;
        public boolean verified;
    }

    public static class Session {
        public String key;
        public User user;
        /** Null for a phone (mobile capture) session. */
        public Box box;
        public boolean expired;
    }

    public static class Event {
        public int id;
        public User user;
        public String title;
        public String description = "";
        public String mode = "LIVE";
        public long startTime;
        public long endTime;
        public long updatedTime;
        public final List<Stream> streams = new ArrayList<>();
    }

    public static class Stream {
        public String name;
        public Event event;
        public boolean started;
        public boolean live;
        public boolean isPublic;
        public String postTitle = "";
        public String deviceId = "";
        public long startTime;
        public long endTime;
        /** Targets by form field name (fbRtmpUrl, ytRtmpUrl, twRtmpUrl, rtRtmpUrl, userName, password). */
        public final Map<String, String> targets = new LinkedHashMap<>();
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Box> boxes = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<Integer, Event> events = new LinkedHashMap<>();
    private final List<String[]> mails = new ArrayList<>();
    private int nextUserId = 101, nextBoxId = 501, nextEventId = 301, nextStream = 1;

    public String appVersion = "1.0";
    public boolean appVersionMandatory = false;
    public String pubnubPublishKey = "pub-c-standin";
    public String pubnubSubscribeKey = "sub-c-standin";
    public String boxWifiPassword = "box-hotspot";
    public String cookieURL = "http://www.northwind.example/cookie-policy";
    public String cookieMessage = "We use cookies to keep you signed in. See our Cookie Policy.";
    public String gdprMessage = "We have updated our policies for our users. Please read and accept them to go on.";
    /** Added to this machine's clock for the server time. */
    public long clockOffsetMillis = 0;

    public Backend() {
        User owner = addUser("owner@example.com", "owner1", "FACEBOOK_DESTINATION", "YOUTUBE_DESTINATION",
                "TWITTER_DESTINATION", "CUSTOM_DESTINATION", "BRANDING", "MARQUEE");
        owner.consent = true;
        owner.logoURL = "https://api.backend.example/branding/101/logo.png";
        owner.marqueeText = "Live from the box";
        addUser("user@example.com", "secret1", "FACEBOOK_DESTINATION", "YOUTUBE_DESTINATION",
                "TWITTER_DESTINATION", "CUSTOM_DESTINATION", "MULTI_DESTINATION");
        addBox("FCP_BOX1", "BOX1", "123456", "owner@example.com");
        addEvent("owner@example.com", "Launch event", "The box goes live");
        addEvent("user@example.com", "Weekly meeting", "Team update");
        addEvent("user@example.com", "Product demo", "A look at the new model");
    }

    // ---- Fixture and inspection (tests) ----

    public synchronized User addUser(String email, String password, String... enabledFeatures) {
        User user = new User();
        user.id = nextUserId++;
        user.email = email;
        user.password = password;
        for (String feature : FEATURES)
            user.features.put(feature, false);
        for (String feature : enabledFeatures)
            user.features.put(feature, true);
        users.put(email.toLowerCase(Locale.ROOT), user);
        return user;
    }

    public synchronized Box addBox(String boxName, String boxId, String pairingId, String ownerEmail) {
        Box box = new Box();
        box.id = nextBoxId++;
        box.boxName = boxName;
        box.boxId = boxId;
        box.pairingId = pairingId;
        box.owner = user(ownerEmail);
        box.addedOn = now();
        boxes.put(boxId, box);
        return box;
    }

    public synchronized Event addEvent(String email, String title, String description) {
        Event event = new Event();
        event.id = nextEventId++;
        event.user = user(email);
        event.title = title;
        event.description = description;
        event.startTime = now();
        event.updatedTime = event.startTime;
        events.put(event.id, event);
        return event;
    }

    public synchronized void setFeature(String email, String feature, boolean enable) {
        user(email).features.put(feature, enable);
    }

    /** Ends every open session; the next call with one gets "session expired". */
    public synchronized void expireSessions() {
        for (Session session : sessions.values())
            session.expired = true;
    }

    public synchronized User user(String email) {
        return users.get(email.toLowerCase(Locale.ROOT));
    }

    /** True while the session of this key is open: not ended by a logout. */
    public synchronized boolean sessionOpen(String key) {
        return sessions.containsKey(key);
    }

    public synchronized Box box(String boxId) {
        return boxes.get(boxId);
    }

    public synchronized Event event(int id) {
        return events.get(id);
    }

    public synchronized Stream stream(String name) {
        for (Event event : events.values())
            for (Stream stream : event.streams)
                if (stream.name.equals(name))
                    return stream;
        return null;
    }

    /** Bodies of the mails sent to this address (the forgotten pairing ID goes out by mail). */
    public synchronized List<String> mailsTo(String email) {
        List<String> bodies = new ArrayList<>();
        for (String[] mail : mails)
            if (mail[0].equalsIgnoreCase(email))
                bodies.add(mail[1]);
        return bodies;
    }

    // ---- Requests ----

    @Override
    public synchronized Response handle(Request request) throws Exception {
        // The box's own log-in and session check sit under a product folder of the API.
        String route = request.method + " " + request.path.replaceFirst("^/v2/[^/]+/enterprise/box/", "/v2/enterprise/box/");
        switch (route) {
            case "POST /userauth":
                return userAuth(json(request));
            case "POST /v2/enterprise/box/logIn":
                return boxLogIn(json(request));
            case "GET /v2/enterprise/box/isSessionIdValid":
                return isSessionIdValid(request);
            case "GET /cyvazo/enterprise/box/isBoxAssociatedWithUser":
                return isBoxAssociatedWithUser(request);
            case "GET /cyvazo/enterprise/box/forgotPairingId":
                return forgotPairingId(request);
            case "PUT /cyvazo/enterprise/box/logOut":
            case "POST /logout":
                return logOut(request);
            case "PUT /profile":
                return profile(request);
            case "GET /cyvazoPro/version":
                return version(request);
            case "GET /config/keys":
                return keys();
            case "GET /v1/server/time":
                return serverTime();
            case "GET /cyvazo/enterprise/v2/events/list":
                return eventsList(request);
            case "GET /cyvazo/enterprise/events/searchEventsForUser":
                return eventsSearch(request);
            case "POST /cyvazo/enterprise/events/create":
                return eventCreate(request);
            case "POST /cyvazo/enterprise/events/generateBroadcast":
                return generateBroadcast(request);
            case "POST /cyvazo/enterprise/events/start":
                return postStart(request);
            case "POST /cyvazo/enterprise/events/stop":
                return postStop(request);
            case "GET /cyvazo/enterprise/events/isPostAlive":
                return isPostAlive(request);
            case "POST /wowza/streamTargets":
                return streamTargets(request);
            case "DELETE /wowza/streamTargets":
                return streamTargetsDelete(request);
            default:
                return reply(404, summary(404, "No such endpoint: " + route));
        }
    }

    private Response userAuth(JsonNode body) throws Exception {
        User user = user(body.path("emailAddress").asText(""));
        if (user == null || !user.password.equals(body.path("password").asText()))
            return reply(summary(WRONG_CREDENTIALS, "Invalid e-mail address or password."));
        Session session = newSession(user, null);
        ObjectNode answer = summary(OK, "Login successful.");
        ObjectNode data = answer.putObject("data");
        data.put("sessionId", session.key);
        data.putObject("usr").put("userid", "" + user.id);
        ObjectNode enterpriseUser = data.putObject("enterpriseUser");
        enterpriseUser.putObject("config").put("userConsent", user.consent);
        enterpriseUser.put("isdeactivated", false);
        data.putArray("addons");
        data.set("features", features(user));
        data.putObject("defaults").set("customDestinationDetails", customDestination(user));
        ObjectNode branding = data.putObject("brandingDetails");
        branding.put("position", user.logoPosition);
        branding.put("logoURL", user.logoURL);
        return reply(answer);
    }

    private Response boxLogIn(JsonNode body) throws Exception {
        Box box = boxes.get(body.path("boxId").asText(""));
        if (box == null)
            return reply(summary(UNKNOWN_BOX, "This box is not registered."));
        if (!box.pairingId.equals(body.path("pairingPassword").asText()))
            return reply(summary(WRONG_PAIRING_ID, "Invalid pairing ID."));
        box.verified = true;
        box.verifiedOn = now();
        return reply(sessionAnswer(newSession(box.owner, box)));
    }

    private Response isSessionIdValid(Request request) throws Exception {
        Session session = sessions.get(request.query.get("sessionId"));
        if (session == null || session.expired || session.box == null
                || !("" + session.box.id).equals(request.query.get("boxId")))
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        return reply(sessionAnswer(session));
    }

    private Response isBoxAssociatedWithUser(Request request) throws Exception {
        for (Box box : boxes.values()) {
            if (("" + box.id).equals(request.query.get("id"))) {
                if (box.owner != null && ("" + box.owner.id).equals(request.query.get("eId")))
                    return reply(summary(OK, "The box is associated with the user."));
                break;
            }
        }
        return reply(summary(SESSION_EXPIRED, "This box is no longer associated with your account. Please log in again."));
    }

    private Response forgotPairingId(Request request) throws Exception {
        Box box = boxes.get(request.query.get("boxId"));
        String email = request.query.getOrDefault("emailAddress", "").trim();
        if (box == null)
            return reply(summary(UNKNOWN_BOX, "This box is not registered."));
        if (user(email) == null)
            return reply(summary(NOT_REGISTERED, "This e-mail address is not registered."));
        if (box.owner != user(email))
            return reply(summary(NOT_OWNER, "This box is not registered to this e-mail address."));
        mails.add(new String[]{email, "The pairing ID of " + box.boxName + " is " + box.pairingId + "."});
        return reply(summary(OK, "The pairing ID has been sent to " + email + "."));
    }

    private Response logOut(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired."));
        sessions.remove(session.key);
        return reply(summary(OK, "Logged out."));
    }

    private Response profile(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        JsonNode body = json(request);
        if (!body.has("consentStatus"))
            return reply(summary(MISSING_FIELD, "consentStatus is missing."));
        session.user.consent = body.get("consentStatus").asBoolean();
        return reply(summary(OK, "Profile updated."));
    }

    private Response version(Request request) throws Exception {
        String existing = request.query.getOrDefault("existingVersion", "");
        ObjectNode answer = summary(OK, "Success");
        ObjectNode data = answer.putObject("data");
        data.put("version", appVersion);
        // A mandatory release binds only the clients that are not on it yet.
        data.put("isMandatory", appVersionMandatory && !appVersion.equalsIgnoreCase(existing));
        return reply(answer);
    }

    private Response keys() throws Exception {
        ObjectNode answer = summary(OK, "Success");
        ObjectNode data = answer.putObject("data");
        data.put("boxWifiPassword", encodeKey(boxWifiPassword));
        data.put("pubnubPublishKey", encodeKey(pubnubPublishKey));
        data.put("pubnubSubscribeKey", encodeKey(pubnubSubscribeKey));
        data.put("andLanvaRelKey", encodeKey(NO_LICENCE));
        data.put("iosLanvaRelKey", encodeKey(NO_LICENCE));
        data.put("cookieMessage", cookieMessage);
        data.put("cookieURL", cookieURL);
        data.put("gdprMessage", gdprMessage);
        return reply(answer);
    }

    private Response serverTime() throws Exception {
        ObjectNode answer = summary(OK, "Success");
        answer.putObject("data").put("epocheTime", now());
        return reply(answer);
    }

    private Response eventsList(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        int page = Math.max(1, parseInt(request.query.get("pageNumber"), 1));
        List<Event> live = new ArrayList<>();
        List<Event> offline = new ArrayList<>();
        for (Event event : events.values()) {
            if (event.user != session.user)
                continue;
            if (liveCount(event) > 0)
                live.add(0, event);
            else
                offline.add(0, event);
        }
        ObjectNode answer = summary(OK, "Success");
        ObjectNode data = answer.putObject("data");
        ArrayNode liveEvents = data.putArray("liveEvents");
        if (page == 1)
            for (Event event : live)
                liveEvents.add(eventPost(event));
        ArrayNode offlineEvents = data.putArray("offlineEvents");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(offline.size(), page * PAGE_SIZE); i++)
            offlineEvents.add(eventPost(offline.get(i)));
        return reply(answer);
    }

    private Response eventsSearch(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        String title = request.query.getOrDefault("title", "").trim().toLowerCase(Locale.ROOT);
        ObjectNode answer = summary(OK, "Success");
        ArrayNode found = answer.putArray("data");
        for (Event event : events.values())
            if (event.user == session.user && event.title.toLowerCase(Locale.ROOT).contains(title))
                found.add(eventPost(event));
        return reply(answer);
    }

    private Response eventCreate(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        JsonNode body = json(request);
        String title = body.path("title").asText("").trim();
        if (title.isEmpty())
            return reply(summary(MISSING_FIELD, "Please enter a title for the event."));
        Event event = addEvent(session.user.email, title, body.path("description").asText(""));
        event.mode = body.path("mode").asText(event.mode);
        event.startTime = body.path("startTime").asLong(event.startTime);
        event.endTime = body.path("endTime").asLong(0);
        ObjectNode answer = summary(OK, "Event created.");
        answer.set("data", eventJson(event));
        return reply(answer);
    }

    private Response generateBroadcast(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        JsonNode body = json(request);
        Event event = ownEvent(session, body.path("eventId").asText(""));
        if (event == null)
            return reply(summary(NOT_FOUND, "Event not found."));
        Stream stream = new Stream();
        stream.name = "ev" + event.id + "s" + nextStream++;
        stream.event = event;
        stream.postTitle = body.path("postTitle").asText("");
        event.mode = body.path("mode").asText(event.mode);
        event.streams.add(stream);
        event.updatedTime = now();

        ObjectNode answer = summary(OK, "Broadcast generated.");
        ObjectNode data = answer.putObject("data");
        data.put("rtmpUrl", RTMP_SERVER + "/" + stream.name);
        data.put("wowzaStreamingServer", RTMP_SERVER);
        data.put("streamName", stream.name);
        data.put("previewRtmpUrl", "rtmp://live.backend.example/preview/" + stream.name);
        data.put("publishingPlayBackUrl", "https://live.backend.example/live/" + stream.name + "/playlist.m3u8");
        data.put("publishingPreviewPlayBackUrl", "https://live.backend.example/preview/" + stream.name + "/playlist.m3u8");
        data.put("akamaiHostId", "");
        data.put("akamaiStreamId", stream.name);
        data.put("akamaiCpcode", "");
        User user = session.user;
        if (user.features.get("BRANDING") && !user.logoURL.isEmpty())
            data.set("brandingDetails", branding(user));
        if (user.features.get("MARQUEE") && user.marqueeText != null) {
            ObjectNode marquee = data.putObject("marqueeDetails");
            marquee.put("isTopMarquee", user.marqueePosition.equalsIgnoreCase("TOP"));
            marquee.put("bGHexCode", user.marqueeBg);
            marquee.put("fGHexCode", user.marqueeFg);
            marquee.put("marqueeSpeed", (user.marqueeSpeed < 0 ? "" : "+") + user.marqueeSpeed);
            marquee.put("marqueeTextSize", user.marqueeTextSize);
            marquee.put("marqueeText", user.marqueeText);
        }
        return reply(answer);
    }

    private Response postStart(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        JsonNode body = json(request);
        Stream stream = ownStream(session, body.path("eventId").asText(""), body.path("streamName").asText(""));
        if (stream == null)
            return reply(summary(NOT_FOUND, "Event or stream not found."));
        stream.started = true;
        stream.live = true;
        stream.isPublic = body.path("isPublic").asBoolean(false);
        stream.postTitle = body.path("postTitle").asText("");
        stream.deviceId = body.path("deviceId").asText("");
        stream.startTime = now();
        stream.endTime = 0;
        stream.event.mode = body.path("mode").asText(stream.event.mode);
        stream.event.updatedTime = stream.startTime;
        return reply(summary(OK, "The post is live."));
    }

    private Response postStop(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        JsonNode body = json(request);
        Stream stream = ownStream(session, body.path("eventId").asText(""), body.path("streamName").asText(""));
        if (stream == null)
            return reply(summary(NOT_FOUND, "Event or stream not found."));
        stream.live = false;
        stream.endTime = now();
        stream.event.updatedTime = stream.endTime;
        return reply(summary(OK, "The post has ended."));
    }

    private Response isPostAlive(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        boolean alive = false;
        for (Event event : events.values())
            if (event.user == session.user && liveCount(event) > 0)
                alive = true;
        ObjectNode answer = summary(OK, "Success");
        answer.put("isAlive", alive);
        return reply(answer);
    }

    private Response streamTargets(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        Map<String, String> form = request.form();
        Stream stream = ownStream(session, form.getOrDefault("eventId", ""), form.getOrDefault("streamName", ""));
        if (stream == null)
            return reply(summary(NOT_FOUND, "Event or stream not found."));
        Map<String, String> given = new LinkedHashMap<>();
        for (String name : new String[]{"fbRtmpUrl", "ytRtmpUrl", "twRtmpUrl", "rtRtmpUrl"})
            if (form.getOrDefault(name, "").trim().length() != 0)
                given.put(name, form.get(name).trim());
        if (given.isEmpty())
            return reply(summary(MISSING_FIELD, "No stream target was given."));
        if (given.containsKey("rtRtmpUrl")) {
            given.put("userName", form.getOrDefault("userName", ""));
            given.put("password", form.getOrDefault("password", ""));
        }
        stream.targets.putAll(given);
        return reply(summary(OK, "Stream targets added."));
    }

    private Response streamTargetsDelete(Request request) throws Exception {
        Session session = session(request);
        if (session == null)
            return reply(summary(SESSION_EXPIRED, "Your session has expired. Please log in again."));
        Map<String, String> form = request.form();
        Stream stream = stream(form.getOrDefault("streamName", ""));
        if (stream == null || stream.event.user != session.user)
            return reply(summary(NOT_FOUND, "Stream not found."));
        for (String name : new String[]{"fbRtmpUrl", "ytRtmpUrl", "twRtmpUrl", "rtRtmpUrl"}) {
            if (Boolean.parseBoolean(form.get(name))) {
                stream.targets.remove(name);
                if (name.equals("rtRtmpUrl")) {
                    stream.targets.remove("userName");
                    stream.targets.remove("password");
                }
            }
        }
        return reply(summary(OK, "Stream targets deleted."));
    }

    // ---- Helpers ----

    /**
     * The session named by the X-Auth-Token header that RequestInterceptor adds, if it is open and
     * X-User-Id names its box (box sessions) or its user (phone sessions).
     */
    private Session session(Request request) {
        Session session = sessions.get(request.headers.get("x-auth-token"));
        if (session == null || session.expired)
            return null;
        String principal = "" + (session.box != null ? session.box.id : session.user.id);
        return principal.equals(request.headers.get("x-user-id")) ? session : null;
    }

    private Session newSession(User user, Box box) {
        Session session = new Session();
        session.key = UUID.randomUUID().toString().replace("-", "");
        session.user = user;
        session.box = box;
        sessions.put(session.key, session);
        return session;
    }

    private ObjectNode sessionAnswer(Session session) {
        User user = session.user;
        Box box = session.box;
        ObjectNode answer = summary(OK, "Success");
        ObjectNode data = answer.putObject("data");
        ObjectNode boxDetails = data.putObject("boxDetails");
        boxDetails.put("boxName", box.boxName);
        boxDetails.put("verifiedOn", box.verifiedOn);
        boxDetails.put("boxId", box.boxId);
        boxDetails.put("pairingPassword", box.pairingId);
        boxDetails.put("id", box.id);
        boxDetails.put("addedOn", box.addedOn);
        boxDetails.put("userId", user.id);
        boxDetails.put("verified", box.verified);
        data.putObject("defaults").set("customDestinationDetails", customDestination(user));
        data.put("brandingEnabled", user.features.get("BRANDING"));
        data.set("features", features(user));
        if (user.marqueeText != null) {
            ObjectNode marquee = data.putObject("marqueeDetails");
            marquee.put("marqueePosition", user.marqueePosition);
            marquee.put("bgHexCode", user.marqueeBg);
            marquee.put("marqueeSpeed", user.marqueeSpeed);
            marquee.put("fgHexCode", user.marqueeFg);
            marquee.put("marqueeTextSize", user.marqueeTextSize);
            marquee.put("marqueeText", user.marqueeText);
        }
        data.set("brandingDetails", branding(user));
        data.put("loginUserId", user.id);
        data.put("marqueeEnabled", user.marqueeEnabled);
        data.put("publicUserId", "u" + user.id);
        data.put("sessionKey", session.key);
        data.put("plan", user.features.get("MULTI_DESTINATION") ? "PREMIUM" : "BASIC");
        return answer;
    }

    private ArrayNode features(User user) {
        ArrayNode list = mapper.createArrayNode();
        int id = 1;
        for (Map.Entry<String, Boolean> feature : user.features.entrySet()) {
            ObjectNode item = list.addObject();
            item.put("id", id++);
            item.put("featureName", feature.getKey());
            item.put("active", true);
            item.put("enable", feature.getValue());
        }
        return list;
    }

    private JsonNode customDestination(User user) {
        if (user.customUrl == null)
            return mapper.nullNode();
        ObjectNode custom = mapper.createObjectNode();
        custom.put("ingestionServerUrl", user.customUrl);
        custom.put("ingestionStreamKey", user.customKey);
        custom.put("ingestionUserName", user.customUserName);
        custom.put("ingestionPassword", user.customPassword);
        return custom;
    }

    private ObjectNode branding(User user) {
        ObjectNode branding = mapper.createObjectNode();
        branding.put("enableLogoHeightWidth", false);
        branding.put("logoHeight", 0);
        branding.put("logoWidth", 0);
        branding.put("logoTopBottomMargin", 0);
        branding.put("logoLeftRightMargin", 0);
        branding.put("position", "" + user.logoPosition);
        branding.put("logoURL", user.logoURL);
        branding.put("fullBackgroundLogo", false);
        return branding;
    }

    private ObjectNode eventPost(Event event) {
        ObjectNode item = mapper.createObjectNode();
        item.set("event", eventJson(event));
        ArrayNode posts = item.putArray("posts");
        for (Stream stream : event.streams) {
            if (!stream.started)
                continue;
            ObjectNode post = posts.addObject();
            post.put("streamName", stream.name);
            post.put("postTitle", stream.postTitle);
            post.put("isPublic", stream.isPublic);
            post.put("live", stream.live);
            post.put("startTime", stream.startTime);
            post.put("endTime", stream.endTime);
        }
        return item;
    }

    private ObjectNode eventJson(Event event) {
        ObjectNode item = mapper.createObjectNode();
        int started = 0;
        for (Stream stream : event.streams)
            if (stream.started)
                started++;
        item.put("startTime", event.startTime);
        item.put("description", event.description);
        item.put("archived", false);
        item.put("endTime", event.endTime);
        item.put("totalVideosCount", started);
        item.put("id", event.id);
        item.put("isCloudPlayout", false);
        item.put("mode", event.mode);
        item.put("userId", "" + event.user.id);
        item.put("title", event.title);
        item.put("livePostsCount", liveCount(event));
        item.put("liveThumbnail", "");
        item.put("updatedTime", event.updatedTime);
        return item;
    }

    /** Posts started here and live, or streamed by a box now (one world with the box stand-in). */
    private static int liveCount(Event event) {
        int live = 0;
        for (Stream stream : event.streams)
            if (stream.live || standin.Box.anyStreamingTo(stream.name))
                live++;
        return live;
    }

    private Event ownEvent(Session session, String eventId) {
        Event event = events.get(parseInt(eventId, -1));
        return event != null && event.user == session.user ? event : null;
    }

    private Stream ownStream(Session session, String eventId, String streamName) {
        Event event = ownEvent(session, eventId);
        if (event != null)
            for (Stream stream : event.streams)
                if (stream.name.equals(streamName))
                    return stream;
        return null;
    }

    /**
     * The form in which the keys travel and Controller.decrypt reads them: Base64 of the text.
     */
    static String encodeKey(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    private long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private JsonNode json(Request request) throws Exception {
        String text = request.bodyText().trim();
        return text.isEmpty() ? mapper.createObjectNode() : mapper.readTree(text);
    }

    private ObjectNode summary(int id, String description) {
        ObjectNode answer = mapper.createObjectNode();
        ObjectNode summary = answer.putObject("summary");
        summary.put("id", id);
        summary.put("description", description);
        return answer;
    }

    private Response reply(ObjectNode answer) throws Exception {
        return reply(200, answer);
    }

    private Response reply(int status, ObjectNode answer) throws Exception {
        return Response.json(status, mapper.writeValueAsString(answer));
    }
}
