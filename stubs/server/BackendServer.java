// Stand-in for the app's backend (the real server cannot be had): a small working replacement.
// It answers the app's POSTs to Constants.APP_URL + cmd (the JSON envelope {cmd, params, token,
// version} of net/PackagePostData, or the multipart "uploadfile") with {result, resultNote, cmd,
// detail}, computed from the world loaded from stubs/server/world.json and kept in memory.
// In world.json "{host}" becomes 127.0.0.1:<port>, "{dN}" the date N days before today and "{mN}"
// the month N months before this one, so the terminals' reports stay recent.
// Auth codes are written to System.out instead of being sent by SMS; nothing is ever marked paid.
// Uploaded files are kept in a temp folder and served under /files/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private final int port;
    private final String host;
    private final JsonObject world;
    private final Map<String, String> codes = new HashMap<>();
    private final Path files;
    private final Random random = new Random();
    private HttpServer http;
    /** Params and token of the request being handled (requests are handled one at a time). */
    private JsonObject p;
    private String token;

    public BackendServer(int port, String dataFile) throws IOException {
        this.port = port;
        host = "127.0.0.1:" + port;
        Matcher m = Pattern.compile("\\{(host|d|m)(-?\\d*)\\}").matcher(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8));
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            long n = m.group(2).isEmpty() ? 0 : Long.parseLong(m.group(2));
            m.appendReplacement(text, m.group(1).equals("host") ? host
                    : m.group(1).equals("d") ? LocalDate.now().minusDays(n).toString() : YearMonth.now().minusMonths(n).toString());
        }
        m.appendTail(text);
        world = new JsonParser().parse(text.toString()).getAsJsonObject();
        files = Files.createTempDirectory("server-files");
    }

    /** Args: [port (default 8360, Constants' port)] [data file (default stubs/server/world.json)]. */
    public static void main(String[] args) throws IOException {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8360,
                args.length > 1 ? args[1] : "stubs/server/world.json").start();
    }

    public BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        System.out.println("[server] listening on http://" + host + "/");
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The auth code last issued for phone and not yet used, or null. */
    public synchronized String authCode(String phone) {
        return codes.get(phone);
    }

    /** The live world (users, vehicles, orders...); read it under synchronized (server). */
    public JsonObject state() {
        return world;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes(), out = new byte[0];
        int status = 200;
        if (path.startsWith("/api/")) {
            out = api(path.substring(5), body, ex.getRequestHeaders().getFirst("Content-Type")).toString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            Path f = files.resolve(path.replaceFirst("^/files/", "")).normalize();
            if (path.startsWith("/files/") && f.startsWith(files) && Files.isRegularFile(f)) out = Files.readAllBytes(f);
            else status = 404;
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private synchronized JsonObject api(String cmd, byte[] body, String type) {
        JsonObject r = new JsonObject();
        try {
            if (cmd.equals("uploadfile")) {
                r.add("path", upload(body, type));
            } else {
                JsonObject env = body.length == 0 ? new JsonObject() : new JsonParser().parse(new String(body, UTF_8)).getAsJsonObject();
                p = env.has("params") ? env.getAsJsonObject("params") : new JsonObject();
                token = s(env, "token");
                r.add("detail", handle(cmd));
            }
            r.addProperty("result", 0);
            r.addProperty("resultNote", "成功");
        } catch (Exception e) {
            if (!(e instanceof Fail)) e.printStackTrace();
            r.add("detail", new JsonObject());
            r.addProperty("result", 1);
            r.addProperty("resultNote", e instanceof Fail ? e.getMessage() : "请求参数错误");
        }
        r.addProperty("cmd", cmd);
        System.out.println("[server] " + cmd + " -> " + r.get("result") + " " + r.get("resultNote").getAsString());
        return r;
    }

    private JsonElement handle(String cmd) throws Exception {
        JsonObject d = new JsonObject(), u, v, t, o;
        List<JsonObject> l;
        switch (cmd) {
            case "queryInit":
                return world.get("init");
            case "updateCheckAppVersion":
                o = world.getAsJsonObject("version");
                d = pick(o, "version", "downUrl", "downNote");
                d.addProperty("needsUpdate", !newer(s(o, "version"), s(p, "version")) ? "0" : s(o, "force").equals("1") ? "2" : "1");
                return d;
            // sign-in and account
            case "queryAuthCodeForWX":
                d.addProperty("userFlag", user(s(p, "mobile")) == null ? 0 : 1);
                issue(s(p, "mobile"));
                return d;
            case "getOilSMS":
                issue(s(me(), "phone"));
                return d;
            case "loginForApp":
                u = user(s(p, "phone"));
                if (p.has("password")) {
                    if (u == null || !s(u, "password").equals(s(p, "password"))) throw new Fail("手机号或密码错误");
                } else if (p.has("authCode")) {
                    checkCode(s(p, "phone"), s(p, "authCode"));
                    if (u == null) u = newUser(s(p, "phone"), "", s(p, "inviteCode"));
                } else if (u == null || s(u, "token").isEmpty() || !s(u, "token").equals(s(p, "token"))) {
                    throw new Fail("登录已失效，请重新登录");
                }
                if (!p.has("token")) u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                return signin(u);
            case "registForApp":
                if (user(s(p, "phone")) != null) throw new Fail("该手机号已注册");
                checkCode(s(p, "phone"), s(p, "authCode"));
                return signin(newUser(s(p, "phone"), s(p, "password"), s(p, "inviteCode")));
            case "updatePassword":
                if ((u = user(s(p, "phone"))) == null) throw new Fail("该手机号未注册");
                checkCode(s(p, "phone"), s(p, "authCode"));
                u.addProperty("password", s(p, "newPassword"));
                return d;
            case "setTradePassword":
                u = me();
                checkCode(s(u, "phone"), s(p, "authCode"));
                u.addProperty("tradePassword", s(p, "tradePassword"));
                return d;
            case "exchangeUserName":
                u = me();
                if (user(s(p, "newUserName")) != null) throw new Fail("该手机号已被使用");
                checkCode(s(p, "newUserName"), s(p, "authCode"));
                u.addProperty("phone", s(p, "newUserName"));
                u.remove("token");
                return d;
            case "insertPushIdForApp":
                set(me(), "pushId", "plantForm");
                return d;
            case "insertRealNameAuth":
                u = me();
                set(u, "idInHandUrl", "backIdInHandUrl", "realName");
                u.addProperty("idNum", s(p, "id"));
                u.addProperty("authStatus", "2");
                return d;
            case "queryPersonalInfo":
                u = me();
                d = pick(u, "nickName", "headImgURL", "registTime", "energyAll", "historyEnergy", "energy", "vipLevel", "vipLevelDesc",
                        "credit=score", "balance", "otherInvitedCode", "authStatus", "noPassReason", "energyScore", "couponCount",
                        "invitationCode", "taskNum", "userName=phone");
                d.addProperty("count", String.valueOf(filter("users", "otherInvitedCode", s(u, "invitationCode")).size()));
                d.addProperty("yesterdayCredit", fmt(credits(u, day(1), null)));
                d.addProperty("allCredit", fmt(credits(u, "", null)));
                members(u, d);
                l = cars(u);
                if (!l.isEmpty()) {
                    v = l.get(0);
                    for (Map.Entry<String, JsonElement> e : pick(v, "lpno", "vin", "engineNumber", "deviceId", "brandId", "productId").entrySet()) d.add(e.getKey(), e.getValue());
                    d.add("brandName", get(find("brands", "brandId", s(v, "brandId")), "brandName"));
                    d.add("productName", get(find("products", "productId", s(v, "productId")), "productName"));
                }
                return d;
            case "updatePersonalInfo":
                u = me();
                set(u, "nickName", "headImgURL");
                String[] car = {"lpno", "vin", "engineNumber", "brandId", "productId"};
                if (Arrays.stream(car).anyMatch(p::has)) set(car(u), car);
                return d;
            // cars and terminals
            case "queryMyCars":
                return page(cars(me()), "lpno", "deviceId", "vehicleId");
            case "insertVehicleDeviceBind":
                u = me();
                free(s(p, "deviceId"));
                v = cars(u).stream().filter(x -> s(x, "lpno").equals(s(p, "lpno"))).findFirst().orElse(null);
                if (v == null) {
                    arr("vehicles").add(v = new JsonObject());
                    v.addProperty("vehicleId", nextId("vehicles", "vehicleId"));
                    v.addProperty("userId", s(u, "userId"));
                }
                set(v, "deviceId", "lpno", "vin", "engineNumber", "brandId", "productId");
                return d;
            case "insertDeviceBind":
                car(me()).addProperty("deviceId", "");
                return d;
            case "exchangeDevice":
                v = car(me());
                free(s(p, "newDeviceId"));
                v.addProperty("deviceId", s(p, "newDeviceId"));
                return d;
            case "updateDeviceOwnerByPhone":
                u = me();
                if ((o = user(s(p, "customer"))) == null) throw new Fail("调拨人不存在");
                l = new ArrayList<>();
                for (String id : s(p, "deviceId").split(",")) {
                    if ((t = find("terminals", "deviceId", id)) == null || !s(t, "owner").equals(s(u, "userId"))) throw new Fail("设备" + id + "不在您的库存中");
                    l.add(t);
                }
                for (JsonObject x : l) x.addProperty("owner", s(o, "userId"));
                return d;
            case "queryVehiclePositionForXYAPP":
                v = vehicle(me());
                t = term(v);
                d = t.getAsJsonObject("pos").deepCopy();
                for (String k : new String[]{"vehicleId", "lpno", "deviceId", "mileage"}) if (v.has(k)) d.add(k, v.get(k));
                d.add("imei", t.get("imei"));
                d.add("sim", t.get("sim"));
                d.addProperty("engineTroubleNum", String.valueOf(t.getAsJsonArray("faults").size()));
                return d;
            case "setDashboardMileage":
                vehicle(me()).addProperty("mileage", s(p, "dashboardMileage"));
                return d;
            case "queryVehicleCurrentTroubleCode":
                t = term(vehicle(me()));
                d.addProperty("count", t.getAsJsonArray("faults").size());
                d.add("dataList", t.get("faults"));
                return d;
            case "queryVehicleMileFuleList":
                t = term(vehicle(me()));
                JsonArray days = new JsonArray();
                for (LocalDate x = LocalDate.parse(s(p, "startDate"), DAY); !x.isAfter(LocalDate.parse(s(p, "endDate"), DAY)); x = x.plusDays(1)) {
                    double[] mf = mileFuel(t, x.toString(), x.toString());
                    days.add(o = new JsonObject());
                    o.addProperty("date", x.toString());
                    o.addProperty("mile", fmt(mf[0]));
                    o.addProperty("fule", fmt(mf[1]));
                    o.addProperty("averageFuel", mf[0] > 0 ? two(mf[1] * 100 / mf[0]) : "0");
                }
                d.add("dataList", days);
                return d;
            case "queryVehicleTrack":
                t = term(vehicle(me()));
                String from = s(p, "startTime"), to = s(p, "endTime");
                JsonArray points = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("track")) {
                    String time = e.getAsJsonArray().get(3).getAsString().substring(0, 16);
                    if (time.compareTo(from) >= 0 && time.compareTo(to) <= 0) points.add(e);
                }
                double[] mf = mileFuel(t, from.substring(0, 10), to.substring(0, 10));
                d.addProperty("trackMile", fmt(mf[0]));
                d.addProperty("trackFuel", fmt(mf[1]));
                d.add("pointdata", points);
                return d;
            case "getVehiclePositionDesc":
                if (!world.getAsJsonObject("descs").has(s(p, "key"))) throw new Fail("暂无说明");
                d.add("desc", world.getAsJsonObject("descs").get(s(p, "key")));
                return d;
            case "insertVehicleMaintainForWeb":
                set(car(me()), "maintainDate", "maintainMiles", "maintainIntervalDays", "maintainIntervalMiles");
                return d;
            case "insertVehicleInsuranceForWeb":
                car(me()).addProperty("insuranceDate", s(p, "date"));
                return d;
            case "insertVehicleInspect":
                set(car(me()), "inspectDate", "inspectMonth");
                return d;
            case "queryVehiclePeccancyList":
                d.add("dataList", arrOf(filter("peccancies", "lpno", s(p, "lpno")), "peccancyTime", "peccancyAddress",
                        "peccancyBehaviour", "peccancyScore", "peccancyFine", "handStatusDesc"));
                return d;
            case "queryVehicleBrandListForApp":
                return grouped("brands", "brandList", "brandId", "brandName");
            case "queryVehicleProductList":
                d.add("dataList", arrOf(filter("products", "brandId", s(p, "brandId")), "productId", "productName",
                        "displacementList", "vehicleLevel", "country", "imageUrl"));
                return d;
            case "queryCityListForApp":
                return grouped("cities", "cityList", "cityId", "cityCode", "cityName", "provinceId");
            // activities and ads
            case "queryActivityList":
                l = new ArrayList<>();
                for (JsonObject a : list("activities")) {
                    if (!s(p, "cityCode").isEmpty() && !s(p, "cityCode").equals(s(a, "cityCode")) || !s(a, "title").contains(s(p, "title"))) continue;
                    l.add(o = a.deepCopy());
                    o.addProperty("distance", String.format(Locale.ROOT, "%.1f", km(num(p, "latitude"), num(p, "longitude"), num(a, "lat"), num(a, "lng"))));
                }
                l.sort("2".equals(s(p, "sortType")) ? Comparator.comparingDouble(a -> num(a, "distance"))
                        : "3".equals(s(p, "sortType")) ? Comparator.comparingDouble(a -> -num(a, "attention"))
                        : Comparator.comparing((JsonObject a) -> s(a, "activityTime")).reversed());
                String[] keys = {"activityId", "imageUrl", "title", "address", "distance", "costPerOne", "attention", "activityTime"};
                d = page(l, keys);
                l.removeIf(a -> !a.get("home").getAsBoolean());
                d.add("homeList", arrOf(l, keys));
                return d;
            case "queryAdList":
            case "queryMyAdForApp":
                l = filter("ads", "place", cmd.equals("queryAdList") ? "home" : "mine");
                l.removeIf(a -> !s(a, "cityCode").isEmpty() && !s(a, "cityCode").equals(s(p, "cityCode")));
                d.add("dataList", arrOf(l, "imageUrl", "contentUrl"));
                return d;
            case "queryInviteInfo":
                return pick(world.getAsJsonObject("tips"), "inviteShareNote");
            // scores, credits and energy
            case "queryUserScoreSummary":
                u = me();
                String y = day(1);
                d.addProperty("currentScore", s(u, "score"));
                d.addProperty("totalScore", fmt(credits(u, "", null)));
                d.addProperty("todayScore", fmt(credits(u, day(0), null)));
                d.addProperty("yesterdayTotal", fmt(credits(u, y, null)));
                d.addProperty("yesterdayOwner", fmt(credits(u, y, "1")));
                d.addProperty("yesterdayVip", fmt(credits(u, y, "2")));
                d.addProperty("yesterdayInvitation", fmt(credits(u, y, "3")));
                d.addProperty("yesterdayEnergy", fmt(credits(u, y, "5")));
                d.addProperty("yesterdayCityCorp", fmt(credits(u, y, "7")));
                d.addProperty("isShowYesterdayOwnerDetail", credits(u, y, "1") > 0 ? "1" : "0");
                Map<String, Double> perDay = new HashMap<>();
                for (JsonObject c : filter("credits", "userId", s(u, "userId"))) perDay.merge(s(c, "time").substring(0, 10), num(c, "myCredit"), Double::sum);
                d.addProperty("highestScore", fmt(perDay.values().stream().mapToDouble(x -> x).max().orElse(0)));
                d.addProperty("redeemTotal", fmt(redeemed(u)));
                return d;
            case "queryScoreRank":
                u = me();
                Map<String, Double> sum = new HashMap<>();
                for (JsonObject c : list("credits")) if (s(c, "time").startsWith(s(p, "date"))) sum.merge(s(c, "userId"), num(c, "myCredit"), Double::sum);
                List<String> ids = new ArrayList<>(sum.keySet());
                ids.sort(Comparator.comparingDouble(id -> -sum.get(id)));
                JsonArray rank = new JsonArray();
                for (String id : ids) {
                    rank.add(o = new JsonObject());
                    o.addProperty("name", name(find("users", "userId", id)));
                    o.add("headImgURL", find("users", "userId", id).get("headImgURL"));
                    o.addProperty("score", fmt(sum.get(id)));
                    o.addProperty("rank", String.valueOf(rank.size()));
                }
                d.addProperty("selfName", name(u));
                d.add("selfHeadImgURL", u.get("headImgURL"));
                d.addProperty("selfScore", fmt(sum.getOrDefault(s(u, "userId"), 0.0)));
                d.addProperty("selfRank", ids.contains(s(u, "userId")) ? String.valueOf(ids.indexOf(s(u, "userId")) + 1) : "--");
                d.add("dataList", rank);
                return d;
            case "queryCreditLogList":
                u = me();
                l = mine("credits", u);
                l.removeIf(c -> !s(c, "time").startsWith(s(p, "date")) || !s(p, "acquireType").isEmpty() && !s(p, "acquireType").equals(s(c, "type")));
                d = page(l, "reaName", "myCredit", "credit");
                d.addProperty("credit", fmt(l.stream().mapToDouble(c -> num(c, "myCredit")).sum()));
                return d;
            case "queryOwnerCreditLogList":
                l = mine("credits", me());
                l.removeIf(c -> !s(c, "time").startsWith(s(p, "month")) || !s(c, "type").equals("1"));
                return page(l, "acquireTime=time", "giveCredit=myCredit", "acquireCredit=credit");
            case "queryUserEnergyList":
                l = mine("energyLogs", me());
                l.removeIf(c -> !s(c, "time").startsWith(s(p, "month")));
                return page(l, "time", "changeTypeDesc", "costFee", "costScore", "energyChange", "afterEnergy");
            case "queryEnergyScoreList":
                l = mine("energyScoreLogs", me());
                l.removeIf(c -> !s(c, "time").startsWith(s(p, "month")));
                return page(l, "time", "energyChange", "afterEnergy");
            case "getRedeemTips":
                return pick(world.getAsJsonObject("tips"), "redeemTips");
            case "queryTransferScoreDesc":
                return pick(world.getAsJsonObject("tips"), "transferScoreDesc");
            case "getLastRedeemScoreInfo":
                u = me();
                d.addProperty("hasTradePassword", s(u, "tradePassword").isEmpty() ? "0" : "1");
                d.add("userScore", u.get("score"));
                return d;
            case "queryRedemScoreRuleConfig":
                u = me();
                d = world.getAsJsonObject("redeemRule").deepCopy();
                d.addProperty("redemScoreNum", fmt(Math.min(num(u, "score"), num(d, "maxRedemScore"))));
                d.addProperty("totalRedemScore", fmt(redeemed(u)));
                d.add("isBlack", u.get("isBlack"));
                return d;
            case "redeemScore":
                u = me();
                o = world.getAsJsonObject("redeemRule");
                double score = num(p, "score");
                if (s(u, "tradePassword").isEmpty()) throw new Fail("请先设置交易密码");
                if (!s(u, "tradePassword").equals(s(p, "tradePassword"))) throw new Fail("交易密码错误");
                if (score <= 0 || score > num(u, "score")) throw new Fail("积分不足");
                if (score < num(o, "1".equals(s(p, "redeemptionMethod")) ? "minRedemScore" : "yytMinRedemScore")) throw new Fail("兑换积分低于起兑积分");
                if (score > num(o, "maxRedemScore")) throw new Fail("超过单次最多可兑换积分");
                u.addProperty("score", fmt(num(u, "score") - score));
                arr("redeems").add(o = pick(p, "name", "score", "walletUrl", "yytUrl", "method=redeemptionMethod"));
                o.addProperty("id", nextId("redeems", "id"));
                o.addProperty("userId", s(u, "userId"));
                o.addProperty("phone", s(u, "phone"));
                o.addProperty("time", now());
                o.addProperty("status", "1");
                return d;
            case "queryRedeemScoreList":
                u = me();
                l = mine("redeems", u);
                l.removeIf(r -> !s(p, "status").isEmpty() && !s(p, "status").equals(s(r, "status")));
                d = page(l, "id", "name", "score", "phone", "time", "status", "walletUrl");
                d.addProperty("sumRedeemScore", fmt(redeemed(u)));
                return d;
            case "queryUserRealName":
                me();
                if ((o = user(s(p, "mobile"))) == null) throw new Fail("该用户不存在");
                if (s(o, "realName").isEmpty()) throw new Fail("该用户未实名认证");
                return pick(o, "realName", "userScore=score");
            case "transferScore":
                u = me();
                if ((o = user(s(p, "mobile"))) == null || o == u) throw new Fail("对方账户不存在");
                score = num(p, "score");
                if (score <= 0 || score > num(u, "score")) throw new Fail("积分不足");
                checkCode(s(u, "phone"), s(p, "authCode"));
                u.addProperty("score", fmt(num(u, "score") - score));
                o.addProperty("score", fmt(num(o, "score") + score));
                arr("transfers").add(o = pick(p, "mobile", "score"));
                o.addProperty("userId", s(u, "userId"));
                o.addProperty("time", now());
                return d;
            case "queryTransferScoreDetail":
                d = page(mine("transfers", me()), "mobile", "score", "time");
                for (JsonElement e : d.getAsJsonArray("dataList")) e.getAsJsonObject().addProperty("month", s(e.getAsJsonObject(), "time").substring(0, 7));
                return d;
            // members and oil cards
            case "queryMyMember":
                members(me(), d);
                d.add("rightList", arrOf(list("rights"), "rightName", "rightKey", "content", "linkUrl"));
                return d;
            case "oilUserAuthCheck":
                u = me();
                if (!s(u, "authStatus").equals("2") && !s(u, "authStatus").equals("3")) throw new Fail("没有身份证信息");
                d.add("status", u.get("authStatus"));
                d.addProperty("describe", s(u, "authStatus").equals("3") ? "已认证" : "待审核");
                return d;
            case "oilUserAccount":
                return pick(me(), "balance=oilBalance", "storage=oilStorage");
            case "goodsGroup":
                d.add("general", page(list("goodsGroups"), "uuid", "title", "summary").get("dataList"));
                return d;
            case "goodsGroupDetail":
                d.add("list", arrOf(filter("goods", "groupId", s(p, "goodsId")), "id", "title", "goodsImgUrl"));
                return d;
            case "oilGoodsDetail":
                if ((o = find("goods", "id", s(p, "id"))) == null) throw new Fail("商品不存在");
                return pick(o, "id", "title", "price", "originalPrice", "discount", "exchangeMode", "numOfperiods", "summary", "content", "goodsImgUrl");
            case "oilOrderCreate":
                u = me();
                if ((o = find("goods", "id", s(p, "uuid"))) == null) throw new Fail("商品不存在");
                arr("oilOrders").add(t = pick(o, "goodsId=id", "goods_name=title", "price"));
                t.addProperty("serial_num", serial("YK"));
                t.addProperty("userId", s(u, "userId"));
                t.addProperty("time", now());
                t.addProperty("paytime", "");
                t.addProperty("status", "0");
                d = pick(t, "serial_num", "time");
                d.addProperty("pay_url", "http://" + host + "/web/pay?" + payInfo(s(t, "serial_num"), s(t, "price")));
                return d;
            case "oilOrderList":
                l = mine("oilOrders", me());
                l.removeIf(x -> !s(x, "status").equals("1"));
                return page(l, "serial_num", "goods_name", "price", "paytime");
            case "oilOrderConvertPlan":
                u = me();
                if ((o = find("oilOrders", "serial_num", s(p, "serial_num"))) == null || !s(o, "userId").equals(s(u, "userId"))) throw new Fail("订单不存在");
                if (s(o, "paytime").isEmpty()) throw new Fail("订单未支付");
                int n = (int) num(find("goods", "id", s(o, "goodsId")), "numOfperiods");
                l = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    l.add(t = new JsonObject());
                    LocalDate date = LocalDate.parse(s(o, "paytime").substring(0, 10)).plusMonths(i);
                    t.addProperty("amount", two(num(o, "price") / n));
                    t.addProperty("period", String.valueOf(i + 1));
                    t.addProperty("time", date.toString());
                    t.addProperty("status", date.isAfter(LocalDate.now()) ? "0" : "1");
                }
                return page(l);
            case "oilRecharge":
                u = me();
                double amount = num(p, "amount");
                if (amount <= 0 || amount > num(u, "oilBalance")) throw new Fail("云油账户余额不足");
                checkCode(s(u, "phone"), s(p, "code"));
                u.addProperty("oilBalance", two(num(u, "oilBalance") - amount));
                arr("oilRecharges").add(o = pick(p, "oil_name=card_name", "oil_cardnum=card_code"));
                o.addProperty("money", two(amount));
                o.add("oilcompany_name", world.getAsJsonObject("oilCompanies").get(s(p, "card_company")));
                o.addProperty("userId", s(u, "userId"));
                o.addProperty("time", now());
                o.addProperty("status", "0");
                return d;
            case "oilRecRecord":
                d = page(mine("oilRecharges", me()), "money", "oil_name", "oilcompany_name", "oil_cardnum", "ctime=time", "status");
                d.add("list", d.remove("dataList"));
                return d;
            // orders and payment
            case "queryOrderList":
                l = mine("orders", me());
                List<String> states = Arrays.asList(s(p, "status").split(","));
                l.removeIf(x -> !s(p, "status").isEmpty() && !states.contains(s(x, "status")));
                return page(l, "orderNo", "status", "goodsId", "goodsName", "goodsIntro", "imageUrl", "count", "orderCost", "payCost",
                        "courierCompany", "courierNumber");
            case "updateCancelOrderForApp":
            case "updateConfirmOrder":
                boolean cancel = cmd.equals("updateCancelOrderForApp");
                o = find("orders", "orderNo", s(p, "orderNo"));
                if (o == null || !s(o, "userId").equals(s(me(), "userId"))) throw new Fail("订单不存在");
                if (!s(o, "status").equals(cancel ? "1" : "3")) throw new Fail(cancel ? "该订单不能取消" : "该订单不能确认收货");
                o.addProperty("status", cancel ? "6" : "4");
                return d;
            case "insertPayCost":
                u = me();
                o = find("orders", "orderNo", s(p, "orderNo"));
                if (o == null) o = find("oilOrders", "serial_num", s(p, "orderNo"));
                if (o == null || !s(o, "userId").equals(s(u, "userId"))) throw new Fail("订单不存在");
                if (!s(o, "status").equals(o.has("orderNo") ? "1" : "0")) throw new Fail("该订单无需支付");
                arr("pays").add(o = pick(o, o.has("orderNo") ? "cashCost=orderCost" : "cashCost=price"));
                o.add("orderNo", p.get("orderNo"));
                o.add("payPath", p.get("payPath"));
                o.addProperty("payId", serial("P"));
                o.addProperty("userId", s(u, "userId"));
                o.addProperty("time", now());
                return pick(o, "payId");
            // what the pay SDKs are handed for a stored pay, unsigned: no pay service checks it here
            case "alipayStartPayment":
            case "wxpayStartPayment":
                o = find("pays", "payId", s(p, "payId"));
                if (o == null || !s(o, "userId").equals(s(me(), "userId"))) throw new Fail("支付单不存在");
                if (cmd.startsWith("ali")) {
                    d.addProperty("payInfo", payInfo(s(o, "payId"), s(o, "cashCost")));
                    return d;
                }
                d.add("appid", world.getAsJsonObject("pay").get("wxAppId"));
                d.add("partnerid", world.getAsJsonObject("pay").get("wxPartnerId"));
                d.addProperty("prepayid", "wx" + s(o, "payId"));
                d.addProperty("packages", "Sign=WXPay");
                d.add("noncestr", o.get("payId"));
                d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                return d;
            default:
                throw new Fail("未知命令: " + cmd);
        }
    }

    // ---- helpers

    static class Fail extends RuntimeException {
        Fail(String note) {
            super(note);
        }
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement get(JsonObject o, String k) {
        return o == null ? null : o.get(k);
    }

    private static String fmt(double x) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(x);
    }

    private static String two(double x) {
        return String.format(Locale.ROOT, "%.2f", x);
    }

    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private String serial(String prefix) {
        return prefix + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (1000 + random.nextInt(9000));
    }

    /** Whether the dotted version a is after b ("2.10" after "2.9"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c > 0;
        }
        return false;
    }

    /** Copies the keys to a new object; "out=in" copies in under the name out. */
    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            String[] io = k.split("=");
            JsonElement e = o.get(io[io.length - 1]);
            if (e != null && !e.isJsonNull()) r.add(io[0], e.deepCopy());
        }
        return r;
    }

    private static JsonArray arrOf(List<JsonObject> l, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(keys.length == 0 ? o.deepCopy() : pick(o, keys));
        return a;
    }

    /** One page of l as the list screens read it: pageNo and onePageNum from the params. */
    private JsonObject page(List<JsonObject> l, String... keys) {
        int size = p.has("onePageNum") ? Math.max(1, p.get("onePageNum").getAsInt()) : Math.max(1, l.size());
        int no = p.has("pageNo") ? Math.max(1, p.get("pageNo").getAsInt()) : 1;
        JsonObject d = new JsonObject();
        d.add("dataList", arrOf(l.subList(Math.min(l.size(), (no - 1) * size), Math.min(l.size(), no * size)), keys));
        d.addProperty("pageNo", String.valueOf(no));
        d.addProperty("pages", String.valueOf((l.size() + size - 1) / size));
        d.addProperty("totalRecordNum", String.valueOf(l.size()));
        return d;
    }

    /** {dataList: [{letter, listKey: [...]}]} in letter order. */
    private JsonObject grouped(String name, String listKey, String... keys) {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject o : list(name)) byLetter.computeIfAbsent(s(o, "letter"), k -> new JsonArray()).add(pick(o, keys));
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("letter", e.getKey());
            g.add(listKey, e.getValue());
            a.add(g);
        }
        JsonObject d = new JsonObject();
        d.add("dataList", a);
        return d;
    }

    private JsonArray arr(String name) {
        return world.getAsJsonArray(name);
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> filter(String name, String key, String value) {
        List<JsonObject> l = list(name);
        l.removeIf(o -> !s(o, key).equals(value));
        return l;
    }

    private JsonObject find(String name, String key, String value) {
        List<JsonObject> l = filter(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The user's records in name, newest first. */
    private List<JsonObject> mine(String name, JsonObject u) {
        List<JsonObject> l = filter(name, "userId", s(u, "userId"));
        l.sort(Comparator.comparing((JsonObject o) -> s(o, "time")).reversed());
        return l;
    }

    private String nextId(String name, String key) {
        return String.valueOf(list(name).stream().mapToInt(o -> (int) num(o, key)).max().orElse(1000) + 1);
    }

    /** Copies the params that are given and not empty into o. */
    private void set(JsonObject o, String... keys) {
        for (String k : keys) if (!s(p, k).isEmpty()) o.addProperty(k, s(p, k));
    }

    private JsonObject user(String phone) {
        return phone.isEmpty() ? null : find("users", "phone", phone);
    }

    /** The signed-in user of the request's token. */
    private JsonObject me() {
        for (JsonObject u : list("users")) if (!token.isEmpty() && token.equals(s(u, "token"))) return u;
        throw new Fail("登录已失效，请重新登录");
    }

    private String name(JsonObject u) {
        return s(u, "nickName").isEmpty() ? s(u, "phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : s(u, "nickName");
    }

    private JsonObject newUser(String phone, String password, String inviteCode) {
        JsonObject u = world.getAsJsonObject("newUser").deepCopy();
        u.addProperty("userId", nextId("users", "userId"));
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("invitationCode", "C" + s(u, "userId"));
        u.addProperty("otherInvitedCode", inviteCode);
        u.addProperty("registTime", day(0));
        arr("users").add(u);
        return u;
    }

    private static JsonObject signin(JsonObject u) {
        return pick(u, "token", "headImgURL", "userId", "vipLevel", "phone", "userName=phone", "corpId", "userType", "corpName");
    }

    private void issue(String phone) {
        if (phone.isEmpty()) throw new Fail("请输入手机号");
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        System.out.println("[server] auth code for " + phone + ": " + codes.get(phone));
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail("验证码错误");
        codes.remove(phone);
    }

    /** The user's vehicles, those with a terminal first. */
    private List<JsonObject> cars(JsonObject u) {
        List<JsonObject> l = filter("vehicles", "userId", s(u, "userId"));
        l.sort(Comparator.comparing(v -> s(v, "deviceId").isEmpty()));
        return l;
    }

    /** The user's vehicle named by the params' vehicleId. */
    private JsonObject car(JsonObject u) {
        return cars(u).stream().filter(v -> s(v, "vehicleId").equals(s(p, "vehicleId"))).findFirst().orElseThrow(() -> new Fail("车辆不存在"));
    }

    /** The user's vehicle named by the params' vehicleId, or else by its plate (lpno). */
    private JsonObject vehicle(JsonObject u) {
        return cars(u).stream().filter(v -> s(p, "vehicleId").isEmpty() ? s(v, "lpno").equals(s(p, "lpno")) : s(v, "vehicleId").equals(s(p, "vehicleId")))
                .findFirst().orElseThrow(() -> new Fail("车辆不存在"));
    }

    private JsonObject term(JsonObject v) {
        JsonObject t = find("terminals", "deviceId", s(v, "deviceId"));
        if (s(v, "deviceId").isEmpty() || t == null) throw new Fail("车辆未绑定设备");
        return t;
    }

    /** Checks that the terminal exists and no vehicle has it. */
    private void free(String deviceId) {
        if (find("terminals", "deviceId", deviceId) == null) throw new Fail("设备号不存在");
        if (find("vehicles", "deviceId", deviceId) != null) throw new Fail("该设备已被绑定");
    }

    /** Mileage and fuel the terminal reported for the days from..to (yyyy-MM-dd). */
    private static double[] mileFuel(JsonObject t, String from, String to) {
        double[] r = new double[2];
        for (JsonElement e : t.getAsJsonArray("days")) {
            JsonArray x = e.getAsJsonArray();
            if (x.get(0).getAsString().compareTo(from) >= 0 && x.get(0).getAsString().compareTo(to) <= 0) {
                r[0] += x.get(1).getAsDouble();
                r[1] += x.get(2).getAsDouble();
            }
        }
        return r;
    }

    private double credits(JsonObject u, String timePrefix, String type) {
        return filter("credits", "userId", s(u, "userId")).stream()
                .filter(c -> s(c, "time").startsWith(timePrefix) && (type == null || type.equals(s(c, "type"))))
                .mapToDouble(c -> num(c, "myCredit")).sum();
    }

    /** Score redeemed so far, refused redemptions (status 4) left out. */
    private double redeemed(JsonObject u) {
        return filter("redeems", "userId", s(u, "userId")).stream().filter(r -> !s(r, "status").equals("4")).mapToDouble(r -> num(r, "score")).sum();
    }

    /** topMember and memberList: every level, isBuy "1" for those the user holds. */
    private void members(JsonObject u, JsonObject d) {
        JsonArray l = new JsonArray();
        String top = "0";
        for (JsonObject m : list("memberLevels")) {
            boolean has = u.getAsJsonArray("members").contains(m.get("memberLevel"));
            JsonObject o = pick(m, "memberName", "memberLevel");
            o.addProperty("isBuy", has ? "1" : "0");
            l.add(o);
            if (has) top = s(m, "memberLevel");
        }
        d.addProperty("topMember", top);
        d.add("memberList", l);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /** The order string the Alipay SDK is handed, unsigned. */
    private String payInfo(String no, String amount) {
        return "app_id=" + s(world.getAsJsonObject("pay"), "alipayAppId") + "&out_trade_no=" + no + "&total_amount=" + amount;
    }

    /** Keeps each file part of the multipart body; returns the URLs it is served at. */
    private JsonArray upload(byte[] body, String type) throws IOException {
        JsonArray paths = new JsonArray();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            int start = part.indexOf("\r\n\r\n");
            if (!m.find() || start < 0 || m.start() > start) continue;
            String name = UUID.randomUUID().toString().substring(0, 8) + "_" + m.group(1).replaceAll("[^\\w.-]", "_");
            Files.write(files.resolve(name), part.substring(start + 4, part.length() - 2).getBytes(ISO_8859_1));
            paths.add("http://" + host + "/files/" + name);
        }
        return paths;
    }
}
