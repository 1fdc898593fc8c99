package com.application.bmc.shaiganpharma.Activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import java.util.ArrayList;

public class Database {
    private final Context con;
    private Helper helper;
    private SQLiteDatabase db;

    /**
     * SQLite file name. Tables named below are created, dropped or queried through this one
     * database.
     */
    public static final String db_name = "PharmaDB";
    public static final String db_table = "DoctorSGHistory";
    public static final String db_table1 = "SGHistoryInventory";
    public static final String db_table2 = "DoctorCallHistory";
    public static final String db_table3 = "CallLogs";
    public static final String db_table4 = "AttLog";
    public static final String db_table5 = "CompetitorProducts";

    public static final String db_table10 = "PharmacyLogs";
    public static final String db_table11 = "ProductsSku";
    public static final String db_table12 = "ProductDoctors";
    public static final String db_table13 = "DoctorClasses";
    public static final String db_table14 = "DoctorSpeciality";
    public static final String db_table15 = "DoctorDesignation";
    public static final String db_table16 = "DoctorQualification";
    public static final String db_table17 = "Cities";
    public static final String db_table18 = "PDFDetails";
    public static final String db_table20 = "DocNew";
    public static final String db_table21 = "DocImages";
    public static final String db_table22 = "PdfFiles";
    public static final String db_table23 = "PdfFilesRecord";
    public static final String db_table24 = "AllNewFarmer";
    public static final String db_table25 = "DoctorLocationRequest";

    public static final String db_table26 = "DoctorsLastVisitHistory";

    public static final String db_table27 = "CustomerTypes";
    public static final String db_table28 = "VideosDetails";
    public static final String db_table29 = "VideoFilesRecord";

    public static final String db_table39 = "SurveyForm";
    public static final String db_table40 = "SurveyQuestion";
    public static final String db_table41 = "Survey";

    public static final String db_table42 = "SpoDetails";

    public static final String db_table44 = "QuizForm";
    public static final String db_table45 = "QuizQuestion";
    public static final String db_table46 = "Quiz";

    public static final String db_table6 = "DoctorsPharmacy";
    public static final String db_table7 = "PharmacyData";
    public static final String db_table8 = "DailyCallsData";
    public static final String db_table9 = "DoctorOfEmployee";
    /**
     * Schema version of the local database.
     */
    public static final int db_version = 49;

    public static final String db_table47 = "AttCallHistory";
    public static final String db_table48 = "VisitShiftDoctors";

    public static final String db_table49 = "ExpenseActivityData";
    public static final String db_table50 = "BrickWiseCalls";
    public static final String db_table51 = "PreDaysExpense";
    public static final String db_table52 = "ExpenseData";
    public static final String db_table53 = "DocImagesexp";

    public static final String db_table54 = "LocalExpense";
    public static final String db_table55 = "ActivityData";
    public static final String db_table56 = "ExpenseCities";
    public static final String db_table57 = "AllCities";

    public Database(Context c) {
        con = c;
    }

    /**
     * Must be called before any other method, since helper and db are set only here. Each call
     * makes a new Helper and replaces the previous handle.
     */
    public Database open() throws SQLException {
        helper = new Helper(con);
        db = helper.getWritableDatabase();
        return this;
    }

    /**
     * Closes through the Helper made in open(). Calling it before open() throws because helper is
     * still null.
     */
    public void close() {
        helper.close();
    }

