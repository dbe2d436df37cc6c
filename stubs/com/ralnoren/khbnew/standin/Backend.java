/* Stands in for the service's HTTP backend (not available here): the in-memory data and the answers it computes. */
package com.ralnoren.khbnew.standin;

import com.fenronix.media.handlers.dcenter.RoomHub;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Accounts, companies, rooms and meetings, remote-assistance customers and their call log, orders, app versions, the
 * cloud switches, and the Rooms tablets' remote-controller relay. Each answer is {success, msg, data}. Methods take
 * the request's fields and the server's own address (base).
 */
class Backend {
    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, JsonObject> companies = new HashMap<>();
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** The company each token was made for. */
    private final Map<String, String> tokenCompanies = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final List<JsonObject> customers = new ArrayList<>();
    private final List<JsonObject> callLog = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonObject> files = new ArrayList<>();
    private final java.util.Random random = new java.util.Random();
    private final Map<String, Pad> pads = new HashMap<>();
    private final JsonObject apps;
    private final JsonObject cloud;
    private long nextNumber = 600000001L;

    private static class Pad {
        final ArrayDeque<String> commands = new ArrayDeque<>();
        final JsonArray states = new JsonArray();
    }

    Backend(JsonObject seed) {
        seed.getAsJsonArray("accounts").forEach(e -> accounts.add(e.getAsJsonObject()));
        seed.getAsJsonArray("companies").forEach(e -> companies.put(str(e.getAsJsonObject(), "company_id"), e.getAsJsonObject()));
        seed.getAsJsonArray("rooms").forEach(e -> rooms.put(str(e.getAsJsonObject(), "cid"), e.getAsJsonObject()));
        for (JsonObject account : accounts) {
            JsonObject own = new JsonObject();
            own.addProperty("cid", str(account, "self_conf"));
            own.addProperty("name", str(account, "conf_name"));
            own.addProperty("owner", str(account, "uid"));
            own.addProperty("own", true);
            rooms.put(str(own, "cid"), own);
        }
        seed.getAsJsonArray("meetings").forEach(e -> addMeeting(e.getAsJsonObject(), "conf"));
        seed.getAsJsonArray("customers").forEach(e -> customers.add(e.getAsJsonObject()));
        seed.getAsJsonArray("orders").forEach(e -> addOrder(e.getAsJsonObject()));
        seed.getAsJsonArray("files").forEach(e -> files.add(e.getAsJsonObject()));
        apps = seed.getAsJsonObject("apps");
        cloud = seed.getAsJsonObject("cloud");
    }

    // ---- accounts ----

    synchronized JsonObject login(Map<String, String> p) {
        String account = p.getOrDefault("account", "");
        for (JsonObject a : accounts) {
            if (account.equals(str(a, "username")) || account.equals(str(a, "mobile")) || account.equals(str(a, "email"))) {
                return str(a, "password").equals(p.get("password")) ? ok(session(a)) : fail("wrong account or password");
            }
        }
        return fail("wrong account or password");
    }

