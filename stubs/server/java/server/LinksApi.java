/*
 * Stands in for the app's REST server: the links of the social and web link modules and of the
 * Google+ module, and the sharing channels of tell a friend (data/links.json).
 */
package server;

import com.google.gson.JsonObject;

class LinksApi {

    static void register(StubServer server) {
        JsonObject links = server.data("links").getAsJsonObject();
        server.on("getSocialUrl", request -> ListingApi.list(links.getAsJsonArray("social"), request, false, "No link for this module"));
        server.on("getGooglePlusInfo", request -> ListingApi.list(links.getAsJsonArray("social"), request, false, "No link for this module"));
        server.on("getTellAFriendListing", request -> ListingApi.list(links.getAsJsonArray("tellafriend"), request, false, "No link for this module"));
    }
}
