/*
 * Stand-in for Google Drive (REST v3 at https://www.googleapis.com/drive/v3/ and /upload/drive/v3/) and for the OAuth
 * token service behind GoogleAuthUtil: a small HTTP server on the loopback address that serves the Drive calls the
 * app makes and keeps the files it is given (in memory, or in a folder when one is given). It is not Google code.
 *
 * Calls served: files.list (q with name =/contains, 'id' in parents, mimeType =/!=, trashed = false, sharedWithMe;
 * orderBy createdTime/modifiedTime/name [desc]), files.create (metadata, resumable and multipart upload),
 * files.update (metadata and media), files.get (metadata, alt=media with Range), files.delete,
 * permissions.list/create/delete, about.get, and GET /token?account=<email> which hands out a bearer token.
 * Requests without a valid "Authorization: Bearer <token>" get 401. Files are seen by their owner and by whoever
 * holds a permission on them or on a folder above them.
 */
package standin.google;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

public final class DriveStandInServer {

    public static final String FOLDER = "application/vnd.google-apps.folder";

    /** One stored file or folder. */
    static final class Item {
        String id, name, mimeType, owner, lastModifier;
        List<String> parents = new ArrayList<>();
        long created, modified, version = 1;
        byte[] data;
        final List<JsonObject> permissions = new ArrayList<>();
        boolean trashed;
    }

    /** A resumable upload in progress. */
    static final class Upload {
        Item target;          // null: create
        JsonObject metadata;
        String user;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    }

    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    /** token -> account email */
    private final Map<String, String> tokens = new HashMap<>();
    /** accounts whose tokens are refused */
    private final Set<String> revoked = new HashSet<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Gson gson = new Gson();
    private final File store;
    private HttpServer server;
    private long clock;

    /** @param store folder that keeps the files between runs, or null to keep them in memory */
    public DriveStandInServer(File store) {
        this.store = store;
        if (store != null) load();
    }

