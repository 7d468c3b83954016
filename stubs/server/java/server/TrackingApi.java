/*
 * Stands in for the app's REST server: parcel tracking (data/tracking.json) and the update
 * subscriptions each device makes, kept in memory. A shipment's current status is its last event;
 * a delivered one (status "1") takes no subscription.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

class TrackingApi {

    static void register(StubServer server) {
        JsonArray shipments = server.data("tracking").getAsJsonArray();
        Set<String> subscriptions = new HashSet<>();

        server.on("getDpexTrackingResponse", request -> {
            JsonArray info = new JsonArray();
            for (String id : request.get("reference_number").split(",")) {
                id = id.trim();
                if (id.isEmpty()) {
                    continue;
                }
                JsonObject shipment = StubServer.find(shipments, "trackingId", id.toUpperCase());
                JsonObject item = new JsonObject();
                item.addProperty("trackingId", id);
                if (shipment != null) {
                    JsonArray events = shipment.getAsJsonArray("events");
                    item.addProperty("currentEventId", events.get(events.size() - 1).getAsJsonObject().get("eventId").getAsString());
                    item.add("paymentStatus", shipment.get("paymentStatus"));
                    item.addProperty("subscribed", subscriptions.contains(request.get("device_id") + "|" + shipment.get("trackingId").getAsString()));
                    item.add("events", events);
                }
                info.add(item);
            }
            return info.size() == 0 ? StubServer.fail("Please enter a tracking number") : StubServer.ok(info);
        });

        server.on("subscribeDpexNotification", request -> {
            JsonObject shipment = StubServer.find(shipments, "trackingId", request.get("tracking_id").toUpperCase());
            JsonObject answer = new JsonObject();
            JsonArray events = shipment.getAsJsonArray("events");
            boolean open = !"1".equals(events.get(events.size() - 1).getAsJsonObject().get("eventId").getAsString());
            if (open) {
                subscriptions.add(request.get("device_id") + "|" + shipment.get("trackingId").getAsString());
            }
            answer.addProperty("status", open);
            return answer;
        });
    }
}
