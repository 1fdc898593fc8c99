package com.application.bmc.shaiganpharma.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.application.bmc.shaiganpharma.Activities.Attendance.Att_Model;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Models.Calls;
import com.application.bmc.shaiganpharma.Models.CallsBmcServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Thin wrapper over one SQLiteDatabase handle. Every read maps cursor columns to model fields, so
 * the CallLogs and AttLog column order must stay in step with the indexes used below.
 */
public class Database {
    private SQLiteDatabase db;


    // Updating single call
    public void updateCallWithObject(CallJsonToSend calllogs, String callid) {

        // Overwrites every listed column of the row whose id equals callid. A row with no match is
        // left untouched, and the affected-row count from update is discarded.
        ContentValues values = new ContentValues();
        values.put("isPlanned", calllogs.getIsPlanned());
        values.put("date", calllogs.getDate());
        values.put("startTime", calllogs.getStartTime());
        values.put("docDetail", calllogs.getDocDetail());
        values.put("endTime", calllogs.getEndTime());
        values.put("activity", calllogs.getActivity());
        values.put("reason", calllogs.getReason());
        values.put("product1", calllogs.getProduct1());
        values.put("product2", calllogs.getProduct2());
        values.put("product3", calllogs.getProduct3());
        values.put("product4", calllogs.getProduct4());
        values.put("sample1", calllogs.getSample1());
        values.put("sampleQty1", calllogs.getSampleQty1());
        values.put("sample2", calllogs.getSample2());
        values.put("sampleQty2", calllogs.getSampleQty2());
        values.put("sample3", calllogs.getSample3());
        values.put("sampleQty3", calllogs.getSampleQty3());
        values.put("reminder1", calllogs.getReminder1());
        values.put("reminder2", calllogs.getReminder2());
        values.put("reminder3", calllogs.getReminder3());
        values.put("jvflm", calllogs.getJvflm());
        values.put("jvslm", calllogs.getJvslm());
        values.put("gift", calllogs.getGift());
        values.put("giftQty", calllogs.getGiftQty());
        values.put("callNotes", calllogs.getCallNotes());
        values.put("employeeId", calllogs.getEmployeeId());
        values.put("coaching", calllogs.getCoaching());
        values.put("latitude", calllogs.getLati());
        values.put("longitude", calllogs.getLongi());
        values.put("macaddress", calllogs.getMacaddress());
        values.put("callType", calllogs.getCallType());
        values.put("groupIdPlanned", calllogs.getGroupIdPlanned());
        values.put("executionDateTime", calllogs.getExecutionDateTime());
        values.put("EdetailingJson", calllogs.getEdetailingJson());
        values.put("fileDataJson", calllogs.getFileDataJson());
        values.put("purpose", calllogs.getPurposeID());
        values.put("docname", calllogs.get_Docname());
        values.put("st", calllogs.get_st());
        values.put("et", calllogs.get_et());
        values.put("issend", calllogs.get_issend());
        values.put("ter", calllogs.get_ter());
        values.put("survey", calllogs.getSurveyFormJson());

        values.put("ProfileDataJson", calllogs.getProfileDataJson());
        values.put("videosDetailingJson", calllogs.getVideosDetailingJson());
        values.put("PhoneModel", calllogs.getModelnumber());
        values.put("FakeApplicationNames", calllogs.getApplicationpackages());
        values.put("AppVersion", calllogs.getAppversion());
        values.put("IsMockEnable", calllogs.getFlag());
        values.put("p1Notes", calllogs.getP1Notes());
        values.put("p2Notes", calllogs.getP2Notes());
        values.put("p3Notes", calllogs.getP3Notes());
        values.put("p4Notes", calllogs.getP4Notes());
        values.put("jvftm", calllogs.getJvftm());
        values.put("jvbuh", calllogs.getJvbuh());
        values.put("jvgm", calllogs.getJvgm());
        values.put("jvcoo", calllogs.getJvcoo());
        values.put("jvcd", calllogs.getJvcd());
        values.put("jvpm", calllogs.getJvpm());
        values.put("visitShiftId", calllogs.getVisitShiftAddresPKId());
        values.put("isPlannedZSM", calllogs.getIsPlannedZSM());
        values.put("JointVisitMioId", calllogs.getJointVisitMioId());

        values.put("jvnsm", calllogs.getJvnsm());
        values.put("jvrlm", calllogs.getJvrlm());
        values.put("jvfem", calllogs.getJvfem());
        values.put("ExpenseDataJson", calllogs.getExpenseDataJson());

        values.put("CallDitanceForMobile", calllogs.getCallDitanceForMobile());
        values.put("ExpenseActivityTypeID", calllogs.getExpenseActivityTypeID());
        values.put("distanceFromDoctor", calllogs.getDistanceFromDoctor());
        values.put("rangeStatus", calllogs.getRangeStatus());

        // updating row
        db.update("CallLogs", values, "id = ?", new String[]{String.valueOf(callid)});
    }

