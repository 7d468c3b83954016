/*
 * Stands in for the app's REST server: the e-store (data/estore.json: the store's settings, merchant
 * accounts, shipping by weight, and the products with their images, prices and stock; the
 * categories come with the app config, the coupons from data/coupons.json). Carts of logged-in
 * users, orders (totals recomputed from the stored prices, stock decreased), receipts and payment
 * states are kept while the server runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EstoreApi {

    /**
     * The store's settings (shipping type, free shipping, tax, payment methods), changeable while
     * the server runs.
     */
    public static JsonObject settings;
    /**
     * The orders placed, newest last; a test may mark one paid or completed.
     */
    public static JsonArray orders;

    static void register(StubServer server) {
        JsonObject store = server.data("estore").getAsJsonObject();
        JsonArray products = store.getAsJsonArray("products");
        JsonArray coupons = server.data("coupons").getAsJsonArray();
        JsonObject carts = new JsonObject();
        orders = new JsonArray();
        settings = store.getAsJsonObject("settings");

        server.on("getEstoreProductList", request -> {
            JsonArray info = new JsonArray();
            for (JsonElement element : products) {
                if (element.getAsJsonObject().get("productCategory").getAsString().equals(request.get("category_id"))) {
                    info.add(product(element.getAsJsonObject()));
                }
            }
            return StubServer.ok(info);
        });
        server.on("getEstoreProductImageList", request -> {
            JsonObject product = StubServer.find(products, "productId", request.get("product_id"));
            JsonArray info = new JsonArray();
            for (JsonElement image : product.getAsJsonArray("images")) {
                JsonObject zoom = new JsonObject();
                zoom.addProperty("image", "{base}/images/" + image.getAsString());
                zoom.addProperty("caption", product.get("productName").getAsString());
                info.add(zoom);
            }
            return StubServer.ok(info);
        });
        server.on("addToCart", request -> {
            JsonObject cart = JsonParser.parseString(request.get("cart")).getAsJsonObject();
            JsonObject item = cart.getAsJsonObject("item");
            JsonObject product = StubServer.find(products, "productId", item.get("productId").getAsString());
            String user = string(cart, "appUserId");
            int quantity = item.get("selectedQuantity").getAsInt();
            if (user.isEmpty() || product == null) {
                return StubServer.fail("Please login to add to the cart");
            }
            if (quantity > product.get("availableQuantity").getAsInt()) {
                return StubServer.fail("Only " + product.get("availableQuantity").getAsString() + " left in stock");
            }
            if (!carts.has(user)) {
                carts.add(user, new JsonArray());
            }
            JsonObject line = StubServer.find(carts.getAsJsonArray(user), "productId", product.get("productId").getAsString());
            if (line == null) {
                line = new JsonObject();
                line.addProperty("cartId", server.newId());
                line.add("productId", product.get("productId"));
                carts.getAsJsonArray(user).add(line);
            }
            line.addProperty("quantity", quantity);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("success", "Added to the cart");
            return answer;
        });
        server.on("getCartItemsList", request -> {
            JsonArray data = new JsonArray();
            if (carts.has(request.get("app_user_id"))) {
                for (JsonElement element : carts.getAsJsonArray(request.get("app_user_id"))) {
                    JsonObject line = element.getAsJsonObject();
                    JsonObject items = product(StubServer.find(products, "productId", line.get("productId").getAsString()));
                    items.add("selectedQuantity", line.get("quantity"));
                    JsonObject datum = new JsonObject();
                    datum.add("cartId", line.get("cartId"));
                    datum.add("items", items);
                    data.add(datum);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.add("data", data);
            return answer;
        });
        server.on("removeCartItem", request -> {
            JsonArray cart = carts.has(request.get("app_user_id")) ? carts.getAsJsonArray(request.get("app_user_id")) : new JsonArray();
            JsonObject line = StubServer.find(cart, "cartId", request.get("cart_id"));
            if (line == null) {
                return StubServer.fail("This item is not in the cart");
            }
            cart.remove(line);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            return answer;
        });
        server.on("getEstoreVerifyItems", request -> {
            JsonArray info = new JsonArray();
            for (String id : request.get("product_id").split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                JsonObject item = product(StubServer.find(products, "productId", id));
                item.addProperty("available", item.get("availableQuantity").getAsInt() > 0);
                info.add(item);
            }
            JsonObject answer = StubServer.ok(info);
            JsonObject estoreSettings = settings.deepCopy();
            estoreSettings.remove("currency");
            estoreSettings.remove("coupon");
            answer.add("estoreSettings", estoreSettings);
            answer.add("currency", settings.get("currency"));
            answer.add("coupon", settings.get("coupon"));
            return answer;
        });
        server.on("getEstoreWeightShipping", request -> StubServer.ok(store.get("weightShipping")));
        server.on("getMerchantBusinessAccount", request -> StubServer.ok(store.get("merchant")));
        server.on("getEstoreAutoFillAddress", request -> {
            JsonObject info = new JsonObject();
            for (JsonElement element : orders) {
                JsonObject order = element.getAsJsonObject();
                if (!request.get("app_user_id").isEmpty() && string(order, "appUserID").equals(request.get("app_user_id"))) {
                    info.add("shippingDetail", order.get("shippingDetail"));
                    info.add("billingDetail", order.get("billingDetail"));
                }
            }
            return StubServer.ok(info);
        });
        server.on("getEstoreProductOrderInfo", request -> {
            JsonObject order = JsonParser.parseString(request.get("order")).getAsJsonObject();
            String[] ids = string(order, "productId").split(",");
            String[] quantities = string(order, "quantity").split(",");
            String method = string(order, "paymentMethod");
            if (string(order, "productId").isEmpty() || ids.length != quantities.length) {
                return StubServer.fail("Your cart is empty");
            }
            if (!methodEnabled(method)) {
                return StubServer.fail("This way of paying is not taken");
            }
            JsonArray lines = new JsonArray();
            double subTotal = 0, charges = 0, weight = 0;
            boolean express = "express".equals(string(order, "deliveryType"));
            for (int i = 0; i < ids.length; i++) {
                JsonObject product = StubServer.find(products, "productId", ids[i]);
                int quantity = Integer.parseInt(quantities[i]);
                if (product == null || quantity < 1 || quantity > product.get("availableQuantity").getAsInt()) {
                    return StubServer.fail("Some products are out of stock");
                }
                double price = price(product);
                double expressCharge = product.get("expressDeliveryCharges").getAsDouble();
                subTotal += price * quantity;
                charges += express && expressCharge > 0 ? expressCharge : product.get("deliveryCharges").getAsDouble();
                weight += Double.parseDouble(product.get("weight").getAsString()) * quantity;
                JsonObject line = new JsonObject();
                line.add("productName", product.get("productName"));
                line.addProperty("quantity", String.valueOf(quantity));
                line.addProperty("price", money(price));
                lines.add(line);
            }
            double discount = discount(coupons, string(order, "couponId"), subTotal);
            double tax = (subTotal - discount) * Double.parseDouble(settings.get("gstPercentage").getAsString()) / 100;
            double shipping = shipping(store, subTotal - discount, charges, weight, order.getAsJsonObject("shippingDetail"));
            for (int i = 0; i < ids.length; i++) {
                JsonObject product = StubServer.find(products, "productId", ids[i]);
                int quantity = Integer.parseInt(quantities[i]);
                product.addProperty("availableQuantity", product.get("availableQuantity").getAsInt() - quantity);
                product.addProperty("soldQuantity", String.valueOf(Integer.parseInt(product.get("soldQuantity").getAsString()) + quantity));
            }
            carts.remove(string(order, "appUserID"));
            String orderId = "ES" + (1000 + Integer.parseInt(server.newId()));
            order.addProperty("orderId", orderId);
            order.addProperty("status", "pending");
            order.addProperty("paymentStatus", "pending");
            order.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            order.add("currency", settings.get("currency"));
            order.addProperty("subTotal", money(subTotal));
            order.addProperty("discount", money(discount));
            order.addProperty("tax", money(tax));
            order.addProperty("shipping", money(shipping));
            order.addProperty("grandTotal", money(subTotal - discount + tax + shipping));
            order.add("products", lines);
            orders.add(order);
            JsonObject info = new JsonObject();
            info.addProperty("orderId", orderId);
            JsonObject answer = StubServer.ok(info);
            answer.addProperty("message", "Your order has been placed");
            return answer;
        });
        server.on("uploadReceiptBankTransfer", request -> {
            JsonObject order = StubServer.find(orders, "orderId", request.get("order_id"));
            JsonObject answer = new JsonObject();
            if (order == null || !"bank_transfer".equals(string(order, "paymentMethod")) || request.file() == null) {
                answer.addProperty("status", "false");
                return answer;
            }
            order.addProperty("receipt", server.publish(request.file(), request.fileName()));
            answer.addProperty("status", "true");
            return answer;
        });
        server.on("getEstorePaymentStatus", request -> {
            JsonObject order = StubServer.find(orders, "orderId", request.get("order_id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", order == null ? "failed" : "success");
            if (order != null) {
                JsonObject info = new JsonObject();
                info.add("paymentStatus", order.get("paymentStatus"));
                answer.add("info", info);
            }
            return answer;
        });
        server.on("getEstoreOrderHistory", request -> {
            JsonArray info = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                boolean mine = request.get("app_user_id").isEmpty()
                        ? string(order, "deviceId").equals(request.get("device_id"))
                        : string(order, "appUserID").equals(request.get("app_user_id"));
                if (mine) {
                    info.add(order);
                }
            }
            return StubServer.ok(info);
        });
    }

    private static JsonObject product(JsonObject product) {
        JsonObject copy = product.deepCopy();
        copy.remove("images");
        return copy;
    }

    /**
     * The price to pay for one unit: the customer-group price when there is one.
     */
    private static double price(JsonObject product) {
        double groupPrice = Double.parseDouble(product.get("cutomerGroupDiscount").getAsString());
        return groupPrice > 0 ? groupPrice : Double.parseDouble(product.get("price").getAsString());
    }

    private static boolean methodEnabled(String method) {
        String flag = method.equals("COD") ? "isCOD" : method.equals("paypal") ? "isPaypal" : method.equals("EGHL") ? "isEGHL"
                : method.equals("Vmoney") ? "isVmoney" : method.equals("bank_transfer") ? "isBAnkTransfer" : method.equals("Stripe") ? "isStripe" : "";
        JsonObject methods = settings.getAsJsonObject("paymentMethod");
        return methods.has(flag) && "1".equals(methods.get(flag).getAsString());
    }

    /**
     * The e-store coupon's discount on the subtotal: a fixed amount ("0") or a percentage ("1"),
     * at most its maximum; none for an unknown coupon.
     */
    private static double discount(JsonArray coupons, String couponId, double subTotal) {
        JsonObject coupon = StubServer.find(coupons, "couponId", couponId);
        if (coupon == null || !"estore".equals(coupon.get("module").getAsString()) || subTotal < coupon.get("minimumAmount").getAsDouble()) {
            return 0;
        }
        double amount = coupon.get("discountAmount").getAsDouble();
        double discount = "1".equals(coupon.get("discountType").getAsString()) ? subTotal * amount / 100 : amount;
        return Math.min(discount, coupon.get("maxDiscountAvailable").getAsDouble());
    }

    /**
     * Nothing once the free-shipping minimum is reached; else by shipping type: 1 the products'
     * charges, 2 the flat price, 3 the country's weight table (or the default one) and the
     * handling fee, 4 nothing.
     */
    private static double shipping(JsonObject store, double discounted, double charges, double weight, JsonObject address) {
        if (!"0".equals(settings.get("isFree").getAsString()) && discounted >= Double.parseDouble(settings.get("minimumCartValue").getAsString())) {
            return 0;
        }
        switch (settings.get("shippingType").getAsInt()) {
            case 1:
                return charges;
            case 2:
                return Double.parseDouble(settings.get("shippingPrice").getAsString());
            case 3:
                JsonObject table = store.getAsJsonObject("weightShipping");
                String country = address == null ? "" : string(address, "countryCode");
                JsonObject named = StubServer.find(table.getAsJsonArray("selectedCountries"), "countryName", country);
                JsonObject rate = StubServer.find(table.getAsJsonArray("rateShipping"), "countryCode", named != null ? named.get("countryCode").getAsString() : country);
                JsonArray weights = rate != null ? rate.getAsJsonArray("weightList") : table.getAsJsonArray("defaultShipping");
                double charge = 0, over = -1;
                for (JsonElement element : weights) {
                    double weightOver = Double.parseDouble(element.getAsJsonObject().get("weightOver").getAsString());
                    if (weightOver <= weight && weightOver > over) {
                        over = weightOver;
                        charge = Double.parseDouble(element.getAsJsonObject().get("shippingCharges").getAsString());
                    }
                }
                return charge + Double.parseDouble(table.get("handlingFee").getAsString());
            default:
                return 0;
        }
    }

    private static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
