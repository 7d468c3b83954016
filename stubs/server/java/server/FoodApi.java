/*
 * Stands in for the app's REST server: the food ordering module (data/food.json: categories,
 * products and their sizes, settings, opening hours, cities with delivery locations and pickup
 * stores), the coupons of the food order and the e-store (data/coupons.json), and the menu
 * catalogue (data/menu.json). Orders placed and coupons redeemed are kept while the server runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FoodApi {

    /**
     * The time of day the server takes as now ("H:mm"); null is the real time.
     */
    public static String now;

    static void register(StubServer server) {
        JsonObject food = server.data("food").getAsJsonObject();
        JsonArray coupons = server.data("coupons").getAsJsonArray();
        JsonObject menu = server.data("menu").getAsJsonObject();
        JsonArray orders = new JsonArray();
        Set<String> redeemed = new HashSet<>();

        server.on("getFoodCategory", request -> {
            JsonObject info = new JsonObject();
            info.add("category", food.get("categories"));
            return StubServer.ok(info);
        });
        server.on("getProductList", request -> {
            // the app reads a size's "absent" in the product list
            JsonArray products = select(food.getAsJsonArray("products"), "categoryId", request.get("category_id")).deepCopy();
            for (JsonElement product : products) {
                for (JsonElement size : product.getAsJsonObject().getAsJsonArray("attribute")) {
                    size.getAsJsonObject().addProperty("absent", !size.getAsJsonObject().get("available").getAsBoolean());
                }
            }
            return StubServer.ok(products);
        });
        server.on("checkAvailability", request -> {
            JsonArray info = new JsonArray();
            for (JsonElement element : JsonParser.parseString(request.get("cart")).getAsJsonArray()) {
                info.add(StubServer.find(food.getAsJsonArray("products"), "itemId", element.getAsJsonObject().get("itemId").getAsString()));
            }
            return StubServer.ok(info);
        });
        server.on("getSettings", request -> StubServer.ok(food.get("settings")));
        server.on("getStoreSchedule", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("isStoreAvailable", isOpen(food, request.get("time").isEmpty() ? now() : LocalTime.parse(request.get("time"), DateTimeFormatter.ofPattern("H:m"))));
            info.addProperty("isCoupon", food.getAsJsonObject("schedule").get("isCoupon").getAsBoolean());
            return StubServer.ok(info);
        });
        server.on("getLocations", request -> StubServer.ok(food.get("cities")));
        server.on("getCouponCode", request -> {
            JsonObject coupon = null;
            for (JsonElement element : coupons) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get("code").getAsString().equalsIgnoreCase(request.get("coupon_code").trim())
                        && candidate.get("module").getAsString().equals(request.get("module"))) {
                    coupon = candidate;
                }
            }
            if (coupon == null) {
                return StubServer.fail("This coupon code is not valid");
            }
            if (request.get("email").isEmpty()) {
                return StubServer.fail("Please register/login to avail this coupon discount.");
            }
            if (redeemed.contains(coupon.get("couponId").getAsString() + "/" + request.get("email").toLowerCase())) {
                return StubServer.fail("You have already used this coupon");
            }
            if (Float.parseFloat(request.get("amount")) < coupon.get("minimumAmount").getAsFloat()) {
                return StubServer.fail("This coupon needs an order of at least " + coupon.get("minimumAmount").getAsString());
            }
            if (coupon.has("categoryIds") && !matches(coupon.getAsJsonArray("categoryIds"), Arrays.asList(request.get("category_ids").split(",")))) {
                return StubServer.fail("This coupon is not valid for the items in your cart");
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"couponId", "discountType", "discountAmount", "maxDiscountAvailable"}) {
                info.add(field, coupon.get(field));
            }
            return StubServer.ok(info);
        });
        server.on("getFoodAutoFillAddress", request -> {
            JsonObject info = null;
            for (JsonElement element : orders) {
                JsonObject order = element.getAsJsonObject();
                JsonObject user = order.getAsJsonObject("user");
                if (order.get("appUserId").getAsString().equals(request.get("app_user_id")) && !order.get("selfPickup").getAsBoolean()) {
                    info = new JsonObject();
                    info.add("name", user.get("name"));
                    info.add("mobile", user.get("mobileNo"));
                    info.add("address", user.get("address"));
                    info.add("pincode", user.get("pinCode"));
                    info.add("cityName", user.get("cityName"));
                    info.add("locationName", user.get("locationName"));
                }
            }
            return StubServer.ok(info);
        });
        server.on("submitOrder", request -> {
            JsonObject order = JsonParser.parseString(request.get("order")).getAsJsonObject();
            JsonArray details = order.getAsJsonArray("orderDetails");
            if (details == null || details.size() == 0) {
                return refuse("Your cart is empty");
            }
            for (JsonElement element : details) {
                JsonObject detail = element.getAsJsonObject();
                JsonObject product = StubServer.find(food.getAsJsonArray("products"), "itemId", detail.get("itemId").getAsString());
                JsonObject size = StubServer.find(product.getAsJsonArray("attribute"), "sizeId", detail.get("sizeId").getAsString());
                if (!product.get("available").getAsBoolean() || !size.get("available").getAsBoolean()) {
                    return refuse(detail.get("itemName").getAsString() + " is not available now");
                }
            }
            if (!isOpen(food, now())) {
                return refuse("The store is closed now");
            }
            if (order.get("grandTotal").getAsFloat() < food.getAsJsonObject("settings").get("minimumDeliveryAmount").getAsFloat()) {
                return refuse("The order is below the minimum order amount");
            }
            String email = order.has("couponReedemEmailId") ? order.get("couponReedemEmailId").getAsString().toLowerCase() : "";
            if (order.has("couponId") && !order.get("couponId").getAsString().isEmpty()) {
                redeemed.add(order.get("couponId").getAsString() + "/" + email);
            }
            String orderNumber = "FO" + (1000 + Integer.parseInt(server.newId()));
            order.addProperty("orderNumber", orderNumber);
            order.addProperty("bookingStatus", "0");
            order.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.addProperty("relationId", order.has("relationId") ? order.get("relationId").getAsString() : "");
            order.addProperty("appUserId", order.has("appUserId") ? order.get("appUserId").getAsString() : "");
            order.addProperty("deviceId", order.has("deviceId") ? order.get("deviceId").getAsString() : "");
            orders.add(order);
            JsonObject info = new JsonObject();
            info.addProperty("orderNumber", orderNumber);
            info.addProperty("message", order.get("selfPickup").getAsBoolean()
                    ? "Please pick up your order at " + order.getAsJsonObject("pickupDetails").get("storeLocation").getAsString()
                    : "Your order will be delivered soon");
            JsonObject answer = StubServer.ok(info);
            answer.addProperty("message", "Your order has been placed");
            return answer;
        });
        server.on("getOrderHistory", request -> {
            JsonArray info = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (order.get("relationId").getAsString().equals(request.get("relation_id"))
                        && order.get("deviceId").getAsString().equals(request.get("device_id"))) {
                    info.add(historyEntry(order));
                }
            }
            return StubServer.ok(info);
        });

        server.on("getMenuList", request -> StubServer.ok(menu.get("categories")));
        server.on("getMenuProductList", request -> StubServer.ok(select(menu.getAsJsonArray("products"), "menuId", request.get("menu_id"))));
        server.on("getMenuGalleryList", request -> StubServer.ok(select(menu.getAsJsonArray("images"), "productId", request.get("product_id"))));
    }

    /**
     * An order not taken: the app reads the order number and message of a refusal too.
     */
    private static JsonObject refuse(String error) {
        JsonObject info = new JsonObject();
        info.addProperty("orderNumber", "");
        info.addProperty("message", error);
        JsonObject answer = StubServer.fail(error);
        answer.addProperty("message", error);
        answer.add("info", info);
        return answer;
    }

    private static LocalTime now() {
        return now == null ? LocalTime.now() : LocalTime.parse(now, DateTimeFormatter.ofPattern("H:mm"));
    }

    private static boolean isOpen(JsonObject food, LocalTime time) {
        JsonObject schedule = food.getAsJsonObject("schedule");
        return !time.isBefore(LocalTime.parse(schedule.get("open").getAsString()))
                && time.isBefore(LocalTime.parse(schedule.get("close").getAsString()));
    }

    private static JsonArray select(JsonArray items, String field, String value) {
        JsonArray selected = new JsonArray();
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                selected.add(element);
            }
        }
        return selected;
    }

    private static boolean matches(JsonArray categoryIds, List<String> cartCategoryIds) {
        for (JsonElement categoryId : categoryIds) {
            if (cartCategoryIds.contains(categoryId.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A placed order as the history lists it.
     */
    private static JsonObject historyEntry(JsonObject order) {
        JsonObject entry = new JsonObject();
        for (String field : new String[]{"orderNumber", "createdAt", "bookingStatus", "subTotal", "discount"}) {
            entry.add(field, order.get(field));
        }
        entry.add("totalPrice", order.get("grandTotal"));
        entry.add("currencyCode", order.get("currency"));
        entry.add("deliveryCharges", order.get("deliveryCharge"));
        JsonArray taxes = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("taxDetail")) {
            JsonObject tax = element.getAsJsonObject().deepCopy();
            tax.add("taxPercent", tax.get("taxPrice"));
            taxes.add(tax);
        }
        entry.add("taxes", taxes);
        entry.add("orders", order.get("orderDetails"));
        return entry;
    }
}
