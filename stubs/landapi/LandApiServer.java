// Stand-in for the land web services the app calls (twland.ronny.tw parcel search, land trades, land prices,
// land register info, land use, usage log): a loopback HTTP server answering from landapi/lands.json.
package landapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every request the app makes goes through the JVM's http proxy, which start() points here, so the
 * request line may hold an absolute URL; the host is ignored and the path picks the route.
 * One server per class loader: start() reuses this loader's server and points the proxy at it.
 */
public class LandApiServer {
    private static LandApiServer running;

    private final ServerSocket serverSocket;
    private final JSONArray parcels;
    private final JSONArray trades;
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());

    private LandApiServer() throws IOException, JSONException {
        JSONObject data;
        try (InputStream in = LandApiServer.class.getResourceAsStream("/landapi/lands.json")) {
            if (in == null) {
                throw new IOException("/landapi/lands.json not on the class path");
            }
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        parcels = data.getJSONArray("parcels");
        trades = data.getJSONArray("trades");
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "landapi-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the server (once per class loader) and sends the JVM's plain-http traffic to it. */
    public static synchronized LandApiServer start() {
        if (running == null) {
            try {
                running = new LandApiServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (JSONException e) {
                throw new IllegalStateException("bad /landapi/lands.json", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.serverSocket.getLocalPort()));
        return running;
    }

    /** Bodies received on POST /api/v2/log, oldest first. */
    public List<String> logs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public void clearLogs() {
        logs.clear();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "landapi-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // a failed accept: keep listening
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(10000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            int length = 0;
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(line.substring(colon + 1).trim());
                }
            }
            // Only a body announced by Content-Length is read. A chunked request body, which an
            // HTTP/1.1 server must decode, is left unread, so the body comes out empty.
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            String[] parts = requestLine.split(" ");
            int status = 200;
            String answer;
            try {
                answer = parts.length < 2 ? null : route(parts[0], parts[1], body);
                if (answer == null) {
                    status = 404;
                    answer = "{\"error\":\"not found\"}";
                }
            } catch (JSONException | IllegalArgumentException e) {
                status = 400;
                answer = new JSONObject().put("error", String.valueOf(e.getMessage())).toString();
            }
            write(s.getOutputStream(), status, answer);
        } catch (IOException | JSONException | RuntimeException e) {
            System.err.println("landapi: " + e);
        }
    }

    /** The answer's JSON text, or null for an unknown route. */
    private String route(String method, String target, String body) throws JSONException {
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("://") + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int question = target.indexOf('?');
        String path = question < 0 ? target : target.substring(0, question);
        Map<String, List<String>> query = parseQuery(question < 0 ? "" : target.substring(question + 1));
        switch (method + " " + path) {
            case "GET /index/search":
                return search(query.getOrDefault("lands[]", Collections.emptyList()));
            case "GET /api/v2/landtrade":
                return landTrade(query);
            case "GET /api/landprice": {
                JSONObject p = byCode(query);
                return p == null ? "[]" : p.getJSONArray("prices").toString();
            }
            case "GET /api/landinfo":
                return landInfo(byCode(query), query);
            case "POST /api/v2/landuse":
                return landUse(new JSONObject(body));
            case "POST /api/v2/log":
                logs.add(body);
                System.out.println("landapi log: " + body);
                return "{\"status\":\"ok\"}";
            default:
                return null;
        }
    }

    /** Each lands[] value is "<county><district>,<section>,<number>". */
    private String search(List<String> lands) throws JSONException {
        JSONArray features = new JSONArray();
        for (String land : lands) {
            String[] q = land.split(",");
            for (int i = 0; i < parcels.length() && q.length == 3; i++) {
                JSONObject p = parcels.getJSONObject(i);
                String number = landKey(q[2]);
                if ((p.getString("county") + p.getString("district")).equals(q[0].trim())
                        && p.getString("section").equals(q[1].trim())
                        && number != null && number.equals(landKey(p.getString("number")))) {
                    features.put(feature(p));
                }
            }
        }
        return new JSONObject().put("type", "FeatureCollection").put("features", features).toString();
    }

    private static JSONObject feature(JSONObject p) throws JSONException {
        JSONArray vertices = p.getJSONArray("polygon");
        JSONArray ring = new JSONArray();
        double x = 0;
        double y = 0;
        for (int i = 0; i < vertices.length(); i++) {
            x += vertices.getJSONArray(i).getDouble(0);
            y += vertices.getJSONArray(i).getDouble(1);
            ring.put(vertices.get(i));
        }
        ring.put(vertices.get(0));
        JSONObject properties = new JSONObject()
                .put("xcenter", String.format(Locale.ROOT, "%.6f", x / vertices.length()))
                .put("ycenter", String.format(Locale.ROOT, "%.6f", y / vertices.length()))
                .put("section_id", p.getString("section_id"));
        JSONObject geometry = new JSONObject().put("type", "Polygon").put("coordinates", new JSONArray().put(ring));
        return new JSONObject().put("type", "Feature").put("geometry", geometry).put("properties", properties);
    }

    /** x1/x2 are the south/north latitudes, y2/y1 the west/east longitudes. */
    private String landTrade(Map<String, List<String>> query) throws JSONException {
        double x1 = Double.parseDouble(param(query, "x1"));
        double x2 = Double.parseDouble(param(query, "x2"));
        double y1 = Double.parseDouble(param(query, "y1"));
        double y2 = Double.parseDouble(param(query, "y2"));
        JSONArray data = new JSONArray();
        for (int i = 0; i < trades.length(); i++) {
            JSONObject doc = trades.getJSONObject(i);
            double lat = doc.getDouble("Lat");
            double lng = doc.getDouble("Lng");
            if (lat >= Math.min(x1, x2) && lat <= Math.max(x1, x2) && lng >= Math.min(y1, y2) && lng <= Math.max(y1, y2)) {
                data.put(new JSONObject().put("doc", doc));
            }
        }
        return new JSONObject().put("data", data).toString();
    }

    /** The register record; AA11/AA12 are blank for urban land, AA16/AA17 come from the latest prices. */
    private static String landInfo(JSONObject p, Map<String, List<String>> query) throws JSONException {
        JSONArray response = new JSONArray();
        if (p != null) {
            JSONObject ralid = new JSONObject(p.getJSONObject("register").toString())
                    .put("AA11", p.optString("zone"))
                    .put("AA12", p.optString("category"))
                    .put("AA45", p.getString("county"))
                    .put("AA46", p.getString("district"));
            JSONArray prices = p.getJSONArray("prices");
            JSONObject latest = prices.length() == 0 ? new JSONObject() : prices.getJSONObject(prices.length() - 1);
            ralid.put("AA16", latest.optString("CurrentValue")).put("AA17", latest.optString("LandPrice"));
            response.put(new JSONObject().put("UNIT", param(query, "unit")).put("SEC", param(query, "sec"))
                    .put("NO", param(query, "no")).put("RALID", ralid));
        }
        return new JSONObject().put("STATUS", 0).put("RETURNROWS", response.length())
                .put("RESPONSE", response).toString();
    }

    /** Zone and land-use category exist only for non-urban parcels. */
    private String landUse(JSONObject request) throws JSONException {
        JSONObject data = new JSONObject();
        String number = landKey(request.optString("land_id"));
        for (int i = 0; i < parcels.length(); i++) {
            JSONObject p = parcels.getJSONObject(i);
            if (p.has("zone") && p.getString("county").equals(request.optString("city_name"))
                    && p.getString("district").equals(request.optString("town_name"))
                    && p.getString("section_id").equals(request.optString("section_id"))
                    && number != null && number.equals(landKey(p.getString("number")))) {
                data.put("使用分區", p.getString("zone")).put("使用地類別", p.getString("category"));
            }
        }
        return new JSONObject().put("data", data).toString();
    }

    /** The parcel whose land office code is unit + sec and whose eight-digit number is no. */
    private JSONObject byCode(Map<String, List<String>> query) throws JSONException {
        String code = param(query, "unit") + param(query, "sec");
        for (int i = 0; i < parcels.length(); i++) {
            JSONObject p = parcels.getJSONObject(i);
            if (p.has("code") && p.getString("code").equals(code)
                    && param(query, "no").equals(landKey(p.getString("number")))) {
                return p;
            }
        }
        return null;
    }

    /** "01637-0000", "1637" and "1637-0" all give "16370000", as the app's formatParser does. */
    private static String landKey(String number) {
        String[] parts = number.trim().split("-");
        try {
            if (parts.length > 2) {
                return null;
            }
            int main = Integer.parseInt(parts[0].trim());
            int sub = parts.length == 2 ? Integer.parseInt(parts[1].trim()) : 0;
            return String.format(Locale.ROOT, "%04d%04d", main, sub);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String param(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null ? "" : values.get(0);
    }

    private static Map<String, List<String>> parseQuery(String query) {
        Map<String, List<String>> result = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            result.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return result;
    }

    /** One line of the request, read as UTF-8 bytes; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static void write(OutputStream out, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Bad Request";
        String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
