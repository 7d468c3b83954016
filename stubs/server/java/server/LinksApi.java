/*
 * Stands in for the app's REST server: the links of the social and web link modules and of the
 * Google+ module, and the sharing channels of tell a friend (data/links.json).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class LinksApi {

    static void register(StubServer server) {
        JsonObject links = server.data("links").getAsJsonObject();
        server.on("getSocialUrl", request -> module(links.getAsJsonArray("social"), request));
        server.on("getGooglePlusInfo", request -> module(links.getAsJsonArray("social"), request));
        server.on("getTellAFriendListing", request -> module(links.getAsJsonArray("tellafriend"), request));
    }

    private static JsonObject module(JsonArray items, StubServer.Request request) {
        JsonArray info = new JsonArray();
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get("relationId").getAsString().equals(request.get("relation_id"))) {
                info.add(element);
            }
        }
        return info.size() > 0 ? StubServer.ok(info) : StubServer.fail("No link for this module");
    }
}