    /**
     * Returns every CallLogs row for one employee, newest executionDateTime first.
     * executionDateTime is sorted as text, so its format must sort lexically for this order to be
     * chronological. If nothing matches, the list is empty.
     */
    public List<CallJsonToSend> getAllCallsObjectForCache(String erpcode) {
        List<CallJsonToSend> calllist = new ArrayList<>();

        // With null columns, SELECT * is used. The getString indexes below are therefore positions
        // in the table's declared column order, and adding or reordering a column shifts every
        // index after it.
        String[] columns = null;
        String whereClause = "employeeId"
                + " = ?";
        String[] whereArgs = new String[]{erpcode};
        String groupBy = null;
        String having = null;
        String orderBy = "executionDateTime" + " DESC";

        Cursor cursor = db.query("CallLogs", columns, whereClause, whereArgs,
                groupBy, having, orderBy);

        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend calLogs = new CallJsonToSend();
                // Index 0 is the row id. Index 41 holds ter and is set early, out of sequence. 42
                // onward then continue after 40 (issend).
                calLogs.setEntryid(cursor.getString(0));
                calLogs.set_ter(cursor.getString(41));
                calLogs.setIsPlanned(cursor.getString(1));
                calLogs.setDate(cursor.getString(2));
                calLogs.setStartTime(cursor.getString(3));
                calLogs.setDocDetail(cursor.getString(4));
                calLogs.setEndTime(cursor.getString(5));
                calLogs.setActivity(cursor.getString(6));
                calLogs.setReason(cursor.getString(7));
                calLogs.setProduct1(cursor.getString(8));
                calLogs.setProduct2(cursor.getString(9));
                calLogs.setProduct3(cursor.getString(10));
                calLogs.setProduct4(cursor.getString(11));
                calLogs.setSample1(cursor.getString(12));
                calLogs.setSampleQty1(cursor.getString(13));
                calLogs.setSample2(cursor.getString(14));
                calLogs.setSampleQty2(cursor.getString(15));
                calLogs.setSample3(cursor.getString(16));
                calLogs.setSampleQty3(cursor.getString(17));
                calLogs.setReminder1(cursor.getString(18));
                calLogs.setReminder2(cursor.getString(19));
                calLogs.setReminder3(cursor.getString(20));
                calLogs.setJvflm(cursor.getString(21));
                calLogs.setJvslm(cursor.getString(22));
                calLogs.setGift(cursor.getString(23));
                calLogs.setGiftQty(cursor.getString(24));
                calLogs.setCallNotes(cursor.getString(25));
                calLogs.setEmployeeId(cursor.getString(26));
                calLogs.setCoaching(cursor.getString(27));
                calLogs.setLati(cursor.getString(28));
                calLogs.setLongi(cursor.getString(29));
                calLogs.setMacaddress(cursor.getString(30));
                calLogs.setCallType(cursor.getString(31));
                calLogs.setGroupIdPlanned(cursor.getString(32));
                calLogs.setExecutionDateTime(cursor.getString(33));
                calLogs.setEdetailingJson(cursor.getString(34));
                // Index 35 is read as doctor details, but updateCallWithObject never writes that
                // column. The value here comes from whatever inserted the row.
                calLogs.setDoctorDetailsJson(cursor.getString(35));
                calLogs.setFileDataJson(cursor.getString(36));
                calLogs.set_Docname(cursor.getString(37));
                calLogs.set_st(cursor.getString(38));
                calLogs.set_et(cursor.getString(39));
                calLogs.set_issend(cursor.getString(40));
                calLogs.setPurposeID(cursor.getString(42));
                calLogs.setSurveyFormJson(cursor.getString(43));

                calLogs.setProfileDataJson(cursor.getString(44));
                calLogs.setVideosDetailingJson(cursor.getString(45));
                calLogs.setModelnumber(cursor.getString(46));
                calLogs.setApplicationpackages(cursor.getString(47));
                calLogs.setAppversion(cursor.getString(48));
                calLogs.setFlag(cursor.getString(49));

                calLogs.setP1Notes(cursor.getString(50));
                calLogs.setP2Notes(cursor.getString(51));
                calLogs.setP3Notes(cursor.getString(52));
                calLogs.setP4Notes(cursor.getString(53));

                calLogs.setJvftm(cursor.getString(54));
                calLogs.setJvbuh(cursor.getString(55));
                calLogs.setJvgm(cursor.getString(56));
                calLogs.setJvcoo(cursor.getString(57));
                calLogs.setJvcd(cursor.getString(58));
                calLogs.setJvpm(cursor.getString(59));

                calLogs.setVisitShiftAddresPKId(cursor.getString(60));
                calLogs.setIsPlannedZSM(cursor.getString(61));
                calLogs.setJointVisitMioId(cursor.getString(62));
                calLogs.setJvnsm(cursor.getString(63));
                calLogs.setJvrlm(cursor.getString(64));
                calLogs.setJvfem(cursor.getString(65));
                calLogs.setExpenseDataJson(cursor.getString(66));

                calLogs.setCallDitanceForMobile(cursor.getString(67));
                calLogs.setExpenseActivityTypeID(cursor.getString(68));
                calLogs.setDistanceFromDoctor(cursor.getString(69));
                calLogs.setRangeStatus(cursor.getString(70));
                calllist.add(calLogs);
            } while (cursor.moveToNext());
        }

        // The cursor is closed only after the full list is built. Each model holds plain strings,
        // so nothing refers back to the cursor.
        cursor.close();

        return calllist;
    }
    /**
     * Updates only the six service columns of one call row. All other columns keep their values.
     */
    public void updateCallBmcService(CallsBmcServices calllogs, String callid) {

        ContentValues values = new ContentValues();
        values.put("parameter", calllogs._Parameter);
        values.put("docname", calllogs._Docname);
        values.put("st", calllogs._st);
        values.put("et", calllogs._et);
        values.put("issend", calllogs._issend);
        values.put("ter", calllogs._ter);


        // updating row
        db.update("CallLogs", values, "id = ?", new String[]{String.valueOf(callid)});
    }

    // Deleting single call - Call id should be sent
    public String deleteCall(String id) throws SQLException {
        // The result is always null, whether a row was deleted or not. Callers cannot use it to
        // detect a missing id.
        db.delete("CallLogs", "id=?", new String[]{String.valueOf(id)});
        return null;
    }


    /**
     * Walks every CallLogs row and always returns 0. No row is modified here.
     */
    public int MarkErrorCalls(String currentDate) {
        List<Calls> callList = new ArrayList<>();
        Cursor cursor = db.query("CallLogs", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 0 must hold a numeric id, or parseInt throws. Column 6 is passed second,
                // ahead of columns 1 to 5, following the Calls constructor's parameter order.
                Calls calls = new Calls(Integer.parseInt(cursor.getString(0)), cursor.getString(6), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
                callList.add(calls);
            } while (cursor.moveToNext());
        }
        for (int i = 0; i < callList.size(); i++) {
            // _Parameter must contain at least one "~" with the plan date after it. Otherwise
            // index 1 is out of bounds and the loop stops with an exception. The date must be
            // yyyy-MM-dd for the parse below to succeed.
            String callPlanDate = callList.get(i)._Parameter.split("~")[1];

            // Days between the given date and the call's plan date; the result is not used
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date currentdate = format.parse(currentDate);
                Date dateBefore = format.parse(callPlanDate);
                long difference = currentdate.getTime() - dateBefore.getTime();
                // 86,400,000 ms per day. A 172,800,000 ms gap gives 2, and partial days are
                // truncated toward zero. The literal product fits in an int, and the division
                // happens in long.
                int daysBetween = (int) (difference / (1000 * 60 * 60 * 24));
            } catch (ParseException e) {
                // A date that does not parse is only logged, and the loop moves on to the next
                // call.
                e.printStackTrace();
            }
        }

        cursor.close();
        return 0;
    }


    /**
     * Same column mapping as getAllCallsObjectForCache, limited to one employee's rows whose
     * issend equals the exact string "UnExecuted". No ordering is requested, so row order is
     * whatever SQLite returns.
     */
    public List<CallJsonToSend> getOnlyNotExecuteCallsBmcService(String erpcode) {
        List<CallJsonToSend> calllist = new ArrayList<>();

        String[] columns = null;
        String whereClause = "issend"
                + "=? AND "
                + "employeeId" + "=?";
        // Argument order must match the placeholders: status first, then employee code.
        String[] whereArgs = new String[]{"UnExecuted", erpcode};
        String groupBy = null;
        String having = null;
        String orderBy = null;

        Cursor cursor = db.query("CallLogs", columns, whereClause, whereArgs,
                groupBy, having, orderBy);

        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend calLogs = new CallJsonToSend();
                calLogs.setEntryid(cursor.getString(0));
                calLogs.set_ter(cursor.getString(41));
                calLogs.setIsPlanned(cursor.getString(1));
                calLogs.setDate(cursor.getString(2));
                calLogs.setStartTime(cursor.getString(3));
                calLogs.setDocDetail(cursor.getString(4));
                calLogs.setEndTime(cursor.getString(5));
                calLogs.setActivity(cursor.getString(6));
                calLogs.setReason(cursor.getString(7));
                calLogs.setProduct1(cursor.getString(8));
                calLogs.setProduct2(cursor.getString(9));
                calLogs.setProduct3(cursor.getString(10));
                calLogs.setProduct4(cursor.getString(11));
                calLogs.setSample1(cursor.getString(12));
                calLogs.setSampleQty1(cursor.getString(13));
                calLogs.setSample2(cursor.getString(14));
                calLogs.setSampleQty2(cursor.getString(15));
                calLogs.setSample3(cursor.getString(16));
                calLogs.setSampleQty3(cursor.getString(17));
                calLogs.setReminder1(cursor.getString(18));
                calLogs.setReminder2(cursor.getString(19));
                calLogs.setReminder3(cursor.getString(20));
                calLogs.setJvflm(cursor.getString(21));
                calLogs.setJvslm(cursor.getString(22));
                calLogs.setGift(cursor.getString(23));
                calLogs.setGiftQty(cursor.getString(24));
                calLogs.setCallNotes(cursor.getString(25));
                calLogs.setEmployeeId(cursor.getString(26));
                calLogs.setCoaching(cursor.getString(27));
                calLogs.setLati(cursor.getString(28));
                calLogs.setLongi(cursor.getString(29));
                calLogs.setMacaddress(cursor.getString(30));
                calLogs.setCallType(cursor.getString(31));
                calLogs.setGroupIdPlanned(cursor.getString(32));
                calLogs.setExecutionDateTime(cursor.getString(33));
                calLogs.setEdetailingJson(cursor.getString(34));
                calLogs.setDoctorDetailsJson(cursor.getString(35));
                calLogs.setFileDataJson(cursor.getString(36));
                calLogs.set_Docname(cursor.getString(37));
                calLogs.set_st(cursor.getString(38));
                calLogs.set_et(cursor.getString(39));
                calLogs.set_issend(cursor.getString(40));
                calLogs.setPurposeID(cursor.getString(42));
                calLogs.setSurveyFormJson(cursor.getString(43));

                calLogs.setProfileDataJson(cursor.getString(44));
                calLogs.setVideosDetailingJson(cursor.getString(45));
                calLogs.setModelnumber(cursor.getString(46));
                calLogs.setApplicationpackages(cursor.getString(47));
                calLogs.setAppversion(cursor.getString(48));
                calLogs.setFlag(cursor.getString(49));

                calLogs.setP1Notes(cursor.getString(50));
                calLogs.setP2Notes(cursor.getString(51));
                calLogs.setP3Notes(cursor.getString(52));
                calLogs.setP4Notes(cursor.getString(53));

                calLogs.setJvftm(cursor.getString(54));
                calLogs.setJvbuh(cursor.getString(55));
                calLogs.setJvgm(cursor.getString(56));
                calLogs.setJvcoo(cursor.getString(57));
                calLogs.setJvcd(cursor.getString(58));
                calLogs.setJvpm(cursor.getString(59));

                calLogs.setVisitShiftAddresPKId(cursor.getString(60));
                calLogs.setIsPlannedZSM(cursor.getString(61));
                calLogs.setJointVisitMioId(cursor.getString(62));
                calLogs.setJvnsm(cursor.getString(63));
                calLogs.setJvrlm(cursor.getString(64));
                calLogs.setJvfem(cursor.getString(65));
                calLogs.setExpenseDataJson(cursor.getString(66));

                calLogs.setCallDitanceForMobile(cursor.getString(67));
                calLogs.setExpenseActivityTypeID(cursor.getString(68));
                calLogs.setDistanceFromDoctor(cursor.getString(69));
                calLogs.setRangeStatus(cursor.getString(70));
                calllist.add(calLogs);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return calllist;
    }




    /**
     * Inserts a new attendance row. The id comes from AUTOINCREMENT, and the insert result is
     * discarded, so a failed insert goes unnoticed here.
     */
    public void addAtt(Att_Model attModel) {
        ContentValues values = new ContentValues();
        values.put("empid", attModel.empid);
        values.put("st", attModel.st);
        values.put("type", attModel.type);
        values.put("typeid", attModel.typeid);
        values.put("lat", attModel.lat);
        values.put("lng", attModel.lng);
        values.put("status", attModel.status);
        values.put("description", attModel.description);

        values.put("slm", attModel.slm);
        values.put("flm", attModel.flm);
        values.put("rsm", attModel.rsm);
        values.put("coo", attModel.coo);
        values.put("buh", attModel.buh);
        values.put("gm", attModel.gm);

        // Inserting Row
        db.insert("AttLog", null, values);
    }

    /**
     * Rewrites all fourteen data columns of the AttLog row with the given id.
     */
    public void updateAtt(Att_Model attModel, String attid) {
        ContentValues values = new ContentValues();
        values.put("empid", attModel.empid);
        values.put("st", attModel.st);
        values.put("type", attModel.type);
        values.put("typeid", attModel.typeid);
        values.put("lat", attModel.lat);
        values.put("lng", attModel.lng);
        values.put("status", attModel.status);
        values.put("description", attModel.description);

        values.put("slm", attModel.slm);
        values.put("flm", attModel.flm);
        values.put("rsm", attModel.rsm);
        values.put("coo", attModel.coo);
        values.put("buh", attModel.buh);
        values.put("gm", attModel.gm);

        // updating row
        db.update("AttLog", values, "id = ?", new String[]{String.valueOf(attid)});
    }

    // Deleting single Att - Att id should be sent
    public String deleteAtt(String id) throws SQLException {
        // Always returns null, whatever the number of rows removed.
        db.delete("AttLog", "id=?", new String[]{String.valueOf(id)});
        return null;
    }

    // Getting All Attendance
    public List<Att_Model> getAllAtt() {
        // Reads all attendance rows in storage order.
        List<Att_Model> AttModelList = new ArrayList<Att_Model>();
        Cursor cursor = db.query("AttLog", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Indexes follow the AttLog layout created in dumpTablesAtt (id, empid, st, type,
                // typeid, lat, lng, status, description, slm, flm, rsm, coo, buh, gm). The
                // arguments are passed in the constructor's order: empid, type, typeid, st,
                // status, lat, lng, description, then the six manager columns. Column 0 must parse
                // as an int.
                Att_Model ATT_MODEL = new Att_Model(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(2),
                        cursor.getString(7), cursor.getString(5), cursor.getString(6),
                        cursor.getString(8), cursor.getString(9), cursor.getString(10),
                        cursor.getString(11), cursor.getString(12), cursor.getString(13),
                        cursor.getString(14));

                AttModelList.add(ATT_MODEL);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return AttModelList;
    }

    // Deleting all attendance records already sent
    public String deleteReadAtt() throws SQLException {
        // Only rows whose status is exactly 'Sent' are removed. Any other status, including null,
        // is kept.
        db.delete("AttLog", "status='Sent'", null);
        return null;
    }

    /**
     * Drops and recreates AttLog, discarding every stored attendance row and resetting ids.
     * getAllAtt depends on the column order declared here.
     */
    public void dumpTablesAtt() {
        db.execSQL("DROP TABLE IF EXISTS AttLog");
        String CREATE_ATTLOG_TABLE = "CREATE TABLE AttLog("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "empid TEXT ," + "st TEXT ," + "type TEXT ," + "typeid TEXT ," + "lat TEXT ," + "lng TEXT ," + "status TEXT," + "description TEXT,"
                + "slm TEXT," + "flm TEXT," + "rsm TEXT," + "coo TEXT," + "buh TEXT," + "gm TEXT" + ");";
        db.execSQL(CREATE_ATTLOG_TABLE);
    }








    //CompetitorProducts

    public void dumpCompetitorProduct() {
        // Recreating the table empties it, so callers must reload all competitor products after
        // this call.
        db.execSQL("DROP TABLE IF EXISTS CompetitorProducts");
        String CREATE_ATTLOG_TABLE = "CREATE TABLE CompetitorProducts("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CompetitorProductId int ,"
                + "ProductId int ,"
                + "ProductName TEXT ,"
                + "CompetitorCompanyName TEXT ,"
                + "CompetitorProductSKUName TEXT "
                + ");";
        db.execSQL(CREATE_ATTLOG_TABLE);
    }

    /**
     * One row per competitor product. Duplicate calls insert duplicate rows, because nothing here
     * is unique apart from id.
     */
    public void insertCompetitorProduct(int CompetitorProductId, int ProductId, String ProductName, String CompetitorCompanyName, String CompetitorProductSKUName){
        ContentValues values = new ContentValues();
        values.put("CompetitorProductId", CompetitorProductId);
        values.put("ProductId", ProductId);
        values.put("ProductName", ProductName);
        values.put("CompetitorCompanyName", CompetitorCompanyName);
        values.put("CompetitorProductSKUName", CompetitorProductSKUName);
        db.insert("CompetitorProducts", null, values);
    }

    /**
     * Each result is one "~"-joined string: id, CompetitorProductId, ProductId, ProductName,
     * CompetitorCompanyName, CompetitorProductSKUName. A field containing "~" will break splitting
     * on the reader's side.
     */
    public ArrayList<String> getCompetitorProduct(String ProductId){
        String[] columns = new String[]{"id", "CompetitorProductId", "ProductId", "ProductName","CompetitorCompanyName","CompetitorProductSKUName"};
        ArrayList<String> array = new ArrayList<String>();
        String whereClause = "ProductId = ?";
        String whereArgs [] = new String[]{ProductId};
        Cursor cursor = db.query("CompetitorProducts", columns, whereClause, whereArgs, null, null, null);

        // Indexes are looked up by name, because an explicit column list is requested. This makes
        // the read independent of table order.
        int id = cursor.getColumnIndex("id");
        int CompetitorProductId = cursor.getColumnIndex("CompetitorProductId");
        int ProductIdd = cursor.getColumnIndex("ProductId");
        int ProductName = cursor.getColumnIndex("ProductName");
        int CompetitorCompanyName = cursor.getColumnIndex("CompetitorCompanyName");
        int CompetitorProductSKUName = cursor.getColumnIndex("CompetitorProductSKUName");

        // On an empty cursor, isAfterLast is immediately true and an empty list is returned.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            // A null column is concatenated as the text "null".
            array.add(cursor.getString(id) + "~" + cursor.getString(CompetitorProductId) + "~" + cursor.getString(ProductIdd)+ "~" + cursor.getString(ProductName)+ "~" + cursor.getString(CompetitorCompanyName)+ "~" + cursor.getString(CompetitorProductSKUName));
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }




    //DoctorsPharmacy

    public void dumpDoctorsPharmacy() {
        // Recreating the table removes every doctor-pharmacy link.
        db.execSQL("DROP TABLE IF EXISTS DoctorsPharmacy");
        String CREATE_ATTLOG_TABLE = "CREATE TABLE DoctorsPharmacy("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "PharmacyId int ,"
                + "PharmacyCode TEXT ,"
                + "PharmacyName TEXT ,"
                + "DoctorId TEXT "
                + ");";
        db.execSQL(CREATE_ATTLOG_TABLE);
    }

    /**
     * DoctorId is stored as TEXT, while PharmacyId is an int column.
     */
    public void insertDoctorsPharmacy(int PharmacyId, String PharmacyCode, String PharmacyName, String DoctorId){
        ContentValues values = new ContentValues();
        values.put("PharmacyId", PharmacyId);
        values.put("PharmacyCode", PharmacyCode);
        values.put("PharmacyName", PharmacyName);
        values.put("DoctorId", DoctorId);
        db.insert("DoctorsPharmacy", null, values);
    }

    /**
     * Returns "~"-joined strings of id, PharmacyId, PharmacyCode, PharmacyName, DoctorId for one
     * doctor. An unknown doctor gives an empty list.
     */
    public ArrayList<String> getDoctorsPharmacy(String DoctorId){
        String[] columns = new String[]{"id", "PharmacyId", "PharmacyCode", "PharmacyName","DoctorId"};
        ArrayList<String> array = new ArrayList<String>();

        String whereClause = "DoctorId = ?";
        String whereArgs [] = new String[]{DoctorId};
        Cursor cursor = db.query("DoctorsPharmacy", columns, whereClause, whereArgs, null, null, null);

        int id = cursor.getColumnIndex("id");
        int PharmacyId = cursor.getColumnIndex("PharmacyId");
        int PharmacyCode = cursor.getColumnIndex("PharmacyCode");
        int PharmacyName = cursor.getColumnIndex("PharmacyName");
        int DoctorId1 = cursor.getColumnIndex("DoctorId");

        // Same cursor walk as getCompetitorProduct, so no rows means an empty result.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            array.add(cursor.getString(id) + "~" + cursor.getString(PharmacyId) + "~" + cursor.getString(PharmacyCode)+ "~" + cursor.getString(PharmacyName)+ "~" + cursor.getString(DoctorId1));
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }





    //PharmacyData

    public void insertPharmacyData(String PharmacyId, String DocId, int month, String Date,ArrayList<ArrayList<String>> arr){
        // Builds three parallel "~"-joined strings from the inner lists, without a trailing
        // separator. For example, [[A,1,5],[B,2,6]] gives "A~B", "1~2" and "5~6". Each inner list
        // needs at least three entries, or get throws. An empty arr stores three empty strings.
        String Products = "";
        String PotentialsOfProducts = "";
        String Potentials = "";

        for(int i=0; i< arr.size(); i++){
            ArrayList<String> array = arr.get(i);
            // The last element is appended without "~", so splitting yields exactly arr.size()
            // parts.
            if(i==arr.size()-1){
                Products += array.get(0);
                PotentialsOfProducts += array.get(1);
                Potentials += array.get(2);
            }else{
                Products += array.get(0)+"~";
                PotentialsOfProducts += array.get(1)+"~";
                Potentials += array.get(2)+"~";
            }
        }

        // month is accepted but never stored. Only Date records when the entry applies.
        ContentValues values = new ContentValues();
        values.put("PharmacyId", PharmacyId);
        values.put("DocId", DocId);
        values.put("Products", Products);
        values.put("PotentialsOfProducts", PotentialsOfProducts);
        values.put("Potentials", Potentials);
        values.put("Date", Date);

        // The PharmacyData table is created elsewhere, and the insert result is ignored.
        db.insert("PharmacyData", null, values);
    }

    /**
     * Variant for values that are already joined. The strings are stored as given, so they must
     * follow the same "~" layout as the list-based overload for readers to split them alike.
     */
    public void insertPharmacyData(String PharmacyId, String DocId, int month,String Date,String Products,String PotentialsOfProducts, String Potentials){
        ContentValues values = new ContentValues();
        values.put("PharmacyId", PharmacyId);
        values.put("DocId", DocId);
        values.put("Products", Products);
        values.put("PotentialsOfProducts", PotentialsOfProducts);
        values.put("Potentials", Potentials);
        values.put("Date", Date);

        db.insert("PharmacyData", null, values);
    }
}
