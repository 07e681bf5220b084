// A stand-in for the shop's backend and CDN: it answers the app's start-up requests from the request and a shop data file.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        byte[] body = reply.png != null ? reply.png : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.png != null ? "image/png" : "application/json; charset=utf-8");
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
            return Reply.json(200, ok(data));
        } else if (get && parts.length == 2 && parts[0].equals("pictures") && parts[1].endsWith(".png")) {
            return picture(parts[1]);
        } else if (get && path.equals("webapi/shop/pay-shipping-display")) {
            return payShippingDisplay(request.query.get("queryValue"));
        } else if (get && path.equals("webapi/member/is-phantom")) {
            boolean phantom = cart().get("phantomMember").getAsBoolean();
            JsonObject body = ok(new com.google.gson.JsonPrimitive(phantom));
            body.addProperty("Message", phantom ? string(cart(), "phantomMessage") : "");
            return Reply.json(200, body);
        }
        return Reply.json(404, error("API0002", "No such endpoint: " + request.method + " " + request.path));
    }

    private static Reply graphQl(Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String operation = body.has("operationName") ? body.get("operationName").getAsString() : "";
        JsonObject variables = body.has("variables") && body.get("variables").isJsonObject()
                ? body.getAsJsonObject("variables") : new JsonObject();
        JsonObject data = new JsonObject();
        if (operation.equals("AppSettings")) {
            if (!variables.has("shopId") || !variables.get("shopId").getAsString().equals(shopIdString())) {
                return Reply.json(200, graphQlError("No shop with id " + variables.get("shopId")));
            }
            JsonObject settings = shop.getAsJsonObject("appSettings").deepCopy();
            settings.addProperty("cdnDomain", "http://" + request.host + "/");
            data.add("appSettings", settings);
        } else if (operation.equals("AppState")) {
            data.add("appState", shop.getAsJsonObject("appState"));
        } else if (operation.equals("CmsPage")) {
            if (!variables.has("shopId") || !variables.get("shopId").getAsString().equals(shopIdString())) {
                return Reply.json(200, graphQlError("No shop with id " + variables.get("shopId")));
            }
            JsonObject page = cmsPage(string(variables, "pageType"), string(variables, "code"));
            if (page == null) {
                return Reply.json(200, graphQlError("This page is not available."));
            }
            data.add("cmsPage", page);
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
        String digest = hex(sha256(auth + ":" + shopIdString())).substring(0, 8).toUpperCase();
        JsonObject datum = new JsonObject();
        datum.addProperty("MemberCode", shop.getAsJsonObject("member").get("memberCodePrefix").getAsString() + digest);
        JsonObject body = new JsonObject();
        body.addProperty("ReturnCode", "API0001");
        body.add("Data", datum);
        body.addProperty("Message", "OK");
        return Reply.json(200, body);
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

    /** A placeholder picture for the pager: a solid PNG whose colour comes from its name. */
    private static Reply picture(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        Reply reply = new Reply(200, "");
        reply.png = out.toByteArray();
        return reply;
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
        return Reply.json(200, ok(data));
    }

    private static JsonArray withEndDates(JsonArray details) {
        JsonArray out = new JsonArray();
        for (JsonElement element : details) {
            JsonObject detail = element.getAsJsonObject().deepCopy();
            java.time.OffsetDateTime end = java.time.OffsetDateTime.parse(detail.remove("DisplayEnd").getAsString());
            JsonObject date = new JsonObject();
            date.addProperty("timeLong", end.toInstant().toEpochMilli());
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

    private static JsonObject ok(JsonElement data) {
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
        return Reply.json(200, cartOf(cart().getAsJsonArray("memberItems")));
    }

    /** The cart sent, priced again from the shop's sale pages: each line's subtotal, the quantity and the total. */
    private static Reply calculateCart(Map<String, String> form) {
        JsonObject sent = JsonParser.parseString(form.getOrDefault("cart", "{}")).getAsJsonObject();
        JsonElement data = sent.get("Data");
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("SalePageList")) {
            return Reply.json(200, error("API0002", "No cart to calculate"));
        }
        return Reply.json(200, cartOf(data.getAsJsonObject().getAsJsonArray("SalePageList")));
    }

    private static JsonObject cartOf(JsonArray items) {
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
        String shopId;
        byte[] png;

        private Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, GSON.toJson(body));
        }
    }
}