    /**
     * Drops the listed tables and then hands the same open handle to a fresh Helper's onCreate, so
     * whatever onCreate builds is recreated in this connection. Call open() first, or db is null
     * and the first execSQL throws.
     */
    public void ClearDb(Context c) {
        db.execSQL("DROP TABLE IF EXISTS " + db_table);

        db.execSQL("DROP TABLE IF EXISTS " + db_table1);

        db.execSQL("DROP TABLE IF EXISTS " + "AttLog");

        db.execSQL("DROP TABLE IF EXISTS " + "CompetitorProducts");
        db.execSQL("DROP TABLE IF EXISTS " + db_table6);
        db.execSQL("DROP TABLE IF EXISTS " + db_table7);
        db.execSQL("DROP TABLE IF EXISTS " + db_table8);
        db.execSQL("DROP TABLE IF EXISTS " + db_table9);
        db.execSQL("DROP TABLE IF EXISTS " + db_table10);
        db.execSQL("DROP TABLE IF EXISTS " + db_table11);
        db.execSQL("DROP TABLE IF EXISTS " + db_table12);
        db.execSQL("DROP TABLE IF EXISTS " + db_table13);
        db.execSQL("DROP TABLE IF EXISTS " + db_table14);
        db.execSQL("DROP TABLE IF EXISTS " + db_table15);
        db.execSQL("DROP TABLE IF EXISTS " + db_table16);
        db.execSQL("DROP TABLE IF EXISTS " + db_table17);
        db.execSQL("DROP TABLE IF EXISTS " + db_table18);
        db.execSQL("DROP TABLE IF EXISTS " + db_table20);
        db.execSQL("DROP TABLE IF EXISTS " + db_table21);
        db.execSQL("DROP TABLE IF EXISTS " + db_table22);
        db.execSQL("DROP TABLE IF EXISTS " + db_table23);
        db.execSQL("DROP TABLE IF EXISTS " + db_table25);

        db.execSQL("DROP TABLE IF EXISTS " + db_table26);

        db.execSQL("DROP TABLE IF EXISTS " + db_table27);

        db.execSQL("DROP TABLE IF EXISTS " + db_table28);
        db.execSQL("DROP TABLE IF EXISTS " + db_table29);

        db.execSQL("DROP TABLE IF EXISTS " + db_table39);
        db.execSQL("DROP TABLE IF EXISTS " + db_table40);
        db.execSQL("DROP TABLE IF EXISTS " + db_table41);

        db.execSQL("DROP TABLE IF EXISTS " + db_table42);

        db.execSQL("DROP TABLE IF EXISTS " + db_table44);
        db.execSQL("DROP TABLE IF EXISTS " + db_table45);
        db.execSQL("DROP TABLE IF EXISTS " + db_table46);

        db.execSQL("DROP TABLE IF EXISTS " + db_table47);
        db.execSQL("DROP TABLE IF EXISTS " + db_table48);

        db.execSQL("DROP TABLE IF EXISTS " + db_table49);

        db.execSQL("DROP TABLE IF EXISTS " + db_table50);
        db.execSQL("DROP TABLE IF EXISTS " + db_table51);

        db.execSQL("DROP TABLE IF EXISTS " + db_table53);

        db.execSQL("DROP TABLE IF EXISTS " + db_table54);
        db.execSQL("DROP TABLE IF EXISTS " + db_table55);
        db.execSQL("DROP TABLE IF EXISTS " + db_table56);
        db.execSQL("DROP TABLE IF EXISTS " + db_table57);


        // onCreate runs on the handle this object already holds, not on a new one from the new
        // Helper, so the rebuilt tables are visible to later calls on this instance at once.
        new Helper(c).onCreate(db);
    }

    /**
     * Drops both sample-history tables and recreates them with the schema written here. Any rows
     * they held are lost, and the column lists below must stay in step with the queries in this
     * class.
     */
    public void dumpTables() {
        db.execSQL("DROP TABLE IF EXISTS " + db_table);
        db.execSQL("DROP TABLE IF EXISTS " + db_table1);
        // drid, drname, pid, pname, month, year and type together form the lookup key used by the
        // doctor quantity methods.
        db.execSQL("CREATE TABLE " + db_table
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "drid INTEGER "
                + ",drname TEXT " + ",month INTEGER " + ",year INTEGER "
                + ",quantity INTEGER " + ",pid INTEGER " + ",pname TEXT "
                + ",type TEXT );");
        // issued and quantity are stored apart, so getSampleQuantity can return both for one
        // product and period.
        db.execSQL("CREATE TABLE " + db_table1
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "pid INTEGER "
                + ",pname TEXT " + ",month INTEGER " + ",year INTEGER "
                + ",issued INTEGER " + ",quantity INTEGER " + ",type TEXT );");
    }

