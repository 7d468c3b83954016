/*
 * Stands in for the app's REST server: the messages sent to an app's users (data/messages.json),
 * each possibly linked to a module the app opens on a tap.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class MessageApi {

    static void register(StubServer server) {
        JsonArray messages = server.data("messages").getAsJsonArray();
        server.on("getMessagesListing", request -> {
            JsonArray info = new JsonArray();
            for (JsonElement message : messages) {
                if (message.getAsJsonObject().get("applicationId").getAsString().equals(request.get("application_id"))) {
                    info.add(message);
                }
            }
            return StubServer.ok(info);
        });
    }
}
