/*
 * Stands in for the content side of the app's server: versions, charities, duas' audio, hadith, blog,
 * notifications and occasion contents, places and reverse geocoding, campaigns, donations and the
 * payment gateway (which answers unpaid), read from the data folder and the files in data/media.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import calendar.AbstractDate;
import calendar.CivilDate;
import calendar.DateConverter;
import stubserver.StubServer.Out;
import stubserver.StubServer.Req;
import stubserver.StubServer.User;

final class Content {

    final Path dir;
    private final JsonObject app, hadith, blog, notifications;
    private final JsonArray places, campaigns, donors;
    private final List<JsonObject> payments = new ArrayList<>();

    Content(Path dir) throws IOException {
        this.dir = dir;
        app = read("app.json").getAsJsonObject();
        hadith = read("hadith.json").getAsJsonObject();
        blog = read("blog.json").getAsJsonObject();
        notifications = read("notifications.json").getAsJsonObject();
        places = read("places.json").getAsJsonArray();
        JsonObject c = read("campaigns.json").getAsJsonObject();
        campaigns = c.getAsJsonArray("campaigns");
        donors = c.getAsJsonArray("donors");
    }

    void release(int versionId, int minVersion, String directUrl) {
        JsonObject v = new JsonObject();
        v.addProperty("versionId", versionId);
        v.addProperty("version", String.join(".", String.valueOf(versionId).split("")));
        v.addProperty("minVersion", minVersion);
        v.addProperty("changeLog", "نسخه " + versionId);
        v.addProperty("updateUrl1", "");
        v.addProperty("updateUrl2", "");
        v.addProperty("updateUrl3", directUrl);
        app.getAsJsonArray("versions").add(v);
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
    }

    Out route(Req r, String base, User u) {
        String p = r.path;
        boolean get = r.method.equals("GET"), post = r.method.equals("POST");
        String[] s = r.seg;
        if (get) {
            switch (p) {
                case "api/updateversion":
                    return Out.data(app.get("versions"));
                case "api/charity":
                    return Out.data(app.get("charities"));
                case "api/doa":
                    return Out.data(app.get("duas"));
                case "api/hadis/from":
                    return Out.json(200, hadith.get("from"));
                case "api/hadis/subject":
                    return Out.json(200, hadith.get("subjects"));
                case "api/hadis":
                    return Out.json(200, hadisList());
                case "api/blog":
                    return Out.data(blog.get("blogs"));
                case "api/download":
                    return file(r.q("filename"));
                case "api/calendareventcontent/firstevent": {
                    String[] mdy = r.q("fromdate").split("-");
                    long from = DateConverter.civilToJdn(Integer.parseInt(mdy[2]), Integer.parseInt(mdy[0]), Integer.parseInt(mdy[1]));
                    for (long j = from; j < from + 400; j++) {
                        JsonArray found = occasionsOn(j);
                        if (found.size() > 0) return Out.data(found);
                    }
                    return Out.data(new JsonArray());
                }
                case "api/calendareventcontent":
                    return Out.data(occasionsOn(DateConverter.civilToJdn(r.qi("fromyear"), r.qi("frommonth"), r.qi("fromday"))));
                case "api/place/search":
                    return places(r, base, "search");
                case "api/place/area":
                    return places(r, base, "area");
                case "v1/reverse":
                    return reverse(r.qd("lat"), r.qd("lng"));
                case "api/campaign":
                case "api/campaign/mycreated":
                case "api/campaign/myparticipated":
                    return campaignPage(r, u);
                case "api/donate/top":
                case "api/donate/last":
                    return donors(p.endsWith("top"));
            }
            if (s.length == 2 && p.startsWith("media/")) return file(s[1]);
            if (s.length == 3) {
                String id = s[2];
                switch (s[1].toLowerCase()) {
                    case "blogsection":
                        return Out.data(sections(Integer.parseInt(id), JsonNull.INSTANCE));
                    case "blogsectionitem":
                        return Out.data(where(blog.getAsJsonArray("items"), "blogSectionId", id));
                    case "notification":
                        for (JsonElement n : notifications.getAsJsonArray("notifications"))
                            if (id.equals(str(n.getAsJsonObject(), "notificationId"))) return Out.json(200, n);
                        return Out.error(404, "notification not found");
                    case "calendareventcontent":
                        return occasion(id);
                    case "place":
                        for (JsonElement e : places)
                            if (id.equals(str(e.getAsJsonObject(), "placeId"))) return Out.data(placeDetail(e.getAsJsonObject(), base));
                        return Out.error(404, "place not found");
                    case "campaign": {
                        JsonObject c = campaign(Integer.parseInt(id));
                        return c == null ? Out.error(404, "campaign not found") : Out.data(view(c, u));
                    }
                    case "payment":
                        for (JsonObject pay : payments) {
                            if (id.equals(str(pay, "paymentId"))) {
                                JsonObject o = new JsonObject();
                                o.addProperty("status", "unpaid");
                                o.addProperty("message", "پرداخت انجام نشد");
                                o.add("data", pay);
                                return Out.json(200, o);
                            }
                        }
                        return Out.error(404, "payment not found");
                }
            }
        }
        if (post && p.equals("api/campaign/participate")) return participate(r.json(), u);
        if (post && p.equals("api/campaign/charity")) {
            JsonObject b = r.json();
            JsonObject c = campaign(b.get("campaignId").getAsInt());
            if (c == null || c.get("type").getAsInt() != 2) return Out.error(400, "پویش مالی یافت نشد");
            return pay("campaign", b.get("amount").getAsInt(), u == null ? null : u.fullName, c.get("campaignId").getAsInt(), base);
        }
        if (post && p.equals("api/donate/payment")) {
            JsonObject b = r.json();
            return pay("donate", b.get("amount").getAsInt(), str(b, "displayName"), 0, base);
        }
        return Out.error(404, "not found");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray where(JsonArray all, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) if (value.equals(str(e.getAsJsonObject(), key))) out.add(e);
        return out;
    }

    private Out file(String name) {
        if (name == null || name.contains("/") || name.contains("\\") || name.contains("..")) return Out.error(400, "bad file name");
        return Out.file(name.equals("events.json") ? dir.resolve(name) : dir.resolve("media").resolve(name));
    }

    // ---- hadith: each one with its imam and subjects spelled out ----

    private JsonArray hadisList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : hadith.getAsJsonArray("hadis")) {
            JsonObject h = e.getAsJsonObject(), o = new JsonObject();
            o.add("quote", h.get("quote"));
            o.add("quoteFa", h.get("quoteFa"));
            o.add("reference", h.get("reference"));
            o.add("from", where(hadith.getAsJsonArray("from"), "id", str(h, "fromId")).get(0));
            JsonArray subjects = new JsonArray();
            for (JsonElement id : h.getAsJsonArray("subjectIds"))
                subjects.addAll(where(hadith.getAsJsonArray("subjects"), "id", id.getAsString()));
            o.add("subjects", subjects);
            out.add(o);
        }
        return out;
    }

    // ---- blog: a blog's sections under parentSectionId, nested in subSections ----

    private JsonArray sections(int blogId, JsonElement parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : blog.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("blogId").getAsInt() == blogId && s.get("parentSectionId").equals(parent)) {
                JsonObject o = s.deepCopy();
                o.add("subSections", sections(blogId, s.get("blogSectionId")));
                out.add(o);
            }
        }
        return out;
    }

    // ---- occasion contents: each recurs on a day of the Persian, Hijri or Gregorian year ----

    private JsonArray occasionsOn(long jdn) {
        JsonArray out = new JsonArray();
        for (JsonElement e : notifications.getAsJsonArray("occasions")) {
            JsonObject o = e.getAsJsonObject();
            String cal = str(o, "calendar");
            AbstractDate d = cal.equals("persian") ? DateConverter.jdnToPersian(jdn)
                    : cal.equals("hijri") ? DateConverter.jdnToIslamic(jdn) : DateConverter.jdnToCivil(jdn);
            if (d.getMonth() == o.get("month").getAsInt() && d.getDayOfMonth() == o.get("day").getAsInt()) out.add(occasionView(o, jdn));
        }
        return out;
    }

    private Out occasion(String id) {
        LocalDate t = LocalDate.now();
        long today = DateConverter.civilToJdn(t.getYear(), t.getMonthValue(), t.getDayOfMonth());
        for (long j = today; j < today + 400; j++)
            for (JsonElement e : occasionsOn(j))
                if (id.equals(str(e.getAsJsonObject(), "calendarEventId"))) return Out.data(single(e));
        return Out.error(404, "content not found");
    }

    private static JsonObject occasionView(JsonObject o, long jdn) {
        CivilDate c = DateConverter.jdnToCivil(jdn);
        String cal = str(o, "calendar");
        JsonObject v = new JsonObject();
        v.add("calendarEventId", o.get("calendarEventId"));
        v.add("title", o.get("title"));
        v.add("description", o.get("description"));
        v.addProperty("fromYear", c.getYear());
        v.addProperty("fromMonth", c.getMonth());
        v.addProperty("fromDayOfMonth", c.getDayOfMonth());
        v.addProperty("calendarTypeEnum", Character.toUpperCase(cal.charAt(0)) + cal.substring(1));
        v.add("calendarEventMedia", o.get("calendarEventMedia"));
        return v;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    // ---- places: by distance from the asked position, in metres ----

    private Out places(Req r, String base, String kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject pl = e.getAsJsonObject();
            boolean in;
            if (kind.equals("search")) {
                String q = r.q("search").trim();
                in = !q.isEmpty() && (str(pl, "title").contains(q) || str(pl, "city").contains(q));
            } else {
                in = distance(pl, r.qd("lat"), r.qd("lng")) <= r.qd("radius")
                        && (r.q("categoryid") == null || pl.get("categoryId").getAsInt() == r.qi("categoryid"));
            }
            if (in) found.add(pl);
        }
        if (r.q("lat") != null) found.sort(Comparator.comparingDouble(pl -> distance(pl, r.qd("lat"), r.qd("lng"))));
        JsonArray out = new JsonArray();
        for (JsonObject pl : found) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"placeId", "categoryId", "title", "latitude", "longitude", "cityId"}) o.add(k, pl.get(k));
            out.add(o);
        }
        return Out.data(out);
    }

    private static JsonObject placeDetail(JsonObject pl, String base) {
        JsonObject o = pl.deepCopy();
        o.remove("city");
        o.remove("state");
        JsonArray images = new JsonArray();
        for (JsonElement i : pl.getAsJsonArray("images")) images.add(base + i.getAsString());
        o.add("images", images);
        o.add("validUntil", JsonNull.INSTANCE);
        return o;
    }

    private Out reverse(double lat, double lng) {
        JsonObject best = null;
        for (JsonElement e : places)
            if (best == null || distance(e.getAsJsonObject(), lat, lng) < distance(best, lat, lng)) best = e.getAsJsonObject();
        if (best == null) return Out.error(404, "no place known");
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.add("city", best.get("city"));
        o.add("state", best.get("state"));
        o.addProperty("formatted_address", str(best, "state") + "، " + str(best, "city"));
        return Out.json(200, o);
    }

    private static double distance(JsonObject pl, double lat, double lng) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(pl.get("latitude").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(pl.get("longitude").getAsDouble() - lng);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- campaigns: shares counted per user; Quran campaigns of type 0 hand out pages ----

    private JsonObject campaign(int id) {
        for (JsonElement e : campaigns) if (e.getAsJsonObject().get("campaignId").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject view(JsonObject c, User u) {
        JsonObject v = c.deepCopy();
        v.remove("creator");
        Integer share = u == null ? null : u.shares.get(c.get("campaignId").getAsInt());
        if (share != null) {
            JsonObject m = new JsonObject();
            m.addProperty("count", share);
            v.add("myParticipation", m);
        }
        return v;
    }

    private Out campaignPage(Req r, User u) {
        boolean mine = !r.path.equals("api/campaign");
        if (mine && u == null) return Out.error(401, "Unauthorized");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : campaigns) {
            JsonObject c = e.getAsJsonObject();
            if (r.path.endsWith("mycreated") ? u.phone.equals(str(c, "creator"))
                    : !r.path.endsWith("myparticipated") || u.shares.containsKey(c.get("campaignId").getAsInt()))
                list.add(c);
        }
        int skip = r.q("skip") == null ? 0 : r.qi("skip"), take = r.q("take") == null ? list.size() : r.qi("take");
        JsonArray page = new JsonArray();
        for (int i = skip; i < Math.min(list.size(), skip + take); i++) page.add(view(list.get(i), u));
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", page);
        o.addProperty("count", String.valueOf(list.size()));
        return Out.json(200, o);
    }

    private Out participate(JsonObject b, User u) {
        if (u == null) return Out.error(401, "Unauthorized");
        JsonObject c = campaign(b.get("campaignId").getAsInt());
        int count = b.get("count").getAsInt();
        if (c == null || c.get("type").getAsInt() == 2) return Out.error(404, "پویش یافت نشد");
        if (c.get("status").getAsInt() != 1 || c.get("isFinished").getAsBoolean()) return Out.error(400, "پویش فعال نیست");
        if (count <= 0) return Out.error(400, "تعداد معتبر نیست");
        int id = c.get("campaignId").getAsInt(), done = c.get("doneCount").getAsInt(), total = c.get("totalCount").getAsInt();
        if (!u.shares.containsKey(id)) c.addProperty("participantsCount", c.get("participantsCount").getAsInt() + 1);
        u.shares.merge(id, count, Integer::sum);
        c.addProperty("doneCount", done + count);
        if (done + count >= total) c.addProperty("isFinished", true);
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", total);
        JsonObject q = c.getAsJsonObject("quran");
        if (q != null && q.get("campaignQuranType").getAsInt() == 0) {
            JsonObject pages = new JsonObject();
            pages.addProperty("from", done + 1);
            pages.addProperty("to", Math.min(total, done + count));
            data.add("quranPages", pages);
        }
        return Out.data(data);
    }

    // ---- payments: recorded and sent to a gateway page that answers unpaid ----

    private Out pay(String kind, int amount, String name, int campaignId, String base) {
        if (amount <= 0) return Out.error(400, "مبلغ معتبر نیست");
        JsonObject pay = new JsonObject();
        pay.addProperty("paymentId", UUID.randomUUID().toString());
        pay.addProperty("kind", kind);
        pay.addProperty("amount", amount);
        pay.addProperty("displayName", name);
        if (campaignId > 0) pay.addProperty("campaignId", campaignId);
        pay.addProperty("date", StubServer.now());
        pay.addProperty("paid", false);
        payments.add(pay);
        JsonObject data = new JsonObject();
        data.addProperty("url", base + "api/Payment/" + str(pay, "paymentId"));
        return Out.data(data);
    }

    /** Donors from the data (donations made here stay unpaid): summed per name (top) or latest first (last). */
    private Out donors(boolean top) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : donors) all.add(e.getAsJsonObject());
        List<JsonObject> rows = new ArrayList<>();
        if (top) {
            Map<String, JsonObject> byName = new LinkedHashMap<>();
            for (JsonObject d : all) {
                JsonObject row = byName.computeIfAbsent(str(d, "displayName"), n -> row(n, 0, str(d, "date")));
                row.addProperty("sum", row.get("sum").getAsInt() + d.get("amount").getAsInt());
                if (str(d, "date").compareTo(str(row, "date")) > 0) row.add("date", d.get("date"));
            }
            rows.addAll(byName.values());
            rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("sum").getAsInt()).reversed());
        } else {
            for (JsonObject d : all) rows.add(row(str(d, "displayName"), d.get("amount").getAsInt(), str(d, "date")));
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "date")).reversed());
        }
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", "");
        o.add("data", data);
        o.addProperty("count", String.valueOf(rows.size()));
        return Out.json(200, o);
    }

    private static JsonObject row(String name, int sum, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("displayName", name);
        o.addProperty("sum", sum);
        o.addProperty("date", date);
        return o;
    }
}
