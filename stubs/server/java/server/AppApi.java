/*
 * Stands in for the app's REST server: the app config (data/apps.json), of the app whose code was
 * sent, or with no code of the app with that id.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AppApi {

    static void register(StubServer server) {
        server.on("getAppConfig", request -> {
            for (JsonElement element : server.data("apps").getAsJsonArray()) {
                JsonObject app = element.getAsJsonObject();
                if (request.get("app_code").isEmpty() ? request.get("application_id").equals(app.getAsJsonObject("appConfig").get("applicationId").getAsString())
                        : request.get("app_code").equals(app.get("appCode").getAsString())) {
                    if (server.layoutId > 0) {
                        app.getAsJsonObject("appConfig").addProperty("layoutId", String.valueOf(server.layoutId));
                    }
                    app.addProperty("status", "1");
                    return app;
                }
            }
            return StubServer.fail("No app with this id or code");
        });
    }
}