    synchronized JsonObject loginThird(Map<String, String> p) {
        String platform = p.getOrDefault("platform", "");
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty() || p.getOrDefault("access_token", "").isEmpty()) {
            return fail("third-party login was not authorised");
        }
        JsonObject data = null;
        for (JsonObject a : accounts) {
            if (openid.equals(str(a, platform + "_openid"))) {
                data = session(a);
            }
        }
        if (data == null) {
            data = new JsonObject();
        }
        data.addProperty("is_linked", data.has("token") ? 1 : 0);
        data.addProperty("openid", openid);
        data.addProperty("platform", platform);
        return ok(data);
    }

    /** Texts a six-digit login code to the phone number (through the SMS gateway stand-in). */
    synchronized JsonObject sendCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("\\d{6,15}")) {
            return fail("bad phone number");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        SmsGateway.send(mobile, "Your login code is " + code);
        return ok(null, "code sent");
    }

    /** The account of the phone number, once the texted code is given back; the code works once. */
    private JsonObject byCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!p.getOrDefault("code", "").equals(codes.get(mobile))) {
            return null;
        }
        codes.remove(mobile);
        return accounts.stream().filter(a -> mobile.equals(str(a, "mobile"))).findFirst().orElse(null);
    }

    synchronized JsonObject codeLogin(Map<String, String> p) {
        JsonObject a = byCode(p);
        return a == null ? fail("wrong code") : ok(session(a));
    }

    /** Links the third-party openid to the account of the phone number (checked by the texted code), then logs in. */
    synchronized JsonObject bindPhone(Map<String, String> p) {
        if (p.getOrDefault("openid", "").isEmpty() || p.getOrDefault("platform", "").isEmpty()) {
            return fail("nothing to bind");
        }
        JsonObject a = byCode(p);
        if (a == null) {
            return fail("wrong code");
        }
        a.addProperty(p.get("platform") + "_openid", p.get("openid"));
        return ok(session(a));
    }

    /** A new login token for the account, its user info and its first company. */
    private JsonObject session(JsonObject a) {
        return session(a, a.getAsJsonArray("companies").get(0).getAsString());
    }

    /** The same, in the account's company companyId. */
    private JsonObject session(JsonObject a, String companyId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        tokenCompanies.put(token, companyId);
        JsonArray ids = a.getAsJsonArray("companies");
        JsonObject company = companies.get(companyId);
        JsonObject user = new JsonObject();
        for (String key : Arrays.asList("uid", "mobile", "nickname", "username", "email", "avatar", "self_conf", "conf_name", "position")) {
            user.addProperty(key, str(a, key));
        }
        user.addProperty("company_serial", str(company, "company_id"));
        user.addProperty("userSig", Integer.toHexString((str(a, "username") + token).hashCode()));
        JsonObject info = new JsonObject();
        for (String key : Arrays.asList("company_id", "company_name", "company_conf", "normal_password", "is_pay")) {
            info.addProperty(key, str(company, key));
        }
        boolean owner = str(company, "owner").equals(str(a, "uid"));
        info.addProperty("is_owner", owner ? "1" : "0");
        info.addProperty("role", owner ? "admin" : "member");
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("company_count", ids.size());
        data.add("user_info", user);
        data.add("company_info", info);
        return data;
    }

    /** The companies of the token's account (for choosing one when it has several). */
    synchronized JsonObject companies(Map<String, String> p) {
        JsonObject a = tokens.get(p.getOrDefault("token", ""));
        if (a == null) {
            return fail("please log in");
        }
        JsonArray data = new JsonArray();
        a.getAsJsonArray("companies").forEach(id -> data.add(companies.get(id.getAsString())));
        return ok(data);
    }

    /** Logs the token's account in to one of its companies. */
    synchronized JsonObject chooseCompany(Map<String, String> p) {
        JsonObject a = tokens.get(p.getOrDefault("token", ""));
        if (a == null) {
            return fail("please log in");
        }
        String id = p.getOrDefault("company_id", "");
        for (JsonElement e : a.getAsJsonArray("companies")) {
            if (e.getAsString().equals(id)) {
                return ok(session(a, id));
            }
        }
        return fail("not a company of this account");
    }

    // ---- system ----

    synchronized JsonObject cloudversion(String base) {
        JsonObject data = cloud.deepCopy();
        data.addProperty("webFileUrl", base + str(cloud, "webFileUrl"));
        return ok(data);
    }

    synchronized JsonObject update(Map<String, String> p, String base) {
        JsonObject app = apps.getAsJsonObject(p.getOrDefault("processName", ""));
        if (app == null) {
            return fail("unknown app " + p.get("processName"));
        }
        int current;
        try {
            current = Integer.parseInt(p.getOrDefault("versionCode", ""));
        } catch (NumberFormatException e) {
            return fail("bad version code");
        }
        boolean newer = app.get("versionCode").getAsInt() > current;
        JsonObject data = new JsonObject();
        data.addProperty("needUpdate", newer ? 1 : 0);
        data.addProperty("enforce", current < app.get("minVersionCode").getAsInt() ? 1 : 0);
        data.addProperty("content", newer ? str(app, "content") : "");
        data.addProperty("downloadurl", newer ? base + str(app, "apk") : "");
        return ok(data);
    }

    /** The update package at an app's "apk" path: a small placeholder body (the stand-in builds no real package), or null. */
    synchronized byte[] apk(String path) {
        for (Map.Entry<String, JsonElement> app : apps.entrySet()) {
            if (path.equals(str(app.getValue().getAsJsonObject(), "apk"))) {
                return (app.getKey() + " " + app.getValue().getAsJsonObject().get("versionCode")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The cloud settings' privacy path, and the plain page the server shows there. */
    synchronized String privacyPath() {
        return str(cloud.getAsJsonObject("switches"), "privacy_path");
    }

    static byte[] privacyPage() {
        return ("<html><body><h1>Privacy policy</h1><p>The service keeps your account, meetings and files only to run your "
                + "meetings.</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    // ---- rooms ----

    synchronized JsonObject config(Map<String, String> p, String base) {
        String roomId = p.getOrDefault("roomId", "");
        JsonObject room = rooms.get(roomId);
        if (room == null) {
            return fail("room " + roomId + " does not exist");
        }
        // The media server checks a host-role request against the meeting's host password.
        RoomHub.setHostPassword(roomId, str(room, "mainPassword"));
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        boolean creator = user != null && str(user, "uid").equals(str(room, "owner"));
        JsonObject data = new JsonObject();
        data.addProperty("address", base + "/media");
        data.addProperty("name", str(room, "name"));
        // The own room screen saves the attendee camera default as lll; other rooms hold it as participantVideo.
        data.addProperty("participantVideo", "0".equals(str(room, room.has("own") ? "lll" : "participantVideo")) ? 0 : 1);
        data.addProperty("entery_msg", room.has("prompt") ? "prompt" : "entry");
        data.add("entery_data", room.get("prompt"));
        data.addProperty("lock", room.has("lock") ? room.get("lock").getAsInt() : 0);
        data.addProperty("isCreateUser", creator ? 1 : 0);
        data.addProperty("neednormalPassword", !creator && !str(room, "normalPassword").isEmpty() ? 1 : 0);
        data.addProperty("webUrl", base + "/web/room?m=" + roomId);
        String mode = str(room, "confMode");
        data.addProperty("confMode", mode.isEmpty() ? str(cloud.getAsJsonObject("switches"), "defaultConfMode") : mode);
        return ok(data);
    }

    synchronized JsonObject verify(Map<String, String> p) {
        JsonObject room = rooms.get(p.getOrDefault("roomId", ""));
        if (room == null) {
            return fail("room " + p.get("roomId") + " does not exist");
        }
        String psd = p.getOrDefault("psd", "");
        boolean opens = !psd.isEmpty() && (psd.equals(str(room, "normalPassword")) || psd.equals(str(room, "mainPassword")));
        return opens ? ok(null) : fail("wrong password");
    }

    synchronized JsonObject addGroupMember(Map<String, String> p) {
        if (tokens.get(p.getOrDefault("token", "")) == null) {
            return fail("please log in");
        }
        if (!rooms.containsKey(p.getOrDefault("roomId", ""))) {
            return fail("room " + p.get("roomId") + " does not exist");
        }
        groups.computeIfAbsent(p.get("roomId"), k -> new HashSet<>()).add(p.getOrDefault("username", ""));
        return ok(null);
    }

    // ---- meetings ----

    synchronized JsonObject all(Map<String, String> p) {
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        if (user == null) {
            return fail("please log in");
        }
        int size;
        int page;
        try {
            size = Integer.parseInt(p.getOrDefault("pageSize", ""));
            page = Integer.parseInt(p.getOrDefault("page", ""));
        } catch (NumberFormatException e) {
            return fail("bad page");
        }
        List<JsonObject> mine = rooms.values().stream()
                .filter(r -> r.has("repeat") && str(r, "owner").equals(str(user, "uid")))
                .sorted(Comparator.comparing(r -> str(r, "startTime")))
                .collect(Collectors.toList());
        JsonObject repeating = new JsonObject();
        repeating.add("repeatList", page(mine.stream().filter(r -> !"n".equals(str(r, "repeat"))).collect(Collectors.toList()), size, page));
        JsonObject once = new JsonObject();
        once.add("list", page(mine.stream().filter(r -> "n".equals(str(r, "repeat"))).collect(Collectors.toList()), size, page));
        JsonArray data = new JsonArray();
        data.add(repeating);
        data.add(once);
        return ok(data);
    }

    private static JsonArray page(List<JsonObject> meetings, int size, int page) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, page * size); i < Math.min(meetings.size(), (page + 1) * size); i++) {
            JsonObject row = new JsonObject();
            for (String key : Arrays.asList("cid", "name", "startTime", "stopTime", "repeat")) {
                row.addProperty(key, str(meetings.get(i), key));
            }
            out.add(row);
        }
        return out;
    }

    /** A meeting's details, to whoever may enter it (a guest too); the host password only to its owner. */
    synchronized JsonObject info(Map<String, String> p) {
        JsonObject room = rooms.get(p.getOrDefault("cid", ""));
        if (room == null) {
            return fail("meeting not found");
        }
        boolean owner = ownRoom(p) != null;
        JsonObject data = new JsonObject();
        for (String key : Arrays.asList("cid", "name", "detail", "startTime", "stopTime", "normalPassword", "mainPassword", "confMode",
                "lll", "l", "ll", "llll", "confdoc", "liveId", "liveName", "livePassword")) {
            data.addProperty(key, owner || !key.equals("mainPassword") ? str(room, key) : "");
        }
        data.addProperty("repeat", room.has("repeat") ? str(room, "repeat") : "n");
        return ok(data);
    }

    synchronized JsonObject create(Map<String, String> p) {
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        if (user == null) {
            return fail("please log in");
        }
        String error = checkMeeting(p);
        if (error != null) {
            return fail(error);
        }
        JsonObject meeting = new JsonObject();
        meeting.addProperty("owner", str(user, "uid"));
        copyMeeting(p, meeting);
        JsonObject data = new JsonObject();
        data.addProperty("cid", addMeeting(meeting, p.getOrDefault("type", "conf")));
        return ok(data);
    }

    synchronized JsonObject edit(Map<String, String> p) {
        JsonObject meeting = ownRoom(p);
        if (meeting != null && meeting.has("own")) {
            if (p.getOrDefault("name", "").trim().isEmpty()) {
                return fail("the meeting needs a name");
            }
            p.remove("repeat");
            copyMeeting(p, meeting);
            return ok(null, "room changed");
        }
        if (meeting == null || !meeting.has("repeat")) {
            return fail(tokens.containsKey(p.getOrDefault("token", "")) ? "meeting not found" : "please log in");
        }
        String error = checkMeeting(p);
        if (error != null) {
            return fail(error);
        }
        copyMeeting(p, meeting);
        return ok(null, "meeting changed");
    }

    synchronized JsonObject del(Map<String, String> p) {
        JsonObject meeting = ownRoom(p);
        if (meeting == null) {
            return fail(tokens.containsKey(p.getOrDefault("token", "")) ? "meeting not found" : "please log in");
        }
        if (meeting.has("own")) {
            return fail("your own room can't be deleted");
        }
        rooms.remove(str(meeting, "cid"));
        return ok(null, "meeting deleted");
    }

    /** The room p's cid names, if the token's user owns it. */
    private JsonObject ownRoom(Map<String, String> p) {
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        JsonObject room = rooms.get(p.getOrDefault("cid", ""));
        return user != null && room != null && str(room, "owner").equals(str(user, "uid")) ? room : null;
    }

    private static String checkMeeting(Map<String, String> p) {
        if (p.getOrDefault("name", "").trim().isEmpty()) {
            return "the meeting needs a name";
        }
        String start = p.getOrDefault("startTime", "");
        String stop = p.getOrDefault("stopTime", "");
        if (!start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}") || !stop.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            return "bad start or end time";
        }
        if (stop.compareTo(start) <= 0) {
            return "the meeting must end after it starts";
        }
        return Arrays.asList("n", "d", "w", "s", "m").contains(p.get("repeat")) ? null : "bad repeat";
    }

    private static void copyMeeting(Map<String, String> p, JsonObject meeting) {
        for (String key : Arrays.asList("name", "detail", "startTime", "stopTime", "normalPassword", "mainPassword", "repeat",
                "lll", "l", "ll", "llll", "confMode", "confdoc")) {
            if (p.containsKey(key)) {
                meeting.addProperty(key, p.get(key));
            }
        }
    }

    private String addMeeting(JsonObject meeting, String type) {
        String cid = String.valueOf(nextNumber++);
        meeting.addProperty("cid", cid);
        meeting.addProperty("type", type);
        rooms.put(cid, meeting);
        return cid;
    }

    // ---- remote assistance ----

    synchronized JsonObject findCustomers(Map<String, String> p) {
        if (tokens.get(p.getOrDefault("token", "")) == null) {
            return fail("please log in");
        }
        for (JsonObject customer : customers) {
            // Busy while a call to the customer rings or the meeting they were called into has peers.
            if (!customer.has("ringing") && RoomHub.peers(str(customer, "meeting_id")).isEmpty()) {
                JsonObject data = new JsonObject();
                data.addProperty("im_account", str(customer, "im_account"));
                data.addProperty("meeting_id", str(customer, "meeting_id"));
                return ok(data);
            }
        }
        return fail("您好，远程协助正忙，请稍后再拨");
    }

    /** status 1: the call went out, 2: cancelled and 3: ended (either ends the ring). */
    synchronized JsonObject callLog(Map<String, String> p) {
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        if (user == null) {
            return fail("please log in");
        }
        String status = p.getOrDefault("status", "");
        JsonObject customer = customers.stream().filter(c -> str(c, "meeting_id").equals(p.get("meeting_id"))).findFirst().orElse(null);
        if (customer == null || !Arrays.asList("1", "2", "3").contains(status)) {
            return fail("no such call");
        }
        if (!status.equals("1")) {
            customer.remove("ringing");
        }
        log(user, p.get("meeting_id"), status);
        return ok(null);
    }

    synchronized JsonObject errorCallLog(Map<String, String> p) {
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        if (user == null) {
            return fail("please log in");
        }
        // The caller gave up: the call it rang stops ringing.
        customers.stream().filter(c -> str(c, "ringing").equals(str(user, "username"))).forEach(c -> c.remove("ringing"));
        log(user, p.get("meeting_id"), "error");
        return ok(null);
    }

    /**
     * The IM service's after-send callback: a mainCall to a customer rings them (the ring remembers the caller); any
     * other message between the two (the customer's answer or refusal, the caller's cancel) ends the ring.
     */
    synchronized void imSent(String receiver, TIMMessage msg) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMCustomElem) {
                text.append(new String(((TIMCustomElem) msg.getElement(i)).getData(), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        for (JsonObject customer : customers) {
            String account = str(customer, "im_account");
            if (account.equals(receiver) && text.indexOf("\"mainCall\"") >= 0) {
                customer.addProperty("ringing", msg.getSender());
            } else if (account.equals(receiver) || account.equals(msg.getSender())) {
                customer.remove("ringing");
            }
        }
    }

    private void log(JsonObject user, String meetingId, String status) {
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", str(user, "uid"));
        entry.addProperty("meeting_id", meetingId);
        entry.addProperty("status", status);
        entry.addProperty("time", System.currentTimeMillis());
        callLog.add(entry);
    }

    // ---- cloud space and meeting documents ----

    private static final List<String> FILE_TYPES = Arrays.asList("team", "meeting", "my", "video", "confdoc");

    /** Team files belong to the company the token was made for, the other kinds to the user. */
    private String fileOwner(String token, JsonObject user, String type) {
        return type.equals("team") ? "company" + tokenCompanies.get(token) : str(user, "uid");
    }

    synchronized JsonObject files(Map<String, String> p) {
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        String type = p.getOrDefault("type", "");
        if (user == null || !FILE_TYPES.contains(type)) {
            return fail(user == null ? "please log in" : "bad file type");
        }
        JsonArray data = new JsonArray();
        files.stream().filter(f -> str(f, "type").equals(type) && str(f, "owner").equals(fileOwner(p.get("token"), user, type))).forEach(data::add);
        return ok(data);
    }

    synchronized JsonObject addFile(Map<String, String> p) {
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        String type = p.getOrDefault("type", "");
        String name = p.getOrDefault("name", "").trim();
        if (user == null || !FILE_TYPES.contains(type) || name.isEmpty()) {
            return fail(user == null ? "please log in" : "bad file");
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", String.valueOf(nextNumber++));
        file.addProperty("type", type);
        file.addProperty("owner", fileOwner(p.get("token"), user, type));
        file.addProperty("name", name);
        file.addProperty("size", "0 KB");
        files.add(file);
        return ok(null, "file added");
    }

    // ---- orders ----

    synchronized JsonObject orders(Map<String, String> p) {
        JsonObject user = tokens.get(p.getOrDefault("token", ""));
        if (user == null) {
            return fail("please log in");
        }
        String status = p.getOrDefault("pay_status", "");
        if (!Arrays.asList("all", "0", "1", "2").contains(status)) {
            return fail("bad pay status");
        }
        JsonArray data = new JsonArray();
        orders.stream().filter(o -> str(o, "uid").equals(str(user, "uid")) && (status.equals("all") || status.equals(str(o, "pay_status"))))
                .forEach(data::add);
        return ok(data);
    }

    synchronized void addOrder(JsonObject order) {
        order.addProperty("order_sn", "KHB" + (nextNumber++));
        order.addProperty("create_time", "2030-01-01 08:00:00");
        orders.add(order);
    }

    // ---- Rooms tablet relay ----

    synchronized JsonObject padHeartbeat(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty()) {
            return fail("no pairing code");
        }
        pads.computeIfAbsent(code, k -> new Pad());
        return ok(null);
    }

    synchronized JsonObject padCommands(Map<String, String> p) {
        Pad pad = pads.get(p.getOrDefault("code", ""));
        if (pad == null) {
            return fail("unknown pairing code");
        }
        JsonArray data = new JsonArray();
        while (!pad.commands.isEmpty()) {
            data.add(pad.commands.poll());
        }
        return ok(data);
    }

    synchronized JsonObject padState(Map<String, String> p) {
        Pad pad = pads.get(p.getOrDefault("code", ""));
        if (pad == null) {
            return fail("unknown pairing code");
        }
        JsonObject state = new JsonObject();
        state.addProperty("command", p.get("command"));
        state.addProperty("content", p.get("content"));
        pad.states.add(state);
        return ok(null);
    }

    /** The controller's side: queue a command for a paired tablet. */
    synchronized JsonObject padCommand(Map<String, String> p) {
        Pad pad = pads.get(p.getOrDefault("code", ""));
        if (pad == null) {
            return fail("no tablet has this pairing code");
        }
        pad.commands.add(p.getOrDefault("command", ""));
        return ok(null);
    }

    /** The controller's side: the states the tablet posted. */
    synchronized JsonObject padStates(Map<String, String> p) {
        Pad pad = pads.get(p.getOrDefault("code", ""));
        return pad == null ? fail("no tablet has this pairing code") : ok(pad.states.deepCopy());
    }

    // ---- answers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        return ok(data, "ok");
    }

    private static JsonObject ok(JsonElement data, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return answer;
    }
}
