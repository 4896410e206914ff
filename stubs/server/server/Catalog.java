// Stands in for the app's backend: the VOD catalogue (movies, series, episodes, tags, collections, lists,
// search, sources, subtitles, AI subtitle translation, reports) and TMDB-like answers, from data/catalog.json.
package server;

import server.BackendServer.Reply;
import server.BackendServer.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static server.BackendServer.fail;
import static server.BackendServer.listWrap;
import static server.BackendServer.ok;

/**
 * data/catalog.json: tags, people, movies and series (credits as [person_id, character or job], movie
 * sources as [quality, file, is_default], series seasons as [season_number, episode_count]),
 * episode_sources (file may hold {id}; a series may give its own), subtitles by video id or "episode" ([name, file, type]),
 * collections, and top lists by source type. Episode ids are series * 1000 + season * 100 + number.
 */
public class Catalog {
    /** Movie and series source types, as the app uses them (1 = all, 5 = kids). */
    public static final int MOVIE = 2;
    public static final int SERIES = 3;
    public static final int KIDS = 5;
    /** Episodes per range ("1-20", "21-40" ...). */
    public static final int EPISODE_PAGE = 20;
    /** Each progress poll of an AI translation task adds this much. */
    public static final int TRANSLATION_STEP = 50;

    private final BackendServer server;
    private final Map<String, Object> data;
    private final Map<String, Object> config;

    /** One movie or series of the catalogue. */
    static class Video {
        int id;
        int sourceType;
        boolean kids;
        Map<String, Object> raw;
        List<Integer> tags = new ArrayList<>();
        /** season number -> episode count (series only). */
        Map<Integer, Integer> seasons = new LinkedHashMap<>();

        String s(String k) {
            Object v = raw.get(k);
            return v == null ? "" : String.valueOf(v);
        }

        int i(String k) {
            Object v = raw.get(k);
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }

        int year() {
            String d = s("release_date");
            return d.length() >= 4 ? Integer.parseInt(d.substring(0, 4)) : 0;
        }
    }

    private final Map<Integer, Video> videos = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> tags = new LinkedHashMap<>();
    private final Map<Integer, String> people = new LinkedHashMap<>();
    /** Searches and plays per video id: the "search" sort and the popular list. */
    private final Map<Integer, Integer> popularity = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
    private final Map<String, String> translated = new LinkedHashMap<>();
    private int nextTask;

    public Catalog(BackendServer server, Map<String, Object> data, Map<String, Object> config) {
        this.server = server;
        this.data = data;
        this.config = config;
        for (Object o : Json.list(data.get("tags"))) {
            Map<String, Object> t = Json.obj(o);
            tags.put(((Number) t.get("id")).intValue(), t);
        }
        for (Object o : Json.list(data.get("people"))) {
            Map<String, Object> p = Json.obj(o);
            people.put(((Number) p.get("person_id")).intValue(), String.valueOf(p.get("name")));
        }
        load(Json.list(data.get("movies")), MOVIE);
        load(Json.list(data.get("series")), SERIES);
    }

    private void load(List<Object> list, int type) {
        for (Object o : list) {
            Video v = new Video();
            v.raw = Json.obj(o);
            v.id = v.i("id");
            v.sourceType = type;
            v.kids = Boolean.TRUE.equals(v.raw.get("kids"));
            for (Object t : Json.list(v.raw.get("tags"))) v.tags.add(((Number) t).intValue());
            for (Object s : Json.list(v.raw.get("seasons"))) {
                List<Object> pair = Json.list(s);
                v.seasons.put(((Number) pair.get(0)).intValue(), ((Number) pair.get(1)).intValue());
            }
            videos.put(v.id, v);
        }
    }

    synchronized void reset() {
        popularity.clear();
        tasks.clear();
        translated.clear();
        nextTask = 1;
    }

    /** A /files/ name that no file has, mapped by prefix to a media file (config.json media_aliases). */
    public String mediaAlias(String name) {
        for (Map.Entry<String, Object> e : Json.obj(config.get("media_aliases")).entrySet()) {
            if (name.startsWith(e.getKey())) return String.valueOf(e.getValue());
        }
        return null;
    }

