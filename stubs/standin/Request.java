// Stand-in network: one HTTP request as the proxy received it.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final String method;
    public final String host;
    /** Path without the query, URL-decoded. */
    public final String path;
    /** Query parameters, URL-decoded (last one wins). */
    public final Map<String, String> query;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    public final byte[] body;

    public Request(String method, String host, String path, Map<String, String> query,
                   Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body read as an application/x-www-form-urlencoded form (last value of a name wins). */
    public Map<String, String> form() {
        return parseForm(bodyText());
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty())
                continue;
            int equals = pair.indexOf('=');
            values.put(StandInNetwork.decode(equals < 0 ? pair : pair.substring(0, equals)),
                    equals < 0 ? "" : StandInNetwork.decode(pair.substring(equals + 1)));
        }
        return values;
    }
}
