/*
 * Stands in for the app's REST server: the app users (data/users.json), kept in memory, with their
 * logins, registrations, password changes and resets (a new password, as if mailed), and profiles.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class SettingsApi {

    static void register(StubServer server) {
        JsonArray users = server.data("users").getAsJsonArray();
        server.on("login", request -> {
            JsonObject user = user(users, request.get("application_id"), request.get("email"));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return StubServer.fail("Invalid email or password");
            }
            JsonObject info = new JsonObject();
            info.addProperty("appUserId", user.get("appUserId").getAsString());
            return StubServer.ok(info);
        });
        server.on("register", request -> {
            if (user(users, request.get("application_id"), request.get("email")) != null) {
                return StubServer.fail("This email is already registered");
            }
            JsonObject user = new JsonObject();
            user.addProperty("appUserId", "u" + server.newId());
            user.addProperty("applicationId", request.get("application_id"));
            user.addProperty("name", request.get("name"));
            user.addProperty("contactNumber", request.get("contact_number"));
            user.addProperty("email", request.get("email"));
            user.addProperty("password", request.get("password"));
            users.add(user);
            return success("You are registered. You can log in now.");
        });
        server.on("forgotPassword", request -> {
            JsonObject user = user(users, request.get("application_id"), request.get("email"));
            if (user == null) {
                return StubServer.fail("No user with this email");
            }
            user.addProperty("password", "cat" + server.newId() + (int) (Math.random() * 9000 + 1000));
            return success("A new password has been sent to your email");
        });
        server.on("changePassword", request -> {
            JsonObject user = StubServer.find(users, "appUserId", request.get("app_user_id"));
            if (user == null || !user.get("password").getAsString().equals(request.get("old_password"))) {
                return StubServer.fail("The old password is wrong");
            }
            user.addProperty("password", request.get("new_password"));
            return success("Your password has been changed");
        });
        server.on("getUserDetail", request -> {
            JsonObject user = StubServer.find(users, "appUserId", request.get("app_user_id"));
            if (user == null) {
                return StubServer.fail("No such user");
            }
            JsonObject info = new JsonObject();
            for (String field : new String[]{"name", "contactNumber", "email"}) {
                info.add(field, user.get(field));
            }
            return StubServer.ok(info);
        });
        server.on("updateUserDetail", request -> {
            JsonObject user = StubServer.find(users, "appUserId", request.get("app_user_id"));
            if (user == null) {
                return StubServer.fail("No such user");
            }
            user.addProperty("name", request.get("name"));
            user.addProperty("contactNumber", request.get("contact_number"));
            return success("Your profile has been updated");
        });
    }

    /**
     * The user of this app with this e-mail, in any letter case.
     */
    private static JsonObject user(JsonArray users, String applicationId, String email) {
        for (int i = 0; i < users.size(); i++) {
            JsonObject user = users.get(i).getAsJsonObject();
            if (user.get("applicationId").getAsString().equals(applicationId) && user.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject success(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("success", message);
        return answer;
    }
}
