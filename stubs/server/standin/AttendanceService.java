/*
 * Stand-in server, activities and doctor location resets, both SOAP on SchdulerDayView.asmx
 * (namespace http://tempuri.org/):
 * setAttendance stores the activity in stored("attendance") and answers "Successfully"; an
 * activity type the employee already marked that day is refused with the "Already..." reply the
 * app knows for that kind of type, and a type the refresh does not hand out (data/master.json
 * "attendanceTypes", the GetAttendancetype_Call list) with "Not Active".
 * PostResetLocation stores the request in stored("locationResets") and answers "Successfully",
 * or "Already" when that doctor already has a reset request.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class AttendanceService {

    void register(StandInServer server) {
        server.soap("setAttendance", request -> {
            synchronized (this) {
                Map<String, String> p = request.soap;
                String name = typeName(server, p.get("ID"));
                if (name == null) {
                    return "Not Active";
                }
                String day = p.getOrDefault("Datetime", "").split(" ")[0];
                for (JsonElement e : server.stored("attendance")) {
                    JsonObject held = e.getAsJsonObject();
                    if (CallService.text(held, "empid").equals(p.get("empid"))
                            && CallService.text(held, "ID").equals(p.get("ID"))
                            && CallService.text(held, "Datetime").split(" ")[0].equals(day)) {
                        return alreadyReply(name);
                    }
                }
                server.stored("attendance").add(server.gson.toJsonTree(p));
                return "Successfully";
            }
        });

        server.soap("PostResetLocation", request -> {
            synchronized (this) {
                Map<String, String> p = request.soap;
                for (JsonElement e : server.stored("locationResets")) {
                    if (CallService.text(e.getAsJsonObject(), "docId").equals(p.get("docId"))) {
                        return "Already";
                    }
                }
                server.stored("locationResets").add(server.gson.toJsonTree(p));
                return "Successfully";
            }
        });
    }

    /** The name of an activity type of the GetAttendancetype_Call list, or null. */
    private static String typeName(StandInServer server, String id) {
        for (JsonElement e : server.data("master").getAsJsonObject().getAsJsonArray("attendanceTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (CallService.text(type, "ID").equals(id)) {
                return CallService.text(type, "Name");
            }
        }
        return null;
    }

    /** The reply AttendanceActivity knows for a repeat of this kind of activity. */
    private static String alreadyReply(String typeName) {
        String name = typeName.toLowerCase().replace(" ", "");
        if (name.contains("halfday")) {
            return "AlreadyUseForHalfDayLeave";
        } else if (name.contains("leave")) {
            return "AlreadyLeaveMarked";
        } else if (name.contains("salesmeeting")) {
            return "AlreadysalesMeetingMarked";
        } else if (name.contains("marketing")) {
            return "alreadyspomarketingactiviymarked";
        } else if (name.contains("holiday")) {
            return "alreadyspopublicholidaymarked";
        } else if (name.contains("training")) {
            return "AlreadyUseForSpoTraining";
        } else {
            return "AlreadyMeetingStart";
        }
    }
}
