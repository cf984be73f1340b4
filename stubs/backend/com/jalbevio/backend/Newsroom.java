// Part of the stand-in for the app's backends, used by the tests and the start command: news
// sources, news items and writers' (stadium) posts from the seed, filtered, searched and paged per
// request, in the shapes of the current news endpoint and of the legacy feed, search and sources.
package com.jalbevio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static com.jalbevio.backend.BackendStandIn.arr;
import static com.jalbevio.backend.BackendStandIn.obj;
import static com.jalbevio.backend.BackendStandIn.oid;
import static com.jalbevio.backend.Football.str;

/**
 * Reads the seed once in the constructor: sources go into a map by key, news items are sorted
 * newest first, and posts keep seed order with legacy ids counted up from 1. Each created time is
 * the start instant minus the seed's hours-ago value. Every endpoint method then walks these
 * shared lists, keeping matches through the comma-list predicates from oneOf and the word test in
 * matches, and slices a page with page, using 10 a page for the legacy calls. Items and sources
 * become JSON through newsJson or legacyNewsJson, and posts through postJson.
 */
final class Newsroom {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter LEGACY = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class Source { String key, name, nameAr, screenName, lang, category, location, description; }

    static final class Item {
        long id;
        Source source;
        String lang, type, title, content;
        List<String> keywords = new ArrayList<>();
        int views;
        Instant created;
    }

    static final class Post {
        String id, authorId, lang, status, category, title;
        List<String> tags = new ArrayList<>(), blocks = new ArrayList<>(), love = new ArrayList<>();
        int views, legacyId;
        Instant created;
    }

    final Map<String, Source> sources = new LinkedHashMap<>();
    final List<Item> items = new ArrayList<>();
    final List<Post> posts = new ArrayList<>();
    private final ZoneId zone;

