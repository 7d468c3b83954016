/*
 * Stands in for the app's REST server: the read-only listings of the around-us, car, real-estate and
 * essential-number modules (data/aroundus.json, cars.json, realestate.json, essentialnumbers.json),
 * each module's items picked by its relation id.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ListingApi {

    static void register(StubServer server) {
        JsonObject aroundUs = server.data("aroundus").getAsJsonObject();
        JsonObject cars = server.data("cars").getAsJsonObject();
        JsonObject realEstate = server.data("realestate").getAsJsonObject();
        JsonArray numbers = server.data("essentialnumbers").getAsJsonArray();

        server.on("getAroundUsCategories", request -> list(aroundUs.getAsJsonArray("categories"), request, false, "There is nothing around us to show yet"));
        server.on("getAroundUsOutletListing", request -> list(aroundUs.getAsJsonArray("outlets"), request, true, "No outlets in this category"));
        server.on("getCarCategoryListing", request -> list(cars.getAsJsonArray("categories"), request, false, "No car categories"));
        server.on("getCarListing", request -> list(cars.getAsJsonArray("cars"), request, true, "No cars in this category"));
        server.on("getCarDetail", request -> {
            JsonObject car = StubServer.find(cars.getAsJsonArray("cars"), "carId", request.get("car_id"));
            JsonArray info = new JsonArray();
            info.add(car);
            return car == null ? FormApi.refuse("No such car") : StubServer.ok(info);
        });
        server.on("getPropertyCategoryListing", request -> list(realEstate.getAsJsonArray("categories"), request, false, "No property categories"));
        server.on("getPropertyListing", request -> list(realEstate.getAsJsonArray("properties"), request, true, "No properties in this category"));
        server.on("getPropertyDescription", request -> {
            JsonObject property = StubServer.find(realEstate.getAsJsonArray("properties"), "realEstateId", request.get("property_id"));
            return property == null ? FormApi.refuse("No such property") : StubServer.ok(property);
        });
        server.on("getEssentialNumbers", request -> list(numbers, request, false, "No numbers"));
    }

    /**
     * The items of the requested module, and of the requested category when byCategory is set.
     */
    static JsonObject list(JsonArray items, StubServer.Request request, boolean byCategory, String none) {
        JsonArray info = select(items, request.get("relation_id"), byCategory ? request.get("category_id") : null);
        return info.size() > 0 ? StubServer.ok(info) : FormApi.refuse(none);
    }

    /**
     * The items of a module, and of one category when categoryId is given.
     */
    static JsonArray select(JsonArray items, String relationId, String categoryId) {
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