    /**
     * Resets ProductsSku and ProductDoctors to empty tables with the columns given here,
     * discarding existing rows.
     */
    public void dumpProductsSkuDoctors() {
        db.execSQL("DROP TABLE IF EXISTS " + db_table11);
        db.execSQL("DROP TABLE IF EXISTS " + db_table12);
        db.execSQL("CREATE TABLE " + db_table11
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "ProdId INTEGER "
                + ",SkuId INTEGER " + ",Name TEXT " + ");");
        db.execSQL("CREATE TABLE " + db_table12
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "ProdId INTEGER "
                + ",DoctorId INTEGER " + ");");
    }

    /**
     * Always stores quantity 0. A later updateQuantityForDoctor with the same seven values sets
     * the real count.
     */
    public void insertQuantityForDoctor(int did, String drname, int pid,
                                        String pname, int month, int year, String type) {
        ContentValues cv = new ContentValues();
        cv.put("drid", did);
        cv.put("drname", drname);
        cv.put("month", month);
        cv.put("year", year);
        cv.put("quantity", 0);
        cv.put("pid", pid);
        cv.put("pname", pname);
        cv.put("type", type);
        db.insert(db_table, null, cv);

    }

    /**
     * Every row matching all seven values gets the new quantity, not just one. When no row
     * matches, nothing changes and no row is added.
     */
    public void updateQuantityForDoctor(int did, String drname, int pid,
                                        String pname, int month, int year, String type, int quantity) {
        String[] whereArgs = new String[]{String.valueOf(did),
                String.valueOf(drname), String.valueOf(pid),
                String.valueOf(pname), String.valueOf(month),
                String.valueOf(year), String.valueOf(type)};

        ContentValues cv = new ContentValues();
        cv.put("quantity", quantity);
        db.update(db_table, cv, "drid = ? AND drname = ? AND pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", whereArgs);
    }

    /**
     * Returns every matching quantity, each followed by "~". For example, two matching rows
     * holding 5 and 0 give "5~0~". No match gives "", so callers must treat an empty result as "no
     * row" rather than as zero.
     */
    public String getQuantityForDoctor(int did, String drname, int pid,
                                       String pname, int month, int year, String type) {
        String qty = "";
        String[] columns = new String[]{"drid", "drname", "pid", "pname",
                "month", "year", "type", "quantity"};
        // String.valueOf on a null drname, pname or type yields the text "null". The filter then
        // matches only rows storing that text, never rows where the column is SQL NULL.
        String[] whereArgs = new String[]{String.valueOf(did),
                String.valueOf(drname), String.valueOf(pid),
                String.valueOf(pname), String.valueOf(month),
                String.valueOf(year), String.valueOf(type)};
        // Nothing in this class keeps the seven-column key unique. Repeated inserts for one key
        // show up here as several "~" parts.
        Cursor c = db.query(db_table, columns, "drid = ? AND drname = ? AND pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", whereArgs, null, null, null);
        int iRow = c.getColumnIndex("quantity");
        c.moveToFirst();
        while (c.isAfterLast() == false) {
            qty += c.getString(iRow) + "~";
            c.moveToNext();
        }
        c.close();
        return qty;

    }

    public void addDoctorSGHistory(int did, String drname, int month,
                                   int year, int quantity, int pid, String pname, String type) {
        ContentValues cv = new ContentValues();
        cv.put("drid", did);
        cv.put("drname", drname);
        cv.put("month", month);
        cv.put("year", year);
        cv.put("quantity", quantity);
        cv.put("pid", pid);
        cv.put("pname", pname);
        cv.put("type", type);
        db.insert(db_table, null, cv);

    }

