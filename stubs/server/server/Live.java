// Stands in for the app's backend: live TV categories, channels, hot/property lists, channel plays and the
// EPG by day (generated from each channel's show list in data/live.json).
package server;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.listWrap;
import static server.BackendServer.ok;

public class Live {
    /** EPG is answered for days at most this far from today. */
    public static final int EPG_DAYS = 7;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendServer server;
    private final Map<String, Object> data;
    private final List<Map<String, Object>> channels = new ArrayList<>();
    /** Plays per channel id (live/channels/play): orders the hot list. */
    private final Map<Integer, Integer> plays = new LinkedHashMap<>();

    public Live(BackendServer server, Map<String, Object> data) {
        this.server = server;
        this.data = data;
        for (Object o : Json.list(data.get("channels"))) channels.add(Json.obj(o));
    }

    synchronized void reset() {
        plays.clear();
    }

    synchronized Reply handle(String api, Req r) {
        switch (api) {
            case "live/categories/list": return categories();
            case "live/channels/list": return channelList(r);
            case "live/channels/epgs": return epgs(r);
            case "live/channels/hot": return hot(r);
            case "live/channels/properties": return properties();
            case "live/channels/play": return play(r);
            case "live/channels/detail": return detail(r);
            case "live/channels/search": return search(r);
            default: return null;
        }
    }

    private static int id(Map<String, Object> c) {
        return ((Number) c.get("id")).intValue();
    }

    /** LiveChannelBean {id,categoryId,name,logo,turboUrl,url,extra,protocol}; extra = the show on air now. */
    private Map<String, Object> channel(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        int id = id(c);
        m.put("id", id);
        m.put("categoryId", c.get("categoryId"));
        m.put("name", c.get("name"));
        m.put("logo", "{base}/files/logo.png?c=" + id);
        m.put("turboUrl", "turbo://live-" + id + ".wav");
        m.put("url", "turbo://live-" + id + ".wav");
        LocalDateTime utcNow = LocalDateTime.ofInstant(Instant.ofEpochMilli(server.now()), ZoneOffset.UTC);
        List<Map<String, Object>> today = epg(c, utcNow.toLocalDate(), ZoneOffset.UTC);
        String now = utcNow.format(TIME);
        String onAir = "";
        for (Map<String, Object> e : today) {
            if (now.compareTo((String) e.get("startTime")) >= 0 && now.compareTo((String) e.get("endTime")) < 0) onAir = (String) e.get("title");
        }
        m.put("extra", onAir);
        m.put("protocol", 1);
        m.put("region", c.get("region"));
        return m;
    }