    synchronized Reply handle(String api, Req r) throws IOException {
        switch (api) {
            case "video/top": return top(r);
            case "video/random": return random(r);
            case "video/collection": return collections(r, false);
            case "video/collection/kids": return collections(r, true);
            case "video/tag/list": return tagList(r);
            case "video/tags": return videoTags(r);
            case "video/list": return videoList(r);
            case "video/info": return info(r);
            case "video/search": return search(r);
            case "video/episodes": return episodes(r);
            case "video/episodes/detail": return episodeDetail(r);
            case "video/episodes/sources": return sources(r);
            case "video/episodes/list": return episodeList(r);
            case "cms/subtitle": return subtitles(r);
            case "translation/subtitle": return translate(r);
            case "translation/task/progress": return progress(r);
            case "popular": return popular(r);
            case "play": return report(r, "play");
            case "search": return report(r, "tmdb_search");
            case "people/search": return peopleSearch(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- beans

    private static String poster(Video v) {
        return "{base}/files/poster.png?v=" + v.id;
    }

    /** VideoJoin {id,title,video_pic,source_type,updated_at,vote_average}. */
    private Map<String, Object> join(Video v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("title", v.s("title"));
        m.put("video_pic", poster(v));
        m.put("source_type", v.sourceType);
        m.put("updated_at", v.i("updated_at"));
        m.put("vote_average", v.s("vote_average"));
        return m;
    }

    private List<Object> joins(List<Video> l) {
        List<Object> out = new ArrayList<>();
        for (Video v : l) out.add(join(v));
        return out;
    }

    /** CmsTags {id,title,create_by,update_by,created_at,updated_at,deleted_at}. */
    private Map<String, Object> tag(int id) {
        Map<String, Object> t = tags.get(id);
        if (t == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("title", t.get("title"));
        m.put("create_by", 0);
        m.put("update_by", 0);
        m.put("created_at", 1700000000);
        m.put("updated_at", 1700000000);
        m.put("deleted_at", 0);
        return m;
    }

    /** CmsCredits from [person_id, character or job] pairs. */
    private List<Object> credits(Video v, String key, boolean crew) {
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(v.raw.get(key))) {
            List<Object> pair = Json.list(o);
            int pid = ((Number) pair.get(0)).intValue();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("person_id", pid);
            m.put("name", people.getOrDefault(pid, ""));
            m.put("character", crew ? "" : String.valueOf(pair.get(1)));
            m.put("job", crew ? String.valueOf(pair.get(1)) : "Acting");
            m.put("profile_path", "{base}/files/poster.png?p=" + pid);
            out.add(m);
        }
        return out;
    }

    /** SeriesBean (an episode) {video_id,name,description,pic,runtime,episode_number,season_number,status}. */
    private Map<String, Object> episode(Video s, int season, int n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("video_id", s.id * 1000 + season * 100 + n);
        m.put("name", "Episode " + n);
        m.put("description", s.s("title") + ", season " + season + ", episode " + n + ".");
        m.put("pic", "{base}/files/poster.png?e=" + (s.id * 1000 + season * 100 + n));
        m.put("runtime", Integer.parseInt(s.s("runtime").isEmpty() ? "0" : s.s("runtime")));
        m.put("episode_number", n);
        m.put("season_number", season);
        m.put("status", 1);
        return m;
    }

    /** The series and season of an episode id, or null. */
    private int[] episodeOf(int id) {
        Video s = videos.get(id / 1000);
        if (s == null || s.sourceType != SERIES) return null;
        int season = (id % 1000) / 100;
        int n = id % 100;
        Integer count = s.seasons.get(season);
        if (count == null || n < 1 || n > count) return null;
        return new int[]{s.id, season, n};
    }

    /** CmsVideoSource list of a movie id or an episode id. */
    private List<Object> sourcesOf(int id) {
        List<Object> spec;
        Video v = videos.get(id);
        if (v != null && v.sourceType == MOVIE) {
            spec = Json.list(v.raw.get("sources"));
        } else if (episodeOf(id) != null) {
            Object own = videos.get(id / 1000).raw.get("episode_sources");
            spec = Json.list(own != null ? own : data.get("episode_sources"));
        } else {
            return null;
        }
        List<Object> out = new ArrayList<>();
        int line = 1;
        for (Object o : spec) {
            List<Object> s = Json.list(o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id * 10 + line);
            m.put("video_id", id);
            m.put("video_source", "turbo://" + String.valueOf(s.get(1)).replace("{id}", String.valueOf(id)));
            m.put("source_name", "Line " + line);
            m.put("source_quality", s.get(0));
            m.put("create_by", 0);
            m.put("update_by", 0);
            m.put("created_at", 1700000000);
            m.put("updated_at", 1700000000);
            m.put("deleted_at", 0);
            m.put("sort_weight", spec.size() - line + 1);
            m.put("is_default", s.get(2));
            out.add(m);
            line++;
        }
        return out;
    }

    private List<Object> subtitleSpec(int id) {
        Map<String, Object> subs = Json.obj(data.get("subtitles"));
        if (subs.containsKey(String.valueOf(id))) return Json.list(subs.get(String.valueOf(id)));
        if (episodeOf(id) != null) return Json.list(subs.get("episode"));
        return new ArrayList<>();
    }

    /** VideoInfoBean, the full record. */
    private Map<String, Object> info(Video v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("title", v.s("title"));
        m.put("description", v.s("description"));
        m.put("video_pic", poster(v));
        m.put("backdrop_path", "{base}/files/poster.png?b=" + v.id);
        m.put("wide_backdrop_path", "{base}/files/poster.png?w=" + v.id);
        m.put("logo", "{base}/files/logo.png?v=" + v.id);
        m.put("release_date", v.s("release_date"));
        m.put("runtime", v.s("runtime"));
        m.put("certificate", v.s("certificate"));
        m.put("region", v.s("region"));
        m.put("original_language", v.s("original_language"));
        m.put("vote_average", v.s("vote_average"));
        m.put("source_type", v.sourceType);
        m.put("tmdb_id", v.i("tmdb_id"));
        m.put("imdb_id", v.s("imdb_id"));
        m.put("network_id", v.i("network_id"));
        m.put("status", v.i("status"));
        m.put("categoryName", v.sourceType == MOVIE ? "Movies" : "Series");
        m.put("extra", "");
        m.put("create_by", 0);
        m.put("update_by", 0);
        m.put("created_at", 1700000000);
        m.put("updated_at", v.i("updated_at"));
        m.put("deleted_at", 0);
        List<Object> subNames = new ArrayList<>();
        Set<Object> subTypes = new HashSet<>();
        List<Object> spec = v.sourceType == MOVIE ? subtitleSpec(v.id) : Json.list(Json.obj(data.get("subtitles")).get("episode"));
        for (Object o : spec) {
            subNames.add(Json.list(o).get(0));
            subTypes.add(Json.list(o).get(2));
        }
        m.put("subtitle_type", new ArrayList<>(subTypes));
        m.put("subtitles", subNames);
        m.put("audios", Json.list(v.raw.get("audios")));
        m.put("actors", credits(v, "actors", false));
        m.put("creators", credits(v, "creators", true));
        List<Object> tagList = new ArrayList<>();
        for (int t : v.tags) tagList.add(tag(t));
        m.put("tags", tagList);
        if (v.sourceType == SERIES) {
            m.put("seasons", new ArrayList<>(v.seasons.keySet()));
            int first = v.seasons.keySet().iterator().next();
            List<Object> eps = new ArrayList<>();
            for (int n = 1; n <= Math.min(EPISODE_PAGE, v.seasons.get(first)); n++) eps.add(episode(v, first, n));
            m.put("videos", eps);
            m.put("videos_sources", new ArrayList<>());
        } else {
            m.put("seasons", new ArrayList<>());
            m.put("videos", new ArrayList<>());
            m.put("videos_sources", sourcesOf(v.id));
        }
        return m;
    }

    private List<Object> infos(List<Video> l) {
        List<Object> out = new ArrayList<>();
        for (Video v : l) out.add(info(v));
        return out;
    }

    // ---------------------------------------------------------------- selection

    /** Videos of a source type: 2 movies, 3 series, 5 kids, anything else all. */
    private List<Video> ofType(int type) {
        List<Video> out = new ArrayList<>();
        for (Video v : videos.values()) {
            if (type == MOVIE || type == SERIES ? v.sourceType == type : type != KIDS || v.kids) out.add(v);
        }
        return out;
    }

    private List<Video> byIds(List<Object> ids) {
        List<Video> out = new ArrayList<>();
        for (Object o : ids) {
            Video v = videos.get(((Number) o).intValue());
            if (v != null) out.add(v);
        }
        return out;
    }

    private static Set<String> csv(String s) {
        Set<String> out = new HashSet<>();
        if (s == null) return out;
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.min(l.size(), (Math.max(1, page) - 1) * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    // ---------------------------------------------------------------- lists

    private Reply top(Req r) {
        int type = r.integer("source_type", 1);
        Object ids = Json.obj(data.get("top")).get(String.valueOf(type));
        List<Video> l = ids != null ? byIds(Json.list(ids)) : ofType(type);
        return ok(listWrap(infos(l), null, null, l.size()));
    }

    private Reply random(Req r) {
        int size = r.integer("size", 10);
        Set<String> certs = csv(r.str("certificate"));
        List<Video> pool = new ArrayList<>();
        for (Video v : certs.isEmpty() ? ofType(r.integer("source_type", 1)) : videos.values()) {
            if (certs.isEmpty() || certs.contains(v.s("certificate"))) pool.add(v);
        }
        Collections.shuffle(pool, new Random(server.now()));
        return ok(infos(pool.subList(0, Math.min(size, pool.size()))));
    }

    private Reply collections(Req r, boolean kids) {
        int type = r.integer("source_type", 1);
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(data.get("collections"))) {
            Map<String, Object> c = Json.obj(o);
            boolean isKids = Boolean.TRUE.equals(c.get("kids"));
            if (kids != isKids) continue;
            if (!kids && type != 1 && type != 0 && ((Number) c.get("source_type")).intValue() != type) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("id"));
            m.put("title", c.get("title"));
            m.put("videoList", joins(byIds(Json.list(c.get("videos")))));
            out.add(m);
        }
        return ok(listWrap(out, null, null, out.size()));
    }

    private List<Video> withTag(int tagId, List<Video> from) {
        List<Video> out = new ArrayList<>();
        for (Video v : from) if (v.tags.contains(tagId)) out.add(v);
        return out;
    }

    private Reply tagList(Req r) {
        int page = r.integer("page", 1);
        int size = r.integer("page_size", 10);
        List<Object> out = new ArrayList<>();
        for (Integer id : page(new ArrayList<>(tags.keySet()), page, size)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tag", tag(id));
            m.put("video", joins(withTag(id, new ArrayList<>(videos.values()))));
            out.add(m);
        }
        return ok(listWrap(out, page, size, tags.size()));
    }

    private Reply videoTags(Req r) {
        List<Video> pool = ofType(r.integer("source_type", 1));
        List<Object> out = new ArrayList<>();
        for (Integer id : tags.keySet()) if (!withTag(id, pool).isEmpty()) out.add(tag(id));
        return ok(out);
    }

    private Reply videoList(Req r) {
        int page = r.integer("page", 1);
        int size = r.integer("page_size", 20);
        int type = r.integer("type", 0);
        int network = r.integer("network", 0);
        String audio = r.str("audios_type");
        String region = r.str("region");
        Set<String> tagIds = csv(r.str("tag_ids"));
        Set<String> ids = csv(r.str("ids"));
        int yearMin = r.integer("year_min", 0);
        int yearMax = r.integer("year_max", 0);
        int person = r.integer("person_id", 0);
        List<Video> l = new ArrayList<>();
        for (Video v : ofType(type)) {
            if (network > 0 && v.i("network_id") != network) continue;
            if (audio != null && !audio.isEmpty() && Json.list(v.raw.get("audios")).stream().noneMatch(a -> speaks(String.valueOf(a), audio))) continue;
            if (region != null && !region.isEmpty() && !region.equalsIgnoreCase("all") && !region.equalsIgnoreCase(v.s("region"))) continue;
            if (!tagIds.isEmpty() && v.tags.stream().noneMatch(t -> tagIds.contains(String.valueOf(t)))) continue;
            if (!ids.isEmpty() && !ids.contains(String.valueOf(v.id))) continue;
            if (yearMin > 0 && v.year() < yearMin) continue;
            if (yearMax > 0 && v.year() > yearMax) continue;
            if (person > 0 && !hasPerson(v, person)) continue;
            l.add(v);
        }
        sort(l, r.str("sort", ""));
        return ok(listWrap(joins(page(l, page, size)), page, size, l.size()));
    }

    /** A video's audio (ISO 639-1, "en") against the app's audio filter, which sends 639-2 ("eng", "fre"). */
    private static boolean speaks(String code, String filter) {
        return code.equalsIgnoreCase(filter) || filter.toLowerCase(Locale.ROOT).startsWith(code)
                || new Locale(code).getISO3Language().equalsIgnoreCase(filter);
    }

    private static boolean hasPerson(Video v, int person) {
        for (String k : Arrays.asList("actors", "creators")) {
            for (Object o : Json.list(v.raw.get(k))) {
                if (((Number) Json.list(o).get(0)).intValue() == person) return true;
            }
        }
        return false;
    }

    private void sort(List<Video> l, String sort) {
        Comparator<Video> byVote = Comparator.comparingDouble(v -> -Double.parseDouble(v.s("vote_average").isEmpty() ? "0" : v.s("vote_average")));
        switch (sort) {
            case "release_date":
                l.sort(Comparator.comparing((Video v) -> v.s("release_date")).reversed());
                break;
            case "search":
                l.sort(Comparator.comparingInt((Video v) -> -popularity.getOrDefault(v.id, 0)).thenComparing(byVote));
                break;
            case "vote_average":
                l.sort(byVote);
                break;
            case "updated_at":
                l.sort(Comparator.comparingInt((Video v) -> -v.i("updated_at")));
                break;
            default:
                break;
        }
    }

    private Reply info(Req r) {
        Video v = videos.get(r.integer("video_id", 0));
        if (v == null) return fail(404, "Video not found");
        return ok(info(v));
    }

    private Reply search(Req r) {
        String q = r.str("q", "").trim().toLowerCase(Locale.ROOT);
        List<Video> l = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Video v : videos.values()) {
                boolean hit = v.s("title").toLowerCase(Locale.ROOT).contains(q) || v.s("description").toLowerCase(Locale.ROOT).contains(q);
                for (String k : Arrays.asList("actors", "creators")) {
                    for (Object o : Json.list(v.raw.get(k))) {
                        hit |= people.getOrDefault(((Number) Json.list(o).get(0)).intValue(), "").toLowerCase(Locale.ROOT).contains(q);
                    }
                }
                if (hit) {
                    l.add(v);
                    popularity.merge(v.id, 1, Integer::sum);
                }
            }
        }
        return ok(joins(l));
    }

    // ---------------------------------------------------------------- episodes

    /** {page, list:{episodes, episode_ranges}} of one season page. */
    private Map<String, Object> episodePage(Video s, int season, int page, int size) {
        int count = s.seasons.get(season);
        List<Object> ranges = new ArrayList<>();
        for (int from = 1; from <= count; from += size) ranges.add(from + "-" + Math.min(count, from + size - 1));
        int pages = Math.max(1, ranges.size());
        page = Math.max(1, Math.min(page, pages));
        List<Object> eps = new ArrayList<>();
        for (int n = (page - 1) * size + 1; n <= Math.min(count, page * size); n++) eps.add(episode(s, season, n));
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("episodes", eps);
        list.put("episode_ranges", ranges);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", page);
        m.put("list", list);
        return m;
    }

    private Reply episodes(Req r) {
        Video s = videos.get(r.integer("video_id", r.integer("series_id", 0)));
        if (s == null || s.sourceType != SERIES) return fail(404, "Series not found");
        int season = r.integer("season_number", s.seasons.keySet().iterator().next());
        if (!s.seasons.containsKey(season)) return fail(404, "Season not found");
        return ok(episodePage(s, season, r.integer("page", 1), Math.max(1, r.integer("page_size", EPISODE_PAGE))));
    }

    private Reply episodeDetail(Req r) {
        int[] e = episodeOf(r.integer("video_id", 0));
        if (e == null) return fail(404, "Episode not found");
        int size = Math.max(1, r.integer("page_size", EPISODE_PAGE));
        return ok(episodePage(videos.get(e[0]), e[1], (e[2] - 1) / size + 1, size));
    }

    private Reply episodeList(Req r) {
        Video s = videos.get(r.integer("series_id", 0));
        if (s == null || s.sourceType != SERIES) return fail(404, "Series not found");
        int only = r.integer("season_number", 0);
        int videoId = r.integer("video_id", 0);
        // with video_id: the whole season that holds that episode
        if (videoId > 0) {
            for (Map.Entry<Integer, Integer> season : s.seasons.entrySet())
                for (int n = 1; n <= season.getValue(); n++)
                    if (((Number) episode(s, season.getKey(), n).get("video_id")).intValue() == videoId) only = season.getKey();
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> season : s.seasons.entrySet()) {
            if (only > 0 && season.getKey() != only) continue;
            for (int n = 1; n <= season.getValue(); n++) out.add(episode(s, season.getKey(), n));
        }
        return ok(out);
    }

    private Reply sources(Req r) {
        List<Object> l = sourcesOf(r.integer("video_id", 0));
        if (l == null) return fail(404, "Video not found");
        return ok(l);
    }

    // ---------------------------------------------------------------- subtitles and AI translation

    private Reply subtitles(Req r) {
        int id = r.integer("video_id", 0);
        List<Object> out = new ArrayList<>();
        int k = 1;
        for (Object o : subtitleSpec(id)) {
            List<Object> s = Json.list(o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id * 10 + k++);
            m.put("video_id", id);
            m.put("name", s.get(0));
            m.put("url", "turbo://" + s.get(1));
            m.put("turbo_url", "turbo://" + s.get(1));
            m.put("type", s.get(2));
            out.add(m);
        }
        for (Map.Entry<String, String> t : translated.entrySet()) {
            String[] key = t.getKey().split("\\|", 3);
            if (key[0].equals(String.valueOf(id))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id * 10 + k++);
                m.put("video_id", id);
                m.put("name", key[2] + " (AI)");
                m.put("url", t.getValue());
                m.put("turbo_url", t.getValue());
                m.put("type", "srt");
                out.add(m);
            }
        }
        if (out.isEmpty()) return fail(404, "No subtitles");
        return ok(out);
    }

