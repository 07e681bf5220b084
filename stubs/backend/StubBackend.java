// A stand-in for the shop's backend and CDN: it answers the app's start-up requests from the request and a shop data file.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the shop's backend and CDN, on 127.0.0.1: start(port) or main([port [dataFile]]). Port 0 picks a free port.
 */
public final class StubBackend {
    public static final int DEFAULT_PORT = 18080;
    /** One line per request: "METHOD path -> status". */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Push tokens by guid, as registered or updated. */
    public static final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern CENSOR_FILE = Pattern.compile("censor_(.+)_([^_]+)\\.json");
    private static final long TIME_STAMP_WINDOW_SECONDS = 24 * 60 * 60;
    private static final long TIME_STAMP_OFFSET_SECONDS = 8 * 60 * 60;

    private static HttpServer server;
    private static ExecutorService executor;
    private static JsonObject shop;

    private StubBackend() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataFile();
        int bound = start(port, data);
        System.out.println("StubBackend: http://127.0.0.1:" + bound + "/ serving " + data.toAbsolutePath().normalize());
    }

    /** Starts on the port with the data file named by -Dstub.backend.data, else stubs/backend/shop.json; returns the port. */
    public static synchronized int start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    public static synchronized int start(int port, Path dataFile) throws IOException {
        stop();
        shop = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        memberCoupons.clear();
        couponsTaken.clear();
        traces.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", StubBackend::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static Path defaultDataFile() {
        String configured = System.getProperty("stub.backend.data");
        if (configured != null) {
            return Paths.get(configured);
        }
        Path here = Paths.get("stubs", "backend", "shop.json");
        return Files.exists(here) ? here : Paths.get("..", "stubs", "backend", "shop.json");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(new Request(exchange));
        } catch (RuntimeException e) {
            reply = Reply.json(500, error("API0002", "Server error: " + e));
        }
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + (query == null ? "" : "?" + query) + " -> " + reply.status);
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? "image/png" : "application/json; charset=utf-8");
        if (reply.shopId != null) {
            exchange.getResponseHeaders().set("x-shop-id", reply.shopId);
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Reply route(Request request) {
        String shopId = request.query.get("shopId");
        if (shopId != null && !shopId.equals(shopIdString())) {
            return Reply.json(404, error("API0002", "Unknown shop " + shopId));
        }
        Reply reply = dispatch(request);
        reply.shopId = shopId;
        return reply;
    }

    private static Reply dispatch(Request request) {
        String[] parts = request.path.replaceAll("^/+|/+$", "").split("/");
        String path = String.join("/", parts);
        Reply storesOrStaffBoard = storesAndStaffBoard(request, path);
        if (storesOrStaffBoard != null) {
            return storesOrStaffBoard;
        }
        boolean get = request.method.equals("GET");
        boolean post = request.method.equals("POST");
        if (post && (path.equals("graphql") || path.equals("cdn/graphql"))) {
            return graphQl(request);
        } else if (get && path.equals("config/redirect-whitelist")) {
            return Reply.json(200, shop.get("redirectWhitelist"));
        } else if (get && path.equals("config/external-browser")) {
            JsonObject body = new JsonObject();
            body.add("urls", shop.get("externalBrowserUrls"));
            return Reply.json(200, body);
        } else if (get && parts.length == 3 && path.startsWith("config/") && parts[2].equals("non-google-play")) {
            return nonGooglePlay(parts[1]);
        } else if (get && parts.length == 4 && parts[0].equals("censor")) {
            return censor(parts[1], parts[2], parts[3]);
        } else if (get && path.equals("language/available")) {
            return languages();
        } else if (get && path.equals("currency/exchange-rates")) {
            return exchangeRates();
        } else if (post && path.equals("webapi/notify/register")) {
            return notifyRegister(request.form());
        } else if (post && path.equals("webapi/notify/update-token")) {
            return pushToken(request.form(), false);
        } else if (post && path.equals("webapi/notify/push-token")) {
            return pushToken(request.form(), true);
        } else if (get && path.equals("webapi/member/vip-data")) {
            return vipMemberData(request);
        } else if (get && path.equals("webapi/shop/settings")) {
            return shopSettings(request);
        } else if (get && path.equals("webapi/member/display-settings")) {
            return memberDisplaySettings(request);
        } else if (post && path.equals("webapi/member/location-binding")) {
            return memberBinding(request);
        } else if (post && path.equals("webapi/member/change-password")) {
            return changePassword(request);
        } else if (get && path.equals("webapi/shop/introduction")) {
            return shopIntroduction(request);
        } else if (get && path.equals("webapi/shop/home-layout")) {
            return homeLayout(request);
        } else if (get && path.equals("webapi/member/family-point")) {
            return familyPoint(request.query.get("code"));
        } else if (get && parts.length == 2 && parts[0].equals("pictures")) {
            return picture(parts[1], request.query);
        } else if (get && path.equals("webapi/lbs/list")) {
            return lbsList(request);
        } else if (post && path.equals("webapi/shoppingcart/get") || post && path.equals("webapi/shoppingcart/default")) {
            return memberCart(request.form());
        } else if (post && path.equals("webapi/shoppingcart/calculate")) {
            return calculateCart(request.form());
        } else if (post && path.equals("webapi/shoppingcart/send")) {
            return sendToCart(request.form());
        } else if (get && path.equals("webapi/member/registration-setting")) {
            JsonObject data = new JsonObject();
            data.add("RegistrationSettingMember", cart().get("registrationSetting"));
            return ok(data);
        } else if (get && path.equals("webapi/shop/pay-shipping-display")) {
            return payShippingDisplay(request.query.get("queryValue"));
        } else if (get && path.equals("webapi/member/is-phantom")) {
            boolean phantom = cart().get("phantomMember").getAsBoolean();
            JsonObject body = okBody(new com.google.gson.JsonPrimitive(phantom));
            body.addProperty("Message", phantom ? string(cart(), "phantomMessage") : "");
            return Reply.json(200, body);
        } else if (path.startsWith("webapi/trace/")) {
            return trace(request, parts[2]);
        } else if (get && path.equals("webapi/reward/member-info")) {
            return rewardMemberInfo(request);
        } else if (get && path.equals("webapi/reward/point-detail")) {
            return rewardPointDetail(request);
        } else if (get && path.startsWith("webapi/promotion/")) {
            return promotion(request, parts[2]);
        } else if (path.toLowerCase().matches("webapi/(ecoupon|couponv2|locationv2)/.*")) {
            return coupon(request, path.toLowerCase());
        } else if (get && (path.equals("webapi/frontend/list") || path.equals("webapi/shop/information"))) {
            return messageCenterAndShopInformation(request, path);
        }
        return Reply.json(404, error("API0002", "No such endpoint: " + request.method + " " + request.path));
    }

    private static Reply graphQl(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String operation = body.has("operationName") ? body.get("operationName").getAsString() : "";
        JsonObject variables = body.has("variables") && body.get("variables").isJsonObject()
                ? body.getAsJsonObject("variables") : new JsonObject();
        JsonObject data = new JsonObject();
        if (operation.matches("AppSettings|BrandIdentity|Android_smartTagData|CmsPage")
                && (!variables.has("shopId") || !variables.get("shopId").getAsString().equals(shopIdString()))) {
            return Reply.json(200, graphQlError("No shop with id " + variables.get("shopId")));
        }
        if (operation.equals("AppSettings")) {
            JsonObject settings = shop.getAsJsonObject("appSettings").deepCopy();
            settings.addProperty("cdnDomain", "http://" + request.host + "/");
            data.add("appSettings", settings);
        } else if (operation.equals("AppState")) {
            data.add("appState", shop.getAsJsonObject("appState"));
        } else if (operation.equals("BrandIdentity")) {
            JsonObject brand = shop.getAsJsonObject("brandIdentity").deepCopy();
            brand.addProperty("logoUrl", pictureUrl(request, brand.get("logoColor").getAsString(), 96, 96));
            data.add("brandIdentity", brand);
        } else if (operation.equals("Android_smartTagData")) {
            data.add("page", smartTagPage(request, variables.has("tagId") ? variables.get("tagId").getAsString() : ""));
        } else if (operation.equals("CmsPage")) {
            JsonObject page = cmsPage(string(variables, "pageType"), string(variables, "code"));
            if (page == null) {
                return Reply.json(200, graphQlError("This page is not available."));
            }
            data.add("cmsPage", page);
        } else if (operation.equals("StaffBoardList") || operation.equals("StaffBoardListAndFilter")) {
            data.add("staffBoard", staffBoardPage(variables, operation.equals("StaffBoardListAndFilter")));
        } else if (operation.equals("StaffBoardDetail")) {
            data.add("staffBoardDetail", staffBoardDetail(request, string(variables, "workId"), string(variables, "primaryId")));
        } else {
            return Reply.json(200, graphQlError("Unknown operation " + operation));
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return Reply.json(200, reply);
    }

    /**
     * A CMS page by type and code: its modules numbered in order, each keyed by page and place, with
     * the links of its pictures made absolute on the shop's official site.
     */
    private static JsonObject cmsPage(String pageType, String code) {
        JsonObject pages = shop.getAsJsonObject("cmsPages").getAsJsonObject(pageType);
        if (pages == null || code == null || !pages.has(code)) {
            return null;
        }
        JsonObject source = pages.getAsJsonObject(code);
        String site = shop.getAsJsonObject("appSettings").get("officialUrl").getAsString().replaceAll("/+$", "");
        JsonArray modules = new JsonArray();
        JsonArray sourceModules = source.getAsJsonArray("modules");
        for (int i = 0; i < sourceModules.size(); i++) {
            JsonObject module = sourceModules.get(i).getAsJsonObject();
            JsonObject attributes = module.getAsJsonObject("attributes").deepCopy();
            if (attributes.has("pictures")) {
                for (JsonElement picture : attributes.getAsJsonArray("pictures")) {
                    JsonObject item = picture.getAsJsonObject();
                    String link = string(item, "linkUrl");
                    if (link != null && link.startsWith("/")) {
                        item.addProperty("linkUrl", site + link);
                    }
                }
            }
            JsonObject entry = new JsonObject();
            entry.add("id", module.get("id"));
            entry.addProperty("moduleIndex", i);
            entry.addProperty("moduleKey", pageType + "-" + code + "-" + i);
            entry.add("attributes", attributes);
            entry.add("data", module.has("data") ? module.get("data") : JsonNull.INSTANCE);
            modules.add(entry);
        }
        JsonObject page = new JsonObject();
        page.add("title", source.get("title"));
        page.add("modules", modules);
        return page;
    }

    private static Reply nonGooglePlay(String env) {
        if (!isEnvironment(env)) {
            return Reply.json(404, error("API0002", "Unknown environment " + env));
        }
        return Reply.json(200, shop.get("nonGooglePlay"));
    }

    private static Reply censor(String env, String shopFolder, String fileName) {
        Matcher matcher = CENSOR_FILE.matcher(fileName);
        JsonObject versions = shop.getAsJsonObject("censor");
        boolean found = isEnvironment(env)
                && shopFolder.equals(String.format("s%06d", shop.get("shopId").getAsInt()))
                && matcher.matches() && versions.has(matcher.group(2));
        if (!found) {
            return Reply.json(403, error("API0002", "Access denied: censor/" + env + "/" + shopFolder + "/" + fileName));
        }
        return Reply.json(200, versions.get(matcher.group(2)));
    }

    private static Reply languages() {
        JsonObject languages = shop.getAsJsonObject("languages");
        JsonObject currencies = shop.getAsJsonObject("currencies");
        JsonObject data = new JsonObject();
        data.add("availableLanguages", languages.get("available"));
        data.add("defaultLanguage", languages.get("default"));
        data.add("enableLanguage", languages.get("switchEnabled"));
        data.add("switchCurrencyEnable", currencies.get("switchEnabled"));
        data.add("availableCurrencies", GSON.toJsonTree(currencies.getAsJsonObject("perTWD").keySet()));
        JsonObject body = new JsonObject();
        body.add("availableData", data);
        return Reply.json(200, body);
    }

    private static Reply exchangeRates() {
        JsonObject perTwd = shop.getAsJsonObject("currencies").getAsJsonObject("perTWD");
        JsonArray list = new JsonArray();
        for (String base : perTwd.keySet()) {
            BigDecimal baseValue = perTwd.get(base).getAsBigDecimal();
            JsonObject rates = new JsonObject();
            for (String to : perTwd.keySet()) {
                if (!to.equals(base)) {
                    BigDecimal rate = perTwd.get(to).getAsBigDecimal().divide(baseValue, 6, RoundingMode.HALF_UP);
                    rates.addProperty(to, rate.stripTrailingZeros());
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("baseCurrency", base);
            entry.add("rates", rates);
            list.add(entry);
        }
        return Reply.json(200, list);
    }

    private static Reply notifyRegister(Map<String, String> form) {
        String timeStamp = form.get("timeStamp");
        String cipherText = form.get("cipherText");
        String signature = form.get("signature");
        if (isEmpty(timeStamp) || isEmpty(cipherText) || isEmpty(signature)) {
            return Reply.json(200, error("API5101", "timeStamp, cipherText and signature are required"));
        }
        JsonObject keys = shop.getAsJsonObject("keys");
        byte[] aesKey = Base64.getDecoder().decode(keys.get("aesKey").getAsString());
        byte[] hmacKey = Base64.getDecoder().decode(keys.get("hmacKey").getAsString());
        String expected = hmacHex("HmacSHA512", hmacKey, timeStamp + keys.get("salt").getAsString() + cipherText);
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8))) {
            return Reply.json(200, error("API5109", "Signature mismatch"));
        }
        if (!isFresh(timeStamp)) {
            return Reply.json(200, error("API5109", "Time stamp out of range: " + timeStamp));
        }
        JsonObject payload;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesKey, 0, 16));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(cipherText));
            payload = JsonParser.parseString(new String(plain, StandardCharsets.UTF_16LE)).getAsJsonObject();
        } catch (GeneralSecurityException | IllegalArgumentException | IllegalStateException e) {
            return Reply.json(200, error("API5110", "Bad payload: " + e.getMessage()));
        }
        String udid = string(payload, "UDID");
        String platform = string(payload, "PlatformID");
        String shopId = string(payload, "ShopID");
        if (isEmpty(udid) || !"Android".equals(platform) || !shopIdString().equals(shopId)) {
            return Reply.json(200, error("API5110", "Bad payload: UDID, PlatformID=Android and ShopID=" + shopIdString() + " are required"));
        }
        String guid = UUID.nameUUIDFromBytes((udid + ":" + shopId).getBytes(StandardCharsets.UTF_8)).toString();
        String token = string(payload, "token");
        if (!isEmpty(token)) {
            pushTokens.put(guid, token);
        }
        JsonObject body = new JsonObject();
        body.addProperty("ReturnCode", "API0001");
        body.addProperty("Data", guid);
        body.addProperty("uAUTH", hmacHex("HmacSHA256", hmacKey, "uAUTH:" + guid));
        body.addProperty("Message", "Registered");
        return Reply.json(200, body);
    }

    private static Reply pushToken(Map<String, String> form, boolean withShop) {
        String guid = form.get("guid");
        String token = form.get("token");
        if (isEmpty(guid) || isEmpty(token) || (withShop && isEmpty(form.get("shopId")))) {
            return Reply.json(200, error("API5101", withShop ? "guid, token and shopId are required" : "guid and token are required"));
        }
        if (!isUuid(guid)) {
            return Reply.json(200, error("API0002", "Unknown guid " + guid));
        }
        if (withShop && !shopIdString().equals(form.get("shopId"))) {
            return Reply.json(200, error("API0002", "Unknown shop " + form.get("shopId")));
        }
        pushTokens.put(guid, token);
        JsonObject body = new JsonObject();
        body.addProperty("ReturnCode", "API0001");
        body.addProperty("Data", guid);
        body.addProperty("Message", withShop ? "Token registered" : "Token updated");
        return Reply.json(200, body);
    }

    private static Reply vipMemberData(Request request) {
        String auth = request.cookies.get("auth");
        if (isEmpty(auth)) {
            return Reply.json(200, error("API0002", "Not logged in"));
        }
        JsonObject datum = new JsonObject();
        datum.addProperty("MemberCode", memberCode(auth));
        JsonObject member = member(request);
        if (member != null) {
            JsonObject info = new JsonObject();
            info.addProperty("FullName", string(member.getAsJsonObject("values"), "FullName"));
            datum.add("VipMemberInfo", info);
            JsonObject card = new JsonObject();
            card.addProperty("Benefit", string(member, "benefit"));
            datum.add("VipShopMemberCard", card);
        }
        return ok(datum);
    }

    private static Reply shopSettings(Request request) {
        boolean isMember = Boolean.parseBoolean(request.query.get("isMember"));
        boolean loggedIn = !isEmpty(request.cookies.get("auth"));
        JsonObject cms = shop.getAsJsonObject("cms");
        JsonObject session = new JsonObject();
        session.addProperty("sessionAction", isMember && !loggedIn ? "Logout" : "Keep");
        JsonObject cmsConfig = new JsonObject();
        cmsConfig.add("configMap", cms.get("configMap"));
        cmsConfig.add("extraConfigMap", cms.get("extraConfigMap"));
        cmsConfig.addProperty("hasCms", cms.getAsJsonObject("configMap").size() > 0);
        JsonObject body = new JsonObject();
        body.add("settingsFlags", shop.get("notify"));
        body.add("userSession", session);
        body.add("shopContract", shop.get("shopContract"));
        body.add("thirdPartyLogin", shop.get("thirdPartyLogin"));
        body.add("cmsConfig", cmsConfig);
        body.add("shopTheme", shop.get("theme"));
        return Reply.json(200, body);
    }

    /** The member whose auth cookie the request carries, or null. */
    private static JsonObject member(Request request) {
        String auth = request.cookies.get("auth");
        for (JsonElement member : shop.getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("auth").getAsString().equals(auth)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    /** The display flags and the member form's fields, with the logged-in member's values. */
    private static Reply memberDisplaySettings(Request request) {
        JsonObject member = member(request);
        JsonObject data = shop.getAsJsonObject("memberDisplaySettings").deepCopy();
        JsonArray fields = new JsonArray();
        for (JsonElement field : shop.getAsJsonArray("memberFields")) {
            JsonObject copy = field.getAsJsonObject().deepCopy();
            if (member != null) {
                copy.add("Value", member.getAsJsonObject("values").get(string(copy, "ColumnName")));
            }
            fields.add(copy);
        }
        data.add("MemberColumns", fields);
        return ok(data);
    }

    /** Binds the member's form: required fields, dates, e-mail addresses and drop-down values are checked. */
    private static Reply memberBinding(Request request) {
        JsonObject member = member(request);
        if (member == null) {
            return Reply.json(200, error("API0003", "Member not found"));
        }
        JsonObject post = JsonParser.parseString(request.body).getAsJsonObject();
        if (!shopIdString().equals(string(post, "ShopId"))) {
            return Reply.json(200, error("API0002", "Unknown shop " + string(post, "ShopId")));
        }
        JsonObject values = post.getAsJsonObject("Fields");
        for (JsonElement element : shop.getAsJsonArray("memberFields")) {
            JsonObject field = element.getAsJsonObject();
            String name = string(field, "ColumnName");
            String value = string(values, name);
            if (!field.get("IsUsing").getAsBoolean()) {
                continue;
            }
            if (isEmpty(value)) {
                if (field.get("IsRequire").getAsBoolean()) {
                    return Reply.json(200, error("API0005", name + " is required"));
                }
                continue;
            }
            String refused = refusal(field, value);
            if (refused != null) {
                return Reply.json(200, error("API0005", name + ": " + refused));
            }
        }
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            member.getAsJsonObject("values").add(entry.getKey(), entry.getValue());
        }
        JsonObject body = new JsonObject();
        body.addProperty("ReturnCode", "API0001");
        body.add("Data", JsonNull.INSTANCE);
        body.addProperty("Message", "Member data saved");
        return Reply.json(200, body);
    }

    private static String refusal(JsonObject field, String value) {
        String name = string(field, "ColumnName");
        if (name.equals("Email") && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "not an e-mail address";
        }
        if (name.equals("Birthday")) {
            try {
                if (!java.time.LocalDate.parse(value).isBefore(java.time.LocalDate.now())) {
                    return "must be before today";
                }
            } catch (java.time.format.DateTimeParseException e) {
                return "not a date (yyyy-MM-dd)";
            }
        }
        if (field.has("Display")) {
            for (JsonElement option : field.getAsJsonObject("Display").getAsJsonArray("DropDownEntities")) {
                if (value.equals(string(option.getAsJsonObject(), "Value"))) {
                    return null;
                }
            }
            return "not one of the options";
        }
        return null;
    }

    private static Reply changePassword(Request request) {
        JsonObject member = member(request);
        if (member == null) {
            return Reply.json(200, error("API0003", "Member not found"));
        }
        JsonObject post = JsonParser.parseString(request.body).getAsJsonObject();
        if (!shopIdString().equals(string(post, "shopId"))) {
            return Reply.json(200, error("API0002", "Unknown shop " + string(post, "shopId")));
        }
        if (!member.get("password").getAsString().equals(string(post, "oldPassword"))) {
            return Reply.json(200, error("API0004", "The current password is wrong"));
        }
        member.addProperty("password", string(post, "newPassword"));
        JsonObject body = new JsonObject();
        body.addProperty("ReturnCode", "API0001");
        body.add("Data", JsonNull.INSTANCE);
        body.addProperty("Message", "Your password has been changed");
        return Reply.json(200, body);
    }

    private static Reply shopIntroduction(Request request) {
        if (isEmpty(request.query.get("shopId"))) {
            return Reply.json(400, error("API5101", "shopId is required"));
        }
        if (shop.get("introduction").isJsonNull()) {
            return Reply.json(200, new JsonObject()); // a shop without its introduction: no ShopIntroduceEntity
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("CategoryId", shop.getAsJsonObject("introduction").get("categoryId").getAsInt());
        entity.addProperty("ShopName", shop.get("shopName").getAsString());
        entity.addProperty("OnlineCRMCode", shop.getAsJsonObject("introduction").get("onlineCrmCode").getAsString());
        entity.addProperty("Announcement", string(shop.getAsJsonObject("messageCenter"), "announcement"));
        JsonObject body = new JsonObject();
        body.add("ShopIntroduceEntity", entity);
        return Reply.json(200, body);
    }

    /** The home sections: layout templates with their pictures, and the hot sale pages with their tags in the JSON form. */
    private static Reply homeLayout(Request request) {
        if (isEmpty(request.query.get("shopId"))) {
            return Reply.json(400, error("API5101", "shopId is required"));
        }
        JsonArray sections = new JsonArray();
        for (JsonElement element : shop.getAsJsonArray("home")) {
            JsonObject source = element.getAsJsonObject();
            JsonObject section = new JsonObject();
            section.add("ComponentName", source.get("component"));
            section.add("Title", source.get("title"));
            section.add("TagId", source.get("tagId"));
            JsonArray templates = new JsonArray();
            for (JsonElement item : source.has("items") ? source.getAsJsonArray("items") : new JsonArray()) {
                JsonObject from = item.getAsJsonObject();
                JsonObject template = new JsonObject();
                template.add("title", from.get("title"));
                JsonObject target = from.getAsJsonObject("target");
                // The app reads a template's link only for the web kinds: there the target is the URL.
                String kind = target.get("targetType").getAsString();
                if (kind.equals("Hyperlink") || kind.equals("OfficialWeb")) template.add("link", target.get("targetId"));
                template.add("targetInfo", target);
                JsonObject picture = new JsonObject();
                picture.addProperty("fullUrl", pictureUrl(request, from.get("color").getAsString(),
                        from.get("width").getAsInt(), from.get("height").getAsInt()));
                template.add("picturePath", picture);
                templates.add(template);
            }
            section.add("Templates", templates);
            JsonArray ranking = new JsonArray();
            if (source.get("component").getAsString().equals("HotSaleRank")) {
                for (JsonElement id : source.getAsJsonArray("salePages")) {
                    JsonObject page = shop.getAsJsonObject("salePages").getAsJsonObject(id.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("salePageId", id.getAsInt());
                    item.add("title", page.get("title"));
                    item.add("price", page.get("price"));
                    item.addProperty("picUrl", pictureUrl(request, page.get("color").getAsString(), 240, 240));
                    item.add("DisplayTags", displayTagsJson(request, page.getAsJsonArray("displayTags")));
                    ranking.add(item);
                }
            }
            section.add("HotSaleRankItems", ranking);
            sections.add(section);
        }
        JsonObject data = new JsonObject();
        data.add("Sections", sections);
        return ok(data);
    }

    /** Display tags in the REST API's JSON form: capitalised keys, times as epoch milliseconds. */
    static JsonArray displayTagsJson(Request request, JsonArray groups) {
        JsonArray out = new JsonArray();
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            JsonArray keys = new JsonArray();
            for (JsonElement keyElement : group.getAsJsonArray("keys")) {
                JsonObject key = keyElement.getAsJsonObject();
                JsonObject json = new JsonObject();
                json.add("Id", key.get("id"));
                json.add("StartTime", epochDate(key.get("start").getAsString()));
                json.add("EndTime", epochDate(key.get("end").getAsString()));
                JsonObject pic = new JsonObject();
                pic.addProperty("RatioOneToOne", pictureUrl(request, key.get("color").getAsString(), 64, 64));
                pic.addProperty("RatioThreeToFour", pictureUrl(request, key.get("color").getAsString(), 48, 64));
                json.add("PicUrl", pic);
                keys.add(json);
            }
            JsonObject json = new JsonObject();
            json.add("Group", group.get("group"));
            json.add("Keys", keys);
            out.add(json);
        }
        return out;
    }

    private static JsonObject epochDate(String iso) {
        JsonObject date = new JsonObject();
        date.addProperty("timezone", "UTC");
        date.addProperty("timestamp", String.valueOf(java.time.Instant.parse(iso).toEpochMilli()));
        date.addProperty("dateTime", iso);
        return date;
    }

    /** The smart-tag page of a home section: its tag and its sale pages, with their display tags in the GraphQL form. */
    private static JsonObject smartTagPage(Request request, String tagId) {
        JsonArray products = new JsonArray();
        JsonArray tags = new JsonArray();
        for (JsonElement element : shop.getAsJsonArray("home")) {
            JsonObject section = element.getAsJsonObject();
            if (!section.has("tagId") || !section.get("tagId").getAsString().equals(tagId)) {
                continue;
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("__typename", "SmartTag");
            tag.addProperty("id", tagId);
            tag.add("name", section.get("title"));
            tags.add(tag);
            for (JsonElement id : section.getAsJsonArray("salePages")) {
                JsonObject page = shop.getAsJsonObject("salePages").getAsJsonObject(id.getAsString());
                JsonObject product = new JsonObject();
                product.addProperty("__typename", "SmartTagProduct");
                product.addProperty("id", id.getAsInt());
                product.add("title", page.get("title"));
                product.addProperty("imageUrl", pictureUrl(request, page.get("color").getAsString(), 240, 240));
                product.add("salePrice", page.get("price"));
                product.add("suggestPrice", page.get("suggestPrice"));
                JsonArray displayTags = new JsonArray();
                for (JsonElement groupElement : page.getAsJsonArray("displayTags")) {
                    JsonObject group = groupElement.getAsJsonObject();
                    JsonArray keys = new JsonArray();
                    for (JsonElement keyElement : group.getAsJsonArray("keys")) {
                        JsonObject key = keyElement.getAsJsonObject();
                        JsonObject json = new JsonObject();
                        json.addProperty("__typename", "DisplayTagKey");
                        json.add("id", key.get("id"));
                        json.add("startTime", key.get("start"));
                        json.add("endTime", key.get("end"));
                        JsonObject pic = new JsonObject();
                        pic.addProperty("__typename", "PicUrl");
                        pic.addProperty("ratioOneToOne", pictureUrl(request, key.get("color").getAsString(), 64, 64));
                        json.add("picUrl", pic);
                        keys.add(json);
                    }
                    JsonObject json = new JsonObject();
                    json.addProperty("__typename", "DisplayTagGroup");
                    json.add("group", group.get("group"));
                    json.add("keys", keys);
                    displayTags.add(json);
                }
                product.add("displayTags", displayTags);
                products.add(product);
            }
        }
        JsonObject productInfo = new JsonObject();
        productInfo.addProperty("__typename", "ProductInfo");
        productInfo.add("productList", products);
        JsonObject page = new JsonObject();
        page.addProperty("__typename", "SmartTagPage");
        page.add("tags", tags);
        page.add("productInfo", productInfo);
        return page;
    }

    private static Reply familyPoint(String code) {
        JsonObject points = shop.getAsJsonObject("familyPoints");
        if (isEmpty(code) || !points.has(code)) {
            return Reply.json(200, error("API0002", "Unknown family point code " + code));
        }
        JsonObject datum = new JsonObject();
        datum.addProperty("Code", code);
        datum.add("Point", points.get(code));
        return ok(datum);
    }

    private static String pictureUrl(Request request, String color, int width, int height) {
        return "http://" + request.host + "/pictures/" + color.replace("#", "") + ".png?w=" + width + "&h=" + height;
    }

    /** A plain placeholder picture: a rectangle of one colour (RRGGBB in the name), w x h pixels. */
    private static Reply picture(String name, Map<String, String> query) {
        Matcher matcher = Pattern.compile("([0-9A-Fa-f]{6})\\.png").matcher(name);
        if (!matcher.matches()) {
            return Reply.json(404, error("API0002", "No such picture " + name));
        }
        int width = Math.max(1, Math.min(2048, Integer.parseInt(query.getOrDefault("w", "64"))));
        int height = Math.max(1, Math.min(2048, Integer.parseInt(query.getOrDefault("h", "64"))));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(matcher.group(1), 16);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Reply reply = new Reply(200, "");
        reply.bytes = out.toByteArray();
        return reply;
    }

    /** The shop's LBS campaign over its stores, nearest first when lat and lng are given; the geofences expire with the campaign. */
    private static Reply lbsList(Request request) {
        JsonObject lbs = shop.getAsJsonObject("lbs");
        String lat = request.query.get("lat");
        String lng = request.query.get("lng");
        List<JsonObject> locations = new ArrayList<>();
        for (JsonElement id : lbs.getAsJsonArray("storeIds")) {
            for (JsonElement element : shop.getAsJsonArray("stores")) {
                JsonObject store = element.getAsJsonObject();
                if (store.get("id").getAsInt() == id.getAsInt()) {
                    JsonObject location = new JsonObject();
                    location.add("locationId", store.get("id"));
                    location.add("locationName", store.get("name"));
                    location.add("latitude", store.get("latitude"));
                    location.add("longitude", store.get("longitude"));
                    location.add("radius", lbs.get("radius"));
                    locations.add(location);
                }
            }
        }
        if (!isEmpty(lat) && !isEmpty(lng)) {
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lng);
            locations.sort((a, b) -> Double.compare(
                    Math.hypot(a.get("latitude").getAsDouble() - latitude, a.get("longitude").getAsDouble() - longitude),
                    Math.hypot(b.get("latitude").getAsDouble() - latitude, b.get("longitude").getAsDouble() - longitude)));
        }
        JsonObject datum = new JsonObject();
        for (String key : new String[]{"lbsId", "lbsName", "type", "status", "message", "couponId", "startDate", "endDate", "startTime", "endTime", "delay"}) {
            datum.add(key, lbs.get(key));
        }
        String[] days = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
        for (int i = 0; i < days.length; i++) {
            datum.add(days[i], lbs.getAsJsonArray("weekdays").get(i));
        }
        datum.addProperty("transitionType", 1);
        long end = java.time.LocalDateTime.parse(lbs.get("endDate").getAsString())
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        datum.addProperty("expirationDuration", Math.max(0L, end - System.currentTimeMillis()));
        datum.add("locationLists", GSON.toJsonTree(locations));
        JsonObject body = new JsonObject();
        body.add("datum", datum);
        return Reply.json(200, body);
    }

    /** The shop's pay and shipping display settings for the app's environment, each ending at its DisplayEnd. */
    private static Reply payShippingDisplay(String environment) {
        if (!isEnvironment(environment)) {
            return Reply.json(200, error("API0002", "Unknown environment " + environment));
        }
        JsonObject settings = cart().getAsJsonObject("payShippingDisplay");
        JsonObject data = new JsonObject();
        data.add("ShopPayTypeDisplaySettingDetailList", withEndDates(settings.getAsJsonArray("pay")));
        data.add("ShopShippingTypeDisplaySettingDetailList", withEndDates(settings.getAsJsonArray("shipping")));
        return ok(data);
    }

    private static JsonArray withEndDates(JsonArray details) {
        JsonArray out = new JsonArray();
        for (JsonElement element : details) {
            JsonObject detail = element.getAsJsonObject().deepCopy();
            java.time.OffsetDateTime end = java.time.OffsetDateTime.parse(detail.remove("DisplayEnd").getAsString());
            JsonObject date = new JsonObject();
            date.addProperty("timestamp", String.valueOf(end.toInstant().toEpochMilli()));
            date.addProperty("timezone", end.getOffset().getId());
            detail.add("DisplayEndDateTime", date);
            out.add(detail);
        }
        return out;
    }

    private static JsonObject cart() {
        return shop.getAsJsonObject("cart");
    }

    private static JsonObject salePageBySku(long skuId) {
        for (JsonElement element : cart().getAsJsonArray("salePages")) {
            if (element.getAsJsonObject().get("SkuId").getAsLong() == skuId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject okBody(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("ReturnCode", "API0001");
        body.addProperty("Message", "OK");
        body.add("Data", data);
        return body;
    }

    /** The member's cart (the same for the default cart), for a request of this shop. */
    private static Reply memberCart(Map<String, String> form) {
        JsonObject request = JsonParser.parseString(form.getOrDefault("request", "{}")).getAsJsonObject();
        if (!request.has("ShopId") || !request.get("ShopId").getAsString().equals(shopIdString())) {
            return Reply.json(200, error("API0002", "The cart request names no shop or another shop"));
        }
        return cartOf(cart().getAsJsonArray("memberItems"));
    }

    /** The cart sent, priced again from the shop's sale pages: each line's subtotal, the quantity and the total. */
    private static Reply calculateCart(Map<String, String> form) {
        JsonObject sent = JsonParser.parseString(form.getOrDefault("cart", "{}")).getAsJsonObject();
        JsonElement data = sent.get("Data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("SalePageList")) {
            return Reply.json(200, error("API0002", "No cart to calculate"));
        }
        return cartOf(data.getAsJsonObject().getAsJsonArray("SalePageList"));
    }

    private static Reply cartOf(JsonArray items) {
        JsonArray lines = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int totalQty = 0;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject salePage = salePageBySku(item.get("SkuId").getAsLong());
            if (salePage == null) {
                continue;
            }
            int qty = item.get("Qty").getAsInt();
            BigDecimal subtotal = salePage.get("Price").getAsBigDecimal().multiply(BigDecimal.valueOf(qty));
            JsonObject line = new JsonObject();
            line.add("SalePageId", salePage.get("SalePageId"));
            line.add("SkuId", salePage.get("SkuId"));
            line.add("Title", salePage.get("Title"));
            line.add("Price", salePage.get("Price"));
            line.addProperty("Qty", qty);
            line.addProperty("Subtotal", subtotal);
            lines.add(line);
            total = total.add(subtotal);
            totalQty += qty;
        }
        JsonObject data = new JsonObject();
        data.addProperty("ShopId", shop.get("shopId").getAsInt());
        data.add("SalePageList", lines);
        data.addProperty("TotalQty", totalQty);
        data.addProperty("TotalPrice", total);
        return ok(data);
    }

    /**
     * Send-to-cart of a link's code or of a JSON list of items (SkuId, Qty): a sold-out item refuses it with API5110 (a message per item sent), an item
     * over its per-order limit or its stock with API5109; otherwise the items join the member's cart (API5101).
     */
    private static synchronized Reply sendToCart(Map<String, String> form) {
        JsonObject codes = cart().getAsJsonObject("sendToCartCodes");
        String code = form.getOrDefault("itemData", "");
        JsonObject body = new JsonObject();
        body.add("Data", new JsonArray());
        boolean itemList = code.startsWith("[");
        if (!itemList && !codes.has(code)) {
            body.addProperty("ReturnCode", "API5109");
            body.addProperty("Message", "The items are no longer available");
            return Reply.json(200, body);
        }
        JsonArray items = itemList ? JsonParser.parseString(code).getAsJsonArray() : codes.getAsJsonArray(code);
        for (JsonElement element : items) {
            if (salePageBySku(element.getAsJsonObject().get("SkuId").getAsLong()) == null) {
                body.addProperty("ReturnCode", "API5109");
                body.addProperty("Message", "The items are no longer available");
                return Reply.json(200, body);
            }
        }
        JsonArray memberItems = cart().getAsJsonArray("memberItems");
        JsonArray messages = new JsonArray();
        int soldOutCount = 0;
        String overLimit = null;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject salePage = salePageBySku(item.get("SkuId").getAsLong());
            int inCart = 0;
            for (JsonElement line : memberItems) {
                if (line.getAsJsonObject().get("SkuId").equals(item.get("SkuId"))) {
                    inCart += line.getAsJsonObject().get("Qty").getAsInt();
                }
            }
            int wanted = inCart + item.get("Qty").getAsInt();
            int limit = Math.min(salePage.get("MaxQty").getAsInt(), salePage.get("SellingQty").getAsInt());
            JsonObject message = new JsonObject();
            boolean itemSoldOut = salePage.get("SellingQty").getAsInt() == 0;
            message.addProperty("Message", string(salePage, "Title") + (itemSoldOut ? " is sold out" : " is available"));
            messages.add(message);
            if (itemSoldOut) {
                soldOutCount++;
            } else if (wanted > limit && overLimit == null) {
                overLimit = string(salePage, "Title") + " can be bought at most " + limit + " at a time";
            }
        }
        if (soldOutCount > 0) {
            body.addProperty("ReturnCode", "API5110");
            body.addProperty("Message", "Some items are sold out");
            body.add("Data", messages);
        } else if (overLimit != null) {
            body.addProperty("ReturnCode", "API5109");
            body.addProperty("Message", overLimit);
        } else {
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                JsonObject line = null;
                for (JsonElement existing : memberItems) {
                    if (existing.getAsJsonObject().get("SkuId").equals(item.get("SkuId"))) {
                        line = existing.getAsJsonObject();
                    }
                }
                if (line == null) {
                    memberItems.add(item.deepCopy());
                } else {
                    line.addProperty("Qty", line.get("Qty").getAsInt() + item.get("Qty").getAsInt());
                }
            }
            body.addProperty("ReturnCode", "API5101");
            body.addProperty("Message", "Added to the cart");
        }
        return Reply.json(200, body);
    }

    // ---- Coupons: the shop's coupons in shop.json, the members' copies of them kept here by GUID. ----

    /** Each member's coupons by GUID: coupon id to its copy {ECouponSlaveId, Status}. */
    public static final Map<String, Map<Long, JsonObject>> memberCoupons = new ConcurrentHashMap<>();
    /** Coupons taken since the start, by coupon id (on top of takenQty). */
    private static final Map<Long, Integer> couponsTaken = new ConcurrentHashMap<>();

    private static Reply coupon(Request request, String path) {
        Map<String, String> q = request.query;
        switch (request.method + " " + path) {
            case "GET webapi/couponv2/getcouponlist": return couponList(q);
            case "GET webapi/couponv2/getfiltersettings": return ok(couponFilterSettings());
            case "GET webapi/couponv2/getcouponavailability": {
                JsonObject coupon = findCoupon(q.get("couponId"));
                if (coupon == null || !coupon.get("typeDef").getAsString().equals(q.get("typeDef"))) {
                    return Reply.json(200, error("API0002", "No such coupon"));
                }
                return ok(new JsonPrimitive(couponState(coupon).equals("Available")));
            }
            case "POST webapi/couponv2/getmembercouponlist": return memberCouponList(JsonParser.parseString(request.body).getAsJsonObject());
            case "GET webapi/ecoupon/getecoupondetail": return couponDetail(q);
            case "POST webapi/ecoupon/setmemberecouponbyecouponid": return takeCoupon(q.get("ECouponId"), q.get("GUID"), q.get("ECouponType"), false);
            case "POST webapi/ecoupon/setmemberfirstdownloadecouponbyecouponid": return takeCoupon(q.get("eCouponId"), q.get("GUID"), null, true);
            case "POST webapi/ecoupon/verify": return verifyCoupon(q);
            case "POST webapi/ecoupon/getcampaignmemberbarcode": return couponBarcode(q);
            case "POST webapi/ecoupon/getmemberecouponstatuslist": return couponStatusList(JsonParser.parseString(request.body).getAsJsonObject());
            case "POST webapi/locationv2/getlocationdetaillist": return couponStores(JsonParser.parseString(request.body).getAsJsonObject());
            default: return Reply.json(404, error("API0002", "No such endpoint: " + request.method + " " + request.path));
        }
    }

    private static Reply ok(JsonElement data) {
        return Reply.json(200, okBody(data));
    }

    private static JsonObject findCoupon(String id) {
        for (JsonElement element : shop.getAsJsonArray("coupons")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static long epochMillis(JsonObject object, String name) {
        return java.time.Instant.parse(object.get(name).getAsString()).toEpochMilli();
    }

    private static int couponsLeft(JsonObject coupon) {
        return coupon.get("totalQty").getAsInt() - coupon.get("takenQty").getAsInt()
                - couponsTaken.getOrDefault(coupon.get("id").getAsLong(), 0);
    }

    /** NotStarted, Ended, UsedUp (none left to take) or Available, at this moment. */
    private static String couponState(JsonObject coupon) {
        long now = System.currentTimeMillis();
        if (now < epochMillis(coupon, "start")) {
            return "NotStarted";
        } else if (now > epochMillis(coupon, "end")) {
            return "Ended";
        }
        return couponsLeft(coupon) <= 0 ? "UsedUp" : "Available";
    }

    /** A coupon in the API's form (ecoupon.v2.Coupon). */
    private static JsonObject couponJson(JsonObject coupon) {
        JsonObject json = new JsonObject();
        json.add("Id", coupon.get("id"));
        json.add("TypeDef", coupon.get("typeDef"));
        json.add("DiscountTypeDef", coupon.get("discountTypeDef"));
        json.add("ActTypeDef", coupon.get("actTypeDef"));
        JsonArray catalogs = new JsonArray();
        for (JsonElement element : shop.getAsJsonArray("couponCatalogs")) {
            JsonObject catalog = element.getAsJsonObject();
            if (catalog.get("id").equals(coupon.get("catalogId"))) {
                JsonObject item = new JsonObject();
                item.add("CatalogId", catalog.get("id"));
                item.add("Name", catalog.get("name"));
                catalogs.add(item);
            }
        }
        json.add("CatalogList", catalogs);
        json.add("IsOffline", coupon.get("isOffline"));
        json.add("IsOnline", coupon.get("isOnline"));
        json.add("DiscountPrice", coupon.get("discountPrice"));
        json.add("DiscountPercent", coupon.get("discountPercent"));
        JsonArray tiers = new JsonArray();
        for (JsonElement element : coupon.getAsJsonArray("memberTiers")) {
            JsonObject tier = new JsonObject();
            tier.add("Id", element.getAsJsonObject().get("id"));
            tier.add("Name", element.getAsJsonObject().get("name"));
            tiers.add(tier);
        }
        json.add("CrmShopMemberCardList", tiers);
        json.add("TicketDisplayText", coupon.get("displayText"));
        json.addProperty("IsApplicableForSomeProducts", false);
        json.addProperty("UsingMinPiece", 0);
        json.add("UsingMinPrice", coupon.get("usingMinPrice"));
        json.add("ImgUrl", JsonNull.INSTANCE);
        json.add("Sort", coupon.get("sort"));
        json.add("UseDurationType", coupon.get("durationType"));
        json.add("StartDateTime", epochDate(coupon.get("start").getAsString()));
        json.add("EndDateTime", epochDate(coupon.get("end").getAsString()));
        json.add("UsingStartDateTime", epochDate(coupon.get("usingStart").getAsString()));
        json.add("UsingEndDateTime", epochDate(coupon.get("usingEnd").getAsString()));
        json.add("TotalQty", coupon.get("totalQty"));
        json.add("ECouponCustomName", coupon.get("customName"));
        return json;
    }

    private static JsonObject couponPage(List<JsonObject> coupons, String offset, String limit) {
        int from = intOr(offset, 0);
        int size = intOr(limit, coupons.size());
        JsonArray list = new JsonArray();
        for (JsonObject coupon : coupons.subList(Math.min(from, coupons.size()), Math.min(from + size, coupons.size()))) {
            list.add(couponJson(coupon));
        }
        JsonObject data = new JsonObject();
        data.add("List", list);
        data.addProperty("TotalCount", coupons.size());
        return data;
    }

    /** The coupons that can be seen now (started and not ended) of the type, channel and catalog, sorted and paged. */
    private static Reply couponList(Map<String, String> q) {
        if (isEmpty(q.get("shopId"))) {
            return Reply.json(400, error("API5101", "shopId is required"));
        }
        String channel = q.getOrDefault("channel", "All");
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonElement element : shop.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            String state = couponState(coupon);
            if (!coupon.get("typeDef").getAsString().equals(q.get("typeDef"))
                    || state.equals("NotStarted") || state.equals("Ended")
                    || (channel.equals("IsOnline") && !coupon.get("isOnline").getAsBoolean())
                    || (channel.equals("IsOffline") && !coupon.get("isOffline").getAsBoolean())
                    || (!isEmpty(q.get("catalogId")) && !coupon.get("catalogId").getAsString().equals(q.get("catalogId")))) {
                continue;
            }
            coupons.add(coupon);
        }
        String sort = q.getOrDefault("sort", "UsingCloseToFar");
        java.util.Comparator<JsonObject> order = java.util.Comparator.comparingLong(
                c -> epochMillis(c, sort.startsWith("Using") ? "usingEnd" : "end"));
        coupons.sort(sort.endsWith("FarToClose") ? order.reversed() : order);
        return ok(couponPage(coupons, q.get("offset"), q.get("limit")));
    }

    private static JsonObject couponFilterSettings() {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("Name", "Type");
        coupon.add("CouponOptions", GSON.toJsonTree(new String[]{"ECoupon", "Gift", "ShippingCoupon"}));
        JsonObject channel = new JsonObject();
        channel.addProperty("Name", "Where");
        JsonArray channels = new JsonArray();
        for (String[] option : new String[][]{{"All", "All"}, {"Online", "IsOnline"}, {"In store", "IsOffline"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", option[0]);
            item.addProperty("Key", option[1]);
            channels.add(item);
        }
        channel.add("ChannelOptions", channels);
        JsonObject custom = new JsonObject();
        custom.addProperty("Name", "Catalog");
        JsonArray catalogs = new JsonArray();
        for (JsonElement element : shop.getAsJsonArray("couponCatalogs")) {
            JsonObject item = new JsonObject();
            item.add("Name", element.getAsJsonObject().get("name"));
            item.add("CatalogId", element.getAsJsonObject().get("id"));
            catalogs.add(item);
        }
        custom.add("CustomOptions", catalogs);
        JsonObject sort = new JsonObject();
        sort.addProperty("Name", "Sort");
        JsonArray sorts = new JsonArray();
        for (String key : new String[]{"UsingCloseToFar", "UsingFarToClose", "TakingCloseToFar", "TakingFarToClose"}) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", key);
            item.addProperty("Key", key);
            sorts.add(item);
        }
        sort.add("SortOptions", sorts);
        JsonObject filter = new JsonObject();
        filter.add("Coupon", coupon);
        filter.add("Channel", channel);
        filter.add("Custom", custom);
        filter.add("Sort", sort);
        JsonObject data = new JsonObject();
        data.addProperty("IsECouponNavbarEnabled", true);
        data.addProperty("ECouponFilterType", "Coupon");
        data.addProperty("IsCustomFilterEnabled", true);
        data.add("Filter", filter);
        return data;
    }

    private static Reply memberCouponList(JsonObject body) {
        Map<Long, JsonObject> mine = memberCoupons.getOrDefault(String.valueOf(string(body, "GUID")), Collections.emptyMap());
        List<JsonObject> coupons = new ArrayList<>();
        for (Long id : new java.util.TreeSet<>(mine.keySet())) {
            JsonObject coupon = findCoupon(String.valueOf(id));
            if (coupon.get("typeDef").getAsString().equals(string(body, "TypeDef"))) {
                coupons.add(coupon);
            }
        }
        return ok(couponPage(coupons, string(body, "Offset"), string(body, "Limit")));
    }

    private static JsonObject slaveCopy(String slaveId) {
        for (Map<Long, JsonObject> mine : memberCoupons.values()) {
            for (JsonObject copy : mine.values()) {
                if (copy.get("ECouponSlaveId").getAsString().equals(slaveId)) {
                    return copy;
                }
            }
        }
        return null;
    }

    /** The coupon with, for a member's copy (eCouponSlaveId), that copy's state; else the coupon's own state. */
    private static Reply couponDetail(Map<String, String> q) {
        JsonObject coupon = findCoupon(q.get("id"));
        if (coupon == null) {
            return Reply.json(200, error("API0002", "No such coupon"));
        }
        String slaveId = q.getOrDefault("eCouponSlaveId", "0");
        JsonObject copy = slaveId.equals("0") ? null : slaveCopy(slaveId);
        if (!slaveId.equals("0") && (copy == null || copy.get("ECouponId").getAsLong() != coupon.get("id").getAsLong())) {
            return Reply.json(200, error("API0002", "No such member coupon"));
        }
        JsonObject data = new JsonObject();
        data.add("ECoupon", couponJson(coupon));
        data.addProperty("ECouponSlaveId", copy == null ? 0L : copy.get("ECouponSlaveId").getAsLong());
        data.addProperty("Status", copy == null ? couponState(coupon) : copy.get("Status").getAsString());
        data.addProperty("RemainingQty", Math.max(0, couponsLeft(coupon)));
        return ok(data);
    }

    /** Takes a coupon for the member: once each, while it runs and some are left; first-download coupons only through their own call. */
    private static synchronized Reply takeCoupon(String id, String guid, String type, boolean firstDownload) {
        JsonObject coupon = findCoupon(id);
        if (coupon == null) {
            return Reply.json(200, error("API0002", "No such coupon"));
        } else if (isEmpty(guid)) {
            return Reply.json(200, error("API0002", "Not logged in"));
        } else if (firstDownload != coupon.get("actTypeDef").getAsString().equals("FirstDownload")
                || (type != null && !coupon.get("typeDef").getAsString().equals(type))) {
            return Reply.json(200, error("API0002", "This coupon cannot be taken this way"));
        }
        String state = couponState(coupon);
        if (!state.equals("Available")) {
            return Reply.json(200, error("API0002", state.equals("UsedUp") ? "All of this coupon have been taken"
                    : state.equals("Ended") ? "This coupon has ended" : "This coupon has not started"));
        }
        Map<Long, JsonObject> mine = memberCoupons.computeIfAbsent(guid, g -> new ConcurrentHashMap<>());
        long couponId = coupon.get("id").getAsLong();
        if (mine.containsKey(couponId)) {
            return Reply.json(200, error("API0002", "You have already taken this coupon"));
        }
        int taken = couponsTaken.merge(couponId, 1, Integer::sum);
        JsonObject copy = new JsonObject();
        copy.addProperty("ECouponId", couponId);
        copy.addProperty("ECouponSlaveId", couponId * 100000 + coupon.get("takenQty").getAsInt() + taken);
        copy.addProperty("Status", "Taken");
        mine.put(couponId, copy);
        JsonObject data = new JsonObject();
        data.add("ECouponId", copy.get("ECouponId"));
        data.add("ECouponSlaveId", copy.get("ECouponSlaveId"));
        return ok(data);
    }

    /** Uses a member's coupon at a store: once, and only while its using period runs. */
    private static synchronized Reply verifyCoupon(Map<String, String> q) {
        if (!shopIdString().equals(q.get("ShopId"))) {
            return Reply.json(404, error("API0002", "Unknown shop " + q.get("ShopId")));
        }
        JsonObject copy = slaveCopy(q.get("eCouponSlaveId"));
        if (copy == null || !copy.get("ECouponId").getAsString().equals(q.get("ECouponId"))) {
            return Reply.json(200, error("API0002", "No such member coupon"));
        } else if (copy.get("Status").getAsString().equals("Used")) {
            return Reply.json(200, error("API0002", "This coupon has already been used"));
        }
        JsonObject coupon = findCoupon(q.get("ECouponId"));
        long now = System.currentTimeMillis();
        if (now < epochMillis(coupon, "usingStart") || now > epochMillis(coupon, "usingEnd")) {
            return Reply.json(200, error("API0002", "This coupon cannot be used now"));
        }
        copy.addProperty("Status", "Used");
        return ok(new JsonPrimitive(true));
    }

    private static Reply couponBarcode(Map<String, String> q) {
        JsonObject copy = slaveCopy(q.get("campaignSlaveId"));
        if (copy == null || !copy.get("ECouponId").getAsString().equals(q.get("campaignId"))) {
            return Reply.json(200, error("API0002", "No such member coupon"));
        } else if (copy.get("Status").getAsString().equals("Used")) {
            return Reply.json(200, error("API0002", "This coupon has already been used"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("Barcode", String.format("EC%012d", copy.get("ECouponSlaveId").getAsLong()));
        data.addProperty("BarcodeTypeDef", "Code128");
        return ok(data);
    }

    private static Reply couponStatusList(JsonObject body) {
        Map<Long, JsonObject> mine = memberCoupons.getOrDefault(String.valueOf(string(body, "GUID")), Collections.emptyMap());
        JsonArray list = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("ECouponIdList")) {
            JsonObject coupon = findCoupon(id.getAsString());
            JsonObject copy = mine.get(id.getAsLong());
            JsonObject item = new JsonObject();
            item.add("ECouponId", id);
            item.addProperty("ECouponSlaveId", copy == null ? 0L : copy.get("ECouponSlaveId").getAsLong());
            item.addProperty("Status", copy != null ? copy.get("Status").getAsString() : coupon == null ? "NotFound" : couponState(coupon));
            list.add(item);
        }
        return ok(list);
    }

    /** The stores where the coupon can be used: every store for a coupon used in stores, none otherwise. */
    private static Reply couponStores(JsonObject body) {
        JsonObject coupon = findCoupon(string(body, "ECouponId"));
        if (coupon == null) {
            return Reply.json(200, error("API0002", "No such coupon"));
        }
        JsonArray list = new JsonArray();
        if (coupon.get("isOffline").getAsBoolean()) {
            for (JsonElement element : shop.getAsJsonArray("stores")) {
                JsonObject item = new JsonObject();
                item.add("LocationId", element.getAsJsonObject().get("id"));
                item.add("Name", element.getAsJsonObject().get("name"));
                item.add("Address", element.getAsJsonObject().get("address"));
                list.add(item);
            }
        }
        return ok(list);
    }

    // ---- Promotions: the shop's promotions in shop.json; ended ones are left out of the lists and refused as details. ----

    private static Reply promotion(Request request, String call) {
        Map<String, String> q = request.query;
        if (isEmpty(q.get("shopId"))) {
            return Reply.json(400, error("API5101", "shopId is required"));
        }
        switch (call) {
            case "tabs": {
                JsonArray tabs = new JsonArray();
                for (JsonElement element : shop.getAsJsonArray("promotionTabs")) {
                    JsonObject tab = new JsonObject();
                    tab.add("Text", element.getAsJsonObject().get("text"));
                    tab.add("TypeDef", element.getAsJsonObject().get("type"));
                    tabs.add(tab);
                }
                JsonObject data = new JsonObject();
                data.add("TabSettings", tabs);
                return ok(data);
            }
            case "discount": return promotionDiscounts(q);
            case "detail": return promotionDetail(request, q.get("promotionId"));
            default: return Reply.json(404, error("API0002", "No such endpoint: " + request.path));
        }
    }

    private static JsonObject promotionJson(JsonObject promotion) {
        JsonObject json = new JsonObject();
        json.add("PromotionId", promotion.get("id"));
        json.add("Name", promotion.get("name"));
        json.add("PromotionConditionType", promotion.get("conditionType"));
        json.add("PromotionConditionDiscountType", promotion.get("discountType"));
        json.add("StartDateTime", promotion.get("start"));
        json.add("EndDateTime", promotion.get("end"));
        return json;
    }

    /** The running promotions of a tab: Newest (latest start first), ComingToEnd (ending within 30 days, soonest first), CrmLoyalty (members' only); paged. */
    private static Reply promotionDiscounts(Map<String, String> q) {
        String tab = q.getOrDefault("tab", "Newest");
        long now = System.currentTimeMillis();
        List<JsonObject> promotions = new ArrayList<>();
        for (JsonElement element : shop.getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            boolean running = epochMillis(promotion, "start") <= now && now <= epochMillis(promotion, "end");
            boolean inTab = tab.equals("CrmLoyalty") ? promotion.get("memberOnly").getAsBoolean()
                    : !tab.equals("ComingToEnd") || epochMillis(promotion, "end") - now <= 30L * 24 * 3600 * 1000;
            if (running && inTab) {
                promotions.add(promotion);
            }
        }
        if (tab.equals("ComingToEnd")) {
            promotions.sort(java.util.Comparator.comparingLong(p -> epochMillis(p, "end")));
        } else {
            promotions.sort(java.util.Comparator.comparingLong((JsonObject p) -> epochMillis(p, "start")).reversed());
        }
        int from = Math.min(Integer.parseInt(q.getOrDefault("offset", "0")), promotions.size());
        int to = Math.min(from + Integer.parseInt(q.getOrDefault("limit", "50")), promotions.size());
        JsonArray list = new JsonArray();
        for (JsonObject promotion : promotions.subList(from, to)) {
            list.add(promotionJson(promotion));
        }
        JsonObject data = new JsonObject();
        data.add("PromotionList", list);
        data.addProperty("TotalCount", promotions.size());
        return ok(data);
    }

    private static JsonArray salePagesJson(Request request, JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject page = shop.getAsJsonObject("salePages").getAsJsonObject(id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("SalePageId", id.getAsInt());
            item.add("Title", page.get("title"));
            item.addProperty("PicUrl", pictureUrl(request, page.get("color").getAsString(), 240, 240));
            item.add("Price", page.get("price"));
            item.add("SuggestPrice", page.get("suggestPrice"));
            item.addProperty("IsSoldOut", false);
            list.add(item);
        }
        return list;
    }

    private static Reply promotionDetail(Request request, String id) {
        for (JsonElement element : shop.getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if (!promotion.get("id").getAsString().equals(id)) {
                continue;
            }
            if (System.currentTimeMillis() > epochMillis(promotion, "end")) {
                return Reply.json(200, error("API0002", "This promotion has ended"));
            }
            JsonObject data = new JsonObject();
            data.add("PromotionDetail", promotionJson(promotion));
            data.add("TargetSalePageList", salePagesJson(request, promotion.getAsJsonArray("salePageIds")));
            data.add("ShopCategorySalePageList", salePagesJson(request, promotion.getAsJsonArray("categorySalePageIds")));
            return ok(data);
        }
        return Reply.json(200, error("API0002", "No such promotion"));
    }

    // ---- Rewards ----

    /** The member code of the member signed in as auth: the shop's prefix and a digest of the sign-in and shop. */
    private static String memberCode(String auth) {
        return shop.getAsJsonObject("member").get("memberCodePrefix").getAsString()
                + hex(sha256(auth + ":" + shopIdString())).substring(0, 8).toUpperCase();
    }

    /** The signed-in member's code (as the VIP data gives it) and cell phone. */
    private static Reply rewardMemberInfo(Request request) {
        String auth = request.cookies.get("auth");
        if (isEmpty(auth)) {
            return Reply.json(200, error("API0002", "Not logged in"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("MemberCode", memberCode(auth));
        info.add("MemberCellPhone", shop.getAsJsonObject("member").get("cellPhone"));
        return ok(info);
    }

    /**
     * A reward-point activity of shop.json's rewardPoints (activityId): its dates, its gifts, the stores taking part and
     * its exchange store (one of them); with the signed-in member's points (none when signed out).
     */
    private static Reply rewardPointDetail(Request request) {
        JsonObject rewards = shop.getAsJsonObject("rewardPoints");
        for (JsonElement element : rewards.getAsJsonArray("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (!activity.get("id").getAsString().equals(request.query.get("activityId"))) {
                continue;
            }
            JsonObject detail = new JsonObject();
            detail.add("Id", activity.get("id"));
            detail.add("Name", activity.get("name"));
            detail.add("Description", activity.get("description"));
            detail.add("Note", activity.get("note"));
            for (String date : new String[]{"start", "end", "exchangeStart", "exchangeEnd"}) {
                String name = Character.toUpperCase(date.charAt(0)) + date.substring(1) + "Date";
                detail.add(name, epochDate(activity.get(date).getAsString()));
            }
            JsonArray gifts = new JsonArray();
            for (JsonElement g : activity.getAsJsonArray("gifts")) {
                JsonObject gift = g.getAsJsonObject();
                JsonObject json = new JsonObject();
                json.add("Id", gift.get("id"));
                json.add("Name", gift.get("name"));
                json.addProperty("ImageUrl", "//" + request.host + "/pictures/" + gift.get("color").getAsString() + ".png");
                json.add("Point", gift.get("point"));
                json.add("IsStoreOnly", gift.get("storeOnly"));
                json.add("BarCode", gift.get("barCode"));
                json.add("BarCodeTypeDef", gift.get("barCodeType"));
                gifts.add(json);
            }
            detail.add("RewardPointGiftLists", gifts);
            JsonArray stores = new JsonArray();
            int rewardStoreId = activity.get("rewardStoreId").getAsInt();
            for (JsonElement s : shop.getAsJsonArray("stores")) {
                JsonObject store = s.getAsJsonObject();
                int id = store.get("id").getAsInt();
                if (!activity.getAsJsonArray("storeIds").contains(store.get("id"))) {
                    continue;
                }
                JsonObject json = new JsonObject();
                json.addProperty("Id", id);
                json.add("Name", store.get("name"));
                json.addProperty("ImageUrl", "//" + request.host + "/pictures/" + activity.get("color").getAsString() + ".png");
                stores.add(json);
                if (id == rewardStoreId) {
                    detail.add("RewardPointStoreList", json);
                }
            }
            detail.add("RewardPointStoreLists", stores);
            detail.addProperty("RewardStoreId", rewardStoreId);
            JsonObject data = new JsonObject();
            JsonObject member = null;
            if (!isEmpty(request.cookies.get("auth"))) {
                member = new JsonObject();
                member.add("MemberRewardPoint", rewards.get("memberPoints"));
            }
            data.add("MemberRewardPoint", member);
            data.add("RewardPointDetail", detail);
            return ok(data);
        }
        return Reply.json(200, error("API0002", "No such reward activity"));
    }

    // ---- Trace (wish list): each signed-in member's traced sale pages, from shop.json's at first, kept here by auth. ----

    public static final Map<String, List<Integer>> traces = new ConcurrentHashMap<>();

    private static Reply trace(Request request, String call) {
        String auth = request.cookies.get("auth");
        if (isEmpty(auth)) {
            return Reply.json(200, error("API0002", "Not logged in"));
        }
        List<Integer> traced = traces.computeIfAbsent(auth, a -> {
            List<Integer> ids = Collections.synchronizedList(new ArrayList<>());
            shop.getAsJsonObject("member").getAsJsonArray("traceSalePageIds").forEach(id -> ids.add(id.getAsInt()));
            return ids;
        });
        if (request.method.equals("GET") && call.equals("list")) {
            JsonArray ids = new JsonArray();
            traced.forEach(ids::add);
            return ok(salePagesJson(request, ids));
        } else if (request.method.equals("POST") && call.equals("delete")) {
            String id = request.query.get("salePageId");
            if (isEmpty(id) || !traced.remove(Integer.valueOf(id))) {
                return Reply.json(200, error("API0002", "This sale page is not traced"));
            }
            JsonObject body = new JsonObject();
            body.addProperty("ReturnCode", "API0001");
            body.addProperty("Message", "OK");
            return Reply.json(200, body);
        }
        return Reply.json(404, error("API0002", "No such endpoint: " + request.method + " " + request.path));
    }

    private static boolean isEnvironment(String env) {
        for (JsonElement known : shop.getAsJsonArray("environments")) {
            if (known.getAsString().equalsIgnoreCase(env)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFresh(String timeStamp) {
        try {
            long now = System.currentTimeMillis() / 1000L + TIME_STAMP_OFFSET_SECONDS;
            return Math.abs(now - Long.parseLong(timeStamp)) <= TIME_STAMP_WINDOW_SECONDS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isUuid(String value) {
        try {
            return UUID.fromString(value).toString().equalsIgnoreCase(value);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String shopIdString() {
        return shop.get("shopId").getAsString();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static JsonObject error(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("ReturnCode", code);
        body.add("Data", JsonNull.INSTANCE);
        body.addProperty("Message", message);
        return body;
    }

    private static JsonObject graphQlError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("data", JsonNull.INSTANCE);
        body.add("errors", errors);
        return body;
    }

    private static String hmacHex(String algorithm, byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    private static Map<String, String> parsePairs(String text, String separator) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return pairs;
        }
        for (String pair : text.split(separator)) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode((eq < 0 ? pair : pair.substring(0, eq)).trim(), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1).trim(), StandardCharsets.UTF_8);
            pairs.putIfAbsent(name, value);
        }
        return pairs;
    }

    // ---- Store picker (CDN store lists) and staff board (CDN GraphQL, answered in graphQl) ----

    /** The store picker's requests; null for any other. */
    private static Reply storesAndStaffBoard(Request request, String path) {
        Map<String, String> q = request.query;
        switch (request.method + " " + path) {
            case "GET cdn/o2o/city-area-list": {
                JsonArray cities = new JsonArray();
                for (JsonElement element : shop.getAsJsonArray("storeAreas")) {
                    JsonObject city = new JsonObject();
                    city.add("title", element.getAsJsonObject().get("title"));
                    JsonArray areas = new JsonArray();
                    for (JsonElement area : element.getAsJsonObject().getAsJsonArray("areas")) {
                        JsonObject entry = new JsonObject();
                        entry.add("id", area.getAsJsonObject().get("id"));
                        entry.add("title", area.getAsJsonObject().get("title"));
                        areas.add(entry);
                    }
                    city.add("cityAreaDataAreaLists", areas);
                    cities.add(city);
                }
                JsonObject data = new JsonObject();
                data.add("lists", cities);
                JsonObject body = new JsonObject();
                body.add("cityAreaListData", data);
                return Reply.json(200, body);
            }
            case "GET cdn/o2o/location-list": {
                List<JsonObject> stores = new ArrayList<>();
                for (JsonElement element : shop.getAsJsonArray("stores")) {
                    stores.add(element.getAsJsonObject());
                }
                if (!isEmpty(q.get("lat")) && !isEmpty(q.get("lng"))) {
                    double lat = Double.parseDouble(q.get("lat"));
                    double lng = Double.parseDouble(q.get("lng"));
                    stores.sort(java.util.Comparator.comparingDouble(store -> distanceMeters(lat, lng,
                            store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble())));
                }
                return Reply.json(200, storeLists("datum", "lists", stores, 0, stores.size()));
            }
            case "GET cdn/o2o/location-list-by-area": {
                List<JsonObject> stores = new ArrayList<>();
                for (JsonElement city : shop.getAsJsonArray("storeAreas")) {
                    for (JsonElement area : city.getAsJsonObject().getAsJsonArray("areas")) {
                        if (area.getAsJsonObject().get("id").getAsString().equals(q.get("areaId"))) {
                            for (JsonElement id : area.getAsJsonObject().getAsJsonArray("storeIds")) {
                                stores.add(storeById(id.getAsInt()));
                            }
                        }
                    }
                }
                return Reply.json(200, storeLists("datum", "lists", stores, intOr(q.get("offset"), 0), intOr(q.get("count"), 100)));
            }
            case "GET cdn/o2o/location-list-by-search": {
                String keyword = q.getOrDefault("keyword", "").toLowerCase();
                List<JsonObject> stores = new ArrayList<>();
                for (JsonElement element : shop.getAsJsonArray("stores")) {
                    JsonObject store = element.getAsJsonObject();
                    String text = (string(store, "name") + " " + string(store, "cityName") + " " + string(store, "address")).toLowerCase();
                    if (text.contains(keyword)) {
                        stores.add(store);
                    }
                }
                return Reply.json(200, storeLists("data", "locationList", stores, intOr(q.get("startIndex"), 0), intOr(q.get("pageSize"), 100)));
            }
            case "POST webapi/o2o/arrange-available-location": {
                // The store nearest to the "lat,lng" token that delivers there (within its deliveryRadius metres).
                Map<String, String> form = request.form();
                String[] latLng = form.getOrDefault("token", "").split(",");
                JsonObject body = new JsonObject();
                JsonObject nearest = null;
                double best = Double.MAX_VALUE;
                if (latLng.length == 2) {
                    for (JsonElement element : shop.getAsJsonArray("stores")) {
                        JsonObject store = element.getAsJsonObject();
                        double d = distanceMeters(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]),
                                store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
                        if (d < best) {
                            best = d;
                            nearest = store;
                        }
                    }
                }
                if (nearest == null || best > shop.get("deliveryRadius").getAsDouble()) {
                    body.addProperty("returnCode", "API0002");
                    return Reply.json(200, body);
                }
                JsonObject info = new JsonObject();
                info.add("locationId", nearest.get("id"));
                info.add("locationName", nearest.get("name"));
                info.addProperty("locationOuterCode", "S" + nearest.get("id").getAsString());
                body.addProperty("returnCode", "API0001");
                body.add("locationInfo", info);
                return Reply.json(200, body);
            }
            default:
                return null;
        }
    }

    /** A page of the works matching every filter (a work matches when its value for the filter's id is one picked). */
    private static JsonObject staffBoardPage(JsonObject variables, boolean withFilterOptions) {
        JsonObject board = shop.getAsJsonObject("staffBoard");
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement element : board.getAsJsonArray("works")) {
            JsonObject work = element.getAsJsonObject();
            boolean matches = true;
            if (variables.has("filters") && variables.get("filters").isJsonArray()) {
                for (JsonElement filter : variables.getAsJsonArray("filters")) {
                    if (!filter.isJsonObject()) continue;
                    String value = string(work.getAsJsonObject("filters"), string(filter.getAsJsonObject(), "id"));
                    matches &= filter.getAsJsonObject().getAsJsonArray("values").contains(new JsonPrimitive(value == null ? "" : value));
                }
            }
            if (matches) works.add(work);
        }
        JsonObject paging = variables.getAsJsonObject("paging");
        int size = paging.has("pageSize") ? paging.get("pageSize").getAsInt() : 20;
        int page = paging.get("page").getAsInt();
        JsonArray pageWorks = new JsonArray();
        for (int i = page * size; i < Math.min(works.size(), (page + 1) * size); i++) {
            pageWorks.add(workSummary(works.get(i)));
        }
        JsonObject pagingInfo = new JsonObject();
        pagingInfo.add("nextPage", (page + 1) * size < works.size() ? new JsonPrimitive(page + 1) : JsonNull.INSTANCE);
        pagingInfo.addProperty("total", works.size());
        JsonObject result = new JsonObject();
        result.add("paging", pagingInfo);
        result.add("works", pageWorks);
        result.add("filterOptions", withFilterOptions ? board.get("filterOptions") : JsonNull.INSTANCE);
        return result;
    }

    private static JsonObject workSummary(JsonObject work) {
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"workId", "primaryId", "staffName"}) summary.add(key, work.get(key));
        return summary;
    }

    /** A work's staff member, related works and products; null for a work id and primary id the board lacks. */
    private static JsonElement staffBoardDetail(Request request, String workId, String primaryId) {
        JsonArray works = shop.getAsJsonObject("staffBoard").getAsJsonArray("works");
        for (JsonElement element : works) {
            JsonObject work = element.getAsJsonObject();
            if (work.get("workId").getAsString().equals(workId) && work.get("primaryId").getAsString().equals(primaryId)) {
                JsonObject staff = new JsonObject();
                staff.addProperty("image", pictureUrl(request, work.get("imageColor").getAsString(), 96, 96));
                for (String key : new String[]{"brandName", "staffHeight", "staffName"}) staff.add(key, work.get(key));
                JsonArray related = new JsonArray();
                for (JsonElement id : work.getAsJsonArray("related")) {
                    for (JsonElement other : works) {
                        if (other.getAsJsonObject().get("workId").equals(id)) related.add(workSummary(other.getAsJsonObject()));
                    }
                }
                JsonObject detail = new JsonObject();
                detail.add("staffInfo", staff);
                detail.add("relatedWorks", related);
                detail.add("singleItems", work.get("items"));
                return detail;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** {outer: {inner: stores[from, from + count)}}. */
    private static JsonObject storeLists(String outer, String inner, List<JsonObject> stores, int from, int count) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(stores.size(), from + Math.max(0, count)); i++) {
            page.add(stores.get(i));
        }
        JsonObject lists = new JsonObject();
        lists.add(inner, page);
        JsonObject body = new JsonObject();
        body.add(outer, lists);
        return body;
    }

    private static JsonObject storeById(int id) {
        for (JsonElement element : shop.getAsJsonArray("stores")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No store " + id);
    }

    private static int intOr(String value, int otherwise) {
        return isEmpty(value) ? otherwise : Integer.parseInt(value);
    }

    /** The great-circle distance between two points in degrees. */
    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static final class Request {
        final String method;
        final String path;
        final String host;
        final Map<String, String> query;
        final Map<String, String> cookies;
        final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader != null ? hostHeader : "127.0.0.1:" + exchange.getLocalAddress().getPort();
            query = parsePairs(exchange.getRequestURI().getRawQuery(), "&");
            String cookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
            cookies = cookieHeader == null ? new LinkedHashMap<>() : parseCookies(cookieHeader);
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        Map<String, String> form() {
            return parsePairs(body, "&");
        }

        private static Map<String, String> parseCookies(String header) {
            Map<String, String> cookies = new LinkedHashMap<>();
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.putIfAbsent(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            return cookies;
        }
    }

    private static final class Reply {
        final int status;
        final String body;
        byte[] bytes;
        String shopId;

        private Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, GSON.toJson(body));
        }
    }
    // ---- Message center and shop information ----

    /**
     * The front-end feed (a page of shop.json's messageCenter.feed: the entries for everyone and those
     * for the member whose auth cookie the request carries, from startIndex, at most maxCount) and
     * the shop information (its three tabs, for a request with the shop's URL key; another key is
     * refused with API0002).
     */
    private static Reply messageCenterAndShopInformation(Request request, String path) {
        if (path.equals("webapi/shop/information")) {
            JsonObject info = shop.getAsJsonObject("shopInformation");
            if (!string(info, "urlKey").equals(request.query.get("shopKey"))) {
                return Reply.json(200, error("API0002", "This shop key does not belong to shop " + shopIdString()));
            }
            JsonObject data = new JsonObject();
            data.add("ShopIntroduceData", info.get("introduction"));
            JsonObject notice = new JsonObject();
            notice.add("ShoppingNoticeHtml", info.get("shoppingNoticeHtml"));
            data.add("ShopShoppingNoticeData", notice);
            data.add("ShopCustomerServiceData", info.get("customerService"));
            return ok(data);
        }
        JsonObject member = member(request);
        String auth = member == null ? null : string(member, "auth");
        JsonArray entries = new JsonArray();
        for (JsonElement element : shop.getAsJsonObject("messageCenter").getAsJsonArray("feed")) {
            String to = string(element.getAsJsonObject(), "member");
            if (to == null || to.equals(auth)) {
                JsonObject entry = element.getAsJsonObject().deepCopy();
                entry.remove("member");
                entries.add(entry);
            }
        }
        int start = Integer.parseInt(request.query.getOrDefault("startIndex", "0"));
        int max = Integer.parseInt(request.query.getOrDefault("maxCount", "30"));
        JsonArray page = new JsonArray();
        for (int i = start; i < entries.size() && i < start + max; i++) {
            page.add(entries.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", entries.size());
        data.add("List", page);
        return ok(data);
    }
}
