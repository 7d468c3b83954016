/*
 * Stands in for the app's REST server: contact-us categories and contacts (data/contacts.json),
 * about-us entries (data/aboutus.json), and newsletter sign-ups, kept per module while the server
 * runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class ContactApi {

    static void register(StubServer server) {
        JsonObject contacts = server.data("contacts").getAsJsonObject();
        JsonArray aboutUs = server.data("aboutus").getAsJsonArray();
        Map<String, Set<String>> subscribers = new HashMap<>();

        server.on("getContactUsCategoryListing", request -> {
            JsonArray info = select(contacts.getAsJsonArray("categories"), request.get("relation_id"), null);
            return info.size() > 0 ? StubServer.ok(info) : StubServer.fail("No contact categories");
        });
        server.on("getContactListing", request -> {
            JsonArray info = select(contacts.getAsJsonArray("contacts"), request.get("relation_id"), request.get("category_id"));
            return info.size() > 0 ? StubServer.ok(info) : StubServer.fail("No contacts in this category");
        });
        server.on("getAboutUsListing", request -> StubServer.ok(select(aboutUs, request.get("relation_id"), null)));
        server.on("insertNewsLetter", request -> {
            String name = request.get("name").trim();
            String email = request.get("email").trim().toLowerCase();
            if (name.isEmpty() || email.isEmpty()) {
                return StubServer.fail("Name and email are required");
            }
            synchronized (subscribers) {
                Set<String> emails = subscribers.computeIfAbsent(request.get("application_id") + "/" + request.get("relation_id"), key -> new HashSet<>());
                if (!emails.add(email)) {
                    return StubServer.fail(request.get("email").trim() + " is already subscribed to our newsletter");
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("message", "Thank you, " + name + ", for subscribing to our newsletter");
            return answer;
        });
    }

    /**
     * The items of a module, and of one category when categoryId is given.
     */
    private static JsonArray select(JsonArray items, String relationId, String categoryId) {
        JsonArray selected = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("relationId").getAsString().equals(relationId)
                    && (categoryId == null || item.get("categoryId").getAsString().equals(categoryId))) {
                selected.add(item);
            }
        }
        return selected;
    }
}