    /** The /files/ name behind turbo://name, <backend>/files/name or a bare name. */
    private static String fileName(String url) {
        if (url == null) return "";
        String u = url;
        int q = u.indexOf('?');
        if (q >= 0) {
            // a /down?furl=... address of the local proxy carries the name in furl
            int f = u.indexOf("furl=", q);
            if (f >= 0) return fileName(u.substring(f + 5).split("&")[0]);
            u = u.substring(0, q);
        }
        if (u.startsWith("turbo://")) return u.substring(8);
        int files = u.indexOf("/files/");
        if (files >= 0) return u.substring(files + 7);
        return u.substring(u.lastIndexOf('/') + 1);
    }

    private Reply translate(Req r) throws IOException {
        String original = r.str("original_name", "");
        String videoId = r.str("video_id", "0");
        String target = r.str("target_lang", "");
        String url = r.str("turbo_url", "");
        if (target.isEmpty()) return fail(400, "target_lang required");
        String key = videoId + "|" + original + "|" + target;
        String done = translated.get(key);
        Map<String, Object> m = new LinkedHashMap<>();
        if (done != null) {
            m.put("task_id", "done-" + BackendServer.md5(key.getBytes(StandardCharsets.UTF_8)).substring(0, 8));
            m.put("turbo_url", done);
            return ok(m);
        }
        String name = fileName(url);
        if (name.isEmpty() || server.fileBytes(name, "") == null) return fail(404, "Subtitle not found");
        String id = "task-" + nextTask++;
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("task_id", id);
        t.put("progress", 0);
        t.put("status", "processing");
        t.put("turbo_url", "");
        t.put("message", "");
        t.put("original_name", original);
        t.put("start_time", String.valueOf(server.nowSeconds()));
        t.put("target_lang", target);
        t.put("video_id", videoId);
        t.put("_source", name);
        tasks.put(id, t);
        m.put("task_id", id);
        m.put("turbo_url", "");
        return ok(m);
    }

