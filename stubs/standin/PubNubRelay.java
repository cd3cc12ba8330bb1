// Stand-in network: stands in for PubNub (ps.pndsn.com, the PubNub SDK's default origin). The
// REST calls the SDK makes: publish (GET with the message in the path, or POST), subscribe
// (timetoken long-poll), time, and presence leave/heartbeat. Every published message goes into a
// timetoken-ordered log of its channel and reaches every subscriber of that channel; in-process
// listeners (the stand-in box) hear each message as well. Keys are not checked.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PubNubRelay implements Handler {

    public static final String HOST = "ps.pndsn.com";
    /** How long a subscribe waits for a newer message before it answers with none. */
    public static long pollMillis = 10000;

    /** Hears every message published on any channel. */
    public interface Listener {
        void onMessage(String channel, JsonNode message);
    }

    static class Message {
        long timetoken;
        String channel;
        String publisher;
        JsonNode payload;
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, List<Message>> log = new HashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long lastTimetoken;

    public void listen(Listener listener) {
        listeners.add(listener);
    }

    /** Appends the message to the channel's log, wakes its subscribers, tells the listeners. */
    public long publish(String channel, JsonNode message, String publisher) {
        Message entry = new Message();
        synchronized (this) {
            entry.timetoken = now();
            entry.channel = channel;
            entry.publisher = publisher;
            entry.payload = message;
            List<Message> messages = log.computeIfAbsent(channel, c -> new ArrayList<>());
            messages.add(entry);
            if (messages.size() > 1000)
                messages.remove(0);
            notifyAll();
        }
        for (Listener listener : listeners)
            listener.onMessage(channel, message);
        return entry.timetoken;
    }

    /** PubNub timetokens: 100 ns units since the epoch, never repeated. */
    private synchronized long now() {
        lastTimetoken = Math.max(System.currentTimeMillis() * 10000, lastTimetoken + 1);
        return lastTimetoken;
    }

    @Override
    public Response handle(Request request) throws Exception {
        String[] parts = request.path.substring(1).split("/", -1);
        if (parts[0].equals("time"))
            return Response.json(200, "[" + now() + "]");
        if (parts[0].equals("publish") && parts.length >= 6) {
            String text;
            if (request.method.equals("POST")) {
                text = request.bodyText();
            } else {
                // The message is the rest of the path; a '/' inside the message split it too.
                String prefix = "/" + String.join("/", parts[0], parts[1], parts[2], parts[3], parts[4], parts[5]) + "/";
                text = request.path.substring(prefix.length());
            }
            long timetoken = publish(parts[4], mapper.readTree(text), request.query.get("uuid"));
            return Response.json(200, "[1,\"Sent\",\"" + timetoken + "\"]");
        }
        if (parts[0].equals("v2") && parts.length >= 4 && parts[1].equals("subscribe"))
            return subscribe(parts[2], parts[3].split(","), request.query.get("tt"));
        if (parts[0].equals("v2") && parts.length >= 6 && parts[1].equals("presence")) {
            ObjectNode envelope = mapper.createObjectNode();
            envelope.put("status", 200);
            envelope.put("message", "OK");
            envelope.put("service", "Presence");
            envelope.put("action", parts[parts.length - 1]);
            return Response.json(200, envelope.toString());
        }
        return Response.json(404, "{\"status\":404,\"error\":true,\"message\":\"Not Found\"}");
    }

    /**
     * tt 0 (or none) answers the current timetoken at once. Otherwise answers the messages newer
     * than tt on the channels, waiting up to pollMillis for one; with none the same tt comes back.
     */
    private Response subscribe(String subscribeKey, String[] channels, String tt) throws InterruptedException {
        long since = tt == null || tt.isEmpty() ? 0 : Long.parseLong(tt);
        List<Message> found = new ArrayList<>();
        long next;
        synchronized (this) {
            if (since == 0) {
                next = now();
            } else {
                long deadline = System.currentTimeMillis() + pollMillis;
                while (true) {
                    for (String channel : channels) {
                        for (Message message : log.getOrDefault(channel, new ArrayList<>())) {
                            if (message.timetoken > since)
                                found.add(message);
                        }
                    }
                    long left = deadline - System.currentTimeMillis();
                    if (!found.isEmpty() || left <= 0)
                        break;
                    wait(left);
                }
                found.sort((a, b) -> Long.compare(a.timetoken, b.timetoken));
                next = found.isEmpty() ? since : found.get(found.size() - 1).timetoken;
            }
        }
        ObjectNode envelope = mapper.createObjectNode();
        ObjectNode t = envelope.putObject("t");
        t.put("t", "" + next);
        t.put("r", 1);
        ArrayNode m = envelope.putArray("m");
        for (Message message : found) {
            ObjectNode item = m.addObject();
            item.put("a", "1");
            item.put("f", 0);
            if (message.publisher != null)
                item.put("i", message.publisher);
            ObjectNode p = item.putObject("p");
            p.put("t", "" + message.timetoken);
            p.put("r", 1);
            item.put("k", subscribeKey);
            item.put("c", message.channel);
            item.set("d", message.payload);
            item.put("b", message.channel);
        }
        return Response.json(200, envelope.toString());
    }
}
