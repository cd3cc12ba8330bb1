// Stand-in network: stands in for the Internet hosts the app talks to. An HTTP proxy on
// 127.0.0.1 that the JVM's proxy settings point at; it ends TLS itself with a certificate made on
// this machine at start (keytool, into a temporary folder) and hands each request, by its host,
// to the Handler registered for that host.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class StandInNetwork {

    /** Hosts the app's code names; each one is in the certificate even before a handler exists. */
    static final List<String> KNOWN_HOSTS = Arrays.asList(
            "api.backend.example",
            "ps.pndsn.com", "pubsub.pndsn.com",
            "www.googleapis.com", "youtube.googleapis.com", "oauth2.googleapis.com", "accounts.google.com",
            "graph.facebook.com", "graph-video.facebook.com", "www.facebook.com", "m.facebook.com",
            "api.pscp.tv", "www.pscp.tv",
            "firmware-updates.example", "updates.example",
            "location.api.yuppcdn.net",
            "api.stream-host.example", "www.livecaster.example");

    private static File tlsDir;
    private static Set<String> tlsNames;
    private static String tlsPassword;

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket serverSocket;
    private SSLContext serverContext;
    private int port;

    /**
     * Starts a network with every stand-in host registered, on the given port (0: any free port).
     * This is the one place where stand-in handlers are registered.
     */
    public static StandInNetwork startDefault(int port) throws IOException {
        StandInNetwork network = new StandInNetwork();
        network.register(Backend.HOST, new Backend());
        // The other stand-ins (PubNub relay, box, sign-in services, update checks, location) are
        // registered here, each for every host it answers.
        PubNubRelay relay = new PubNubRelay();
        network.register(PubNubRelay.HOST, relay);
        network.register("pubsub.pndsn.com", relay);
        new Box(relay, "BOX1");
        SignIn signIn = new SignIn();
        for (String host : SignIn.HOSTS)
            network.register(host, signIn);
        Updates updates = new Updates();
        for (String host : Updates.HOSTS)
            network.register(host, updates);
        network.start(port);
        return network;
    }

    /** For a person's run: starts every stand-in on the port given (default 8888) and waits. */
    public static void main(String[] args) throws Exception {
        StandInNetwork network = startDefault(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
        System.out.println("Stand-in network listening on 127.0.0.1:" + network.getPort());
        System.out.println("Run the app's JVM with:");
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
                "http.nonProxyHosts", "javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType",
                "javax.net.ssl.trustStorePassword"}) {
            System.out.println("  -D" + key + "=" + System.getProperty(key));
        }
        System.out.println("Hosts: " + network.handlers.keySet());
        synchronized (network) {
            network.wait();
        }
    }

    public void register(String host, Handler handler) {
        handlers.put(host.toLowerCase(Locale.ROOT), handler);
    }

    @SuppressWarnings("unchecked")
    public <T extends Handler> T handler(String host) {
        return (T) handlers.get(host.toLowerCase(Locale.ROOT));
    }

    public int getPort() {
        return port;
    }

    public int start() throws IOException {
        return start(0);
    }

    /**
     * Listens on 127.0.0.1 and points this JVM at it: proxy properties, trust store and the
     * default SSL context. Start it before the app builds its HTTP clients (OkHttp reads the trust
     * store when a client is built).
     */
    public synchronized int start(int wantedPort) throws IOException {
        Set<String> names = new TreeSet<>(KNOWN_HOSTS);
        names.addAll(handlers.keySet());
        try {
            KeyStore keyStore = keyStore(names);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, tlsPassword.toCharArray());
            // The first provider that has TLS ends it: the JDK's, or Conscrypt under Robolectric.
            serverContext = SSLContext.getInstance("TLS");
            serverContext.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS classes now: once Robolectric puts Conscrypt first, their
            // set-up would ask Conscrypt for EC parameters it cannot give.
            serverContext.createSSLEngine();

            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(tlsDir, "trust.p12"))) {
                trustStore.load(in, tlsPassword.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            SSLContext clientContext = SSLContext.getInstance("TLS");
            clientContext.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(clientContext);
            HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Stand-in TLS set-up failed", e);
        }

        serverSocket = new ServerSocket(wantedPort, 50, InetAddress.getByName("127.0.0.1"));
        port = serverSocket.getLocalPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + port);
        // Only the loopback address goes direct, so no request bypasses the stand-ins and the
        // proxy never reaches itself through itself.
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        System.setProperty("javax.net.ssl.trustStore", new File(tlsDir, "trust.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", tlsPassword);

        Thread acceptor = new Thread(this::acceptLoop, "standin-proxy-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
        return port;
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null)
                serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (sockets) {
            for (Socket socket : sockets) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            sockets.clear();
        }
    }

    /**
     * One key pair and self-signed certificate for all the names, made with keytool once per JVM
     * (again only when a new name is registered), and a trust store that holds the certificate.
     */
    private static synchronized KeyStore keyStore(Set<String> names) throws Exception {
        if (tlsNames == null || !tlsNames.containsAll(names)) {
            if (tlsNames != null)
                names.addAll(tlsNames);
            if (tlsDir == null) {
                tlsDir = Files.createTempDirectory("standin-tls").toFile();
                tlsDir.deleteOnExit();
                tlsPassword = UUID.randomUUID().toString();
            }
            File server = new File(tlsDir, "server.p12");
            server.delete();
            StringBuilder san = new StringBuilder("SAN=");
            for (String name : names) {
                if (san.length() > 4)
                    san.append(',');
                san.append("dns:").append(name);
            }
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=Stand-in network", "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", server.getAbsolutePath(),
                    "-storepass", tlsPassword, "-keypass", tlsPassword)
                    .redirectErrorStream(true).start();
            String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
            if (process.waitFor() != 0)
                throw new IOException("keytool failed: " + output);
            server.deleteOnExit();

            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(server)) {
                keyStore.load(in, tlsPassword.toCharArray());
            }
            Certificate certificate = keyStore.getCertificate("standin");
            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("standin", certificate);
            File trust = new File(tlsDir, "trust.p12");
            try (OutputStream out = new FileOutputStream(trust)) {
                trustStore.store(out, tlsPassword.toCharArray());
            }
            trust.deleteOnExit();
            tlsNames = new TreeSet<>(names);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(tlsDir, "server.p12"))) {
            keyStore.load(in, tlsPassword.toCharArray());
        }
        return keyStore;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                sockets.add(socket);
                // Each connection has its own thread, so a held long-poll blocks no other request.
                Thread thread = new Thread(() -> serve(socket), "standin-conn-" + socket.getPort());
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Socket current = socket;
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String tunnelHost = null;
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null)
                    return;
                if (requestLine.isEmpty())
                    continue;
                String[] parts = requestLine.split(" ");
                if (parts.length < 3) {
                    writeResponse(out, "GET", Response.json(400, "{\"error\":\"bad request line\"}"), true);
                    return;
                }
                Map<String, String> headers = readHeaders(in);
                String method = parts[0].toUpperCase(Locale.ROOT);
                String target = parts[1];

                if (method.equals("CONNECT") && tunnelHost == null) {
                    String host = stripPort(target);
                    // Unlike a real proxy, a CONNECT to a host with no registered handler is
                    // refused with 502 and the connection is closed. Nothing is forwarded to the
                    // Internet, so over HTTPS only hosts registered here can be reached.
                    if (!handlers.containsKey(host)) {
                        writeResponse(out, method, Response.json(502, "{\"error\":\"no stand-in for " + host + "\"}"), true);
                        return;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    // TLS for the tunnel ends here with one self-signed certificate that covers
                    // every name in the set, not with the host's own CA-issued certificate.
                    // Clients accept it only because start() replaced the JVM's trust store,
                    // default SSL context and default HTTPS socket factory.
                    SSLSocket ssl = (SSLSocket) serverContext.getSocketFactory()
                            .createSocket(socket, host, socket.getPort(), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    current = ssl;
                    sockets.add(ssl);
                    in = new BufferedInputStream(ssl.getInputStream());
                    out = ssl.getOutputStream();
                    tunnelHost = host;
                    continue;
                }

                String host = tunnelHost;
                String pathAndQuery = target;
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    String rest = target.substring(target.indexOf("://") + 3);
                    int slash = rest.indexOf('/');
                    int question = rest.indexOf('?');
                    int end = slash < 0 ? (question < 0 ? rest.length() : question)
                            : (question < 0 ? slash : Math.min(slash, question));
                    if (host == null)
                        host = stripPort(rest.substring(0, end));
                    pathAndQuery = rest.substring(end);
                    if (!pathAndQuery.startsWith("/"))
                        pathAndQuery = "/" + pathAndQuery;
                }
                if (host == null && headers.containsKey("host"))
                    host = stripPort(headers.get("host"));

                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                boolean close = "close".equalsIgnoreCase(headers.get("connection"));

                int question = pathAndQuery.indexOf('?');
                String rawPath = question < 0 ? pathAndQuery : pathAndQuery.substring(0, question);
                String rawQuery = question < 0 ? "" : pathAndQuery.substring(question + 1);
                Request request = new Request(method, host, decode(rawPath.replace("+", "%2B")),
                        Request.parseForm(rawQuery), headers, body);
                writeResponse(out, method, dispatch(request), close);
                if (close)
                    return;
            }
        } catch (IOException e) {
            // The client went away or the network was stopped.
        } finally {
            try {
                current.close();
            } catch (IOException ignored) {
            }
            sockets.remove(socket);
            sockets.remove(current);
        }
    }

    private Response dispatch(Request request) {
        // Plain requests are likewise answered only by a registered handler. An unknown or missing
        // host gives 502 instead of reaching the real host. A null from the handler gives 404. A
        // thrown exception becomes a 500 whose JSON body carries the exception's text, with double
        // quotes turned into single ones.
        Handler handler = request.host == null ? null : handlers.get(request.host);
        if (handler == null)
            return Response.json(502, "{\"error\":\"no stand-in for " + request.host + "\"}");
        try {
            Response response = handler.handle(request);
            return response != null ? response : Response.json(404, "{\"error\":\"not found\"}");
        } catch (Exception e) {
            e.printStackTrace();
            return Response.json(500, "{\"error\":\"" + String.valueOf(e).replace("\"", "'") + "\"}");
        }
    }

    private static void writeResponse(OutputStream out, String method, Response response, boolean close)
            throws IOException {
        byte[] body = response.body == null ? new byte[0] : response.body;
        StringBuilder head = new StringBuilder();
        // Every response is written as HTTP/1.1 with a Content-Length and never chunked, whatever
        // version the request line named. A status missing from reason() gets the phrase "Status"
        // in place of its standard one.
        head.append("HTTP/1.1 ").append(response.status).append(' ').append(reason(response.status)).append("\r\n");
        if (response.contentType != null)
            head.append("Content-Type: ").append(response.contentType).append("\r\n");
        head.append("Content-Length: ").append(body.length).append("\r\n");
        head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!method.equals("HEAD"))
            out.write(body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            case 502: return "Bad Gateway";
            default: return "Status";
        }
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0)
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null)
                    throw new IOException("chunked body cut short");
                int semicolon = sizeLine.indexOf(';');
                int size = Integer.parseInt((semicolon < 0 ? sizeLine : sizeLine.substring(0, semicolon)).trim(), 16);
                if (size == 0) {
                    readHeaders(in); // trailers and the closing blank line
                    return body.toByteArray();
                }
                body.write(readExactly(in, size));
                readLine(in);
            }
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : readExactly(in, Integer.parseInt(length.trim()));
    }

    private static byte[] readExactly(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        int done = 0;
        while (done < size) {
            int n = in.read(data, done, size - done);
            if (n < 0)
                throw new IOException("body cut short");
            done += n;
        }
        return data;
    }

    /** One CRLF- or LF-ended line, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                byte[] bytes = line.toByteArray();
                int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, length, StandardCharsets.ISO_8859_1);
            }
            line.write(b);
        }
        return line.size() == 0 ? null : line.toString("ISO-8859-1");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String stripPort(String hostPort) {
        String host = hostPort;
        if (host.startsWith("[")) {
            host = host.substring(1, Math.max(1, host.indexOf(']')));
        } else if (host.indexOf(':') >= 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        return host.toLowerCase(Locale.ROOT);
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return text;
        }
    }
}
