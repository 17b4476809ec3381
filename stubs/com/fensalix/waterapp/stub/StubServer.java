package com.fensalix.waterapp.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.joda.time.DateTime;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the WaterDo server: the REST api (/api/), the CDN lists (/cdn/) and their asset files (/files/), in memory.
 */
public final class StubServer {
    private static final String[] KINDS = {"tag", "task", "checklist"};
    private static final String[] CONTENT = {"locations", "characters", "character_skins", "collectables", "themes"};
    /** A 128x128 solid square: the sheet of every atlas and image, each frame of an atlas the whole sheet. */
    private static final byte[] SHEET = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAIAAAACACAIAAABMXPacAAAAyElEQVR42u3RMQ0AAAgEsffKjhM8IwOGJqfgmunSYbEAAAABACAAAAQAgAAAEAAAAgBAAAAIAAABACAAAAQAgAAAEAAAAgBAAAAIAAABACAAAAQAgAAAEAAAAgBAAAAIAAABACAAAAQAgAAAEAAAAgBAAAAAcAEAAAEAIAAABACAAAAQAAACAEAAAAgAAAEAIAAABACAAAAQAAACAEAAAAgAAAEAIAAABACAAAAQAAACAEAAAAgAAAEAIAAABACAAAAQAAAC8KEF1iiFGl16pj0AAAAASUVORK5CYII=");
    private static final String[] BOX_STATES = {"normal", "touch", "plus", "finish", "full", "open"};
    /** Each theme's scenery: the top and bottom colours of its config's gradient and the colour of its background's ground. */
    private static final Map<String, String[]> SCENERY = Map.of("ocean", new String[]{"#B3E5FC", "#0277BD", "1A237E"},
            "suntown", new String[]{"#FFF3E0", "#FF9800", "5D4037"});

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<Long, JsonObject> users = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, String> ageScreenCodes = new HashMap<>();
    private final Map<String, Map<Long, JsonObject>> records = new HashMap<>();
    private final Map<Long, Long> owners = new HashMap<>();
    private final Map<Long, Long> updatedAt = new HashMap<>();
    private final Map<String, String> constants = new LinkedHashMap<>();
    private final Map<Long, List<String>> answeredSurveys = new HashMap<>();
    private final JsonObject content;
    private final String files;
    private long nextId = 1;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        for (String kind : KINDS) {
            records.put(kind, new LinkedHashMap<>());
        }
        constants.put("android_deprecated_build", "0");
        constants.put("android_deprecated_timestamp", String.valueOf(Long.MAX_VALUE));
        constants.put("android_min_sdk_version", "21");
        constants.put("is_age_screen_enabled", "false");
        constants.put("ios_deprecated_build", "0");
        files = "http://localhost:" + server.getAddress().getPort() + "/files/";
        content = JsonParser.parseString(("{"
                + "'locations':[{'gid':1,'prefix':'ocean','premium_required':false,'chance':100,'banner_color':'2196F3',"
                + "'banner_background_color':'BBDEFB','collectable_background_color':'E3F2FD',"
                + "'atlas_image_url':'$ocean.png','atlas_json_url':'$ocean.json'},"
                + "{'gid':2,'prefix':'suntown','premium_required':false,'chance':100,'banner_color':'333333',"
                + "'banner_background_color':'FFE194','collectable_background_color':'EAD7A6',"
                + "'atlas_image_url':'$suntown.png','atlas_json_url':'$suntown.json'}],"
                + "'characters':[{'gid':1,'location_gid':1,'prefix':'drop'},{'gid':2,'location_gid':1,'prefix':'bubble'}"
                + rows(3, 9, "{'gid':#,'location_gid':2,'prefix':'character_#'}") + "],"
                + "'character_skins':[{'gid':1,'character_gid':1,'prefix':'drop','chance':100,'price':0,'is_default':true,"
                + "'atlas_image_url':'$drop.png','atlas_json_url':'$drop.json'},"
                + "{'gid':2,'character_gid':2,'prefix':'bubble','chance':100,'price':0,'is_default':true,"
                + "'atlas_image_url':'$bubble.png','atlas_json_url':'$bubble.json'}"
                + rows(3, 9, "{'gid':#,'character_gid':#,'prefix':'character_#','chance':100,'price':300,'is_default':true,"
                + "'atlas_image_url':'$character_#.png','atlas_json_url':'$character_#.json'}") + "],"
                + "'collectables':[{'gid':1,'prefix':'shell','location_gid':1,'chance':60,'price':10},"
                + "{'gid':2,'prefix':'starfish','location_gid':1,'chance':40,'price':20}"
                + rows(3, 6, "{'gid':#,'prefix':'item_#','location_gid':2,'chance':100,'price':300}") + "],"
                + "'themes':[{'gid':1,'location_gid':1,'basic_atlas_image_url':'$theme_basic.png','basic_atlas_json_url':'$theme_basic.json',"
                + "'atlas_image_url':'$theme.png','atlas_json_url':'$theme.json','config_file_url':'$theme_config.json',"
                + "'shared_atlas_image_url':'$shared.png','shared_atlas_json_url':'$shared.json',"
                + "'background_image_url':'$theme_background.png','prefix':'ocean'},"
                + "{'gid':2,'location_gid':2,'basic_atlas_image_url':'$theme_basic.png','basic_atlas_json_url':'$theme_basic.json',"
                + "'atlas_image_url':'$theme_suntown.png','atlas_json_url':'$theme_suntown.json','config_file_url':'$theme_suntown_config.json',"
                + "'shared_atlas_image_url':'$shared.png','shared_atlas_json_url':'$shared.json',"
                + "'background_image_url':'$theme_suntown_background.png','prefix':'suntown'}]}").replace('\'', '"').replace("$", files))
                .getAsJsonObject();
    }

    /** Starts a server on the loopback address; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String apiUrl() {
        return "http://localhost:" + port() + "/api/";
    }

    public String cdnUrl() {
        return "http://localhost:" + port() + "/cdn/";
    }

    public synchronized void putConstant(String key, String value) {
        constants.put(key, value);
    }

    /** Records that the user with this e-mail answered the survey, as the survey site reports it. */
    public synchronized void answerSurvey(String email, String code) {
        answeredSurveys.computeIfAbsent(findByEmail(email).get("id").getAsLong(), id -> new ArrayList<>()).add(code);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("WaterDo stub server: " + stub.apiUrl() + " " + stub.cdnUrl());
    }

    /** Answers with an HTTP error code. */
    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            String method = exchange.getRequestMethod();
            if (path[0].equals("files")) {
                send(exchange, 200, path[1].endsWith(".png") ? image(path[1]) : file(path[1]).getBytes(StandardCharsets.UTF_8), false);
            } else if (path[0].equals("cdn")) {
                cdn(exchange, path[1]);
            } else if (path[0].equals("api")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                Object result = api(exchange, method, path, json);
                if (result == null) {
                    send(exchange, 204, null, false);
                } else {
                    send(exchange, method.equals("POST") && result instanceof JsonObject && path.length == 2 ? 201 : 200,
                            gson.toJson(result).getBytes(StandardCharsets.UTF_8), false);
                }
            } else {
                throw new Failure(404);
            }
        } catch (Failure failure) {
            send(exchange, failure.code, ("{\"code\":" + failure.code + "}").getBytes(StandardCharsets.UTF_8), false);
        } catch (RuntimeException e) {
            send(exchange, 400, ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8), false);
        }
    }

    /**
     * The file a list names: a theme's config, else a TexturePacker atlas over the 128 px sheet of the same name with the frames
     * the app reads from it: a theme's box states, a location's cards, map and items, else a character's parts.
     */
    private String file(String name) {
        String url = files + name;
        List<String> frames = new ArrayList<>();
        for (JsonElement element : content.getAsJsonArray("themes")) {
            JsonObject theme = element.getAsJsonObject();
            String prefix = theme.get("prefix").getAsString();
            if (url.equals(theme.get("config_file_url").getAsString())) {
                List<String> characters = new ArrayList<>();
                for (JsonElement character : content.getAsJsonArray("characters")) {
                    if (character.getAsJsonObject().get("location_gid").equals(theme.get("location_gid"))) {
                        characters.add(character.getAsJsonObject().get("gid").getAsString());
                    }
                }
                return "{\"gid\":" + theme.get("gid") + ",\"nameKey\":\"theme_" + theme.get("gid") + "_name\",\"prefix\":\"" + prefix
                        + "\",\"gradientColors\":[{\"color\":\"" + SCENERY.get(prefix)[0] + "\",\"location\":0},{\"color\":\""
                        + SCENERY.get(prefix)[1] + "\",\"location\":1}],\"objectIds\":[],\"imageScale\":4,"
                        + "\"animation\":{},\"characterIds\":[" + String.join(",", characters) + "]}";
            }
            if (url.equals(theme.get("atlas_json_url").getAsString())) {
                for (String state : BOX_STATES) {
                    frames.add("theme_" + prefix + "_box_" + state + "_4x_0.png");
                }
            }
        }
        for (JsonElement element : content.getAsJsonArray("locations")) {
            JsonObject location = element.getAsJsonObject();
            String prefix = location.get("prefix").getAsString();
            if (url.equals(location.get("atlas_json_url").getAsString())) {
                for (String card : new String[]{"charactercard", "itemcard", "map"}) {
                    frames.add("location_" + prefix + "_" + card + "_4x.png");
                }
                for (JsonElement item : content.getAsJsonArray("collectables")) {
                    if (item.getAsJsonObject().get("location_gid").equals(location.get("gid"))) {
                        frames.add(prefix + "_item_" + item.getAsJsonObject().get("gid").getAsString() + "_4x.png");
                    }
                }
            }
        }
        if (frames.isEmpty()) {
            frames.addAll(List.of("body.png", "behind.png", "arm_left.png", "arm_right.png", "leg_left.png", "leg_right.png"));
        }
        String frame = "\":{\"frame\":{\"x\":0,\"y\":0,\"w\":128,\"h\":128},\"rotated\":false,\"trimmed\":false,"
                + "\"spriteSourceSize\":{\"x\":0,\"y\":0,\"w\":128,\"h\":128},\"sourceSize\":{\"w\":128,\"h\":128}}";
        return "{\"frames\":{\"" + String.join(frame + ",\"", frames) + frame + "},"
                + "\"meta\":{\"image\":\"" + name.replace(".json", ".png") + "\",\"format\":\"RGBA8888\",\"size\":{\"w\":128,\"h\":128},\"scale\":1}}";
    }

    /**
     * The image a list names: a theme's background, its ground in a solid band over the lowest quarter of a clear 128 px
     * square, else the sheet.
     */
    private byte[] image(String name) throws IOException {
        for (JsonElement element : content.getAsJsonArray("themes")) {
            JsonObject theme = element.getAsJsonObject();
            if ((files + name).equals(theme.get("background_image_url").getAsString())) {
                BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
                int ground = 0xFF000000 | Integer.parseInt(SCENERY.get(theme.get("prefix").getAsString())[2], 16);
                for (int y = 96; y < 128; y++) {
                    for (int x = 0; x < 128; x++) {
                        image.setRGB(x, y, ground);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return png.toByteArray();
            }
        }
        return SHEET;
    }

    /** The rows from..to of a list, each the row with '#' standing for its gid, each after a comma. */
    private static String rows(int from, int to, String row) {
        StringBuilder rows = new StringBuilder();
        for (int gid = from; gid <= to; gid++) {
            rows.append(',').append(row.replace("#", String.valueOf(gid)));
        }
        return rows.toString();
    }

    private void cdn(HttpExchange exchange, String file) throws IOException {
        boolean gzip = file.endsWith("-gzip.json") || file.endsWith("-gzip-json");
        String name = gzip ? file.substring(0, file.length() - 10) : file.replace(".json", "");
        JsonElement list = name.equals("constants") ? constantList() : content.get(name);
        if (list == null) {
            throw new Failure(404);
        }
        byte[] bytes = gson.toJson(list).getBytes(StandardCharsets.UTF_8);
        if (gzip) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(bytes);
            }
            bytes = out.toByteArray();
        }
        send(exchange, 200, bytes, gzip);
    }

    private Object api(HttpExchange exchange, String method, String[] path, JsonObject body) {
        String route = method + " " + path[1] + (path.length > 2 ? "/" + (path[2].matches("\\d+") ? "#" : path[2]) : "")
                + (path.length > 3 ? "/" + path[3] : "");
        String token = exchange.getRequestHeaders().getFirst("X-AUTH-TOKEN");
        switch (route) {
            case "POST users":
                return signUp(body.getAsJsonObject("user"));
            case "POST users/login": {
                JsonObject user = findByEmail(body.get("email").getAsString());
                if (user == null) {
                    throw new Failure(404);
                }
                if (!user.get("password").getAsString().equals(body.get("password").getAsString())) {
                    throw new Failure(401);
                }
                return issueToken(user);
            }
            case "POST session/prepare":
                return null;
            case "POST session/refresh":
                if (token != null && !tokens.containsKey(token)) {
                    throw new Failure(401);
                }
                return null;
            case "GET constants":
                return constantList();
            case "POST users/password/reset_token": {
                JsonObject user = findByEmail(body.get("email").getAsString());
                if (user == null) {
                    throw new Failure(404);
                }
                String resetToken = UUID.randomUUID().toString().substring(0, 8);
                resetTokens.put(user.get("email").getAsString(), resetToken);
                System.out.println("Password reset token for " + user.get("email").getAsString() + ": " + resetToken);
                return null;
            }
            case "POST users/age_screen_code": {
                Map<String, String> query = query(exchange);
                String code = ageScreenCodes.get(query.getOrDefault("email", ""));
                if (code == null || !code.equals(query.get("code"))) {
                    throw new Failure(422);
                }
                return new JsonObject();
            }
            case "PUT users/password/reset": {
                String email = body.get("email").getAsString();
                JsonObject user = findByEmail(email);
                if (user == null || !body.get("token").getAsString().equals(resetTokens.get(email))) {
                    throw new Failure(422);
                }
                resetTokens.remove(email);
                user.addProperty("password", body.get("password").getAsString());
                return null;
            }
            default:
                break;
        }
        for (String name : CONTENT) {
            if (route.equals("GET " + name)) {
                return content.get(name);
            }
        }
        if (token == null || !tokens.containsKey(token)) {
            throw new Failure(401);
        }
        JsonObject user = users.get(tokens.get(token));
        long userId = user.get("id").getAsLong();
        if (path[1].equals("users") && path.length > 2 && path[2].matches("\\d+") && Long.parseLong(path[2]) != userId) {
            throw new Failure(403);
        }
        switch (route) {
            case "GET users/#":
                return publicUser(user);
            case "PATCH users/#":
                for (String key : new String[]{"name", "avatar", "locale"}) {
                    if (body.has(key)) {
                        user.add(key, body.get(key));
                    }
                }
                return publicUser(user);
            case "GET users/#/intercom_hash": {
                JsonObject hash = new JsonObject();
                hash.addProperty("hash", sha256("intercom:" + userId));
                return hash;
            }
            case "PUT users/email": {
                checkPassword(user, body.get("password").getAsString());
                String email = body.get("email").getAsString();
                if (findByEmail(email) != null) {
                    throw new Failure(422);
                }
                user.addProperty("email", email);
                return publicUser(user);
            }
            case "PUT users/password":
                if (!user.get("email").getAsString().equals(body.get("email").getAsString())) {
                    throw new Failure(403);
                }
                checkPassword(user, body.get("old_password").getAsString());
                user.addProperty("password", body.get("new_password").getAsString());
                return issueToken(user);
            case "POST users/clear_history":
                if (body.has("password")) {
                    checkPassword(user, body.get("password").getAsString());
                }
                for (Map<Long, JsonObject> kind : records.values()) {
                    kind.keySet().removeIf(id -> owners.get(id) == userId);
                }
                return null;
            case "GET users/#/coin": {
                JsonObject coin = new JsonObject();
                coin.add("coin", user.get("coin_amount"));
                return coin;
            }
            case "GET users/#/water_amount":
                return waterAmount(user);
            case "POST locations/#/unlock":
                unlock(user, "locations", path[2]);
                return waterAmount(user);
            case "POST characters/#/unlock":
                unlock(user, "characters", path[2]);
                return null;
            case "POST themes/#/unlock":
                unlock(user, "themes", path[2]);
                return null;
            case "POST chests":
                return openChest(user);
            case "POST character_skins/#/purchase":
                return purchase(user, "character_skins", path[2]);
            case "POST collectables/#/purchase":
                return purchase(user, "collectables", path[2]);
            default:
                if (method.equals("GET") && path[1].equals("surveys") && path.length == 3) {
                    return survey(userId, path[2]);
                }
                return sync(method, path, body, userId, exchange.getRequestURI().getQuery());
        }
    }

    private Object sync(String method, String[] path, JsonObject body, long userId, String query) {
        String kind = path[1].endsWith("s") ? path[1].substring(0, path[1].length() - 1) : "";
        Map<Long, JsonObject> rows = records.get(kind);
        if (rows == null) {
            throw new Failure(404);
        }
        long now = System.currentTimeMillis();
        if (path.length == 2 && method.equals("GET")) {
            long since = 0L;
            for (String param : query != null ? query.split("&") : new String[0]) {
                if (param.startsWith("since=")) {
                    since = Long.parseLong(param.substring(6));
                }
            }
            JsonArray changed = new JsonArray();
            for (JsonObject row : rows.values()) {
                long id = row.get("id").getAsLong();
                if (owners.get(id) == userId && updatedAt.get(id) > since) {
                    changed.add(row);
                }
            }
            JsonObject result = new JsonObject();
            result.add(path[1], changed);
            result.addProperty("last_updated_at", new DateTime(now).toString());
            return result;
        }
        JsonObject row;
        if (path.length == 2 && method.equals("POST")) {
            row = body.getAsJsonObject(kind);
            row.addProperty("id", nextId++);
        } else if (path.length == 3 && path[2].matches("\\d+")) {
            long id = Long.parseLong(path[2]);
            if (!rows.containsKey(id) || owners.get(id) != userId) {
                throw new Failure(404);
            }
            row = method.equals("DELETE") ? rows.get(id) : body.getAsJsonObject(kind);
            row.addProperty("id", id);
            if (method.equals("DELETE")) {
                row.addProperty("is_deleted", true);
            } else if (!method.equals("PUT")) {
                throw new Failure(404);
            }
        } else {
            throw new Failure(404);
        }
        if (kind.equals("checklist") && !ownsLiveTask(row.get("task_id"), userId)) {
            throw new Failure(422);
        }
        long id = row.get("id").getAsLong();
        if (kind.equals("task")) {
            creditFinished(userId, rows.get(id), row);
        }
        rows.put(id, row);
        owners.put(id, userId);
        updatedAt.put(id, now);
        JsonObject result = new JsonObject();
        result.add(kind, row);
        return result;
    }

    /**
     * A task that arrives done, and was not done here before, earns its user a coin and a water, as the app counts them:
     * only the first 30 tasks finished on one done date earn.
     */
    private void creditFinished(long userId, JsonObject before, JsonObject task) {
        if (!isDone(task) || before != null && isDone(before)) {
            return;
        }
        int finishedThatDay = 0;
        for (Map.Entry<Long, JsonObject> other : records.get("task").entrySet()) {
            if (owners.get(other.getKey()) == userId && isDone(other.getValue())
                    && Objects.equals(other.getValue().get("done_date"), task.get("done_date"))) {
                finishedThatDay++;
            }
        }
        if (finishedThatDay < 30) {
            JsonObject user = users.get(userId);
            user.addProperty("coin_amount", user.get("coin_amount").getAsInt() + 1);
            user.addProperty("water_amount", user.get("water_amount").getAsInt() + 1);
        }
    }

    private static boolean isDone(JsonObject task) {
        return task.has("task_done_at") && !task.get("task_done_at").isJsonNull();
    }

    /** 204 while the user has not answered the survey; once answered, the survey's record. */
    private JsonObject survey(long userId, String code) {
        if (!answeredSurveys.getOrDefault(userId, new ArrayList<>()).contains(code)) {
            return null;
        }
        JsonObject answered = new JsonObject();
        answered.addProperty("code", code);
        answered.addProperty("answered", true);
        return answered;
    }

    private boolean ownsLiveTask(JsonElement taskId, long userId) {
        if (taskId == null || taskId.isJsonNull()) {
            return false;
        }
        JsonObject task = records.get("task").get(taskId.getAsLong());
        return task != null && owners.get(taskId.getAsLong()) == userId
                && !(task.has("is_deleted") && task.get("is_deleted").getAsBoolean());
    }

    private JsonObject signUp(JsonObject form) {
        String email = form.get("email").getAsString();
        String password = form.get("password").getAsString();
        if (form.get("name").getAsString().isEmpty() || email.isEmpty() || password.isEmpty()
                || !password.equals(form.get("password_confirmation").getAsString()) || findByEmail(email) != null) {
            throw new Failure(422);
        }
        if (constants.get("is_age_screen_enabled").equals("true") && form.has("birthday") && !form.get("birthday").isJsonNull()
                && DateTime.parse(form.get("birthday").getAsString()).plusYears(13).isAfterNow()) {
            String code = form.has("age_screen_code") && !form.get("age_screen_code").isJsonNull() ? form.get("age_screen_code").getAsString() : null;
            if (code == null || !code.equals(ageScreenCodes.get(email))) {
                String issued = UUID.randomUUID().toString().substring(0, 6);
                ageScreenCodes.put(email, issued);
                System.out.println("Age screen code for " + email + ": " + issued);
                throw new Failure(477);
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        for (String key : new String[]{"name", "email", "password", "avatar", "locale", "birthday"}) {
            user.add(key, form.get(key));
        }
        user.addProperty("water_amount", 0);
        user.addProperty("coin_amount", 0);
        user.add("unlocked", new JsonArray());
        users.put(user.get("id").getAsLong(), user);
        return issueToken(user);
    }

    private JsonObject issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsLong());
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.add("id", user.get("id"));
        return result;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            result.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        return result;
    }

    private JsonObject findByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private static void checkPassword(JsonObject user, String password) {
        if (!user.get("password").getAsString().equals(password)) {
            throw new Failure(403);
        }
    }

    private void unlock(JsonObject user, String list, String gid) {
        for (JsonElement item : content.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("gid").getAsString().equals(gid)) {
                user.getAsJsonArray("unlocked").add(list + ":" + gid);
                return;
            }
        }
        throw new Failure(404);
    }

    private JsonObject openChest(JsonObject user) {
        int water = user.get("water_amount").getAsInt();
        if (water < 15) {
            throw new Failure(422);
        }
        String[] lists = {"locations", "character_skins", "collectables"};
        String[] types = {"Location", "CharacterSkin", "Collectable"};
        List<Integer> kinds = new ArrayList<>();
        List<JsonObject> locked = new ArrayList<>();
        for (int i = 0; i < lists.length; i++) {
            for (JsonElement item : content.getAsJsonArray(lists[i])) {
                if (!user.getAsJsonArray("unlocked").contains(new JsonPrimitive(lists[i] + ":" + item.getAsJsonObject().get("gid").getAsString()))) {
                    kinds.add(i);
                    locked.add(item.getAsJsonObject());
                }
            }
        }
        JsonObject chest = new JsonObject();
        user.addProperty("water_amount", water - 15);
        if (locked.isEmpty()) {
            user.addProperty("coin_amount", user.get("coin_amount").getAsInt() + 50);
            chest.addProperty("item_type", "Coin");
            chest.addProperty("item", 50);
        } else {
            int pick = new Random().nextInt(locked.size());
            user.getAsJsonArray("unlocked").add(lists[kinds.get(pick)] + ":" + locked.get(pick).get("gid").getAsString());
            chest.addProperty("item_type", types[kinds.get(pick)]);
            chest.add("item", locked.get(pick));
        }
        chest.addProperty("water_amount", water - 15);
        return chest;
    }

    private JsonObject purchase(JsonObject user, String list, String gid) {
        for (JsonElement item : content.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("gid").getAsString().equals(gid)) {
                int coins = user.get("coin_amount").getAsInt();
                int price = item.getAsJsonObject().get("price").getAsInt();
                if (coins < price) {
                    throw new Failure(422);
                }
                user.addProperty("coin_amount", coins - price);
                user.getAsJsonArray("unlocked").add(list + ":" + gid);
                JsonObject coin = new JsonObject();
                coin.addProperty("coin", coins - price);
                return coin;
            }
        }
        throw new Failure(404);
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject result = user.deepCopy();
        result.remove("password");
        result.remove("unlocked");
        return result;
    }

    private static JsonObject waterAmount(JsonObject user) {
        JsonObject water = new JsonObject();
        water.add("water_amount", user.get("water_amount"));
        return water;
    }

    private JsonArray constantList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> entry : constants.entrySet()) {
            JsonObject constant = new JsonObject();
            constant.addProperty("key", entry.getKey());
            constant.addProperty("value", entry.getValue());
            list.add(constant);
        }
        return list;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, boolean gzip) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        if (gzip) {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(code, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
