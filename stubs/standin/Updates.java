// Stand-in network: stands in for the box's update servers and the location lookup.
//   firmware-updates.example:8080  GET /update/main.html?json=<the box's DEVICE_INFO>: the latest
//       firmware when it is newer than the FIRMWARE_VERSION sent (200), else 404 (no update);
//   updates.example:8081  GET /appmarket/client/appversions.html?appPackages=<packages>: the
//       latest box app version of each package asked for;
//   location.api.yuppcdn.net  GET /auth/v1/serviceinfo: the country of the caller.
// The latest versions and the country are fields a test may change.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class Updates implements Handler {

    public static final String[] HOSTS = {"firmware-updates.example", "updates.example", "location.api.yuppcdn.net"};

    public static String firmwareVersion = "1.5.0";
    public static int appVersionCode = 240;
    public static boolean forceUpgrade = true;
    public static String countryCode = "US";

    private final ObjectMapper mapper = new ObjectMapper();

    /** True when dotted version a is newer than b ("1.10" is newer than "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q)
                return p > q;
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    @Override
    public Response handle(Request request) throws Exception {
        if (request.host.equals("location.api.yuppcdn.net") && request.path.startsWith("/auth/v1/serviceinfo"))
            return Response.json(200, mapper.createObjectNode().put("countryCode", countryCode).toString());
        if (request.host.equals("firmware-updates.example") && request.path.equals("/update/main.html")) {
            JsonNode info;
            try {
                info = mapper.readTree(request.query.getOrDefault("json", ""));
            } catch (Exception e) {
                info = null;
            }
            if (info == null || !info.hasNonNull("FIRMWARE_VERSION"))
                return Response.json(400, "{\"error\":\"json with FIRMWARE_VERSION expected\"}");
            String current = info.path("FIRMWARE_VERSION").asText();
            if (!newer(firmwareVersion, current))
                return Response.json(404, "{\"error\":\"no firmware update for " + current + "\"}");
            ObjectNode update = mapper.createObjectNode();
            update.put("version", firmwareVersion);
            update.put("currentVersion", current);
            return Response.json(200, update.toString());
        }
        if (request.host.equals("updates.example") && request.path.equals("/appmarket/client/appversions.html")) {
            ObjectNode answer = mapper.createObjectNode();
            ArrayNode values = answer.putArray("values");
            for (String name : request.query.getOrDefault("appPackages", "").split(",")) {
                if (!name.trim().isEmpty()) {
                    ObjectNode value = values.addObject();
                    value.put("packageName", name.trim());
                    value.put("verInt", "" + appVersionCode);
                    value.put("forceUpgrade", forceUpgrade);
                }
            }
            return Response.json(200, answer.toString());
        }
        return Response.json(404, "{\"error\":\"not found\"}");
    }
}
