/*
 * Stand-in server, call uploads: UploadCallsDataWithExpense / UploadCallsDataZSMWithExpense (one call
 * from the call form or a saved list) and UploadCallsData_New / UploadCallsDataZSM (every pending call
 * from the background service). Each call is stored once in stored("calls"); the answer for each comes
 * from what the server holds and its settings.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

class CallService {

    void register(StandInServer server) {
        for (String name : new String[]{"UploadCallsDataWithExpense", "UploadCallsDataZSMWithExpense",
                "UploadCallsData_New", "UploadCallsDataZSM"}) {
            server.route("MobileService.svc/" + name, request -> upload(server, request, name));
        }
    }

    /** Stores each call of the body; the calls a route saved are also kept under the route's name. */
    private static StandInServer.Reply upload(StandInServer server, StandInServer.Request request, String route) throws ParseException {
        JsonArray results = new JsonArray();
        JsonArray calls = request.json().getAsJsonArray();
        for (int i = 0; i < calls.size(); i++) {
            String message = store(server, calls.get(i).getAsJsonObject());
            if (message.equals("CallSaved")) {
                server.stored(route).add(calls.get(i));
            }
            JsonObject result = new JsonObject();
            result.addProperty("CallNo", i);
            result.addProperty("isExecutedSuccessfully", message.equals("CallSaved"));
            result.addProperty("CallResponseMessage", message);
            results.add(result);
        }
        return server.wcfString(results);
    }

    /** Stores one call unless a rule refuses it; returns the server's message for it. */
    static synchronized String store(StandInServer server, JsonObject call) throws ParseException {
        JsonObject settings = server.data("settings").getAsJsonObject();
        boolean versionAllowed = false;
        for (JsonElement v : settings.getAsJsonArray("allowedAppVersions")) {
            versionAllowed |= v.getAsString().equals(text(call, "appversion"));
        }
        if (!versionAllowed) {
            return "Application Version Not Allowed";
        }
        Date date = new SimpleDateFormat("M/d/yyyy").parse(text(call, "date"));
        long daysBack = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
        if (daysBack > settings.get("preDays").getAsInt()) {
            return "PreeDays";
        }
        for (JsonElement e : server.stored("calls")) {
            JsonObject held = e.getAsJsonObject();
            if (text(held, "employeeId").equals(text(call, "employeeId"))
                    && text(held, "docDetail").equals(text(call, "docDetail"))
                    && text(held, "date").equals(text(call, "date"))) {
                return "Already Executed";
            }
        }
        server.stored("calls").add(call);
        return "CallSaved";
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
