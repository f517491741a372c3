// Stand-in for the app's REST backend data and logic: in-memory, seeded from seed.json, one method per endpoint.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

class Store {
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]");
    static final Set<String> FIXED = Set.of("in_idle", "sleep_state", "registration", "first_com_attempt_failed",
            "no_communication", "swapped", "ok");
    static final Set<String> EDITABLE = Set.of("trap_cleaned", "bait_changed", "other");
    static final Set<String> POSTED = Set.of("trap_cleaned", "bait_changed", "other", "mode_run_through", "mode_catching",
            "rotate_stick_right", "rotate_stick_left", "change_battery");
    static final List<String> OTHER_TYPES = List.of("other", "kill");
    static final int PAGE = 20;

    final JsonObject db;
    final List<String> mails = new ArrayList<>();
    private int seq = 1000;

    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    Store(Reader seed) {
        db = JsonParser.parseReader(seed).getAsJsonObject();
        db.add("tokens", new JsonObject());
        db.add("keys", new JsonObject());
        db.add("push", new JsonArray());
        // Seeded events are moved by whole days so that the newest one falls on today.
        LocalDate last = list("events").map(e -> time(e).toLocalDate()).max(Comparator.naturalOrder()).orElse(LocalDate.now());
        long days = ChronoUnit.DAYS.between(last, LocalDate.now());
        list("events").forEach(e -> e.addProperty("time", OUT.format(time(e).plusDays(days))));
    }

    synchronized Object handle(String method, String path, Map<String, String> q, JsonObject b, String token, String lang) {
        switch (method + " " + path) {
            case "POST /auth": return login(b);
            case "POST /user": return register(b);
            case "POST /resetPassword": return resetPassword(b);
            case "POST /confirmUser": return confirm(b, "activate", null);
            case "POST /changePassword": return confirm(b, "reset", need(b, "password"));
            case "POST /confirmEmail": return confirmEmail(b);
            case "GET /help": return help(lang);
        }
        Integer uid = token == null || !db.getAsJsonObject("tokens").has(token) ? null : db.getAsJsonObject("tokens").get(token).getAsInt();
        JsonObject u = uid == null ? null : find("users", "user_id", uid);
        if (u == null)
            throw new ApiError(401, null);
        switch (method + " " + path) {
            case "GET /user": return userJson(u);
            case "PUT /user": return editUser(u, b);
            case "DELETE /user": return deleteUser(u, b);
            case "GET /workspaces": return workspaces(u);
            case "GET /workspace": return db.get("workspace");
            case "GET /settings": return settings(u, q);
            case "PUT /settings": return updateSettings(u, b);
            case "POST /push": return push(u, str(b, "device_type"), str(b, "device_token"), true);
            case "DELETE /push": return push(u, q.get("device_type"), q.get("device_token"), false);
            case "GET /groups": return groups(u, q);
            case "GET /trapsoverview": return trapsOverview(u, q);
            case "GET /maptraps": return mapTraps(u);
            case "GET /history": return history(u, q);
            case "GET /trapinfo": return trapInfo(q);
            case "POST /traps": return addTrap(u, b);
            case "PUT /traps": return editTrap(u, b);
            case "DELETE /traps": return deleteTrap(u, q);
            case "POST /catches": return registerCatch(u, b);
            case "POST /event": return registerEvent(u, b);
            case "PUT /event": return editEvent(u, b);
            case "DELETE /event": return deleteEvent(u, q);
            case "GET /statscatches": return statsCatches(u, q);
            case "GET /statsAlarms": return statsAlarms(u, q);
            default: throw new ApiError(404, null);
        }
    }

    // ---- accounts

    private JsonObject login(JsonObject b) {
        JsonObject u = userByEmail(str(b, "email"));
        if (u == null || !need(b, "password").equals(str(u, "password")) || !u.get("active").getAsBoolean())
            throw new ApiError(400, "invalid_credentials");
        JsonObject r = userJson(u);
        r.addProperty("token", token(u));
        return r;
    }

    private JsonObject register(JsonObject b) {
        String email = need(b, "email");
        need(b, "name");
        need(b, "password");
        if (userByEmail(email) != null)
            throw new ApiError(409, "error_email_in_use");
        JsonObject u = new JsonObject();
        u.addProperty("user_id", ++seq);
        for (String k : new String[]{"name", "email", "password"})
            u.add(k, b.get(k));
        u.addProperty("active", false);
        u.add("permissions", db.get("default_permissions").deepCopy());
        db.getAsJsonArray("users").add(u);
        JsonObject w = new JsonObject();
        w.addProperty("workspace_id", ++seq);
        w.addProperty("owner_id", id(u));
        w.add("members", new JsonArray());
        db.getAsJsonArray("workspaces").add(w);
        mail(email, "activate", "activate", u);
        return userJson(u);
    }

    private JsonObject resetPassword(JsonObject b) {
        JsonObject u = userByEmail(need(b, "email"));
        if (u == null)
            throw new ApiError(404, "error_find_user");
        mail(str(u, "email"), "change-password", "reset", u);
        return new JsonObject();
    }

    private JsonObject confirm(JsonObject b, String kind, String password) {
        JsonObject k = useKey(b, kind);
        JsonObject u = find("users", "user_id", num(k, "user_id"));
        if (u == null)
            throw new ApiError(404, "error_find_user");
        u.addProperty("active", true);
        if (password != null)
            u.addProperty("password", password);
        JsonObject r = new JsonObject();
        r.addProperty("token", token(u));
        r.add("permissions", u.get("permissions").deepCopy());
        return r;
    }

    private JsonObject confirmEmail(JsonObject b) {
        JsonObject k = useKey(b, "email");
        JsonObject u = find("users", "user_id", num(k, "user_id"));
        if (u == null)
            throw new ApiError(404, "error_find_user");
        JsonObject other = userByEmail(str(k, "email"));
        if (other != null && other != u)
            throw new ApiError(409, "error_email_in_use");
        u.addProperty("email", str(k, "email"));
        return new JsonObject();
    }

    private JsonObject editUser(JsonObject u, JsonObject b) {
        if (!need(b, "password").equals(str(u, "password")))
            throw new ApiError(400, "error_wrong_password");
        String pass = str(b, "new_password");
        String email = str(b, "email");
        if (pass != null && pass.equals(str(u, "password")))
            throw new ApiError(400, "error_password_the_same");
        if (email != null && email.equalsIgnoreCase(str(u, "email")))
            throw new ApiError(400, "error_email_the_same");
        if (email != null && userByEmail(email) != null)
            throw new ApiError(409, "error_email_in_use");
        if (pass != null)
            u.addProperty("password", pass);
        if (str(b, "name") != null)
            u.add("name", b.get("name"));
        if (email != null) {
            JsonObject k = mail(email, "activate-email", "email", u);
            k.addProperty("email", email);
        }
        return new JsonObject();
    }

    private JsonObject deleteUser(JsonObject u, JsonObject b) {
        if (!need(b, "password").equals(str(u, "password")))
            throw new ApiError(400, "error_wrong_password");
        int me = id(u);
        db.getAsJsonArray("users").asList().remove(u);
        db.getAsJsonObject("tokens").entrySet().removeIf(e -> e.getValue().getAsInt() == me);
        db.getAsJsonArray("push").asList().removeIf(p -> num(p.getAsJsonObject(), "user_id") == me);
        db.getAsJsonObject("settings").remove(String.valueOf(me));
        list("traps").filter(t -> num(t, "owner_id") == me).collect(Collectors.toList()).forEach(this::removeTrap);
        db.getAsJsonArray("groups").asList().removeIf(g -> num(g.getAsJsonObject(), "owner_id") == me);
        db.getAsJsonArray("workspaces").asList().removeIf(w -> num(w.getAsJsonObject(), "owner_id") == me);
        list("workspaces").forEach(w -> w.getAsJsonArray("members").asList().removeIf(m -> num(m.getAsJsonObject(), "user_id") == me));
        return new JsonObject();
    }

    private JsonObject workspaces(JsonObject u) {
        JsonArray items = new JsonArray();
        list("workspaces").forEach(w -> {
            JsonObject m = member(u, num(w, "owner_id"));
            JsonObject owner = find("users", "user_id", num(w, "owner_id"));
            if (m == null || owner == null)
                return;
            JsonObject i = new JsonObject();
            i.add("workspace_id", w.get("workspace_id"));
            i.add("owner_name", owner.get("name"));
            i.add("owner_email", owner.get("email"));
            for (String k : new String[]{"role", "permissions", "is_confirmed"})
                i.add(k, m.get(k));
            items.add(i);
        });
        JsonObject r = new JsonObject();
        r.addProperty("total_count", items.size());
        r.add("workspaces", items);
        return r;
    }

    // ---- settings and push

    private JsonObject settingsOf(JsonObject u) {
        JsonObject all = db.getAsJsonObject("settings");
        String k = String.valueOf(id(u));
        if (!all.has(k))
            all.add(k, db.get("settings_template").deepCopy());
        return all.getAsJsonObject(k);
    }

    private JsonObject settings(JsonObject u, Map<String, String> q) {
        if (q.get("device_token") != null)
            push(u, q.get("device_type"), q.get("device_token"), true);
        JsonObject r = settingsOf(u).deepCopy();
        r.add("available_languages", db.get("languages"));
        return r;
    }

    private JsonObject updateSettings(JsonObject u, JsonObject b) {
        JsonObject s = settingsOf(u);
        if (str(b, "device_token") != null)
            push(u, str(b, "device_type"), str(b, "device_token"), true);
        for (String k : new String[]{"buzzer", "notifications_language", "notify", "notifications"})
            if (b.has(k))
                s.add(k, b.get(k));
        // The wake-up mode is chosen by the group of keys sent; the keys of the other modes are cleared.
        String[][] modes = {{"wakeup_1_hours", "wakeup_1_minutes", "wakeup_2_hours", "wakeup_2_minutes"},
                {"wakeup_repeat"}, {"wakeup_weekly_day", "wakeup_weekly_time"}};
        for (String[] mode : modes) {
            if (Stream.of(mode).anyMatch(b::has)) {
                Stream.of(modes).flatMap(Stream::of).forEach(s::remove);
                Stream.of(mode).filter(b::has).forEach(k -> s.add(k, b.get(k)));
            }
        }
        replaceList(s, b, "mails", "mail_id", "email");
        replaceList(s, b, "phones", "phone_id", "phone");
        return new JsonObject();
    }

    private void replaceList(JsonObject s, JsonObject b, String name, String idKey, String key) {
        if (!b.has(name))
            return;
        JsonArray now = new JsonArray();
        for (JsonElement v : b.getAsJsonArray(name)) {
            JsonObject o = stream(s.getAsJsonArray(name)).filter(m -> v.getAsString().equals(str(m, key))).findFirst().orElse(null);
            if (o == null) {
                o = new JsonObject();
                o.addProperty(idKey, ++seq);
                o.add(key, v);
                if (name.equals("mails"))
                    o.addProperty("status", "confirmed");
            }
            now.add(o);
        }
        s.add(name, now);
    }

    private JsonObject push(JsonObject u, String type, String token, boolean add) {
        if (token == null)
            throw new ApiError(400, "missing_parameters");
        db.getAsJsonArray("push").asList().removeIf(p -> token.equals(str(p.getAsJsonObject(), "device_token"))
                && (add || num(p.getAsJsonObject(), "user_id") == id(u)));
        if (add) {
            JsonObject p = new JsonObject();
            p.addProperty("user_id", id(u));
            p.addProperty("device_type", type);
            p.addProperty("device_token", token);
            db.getAsJsonArray("push").add(p);
        }
        return new JsonObject();
    }

    // ---- groups and traps

    private JsonObject groups(JsonObject u, Map<String, String> q) {
        List<JsonObject> traps = list("traps").filter(t -> sees(u, t)).collect(Collectors.toList());
        String search = q.get("search");
        List<JsonObject> found = list("groups").filter(g -> sees(u, g) && contains(str(g, "group_name"), search))
                .sorted(Comparator.comparing(g -> str(g, "group_name").toLowerCase())).collect(Collectors.toList());
        JsonArray groups = new JsonArray();
        for (JsonObject g : page(found, q, found.size())) {
            JsonObject o = new JsonObject();
            o.add("group_id", g.get("group_id"));
            o.add("group_name", g.get("group_name"));
            counts(o, "traps", traps.stream().filter(t -> inGroup(t, num(g, "group_id"))));
            groups.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("groups", groups);
        counts(r, "traps", traps.stream());
        counts(r, "my_traps", traps.stream().filter(t -> num(t, "owner_id") == id(u)));
        r.addProperty("total_count", found.size());
        return r;
    }

    private void counts(JsonObject o, String prefix, Stream<JsonObject> traps) {
        List<JsonObject> l = traps.collect(Collectors.toList());
        o.addProperty(prefix + "_count", l.size());
        o.addProperty(prefix + "_active_count", l.stream().filter(this::active).count());
    }

    private JsonObject trapsOverview(JsonObject u, Map<String, String> q) {
        String group = q.get("group_id");
        String trapId = q.get("trap_id");
        String search = q.get("search");
        List<JsonObject> found = list("traps").filter(t -> sees(u, t)
                        && (trapId == null || trapId.equals(str(t, "trap_id")))
                        && (group == null || group.equals("0") || (group.equals("-1") ? num(t, "owner_id") == id(u) : inGroup(t, intParam(group))))
                        && (!"1".equals(q.get("is_active")) || active(t))
                        && (contains(str(t, "trap_name"), search) || contains(str(t, "serial_no"), search)))
                .sorted(Comparator.comparing(t -> str(t, "trap_name").toLowerCase())).collect(Collectors.toList());
        JsonArray traps = new JsonArray();
        page(found, q, found.size()).forEach(t -> traps.add(trapJson(t, u)));
        JsonObject r = new JsonObject();
        r.addProperty("total_count", found.size());
        r.add("traps", traps);
        return r;
    }

    private JsonObject mapTraps(JsonObject u) {
        JsonArray traps = new JsonArray();
        list("traps").filter(t -> sees(u, t)).forEach(t -> traps.add(trapJson(t, u)));
        JsonObject r = new JsonObject();
        r.add("traps", traps);
        return r;
    }

    private JsonObject trapInfo(Map<String, String> q) {
        JsonObject d = device(q.get("serial_no"));
        JsonObject r = new JsonObject();
        r.add("trap_type", d.get("trap_type"));
        return r;
    }

    private JsonObject device(String sn) {
        if (sn == null)
            throw new ApiError(400, "missing_parameters");
        JsonObject d = find("devices", "serial_no", sn);
        if (d == null)
            throw new ApiError(404, "serial_number_does_not_exist");
        if (find("traps", "serial_no", sn) != null)
            throw new ApiError(409, "serial_number_already_registered");
        return d;
    }

    private JsonObject addTrap(JsonObject u, JsonObject b) {
        String type = need(b, "trap_type");
        String name = need(b, "trap_name");
        if (!db.getAsJsonObject("workspace").getAsJsonArray("supported_trap_types").contains(new JsonPrimitive(type)))
            throw new ApiError(400, "error_invalid_device_type");
        JsonObject t = new JsonObject();
        t.addProperty("trap_id", ++seq);
        t.addProperty("owner_id", id(u));
        if (!OTHER_TYPES.contains(type)) {
            JsonObject d = device(need(b, "sn"));
            if (!d.getAsJsonArray("supported_types").contains(new JsonPrimitive(type)))
                throw new ApiError(400, "entity_is_unsuitable");
            t.add("serial_no", b.get("sn"));
            t.addProperty("is_switched_on", true);
            t.addProperty("rotation_stick", false);
        }
        uniqueName(u, name, t);
        for (String k : new String[]{"trap_name", "trap_type", "tilt", "battery_type", "latitude", "longitude", "notes"})
            if (b.has(k))
                t.add(k, b.get(k));
        JsonArray groups = new JsonArray();
        if (b.has("groups"))
            b.getAsJsonArray("groups").forEach(g -> {
                JsonObject o = find("groups", "group_id", g.getAsInt());
                if (o != null && num(o, "owner_id") == id(u))
                    groups.add(g);
            });
        t.add("groups", groups);
        db.getAsJsonArray("traps").add(t);
        newEvent(t, "registration", OffsetDateTime.now());
        return trapJson(t, u);
    }

    private JsonObject editTrap(JsonObject u, JsonObject b) {
        JsonObject t = trap(u, need(b, "trap_id"));
        boolean moveOnly = b.keySet().stream().allMatch(k -> k.equals("trap_id") || k.equals("latitude") || k.equals("longitude"));
        allow(u, t, moveOnly ? "trap.edit.map" : "trap.edit");
        JsonObject r = new JsonObject();
        String name = str(b, "trap_name");
        if (name != null)
            uniqueName(u, name, t);
        String sn = str(b, "serial_no");
        if (sn != null && !sn.equals(str(t, "serial_no"))) {
            device(sn);
            t.addProperty("serial_no", sn);
            newEvent(t, "swapped", OffsetDateTime.now());
        }
        String type = str(b, "trap_type");
        String old = str(t, "trap_type");
        if (type != null && !type.equals(old)) {
            JsonObject d = find("devices", "serial_no", str(t, "serial_no"));
            List<String> ok = d == null ? OTHER_TYPES : strings(d.getAsJsonArray("supported_types"));
            if (!ok.contains(type))
                throw new ApiError(400, old.equals("minkpolice") && type.equals("tilt")
                        ? "can_not_switch_minkpolice_to_tilt_due_incompatible_firmware_version" : "entity_is_unsuitable");
            if (old.equals("minkpolice") && type.equals("tilt") || old.equals("tilt") && type.equals("minkpolice"))
                r.addProperty("message", old + "_to_" + type);
            t.addProperty("trap_type", type);
        }
        if (b.has("is_switched_on") && b.get("is_switched_on").getAsBoolean() != bool(t, "is_switched_on")) {
            t.add("is_switched_on", b.get("is_switched_on"));
            newEvent(t, bool(t, "is_switched_on") ? "module_switch_on" : "module_switch_off", OffsetDateTime.now());
        }
        for (String k : new String[]{"trap_name", "battery_type", "latitude", "longitude", "notes"})
            if (b.has(k))
                t.add(k, b.get(k));
        if (b.has("tilt")) {
            if (num(b, "tilt") > 0)
                t.add("tilt", b.get("tilt"));
            else
                t.remove("tilt");
        }
        return r;
    }

    private JsonObject deleteTrap(JsonObject u, Map<String, String> q) {
        JsonObject t = trap(u, q.get("trap_id"));
        allow(u, t, "trap.edit");
        removeTrap(t);
        return new JsonObject();
    }

    private void removeTrap(JsonObject t) {
        db.getAsJsonArray("traps").asList().remove(t);
        db.getAsJsonArray("events").asList().removeIf(e -> num(e.getAsJsonObject(), "trap_id") == num(t, "trap_id"));
    }

    private void uniqueName(JsonObject u, String name, JsonObject self) {
        if (list("traps").anyMatch(o -> o != self && num(o, "owner_id") == num(self, "owner_id") && name.equalsIgnoreCase(str(o, "trap_name"))))
            throw new ApiError(409, "trap_name_already_exists");
    }

    // ---- history and events

    private JsonObject history(JsonObject u, Map<String, String> q) {
        JsonObject t = find("traps", "trap_id", intParam(q.get("trap_id")));
        if (t == null || !sees(u, t))
            throw new ApiError(404, "error_history_not_found");
        String filter = q.getOrDefault("event_name", "all");
        List<JsonObject> found = events(num(t, "trap_id")).filter(e -> matches(e, filter)).collect(Collectors.toList());
        int offset = q.get("offset") == null ? 0 : intParam(q.get("offset"));
        // snapshot_id is the total the client saw; a different total restarts the paging.
        boolean reloaded = offset > 0 && q.get("snapshot_id") != null && intParam(q.get("snapshot_id")) != found.size();
        if (reloaded)
            offset = 0;
        JsonArray events = new JsonArray();
        found.stream().skip(offset).limit(PAGE).forEach(e -> events.add(eventJson(e, u)));
        JsonObject header = trapJson(t, u);
        header.add("sn", t.get("serial_no"));
        JsonObject r = new JsonObject();
        r.add("header", header);
        r.add("history", events);
        r.addProperty("rows_count", events.size());
        r.addProperty("total_count", found.size());
        r.addProperty("is_data_reloaded", reloaded);
        r.addProperty("snapshot_id", found.size());
        return r;
    }

    private boolean matches(JsonObject e, String filter) {
        String name = str(e, "event_name");
        switch (filter) {
            case "all": return true;
            case "alarms": return "alarm".equals(priority(e));
            case "run_through": return name.equals("mode_run_through") || name.equals("mode_catching");
            default: return filter.equals(name);
        }
    }

    private JsonObject registerCatch(JsonObject u, JsonObject b) {
        if (str(b, "animal") == null && str(b, "animal_other") == null)
            throw new ApiError(400, "missing_parameters");
        JsonObject e = null;
        if (b.has("history_id")) {
            e = find("events", "history_id", num(b, "history_id"));
            if (e == null)
                throw new ApiError(404, "error_history_not_found");
        }
        JsonObject t = trap(u, e != null ? str(e, "trap_id") : need(b, "trap_id"));
        allow(u, t, "trap.edit.catch");
        if (e == null)
            e = newEvent(t, "trap_activated", OffsetDateTime.now());
        for (String k : new String[]{"animal", "animal_other", "age", "sex", "bait", "notes"}) {
            if (b.has(k))
                e.add(k, b.get(k));
            else
                e.remove(k);
        }
        for (String k : new String[]{"latitude", "longitude"}) {
            if (b.has(k) && b.get(k).getAsDouble() != 0)
                e.add(k, b.get(k));
            else
                e.remove(k);
        }
        if (b.has("time"))
            e.addProperty("time", OUT.format(parseTime(str(b, "time"))));
        return eventJson(e, u);
    }

    private JsonObject registerEvent(JsonObject u, JsonObject b) {
        String type = need(b, "type");
        JsonObject t = trap(u, need(b, "trap_id"));
        if (!POSTED.contains(type))
            throw new ApiError(400, "bad_request");
        allow(u, t, "trap.edit.catch");
        JsonObject e = newEvent(t, type, b.has("time") ? parseTime(str(b, "time")) : OffsetDateTime.now());
        JsonObject data = b.has("data") ? b.getAsJsonObject("data") : new JsonObject();
        if (str(data, "notes") != null)
            e.add("notes", data.get("notes"));
        if (type.equals("change_battery") && str(data, "battery_type") != null) {
            e.add("battery_type", data.get("battery_type"));
            t.add("battery_type", data.get("battery_type"));
        }
        return eventJson(e, u);
    }

    private JsonObject editEvent(JsonObject u, JsonObject b) {
        String type = need(b, "type");
        JsonObject e = event(u, need(b, "history_id"));
        if (type.equals("like") || type.equals("claim")) {
            if (type.equals("like")) {
                JsonArray likers = e.has("likers") ? e.getAsJsonArray("likers") : new JsonArray();
                if (!likers.remove(new JsonPrimitive(id(u))))
                    likers.add(id(u));
                e.add("likers", likers);
            } else if (num(e, "claimed_by") == id(u)) {
                e.remove("claimed_by");
            } else if (e.has("claimed_by")) {
                throw new ApiError(400, "action_cannot_be_done");
            } else {
                e.addProperty("claimed_by", id(u));
            }
            return eventJson(e, u);
        }
        if (!EDITABLE.contains(type) || !EDITABLE.contains(str(e, "event_name")))
            throw new ApiError(400, "action_cannot_be_done");
        allow(u, trap(u, str(e, "trap_id")), "trap.edit.catch");
        e.addProperty("event_name", type);
        if (b.has("time"))
            e.addProperty("time", OUT.format(parseTime(str(b, "time"))));
        JsonObject data = b.has("data") ? b.getAsJsonObject("data") : new JsonObject();
        if (str(data, "notes") != null)
            e.add("notes", data.get("notes"));
        else
            e.remove("notes");
        return eventJson(e, u);
    }

    private JsonObject deleteEvent(JsonObject u, Map<String, String> q) {
        JsonObject e = event(u, q.get("history_id"));
        if (FIXED.contains(str(e, "event_name")) || !db.getAsJsonObject("event_types").has(str(e, "event_name")))
            throw new ApiError(400, "action_cannot_be_done");
        allow(u, trap(u, str(e, "trap_id")), "trap.edit.catch");
        db.getAsJsonArray("events").asList().remove(e);
        return new JsonObject();
    }

    private JsonObject event(JsonObject u, String historyId) {
        JsonObject e = find("events", "history_id", intParam(historyId));
        JsonObject t = e == null ? null : find("traps", "trap_id", num(e, "trap_id"));
        if (t == null || !sees(u, t))
            throw new ApiError(404, "error_event_not_found");
        return e;
    }

    private JsonObject newEvent(JsonObject t, String name, OffsetDateTime time) {
        JsonObject e = new JsonObject();
        e.addProperty("history_id", ++seq);
        e.add("trap_id", t.get("trap_id"));
        e.addProperty("event_name", name);
        e.addProperty("time", OUT.format(time));
        db.getAsJsonArray("events").add(e);
        return e;
    }

    // ---- statistics

    private JsonArray statsCatches(JsonObject u, Map<String, String> q) {
        String group = q.get("group_id");
        List<Integer> traps = list("traps").filter(t -> sees(u, t) && (group == null || group.equals("null") || group.equals("0")
                        || (group.equals("-1") ? num(t, "owner_id") == id(u) : inGroup(t, intParam(group)))))
                .map(t -> num(t, "trap_id")).collect(Collectors.toList());
        JsonArray r = new JsonArray();
        for (LocalDate d : days(q)) {
            JsonObject catches = new JsonObject();
            list("events").filter(e -> traps.contains(num(e, "trap_id")) && caught(e) && day(e).equals(d)).forEach(e -> {
                String label = animal(e);
                catches.addProperty(label, (catches.has(label) ? catches.get(label).getAsInt() : 0) + 1);
            });
            JsonObject o = new JsonObject();
            o.addProperty("date", d.toString());
            o.add("catches", catches);
            r.add(o);
        }
        return r;
    }

    private JsonArray statsAlarms(JsonObject u, Map<String, String> q) {
        JsonObject t = trap(u, q.get("trap_id"));
        JsonArray r = new JsonArray();
        for (LocalDate d : days(q)) {
            int[] hours = new int[24];
            events(num(t, "trap_id")).filter(e -> "alarm".equals(priority(e)) && day(e).equals(d))
                    .forEach(e -> hours[time(e).atZoneSameInstant(ZoneId.systemDefault()).getHour()]++);
            JsonArray alarms = new JsonArray();
            for (int h : hours)
                alarms.add(h);
            JsonObject o = new JsonObject();
            o.addProperty("date", d.toString());
            o.add("alarms", alarms);
            r.add(o);
        }
        return r;
    }

    private static List<LocalDate> days(Map<String, String> q) {
        try {
            LocalDate from = LocalDate.parse(q.get("time_from"));
            return from.datesUntil(LocalDate.parse(q.get("time_to"))).collect(Collectors.toList());
        } catch (RuntimeException e) {
            throw new ApiError(400, "bad_request");
        }
    }

    private static LocalDate day(JsonObject e) {
        return time(e).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
    }

    private String help(String lang) {
        JsonObject help = db.getAsJsonObject("help");
        String l = lang == null || lang.length() < 2 ? "en" : lang.substring(0, 2);
        return (help.has(l) ? help.get(l) : help.get("en")).getAsString();
    }

    // ---- JSON views

    private JsonObject userJson(JsonObject u) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"name", "email", "permissions"})
            r.add(k, u.get(k).deepCopy());
        return r;
    }

    private JsonObject trapJson(JsonObject t, JsonObject u) {
        JsonObject r = t.deepCopy();
        r.remove("owner_id");
        int owner = num(t, "owner_id");
        JsonObject w = find("workspaces", "owner_id", owner);
        r.addProperty("workspace_id", owner == id(u) || w == null ? 0 : num(w, "workspace_id"));
        JsonObject d = find("devices", "serial_no", str(t, "serial_no"));
        JsonObject type = stream(db.getAsJsonObject("workspace").getAsJsonArray("trap_types"))
                .filter(o -> str(o, "type").equals(str(t, "trap_type"))).findFirst().orElse(null);
        r.add("supported_types", d == null ? strings(OTHER_TYPES) : d.get("supported_types").deepCopy());
        r.add("available_battery_types", type == null ? new JsonArray() : type.get("battery_types").deepCopy());
        List<JsonObject> events = events(num(t, "trap_id")).collect(Collectors.toList());
        if (!events.isEmpty()) {
            JsonObject e = events.get(0);
            r.add("time", e.get("time"));
            r.add("event_text_time", e.get("time"));
            r.addProperty("event_name", str(e, "event_name"));
            r.addProperty("event_priority", priority(e));
            r.addProperty("event_text", title(e));
        }
        for (String k : new String[]{"battery", "signal"})
            events.stream().filter(e -> e.has(k)).findFirst().ifPresent(e -> r.add(k, e.get(k)));
        r.addProperty("isActivate", active(t));
        return r;
    }

    private JsonObject eventJson(JsonObject e, JsonObject u) {
        JsonObject r = e.deepCopy();
        r.remove("claimed_by");
        r.add("id", e.get("history_id"));
        r.addProperty("event_title", title(e));
        r.addProperty("event_priority", priority(e));
        r.addProperty("event_subtitle", caught(e) ? animal(e) : str(e, "notes"));
        JsonArray likers = new JsonArray();
        if (e.has("likers"))
            e.getAsJsonArray("likers").forEach(l -> {
                JsonObject o = find("users", "user_id", l.getAsInt());
                if (o != null)
                    likers.add(o.get("name"));
            });
        r.add("likers", likers);
        r.addProperty("is_liked_by_me", e.has("likers") && e.getAsJsonArray("likers").contains(new JsonPrimitive(id(u))));
        r.addProperty("is_claimed", e.has("claimed_by"));
        r.addProperty("is_claimed_by_me", num(e, "claimed_by") == id(u));
        return r;
    }

    private String title(JsonObject e) {
        JsonObject type = db.getAsJsonObject("event_types").getAsJsonObject(str(e, "event_name"));
        return type == null ? str(e, "event_name") : str(type, "title");
    }

    private String priority(JsonObject e) {
        JsonObject type = db.getAsJsonObject("event_types").getAsJsonObject(str(e, "event_name"));
        return type == null ? "normal" : str(type, "priority");
    }

    private String animal(JsonObject e) {
        String a = str(e, "animal");
        if (str(e, "animal_other") != null && (a == null || a.equals("other")))
            return str(e, "animal_other");
        return stream(db.getAsJsonObject("workspace").getAsJsonArray("animals")).filter(o -> str(o, "type").equals(a))
                .map(o -> str(o, "title")).findFirst().orElse(a);
    }

    // ---- rules

    private Stream<JsonObject> events(int trapId) {
        return list("events").filter(e -> num(e, "trap_id") == trapId)
                .sorted(Comparator.comparing((JsonObject e) -> time(e).toInstant()).thenComparing(e -> num(e, "history_id")).reversed());
    }

    private static boolean caught(JsonObject e) {
        return str(e, "animal") != null || str(e, "animal_other") != null;
    }

    /** A trap is active while its newest event is an alarm without a registered catch. */
    private boolean active(JsonObject t) {
        JsonObject e = events(num(t, "trap_id")).findFirst().orElse(null);
        return e != null && "alarm".equals(priority(e)) && !caught(e);
    }

    private JsonObject member(JsonObject u, int ownerId) {
        JsonObject w = find("workspaces", "owner_id", ownerId);
        return w == null ? null : stream(w.getAsJsonArray("members")).filter(m -> num(m, "user_id") == id(u)).findFirst().orElse(null);
    }

    private boolean sees(JsonObject u, JsonObject owned) {
        return num(owned, "owner_id") == id(u) || member(u, num(owned, "owner_id")) != null;
    }

    private void allow(JsonObject u, JsonObject t, String permission) {
        JsonObject m = member(u, num(t, "owner_id"));
        List<String> p = m == null ? List.of() : strings(m.getAsJsonArray("permissions"));
        if (num(t, "owner_id") != id(u) && !p.contains("trap.edit") && !p.contains(permission))
            throw new ApiError(403, "forbidden_access");
    }

    private JsonObject trap(JsonObject u, String trapId) {
        JsonObject t = find("traps", "trap_id", intParam(trapId));
        if (t == null)
            throw new ApiError(404, "bad_request");
        if (!sees(u, t))
            throw new ApiError(403, "forbidden_access");
        return t;
    }

    private static boolean inGroup(JsonObject t, int group) {
        return t.has("groups") && t.getAsJsonArray("groups").contains(new JsonPrimitive(group));
    }

    // ---- helpers

    private String token(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        db.getAsJsonObject("tokens").addProperty(t, id(u));
        return t;
    }

    /** Stores a key and "sends" the mail that carries it: the deep link goes to stdout and mails. */
    private JsonObject mail(String to, String route, String kind, JsonObject u) {
        String key = UUID.randomUUID().toString().replace("-", "");
        JsonObject k = new JsonObject();
        k.addProperty("kind", kind);
        k.addProperty("user_id", id(u));
        db.getAsJsonObject("keys").add(key, k);
        String link = "https://app.trapwatch.example/en/#/" + route + "?key=" + key;
        mails.add(link);
        System.out.println("stub-server mail to " + to + ": " + link);
        return k;
    }

    private JsonObject useKey(JsonObject b, String kind) {
        String key = need(b, "key");
        JsonObject k = db.getAsJsonObject("keys").getAsJsonObject(key);
        if (k == null || !kind.equals(str(k, "kind")))
            throw new ApiError(400, "bad_request");
        db.getAsJsonObject("keys").remove(key);
        return k;
    }

    private JsonObject userByEmail(String email) {
        return list("users").filter(u -> str(u, "email").equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private Stream<JsonObject> list(String name) {
        return stream(db.getAsJsonArray(name));
    }

    private static Stream<JsonObject> stream(JsonArray a) {
        return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private JsonObject find(String name, String key, Object value) {
        String v = String.valueOf(value);
        return list(name).filter(o -> v.equals(str(o, key))).findFirst().orElse(null);
    }

    private static <T> List<T> page(List<T> l, Map<String, String> q, int all) {
        int offset = q.get("offset") == null ? 0 : intParam(q.get("offset"));
        int count = q.get("count") == null ? all : intParam(q.get("count"));
        return l.stream().skip(offset).limit(count).collect(Collectors.toList());
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private static JsonArray strings(List<String> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static boolean contains(String text, String search) {
        return search == null || text != null && text.toLowerCase().contains(search.toLowerCase());
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        String s = str(o, k);
        return s == null ? 0 : (int) Double.parseDouble(s);
    }

    private static boolean bool(JsonObject o, String k) {
        return "true".equals(str(o, k));
    }

    private static int id(JsonObject u) {
        return num(u, "user_id");
    }

    private static String need(JsonObject b, String k) {
        String s = str(b, k);
        if (s == null || s.isEmpty())
            throw new ApiError(400, "missing_parameters");
        return s;
    }

    private static int intParam(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            throw new ApiError(400, "bad_request");
        }
    }

    private static OffsetDateTime time(JsonObject e) {
        return OffsetDateTime.parse(str(e, "time"), IN);
    }

    private static OffsetDateTime parseTime(String s) {
        try {
            return OffsetDateTime.parse(s, IN);
        } catch (RuntimeException e) {
            throw new ApiError(400, "bad_request");
        }
    }
}
