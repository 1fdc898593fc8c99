/*
 * Stand-in server, individual expenses:
 * MobileService.svc/BrickWiseCalls/{empid}/{MM-dd-yyyy}: the doctors the employee called on the day
 *    before that date (from the calls the server holds), grouped by the doctor's city, with the
 *    out-of-base expense the server holds for that day and the day before ("Outback", "NightStay",
 *    "ReturntoBaseStation" or ""), IsNonTourCity "1" for a city that is no tour city, and the tour
 *    cities of data/tourcities.json.
 * MobileService.svc/UploadExpenseCallRtbt/{file}.txt: stores each expense in stored("expenses");
 *    a second expense of an employee for the same doctor and date is answered "Already Executed".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

class ExpenseService {

    /** The expense activity ids the app treats as out-of-base (getExpenseActivity), by the name BrickWiseCalls gives the day. */
    private static final Map<String, String> DAY_KINDS = new LinkedHashMap<>();

    static {
        DAY_KINDS.put("5", "NightStay");
        DAY_KINDS.put("4", "Outback");
        DAY_KINDS.put("8", "ReturntoBaseStation");
    }

    void register(StandInServer server) {
        server.route("MobileService.svc/BrickWiseCalls", request -> {
            String empid = request.args.get(0);
            Date day = new SimpleDateFormat("MM-dd-yyyy").parse(request.args.get(1));
            Date previousDay = addDays(day, -1);
            String current = dayKind(server, empid, day);
            String previous = dayKind(server, empid, previousDay);

            Map<String, JsonArray> callsByCity = new LinkedHashMap<>();
            for (JsonElement e : server.stored("calls")) {
                JsonObject call = e.getAsJsonObject();
                if (!CallService.text(call, "employeeId").equals(empid)
                        || !previousDay.equals(parse(CallService.text(call, "date")))) {
                    continue;
                }
                for (String code : CallService.text(call, "docDetail").split(",")) {
                    JsonObject doctor = doctor(server, code.trim());
                    if (doctor == null) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("VisitDateTime", CallService.text(call, "date") + " " + CallService.text(call, "startTime"));
                    row.addProperty("DoctorId", CallService.text(doctor, "DoctorId"));
                    row.addProperty("DoctorName", CallService.text(doctor, "name"));
                    row.addProperty("RangeStatus", CallService.text(call, "rangeStatus"));
                    row.addProperty("DoctorCityId", CallService.text(doctor, "CityID"));
                    row.addProperty("DoctorBrickID", CallService.text(doctor, "BrickId"));
                    row.addProperty("DoctorCode", CallService.text(doctor, "DocCode"));
                    callsByCity.computeIfAbsent(CallService.text(doctor, "CityID"), k -> new JsonArray()).add(row);
                }
            }
            JsonArray brickWiseCalls = new JsonArray();
            for (Map.Entry<String, JsonArray> city : callsByCity.entrySet()) {
                brickWiseCalls.add(dayElement(city.getValue().toString(), current, previous,
                        tourCity(server, city.getKey()) == null ? "1" : "0"));
            }
            if (brickWiseCalls.size() == 0) {
                brickWiseCalls.add(dayElement("", current, previous, "0"));
            }
            Map<String, JsonElement> children = new LinkedHashMap<>();
            children.put("GetBrickWiseCalls", brickWiseCalls);
            children.put("GetAllTourCities", server.data("tourcities"));
            return StandInServer.Reply.text("application/xml; charset=utf-8", StandInServer.dataXml(children));
        });

        server.route("MobileService.svc/UploadExpenseCallRtbt", request -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : request.json().getAsJsonArray()) {
                String message = store(server, e.getAsJsonObject());
                JsonObject result = new JsonObject();
                result.addProperty("isExecutedSuccessfully", message.equals("IndiviualExpenseSaved"));
                result.addProperty("CallResponseMessage", message);
                results.add(result);
            }
            return server.wcfString(results);
        });
    }

    /** Stores one expense unless the server already holds one of that employee for that doctor and date. */
    static synchronized String store(StandInServer server, JsonObject expense) throws ParseException {
        Date date = parse(CallService.text(expense, "date"));
        for (JsonElement e : server.stored("expenses")) {
            JsonObject held = e.getAsJsonObject();
            if (CallService.text(held, "EmployeeId").equals(CallService.text(expense, "EmployeeId"))
                    && CallService.text(held, "DoctorId").equals(CallService.text(expense, "DoctorId"))
                    && date.equals(parse(CallService.text(held, "date")))) {
                return "Already Executed";
            }
        }
        server.stored("expenses").add(expense);
        return "IndiviualExpenseSaved";
    }

    /** The out-of-base expense the server holds for the employee on that day, or "". */
    private static String dayKind(StandInServer server, String empid, Date day) throws ParseException {
        for (JsonElement e : server.stored("expenses")) {
            JsonObject held = e.getAsJsonObject();
            if (!CallService.text(held, "EmployeeId").equals(empid) || !day.equals(parse(CallService.text(held, "date")))) {
                continue;
            }
            for (JsonElement block : JsonParser.parseString(CallService.text(held, "expenseData")).getAsJsonArray()) {
                String kind = DAY_KINDS.get(CallService.text(block.getAsJsonObject(), "ActivityTypeID"));
                if (kind != null) {
                    return kind;
                }
            }
        }
        return "";
    }

    private static JsonObject dayElement(String preDayCallData, String current, String previous, String isNonTourCity) {
        JsonObject element = new JsonObject();
        element.addProperty("PreDayCallData", preDayCallData);
        element.addProperty("CurrentDayExpense", current);
        element.addProperty("PreviousDayExpense", previous);
        element.addProperty("IsNonTourCity", isNonTourCity);
        return element;
    }

    private static JsonObject tourCity(StandInServer server, String cityId) {
        for (JsonElement e : server.data("tourcities").getAsJsonArray()) {
            if (CallService.text(e.getAsJsonObject(), "ID").equals(cityId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The doctor of data/doctors.json with that code. */
    private static JsonObject doctor(StandInServer server, String code) {
        for (JsonElement e : server.data("doctors").getAsJsonArray()) {
            if (CallService.text(e.getAsJsonObject(), "DocCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app sends dates as M/d/yyyy or MM/dd/yyyy; both read as the same day. */
    private static Date parse(String date) throws ParseException {
        return new SimpleDateFormat("MM/dd/yyyy").parse(date);
    }

    private static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, days);
        return c.getTime();
    }
}
