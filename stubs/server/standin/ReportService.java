/*
 * Stand-in server, daily call report: GetDetailVisitRecords/{empid}/{from M-d-yyyy}/{to}/{lastSalesCallId}/{limit}.
 * Answers a raw JSON array of visit records made from the calls the server holds (stored("calls"), as
 * CallService keeps them; a call's SalesCallId is its position + 1 there) joined with data/doctors.json,
 * products.json and employees.json. A rep gets his own calls; a manager his own and his team's
 * (master.json "teams"). Only calls dated inside the range and after lastSalesCallId, at most limit.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ReportService {

    /** The joint-visit flags of a call, in the order they fill JVManager1..6, and their labels. */
    private static final String[][] JOINT = {{"jvflm", "FLM"}, {"jvslm", "SLM"}, {"jvrlm", "RLM"}, {"jvnsm", "NSM"},
            {"jvfem", "FEM"}, {"jvftm", "FTM"}, {"jvbuh", "BUH"}, {"jvgm", "GM"}, {"jvcoo", "COO"}, {"jvcd", "CD"}, {"jvpm", "PM"}};

    void register(StandInServer server) {
        server.route("MobileService.svc/GetDetailVisitRecords", request -> {
            String empid = request.args.get(0);
            SimpleDateFormat rangeFormat = new SimpleDateFormat("M-d-yyyy", Locale.US);
            Date from = rangeFormat.parse(request.args.get(1));
            Date to = rangeFormat.parse(request.args.get(2));
            int last = Integer.parseInt(request.args.get(3));
            int limit = Integer.parseInt(request.args.get(4));
            List<String> employees = reportOf(server, empid);

            JsonArray rows = new JsonArray();
            JsonArray calls = server.stored("calls");
            for (int i = last; i < calls.size() && rows.size() < limit; i++) {
                JsonObject call = calls.get(i).getAsJsonObject();
                Date date = new SimpleDateFormat("M/d/yyyy", Locale.US).parse(CallService.text(call, "date"));
                if (employees.contains(CallService.text(call, "employeeId")) && !date.before(from) && !date.after(to)) {
                    rows.add(record(server, i + 1, call));
                }
            }
            return StandInServer.Reply.text("application/json; charset=utf-8", rows.toString());
        });
    }

    /** The employees whose calls the employee's report shows. */
    private static List<String> reportOf(StandInServer server, String empid) {
        List<String> employees = new ArrayList<>();
        employees.add(empid);
        for (JsonElement e : server.data("master").getAsJsonObject().getAsJsonArray("teams")) {
            JsonObject team = e.getAsJsonObject();
            if (team.get("manager").getAsString().equals(empid)) {
                for (JsonElement member : team.getAsJsonArray("members")) {
                    employees.add(member.getAsString());
                }
            }
        }
        return employees;
    }

    private static JsonObject record(StandInServer server, int salesCallId, JsonObject call) {
        JsonObject employee = server.employee("empid", CallService.text(call, "employeeId"));
        String role = employee == null ? "" : employee.get("level").getAsString();
        String name = employee == null ? "" : employee.get("name").getAsString();
        JsonObject rep = role.equals("rl6") ? employee : server.employee("empid", CallService.text(call, "JointVisitMioId"));

        // a group call names several doctors: their names, the first one's details
        String codes = CallService.text(call, "docDetail");
        List<String> names = new ArrayList<>();
        JsonObject doctor = null;
        for (String code : codes.split(",")) {
            JsonObject d = find(server.data("doctors").getAsJsonArray(), "DocCode", code.trim());
            if (d != null) {
                names.add(d.get("name").getAsString());
                doctor = doctor == null ? d : doctor;
            }
        }
        JsonObject shift = doctor == null ? null
                : find(doctor.getAsJsonArray("shifts"), "id", CallService.text(call, "VisitShiftPKMultiaddID"));

        JsonObject row = new JsonObject();
        row.addProperty("SalesCallId", salesCallId);
        row.addProperty("EmployeeName", name);
        row.addProperty("DoctorName", names.isEmpty() ? CallService.text(call, "_Docname") : String.join(", ", names));
        row.addProperty("Level6Name", rep == null ? "" : rep.get("name").getAsString());
        row.addProperty("Class", doctor == null ? "" : doctor.get("class").getAsString());
        row.addProperty("Speciality", doctor == null ? "" : doctor.get("speciality").getAsString());
        for (int p = 1; p <= 3; p++) {
            row.addProperty("P" + p, productName(server, CallService.text(call, "product" + p)));
        }
        row.addProperty("VisitShift", shift == null ? "" : shift.get("detail").getAsString().substring(0, 1));
        row.addProperty("VisitDate", CallService.text(call, "date") + " " + CallService.text(call, "startTime"));
        row.addProperty("DocBrick", doctor == null ? "" : doctor.get("BrickId").getAsString());
        row.addProperty("Address", shift != null ? shift.get("address").getAsString()
                : doctor != null ? doctor.get("address").getAsString() : "");
        int jv = 0;
        for (String[] flag : JOINT) {
            if (jv < 6 && CallService.text(call, flag[0]).equals("true")) {
                row.addProperty("JVManager" + ++jv, flag[1]);
            }
        }
        while (jv < 6) {
            row.addProperty("JVManager" + ++jv, "");
        }
        row.addProperty("Latitude", shift != null ? shift.get("lat").getAsString() : CallService.text(call, "latitude"));
        row.addProperty("Longitude", shift != null ? shift.get("lng").getAsString() : CallService.text(call, "longitude"));
        row.addProperty("DocRefID", codes);
        row.addProperty("MRIdName", CallService.text(call, "employeeId") + "-" + name);
        row.addProperty("StartDescription", CallService.text(call, "callNotes"));
        row.addProperty("Distance", CallService.text(call, "distanceFromDoctor").isEmpty() ? "0" : CallService.text(call, "distanceFromDoctor"));
        row.addProperty("Range", CallService.text(call, "rangeStatus"));
        row.addProperty("RoleId", role);
        return row;
    }

    /** The product's name, "" for none ("-1"). */
    private static String productName(StandInServer server, String id) {
        JsonObject product = find(server.data("products").getAsJsonObject().getAsJsonArray("products"), "id", id);
        return product == null ? "" : product.get("name").getAsString();
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
