/*
 * Stands in for the app's REST server: the app config (data/apps.json).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class AppApi {

    static void register(StubServer server) {
        server.on("getAppConfig", request -> {
            for (JsonElement element : server.data("apps").getAsJsonArray()) {
                JsonObject app = element.getAsJsonObject();
                boolean match = request.get("application_id").isEmpty()
                        ? !request.get("app_code").isEmpty() && request.get("app_code").equals(app.get("appCode").getAsString())
                        : request.get("application_id").equals(app.getAsJsonObject("appConfig").get("applicationId").getAsString());
                if (match) {
                    if (server.layoutId > 0) {
                        app.getAsJsonObject("appConfig").addProperty("layoutId", String.valueOf(server.layoutId));
                    }
                    JsonObject answer = new JsonObject();
                    answer.addProperty("status", "1");
                    for (Map.Entry<String, JsonElement> entry : app.entrySet()) {
                        answer.add(entry.getKey(), entry.getValue());
                    }
                    return answer;
                }
            }
            return StubServer.fail("No app with this id or code");
        });
    }
}