    private Reply progress(Req r) throws IOException {
        Map<String, Object> t = tasks.get(r.str("task_id", ""));
        if (t == null) return fail(404, "Task not found");
        int p = ((Number) t.get("progress")).intValue();
        if (p < 100) {
            p = Math.min(100, p + TRANSLATION_STEP);
            t.put("progress", p);
            if (p >= 100) finish(t);
        }
        Map<String, Object> out = new LinkedHashMap<>(t);
        out.remove("_source");
        return ok(out);
    }

    /** Writes the translated subtitle: same cues, each text line marked with the target language. */
    private void finish(Map<String, Object> t) throws IOException {
        String lang = String.valueOf(t.get("target_lang"));
        byte[] src = server.fileBytes(String.valueOf(t.get("_source")), "");
        StringBuilder out = new StringBuilder();
        for (String line : new String(src == null ? new byte[0] : src, StandardCharsets.UTF_8).split("\r?\n", -1)) {
            boolean cue = line.trim().isEmpty() || line.trim().matches("\\d+") || line.contains("-->");
            out.append(cue ? line : "[" + lang + "] " + line).append('\n');
        }
        String name = "ai-" + t.get("video_id") + "-" + lang + "-" + t.get("task_id") + ".srt";
        server.runtimeFiles.put(name, out.toString().getBytes(StandardCharsets.UTF_8));
        t.put("status", "completed");
        t.put("turbo_url", "turbo://" + name);
        translated.put(t.get("video_id") + "|" + t.get("original_name") + "|" + lang, "turbo://" + name);
    }

