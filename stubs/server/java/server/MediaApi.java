/*
 * Stands in for the app's REST server: gallery, events (the RSVPs kept in memory against the seats),
 * news (the articles of the app config in data/apps.json), YouTube categories and the developer key
 * (data/media.json), and YouTube's Data API search of a channel's live and completed broadcasts
 * (GET /youtube/v3/search, where the app's YouTube address points), answered from the channel data
 * in data/media.json. Also one item of a module by its child view id
 * (getChildViewMap): events from their state, other modules from the first data object with that
 * relationId and id.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MediaApi {

    static void register(StubServer server) {
        JsonObject media = server.data("media").getAsJsonObject();
        JsonArray apps = server.data("apps").getAsJsonArray();
        Map<String, List<JsonObject>> attendees = new HashMap<>();

        server.on("getImageGalleryCategories", request -> {
            JsonArray category = new JsonArray();
            for (JsonObject item : of(media, "gallery", request.get("relation_id"))) {
                category.add(pick(item, "categoryId", "name", "icon"));
            }
            JsonObject info = new JsonObject();
            info.add("category", category);
            return StubServer.ok(info);
        });
        server.on("getImageGallery", request -> {
            JsonObject item = one(of(media, "gallery", request.get("relation_id")), "categoryId", request.get("category_id"));
            return StubServer.ok(pick(item, "galleryLayout", "gallery"));
        });

        server.on("getEventList", request -> {
            JsonArray info = new JsonArray();
            for (JsonObject event : of(media, "events", request.get("relation_id"))) {
                info.add(event(event, attendees));
            }
            return StubServer.ok(info);
        });
        server.on("getEventImageList", request -> StubServer.ok(StubServer.find(media.getAsJsonArray("events"), "id", request.get("event_id")).get("images")));
        server.on("addAttendee", request -> {
            JsonObject event = StubServer.find(media.getAsJsonArray("events"), "id", request.get("event_id"));
            if (event(event, attendees).get("seatsLeft").getAsInt() <= 0) {
                return StubServer.fail("No seats are left for this event");
            }
            JsonObject attendee = new JsonObject();
            for (String field : new String[]{"name", "email", "phone", "remark"}) {
                attendee.addProperty(field, request.get(field));
            }
            attendees.computeIfAbsent(event.get("id").getAsString(), id -> new ArrayList<>()).add(attendee);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("message", "Your seat is booked");
            return answer;
        });
        server.on("getChildViewMap", request -> {
            JsonObject event = one(of(media, "events", request.get("relation_id")), "id", request.get("child_view_id"));
            JsonObject item = event != null ? event(event, attendees) : null;
            for (File file : new File("stubs/server/data").listFiles()) {
                if (item == null && file.getName().endsWith(".json")) {
                    item = search(server.data(file.getName().replace(".json", "")), request.get("relation_id"), request.get("child_view_id"));
                }
            }
            return item == null ? StubServer.fail("No such item") : StubServer.ok(item);
        });

        server.on("getNewsList", request -> {
            JsonObject news = news(apps, request.get("application_id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : news.getAsJsonArray("latestNews")) {
                JsonObject article = element.getAsJsonObject();
                String type = request.get("type");
                if (type.equals("Latest") || (type.equals("Trending") ? article.get("isTrending").getAsString().equals("1")
                        : inCategory(news, article, type))) {
                    list.add(article);
                }
            }
            list.sort((a, b) -> b.get("updatedDate").getAsString().compareTo(a.get("updatedDate").getAsString()));
            int page = Integer.parseInt(request.get("page"));
            JsonArray info = new JsonArray();
            for (JsonObject article : list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10))) {
                info.add(summary(article));
            }
            return StubServer.ok(info);
        });
        server.on("getNewsDetail", request -> {
            JsonObject news = news(apps, request.get("application_id"));
            JsonObject article = StubServer.find(news.getAsJsonArray("latestNews"), "id", request.get("news_id"));
            JsonArray related = new JsonArray();
            for (JsonElement element : news.getAsJsonArray("latestNews")) {
                JsonObject other = element.getAsJsonObject();
                if (other != article && other.get("categoryId").equals(article.get("categoryId"))) {
                    related.add(summary(other));
                }
            }
            JsonObject answer = StubServer.ok(pick(article, "newsTitle", "news", "image", "updatedDate"));
            answer.add("relatedNews", related);
            return answer;
        });
        server.on("searchNews", request -> {
            JsonObject news = news(apps, request.get("application_id"));
            String keyword = request.get("keyword").toLowerCase(Locale.ROOT);
            String category = request.get("category_id");
            JsonArray info = new JsonArray();
            for (JsonElement element : news.getAsJsonArray("latestNews")) {
                JsonObject article = element.getAsJsonObject();
                String text = (article.get("newsTitle").getAsString() + " " + article.get("news").getAsString().replaceAll("<[^>]*>", " ")).toLowerCase(Locale.ROOT);
                if (text.contains(keyword) && (category.isEmpty() || (category.equals("Trending") ? article.get("isTrending").getAsString().equals("1")
                        : inCategory(news, article, category)))) {
                    info.add(summary(article));
                }
            }
            return StubServer.ok(info);
        });

        server.on("getYouTubeCategories", request -> {
            JsonArray info = new JsonArray();
            for (JsonObject item : of(media, "youtube", request.get("relation_id"))) {
                info.add(pick(item, "categoryId", "categoryName"));
            }
            return StubServer.ok(info);
        });
        server.on("getYouTubeListing", request -> StubServer.ok(one(of(media, "youtube", request.get("relation_id")), "categoryId", request.get("category_id")).get("videos")));
        server.on("getDeveloperKey", request -> {
            JsonObject key = StubServer.find(media.getAsJsonArray("developerKeys"), "applicationId", request.get("application_id"));
            if (key == null) {
                return StubServer.fail("No developer key for this app");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.add("developerkey", key.get("developerKey"));
            return answer;
        });
        server.on("getLiveStreamingData", request -> {
            List<JsonObject> live = of(media, "youtubeLive", request.get("relation_id"));
            return live.isEmpty() ? StubServer.fail("No channel for this module") : StubServer.ok(live.get(0));
        });
        server.onGet("/youtube/v3/search", request -> {
            JsonObject channel = StubServer.find(media.getAsJsonArray("channels"), "channelId", request.get("channelId"));
            if (channel == null || !channel.get("developerKey").getAsString().equals(request.get("key"))) {
                // An unknown channel or a key other than the channel's own throws here, so the
                // caller gets HTTP 500 with a plain-text body. YouTube's Data API accepts any
                // valid key for any channel, and answers an invalid key with HTTP 400 and a JSON
                // error whose reason is keyInvalid.
                throw new IllegalArgumentException("keyInvalid: the API key is not valid for this channel");
            }
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement element : channel.getAsJsonArray("videos")) {
                // A video is kept only when eventType equals its broadcast value, so a search
                // without eventType finds nothing here; YouTube then returns results of every
                // kind. This stub also ignores the type parameter, which YouTube requires to be
                // video whenever eventType is set.
                if (element.getAsJsonObject().get("broadcast").getAsString().equals(request.get("eventType"))) {
                    videos.add(element.getAsJsonObject());
                }
            }
            // Results are always newest first, whatever order asks for; YouTube's default order is
            // relevance.
            videos.sort((a, b) -> b.get("publishedAt").getAsString().compareTo(a.get("publishedAt").getAsString()));
            // Only this stub's own "page-N" tokens parse here; YouTube's page tokens are opaque
            // strings, and it also gives a prevPageToken, which this stub never sets.
            int from = request.get("pageToken").isEmpty() ? 0 : Integer.parseInt(request.get("pageToken").substring("page-".length()));
            // A missing maxResults makes parseInt throw and the request fail, and no upper bound
            // applies; YouTube defaults maxResults to 5 and accepts 0 to 50.
            int to = Math.min(videos.size(), from + Integer.parseInt(request.get("maxResults")));
            JsonObject answer = new JsonObject();
            if (to < videos.size()) {
                answer.addProperty("nextPageToken", "page-" + to);
            }
            JsonArray items = new JsonArray();
            for (JsonObject video : videos.subList(from, to)) {
                JsonObject id = new JsonObject();
                id.add("videoId", video.get("videoId"));
                JsonObject snippet = pick(video, "publishedAt", "title", "description");
                JsonObject thumbnail = new JsonObject();
                thumbnail.add("url", channel.get("thumbnail"));
                JsonObject thumbnails = new JsonObject();
                thumbnails.add("medium", thumbnail);
                snippet.add("thumbnails", thumbnails);
                // Each item carries only id.videoId and a snippet with publishedAt, title,
                // description and one medium thumbnail. YouTube's results also carry kind, etag,
                // id.kind, snippet.channelId, channelTitle, liveBroadcastContent and default and
                // high thumbnails, and its answer has kind, etag, regionCode and pageInfo.
                JsonObject item = new JsonObject();
                item.add("id", id);
                item.add("snippet", snippet);
                items.add(item);
            }
            answer.add("items", items);
            return answer;
        });
    }

    /**
     * The items of the module instance RELATION in media.json's list NAME.
     */
    private static List<JsonObject> of(JsonObject media, String name, String relation) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : media.getAsJsonArray(name)) {
            if (element.getAsJsonObject().get("relationId").getAsString().equals(relation)) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    private static JsonObject one(List<JsonObject> items, String field, String value) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return StubServer.find(array, field, value);
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            copy.add(field, from.get(field));
        }
        return copy;
    }

    /**
     * An event as the app shows it, its attendees and seats left counted from the RSVPs.
     */
    private static JsonObject event(JsonObject event, Map<String, List<JsonObject>> attendees) {
        JsonObject copy = event.deepCopy();
        copy.remove("images");
        int taken = attendees.getOrDefault(event.get("id").getAsString(), new ArrayList<>()).size();
        copy.addProperty("eventAttendees", String.valueOf(taken));
        copy.addProperty("seatsLeft", String.valueOf(Math.max(0, event.get("seats").getAsInt() - taken)));
        return copy;
    }

    private static JsonObject search(JsonElement element, String relation, String id) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                JsonObject found = search(child, relation, id);
                if (found != null) {
                    return found;
                }
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("relationId") && object.has("id") && object.get("relationId").getAsString().equals(relation)
                    && object.get("id").getAsString().equals(id)) {
                return object;
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonObject found = search(entry.getValue(), relation, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject news(JsonArray apps, String applicationId) {
        for (JsonElement app : apps) {
            if (app.getAsJsonObject().getAsJsonObject("appConfig").get("applicationId").getAsString().equals(applicationId)) {
                return app.getAsJsonObject().getAsJsonObject("news");
            }
        }
        throw new IllegalArgumentException("No app " + applicationId);
    }

    /**
     * Whether the article is in the category or in one of its sub-categories.
     */
    private static boolean inCategory(JsonObject news, JsonObject article, String categoryId) {
        String id = article.get("categoryId").getAsString();
        if (id.equals(categoryId)) {
            return true;
        }
        JsonObject category = StubServer.find(news.getAsJsonArray("newsCategory"), "id", categoryId);
        return category != null && StubServer.find(category.getAsJsonArray("children"), "id", id) != null;
    }

    private static JsonObject summary(JsonObject article) {
        return pick(article, "id", "categoryId", "relationId", "isFeatured", "newsTitle", "image", "updatedDate");
    }
}