    /**
     * Same rule as the doctor update: all rows of db_table1 sharing pid, pname, month, year and
     * type are set, and a missing row is not created.
     */
    public void updateQuantity(int pid, String pname, int month, int year, String type, int quantity) {
        String[] whereArgs = new String[]{String.valueOf(pid),
                String.valueOf(pname), String.valueOf(month),
                String.valueOf(year), String.valueOf(type)};

        ContentValues cv = new ContentValues();
        cv.put("quantity", quantity);
        db.update(db_table1, cv, "pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", whereArgs);
    }

    /**
     * Same "~"-terminated format as getQuantityForDoctor, read from db_table1. It returns "" when
     * nothing matches.
     */
    public String getQuantity(int pid, String pname, int month, int year, String type) {
        String qty = "";
        String[] columns = new String[]{"pid", "pname", "month", "year",
                "type", "quantity"};
        String[] whereArgs = new String[]{String.valueOf(pid),
                String.valueOf(pname), String.valueOf(month),
                String.valueOf(year), String.valueOf(type)};
        Cursor c = db.query(db_table1, columns, "pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", whereArgs, null, null, null);
        int iRow = c.getColumnIndex("quantity");
        c.moveToFirst();
        while (c.isAfterLast() == false) {
            qty += c.getString(iRow) + "~";
            c.moveToNext();
        }
        c.close();
        return qty;

    }

    /**
     * Each inner list holds pid, pname, month, year, type, issued and quantity in that order.
     * Callers index by position, so this order must not change. No match gives an empty outer
     * list.
     */
    public ArrayList<ArrayList<String>> getSampleQuantity(int pid, String pname, int month, int year, String type) {
        String[] columns = new String[]{"pid", "pname", "month", "year",
                "type", "issued", "quantity"};
        ArrayList<ArrayList<String>> samples = new ArrayList<>();
        String[] whereArgs = new String[]{String.valueOf(pid),
                String.valueOf(pname), String.valueOf(month),
                String.valueOf(year), String.valueOf(type)};
        Cursor c = db.query(db_table1, columns, "pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", whereArgs, null, null, null);
        int iRowId = c.getColumnIndex("pid");
        int iRowPname = c.getColumnIndex("pname");
        int iRowMonth = c.getColumnIndex("month");
        int iRowYear = c.getColumnIndex("year");
        int iRowType = c.getColumnIndex("type");
        int iRowIssued = c.getColumnIndex("issued");
        int iRow = c.getColumnIndex("quantity");
        // The cursor columns come from the fixed list above, so getColumnIndex never returns -1
        // here.
        c.moveToFirst();
        while (c.isAfterLast() == false) {

            ArrayList<String> strings = new ArrayList<>();
            strings.add(c.getString(iRowId));
            strings.add(c.getString(iRowPname));
            strings.add(c.getString(iRowMonth));
            strings.add(c.getString(iRowYear));
            strings.add(c.getString(iRowType));
            strings.add(c.getString(iRowIssued));
            strings.add(c.getString(iRow));

            samples.add(strings);
            c.moveToNext();
        }
        c.close();
        return samples;

    }

    /**
     * Inserts without checking for an existing row with the same pid, pname, month, year and type.
     * Duplicates are later returned together by getQuantity and getSampleQuantity.
     */
    public void addQty(int pid, String pname, int month, int year, int issued,
                       int quantity, String type) {
        ContentValues cv = new ContentValues();
        cv.put("pid", pid);
        cv.put("pname", pname);
        cv.put("month", month);
        cv.put("year", year);
        cv.put("issued", issued);
        cv.put("quantity", quantity);
        cv.put("type", type);
        db.insert(db_table1, null, cv);

    }

