/*
 * Stands in for the app's REST server: contact-us categories and contacts (data/contacts.json),
 * about-us entries (data/aboutus.json), and newsletter sign-ups, kept per module while the server
 * runs.
 */
package server;

import com.google.gson.JsonArray;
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

        server.on("getContactUsCategoryListing", request -> ListingApi.list(contacts.getAsJsonArray("categories"), request, false, "No contact categories"));
        server.on("getContactListing", request -> ListingApi.list(contacts.getAsJsonArray("contacts"), request, true, "No contacts in this category"));
        server.on("getAboutUsListing", request -> StubServer.ok(ListingApi.select(aboutUs, request.get("relation_id"), null)));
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
            return FormApi.done("Thank you, " + name + ", for subscribing to our newsletter");
        });
    }
}
