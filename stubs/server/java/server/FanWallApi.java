/*
 * Stands in for the app's REST server: the fan wall of a module, the messages of data/fanwall.json
 * and those the app posts (kept in memory), newest first.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class FanWallApi {

    static void register(StubServer server) {
        List<JsonObject> wall = new ArrayList<>();
        for (JsonElement element : server.data("fanwall").getAsJsonArray()) {
            wall.add(element.getAsJsonObject());
        }

        server.on("getFanWallMessage", request -> {
            List<JsonObject> posts = new ArrayList<>();
            synchronized (wall) {
                for (JsonObject post : wall) {
                    if (post.get("relationId").getAsString().equals(request.get("relation_id"))) {
                        posts.add(0, post);
                    }
                }
            }
            posts.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
            JsonArray info = new JsonArray();
            posts.forEach(info::add);
            return StubServer.ok(info);
        });
        server.on("postFanWallMessage", request -> {
            if (request.get("name").isEmpty()) {
                return StubServer.fail("Please sign in to post on the wall");
            }
            JsonObject post = new JsonObject();
            post.addProperty("relationId", request.get("relation_id"));
            post.addProperty("name", request.get("name"));
            post.addProperty("message", request.get("message"));
            post.addProperty("date", request.get("date"));
            post.addProperty("imageLink", request.get("image_link"));
            synchronized (wall) {
                wall.add(post);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("message", "Posted on the wall");
            return answer;
        });
    }
}