    /**
     * Returns "drid<day<month<year~" for each call logged for this employee and doctor on that
     * date. For example, drid 12 on 3/4/2024 gives "12<3<4<2024~", and an empty string means no
     * call is recorded yet.
     */
    public String checkDoctorForToday(String empId, int drid, int day,
                                      int month, int year) {
        String qty = "";
        String[] columns = new String[]{"drid", "day", "month", "year"};
        String[] whereArgs = new String[]{String.valueOf(drid),
                String.valueOf(day), String.valueOf(month),
                String.valueOf(year), empId};

        Cursor c = db.query("DoctorCallHistory", columns, " drid = ? AND day = ? AND month = ? AND year = ? AND EmployeeId= ? ", whereArgs, null, null, null);
        int iRow = c.getColumnIndex("drid");
        int ird = c.getColumnIndex("day");
        int irm = c.getColumnIndex("month");
        int iry = c.getColumnIndex("year");
        c.moveToFirst();
        while (c.isAfterLast() == false) {
            qty += c.getString(iRow) + "<" + c.getString(ird) + "<"
                    + c.getString(irm) + "<" + c.getString(iry) + "~";
            c.moveToNext();
        }
        c.close();
        return qty;

    }

    /**
     * Like the five-argument form, but each entry also carries visitshiftid as a fifth "<" field.
     * Only rows with that exact shift are counted.
     */
    public String checkDoctorForToday(String empId, int drid, int day,
                                      int month, int year, int visitShiftId) {
        String qty = "";
        String[] columns = new String[]{"drid", "day", "month", "year",
                "visitshiftid"};
        // The argument order must follow the placeholders: visitShiftId comes before empId here,
        // unlike the column list.
        String[] whereArgs = new String[]{String.valueOf(drid),
                String.valueOf(day), String.valueOf(month),
                String.valueOf(year), String.valueOf(visitShiftId), empId};

        Cursor c = db.query("DoctorCallHistory", columns, "drid = ? AND day = ? AND month = ? AND year = ? AND visitshiftid = ? AND EmployeeId= ? ", whereArgs, null, null, null);
        int iRow = c.getColumnIndex("drid");
        int ird = c.getColumnIndex("day");
        int irm = c.getColumnIndex("month");
        int iry = c.getColumnIndex("year");
        int irvsi = c.getColumnIndex("visitshiftid");
        c.moveToFirst();
        while (c.isAfterLast() == false) {
            qty += c.getString(iRow) + "<" + c.getString(ird) + "<"
                    + c.getString(irm) + "<" + c.getString(iry) + "<"
                    + c.getString(irvsi) + "~";
            c.moveToNext();
        }
        c.close();
        return qty;

    }

    /**
     * Pairs with the six-argument checkDoctorForToday. Both use DoctorCallHistory with the same
     * day, month, year and EmployeeId columns.
     */
    public void insertDoctorForToday(String empID, int drid, int day, int month, int year, int visitShiftId) {
        ContentValues cv = new ContentValues();
        cv.put("drid", drid);
        cv.put("day", day);
        cv.put("month", month);
        cv.put("year", year);
        cv.put("visitshiftid", visitShiftId);
        cv.put("EmployeeId", empID);
        db.insert("DoctorCallHistory", null, cv);
    }

    /**
     * Leaves visitshiftid to the column default. Because "= ?" never matches NULL, a row written
     * this way is not found by the six-argument checkDoctorForToday if that default is NULL.
     */
    public void insertDoctorForToday(String empID, int drid, int day, int month,
                                     int year) {
        ContentValues cv = new ContentValues();
        cv.put("drid", drid);
        cv.put("day", day);
        cv.put("month", month);
        cv.put("year", year);
        cv.put("EmployeeId", empID);
        db.insert("DoctorCallHistory", null, cv);
    }

