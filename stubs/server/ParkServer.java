/*
 * Stand-in for the park's content, API and live-data servers (config.parks.example,
 * www.parks.example, developer.fendabex.gov), which cannot be reached here. It serves made-up
 * files from the folder data/ beside it, one folder a host, on https://127.0.0.1:443. The hosts
 * file beside it points those names at this machine, and the trust store beside it holds the
 * certificate of its key store (see the README).
 *
 * Beside plain files it answers, as the real servers would:
 * - HEAD, Last-Modified (a date that data/last-modified.properties fixes for a file, else the
 *   file's modification time) and If-Modified-Since with 304;
 * - an API file whose "data" entries have a "parkCode", for the park codes of the query
 *   (parkCode=A,B,); an event's "days" (0 = today) become its "dates";
 * - places-mobile/<park>/directions/<tour id>.json: a Mapbox Directions v5 answer whose route
 *   joins the tour's stops in the park's app.min.json (polyline of precision 5);
 * - places-mobile/<park>/archives/<width>.zip: the park's media/ folder zipped, without the
 *   images of the other widths;
 * - in a JSON file, "{{now+N}}" is the time N minutes from now (UTC), as a live feed's upcoming
 *   predictions are.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves GET and HEAD on every path through handle, which takes the Host header without its port
 * as the folder under data/ and lets respond pick the answer: a route or zip built for a park
 * path, a file (a folder gives its index.html, and a JSON file gets its time marks filled in), or
 * else the path plus ".json" filtered by the query's park codes. Each answer comes back as a
 * Response of body, time and content type, from which handle sends 404, 304, a bare 200 for HEAD,
 * or the body. start and stop share the one server reference under the class lock, so a second
 * start does nothing.
 */
public final class ParkServer {

    /** The folder that holds data/, the hosts file and the stores (relative to the project root). */
    private static final File HOME = new File(System.getProperty("parkserver.home", "stubs/server"));
    private static final File DATA = new File(HOME, "data");
    private static final char[] PASSWORD = "parkserver".toCharArray();
    private static final Pattern FROM_NOW = Pattern.compile("\\{\\{now\\+(\\d+)\\}\\}");
    private static final Pattern PARK_FILE = Pattern.compile("(/npmap/projects/places-mobile/)([^/]+)/(directions|archives)/([^/]+)\\.(json|zip)");
    private static final int[] WIDTHS = {640, 768, 1080, 1536};
    private static final double EARTH_RADIUS_M = 6371008.8;

