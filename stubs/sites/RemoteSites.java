// Stand-in for the remote sites that the app's network helpers call: the subtitle search REST
// service, the subtitle site (title search, title and subtitle pages, downloads), the upload host,
// the JSON and APK hosts, and the video host's playlist items and video links. One small HTTP
// server on 127.0.0.1 that answers from a data folder (stubs/sites/data) by each request's own
// parameters. Start it with the README's command; tests start it in-process.
package sites;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class RemoteSites {
    private final HttpServer server;
    private final File data;
    private final File uploads;
    private final JsonArray titles;
    private final JsonArray playlists;

    public RemoteSites(int port, File data) throws IOException {
        this.data = data;
        titles = JsonParser.parseString(new String(Files.readAllBytes(new File(data, "titles.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        playlists = JsonParser.parseString(new String(Files.readAllBytes(new File(data, "playlists.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        uploads = Files.createTempDirectory("uploads").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        RemoteSites sites = new RemoteSites(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/sites/data"));
        System.out.println("remote sites on " + sites.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.substring(1).split("/");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (parts[0].equals("search")) {
            send(exchange, 200, "application/json", search(parts).toString());
        } else if (path.equals("/subtitles/searchbytitle")) {
            send(exchange, 200, "text/html", titleSearch(form(new String(body, StandardCharsets.UTF_8)).get("query")));
        } else if (parts[0].equals("subtitles") && (parts.length == 2 || parts.length == 4)) {
            String page = parts.length == 2 ? titlePage(parts[1]) : subtitlePage(parts[1], parts[3]);
            send(exchange, page == null ? 404 : 200, "text/html", page == null ? "Not found" : page);
        } else if (path.equals("/file/upload")) {
            send(exchange, 200, "application/json", upload(exchange.getRequestHeaders().getFirst("Content-Type"), body));
        } else if (path.equals("/youtube/v3/playlistItems")) {
            String query = exchange.getRequestURI().getRawQuery();
            send(exchange, 200, "application/json", playlistItems(form(query == null ? "" : query)).toString());
        } else if (path.equals("/api/v2/get_link_yt")) {
            send(exchange, 200, "application/json", videoLink(form(new String(body, StandardCharsets.UTF_8))).toString());
        } else if (parts[0].equals("download")) {
            file(exchange, new File(data, "files/" + parts[1]));
        } else if (parts[0].equals("uploads")) {
            file(exchange, new File(uploads, parts[1]));
        } else {
            file(exchange, new File(data, path));
        }
    }

    /**
     * The REST search: each path segment "key-value" (imdbid, query, season, episode,
     * sublanguageid) must match; the matching subtitles come back as a JSON array.
     */
    private JsonArray search(String[] parts) {
        Map<String, String> filters = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            String[] pair = parts[i].split("-", 2);
            filters.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : titles) {
            JsonObject title = element.getAsJsonObject();
            for (JsonElement item : title.getAsJsonArray("subtitles")) {
                JsonObject subtitle = item.getAsJsonObject();
                if (matches(filters.get("imdbid"), title.get("imdb").getAsString())
                        && (filters.get("query") == null || contains(title, filters.get("query")))
                        && matches(filters.get("season"), subtitle.get("season").getAsString())
                        && matches(filters.get("episode"), subtitle.get("episode").getAsString())
                        && matches(filters.get("sublanguageid"), subtitle.get("lang").getAsString())) {
                    JsonObject result = new JsonObject();
                    result.addProperty("IDMovieImdb", title.get("imdb").getAsString());
                    result.addProperty("MovieName", title.get("name").getAsString());
                    result.addProperty("SubLanguageID", subtitle.get("lang").getAsString());
                    result.addProperty("SeriesSeason", subtitle.get("season").getAsInt());
                    result.addProperty("SeriesEpisode", subtitle.get("episode").getAsInt());
                    result.addProperty("SubFileName", subtitle.get("file").getAsString());
                    result.addProperty("SubDownloadLink", url() + "/download/" + subtitle.get("file").getAsString());
                    found.add(result);
                }
            }
        }
        return found;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    private static boolean contains(JsonObject title, String query) {
        return title.get("name").getAsString().toLowerCase().contains(query.toLowerCase());
    }

    private JsonObject title(String slug) {
        for (JsonElement element : titles) {
            if (element.getAsJsonObject().get("slug").getAsString().equals(slug)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private String titleSearch(String query) {
        StringBuilder page = new StringBuilder("<html><body><div class=\"search-result\">");
        for (JsonElement element : titles) {
            JsonObject title = element.getAsJsonObject();
            if (query != null && contains(title, query)) {
                page.append("<div class=\"title\"><a href=\"/subtitles/").append(title.get("slug").getAsString()).append("\">")
                        .append(title.get("name").getAsString()).append("</a></div>");
            }
        }
        return page.append("</div></body></html>").toString();
    }

    private String titlePage(String slug) {
        JsonObject title = title(slug);
        if (title == null) {
            return null;
        }
        StringBuilder page = new StringBuilder("<html><body><h2>").append(title.get("name").getAsString()).append("</h2><table>");
        for (JsonElement item : title.getAsJsonArray("subtitles")) {
            JsonObject subtitle = item.getAsJsonObject();
            page.append("<tr><td class=\"a1\"><a href=\"/subtitles/").append(slug).append('/').append(subtitle.get("language").getAsString())
                    .append('/').append(subtitle.get("id").getAsString()).append("\">").append(subtitle.get("name").getAsString()).append("</a></td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    private String subtitlePage(String slug, String id) {
        JsonObject title = title(slug);
        for (JsonElement item : title == null ? new JsonArray() : title.getAsJsonArray("subtitles")) {
            JsonObject subtitle = item.getAsJsonObject();
            if (subtitle.get("id").getAsString().equals(id)) {
                return "<html><body><h2>" + subtitle.get("name").getAsString() + "</h2><a id=\"downloadButton\" href=\"/download/"
                        + subtitle.get("file").getAsString() + "\">Download</a></body></html>";
            }
        }
        return null;
    }

    /**
     * The items of the playlist that "playlistId" names (its video id and title), no more than
     * "maxResults" when it is given; an unknown playlist has none.
     */
    private JsonObject playlistItems(Map<String, String> query) {
        JsonArray items = new JsonArray();
        // Without maxResults this stub returns every video of the playlist, and it accepts any
        // count. The public YouTube Data API playlistItems call returns 5 items by default, allows
        // at most 50, and pages through the rest with page tokens, which this stub never returns.
        // No key parameter is read here, while the public API refuses a request that has no API
        // key or OAuth token.
        int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : Integer.MAX_VALUE;
        for (JsonElement element : playlists) {
            JsonObject playlist = element.getAsJsonObject();
            // An unknown playlistId leaves items empty and still answers 200 here, while the
            // public API answers 404 with a playlistNotFound error.
            if (!playlist.get("id").getAsString().equals(query.get("playlistId"))) {
                continue;
            }
            for (JsonElement video : playlist.getAsJsonArray("videos")) {
                if (items.size() == max) {
                    break;
                }
                JsonObject resource = new JsonObject();
                resource.addProperty("videoId", video.getAsJsonObject().get("id").getAsString());
                JsonObject snippet = new JsonObject();
                snippet.addProperty("playlistId", playlist.get("id").getAsString());
                snippet.addProperty("position", items.size());
                snippet.addProperty("title", video.getAsJsonObject().get("title").getAsString());
                snippet.add("resourceId", resource);
                JsonObject item = new JsonObject();
                item.add("snippet", snippet);
                items.add(item);
            }
        }
        // The response holds only items, and each item holds only the snippet fields set above.
        // The public API's response also carries kind, etag and pageInfo.
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }

    /**
     * The link of the video that a posted field names, by its id or by a URL that holds the id
     * ("...?v=ID", ".../ID"); an unknown video gives an error status.
     */
    private JsonObject videoLink(Map<String, String> fields) {
        JsonObject result = new JsonObject();
        for (JsonElement element : playlists) {
            for (JsonElement item : element.getAsJsonObject().getAsJsonArray("videos")) {
                JsonObject video = item.getAsJsonObject();
                String id = video.get("id").getAsString();
                for (String value : fields.values()) {
                    if (value.equals(id) || value.matches(".*[/=]" + Pattern.quote(id) + "([?&#].*)?")) {
                        result.addProperty("status", "ok");
                        result.addProperty("title", video.get("title").getAsString());
                        result.addProperty("link", url() + "/download/" + video.get("file").getAsString());
                        return result;
                    }
                }
            }
        }
        result.addProperty("status", "error");
        result.addProperty("message", "Video not found");
        return result;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    /**
     * Stores the multipart request's file part under its "filename" field and answers with the
     * link that serves it back.
     */
    private String upload(String contentType, byte[] body) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String name = null;
        byte[] content = null;
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            if (headers.contains("filename=\"")) {
                content = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (headers.contains("name=\"filename\"")) {
                name = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        JsonObject result = new JsonObject();
        if (name == null || content == null) {
            result.addProperty("status", "error");
        } else {
            Files.write(new File(uploads, name).toPath(), content);
            result.addProperty("status", "ok");
            result.addProperty("url", url() + "/uploads/" + name);
        }
        return result.toString();
    }

    private void file(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
