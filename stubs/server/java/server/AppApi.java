/*
 * Stands in for the app's REST server: the app config (data/apps.json).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AppApi {

    static void register(StubServer server) {
        server.on("getAppConfig", request -> {
            for (JsonElement element : server.data("apps").getAsJsonArray()) {
                JsonObject app = element.getAsJsonObject();
                if (request.get("application_id").equals(app.getAsJsonObject("appConfig").get("applicationId").getAsString())) {
                    if (server.layoutId > 0) {
                        app.getAsJsonObject("appConfig").addProperty("layoutId", String.valueOf(server.layoutId));
                    }
                    app.addProperty("status", "1");
                    return app;
                }
            }
            return StubServer.fail("No app with this id");
        });
    }
}