    /** Starts listening on 127.0.0.1 (port 0 = any free port) and returns the root URL ("http://127.0.0.1:p/"). */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return getRootUrl();
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        // not under the lock: stop(0) waits for the request in hand, which may be waiting for the lock
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) running.stop(0);
    }

    /** Makes the account's tokens fail (as after a revoked grant). */
    public synchronized void revoke(String account, boolean revoke) {
        if (revoke) revoked.add(account); else revoked.remove(account);
    }

    /** Names and owners of the stored items, for looking at what the app left. */
    public synchronized List<String> describe() {
        List<String> out = new ArrayList<>();
        for (Item i : items.values()) out.add(path(i) + " (" + i.mimeType + ", " + i.owner + ")");
        return out;
    }

    /** The content of the first non-folder item with this name, or null. */
    public synchronized byte[] content(String name) {
        for (Item i : items.values()) if (name.equals(i.name) && i.data != null) return i.data.clone();
        return null;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = args.length > 1 ? new File(args[1]) : null;
        String url = new DriveStandInServer(dir).start(port);
        System.out.println("Drive stand-in at " + url + " (set -D" + GoogleStandIn.PROPERTY + "=" + url + ")");
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (path.equals("/token")) {
                token(ex, query);
                return;
            }
            String user = user(ex);
            if (user == null) {
                error(ex, 401, "Request had invalid authentication credentials.", "authError");
                return;
            }
            synchronized (this) {
                if (path.startsWith("/upload/drive/v3/files")) {
                    upload(ex, user, method, path.substring("/upload/drive/v3/files".length()), query);
                } else if (path.equals("/drive/v3/about")) {
                    // The user object is sent whatever the request's fields parameter asks for;
                    // Drive's about.get refuses a request that has no fields parameter.
                    JsonObject u = new JsonObject();
                    u.addProperty("kind", "drive#user");
                    u.addProperty("emailAddress", user);
                    u.addProperty("displayName", user);
                    u.addProperty("permissionId", permissionId(user));
                    JsonObject about = new JsonObject();
                    about.addProperty("kind", "drive#about");
                    about.add("user", u);
                    json(ex, 200, about);
                } else if (path.startsWith("/drive/v3/files")) {
                    files(ex, user, method, path.substring("/drive/v3/files".length()), query);
                } else {
                    error(ex, 404, "Not Found", "notFound");
                }
                if (store != null && !method.equals("GET")) save();
            }
        } catch (RuntimeException e) {
            error(ex, 400, String.valueOf(e), "badRequest");
        } finally {
            ex.close();
        }
    }

    private void token(HttpExchange ex, Map<String, String> query) throws IOException {
        String account = query.get("account");
        synchronized (this) {
            if (account == null || account.isEmpty() || revoked.contains(account)) {
                error(ex, 403, "access revoked", "forbidden");
                return;
            }
            // Tokens never expire and only revoke makes them fail, whereas Google's access tokens
            // expire.
            String token = "tok-" + Long.toHexString(ids.incrementAndGet()) + "-" + account.hashCode();
            tokens.put(token, account);
            send(ex, 200, "text/plain", token.getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized String user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String account = tokens.get(auth.substring(7).trim());
        return account == null || revoked.contains(account) ? null : account;
    }

    private void files(HttpExchange ex, String user, String method, String rest, Map<String, String> query) throws IOException {
        String[] parts = rest.isEmpty() ? new String[0] : rest.substring(1).split("/");
        if (parts.length == 0) {
            if (method.equals("GET")) list(ex, user, query);
            else if (method.equals("POST")) {
                JsonObject meta = body(ex);
                Item item = create(user, meta, null);
                json(ex, 200, toJson(item, user));
            } else error(ex, 405, "method", "badRequest");
            return;
        }
        Item item = items.get(parts[0]);
        if (item == null || !visible(item, user)) {
            error(ex, 404, "File not found: " + parts[0] + ".", "notFound");
            return;
        }
        if (parts.length == 1) {
            switch (method) {
                case "GET":
                    if ("media".equals(query.get("alt"))) media(ex, item);
                    else json(ex, 200, toJson(item, user));
                    return;
                case "PATCH":
                    if (!canEdit(item, user)) { error(ex, 403, "insufficientFilePermissions", "insufficientFilePermissions"); return; }
                    applyMetadata(item, body(ex), query, user);
                    touch(item, user);
                    json(ex, 200, toJson(item, user));
                    return;
                case "DELETE":
                    if (!item.owner.equals(user)) { error(ex, 403, "insufficientFilePermissions", "insufficientFilePermissions"); return; }
                    delete(item);
                    send(ex, 204, null, new byte[0]);
                    return;
                default:
                    error(ex, 405, "method", "badRequest");
                    return;
            }
        }
        if (!parts[1].equals("permissions")) {
            error(ex, 404, "Not Found", "notFound");
            return;
        }
        if (parts.length == 2 && method.equals("GET")) {
            JsonArray arr = new JsonArray();
            for (JsonObject p : item.permissions) arr.add(p);
            JsonObject out = new JsonObject();
            out.addProperty("kind", "drive#permissionList");
            out.add("permissions", arr);
            json(ex, 200, out);
        } else if (parts.length == 2 && method.equals("POST")) {
            if (!item.owner.equals(user)) { error(ex, 403, "insufficientFilePermissions", "insufficientFilePermissions"); return; }
            JsonObject p = body(ex);
            String email = p.has("emailAddress") ? p.get("emailAddress").getAsString() : null;
            p.addProperty("kind", "drive#permission");
            // The body is kept as sent: role and type are not checked and sendNotificationEmail is
            // not read, where Drive rejects an unknown role.
            p.addProperty("id", permissionId(email));
            p.addProperty("displayName", email);
            p.addProperty("deleted", false);
            item.permissions.add(p);
            json(ex, 200, p);
        } else if (parts.length == 3 && method.equals("DELETE")) {
            if (!item.owner.equals(user)) { error(ex, 403, "insufficientFilePermissions", "insufficientFilePermissions"); return; }
            boolean removed = item.permissions.removeIf(p -> parts[2].equals(p.get("id").getAsString()) && !"owner".equals(p.get("role").getAsString()));
            if (removed) send(ex, 204, null, new byte[0]);
            else error(ex, 404, "Permission not found: " + parts[2] + ".", "notFound");
        } else {
            error(ex, 405, "method", "badRequest");
        }
    }

    private void upload(HttpExchange ex, String user, String method, String rest, Map<String, String> query) throws IOException {
        String type = query.get("uploadType");
        String uploadId = query.get("upload_id");
        Item target = null;
        if (rest.length() > 1) {
            target = items.get(rest.substring(1));
            if (target == null || !visible(target, user)) { error(ex, 404, "File not found.", "notFound"); return; }
            if (!canEdit(target, user)) { error(ex, 403, "insufficientFilePermissions", "insufficientFilePermissions"); return; }
        }
        if (uploadId != null) {                       // a chunk of a resumable upload
            Upload up = uploads.get(uploadId);
            if (up == null) { error(ex, 404, "upload not found", "notFound"); return; }
            byte[] chunk = readAll(ex);
            // Each chunk is appended as it comes; the start offset in its Content-Range is not
            // read, so a chunk sent twice is stored twice, where Drive places the bytes by their
            // offset.
            up.bytes.write(chunk, 0, chunk.length);
            String range = ex.getRequestHeaders().getFirst("Content-Range");
            long total = -1;
            if (range != null && range.contains("/") && !range.endsWith("/*")) total = Long.parseLong(range.substring(range.indexOf('/') + 1));
            if (total >= 0 && up.bytes.size() >= total) {
                uploads.remove(uploadId);
                Item item = up.target != null ? up.target : create(user, up.metadata, null);
                if (up.target != null) applyMetadata(item, up.metadata, query, user);
                item.data = up.bytes.toByteArray();
                touch(item, user);
                json(ex, 200, toJson(item, user));
            } else {
                if (up.bytes.size() > 0) ex.getResponseHeaders().add("Range", "bytes=0-" + (up.bytes.size() - 1));
                send(ex, 308, null, new byte[0]);
            }
        } else if ("resumable".equals(type)) {        // start of a resumable upload
            Upload up = new Upload();
            up.metadata = body(ex);
            up.target = target;
            up.user = user;
            String id = Long.toString(ids.incrementAndGet());
            uploads.put(id, up);
            String location = getRootUrl() + "upload/drive/v3/files" + (target != null ? "/" + target.id : "") + "?uploadType=resumable&upload_id=" + id;
            ex.getResponseHeaders().add("Location", location);
            send(ex, 200, null, new byte[0]);
        } else if ("multipart".equals(type)) {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
            byte[] all = readAll(ex);
            List<byte[]> partsList = multipart(all, boundary);
            JsonObject meta = JsonParser.parseString(new String(partsList.get(0), StandardCharsets.UTF_8)).getAsJsonObject();
            Item item = target != null ? target : create(user, meta, null);
            if (target != null) applyMetadata(item, meta, query, user);
            // The media part's own Content-Type is not read: the mimeType comes from the metadata
            // or falls back to application/octet-stream, where Drive would take the media part's
            // type.
            item.data = partsList.get(1);
            touch(item, user);
            json(ex, 200, toJson(item, user));
        } else {                                      // media only
            // The request's Content-Type is ignored, so a new file made by a media-only upload is
            // always Untitled with application/octet-stream, where Drive takes the mimeType from
            // that header.
            Item item = target != null ? target : create(user, new JsonObject(), null);
            item.data = readAll(ex);
            touch(item, user);
            json(ex, 200, toJson(item, user));
        }
    }

    // ------------------------------------------------------------------ model

    private Item create(String user, JsonObject meta, byte[] data) {
        Item item = new Item();
        item.id = "f" + ids.incrementAndGet();
        item.owner = user;
        item.lastModifier = user;
        item.name = meta.has("name") ? meta.get("name").getAsString() : "Untitled";
        item.mimeType = meta.has("mimeType") ? meta.get("mimeType").getAsString() : "application/octet-stream";
        if (meta.has("parents")) for (JsonElement p : meta.getAsJsonArray("parents")) item.parents.add(resolve(p.getAsString(), user));
        else item.parents.add(resolve("root", user));
        item.created = item.modified = now();
        item.data = data;
        JsonObject owner = new JsonObject();
        owner.addProperty("kind", "drive#permission");
        owner.addProperty("id", permissionId(user));
        owner.addProperty("type", "user");
        owner.addProperty("role", "owner");
        owner.addProperty("emailAddress", user);
        owner.addProperty("displayName", user);
        owner.addProperty("deleted", false);
        item.permissions.add(owner);
        items.put(item.id, item);
        return item;
    }

    /**
     * Only name, mimeType and the parent changes are applied; other metadata such as trashed or
     * description is dropped, so nothing here ever moves a file to the trash.
     */
    private void applyMetadata(Item item, JsonObject meta, Map<String, String> query, String user) {
        if (meta != null && meta.has("name")) item.name = meta.get("name").getAsString();
        if (meta != null && meta.has("mimeType")) item.mimeType = meta.get("mimeType").getAsString();
        if (query.get("addParents") != null) for (String p : query.get("addParents").split(",")) item.parents.add(resolve(p, user));
        if (query.get("removeParents") != null) for (String p : query.get("removeParents").split(",")) item.parents.remove(resolve(p, user));
    }

    private void touch(Item item, String user) {
        item.modified = now();
        item.version++;
        item.lastModifier = user;
    }

    private synchronized long now() {
        // strictly increasing, so that "createdTime desc" tells files made in the same millisecond apart
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private void delete(Item item) {
        items.remove(item.id);
        // Every descendant goes, whoever owns it; Drive deletes only the descendants the caller
        // owns.
        for (Item child : new ArrayList<>(items.values())) if (child.parents.contains(item.id)) delete(child);
    }

    /** "root" is each user's own top folder. */
    private String resolve(String id, String user) {
        return "root".equals(id) ? "root:" + user : id;
    }

    private boolean visible(Item item, String user) {
        for (Item i = item; i != null; i = i.parents.isEmpty() ? null : items.get(i.parents.get(0))) {
            if (i.owner.equals(user)) return true;
            for (JsonObject p : i.permissions) if (p.has("emailAddress") && user.equals(p.get("emailAddress").getAsString())) return true;
        }
        return false;
    }

    private boolean canEdit(Item item, String user) {
        for (Item i = item; i != null; i = i.parents.isEmpty() ? null : items.get(i.parents.get(0))) {
            if (i.owner.equals(user)) return true;
            for (JsonObject p : i.permissions)
                if (p.has("emailAddress") && user.equals(p.get("emailAddress").getAsString()) && !"reader".equals(p.get("role").getAsString())) return true;
        }
        return false;
    }

    private static String permissionId(String email) {
        return "p" + Integer.toHexString(String.valueOf(email).hashCode());
    }

    private String path(Item item) {
        StringBuilder sb = new StringBuilder(item.name);
        for (Item p = item.parents.isEmpty() ? null : items.get(item.parents.get(0)); p != null; p = p.parents.isEmpty() ? null : items.get(p.parents.get(0)))
            sb.insert(0, p.name + "/");
        return "/" + sb;
    }

    private JsonObject toJson(Item item, String user) {
        // The full resource is always returned, with capabilities holding only canEdit: the fields
        // parameter is ignored, whereas Drive returns only kind, id, name and mimeType unless
        // fields asks for more.
        JsonObject o = new JsonObject();
        o.addProperty("kind", "drive#file");
        o.addProperty("id", item.id);
        o.addProperty("name", item.name);
        o.addProperty("mimeType", item.mimeType);
        JsonArray parents = new JsonArray();
        for (String p : item.parents) parents.add(p.startsWith("root:") ? "root" : p);
        o.add("parents", parents);
        o.addProperty("createdTime", rfc3339(item.created));
        o.addProperty("modifiedTime", rfc3339(item.modified));
        o.addProperty("version", Long.toString(item.version));
        o.addProperty("trashed", item.trashed);
        o.addProperty("shared", item.permissions.size() > 1);
        if (item.data != null) {
            o.addProperty("size", Long.toString(item.data.length));
            o.addProperty("md5Checksum", md5(item.data));
        }
        JsonObject modifier = new JsonObject();
        modifier.addProperty("kind", "drive#user");
        modifier.addProperty("emailAddress", item.lastModifier);
        modifier.addProperty("displayName", item.lastModifier);
        o.add("lastModifyingUser", modifier);
        JsonArray owners = new JsonArray();
        JsonObject owner = new JsonObject();
        owner.addProperty("kind", "drive#user");
        owner.addProperty("emailAddress", item.owner);
        owner.addProperty("permissionId", permissionId(item.owner));
        owners.add(owner);
        o.add("owners", owners);
        JsonObject caps = new JsonObject();
        caps.addProperty("canEdit", canEdit(item, user));
        o.add("capabilities", caps);
        return o;
    }

    /**
     * All matches come back in one response: pageSize and pageToken are ignored and no
     * nextPageToken is sent, whereas Drive pages its results.
     */
    private void list(HttpExchange ex, String user, Map<String, String> query) throws IOException {
        List<Item> found = new ArrayList<>();
        String q = query.get("q");
        for (Item item : items.values()) if (visible(item, user) && matches(item, q, user)) found.add(item);
        String orderBy = query.get("orderBy");
        if (orderBy != null) {
            Comparator<Item> cmp = null;
            for (String key : orderBy.split(",")) {
                String[] kv = key.trim().split("\\s+");
                Comparator<Item> c;
                switch (kv[0]) {
                    case "createdTime": c = Comparator.comparingLong(i -> i.created); break;
                    case "modifiedTime": c = Comparator.comparingLong(i -> i.modified); break;
                    case "name": c = Comparator.comparing(i -> i.name); break;
                    // Other keys Drive sorts by, such as folder or name_natural, are skipped; if
                    // none is known the list keeps the items' insertion order.
                    default: continue;
                }
                if (kv.length > 1 && kv[1].equalsIgnoreCase("desc")) c = c.reversed();
                cmp = cmp == null ? c : cmp.thenComparing(c);
            }
            if (cmp != null) found.sort(cmp);
        }
        JsonArray arr = new JsonArray();
        for (Item i : found) arr.add(toJson(i, user));
        JsonObject out = new JsonObject();
        out.addProperty("kind", "drive#fileList");
        out.addProperty("incompleteSearch", false);
        out.add("files", arr);
        json(ex, 200, out);
    }

    /** Evaluates the clauses of q joined by "and" (the forms Drive documents for name, parents, mimeType, trashed). */
    private boolean matches(Item item, String q, String user) {
        if (q == null || q.trim().isEmpty()) return !item.trashed;
        boolean trashedAsked = false;
        for (String clause : splitAnd(q)) {
            String c = clause.trim();
            boolean negate = false;
            if (c.startsWith("not ")) { negate = true; c = c.substring(4).trim(); }
            boolean r;
            if (c.matches("'[^']*' in parents")) {
                r = item.parents.contains(resolve(unquote(c.substring(0, c.lastIndexOf(" in parents"))), user));
            } else if (c.equals("sharedWithMe") || c.equals("sharedWithMe = true")) {
                r = !item.owner.equals(user);
            } else {
                // Only clauses joined by and are understood, with no or and no parentheses: name =
                // 'a' or name = 'b' gives field name, op = and value 'a' or name = 'b', which
                // unquotes to a' or name = 'b and so matches only a file of that literal name
                // instead of failing.
                String[] t = c.split("\\s+", 3);
                if (t.length < 3) throw new IllegalArgumentException("Invalid Value: " + c);
                String field = t[0], op = t[1], value = t[2];
                String actual;
                switch (field) {
                    case "name": actual = item.name; break;
                    case "mimeType": actual = item.mimeType; break;
                    case "trashed": actual = String.valueOf(item.trashed); trashedAsked = true; break;
                    default: throw new IllegalArgumentException("Invalid Value: " + field);
                }
                String v = value.startsWith("'") ? unquote(value) : value;
                switch (op) {
                    case "=": r = actual.equals(v); break;
                    case "!=": r = !actual.equals(v); break;
                    case "contains": r = field.equals("name") ? containsWordPrefix(actual, v) : actual.contains(v); break;
                    default: throw new IllegalArgumentException("Invalid Value: " + op);
                }
            }
            if (r == negate) return false;
        }
        return trashedAsked || !item.trashed;
    }

    /** Drive's name contains matches a prefix of the name or of its words. */
    private static boolean containsWordPrefix(String name, String v) {
        if (name.startsWith(v)) return true;
        for (int i = 1; i < name.length(); i++)
            if (!Character.isLetterOrDigit(name.charAt(i - 1)) && name.startsWith(v, i)) return true;
        return false;
    }

    private static List<String> splitAnd(String q) {
        List<String> out = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < q.length(); i++) {
            char ch = q.charAt(i);
            if (ch == '\\') { i++; continue; }
            if (ch == '\'') quoted = !quoted;
            if (!quoted && q.regionMatches(true, i, " and ", 0, 5)) {
                out.add(q.substring(start, i));
                start = i + 5;
                i += 4;
            }
        }
        out.add(q.substring(start));
        return out;
    }

    private static String unquote(String s) {
        s = s.trim();
        if (s.startsWith("'") && s.endsWith("'")) s = s.substring(1, s.length() - 1);
        return s.replace("\\'", "'").replace("\\\\", "\\");
    }

    // ------------------------------------------------------------------ http helpers

    private void media(HttpExchange ex, Item item) throws IOException {
        byte[] data = item.data == null ? new byte[0] : item.data;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && data.length > 0) {
            // A suffix range such as bytes=-500 splits into an empty start, so parseInt throws and
            // handle answers 400, where Drive sends the last 500 bytes.
            String[] se = range.substring(6).split("-");
            int start = Integer.parseInt(se[0]);
            int end = se.length > 1 && !se[1].isEmpty() ? (int) Math.min(Long.parseLong(se[1]), data.length - 1) : data.length - 1;
            if (start >= data.length) { error(ex, 416, "range", "requestedRangeNotSatisfiable"); return; }
            byte[] part = java.util.Arrays.copyOfRange(data, start, end + 1);
            ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            send(ex, 206, item.mimeType, part);
        } else {
            send(ex, 200, item.mimeType, data);
        }
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        byte[] b = readAll(ex);
        if (b.length == 0) return new JsonObject();
        return JsonParser.parseString(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static List<byte[]> multipart(byte[] all, String boundary) {
        String s = new String(all, StandardCharsets.ISO_8859_1);
        List<byte[]> out = new ArrayList<>();
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String body = part.substring(head + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            out.add(body.getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }

    private void json(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange ex, int code, String message, String reason) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("domain", "global");
        e.addProperty("reason", reason);
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        err.add("errors", errors);
        JsonObject o = new JsonObject();
        o.add("error", err);
        json(ex, code, o);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        boolean empty = body.length == 0;
        ex.sendResponseHeaders(code, empty ? -1 : body.length);
        if (!empty) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String rfc3339(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ keeping files in a folder

    private void save() {
        try {
            store.mkdirs();
            JsonArray arr = new JsonArray();
            for (Item i : items.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i.id);
                o.addProperty("name", i.name);
                o.addProperty("mimeType", i.mimeType);
                o.addProperty("owner", i.owner);
                o.addProperty("lastModifier", i.lastModifier);
                o.add("parents", gson.toJsonTree(i.parents));
                o.addProperty("created", i.created);
                o.addProperty("modified", i.modified);
                o.addProperty("version", i.version);
                JsonArray perms = new JsonArray();
                for (JsonObject p : i.permissions) perms.add(p);
                o.add("permissions", perms);
                if (i.data != null) Files.write(new File(store, i.id + ".bin").toPath(), i.data);
                arr.add(o);
            }
            Files.write(new File(store, "index.json").toPath(), gson.toJson(arr).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void load() {
        File index = new File(store, "index.json");
        if (!index.exists()) return;
        try {
            JsonArray arr = JsonParser.parseString(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement e : arr) {
                JsonObject o = e.getAsJsonObject();
                Item i = new Item();
                i.id = o.get("id").getAsString();
                i.name = o.get("name").getAsString();
                i.mimeType = o.get("mimeType").getAsString();
                i.owner = o.get("owner").getAsString();
                i.lastModifier = o.get("lastModifier").getAsString();
                for (JsonElement p : o.getAsJsonArray("parents")) i.parents.add(p.getAsString());
                i.created = o.get("created").getAsLong();
                i.modified = o.get("modified").getAsLong();
                i.version = o.get("version").getAsLong();
                for (JsonElement p : o.getAsJsonArray("permissions")) i.permissions.add(p.getAsJsonObject());
                File bin = new File(store, i.id + ".bin");
                if (bin.exists()) i.data = Files.readAllBytes(bin.toPath());
                items.put(i.id, i);
                ids.set(Math.max(ids.get(), Long.parseLong(i.id.substring(1)) + 1));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
