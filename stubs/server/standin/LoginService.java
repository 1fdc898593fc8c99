/*
 * Stand-in server, sign-in: app_login.asmx AllowLoginForPlanFakeCallTracingForIMEIWork.
 * Checks the login id and password against data/employees.json, the account's state, the app
 * version against data/settings.json, and binds an account to the first device it signs in from.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class LoginService {

    /** empid → the device (IMEI field) it first signed in from. */
    private final Map<String, String> devices = new ConcurrentHashMap<>();

    void register(StandInServer server) {
        server.soap("AllowLoginForPlanFakeCallTracingForIMEIWork", request -> {
            Map<String, String> p = request.soap;
            JsonObject emp = server.employee("login", p.getOrDefault("userName", ""));
            if (emp == null || !emp.get("password").getAsString().equals(p.get("Password"))) {
                return "NotAllowed";
            }
            if (!emp.get("active").getAsBoolean()) {
                return "notactive";
            }
            boolean versionAllowed = false;
            for (JsonElement v : server.data("settings").getAsJsonObject().getAsJsonArray("allowedAppVersions")) {
                versionAllowed |= v.getAsString().equals(p.get("AppVersion"));
            }
            if (!versionAllowed) {
                return "Application Version Not Allowed";
            }
            String device = p.getOrDefault("IMEI", "") + "|" + p.getOrDefault("MacAddress", "");
            String known = devices.putIfAbsent(emp.get("empid").getAsString(), device);
            if (known != null && !known.equals(device)) {
                return "NotAuthorized";
            }
            return emp.get("empid").getAsString() + "~" + emp.get("level").getAsString() + "~"
                    + emp.get("hrchy").getAsString() + "~" + emp.get("name").getAsString() + "~0~"
                    + emp.get("designation").getAsString() + "~" + emp.get("group").getAsString() + "~"
                    + emp.get("cityId").getAsString();
        });
    }
}