    private List<Object> channels(List<Map<String, Object>> l) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : l) out.add(channel(c));
        return out;
    }

    private Map<String, Object> find(int id) {
        for (Map<String, Object> c : channels) if (id(c) == id) return c;
        return null;
    }

    private Reply categories() {
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(data.get("categories"))) {
            Map<String, Object> cat = new LinkedHashMap<>(Json.obj(o));
            int count = 0;
            for (Map<String, Object> c : channels) if (cat.get("categoryId").equals(c.get("categoryId"))) count++;
            cat.put("programTotal", count);
            cat.put("logoUrl", "{base}/files/logo.png?k=" + cat.get("categoryId"));
            out.add(cat);
        }
        return ok(out);
    }

    private Reply channelList(Req r) {
        int cat = r.integer("categoryId", r.integer("category_id", 0));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : channels) {
            if (cat <= 0 || ((Number) c.get("categoryId")).intValue() == cat) l.add(c);
        }
        return ok(channels(l));
    }

    /** "+8", "-5", "0", "+05:30" -> offset; anything else UTC. */
    private static ZoneOffset zone(String tz) {
        if (tz == null || tz.trim().isEmpty()) return ZoneOffset.UTC;
        String t = tz.trim().replace(' ', '+');
        try {
            if (t.contains(":")) return ZoneOffset.of(t.startsWith("+") || t.startsWith("-") ? t : "+" + t);
            return ZoneOffset.ofHours(Integer.parseInt(t.startsWith("+") ? t.substring(1) : t));
        } catch (RuntimeException e) {
            return ZoneOffset.UTC;
        }
    }

    /** One day's programmes of a channel (LiveEpgBean {id,title,description,startTime,endTime}), in a zone. */
    private List<Map<String, Object>> epg(Map<String, Object> c, LocalDate day, ZoneOffset zone) {
        int slot = ((Number) data.get("epg_slot_minutes")).intValue();
        List<Object> shows = Json.list(c.get("shows"));
        List<Map<String, Object>> out = new ArrayList<>();
        long epochDay = day.toEpochDay();
        LocalDateTime start = day.atStartOfDay();
        for (int k = 0; k * slot < 24 * 60; k++) {
            // the schedule is fixed in UTC, so every zone sees the same show at the same instant
            LocalDateTime utc = start.minusSeconds(zone.getTotalSeconds()).plusMinutes((long) k * slot);
            long utcSlot = Math.floorDiv(utc.toEpochSecond(ZoneOffset.UTC), slot * 60L);
            String title = String.valueOf(shows.get((int) Math.floorMod(utcSlot, (long) shows.size())));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id(c) * 1000000 + (int) (epochDay % 1000) * 100 + k);
            m.put("title", title);
            m.put("description", title + " on " + c.get("name"));
            m.put("startTime", start.plusMinutes((long) k * slot).format(TIME));
            m.put("endTime", start.plusMinutes((long) (k + 1) * slot).format(TIME));
            out.add(m);
        }
        return out;
    }

    private Reply epgs(Req r) {
        Map<String, Object> c = find(r.integer("channelId", r.integer("channel_id", 0)));
        if (c == null) return fail(404, "Channel not found");
        ZoneOffset zone = zone(r.str("timezone"));
        LocalDate today = LocalDateTime.ofInstant(Instant.ofEpochMilli(server.now()), zone).toLocalDate();
        LocalDate day = today;
        String date = r.str("date");
        if (date != null && !date.isEmpty()) {
            try {
                day = LocalDate.parse(date.trim().substring(0, Math.min(10, date.trim().length())));
            } catch (RuntimeException e) {
                return fail(400, "date must be yyyy-MM-dd");
            }
        }
        List<Map<String, Object>> l = Math.abs(day.toEpochDay() - today.toEpochDay()) > EPG_DAYS ? new ArrayList<>() : epg(c, day, zone);
        return ok(listWrap(l, null, null, l.size()));
    }

    private Reply hot(Req r) {
        int size = Math.max(1, r.integer("page_size", 30));
        List<Object> order = Json.list(data.get("hot_order"));
        List<Map<String, Object>> l = new ArrayList<>(channels);
        l.sort((a, b) -> {
            int byPlays = Integer.compare(plays.getOrDefault(id(b), 0), plays.getOrDefault(id(a), 0));
            if (byPlays != 0) return byPlays;
            return Integer.compare(rank(order, id(a)), rank(order, id(b)));
        });
        return ok(channels(l.subList(0, Math.min(size, l.size()))));
    }

    private static int rank(List<Object> order, int id) {
        for (int i = 0; i < order.size(); i++) if (((Number) order.get(i)).intValue() == id) return i;
        return order.size();
    }

    private Reply properties() {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> c : channels) groups.computeIfAbsent(String.valueOf(c.get("property")), k -> new ArrayList<>()).add(c);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category", g.getKey());
            m.put("channels", channels(g.getValue()));
            out.add(m);
        }
        return ok(out);
    }

    private Reply play(Req r) {
        int id = r.integer("channel_id", 0);
        if (find(id) == null) return fail(404, "Channel not found");
        plays.merge(id, 1, Integer::sum);
        server.record("channel_play", r.params);
        return ok(null);
    }

    private Reply detail(Req r) {
        Map<String, Object> c = find(r.integer("channelId", r.integer("channel_id", r.integer("id", 0))));
        return c == null ? fail(404, "Channel not found") : ok(channel(c));
    }

    private Reply search(Req r) {
        String q = r.str("q", r.str("keyword", "")).trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : channels) {
            if (!q.isEmpty() && String.valueOf(c.get("name")).toLowerCase(Locale.ROOT).contains(q)) l.add(c);
        }
        return ok(channels(l));
    }
}
