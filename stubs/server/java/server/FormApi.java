/*
 * Stands in for the app's REST server: the outlets that take appointments and table reservations
 * (data/bookings.json) and the bookings made there, shipping quotes computed from the rates of
 * data/quotes.json, and visit feedback. What the app sends is kept while the server runs: a booked
 * slot or a full table is refused, and so is a second feedback on the same visit.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class FormApi {

    private static final DateTimeFormatter APPOINTMENT = pattern("d-M-yyyy h:mm a");
    private static final DateTimeFormatter RESERVATION = pattern("yyyy-M-d H:mm[:ss]");

    static void register(StubServer server) {
        JsonArray outlets = server.data("bookings").getAsJsonObject().getAsJsonArray("outlets");
        JsonArray quotes = server.data("quotes").getAsJsonArray();
        List<Map<String, String>> appointments = new ArrayList<>();
        List<Map<String, String>> reservations = new ArrayList<>();
        List<Map<String, String>> feedback = new ArrayList<>();

        server.on("getOutletListing", request -> {
            JsonArray info = new JsonArray();
            for (JsonElement outlet : outlets) {
                if (takes(outlet.getAsJsonObject(), request.get("type"))) {
                    info.add(outlet);
                }
            }
            return StubServer.ok(info);
        });
        server.on("submitAppointment", request -> {
            if (missing(request, "name", "email", "contact", "date_of_visit", "appointment_time")) {
                return refuse("Please give your name, email, contact number, date and time");
            }
            JsonObject outlet = outlet(outlets, request.get("contactus_id"), "appointment");
            if (outlet == null && !request.get("contactus_id").isEmpty()) {
                return refuse("This outlet takes no appointments");
            }
            LocalDateTime when = parse(request.get("date_of_visit") + " " + request.get("appointment_time"), APPOINTMENT);
            if (when == null || when.isBefore(LocalDateTime.now())) {
                return refuse("Please choose a time to come");
            }
            synchronized (appointments) {
                for (Map<String, String> booked : appointments) {
                    if (outlet != null && booked.get("contactus_id").equals(request.get("contactus_id")) && booked.get("when").equals(when.toString())) {
                        return refuse(outlet.get("outletName").getAsString() + " is already booked at that time. Please choose another time.");
                    }
                }
                appointments.add(store(request, "when", when.toString()));
            }
            return done("Your appointment is booked");
        });
        server.on("submitReservationForm", request -> {
            JsonObject outlet = outlet(outlets, request.get("contactus_id"), "reservation");
            LocalDateTime when = parse(request.get("date") + " " + request.get("time"), RESERVATION);
            int persons = number(request.get("num_of_persons"));
            if (missing(request, "name", "email", "contact_number") || outlet == null || persons < 1) {
                return refuse("Please give your name, email, contact number, the outlet and the number of people");
            }
            if (when == null || when.isBefore(LocalDateTime.now())) {
                return refuse("Please choose a time to come");
            }
            synchronized (reservations) {
                int taken = 0;
                for (Map<String, String> booked : reservations) {
                    if (booked.get("contactus_id").equals(request.get("contactus_id")) && booked.get("when").equals(when.toString())) {
                        taken += number(booked.get("num_of_persons"));
                    }
                }
                int seats = outlet.get("seats").getAsInt();
                if (taken + persons > seats) {
                    return refuse("Only " + (seats - taken) + " seats are left at " + outlet.get("outletName").getAsString() + " at that time");
                }
                reservations.add(store(request, "when", when.toString()));
            }
            return done("Your table is booked");
        });

        server.on("getDestination", request -> {
            JsonObject quote = StubServer.find(quotes, "relationId", request.get("relation_id"));
            if (quote == null) {
                return refuse("No shipping services");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            for (String field : Arrays.asList("services", "origin", "destination")) {
                answer.add(field, quote.get(field));
            }
            return answer;
        });
        server.on("getAQuote", request -> {
            JsonObject quote = StubServer.find(quotes, "relationId", request.get("relation_id"));
            JsonObject service = quote == null ? null : StubServer.find(quote.getAsJsonArray("services"), "serviceId", request.get("service_id"));
            if (service == null || !quote.getAsJsonArray("origin").toString().contains("\"" + request.get("origin") + "\"")) {
                return refuse("Please contact us for a quote from " + request.get("origin"));
            }
            JsonObject rate = null;
            for (JsonElement element : quote.getAsJsonArray("rates")) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get("serviceId").getAsString().equals(request.get("service_id"))
                        && candidate.get("destination").getAsString().equals(request.get("destination"))) {
                    rate = candidate;
                }
            }
            if (rate == null) {
                return refuse(service.get("serviceName").getAsString() + " does not go to " + request.get("destination"));
            }
            // The heavier of the real weight and the volumetric weight (L x W x H / 5000) is charged.
            double weight = Math.max(Double.parseDouble(request.get("weight")), Double.parseDouble(request.get("length"))
                    * Double.parseDouble(request.get("width")) * Double.parseDouble(request.get("height")) / 5000);
            JsonObject answer = done("");
            answer.addProperty("rate", String.format(Locale.ENGLISH, "%.2f", rate.get("base").getAsDouble() + rate.get("perKg").getAsDouble() * weight));
            return answer;
        });

        server.on("insertFeedback", request -> {
            if (missing(request, "name", "email", "phone", "date_of_visit")
                    || !Arrays.asList("Happy", "Neutral", "Sad").contains(request.get("smiley"))) {
                return refuse("Please rate your visit and give your name, email, phone and date of visit");
            }
            LocalDate visit;
            try {
                visit = LocalDate.parse(request.get("date_of_visit"), DateTimeFormatter.ofPattern("yyyy-M-d"));
            } catch (DateTimeParseException e) {
                return refuse("Date of visit not understood");
            }
            if (visit.isAfter(LocalDate.now())) {
                return refuse("The date of visit can't be in the future");
            }
            synchronized (feedback) {
                for (Map<String, String> sent : feedback) {
                    if (sent.get("relation_id").equals(request.get("relation_id")) && sent.get("email").equalsIgnoreCase(request.get("email"))
                            && sent.get("visit").equals(visit.toString())) {
                        return refuse("You have already sent feedback on this visit");
                    }
                }
                feedback.add(store(request, "visit", visit.toString()));
            }
            return done("Thank you for your feedback");
        });
    }

    /**
     * A refusal, with its reason under both names the app's models read.
     */
    static JsonObject refuse(String reason) {
        JsonObject answer = StubServer.fail(reason);
        answer.addProperty("message", reason);
        return answer;
    }

    static JsonObject done(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("message", message);
        return answer;
    }

    private static boolean takes(JsonObject outlet, String type) {
        return outlet.getAsJsonArray("types").toString().contains("\"" + type + "\"");
    }

    private static JsonObject outlet(JsonArray outlets, String id, String type) {
        JsonObject outlet = StubServer.find(outlets, "id", id);
        return outlet != null && takes(outlet, type) ? outlet : null;
    }

    private static boolean missing(StubServer.Request request, String... fields) {
        for (String field : fields) {
            if (request.get(field).trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> store(StubServer.Request request, String key, String value) {
        Map<String, String> fields = new HashMap<>(request.fields());
        fields.put(key, value);
        return fields;
    }

    private static DateTimeFormatter pattern(String pattern) {
        return new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(pattern).toFormatter(Locale.ENGLISH);
    }

    private static LocalDateTime parse(String text, DateTimeFormatter format) {
        try {
            return LocalDateTime.parse(text.trim(), format);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
