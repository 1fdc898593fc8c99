/*
 * Stand-in server, master data and day views:
 * - MobileService.svc/DownloadFileformio/{empid}/{MobileNumber}/{MM-dd-yyyy} (rep, rl6) and
 *   DownloadFileForFLM/... (every other level): the XML <Data> reply whose children hold the JSON
 *   RefreshData reads, built for that employee from data/doctors.json (doctors with visit shifts,
 *   pharmacies, last visits and samples/gifts given earlier this month), data/products.json
 *   (products + SKUs, competitor products, gifts, the sample stock of each rep), data/master.json
 *   (teams, contact details, look-up lists, survey forms, PDFs and videos), data/settings.json
 *   (sampleLimit, preDays, contactRadius) and data/employees.json. Samples and gifts of the calls
 *   the server holds (stored("calls"), dated this month) count in the doctor history and lower the
 *   stock balance. A manager gets the doctors of the reps of his team (master.json "teams").
 * - SchdulerDayView.asmx/GetSchedulerDayViewZSM (managers) and the reps' SchdulerDayView.asmx/GetSchedulerDayView:
 *   POST {"employeeId","dateTime":"M/d/yyyy"} → {"d":"<JSON array as a string>"} or {"d":"noplans"}.
 *   The rows are the plans of data/plans.json for that employee and date; each method answers only
 *   its own kind of employee (rl6 or not), the other gets "noplans". A plan's "day" is its
 *   date as an offset in days from the server's today (0 today, 1 tomorrow, -1 yesterday), so the
 *   data works on any date. A plan names a "doctor" (DoctorId in doctors.json; ActID 5), an
 *   "activity" (an attendance type ID of master.json), or for a manager "joins" (the plannerId of a
 *   rep's plan he accompanies: doctor, times and rep come from that plan). A doctor call is
 *   "ExecutedPlan" once the server holds a call of that employee for that plannerId (isPlanned).
 * Dates in PDFs, videos and survey forms are also offsets from today (fromDays/toDays).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

class MasterDataService {

    void register(StandInServer server) {
        StandInServer.Route download = request -> StandInServer.Reply.text("text/xml; charset=utf-8",
                StandInServer.dataXml(masterData(server, request.args.get(0))));
        server.route("MobileService.svc/DownloadFileformio", download);
        server.route("MobileService.svc/DownloadFileForFLM", download);

        server.route("SchdulerDayView.asmx/GetSchedulerDayViewZSM", request -> dayViewReply(server, request, false));
        server.route("SchdulerDayView.asmx/GetSchedulerDayView", request -> dayViewReply(server, request, true));
    }

    // ------------------------------------------------------------------ day view

    /** The reps' planner answers GetSchedulerDayView, the managers' planner GetSchedulerDayViewZSM. */
    private static StandInServer.Reply dayViewReply(StandInServer server, StandInServer.Request request, boolean reps)
            throws ParseException {
        JsonObject body = request.json().getAsJsonObject();
        String empid = CallService.text(body, "employeeId");
        JsonObject employee = server.employee("empid", empid);
        JsonArray rows = employee != null && employee.get("level").getAsString().equals("rl6") == reps
                ? dayView(server, empid, CallService.text(body, "dateTime")) : new JsonArray();
        JsonObject reply = new JsonObject();
        reply.addProperty("d", rows.size() == 0 ? "noplans" : rows.toString());
        return StandInServer.Reply.text("application/json; charset=utf-8", reply.toString());
    }

    private static JsonArray dayView(StandInServer server, String empid, String date) throws ParseException {
        JsonArray rows = new JsonArray();
        SimpleDateFormat mdy = new SimpleDateFormat("M/d/yyyy", Locale.US);
        String asked = mdy.format(mdy.parse(date));
        for (JsonElement e : server.data("plans").getAsJsonArray()) {
            JsonObject plan = e.getAsJsonObject();
            if (!plan.get("empid").getAsString().equals(empid) || !mdy.format(day(plan.get("day").getAsInt())).equals(asked)) {
                continue;
            }
            JsonObject rep = plan.has("joins") ? plan(server, plan.get("joins").getAsString()) : plan;
            JsonObject employee = server.employee("empid", rep.get("empid").getAsString());
            JsonObject row = new JsonObject();
            if (rep.has("doctor")) {
                JsonObject doctor = doctor(server, rep.get("doctor").getAsString());
                row.addProperty("DocCode", doctor.get("DocCode").getAsString());
                row.addProperty("DoctorName", doctor.get("name").getAsString());
                row.addProperty("DoctorID", doctor.get("DoctorId").getAsString());
                row.addProperty("Speciality", doctor.get("speciality").getAsString());
                row.addProperty("Class", doctor.get("class").getAsString());
                row.addProperty("ActID", "5");
                row.addProperty("ActName", "Doctor Call");
            } else {
                JsonObject type = byField(server.data("master").getAsJsonObject().getAsJsonArray("attendanceTypes"),
                        "ID", rep.get("activity").getAsString());
                row.addProperty("DocCode", "");
                row.addProperty("DoctorName", type.get("Name").getAsString());
                row.addProperty("DoctorID", "");
                row.addProperty("Speciality", "");
                row.addProperty("Class", "");
                row.addProperty("ActID", type.get("ID").getAsString());
                row.addProperty("ActName", type.get("Name").getAsString());
            }
            String repPlanner = rep.get("plannerId").getAsString();
            row.addProperty("MioPlannerID", repPlanner);
            row.addProperty("ZsmPlannerID", plan.has("joins") ? plan.get("plannerId").getAsString() : "0");
            row.addProperty("startdate", asked + " " + rep.get("start").getAsString());
            row.addProperty("enddate", asked + " " + rep.get("end").getAsString());
            row.addProperty("IsExecuted", executed(server, empid, repPlanner) ? "ExecutedPlan" : "unExecutedPlan");
            row.addProperty("Status", "0");
            row.addProperty("MioDescription", plan.get("desc").getAsString());
            row.addProperty("MioId", employee.get("empid").getAsString());
            row.addProperty("MioName", employee.get("name").getAsString());
            rows.add(row);
        }
        return rows;
    }

    private static boolean executed(StandInServer server, String empid, String plannerId) {
        for (JsonElement e : server.stored("calls")) {
            JsonObject call = e.getAsJsonObject();
            if (CallService.text(call, "employeeId").equals(empid) && CallService.text(call, "isPlanned").equals(plannerId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject plan(StandInServer server, String plannerId) {
        return byField(server.data("plans").getAsJsonArray(), "plannerId", plannerId);
    }

    // ------------------------------------------------------------------ master data

    private static Map<String, JsonElement> masterData(StandInServer server, String empid) throws ParseException {
        JsonObject employee = server.employee("empid", empid);
        boolean rep = employee.get("level").getAsString().equals("rl6");
        JsonObject master = server.data("master").getAsJsonObject();
        JsonObject products = server.data("products").getAsJsonObject();
        JsonObject settings = server.data("settings").getAsJsonObject();
        JsonArray team = team(server, empid, rep);
        String today = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date());

        // doctors of the employee (a manager: of his team), with visit shifts and pharmacies
        JsonArray doctors = new JsonArray();
        JsonArray addresses = new JsonArray();
        JsonArray pharmacies = new JsonArray();
        for (JsonElement e : server.data("doctors").getAsJsonArray()) {
            JsonObject doctor = e.getAsJsonObject();
            if (!contains(rep ? single(empid) : team, doctor.get("empid").getAsString())) {
                continue;
            }
            JsonObject docData = new JsonObject();
            docData.addProperty("FirstName", doctor.get("DocCode").getAsString() + "-" + doctor.get("name").getAsString());
            docData.addProperty("DoctorId", doctor.get("DoctorId").getAsString());
            docData.addProperty("Address1", doctor.get("address").getAsString());
            docData.addProperty("CustomerType", doctor.get("CustomerType").getAsString());
            docData.addProperty("isExpense", doctor.get("isExpense").getAsString());
            docData.addProperty("BrickId", doctor.get("BrickId").getAsString());
            docData.addProperty("CityID", doctor.get("CityID").getAsString());
            docData.addProperty("EmpType", rep ? "MIO" : "ZSM");
            docData.addProperty("EmployeeId", empid);
            JsonArray visitData = new JsonArray();
            for (JsonElement v : doctor.getAsJsonArray("visits")) {
                JsonObject visit = v.getAsJsonObject();
                JsonObject shift = byField(doctor.getAsJsonArray("shifts"), "id", visit.get("shift").getAsString());
                JsonObject data = new JsonObject();
                data.addProperty("Data", doctor.get("DocCode").getAsString() + " - "
                        + new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day(-visit.get("daysAgo").getAsInt())) + " - "
                        + doctor.get("name").getAsString() + " - " + visit.get("type").getAsString() + " - "
                        + shift.get("address").getAsString() + " - " + shift.get("territory").getAsString());
                visitData.add(data);
            }
            JsonObject docRow = new JsonObject();
            docRow.addProperty("DocData", single(docData).toString());
            docRow.addProperty("VisitData", visitData.size() == 0 ? "" : visitData.toString());
            doctors.add(docRow);

            JsonArray shifts = new JsonArray();
            for (JsonElement s : doctor.getAsJsonArray("shifts")) {
                JsonObject shift = s.getAsJsonObject();
                JsonObject a = new JsonObject();
                a.addProperty("VisitShiftAddresPKId", shift.get("id").getAsString());
                a.addProperty("DoctorId", doctor.get("DoctorId").getAsString());
                a.addProperty("FirstName", doctor.get("name").getAsString());
                a.addProperty("DoctorAddress", shift.get("address").getAsString());
                a.addProperty("VisitShiftDetail", shift.get("detail").getAsString());
                a.addProperty("latitude", shift.get("lat").getAsString());
                a.addProperty("Longitude", shift.get("lng").getAsString());
                a.addProperty("Territory", shift.get("territory").getAsString());
                a.addProperty("EmpType", rep ? "MIO" : "ZSM");
                a.addProperty("EmployeeId", empid);
                shifts.add(a);
            }
            JsonObject addressRow = new JsonObject();
            addressRow.addProperty("MultipleAddressDocData", shifts.toString());
            addresses.add(addressRow);

            for (JsonElement p : doctor.getAsJsonArray("pharmacies")) {
                JsonObject pharmacy = p.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", pharmacy.get("id").getAsString());
                row.addProperty("PharmacyCode", pharmacy.get("code").getAsString());
                row.addProperty("PharmacyName", pharmacy.get("name").getAsString());
                row.addProperty("DoctorId", doctor.get("DoctorId").getAsString());
                pharmacies.add(row);
            }
        }

        // products with their SKUs, competitor products and gifts
        JsonArray productRows = new JsonArray();
        JsonArray competitors = new JsonArray();
        for (JsonElement e : products.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            JsonArray skus = new JsonArray();
            for (JsonElement s : product.getAsJsonArray("skus")) {
                skus.add(data(s.getAsJsonObject().get("id").getAsString() + "-" + s.getAsJsonObject().get("name").getAsString()));
            }
            JsonObject row = data(product.get("id").getAsString() + "-" + product.get("name").getAsString());
            row.addProperty("SkuData", skus.toString());
            productRows.add(row);
            for (JsonElement c : product.getAsJsonArray("competitors")) {
                JsonObject competitor = c.getAsJsonObject();
                JsonObject comp = new JsonObject();
                comp.addProperty("id", competitor.get("id").getAsString());
                comp.addProperty("ProductId", product.get("id").getAsString());
                comp.addProperty("ProductName", product.get("name").getAsString());
                comp.addProperty("CompetitorCompanyName", competitor.get("company").getAsString());
                comp.addProperty("CompetitorProductSKUName", competitor.get("name").getAsString());
                competitors.add(comp);
            }
        }
        JsonArray gifts = new JsonArray();
        for (JsonElement e : products.getAsJsonArray("gifts")) {
            gifts.add(data(e.getAsJsonObject().get("id").getAsString() + "-" + e.getAsJsonObject().get("name").getAsString()));
        }

        // samples and gifts given this month: the seeded history plus the calls the server holds
        Map<String, Integer> given = new LinkedHashMap<>();   // "S|docCode|skuId" / "G|docCode|giftId" → qty
        for (JsonElement e : server.data("doctors").getAsJsonArray()) {
            JsonObject doctor = e.getAsJsonObject();
            if (doctor.get("empid").getAsString().equals(empid)) {
                for (JsonElement g : doctor.getAsJsonArray("given")) {
                    JsonObject item = g.getAsJsonObject();
                    String id = item.get(item.get("type").getAsString().equals("S") ? "sku" : "gift").getAsString();
                    given.merge(item.get("type").getAsString() + "|" + doctor.get("DocCode").getAsString() + "|" + id,
                            item.get("qty").getAsInt(), Integer::sum);
                }
            }
        }
        Calendar now = Calendar.getInstance();
        for (JsonElement e : server.stored("calls")) {
            JsonObject call = e.getAsJsonObject();
            Calendar date = Calendar.getInstance();
            date.setTime(new SimpleDateFormat("M/d/yyyy", Locale.US).parse(CallService.text(call, "date")));
            if (!CallService.text(call, "employeeId").equals(empid) || date.get(Calendar.MONTH) != now.get(Calendar.MONTH)
                    || date.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                continue;
            }
            for (String code : CallService.text(call, "docDetail").split(",")) {
                for (int i = 1; i <= 3; i++) {
                    addGiven(given, "S|" + code + "|" + CallService.text(call, "sample" + i), CallService.text(call, "sampleQty" + i));
                }
                addGiven(given, "G|" + code + "|" + CallService.text(call, "gift"), CallService.text(call, "giftQty"));
            }
        }
        JsonArray doctorSamples = new JsonArray();
        JsonArray doctorGifts = new JsonArray();
        Map<String, Integer> skuGiven = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> g : given.entrySet()) {
            String[] key = g.getKey().split("\\|");
            JsonObject doctor = byField(server.data("doctors").getAsJsonArray(), "DocCode", key[1]);
            if (doctor == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("DoctorCode", key[1]);
            row.addProperty("DoctorName", doctor.get("name").getAsString());
            row.addProperty("currentDate", today);
            row.addProperty("qty", String.valueOf(g.getValue()));
            if (key[0].equals("S")) {
                row.addProperty("ProductSkuId", key[2]);
                row.addProperty("SkuName", skuName(products, key[2]));
                doctorSamples.add(row);
                skuGiven.merge(key[2], g.getValue(), Integer::sum);
            } else {
                row.addProperty("GiftId", key[2]);
                row.addProperty("GiftCode", byField(products.getAsJsonArray("gifts"), "id", key[2]).get("name").getAsString());
                doctorGifts.add(row);
            }
        }
        JsonArray stock = new JsonArray();
        for (JsonElement e : products.getAsJsonArray("stock")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.get("empid").getAsString().equals(empid)) {
                continue;
            }
            String sku = item.get("sku").getAsString();
            int opening = item.get("opening").getAsInt();
            int issued = item.get("issued").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("SkuId", sku);
            row.addProperty("SkuCode", skuName(products, sku));
            row.addProperty("currentDate", today);
            row.addProperty("IssueQty", String.valueOf(issued));
            row.addProperty("opening", String.valueOf(opening));
            // the app keeps IssueQty + opening - balance as stock on hand: "balance" is what was given out
            row.addProperty("balance", String.valueOf(skuGiven.getOrDefault(sku, 0)));
            row.addProperty("RecType", "S");
            stock.add(row);
        }

        JsonObject predays = new JsonObject();
        predays.addProperty("SampleLimitOfDoctorMonthly", settings.get("sampleLimit").getAsString());
        predays.addProperty("pree_days", settings.get("preDays").getAsString());
        predays.addProperty("ContactRadius", settings.get("contactRadius").getAsString());

        JsonArray surveyForms = new JsonArray();
        JsonArray surveyQuestions = new JsonArray();
        for (JsonElement e : master.getAsJsonArray("surveys")) {
            JsonObject survey = e.getAsJsonObject();
            JsonObject form = new JsonObject();
            form.addProperty("ID", survey.get("ID").getAsString());
            form.addProperty("FormName", survey.get("FormName").getAsString());
            form.addProperty("NoOfQuestions", String.valueOf(survey.getAsJsonArray("questions").size()));
            form.addProperty("StartDate", shortDate(survey.get("fromDays").getAsInt()));
            form.addProperty("EndDate", shortDate(survey.get("toDays").getAsInt()));
            surveyForms.add(form);
            for (JsonElement q : survey.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("MFormId", survey.get("ID").getAsString());
                row.addProperty("QuestionId", question.get("QuestionId").getAsString());
                row.addProperty("Question", question.get("Question").getAsString());
                row.addProperty("Answer", question.getAsJsonArray("Answer").toString());
                surveyQuestions.add(row);
            }
        }

        JsonArray spo = new JsonArray();
        for (JsonElement member : team) {
            JsonObject emp = server.employee("empid", member.getAsString());
            JsonObject contact = byField(master.getAsJsonArray("contacts"), "empid", member.getAsString());
            JsonObject city = byField(master.getAsJsonArray("cities"), "ID", emp.get("cityId").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("EmployeeId", emp.get("empid").getAsString());
            row.addProperty("Gender", contact.get("Gender").getAsString());
            row.addProperty("Designation", emp.get("designation").getAsString());
            row.addProperty("Phone Number", contact.get("Phone Number").getAsString());
            row.addProperty("Email", contact.get("Email").getAsString());
            row.addProperty("Login Id", emp.get("login").getAsString());
            row.addProperty("City", city.get("City").getAsString());
            row.addProperty("Name", emp.get("name").getAsString());
            row.addProperty("Zone", contact.get("Zone").getAsString());
            row.addProperty("Territory", emp.get("hrchy").getAsString());
            spo.add(row);
        }

        Map<String, JsonElement> children = new LinkedHashMap<>();
        children.put(rep ? "GetAllDoctors" : "GetAllDoctorsZSM", doctors);
        children.put("GetAllDoctorswithMultipleAddress", addresses);
        children.put(rep ? "GetAllProducts" : "GetAllProductsZSM", productRows);
        children.put("GetAllGifts", gifts);
        children.put("predays", single(predays));
        children.put("getPharmacy", pharmacies);
        children.put("getCompititorProduct", competitors);
        children.put("getVideoDetails", files(master.getAsJsonArray("videos"), "Duration"));
        children.put("getPDFDetails", files(master.getAsJsonArray("pdfs"), "NumOfPages"));
        children.put("getDoctorWithGiftQty", doctorGifts);
        children.put("getDoctorWithSampleQty", doctorSamples);
        children.put("getSampleQty", stock);
        children.put("GetAllSurveyForm", surveyForms);
        children.put("GetAllSurveyData", surveyQuestions);
        children.put("GetAttendancetype_Call", master.get("attendanceTypes"));
        children.put("getPurposeOfMeeting", master.get("purposes"));
        children.put("getCustomerType", master.get("customerTypes"));
        children.put("getClasses", master.get("classes"));
        children.put("getSpeciality", master.get("specialities"));
        children.put("getDesignation", master.get("designations"));
        children.put("GetAllCities", master.get("cities"));
        children.put("getQualification", master.get("qualifications"));
        children.put("getExpenseActivity", master.get("expenseActivities"));
        children.put("GetSPODetails", spo);
        return children;
    }

    /** The reps of the employee's team: a manager's members, or the members of a rep's team. */
    private static JsonArray team(StandInServer server, String empid, boolean rep) {
        for (JsonElement e : server.data("master").getAsJsonObject().getAsJsonArray("teams")) {
            JsonObject team = e.getAsJsonObject();
            if (rep ? contains(team.getAsJsonArray("members"), empid) : team.get("manager").getAsString().equals(empid)) {
                return team.getAsJsonArray("members");
            }
        }
        return rep ? single(empid) : new JsonArray();
    }

    private static JsonArray files(JsonArray files, String sizeKey) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : files) {
            JsonObject file = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ID", "FileName", "Description", "FilePath", sizeKey}) {
                row.addProperty(key, file.get(key).getAsString());
            }
            row.addProperty("startDate", shortDate(file.get("fromDays").getAsInt()));
            row.addProperty("endDate", shortDate(file.get("toDays").getAsInt()));
            rows.add(row);
        }
        return rows;
    }

    private static void addGiven(Map<String, Integer> given, String key, String qty) {
        if (!key.endsWith("|") && !key.endsWith("|-1") && !key.endsWith("|0") && qty.matches("[1-9][0-9]*")) {
            given.merge(key, Integer.valueOf(qty), Integer::sum);
        }
    }

    private static String skuName(JsonObject products, String skuId) {
        for (JsonElement p : products.getAsJsonArray("products")) {
            JsonObject sku = byField(p.getAsJsonObject().getAsJsonArray("skus"), "id", skuId);
            if (sku != null) {
                return sku.get("name").getAsString();
            }
        }
        return "";
    }

    private static JsonObject doctor(StandInServer server, String doctorId) {
        return byField(server.data("doctors").getAsJsonArray(), "DoctorId", doctorId);
    }

    private static JsonObject byField(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonArray single(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private static JsonObject data(String value) {
        JsonObject row = new JsonObject();
        row.addProperty("Data", value);
        return row;
    }

    /** Today plus the given number of days. */
    private static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTime();
    }

    /** MM/dd/yyyy, which the app's "MM/dd/yy" parsers read with the full year. */
    private static String shortDate(int offset) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day(offset));
    }
}
