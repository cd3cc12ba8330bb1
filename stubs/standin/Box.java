// Stand-in network: stands in for one box (a device; plain stand-in). It keeps the box's state
// (Wi-Fi networks in range with their passwords and the one joined, Ethernet, HDMI, live stream
// and test preview with their targets, logo and marquee, firmware/app versions, hotspot
// password) and answers the app's requests from it: over PubNub (it listens on the relay to its
// channel, named by the box ID, answers each request carrying "Method_NAME" with
// "METHOD_NAME", as the box would, and only while it has internet) and over Bluetooth
// (answerBluetooth, for {"REQUEST":...} written to its RFCOMM socket).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Box implements PubNubRelay.Listener {

    /** Delays of the box's own doings: a PubNub answer, a reboot, one OTA step, an unwatched preview. */
    public static long replyMillis = 300, rebootMillis = 2000, otaStepMillis = 500, previewTimeoutMillis = 120000;

    /** A Wi-Fi network in range. */
    public static class Network {
        public String ssid;
        /** Capabilities as Android's scan shows them, e.g. "[WPA2-PSK-CCMP][ESS]"; no PSK/WEP/EAP means open. */
        public String caps;
        public String password;
        public boolean internet = true;
        public boolean captive;
        /** The box remembers the password once it has joined. */
        public boolean saved;

        public Network(String ssid, String caps, String password) {
            this.ssid = ssid;
            this.caps = caps;
            this.password = password;
        }

        boolean open() {
            String c = caps.toUpperCase();
            return !(c.contains("PSK") || c.contains("WEP") || c.contains("EAP"));
        }
    }

    /** IP settings of a link: DHCP, or static with the values given. */
    public static class Ip {
        public boolean dhcp = true;
        public String address, gateway, prefix = "24", dns1, dns2 = "";

        Ip(String address, String gateway) {
            this.address = address;
            this.gateway = gateway;
            this.dns1 = gateway;
        }
    }

    private static final Map<String, Box> BOXES = new ConcurrentHashMap<>();

    public final String boxId;
    public String macAddress = "00:1A:7D:DA:71:13";
    public String model = "FCP-100";
    public String firmwareVersion = "1.4.2";
    public String appVersion = "2.3.1";
    public int appVersionCode = 231;
    public String hotspotPassword = "fcp12345";
    public boolean hdmiConnected = true;
    public final List<Network> networks = new ArrayList<>();
    /** SSID of the Wi-Fi network joined, or null. */
    public String joined;
    public Ip wifiIp = new Ip("192.168.1.23", "192.168.1.1");
    public boolean lanConnected;
    public Ip lanIp = new Ip("10.0.0.23", "10.0.0.1");
    public boolean rebooting;
    /** The live stream (YUPP_REQ_START_STREAM) and the test preview (YUPP_REQ_START_STREAM_TEST) as requested, or null. */
    public JsonNode live, preview;
    public long liveStart, previewStart, previewWatched;
    public boolean logoEnabled, marqueeEnabled;
    public String logoUrl = "";
    public JsonNode marqueeDetails;
    /** Where the next OTA fails: "DOWNLOAD", "INSTALL", or null when it goes through. */
    public String otaFailure;

    private final PubNubRelay relay;
    private final ObjectMapper mapper = new ObjectMapper();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "standin-box");
        thread.setDaemon(true);
        return thread;
    });
    /** The channel the app last spoke on (at first the box ID), and whether it sent its messages as JSON text. */
    private String channel;
    private boolean asText;

    /** A box in range on the home network, HDMI plugged, nothing streaming. */
    public Box(PubNubRelay relay, String boxId) {
        this.relay = relay;
        this.boxId = boxId;
        networks.add(new Network("HomeNet", "[WPA2-PSK-CCMP][ESS]", "home12345"));
        networks.add(new Network("OfficeNet", "[WPA2-PSK-CCMP][ESS]", "office2024"));
        Network guest = new Network("CafeGuest", "[ESS]", "");
        guest.internet = false;
        guest.captive = true;
        networks.add(guest);
        networks.add(new Network("FCP_" + boxId, "[WPA2-PSK-CCMP][ESS]", hotspotPassword));
        networks.get(0).saved = true;
        joined = "HomeNet";
        channel = boxId;
        relay.listen(this);
        BOXES.put(boxId, this);
    }

    public static Box of(String boxId) {
        return BOXES.get(boxId);
    }

    /** True when a live box sends its stream to a URL that holds this stream name or key. */
    public static boolean anyStreamingTo(String streamName) {
        for (Box box : BOXES.values()) {
            if (box.streamingTo(streamName))
                return true;
        }
        return false;
    }

    synchronized boolean streamingTo(String streamName) {
        if (live == null || streamName == null || streamName.isEmpty())
            return false;
        if (live.path("live_stream_url").asText().contains(streamName))
            return true;
        for (JsonNode platform : live.path("platforms")) {
            if (platform.path("platform_streaming").asText().contains(streamName))
                return true;
        }
        return false;
    }

    public synchronized boolean isOnline() {
        if (rebooting)
            return false;
        if (lanConnected)
            return true;
        Network network = network(joined);
        return network != null && network.internet && !network.captive;
    }

    public Network network(String ssid) {
        for (Network network : networks) {
            if (network.ssid.equals(ssid))
                return network;
        }
        return null;
    }

    // ---- PubNub side ----

    @Override
    public void onMessage(String channel, JsonNode message) {
        if (!channel.equals(boxId))
            return;
        boolean text = message.isTextual();
        JsonNode request = message;
        if (text) {
            try {
                request = mapper.readTree(message.asText());
            } catch (Exception e) {
                return;
            }
        }
        // Only the app's requests carry "type" ("Android", or "ota" for the OTA reply).
        if (!request.isObject() || !request.has("type"))
            return;
        final JsonNode req = request;
        worker.schedule(() -> {
            synchronized (this) {
                if (!isOnline())
                    return;
                this.channel = channel;
                this.asText = text;
                String method = req.path("Method_NAME").asText("");
                ObjectNode reply = answer(method.isEmpty() ? req.path("METHOD_NAME").asText("") : method, req, false);
                // The answer still goes out through the link the request came in on, even when
                // the request (a join, a forget) has just cost the box its internet.
                if (reply != null)
                    relay.publish(channel, asText ? mapper.getNodeFactory().textNode(reply.toString()) : reply, "box-" + boxId);
            }
        }, replyMillis, TimeUnit.MILLISECONDS);
    }

    /** Publishes a message of the box on the app's channel, in the form the app publishes in. */
    public synchronized void send(ObjectNode message) {
        if (!isOnline())
            return;
        relay.publish(channel, asText ? mapper.getNodeFactory().textNode(message.toString()) : message, "box-" + boxId);
    }

    /** Plugs or unplugs HDMI; the box reports it unasked. */
    public synchronized void setHdmiConnected(boolean connected) {
        hdmiConnected = connected;
        ObjectNode message = reply("YUPP_REQ_BOX_HDMI_STATUS");
        message.put("isHdmiConnected", connected);
        send(message);
    }

    /** Restarts the box: streams stop, it is offline for a while, then tells of a pending update. */
    public synchronized void reboot() {
        live = null;
        preview = null;
        rebooting = true;
        worker.schedule(() -> {
            synchronized (this) {
                rebooting = false;
                notifyUpdate();
            }
        }, rebootMillis, TimeUnit.MILLISECONDS);
    }

    /** Tells the app of an update the update server holds for this box, if any. */
    public synchronized void notifyUpdate() {
        Boolean firmware = pendingUpdate();
        if (firmware == null)
            return;
        ObjectNode message = reply("YUPP_OTA_UPDATE_DETAILS");
        message.put("isFirmwareUpdate", firmware);
        message.put("isForceUpdate", !firmware && Updates.forceUpgrade);
        message.put("version", firmware ? Updates.firmwareVersion : "" + Updates.appVersionCode);
        send(message);
        // A forced update is not put to the user: the box starts it at once.
        if (!firmware && Updates.forceUpgrade)
            runOta();
    }

    /** True: a firmware update, false: an app update, null: none. */
    private Boolean pendingUpdate() {
        if (Updates.newer(Updates.firmwareVersion, firmwareVersion))
            return true;
        return appVersionCode < Updates.appVersionCode ? Boolean.FALSE : null;
    }

    /** Downloads and installs the pending update, telling each step. */
    private void runOta() {
        Boolean firmware = pendingUpdate();
        if (firmware == null)
            return;
        int total = firmware ? 52428800 : 10485760;
        List<ObjectNode> steps = new ArrayList<>();
        steps.add(reply("YUPP_OTA_DOWNLOAD_STARTED"));
        for (int part = 1; part <= ("DOWNLOAD".equals(otaFailure) ? 2 : 4); part++) {
            ObjectNode progress = reply("YUPP_OTA_DOWNLOAD_PROGRESS_WITH_DETAILS");
            progress.put("totalFileSize", total);
            progress.put("downloadedFileSize", total / 4 * part);
            steps.add(progress);
        }
        String[] rest = {"YUPP_OTA_DOWNLOAD_SUCCESS", "YUPP_OTA_INSTALL_STARTED", "YUPP_OTA_INSTALL_PROGRESS", "YUPP_OTA_INSTALL_SUCCESS"};
        if ("DOWNLOAD".equals(otaFailure))
            rest = new String[]{"YUPP_OTA_DOWNLOAD_FAILED"};
        else if ("INSTALL".equals(otaFailure))
            rest = new String[]{"YUPP_OTA_DOWNLOAD_SUCCESS", "YUPP_OTA_INSTALL_STARTED", "YUPP_OTA_INSTALL_FAILED"};
        for (String name : rest)
            steps.add(reply(name));
        boolean fails = otaFailure != null;
        for (int i = 0; i < steps.size(); i++) {
            ObjectNode step = steps.get(i);
            step.put("isFirmwareUpdate", firmware);
            step.put("isForceUpdate", !firmware && Updates.forceUpgrade);
            boolean last = i == steps.size() - 1;
            worker.schedule(() -> {
                synchronized (this) {
                    if (last && firmware && !fails)
                        firmwareVersion = Updates.firmwareVersion;
                    else if (last && !fails)
                        appVersionCode = Updates.appVersionCode;
                    send(step);
                }
            }, otaStepMillis * (i + 1), TimeUnit.MILLISECONDS);
        }
    }

    // ---- Bluetooth side ----

    /** The answer to one request written over Bluetooth, or null when the box answers nothing. */
    public synchronized String answerBluetooth(String requestJson) {
        JsonNode request;
        try {
            request = mapper.readTree(requestJson);
        } catch (Exception e) {
            return null;
        }
        String method = request.path("REQUEST").asText();
        ObjectNode reply;
        if (method.equals("YUPP_REQ_SETTINGS")) {
            reply = mapper.createObjectNode();
            reply.put("IS_WIFI_CONNECTED", isOnline() ? 1 : 0);
            reply.put("IS_INTERNET_AVAILABLE", isOnline());
            reply.put("LAN_STATUS", lanConnected);
            reply.put("WIFI_SSID", joined == null ? "" : "\"" + joined + "\"");
            reply.put("wifiName", joined == null ? "" : joined);
            reply.put("isLiveStarted", live != null);
        } else if (method.equals("YUPP_REQ_LAN_STATUS")) {
            reply = reply(method);
            reply.put("BOX_LAN_STATUS", lanConnected);
            lanDetails(reply);
        } else {
            reply = answer(method, request, true);
        }
        return reply == null ? null : reply.toString();
    }

    // ---- Answers ----

    private ObjectNode answer(String method, JsonNode req, boolean bluetooth) {
        switch (method) {
            case "YUPP_REQ_BOX_STATUS":
            case "YUPP_REQ_BOX_ISALIVE":
                return status(method);
            case "YUPP_REQ_GET_DEVICE_INFO":
                return deviceInfo();
            case "YUPP_REQ_SCAN_WIFI":
                return scan(req);
            case "YUPP_REQ_CONNECT_WIFI":
                return connect(req, bluetooth);
            case "YUPP_REQ_FORGET_WIFI":
                return forget(req);
            case "YUPP_REQ_CHANGE_ETH_PROPS":
                return changeEthernet(req);
            case "YUPP_REQ_START_STREAM_TEST":
                return startPreview(req);
            case "YUPP_REQ_PREVIEW_WATCHING":
                previewWatched = System.currentTimeMillis();
                schedulePreviewTimeout();
                return null;
            case "YUPP_REQ_STOP_STREAM_ONLY":
                preview = null;
                return null;
            case "YUPP_REQ_START_STREAM":
                return startLive(req);
            case "YUPP_REQ_STOP_STREAM":
                live = null;
                return status("YUPP_REQ_BOX_STATUS");
            case "YUPP_REQ_SPEED_STATUS":
                return speed();
            case "YUPP_REQ_UPDATE_BRANDING_DETAILS":
                return branding(req);
            case "YUPP_REQ_VALIDATE_RTMP_URL":
                return validateRtmp(req);
            case "YUPP_REQ_SET_HOTSPOT_PASSWORD":
                return hotspot(req);
            case "YUPP_REQ_REBOOT":
                reboot();
                return null;
            case "YUPP_OTA_REPLY_NOTIFY_UPDATE":
                if (req.path("START_OTA").asBoolean(false))
                    runOta();
                return null;
            default:
                return null;
        }
    }

    private ObjectNode reply(String method) {
        ObjectNode reply = mapper.createObjectNode();
        reply.put("METHOD_NAME", method);
        return reply;
    }

    private ObjectNode status(String method) {
        ObjectNode reply = reply(method);
        reply.put("isLiveStarted", live != null);
        reply.put("isTestStarted", preview != null);
        reply.put("isHdmiConnected", hdmiConnected);
        reply.put("LAN_STATUS", lanConnected);
        reply.put("wifiName", joined == null ? "" : joined);
        reply.put("WIFI_SSID", joined == null ? "" : "\"" + joined + "\"");
        reply.put("localpreviewhost", "rtmp://" + boxId.toLowerCase() + ".local:1935/live");
        reply.put("localpreviewkey", "preview");
        if (live != null) {
            reply.put("title", live.path("postTitle").asText(""));
            reply.put("eventname", live.path("eventname").asText(""));
            reply.put("event_id", live.path("event_id").asText(""));
            reply.put("source", live.path("source").asBoolean(true));
            reply.put("streamhost", live.path("streamhost").asText(""));
            reply.put("streamkey", live.path("streamkey").asText(""));
            reply.put("startTime", liveStart);
            reply.set("platforms", live.path("platforms").isArray() ? live.get("platforms") : mapper.createArrayNode());
        }
        // The live screen reads the box's status from the nested copy.
        reply.put("valueJson", true);
        reply.set("valueJson_data", reply.deepCopy().without("valueJson"));
        return reply;
    }

    private ObjectNode deviceInfo() {
        ObjectNode reply = reply("YUPP_REQ_GET_DEVICE_INFO");
        reply.put("BUILD_VERSION", firmwareVersion);
        reply.put("APP_VERSION", appVersion);
        reply.put("APP_VERSION_CODE", appVersionCode);
        reply.put("MAC_ADDRESS", macAddress);
        ObjectNode info = reply.putObject("DEVICE_INFO");
        info.put("BOX_ID", boxId);
        info.put("MODEL", model);
        info.put("FIRMWARE_VERSION", firmwareVersion);
        info.put("APP_VERSION", appVersion);
        info.put("APP_VERSION_CODE", appVersionCode);
        info.put("MAC_ADDRESS", macAddress);
        return reply;
    }

    /** On Ethernet the box does no Wi-Fi; it says so with its LAN details. */
    private ObjectNode lanAlready(String method) {
        ObjectNode reply = reply(method);
        reply.put("STATE_CHANGE", "YUPP_REQ_LAN_STATUS_ALREADY");
        reply.put("LAN_STATUS", true);
        reply.put("CONNECTED", true);
        lanDetails(reply);
        return reply;
    }

    private void lanDetails(ObjectNode reply) {
        if (!lanConnected)
            return;
        reply.put("IPADDRESS", lanIp.address);
        reply.put("LINK_PROPS", lanIp.dhcp ? 1 : 0);
        reply.put("GATEWAY", lanIp.gateway);
        reply.put("DNS1", lanIp.dns1);
        reply.put("DNS2", lanIp.dns2);
        reply.put("PFL", lanIp.prefix);
    }

    private ObjectNode scan(JsonNode req) {
        if (lanConnected)
            return lanAlready("YUPP_REQ_SCAN_WIFI");
        ObjectNode reply = reply("YUPP_REQ_SCAN_WIFI");
        if (req.has("API_VERSION_WIFI_SCAN_LIST"))
            reply.put("API_VERSION_WIFI_SCAN_LIST", req.path("API_VERSION_WIFI_SCAN_LIST").asText());
        ArrayNode list = reply.putArray("WIFI_SCAN_LIST");
        for (Network network : networks) {
            ObjectNode entry = list.addObject();
            entry.put("SSID", network.ssid);
            entry.put("CAPS", network.caps);
            boolean connected = network.ssid.equals(joined);
            entry.put("CONNECTED", connected);
            if (connected) {
                entry.put("IPADDRESS", wifiIp.address);
                entry.put("LINK_PROPS", wifiIp.dhcp ? "DHCP" : "STATIC");
                entry.put("GATEWAY", wifiIp.gateway);
                entry.put("DNS1", wifiIp.dns1);
                entry.put("DNS2", wifiIp.dns2);
                entry.put("PFL", wifiIp.prefix);
            }
        }
        return reply;
    }

    /**
     * A refusal. Forget and Ethernet refusals go out as YUPP_REP_INVALID_PARAMS: the network
     * details screen takes their own reply names as done, whatever else the message says.
     */
    private ObjectNode invalid(String method, String error) {
        ObjectNode reply = reply(method);
        reply.put("STATE_CHANGE", "YUPP_REP_INVALID_PARAMS");
        reply.put("ERROR", error);
        return reply;
    }

    /** Static IP settings from a request, or null when they are not valid. */
    private Ip staticIp(JsonNode req) {
        Ip ip = new Ip(req.path("ipaddress").asText(), req.path("gateway").asText());
        ip.dhcp = false;
        ip.prefix = req.path("prefixlength").asText();
        ip.dns1 = req.path("dns1").asText();
        ip.dns2 = req.path("dns2").asText("");
        boolean prefixOk = ip.prefix.matches("\\d{1,2}") && Integer.parseInt(ip.prefix) <= 32;
        if (!isIp(ip.address) || !isIp(ip.gateway) || !isIp(ip.dns1) || !prefixOk
                || !(ip.dns2.isEmpty() || isIp(ip.dns2)))
            return null;
        return ip;
    }

    static boolean isIp(String text) {
        String[] parts = text.split("\\.", -1);
        if (parts.length != 4)
            return false;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255)
                return false;
        }
        return true;
    }

    /**
     * Joins a network. A wrong password leaves the box on the network it was on and answers an
     * empty ERROR (the screens then show their wrong-password text); a network without internet or
     * behind a captive portal is joined and said to be so.
     */
    private ObjectNode connect(JsonNode req, boolean bluetooth) {
        if (lanConnected)
            return lanAlready("YUPP_REQ_CONNECT_WIFI");
        String ssid = req.path("SSID").asText();
        String password = req.path("Password").asText("");
        Network network = network(ssid);
        if (network == null)
            return invalid("WIFI_STATUS", "Network " + ssid + " is not in range");
        Ip ip = null;
        if (req.path("isAdvancedSettingsSelected").asBoolean(false)) {
            ip = staticIp(req);
            if (ip == null)
                return invalid("WIFI_STATUS", "Invalid IP settings");
        }
        ObjectNode reply = reply("WIFI_STATUS");
        reply.put("STATE_CHANGE", "WIFI_STATUS");
        reply.put("connectionMode", "wifi");
        boolean known = password.isEmpty() && network.saved;
        if (!network.open() && !known && !password.equals(network.password)) {
            reply.put("isconnected", false);
            reply.put("ERROR", "");
            reply.put("IS_INTERNET_AVAILABLE", isOnline());
            reply.put("IS_CAPTIVE", false);
            return reply;
        }
        joined = ssid;
        network.saved = true;
        wifiIp = ip != null ? ip : new Ip("192.168.1." + (20 + networks.indexOf(network)), "192.168.1.1");
        reply.put("isconnected", true);
        reply.put("IS_INTERNET_AVAILABLE", network.internet && !network.captive);
        reply.put("IS_CAPTIVE", network.captive);
        reply.put("ERROR", network.internet ? "" : "Connected to " + ssid + " but no internet access");
        reply.put("wifiName", ssid);
        return reply;
    }

    private ObjectNode forget(JsonNode req) {
        String ssid = req.path("SSID").asText().replace("\"", "");
        Network network = network(ssid);
        if (network == null || !network.saved)
            return invalid("YUPP_REP_INVALID_PARAMS", "Network " + ssid + " is not saved");
        ObjectNode reply = reply("YUPP_REP_FORGET_WIFI");
        reply.put("SSID", ssid);
        network.saved = false;
        if (ssid.equals(joined))
            joined = null;
        return reply;
    }

    private ObjectNode changeEthernet(JsonNode req) {
        if (!lanConnected)
            return invalid("YUPP_REP_INVALID_PARAMS", "Ethernet cable is not connected");
        if (req.path("isAdvancedSettingsSelected").asBoolean(false)) {
            Ip ip = staticIp(req);
            if (ip == null)
                return invalid("YUPP_REP_INVALID_PARAMS", "Invalid IP settings");
            lanIp = ip;
        } else {
            lanIp = new Ip("10.0.0.23", "10.0.0.1");
        }
        return reply("YUPP_REP_CHANGE_ETH_PROPS");
    }

    private ObjectNode startPreview(JsonNode req) {
        ObjectNode reply = status("YUPP_REQ_BOX_PREVIEW_RESPONSE");
        reply.remove("valueJson");
        reply.remove("valueJson_data");
        if (req.path("source").asBoolean(true) && !hdmiConnected)
            return reply;
        preview = req;
        previewStart = previewWatched = System.currentTimeMillis();
        overlays(req);
        schedulePreviewTimeout();
        reply.put("isTestStarted", true);
        return reply;
    }

    private ScheduledFuture<?> previewTimeout;

    /** A preview nobody has watched for previewTimeoutMillis is stopped, and the app is told. */
    private void schedulePreviewTimeout() {
        if (previewTimeout != null)
            previewTimeout.cancel(false);
        previewTimeout = worker.schedule(() -> {
            synchronized (this) {
                if (preview == null || System.currentTimeMillis() - previewWatched < previewTimeoutMillis)
                    return;
                preview = null;
                ObjectNode message = reply("YUPP_REQ_FORCESTOP_PREVIEW_ON_TIMEOUT");
                message.put("ERROR", "The preview stopped because nobody was watching it");
                message.put("ERROR_CODE", "408");
                send(message);
            }
        }, previewTimeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** Logo and marquee as a start request sends them. */
    private void overlays(JsonNode req) {
        String url = req.path("logo_url").asText(req.path("brandingDetails").path("logoURL").asText(""));
        if (!url.isEmpty())
            logoUrl = url;
        logoEnabled = req.path("with_logo").asBoolean(false);
        marqueeEnabled = req.path("isMarqueeEnabled").asBoolean(false);
        if (req.has("marqueeDetails"))
            marqueeDetails = req.get("marqueeDetails");
    }

    /** Goes live when HDMI is there (for HDMI input) and there is somewhere to send the stream. */
    private ObjectNode startLive(JsonNode req) {
        if (req.path("source").asBoolean(true) && !hdmiConnected) {
            ObjectNode reply = reply("YUPP_REQ_BOX_HDMI_STATUS");
            reply.put("isHdmiConnected", false);
            return reply;
        }
        boolean target = !req.path("live_stream_url").asText("").isEmpty() || !req.path("streamhost").asText("").isEmpty();
        for (JsonNode platform : req.path("platforms"))
            target |= !platform.path("platform_streaming").asText("").isEmpty();
        if (!target || live != null) {
            ObjectNode reply = reply("YUPP_START_STREAM_ERROR");
            reply.put("YUPP_START_STREAM_MSG", live != null ? "The box is already live" : "No destination to stream to");
            reply.put("YUPP_START_STREAM_CODE", live != null ? "2" : "1");
            return reply;
        }
        live = req;
        liveStart = System.currentTimeMillis();
        preview = null;
        overlays(req);
        return status("YUPP_REQ_BOX_STATUS");
    }

    private ObjectNode speed() {
        ObjectNode reply = reply("YUPP_REQ_SPEED_STATUS");
        JsonNode stream = live != null ? live : preview;
        long start = live != null ? liveStart : previewStart;
        int kbps = stream == null ? 0 : stream.path("bitrate_value").asInt(1800);
        reply.put("speedKbps", kbps);
        // Megabytes sent, as the app reads this field.
        reply.put("uploadBytes", stream == null ? 0 : (System.currentTimeMillis() - start) * kbps / 8 / (1024 * 1024));
        reply.put("LAN_STATUS", lanConnected);
        reply.put("wifiName", joined == null ? "" : joined);
        return reply;
    }

    private ObjectNode failed(String error, String code) {
        ObjectNode reply = reply("YUPP_REP_UPDATE_MARQUEE_FAILED");
        reply.put("ERROR", error);
        reply.put("ERROR_CODE", code);
        return reply;
    }

    private ObjectNode branding(JsonNode req) {
        if (req.has("isLogoEnabled")) {
            boolean enable = req.path("isLogoEnabled").asBoolean();
            if (enable && logoUrl.isEmpty())
                return failed("The box has no logo to show", "601");
            logoEnabled = enable;
        }
        if (req.has("isMarqueeEnabled") || req.has("marqueeDetails")) {
            boolean enable = req.path("isMarqueeEnabled").asBoolean(false);
            JsonNode details = req.path("marqueeDetails");
            int size = details.path("marqueeTextSize").asInt(0);
            if (enable && details.path("marqueeText").asText("").trim().isEmpty())
                return failed("The marquee text is empty", "602");
            if (enable && (size < 15 || size > 60))
                return failed("The marquee text size must be from 15 to 60", "603");
            marqueeEnabled = enable;
            if (!details.isMissingNode())
                marqueeDetails = details;
        }
        return reply("YUPP_REP_UPDATE_BRANDING_DETAILS");
    }

    /** The value of the first field whose name holds the word (any case), or "". */
    private static String field(JsonNode req, String word) {
        for (Iterator<String> names = req.fieldNames(); names.hasNext(); ) {
            String name = names.next();
            if (name.toLowerCase().contains(word))
                return req.path(name).asText("");
        }
        return "";
    }

    /** RESPONSE "0" when the URL is an rtmp(s)/rtsp URL with a host and a stream key is given, else "1" with ERROR. */
    private ObjectNode validateRtmp(JsonNode req) {
        ObjectNode reply = reply("YUPP_REQ_VALIDATE_RTMP_URL");
        String url = field(req, "url");
        String key = field(req, "key");
        String error = null;
        if (!url.matches("(?i)(rtmps?|rtsp)://[^/\\s:]+(:\\d+)?(/\\S*)?"))
            error = "Invalid RTMP URL: " + url;
        else if (key.trim().isEmpty())
            error = "Stream key is missing";
        reply.put("RESPONSE", error == null ? "0" : "1");
        reply.put("ERROR", error == null ? "" : error);
        return reply;
    }

    /** A WPA2 passphrase: 8 to 63 characters. */
    private ObjectNode hotspot(JsonNode req) {
        String password = req.path("Password").asText("");
        if (password.length() < 8 || password.length() > 63)
            return invalid("YUPP_REP_SET_HOTSPOT_PASSWORD", "The password must have 8 to 63 characters");
        hotspotPassword = password;
        network("FCP_" + boxId).password = password;
        return reply("YUPP_REP_SET_HOTSPOT_PASSWORD");
    }
}