    Newsroom(JsonObject seed, Instant start, ZoneId zone) {
        this.zone = zone;
        for (JsonElement e : seed.getAsJsonArray("sources")) {
            JsonObject o = e.getAsJsonObject();
            Source s = new Source();
            s.key = str(o, "key");
            s.name = str(o, "name");
            s.nameAr = str(o, "name_ar");
            s.screenName = str(o, "screen_name");
            s.lang = str(o, "lang");
            s.category = str(o, "category");
            s.location = str(o, "location");
            s.description = str(o, "description");
            sources.put(s.key, s);
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            Item i = new Item();
            i.id = o.get("id").getAsLong();
            i.source = sources.get(str(o, "source"));
            i.lang = str(o, "lang");
            i.type = str(o, "type");
            i.title = str(o, "title");
            i.content = str(o, "content");
            o.getAsJsonArray("keywords").forEach(k -> i.keywords.add(k.getAsString()));
            i.views = o.get("views").getAsInt();
            i.created = start.minusSeconds(o.get("hoursAgo").getAsLong() * 3600);
            items.add(i);
        }
        items.sort(Comparator.comparing((Item i) -> i.created).reversed());
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = str(o, "id");
            p.legacyId = ++n;
            p.authorId = str(o, "author");
            p.lang = str(o, "lang");
            p.status = str(o, "status");
            p.category = str(o, "category");
            p.title = str(o, "title");
            o.getAsJsonArray("tags").forEach(t -> p.tags.add(t.getAsString()));
            o.getAsJsonArray("blocks").forEach(t -> p.blocks.add(t.getAsString()));
            o.getAsJsonArray("love").forEach(t -> p.love.add(t.getAsString()));
            p.views = o.get("views").getAsInt();
            p.created = start.minusSeconds(o.get("hoursAgo").getAsLong() * 3600);
            posts.add(p);
        }
    }

    // ---------------------------------------------------------------- matching and paging

    /** True when every word of the query appears in the title, content or keywords (any case). */
    static boolean matches(Item i, String query) {
        if (query == null || query.trim().isEmpty()) return true;
        String text = (i.title + "\n" + i.content + "\n" + String.join("\n", i.keywords)).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    /** Comma lists such as "ar,en"; null or empty means no filter. */
    static Predicate<String> oneOf(String list) {
        if (list == null || list.trim().isEmpty()) return v -> true;
        List<String> values = Arrays.asList(list.toLowerCase(Locale.ROOT).split("\\s*,\\s*"));
        return v -> v != null && values.contains(v.toLowerCase(Locale.ROOT));
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.min(all.size(), Math.max(0, page) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    static String legacyCategory(String type) {
        switch (type) {
            case "article": return "articles";
            case "tweet": return "twitter";
            case "video": return "videos";
            default: return type;
        }
    }

    // ---------------------------------------------------------------- current news endpoint

    /** news/fetchNews: one item shape that carries every key of both app models reading it. */
    JsonObject fetchNews(String type, String lang, String query, int page, int limit, String origin) {
        List<Item> found = new ArrayList<>();
        Predicate<String> langs = oneOf(lang), types = oneOf(type);
        for (Item i : items) if (types.test(i.type) && langs.test(i.lang) && matches(i, query)) found.add(i);
        JsonArray data = new JsonArray();
        for (Item i : page(found, page, limit)) data.add(newsJson(i, origin));
        return obj("msg", "News fetched", "result", obj("page", page, "limit", limit,
                "pages", (found.size() + limit - 1) / limit, "total", found.size(), "data", data));
    }

    private JsonObject newsJson(Item i, String origin) {
        Source s = i.source;
        String created = ISO.format(i.created);
        String url = origin + "/articles/" + i.id;
        String image = origin + "/images/news-" + i.id + ".png?w=800&h=450";
        String sourceImage = origin + "/images/source-" + s.key + ".png";
        String sourceName = i.lang.equals("ar") ? s.nameAr : s.name;
        String summary = i.content.split("\n")[0];
        JsonObject imageInfo = obj("url", image, "width", "800", "height", "450", "type", "png");
        return obj("_id", oid("news", i.id),
                "id", i.id,
                "id_str", String.valueOf(i.id),
                "type", i.type,
                "lang", i.lang,
                "title", i.title,
                "content", i.content,
                "keywords", arr(i.keywords.toArray()),
                "video_urls", i.type.equals("video") ? arr(url) : new JsonArray(),
                "total_views", i.views,
                "created_at", created,
                "createdAt", created,
                "updatedAt", created,
                "__v", 0,
                "image", image,
                "original_image", imageInfo,
                "crawling_url", url,
                "source_url", url,
                "source_image", sourceImage,
                "source_name", s.name,
                "source_ar_name", s.nameAr,
                "source_info", obj("description", s.description, "name", sourceName, "screen_name", s.screenName,
                        "location", s.location, "url", origin + "/articles/" + i.id),
                "ogData", obj("description", i.content,
                        "keywords", String.join(", ", i.keywords),
                        "ogTitle", i.title,
                        "ogDescription", summary,
                        "ogUrl", url,
                        "articleSection", i.keywords.isEmpty() ? "" : i.keywords.get(i.keywords.size() - 1),
                        "articleTag", String.join(", ", i.keywords),
                        "articlePublishedTime", created,
                        "articleModifiedTime", created,
                        "ogSiteName", sourceName,
                        "ogLocale", i.lang.equals("ar") ? "ar_AR" : "en_US",
                        "ogType", "article",
                        "author", sourceName,
                        "ogImage", imageInfo,
                        "charset", "utf8",
                        "requestUrl", url,
                        "success", true,
                        "twitterTitle", i.title,
                        "twitterCard", "summary_large_image"));
    }

    /** A plain page for an item, standing in for the source's own web page. */
    String articleHtml(long id, String origin) {
        for (Item i : items) {
            if (i.id != id) continue;
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html lang=\"").append(i.lang).append("\" dir=\"")
                    .append(i.lang.equals("ar") ? "rtl" : "ltr").append("\"><head><meta charset=\"utf-8\"><title>")
                    .append(html(i.title)).append("</title></head><body><h1>").append(html(i.title)).append("</h1><p>")
                    .append(html(i.lang.equals("ar") ? i.source.nameAr : i.source.name)).append(" - ")
                    .append(LEGACY.format(LocalDateTime.ofInstant(i.created, zone))).append("</p><img src=\"")
                    .append(origin).append("/images/news-").append(i.id).append(".png?w=800&amp;h=450\" alt=\"\">");
            for (String p : i.content.split("\n")) b.append("<p>").append(html(p)).append("</p>");
            return b.append("</body></html>").toString();
        }
        return null;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- stadium (writers' posts)

    JsonObject stadium(String lang, String status, String authorId, String orderBy, String orderType, int page, int limit,
                       Map<String, BackendStandIn.User> usersByRef, String origin) {
        List<Post> found = new ArrayList<>();
        Predicate<String> langs = oneOf(lang);
        for (Post p : posts) {
            if (!langs.test(p.lang)) continue;
            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase(p.status)) continue;
            if (authorId != null && !authorId.equals(usersByRef.containsKey(p.authorId) ? usersByRef.get(p.authorId).id : p.authorId)) continue;
            found.add(p);
        }
        Comparator<Post> order = "views".equalsIgnoreCase(orderBy) || "total_views".equalsIgnoreCase(orderBy)
                ? Comparator.comparingInt(p -> p.views) : Comparator.comparing(p -> p.created);
        found.sort("ASC".equalsIgnoreCase(orderType) ? order : order.reversed());
        JsonArray data = new JsonArray();
        for (Post p : page(found, page, limit)) data.add(postJson(p, usersByRef, origin));
        JsonObject result = obj("posts", data, "page", page, "limit", limit,
                "pages", (found.size() + limit - 1) / limit, "total", found.size());
        if (authorId != null) {
            for (BackendStandIn.User u : usersByRef.values()) {
                if (!u.id.equals(authorId)) continue;
                int views = 0;
                for (Post p : posts) if (usersByRef.get(p.authorId) == u) views += p.views;
                result.add("author", obj("profile", obj("fname", u.fname, "lname", u.lname, "country", u.country,
                                "picture", u.picture(origin), "language", u.language, "mentionName", u.mentionName),
                        "total_views", views, "_id", u.id, "createdAt", ISO.format(u.createdAt)));
            }
        }
        return obj("msg", "Posts fetched", "result", result);
    }

    private JsonObject postJson(Post p, Map<String, BackendStandIn.User> usersByRef, String origin) {
        BackendStandIn.User a = usersByRef.get(p.authorId);
        String created = ISO.format(p.created);
        JsonArray blocks = new JsonArray();
        for (int i = 0; i < p.blocks.size(); i++) {
            blocks.add(obj("key", p.id + "b" + i, "text", p.blocks.get(i), "type", "unstyled"));
        }
        JsonArray love = new JsonArray();
        for (String uid : p.love) {
            BackendStandIn.User u = usersByRef.get(uid);
            if (u == null) continue;
            love.add(obj("_id", oid("reaction", p.legacyId * 100L + love.size()), "postId", oid("post", p.legacyId),
                    "type", "love", "createdAt", created, "updatedAt", created, "__v", 0,
                    "userId", obj("_id", u.id, "followers", u.followers, "bio", u.bio == null ? "" : u.bio,
                            "profile", obj("fname", u.fname, "lname", u.lname, "picture", u.picture(origin)))));
        }
        boolean published = p.status.equals("published");
        return obj("_id", oid("post", p.legacyId),
                "legacy_id", p.legacyId,
                "title", p.title,
                "content", obj("blocks", blocks).toString(),
                "description", p.blocks.isEmpty() ? "" : p.blocks.get(0),
                "tags", arr(p.tags.toArray()),
                "lang", p.lang,
                "type", "post",
                "slug", p.id + "-" + p.legacyId,
                "category", p.category,
                "image", origin + "/images/post-" + p.id + ".png?w=800&h=450",
                "published", published,
                "under_review", p.status.equals("under_review"),
                "rejected", false,
                "archived", false,
                "rejection_reason", "",
                "isAdmin", false,
                "draftEditor", !published,
                "total_views", p.views,
                "createdAt", created,
                "updatedAt", created,
                "__v", 0,
                "author", a == null ? null : obj("_id", a.id, "followers", a.followers, "bio", a.bio == null ? "" : a.bio,
                        "profile", obj("fname", a.fname, "lname", a.lname, "picture", a.picture(origin))),
                "like", new JsonArray(), "love", love, "sad", new JsonArray(), "wow", new JsonArray(),
                "laugh", new JsonArray(), "angry", new JsonArray(),
                "reactionNumber", love.size(),
                "comments", new JsonArray());
    }

    // ---------------------------------------------------------------- legacy feed, search, sources

    JsonObject legacyNewsJson(Item i, String origin) {
        Source s = i.source;
        String url = origin + "/articles/" + i.id;
        String sourceImage = origin + "/images/source-" + s.key + ".png";
        String name = i.lang.equals("ar") ? s.nameAr : s.name;
        return obj("id", i.id,
                "title", i.title,
                "content", i.content,
                "summary", i.content.split("\n")[0],
                "img", origin + "/images/news-" + i.id + ".png?w=800&h=450",
                "imageInfo", obj("0", 800, "1", 450),
                "src", name,
                "srcUrl", url,
                "3bontUrl", url,
                "lang", i.lang,
                "category", legacyCategory(i.type),
                "postDate", LEGACY.format(LocalDateTime.ofInstant(i.created, zone)),
                "accountImg", sourceImage,
                "sourceImage", sourceImage,
                "sourceName", name,
                "sourceLang", s.lang);
    }

    /** contents: items of the given categories and languages, 10 a page. */
    JsonObject contents(String categories, String languages, int page, String origin) {
        List<Item> found = new ArrayList<>();
        Predicate<String> cats = oneOf(categories), langs = oneOf(languages);
        for (Item i : items) if (cats.test(legacyCategory(i.type)) && langs.test(i.lang)) found.add(i);
        return legacyPage(found, page, origin);
    }

    /** contentSources: one source's items, 10 a page. */
    JsonObject contentSources(String sourceName, String languages, int page, String origin) {
        Source s = source(sourceName);
        List<Item> found = new ArrayList<>();
        Predicate<String> langs = oneOf(languages);
        for (Item i : items) if (i.source == s && langs.test(i.lang)) found.add(i);
        return legacyPage(found, page, origin);
    }

    private JsonObject legacyPage(List<Item> found, int page, String origin) {
        JsonArray data = new JsonArray();
        for (Item i : page(found, page, 10)) data.add(legacyNewsJson(i, origin));
        return obj("success", true, "message", "", "data", data);
    }

    JsonArray search(String q, int page, String origin) {
        List<Item> found = new ArrayList<>();
        for (Item i : items) if (matches(i, q == null ? "" : q.replace('_', ' '))) found.add(i);
        JsonArray data = new JsonArray();
        for (Item i : page(found, page, 10)) data.add(legacyNewsJson(i, origin));
        return data;
    }

    /** trending: keywords ranked by how many items (in the given languages) name them. */
    JsonArray trending(String languages) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Predicate<String> langs = oneOf(languages);
        for (Item i : items) {
            if (!langs.test(i.lang)) continue;
            for (String k : i.keywords) counts.putIfAbsent(k, 0);
        }
        for (String k : counts.keySet()) {
            String lower = k.toLowerCase(Locale.ROOT);
            for (Item i : items) {
                if (!langs.test(i.lang)) continue;
                if (i.keywords.contains(k) || i.title.toLowerCase(Locale.ROOT).contains(lower)) counts.merge(k, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((x, y) -> y.getValue() - x.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : ranked.subList(0, Math.min(10, ranked.size()))) out.add(obj("entity", e.getKey()));
        return out;
    }

    JsonObject resources(String origin) {
        JsonArray data = new JsonArray();
        for (Source s : sources.values()) {
            Instant latest = null;
            for (Item i : items) if (i.source == s && (latest == null || i.created.isAfter(latest))) latest = i.created;
            data.add(obj("source_name", s.lang.equals("ar") ? s.nameAr : s.name,
                    "source_image", origin + "/images/source-" + s.key + ".png",
                    "source_lang", s.lang,
                    "source_category", s.category,
                    "maxPostDate", latest == null ? "" : LEGACY.format(LocalDateTime.ofInstant(latest, zone))));
        }
        return obj("success", true, "data", data);
    }

    /** sourceData: totals of one source, or null when no source has that name. */
    JsonObject sourceData(String sourceName, String origin) {
        Source s = source(sourceName);
        if (s == null) return null;
        int views = 0, count = 0;
        for (Item i : items) {
            if (i.source != s) continue;
            views += i.views;
            count++;
        }
        return obj("success", true, "message", "", "data", obj("source_name", s.lang.equals("ar") ? s.nameAr : s.name,
                "total_views", views, "total_posts", count, "source_category", s.category,
                "source_image", origin + "/images/source-" + s.key + ".png"));
    }

    private Source source(String name) {
        if (name == null) return null;
        for (Source s : sources.values()) {
            if (name.equalsIgnoreCase(s.name) || name.equals(s.nameAr) || name.equalsIgnoreCase(s.key)
                    || name.equalsIgnoreCase(s.screenName)) return s;
        }
        return null;
    }
}