    // ---------------------------------------------------------------- reports, popular, people

    private Video byTmdb(int tmdb) {
        for (Video v : videos.values()) if (v.i("tmdb_id") == tmdb) return v;
        return null;
    }

    private Reply report(Req r, String type) {
        server.record(type, r.params);
        Video v = byTmdb(r.integer("tmdb_id", 0));
        if (v != null) popularity.merge(v.id, 1, Integer::sum);
        return ok(null);
    }

    private Reply popular(Req r) {
        int page = r.integer("page", 1);
        int size = r.integer("page_size", 50);
        Set<String> certs = csv(r.str("certificate"));
        List<Video> l = new ArrayList<>();
        for (Video v : ofType(r.integer("type", 1))) {
            if (certs.isEmpty() || certs.contains(v.s("certificate"))) l.add(v);
        }
        sort(l, "search");
        List<Object> out = new ArrayList<>();
        for (Video v : page(l, page, size)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tmdb_id", v.i("tmdb_id"));
            m.put("id", v.id);
            m.put("source_type", v.sourceType);
            m.put("title", v.s("title"));
            out.add(m);
        }
        return ok(listWrap(out, page, size, l.size()));
    }

    private Reply peopleSearch(Req r) {
        String q = r.str("q", r.str("query", "")).trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, String> p : people.entrySet()) {
            if (q.isEmpty() || !p.getValue().toLowerCase(Locale.ROOT).contains(q)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("person_id", p.getKey());
            m.put("name", p.getValue());
            m.put("profile_path", "{base}/files/poster.png?p=" + p.getKey());
            out.add(m);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- TMDB-like answers (SMB scraper)

    synchronized Reply tmdb(String path, Req r) {
        String[] p = path.split("/");
        if (p.length == 2 && p[0].equals("search")) return Reply.json(200, tmdbSearch(p[1].equals("tv") ? SERIES : MOVIE, r.str("query", "")));
        if (p.length < 2) return null;
        int type = p[0].equals("tv") ? SERIES : p[0].equals("movie") ? MOVIE : 0;
        Video v;
        try {
            v = byTmdb(Integer.parseInt(p[1]));
        } catch (NumberFormatException e) {
            return null;
        }
        if (type == 0 || v == null || v.sourceType != type) return Reply.json(404, Collections.singletonMap("status_message", "The resource you requested could not be found."));
        if (p.length == 2) return Reply.json(200, tmdbDetail(v));
        switch (p[2]) {
            case "season": return p.length > 3 ? tmdbSeason(v, p[3]) : null;
            case "release_dates":
            case "content_ratings": return Reply.json(200, tmdbRatings(v));
            case "credits": return Reply.json(200, tmdbCredits(v));
            case "images": return Reply.json(200, Collections.singletonMap("logos", Collections.singletonList(logo(v))));
            default: return null;
        }
    }

    private static Map<String, Object> logo(Video v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("file_path", "{base}/files/logo.png?v=" + v.id);
        m.put("aspect_ratio", 1.0);
        m.put("iso_639_1", v.s("original_language"));
        return m;
    }

    private Map<String, Object> tmdbSearch(int type, String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<Object> results = new ArrayList<>();
        for (Video v : videos.values()) {
            if (v.sourceType != type || q.isEmpty() || !v.s("title").toLowerCase(Locale.ROOT).contains(q)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", v.i("tmdb_id"));
            m.put(type == MOVIE ? "title" : "name", v.s("title"));
            m.put("poster_path", poster(v));
            m.put("backdrop_path", "{base}/files/poster.png?b=" + v.id);
            m.put(type == MOVIE ? "release_date" : "first_air_date", v.s("release_date"));
            results.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", 1);
        m.put("results", results);
        m.put("total_results", results.size());
        return m;
    }

    private Map<String, Object> tmdbDetail(Video v) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean movie = v.sourceType == MOVIE;
        m.put("id", v.i("tmdb_id"));
        m.put("backdrop_path", "{base}/files/poster.png?b=" + v.id);
        List<Object> genres = new ArrayList<>();
        for (int t : v.tags) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", t);
            g.put("name", tags.get(t).get("title"));
            genres.add(g);
        }
        m.put("genres", genres);
        m.put("original_language", v.s("original_language"));
        m.put("production_countries", Collections.singletonList(Collections.singletonMap("iso_3166_1", v.s("region"))));
        m.put(movie ? "original_title" : "original_name", v.s("title"));
        m.put(movie ? "title" : "name", v.s("title"));
        m.put("overview", v.s("description"));
        m.put("poster_path", poster(v));
        m.put("vote_average", Double.parseDouble(v.s("vote_average").isEmpty() ? "0" : v.s("vote_average")));
        if (movie) {
            m.put("imdb_id", v.s("imdb_id"));
            m.put("release_date", v.s("release_date"));
            m.put("runtime", Integer.parseInt(v.s("runtime")));
        } else {
            m.put("first_air_date", v.s("release_date"));
            Map<String, Object> last = new LinkedHashMap<>();
            last.put("air_date", v.s("release_date"));
            last.put("runtime", Integer.parseInt(v.s("runtime")));
            m.put("last_episode_to_air", last);
            List<Object> seasons = new ArrayList<>();
            for (Integer n : v.seasons.keySet()) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("season_number", n);
                s.put("name", "Season " + n);
                s.put("episode_count", v.seasons.get(n));
                seasons.add(s);
            }
            m.put("seasons", seasons);
        }
        return m;
    }

    private Reply tmdbSeason(Video v, String season) {
        int n;
        try {
            n = Integer.parseInt(season);
        } catch (NumberFormatException e) {
            return null;
        }
        if (!v.seasons.containsKey(n)) return Reply.json(404, Collections.singletonMap("status_message", "The resource you requested could not be found."));
        List<Object> eps = new ArrayList<>();
        for (int e = 1; e <= v.seasons.get(n); e++) {
            Map<String, Object> ep = episode(v, n, e);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", ep.get("video_id"));
            m.put("episode_number", e);
            m.put("name", ep.get("name"));
            m.put("air_date", v.s("release_date"));
            m.put("overview", ep.get("description"));
            m.put("still_path", ep.get("pic"));
            m.put("vote_average", Double.parseDouble(v.s("vote_average")));
            m.put("runtime", ep.get("runtime"));
            eps.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.i("tmdb_id") * 100 + n);
        m.put("season_number", n);
        m.put("episodes", eps);
        return Reply.json(200, m);
    }

    private Map<String, Object> tmdbRatings(Video v) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("iso_3166_1", v.s("region"));
        if (v.sourceType == MOVIE) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("certification", v.s("certificate"));
            d.put("release_date", v.s("release_date") + "T00:00:00.000Z");
            res.put("release_dates", Collections.singletonList(d));
        } else {
            res.put("rating", v.s("certificate"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.i("tmdb_id"));
        m.put("results", Collections.singletonList(res));
        return m;
    }

    private Map<String, Object> tmdbCredits(Video v) {
        List<Object> cast = new ArrayList<>();
        for (Object o : credits(v, "actors", false)) {
            Map<String, Object> c = Json.obj(o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("person_id"));
            m.put("name", c.get("name"));
            m.put("character", c.get("character"));
            m.put("profile_path", c.get("profile_path"));
            cast.add(m);
        }
        List<Object> crew = new ArrayList<>();
        for (Object o : credits(v, "creators", true)) {
            Map<String, Object> c = Json.obj(o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("person_id"));
            m.put("name", c.get("name"));
            m.put("job", c.get("job"));
            m.put("department", "Directing");
            m.put("profile_path", c.get("profile_path"));
            crew.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.i("tmdb_id"));
        m.put("cast", cast);
        m.put("crew", crew);
        return m;
    }
}