    private static HttpsServer sServer;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Park server on https://127.0.0.1:443, data in " + DATA.getAbsolutePath());
    }

    /** Starts the server unless it runs; throws a BindException when another process holds the port. */
    public static synchronized void start() throws IOException, GeneralSecurityException {
        if (sServer != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(HOME, "server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ParkServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "park-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        sServer = server;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase(Locale.US);
            Response response = respond(host, exchange.getRequestURI().getPath(), exchange.getRequestURI().getQuery());
            if (response == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long lastModified = response.lastModified / 1000 * 1000;
            exchange.getResponseHeaders().set("Last-Modified", httpDate().format(new Date(lastModified)));
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            Date since = parseHttpDate(exchange.getRequestHeaders().getFirst("If-Modified-Since"));
            if (since != null && lastModified <= since.getTime()) {
                exchange.sendResponseHeaders(304, -1);
            } else if (method.equals("HEAD")) {
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, response.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static Response respond(String host, String path, String query) throws IOException {
        Matcher parkFile = PARK_FILE.matcher(path);
        if (parkFile.matches()) {
            File park = file(host, parkFile.group(1) + parkFile.group(2).toLowerCase(Locale.US));
            if (park == null) {
                return null;
            }
            if (parkFile.group(3).equals("directions")) {
                return directions(new File(park, "app.min.json"), parkFile.group(4));
            }
            return archive(new File(park, "media"), parkFile.group(4));
        }
        File file = file(host, path);
        if (file != null && file.isDirectory()) {
            file = new File(file, "index.html");
        }
        if (file == null || !file.isFile()) {
            File api = file(host, path + ".json");
            return api != null && api.isFile() ? apiData(api, query) : null;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            body = fromNow(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        }
        return new Response(body, lastModified(file), contentType(file.getName()));
    }

    /** The text with each "{{now+N}}" replaced by the UTC time N minutes from now. */
    private static String fromNow(String text) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Matcher matcher = FROM_NOW.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            long minutes = Long.parseLong(matcher.group(1));
            matcher.appendReplacement(result, utc.format(new Date(System.currentTimeMillis() + minutes * 60000L)));
        }
        return matcher.appendTail(result).toString();
    }

    /** The file for this host and path, or null for a path that leaves the host's folder. */
    private static File file(String host, String path) throws IOException {
        File hostDir = new File(DATA, host).getCanonicalFile();
        File file = new File(hostDir, path).getCanonicalFile();
        return file.toPath().startsWith(hostDir.toPath()) ? file : null;
    }

    /** The entries of the file's "data" array whose parkCode is one of the query's. */
    private static Response apiData(File file, String query) throws IOException {
        List<String> parkCodes = new ArrayList<>();
        for (String parameter : String.valueOf(query).split("&")) {
            if (parameter.startsWith("parkCode=")) {
                for (String code : parameter.substring("parkCode=".length()).split(",")) {
                    parkCodes.add(code.trim().toUpperCase(Locale.US));
                }
            }
        }
        JsonArray data = json(file).getAsJsonObject().getAsJsonArray("data");
        JsonArray answer = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (JsonElement element : data) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            if (!parkCodes.contains(entry.get("parkCode").getAsString().toUpperCase(Locale.US))) {
                continue;
            }
            JsonArray days = (JsonArray) entry.remove("days");
            if (days != null) {
                JsonArray dates = new JsonArray();
                for (JsonElement offset : days) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, offset.getAsInt());
                    dates.add(day.format(calendar.getTime()));
                }
                entry.add("dates", dates);
            }
            answer.add(entry);
        }
        JsonObject root = new JsonObject();
        root.addProperty("total", String.valueOf(answer.size()));
        root.add("data", answer);
        return new Response(root.toString().getBytes(StandardCharsets.UTF_8), lastModified(file), contentType(file.getName()));
    }

    /** A route through the tour's stops in their order, straight from one to the next. */
    private static Response directions(File appData, String tourId) throws IOException {
        if (!appData.isFile()) {
            return null;
        }
        JsonObject park = json(appData).getAsJsonObject();
        JsonObject tour = null;
        for (JsonElement candidate : park.getAsJsonArray("tours")) {
            if (candidate.getAsJsonObject().get("id").getAsString().equalsIgnoreCase(tourId)) {
                tour = candidate.getAsJsonObject();
            }
        }
        if (tour == null) {
            return null;
        }
        List<double[]> stops = new ArrayList<>();
        for (JsonElement stop : tour.getAsJsonArray("sites")) {
            String siteId = stop.isJsonObject() ? stop.getAsJsonObject().get("id").getAsString() : stop.getAsString();
            for (JsonElement site : park.getAsJsonArray("sites")) {
                JsonObject s = site.getAsJsonObject();
                if (s.get("id").getAsString().equalsIgnoreCase(siteId)) {
                    stops.add(new double[]{s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()});
                }
            }
        }
        // Unlike the Mapbox Directions API, which follows roads and paths between the waypoints,
        // this line runs straight from stop to stop, and the distance is the sum of the
        // great-circle lengths of those legs in metres.
        StringBuilder polyline = new StringBuilder();
        double distance = 0;
        long previousLat = 0, previousLng = 0;
        for (int i = 0; i < stops.size(); i++) {
            long lat = Math.round(stops.get(i)[0] * 1e5), lng = Math.round(stops.get(i)[1] * 1e5);
            encode(lat - previousLat, polyline);
            encode(lng - previousLng, polyline);
            previousLat = lat;
            previousLng = lng;
            if (i > 0) {
                distance += haversine(stops.get(i - 1), stops.get(i));
            }
        }
        // The route holds only geometry, distance and duration, with no legs or weight, and the
        // answer has no waypoints array, though Mapbox Directions answers carry all of these.
        JsonObject route = new JsonObject();
        route.addProperty("geometry", polyline.toString());
        route.addProperty("distance", Math.round(distance * 10) / 10.0);
        // Mapbox takes the duration from its routing profile; here it is the distance at a fixed
        // 1.4 metres a second, so 700 m gives 500 s.
        route.addProperty("duration", Math.round(distance / 1.4));
        JsonArray routes = new JsonArray();
        if (stops.size() > 1) {
            routes.add(route);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", stops.size() > 1 ? "Ok" : "NoRoute");
        answer.add("routes", routes);
        return new Response(answer.toString().getBytes(StandardCharsets.UTF_8), lastModified(appData), "application/json; charset=utf-8");
    }

    /** One value of the encoded polyline format: zig-zag, then 5-bit chunks from the low end. */
    private static void encode(long value, StringBuilder out) {
        long rest = value < 0 ? ~(value << 1) : value << 1;
        while (rest >= 0x20) {
            out.append((char) ((0x20 | (rest & 0x1f)) + 63));
            rest >>= 5;
        }
        out.append((char) (rest + 63));
    }

    private static double haversine(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]), dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
    }

    /** The media folder as a zip, leaving out the images made for the other screen widths. */
    private static Response archive(File media, String width) throws IOException {
        if (!media.isDirectory() || Arrays.stream(WIDTHS).noneMatch(w -> String.valueOf(w).equals(width))) {
            return null;
        }
        List<File> files = new ArrayList<>();
        collect(media, files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        long lastModified = 0;
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                String name = media.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
                Matcher sized = Pattern.compile("_(\\d+)\\.[^.]+$").matcher(name);
                if (sized.find() && !sized.group(1).equals(width)) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(name));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
                lastModified = Math.max(lastModified, lastModified(file));
            }
        }
        return new Response(bytes.toByteArray(), lastModified, "application/zip");
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    private static JsonElement json(File file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** The date that last-modified.properties gives the file (by its path under data/), else its modification time. */
    private static long lastModified(File file) throws IOException {
        Properties dates = new Properties();
        try (InputStream in = new FileInputStream(new File(DATA, "last-modified.properties"))) {
            dates.load(in);
        }
        String key = DATA.getCanonicalFile().toPath().relativize(file.getCanonicalFile().toPath()).toString().replace(File.separatorChar, '/');
        Date fixed = parseHttpDate(dates.getProperty(key));
        return fixed != null ? fixed.getTime() : file.lastModified();
    }

    private static SimpleDateFormat httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private static Date parseHttpDate(String text) {
        try {
            return text == null ? null : httpDate().parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String contentType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (extension) {
            case "json":
            case "geojson":
                return "application/json; charset=utf-8";
            case "plist":
                return "application/xml; charset=utf-8";
            case "html":
                return "text/html; charset=utf-8";
            case "jpg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "mp3":
                return "audio/mpeg";
            default:
                return "application/octet-stream";
        }
    }

    private static final class Response {
        final byte[] body;
        final long lastModified;
        final String contentType;

        Response(byte[] body, long lastModified, String contentType) {
            this.body = body;
            this.lastModified = lastModified;
            this.contentType = contentType;
        }
    }
}
