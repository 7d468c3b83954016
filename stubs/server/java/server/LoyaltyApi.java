/*
 * Stands in for the app's REST server: the check-in rewards and the stamp cards (loyalty, qrloyalty)
 * of data/loyalty.json, and each device's check-ins and stamps on them, kept in memory. A card takes
 * one more (type "0") while it is not full and, when the reward sets waitMinutes, not sooner than that
 * after the device's last one; a full card is redeemed (type "1") and starts again from nothing.
 * Answer codes, as the app reads them: 200 counted, 201 card full, 202 redeemed, 203 not allowed now.
 * A reward or card opened by its child view id (getChildViewMap) carries the device's count too.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class LoyaltyApi {

    private static class Card {
        int count;
        long last;
    }

    static void register(StubServer server) {
        JsonObject data = server.data("loyalty").getAsJsonObject();
        Map<String, Card> cards = new HashMap<>();

        server.on("getCheckInList", request -> StubServer.ok(list(data.getAsJsonArray("checkin"), request, cards)));
        server.on("checkInUser", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("checkInCounter", apply(data.getAsJsonArray("checkin"), "checkInLimit", request, cards));
            return StubServer.ok(info);
        });

        server.on("getQRListing", request -> StubServer.ok(list(data.getAsJsonArray("cards"), request, cards)));
        server.on("applySecretCode", request -> {
            JsonObject info = new JsonObject();
            JsonObject card = item(data.getAsJsonArray("cards"), request);
            for (String field : new String[]{"secretCode", "promoImage", "maxNum", "rewardDescription"}) {
                info.add(field, card.get(field));
            }
            info.addProperty("counter", apply(data.getAsJsonArray("cards"), "maxNum", request, cards));
            return StubServer.ok(info);
        });

        StubServer.Handler childView = server.handler("getChildViewMap");
        server.on("getChildViewMap", request -> {
            for (String list : new String[]{"checkin", "cards"}) {
                JsonObject item = StubServer.find(list(data.getAsJsonArray(list), request, cards), "id", request.get("child_view_id"));
                if (item != null) {
                    return StubServer.ok(item);
                }
            }
            return childView.handle(request);
        });
    }

    /**
     * The rewards of the module, each with the device's count on it.
     */
    private static JsonArray list(JsonArray items, StubServer.Request request, Map<String, Card> cards) {
        JsonArray info = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("relationId").getAsString().equals(request.get("relation_id"))) {
                JsonObject copy = item.deepCopy();
                Card card = cards.get(key(request, item.get("id").getAsString()));
                copy.addProperty("counter", card == null ? 0 : card.count);
                info.add(copy);
            }
        }
        return info;
    }

    private static JsonObject item(JsonArray items, StubServer.Request request) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("relationId").getAsString().equals(request.get("relation_id")) && item.get("id").getAsString().equals(request.get("id"))) {
                return item;
            }
        }
        return null;
    }

    /**
     * The answer code of a check-in, stamp or redeem.
     */
    private static synchronized String apply(JsonArray items, String limitField, StubServer.Request request, Map<String, Card> cards) {
        JsonObject item = item(items, request);
        Card card = cards.computeIfAbsent(key(request, request.get("id")), key -> new Card());
        int limit = item.get(limitField).getAsInt();
        long now = System.currentTimeMillis();
        if (request.get("type").equals("1")) {
            if (card.count < limit) {
                return "203";
            }
            card.count = 0;
            return "202";
        }
        if (card.count >= limit) {
            return "201";
        }
        if (card.last > 0 && now - card.last < item.get("waitMinutes").getAsLong() * 60000) {
            return "203";
        }
        card.count++;
        card.last = now;
        return "200";
    }

    private static String key(StubServer.Request request, String id) {
        return request.get("relation_id") + "/" + id + "/" + request.get("device_id");
    }
}