    /**
     * Writes one row to CallLogs with the ContentValues keys as column names. Every key must exist
     * as a column there, or SQLiteDatabase.insert fails for the whole row.
     */
    public void addCallWithObject(CallJsonToSend mCall) {
        ContentValues cv = new ContentValues();
        cv.put("isPlanned", mCall.getIsPlanned());
        cv.put("date", mCall.getDate());
        cv.put("startTime", mCall.getStartTime());
        cv.put("docDetail", mCall.getDocDetail());
        cv.put("endTime", mCall.getEndTime());
        cv.put("activity", mCall.getActivity());
        cv.put("reason", mCall.getReason());
        cv.put("product1", mCall.getProduct1());
        cv.put("product2", mCall.getProduct2());
        cv.put("product3", mCall.getProduct3());
        cv.put("product4", mCall.getProduct4());
        cv.put("sample1", mCall.getSample1());
        cv.put("sampleQty1", mCall.getSampleQty1());
        cv.put("sample2", mCall.getSample2());
        cv.put("sampleQty2", mCall.getSampleQty2());
        cv.put("sample3", mCall.getSample3());
        cv.put("sampleQty3", mCall.getSampleQty3());
        cv.put("reminder1", mCall.getReminder1());
        cv.put("reminder2", mCall.getReminder2());
        cv.put("reminder3", mCall.getReminder3());
        cv.put("jvflm", mCall.getJvflm());
        cv.put("jvslm", mCall.getJvslm());
        cv.put("gift", mCall.getGift());
        cv.put("giftQty", mCall.getGiftQty());
        cv.put("callNotes", mCall.getCallNotes());
        cv.put("employeeId", mCall.getEmployeeId());
        cv.put("coaching", mCall.getCoaching());
        cv.put("latitude", mCall.getLati());
        cv.put("longitude", mCall.getLongi());
        cv.put("macaddress", mCall.getMacaddress());

        cv.put("callType", mCall.getCallType());

        cv.put("groupIdPlanned", mCall.getGroupIdPlanned());

        cv.put("executionDateTime", mCall.getExecutionDateTime());
        cv.put("EdetailingJson", mCall.getEdetailingJson());
        cv.put("DoctorDetailsJson", mCall.getDoctorDetailsJson());
        cv.put("fileDataJson", mCall.getFileDataJson());
        cv.put("purpose", mCall.getPurposeID());
        cv.put("docname", mCall.get_Docname());
        cv.put("st", mCall.get_st());
        cv.put("et", mCall.get_et());
        cv.put("issend", mCall.get_issend());
        cv.put("ter", mCall.get_ter());

        cv.put("survey", mCall.getSurveyFormJson());

        cv.put("ProfileDataJson", mCall.getProfileDataJson());

        cv.put("videosDetailingJson",
                mCall.getVideosDetailingJson());
        // Device information
        cv.put("PhoneModel",
                mCall.getModelnumber());
        cv.put("FakeApplicationNames",
                mCall.getApplicationpackages());
        cv.put("AppVersion",
                mCall.getAppversion());
        cv.put("IsMockEnable",
                mCall.getFlag());

        cv.put("p1Notes", mCall.getP1Notes());
        cv.put("p2Notes", mCall.getP2Notes());
        cv.put("p3Notes", mCall.getP3Notes());
        cv.put("p4Notes", mCall.getP4Notes());

        cv.put("jvftm", mCall.getJvftm());
        cv.put("jvbuh", mCall.getJvbuh());
        cv.put("jvgm", mCall.getJvgm());
        cv.put("jvcoo", mCall.getJvcoo());
        cv.put("jvcd", mCall.getJvcd());
        cv.put("jvpm", mCall.getJvpm());
        // The key is visitShiftId here, while DoctorCallHistory uses visitshiftid. SQLite column
        // names ignore case, so both spellings work within their own tables.
        cv.put("visitShiftId", mCall.getVisitShiftAddresPKId());
        cv.put("isPlannedZSM", mCall.getIsPlannedZSM());
        cv.put("JointVisitMioId", mCall.getJointVisitMioId());

        cv.put("jvnsm", mCall.getJvnsm());
        cv.put("jvrlm", mCall.getJvrlm());
        cv.put("jvfem", mCall.getJvfem());


        cv.put("ExpenseDataJson", mCall.getExpenseDataJson());
        cv.put("CallDitanceForMobile", mCall.getCallDitanceForMobile());


        cv.put("ExpenseActivityTypeID", mCall.getExpenseActivityTypeID());

        cv.put("distanceFromDoctor",
                mCall.getDistanceFromDoctor());
        cv.put("rangeStatus",
                mCall.getRangeStatus());

        // db_table3 is CallLogs. The row id or failure value that insert returns is not passed
        // back to the caller.
        db.insert(db_table3, null, cv);
    }
}
