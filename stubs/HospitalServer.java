/*
 * Stand-in for the hospital's server and for the YouTube video service, which can't be had here.
 * It serves on this machine what the app asks for, from a JSON data file, and keeps what the
 * appointment forms post. It is not the real server: no accounts, no database, no admin side.
 *
 *   java -cp <gson jar> stubs/HospitalServer.java <data.json> <appointments.jsonl> [port]
 *
 * Gson, the app's own dependency, reads and writes its JSON; `mvn test` puts its jar in the local
 * Maven repository: ~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar
 *
 * The data file is read again on every request. It holds "specialities", "doctors" (each with
 * the specialtyId of its speciality), "events" and "posts" (each with its p_category: Blog, Faqs,
 * Videos or Health Tips), every record as the app's models read it. A YouTube video is a post with
 * v_type FromYoutubeurl and the video id as p_image; its "formats" map each format of fmt_list
 * ("22/1280x720") to a video file in the data file's folder (null: listed without a stream), and
 * its "thumbnail" names the image served as vi/<id>/0.jpg.
 *
 *   GET  /getallSpecialities                  every speciality
 *   GET  /getallDoctorsBySpecialty?id=X       the doctors whose specialtyId is X
 *   GET  /getevents                           every news item and event
 *   GET  /services/<category>                 the posts of that category
 *   GET  /youtube/get_video_info?video_id=X   formats and streams, form-encoded; status=fail if unknown
 *   GET  /youtube/vi/<id>/0.jpg               the video's thumbnail
 *   GET  /<file>                              a file of the data file's folder
 *   POST /appointments                        keeps the form as one JSON line; {"result":"true"}
 *
 * Records are returned as stored, active or not: the filtering is the app's.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HospitalServer {

    /** Writes records as stored: nulls kept, no HTML escapes. */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Path dataFile;
    private final Path folder;
    private final Path appointments;

    HospitalServer(Path dataFile, Path appointments) {
        this.dataFile = dataFile.toAbsolutePath();
        this.folder = this.dataFile.getParent();
        this.appointments = appointments;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java -cp <gson jar> stubs/HospitalServer.java <data.json> <appointments.jsonl> [port]");
            System.exit(2);
        }
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 8086;
        HospitalServer hospital = new HospitalServer(Paths.get(args[0]), Paths.get(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", hospital::handle);
        server.start();
        System.out.println("hospital stand-in on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/appointments")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json", appointment(form(body)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            if (path.equals("/getallSpecialities")) {
                json(exchange, records(data, "specialities", null, null));
            } else if (path.equals("/getallDoctorsBySpecialty")) {
                json(exchange, records(data, "doctors", "specialtyId", query.get("id")));
            } else if (path.equals("/getevents")) {
                json(exchange, records(data, "events", null, null));
            } else if (path.startsWith("/services/")) {
                json(exchange, records(data, "posts", "p_category", path.substring("/services/".length())));
            } else if (path.equals("/youtube/get_video_info")) {
                String info = videoInfo(youTubeVideo(data, query.get("video_id")), exchange.getRequestHeaders().getFirst("Host"));
                send(exchange, 200, "application/x-www-form-urlencoded", info.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/youtube/vi/") && path.endsWith("/0.jpg")) {
                JsonObject video = youTubeVideo(data, path.substring("/youtube/vi/".length(), path.length() - "/0.jpg".length()));
                file(exchange, video == null ? null : text(video.get("thumbnail")));
            } else {
                file(exchange, path.substring(1));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The records of one kind, or those whose field holds the given value. */
    private static JsonElement records(JsonObject data, String kind, String field, String value) {
        JsonElement all = data.has(kind) ? data.get(kind) : new JsonArray();
        if (field == null)
            return all;
        JsonArray chosen = new JsonArray();
        for (JsonElement record : all.getAsJsonArray())
            if (value != null && value.equals(String.valueOf(text(record.getAsJsonObject().get(field)))))
                chosen.add(record);
        return chosen;
    }

    private static JsonObject youTubeVideo(JsonObject data, String id) {
        for (JsonElement record : records(data, "posts", "v_type", "FromYoutubeurl").getAsJsonArray())
            if (id != null && new JsonPrimitive(id).equals(record.getAsJsonObject().get("p_image")))
                return record.getAsJsonObject();
        return null;
    }

    /** get_video_info's answer: fmt_list, and url_encoded_fmt_stream_map with a stream per served format. */
    private static String videoInfo(JsonObject video, String host) {
        if (video == null || !(video.get("formats") instanceof JsonObject))
            return "status=fail&errorcode=150&reason=" + encode("This video is unavailable.");
        JsonObject formats = video.getAsJsonObject("formats");
        List<String> streams = new ArrayList<>();
        for (Map.Entry<String, JsonElement> format : formats.entrySet())
            if (!format.getValue().isJsonNull())
                streams.add("itag=" + format.getKey().split("/")[0] + "&url=" + encode("http://" + host + "/" + format.getValue().getAsString())
                        + "&type=" + encode("video/mp4"));
        return "status=ok&video_id=" + encode(video.get("p_image").getAsString())
                + "&fmt_list=" + encode(String.join(",", formats.keySet()))
                + "&url_encoded_fmt_stream_map=" + encode(String.join(",", streams));
    }

    /** Keeps a posted appointment request as one JSON line, and prints it. */
    private synchronized String appointment(Map<String, String> fields) throws IOException {
        if (isBlank(fields.get("patientName")) || isBlank(fields.get("mobile1")))
            return "{\"result\":\"false\"}";
        String line = GSON.toJson(fields);
        Files.writeString(appointments, line + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.println("appointment: " + line);
        return "{\"result\":\"true\"}";
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        Path file = name == null ? null : folder.resolve(name).normalize();
        if (file == null || !file.startsWith(folder) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void json(HttpExchange exchange, JsonElement records) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(records).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty())
            return fields;
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** A field's value as text; null where it is missing or null. */
    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
