/*
 * Keeps the app's offline data in one SQLite database. The nested Helper defines the whole schema
 * in onCreate. When the stored version is older, it drops the tables and runs onCreate again. The
 * outer Database object owns one open, writable handle and has insert, update, query and delete
 * methods for each table. A caller constructs Database, calls open() before any other method
 * because every table method goes through the db field that open() sets, and calls close() when
 * done. Reference tables such as doctors, products, cities, forms and media lists are refreshed by
 * dump methods: each drops and recreates one table before the caller inserts rows again. Log
 * tables such as CallLogs, AttLog, Survey and DoctorLocationRequest collect rows that are later
 * read, updated by id and deleted. Most readers take values by column position, so they depend on
 * the exact column order of the CREATE TABLE statements. Several readers return rows as text
 * joined with '~' and '<' for callers to split again.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.application.bmc.shaiganpharma.Activities.Attendance.Att_Model;
import com.application.bmc.shaiganpharma.Activities.DayView.Dv_Model;
import com.application.bmc.shaiganpharma.Activities.DocLoctionReset.SavedDocLocReset_Model;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.Cities;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CustomerTypes;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfEdetail;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.shaiganpharma.Activities.Expense.ActivityData_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.ExpenseActivityData_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.ExpenseCity_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.Expense_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.PreDaysExpenseModel;
import com.application.bmc.shaiganpharma.Models.Calls;
import com.application.bmc.shaiganpharma.Models.CallsBmcServices;
import com.application.bmc.shaiganpharma.Models.DocClassesModel;
import com.application.bmc.shaiganpharma.Models.DocDesignationModel;
import com.application.bmc.shaiganpharma.Models.DocQualificationModel;
import com.application.bmc.shaiganpharma.Models.DocSpecialityModel;
import com.application.bmc.shaiganpharma.Models.Doctors;
import com.application.bmc.shaiganpharma.Models.SpoDetailData;
import com.application.bmc.shaiganpharma.SyncImages.beans.SyncImages;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class Database {
    /**
     * The context given at construction. open() hands it to a new Helper, and no other method of
     * the outer class reads it; ClearDb uses its own Context parameter instead.
     */
    private final Context con;
    /**
     * Set by open(), which replaces it on every call. close() goes through it, so calling close()
     * before open() throws a NullPointerException.
     */
    private Helper helper;
    /**
     * The writable handle obtained in open(). Every table method uses it directly, so each of them
     * throws a NullPointerException if open() has not run yet. All methods of one Database object
     * share this single connection.
     */
    private SQLiteDatabase db;

    /**
     * The name and version constants mirror the literals that the Helper constructor passes to
     * SQLiteOpenHelper. Helper does not read these fields, so changing db_name or db_version here
     * alone changes neither the file that is opened nor the version check that triggers onUpgrade.
     */
    public static final String db_name = "PharmaDB";
    /**
     * Table-name constants. The numbers in their names carry no meaning and have gaps. ClearDb and
     * a few methods use them, but most methods and the Helper spell table names as string
     * literals. Renaming a table therefore means changing every literal as well as the constant.
     */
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
     * Holds the same value as the literal 49 in Helper's constructor. Raising the version in the
     * constructor makes SQLiteOpenHelper call onUpgrade on the next open, and onUpgrade deletes
     * almost all local tables.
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

    /**
     * Stores the context only; no database work happens until open() is called.
     */
    public Database(Context c) {
        con = c;
    }

    /**
     * Builds a fresh Helper and asks it for a writable database. If the device has no database
     * file yet, SQLiteOpenHelper calls Helper.onCreate. If the stored version is lower than 49, it
     * calls Helper.onUpgrade first. Returns this, so a caller can write new Database(ctx).open()
     * and keep the reference.
     */
    public Database open() throws SQLException {
        helper = new Helper(con);
        db = helper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper, which also closes the handle held in db. The same Database object can be
     * reopened later with open(), which builds a new Helper.
     */
    public void close() {
        helper.close();
    }

    /**
     * Rebuilds most of the schema in place: it drops the listed tables, then runs Helper.onCreate
     * on this same handle. DoctorCallHistory, CallLogs, AllNewFarmer and ExpenseData are not
     * dropped. onCreate skips those four because their CREATE statements say IF NOT EXISTS, so
     * their rows survive. Every other table that onCreate builds is dropped first, because a plain
     * CREATE TABLE on an existing table would throw and stop onCreate part way.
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


        // The new Helper is used only for its onCreate statements. It receives this db as its
        // argument and does not open a second connection.
        new Helper(c).onCreate(db);
    }

    /**
     * Empties the two sample-quantity tables by dropping them and recreating them with the same
     * columns onCreate gives them. Later inserts start over with fresh ids.
     */
    public void dumpTables() {
        db.execSQL("DROP TABLE IF EXISTS " + db_table);
        db.execSQL("DROP TABLE IF EXISTS " + db_table1);
        db.execSQL("CREATE TABLE " + db_table
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "drid INTEGER "
                + ",drname TEXT " + ",month INTEGER " + ",year INTEGER "
                + ",quantity INTEGER " + ",pid INTEGER " + ",pname TEXT "
                + ",type TEXT );");
        db.execSQL("CREATE TABLE " + db_table1
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + "pid INTEGER "
                + ",pname TEXT " + ",month INTEGER " + ",year INTEGER "
                + ",issued INTEGER " + ",quantity INTEGER " + ",type TEXT );");
    }

    /**
     * Resets the product SKU list and the product-to-doctor links together. insertProductsSku and
     * insertProductDoctors never check for existing rows, so calling this first keeps a reload
     * from doubling the data.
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
     * Adds a DoctorSGHistory row with quantity forced to 0. No duplicate check is made: a second
     * call with the same seven values adds a second row, and getQuantityForDoctor then returns two
     * entries.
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
     * Sets quantity on each row whose seven key fields all match. If no row matches, nothing
     * changes and the returned count is dropped. The row must therefore be created first with
     * insertQuantityForDoctor or addDoctorSGHistory.
     */
    public void updateQuantityForDoctor(int did, String drname, int pid,
                                        String pname, int month, int year, String type, int quantity) {
        // String.valueOf turns each key into text for binding. A null name or type becomes the
        // four letters null, which never equals a NULL column, so such a key matches nothing.
        String[] whereArgs = new String[]{String.valueOf(did),
                String.valueOf(drname), String.valueOf(pid),
                String.valueOf(pname), String.valueOf(month),
                String.valueOf(year), String.valueOf(type)};

        ContentValues cv = new ContentValues();
        cv.put("quantity", quantity);
        db.update(db_table, cv, "drid = ? AND drname = ? AND pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", whereArgs);
    }

    /**
     * Collects the quantity of each row matching all seven fields, each one followed by '~'. Two
     * matching rows holding 5 and 3 give 5~3~. No match gives an empty string, which callers can
     * test to decide whether the row exists yet.
     */
    public String getQuantityForDoctor(int did, String drname, int pid,
                                       String pname, int month, int year, String type) {
        String qty = "";
        String[] columns = new String[]{"drid", "drname", "pid", "pname",
                "month", "year", "type", "quantity"};
        String[] whereArgs = new String[]{String.valueOf(did),
                String.valueOf(drname), String.valueOf(pid),
                String.valueOf(pname), String.valueOf(month),
                String.valueOf(year), String.valueOf(type)};
        // All eight columns are fetched, but only quantity is read. Its index is looked up by
        // name, so the order of the columns array does not matter.
        Cursor c = db.query(db_table, columns, "drid = ? AND drname = ? AND pid = ? AND pname = ? AND month = ? AND year = ? AND type = ?", whereArgs, null, null, null);
        int iRow = c.getColumnIndex("quantity");
        // On an empty cursor, moveToFirst leaves the cursor after the last row. The while test
        // then fails at once and the empty string is returned.
        c.moveToFirst();
        while (c.isAfterLast() == false) {
            qty += c.getString(iRow) + "~";
            c.moveToNext();
        }
        c.close();
        return qty;

    }

    /**
     * The same insert as insertQuantityForDoctor, but with the caller's quantity instead of 0. It
     * does not look for an existing row either.
     */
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
     * Changes only quantity on SGHistoryInventory rows that match all five key fields. issued
     * keeps its value, and with no matching row nothing is written.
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
     * Uses the same '~' format as getQuantityForDoctor, but over SGHistoryInventory with a
     * five-field key. Rows with quantities 10 and 4 give 10~4~; no match gives an empty string.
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
     * Returns one seven-item list per matching inventory row, always in the order pid, pname,
     * month, year, type, issued, quantity, all as strings. An empty outer list means no row
     * matched.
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
     * Inserts an inventory row holding both the issued count and the current quantity.
     * updateQuantity later changes only the quantity.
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
     * Reports the visits recorded in DoctorCallHistory for one doctor, day, month, year and
     * employee. Each row is written as drid<day<month<year followed by '~', and an empty result
     * means no visit. For doctor 12 on day 5 of month 3, one row gives 12<5<3<Y~, where Y is the
     * stored year.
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
     * The same check with the visit shift added to the key, so each segment gets a fifth part,
     * e.g. 12<5<3<Y<7~ for shift 7. Rows written by the five-argument insertDoctorForToday have a
     * NULL visitshiftid. Since visitshiftid = ? is never true for NULL, this overload never sees
     * those rows.
     */
    public String checkDoctorForToday(String empId, int drid, int day,
                                      int month, int year, int visitShiftId) {
        String qty = "";
        String[] columns = new String[]{"drid", "day", "month", "year",
                "visitshiftid"};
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
     * Records that a doctor was called on a given day in a visit shift, for the given employee. It
     * does not check for an existing row, so a caller that needs one row per day must check with
     * checkDoctorForToday first.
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
     * The same as the six-argument insert, but leaves visitshiftid NULL. Such a row is visible
     * only to the five-argument checkDoctorForToday.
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
     * Copies every field of the call into a new CallLogs row, and SQLite assigns the id. Each key
     * must name a CallLogs column from onCreate. If one does not, SQLiteDatabase.insert logs the
     * error and returns -1; that result is dropped here, so the call would be lost without any
     * sign.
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

        // The order of the puts above does not matter, because ContentValues is keyed by column
        // name. Only the readers further down depend on column positions.
        db.insert(db_table3, null, cv);
    }


    // Updating single call
    public void updateCallWithObject(CallJsonToSend calllogs, String callid) {

        // Overwrites the stored call that has the given id with the object's current fields.
        // DoctorDetailsJson is not among the values set, so that column keeps whatever
        // addCallWithObject wrote. An id that matches no row changes nothing.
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
     * Returns all calls logged for one employee, newest executionDateTime first. The column is
     * TEXT, so DESC sorts by text. The order is chronological only when the stored format starts
     * with the year and pads every field to a fixed width.
     */
    public List<CallJsonToSend> getAllCallsObjectForCache(String erpcode) {
        List<CallJsonToSend> calllist = new ArrayList<>();

        String[] columns = null;
        String whereClause = "employeeId"
                + " = ?";
        String[] whereArgs = new String[]{erpcode};
        String groupBy = null;
        String having = null;
        String orderBy = "executionDateTime" + " DESC";

        Cursor cursor = db.query("CallLogs", columns, whereClause, whereArgs,
                groupBy, having, orderBy);

        // Each getString index is a column position in the CallLogs CREATE statement: 0 is id and
        // 70 is rangeStatus. Adding a column anywhere but the end would shift every later index in
        // this reader and in the other two CallLogs readers.
        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend calLogs = new CallJsonToSend();
                // ter is read from position 41 ahead of the other fields. The order of the setter
                // calls has no effect; only the indexes matter.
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
        // Removes the CallLogs row with this id; an unknown id deletes nothing. The return value
        // is always null.
        db.delete("CallLogs", "id=?", new String[]{String.valueOf(id)});
        return null;
    }


    /**
     * Loads every CallLogs row as a Calls object. For each one, it parses two dates with the
     * pattern yyyy-MM-dd: the second '~'-separated piece of the object's _Parameter, and the
     * caller's date. Nothing is written to the database, and the method always returns 0.
     */
    public int MarkErrorCalls(String currentDate) {
        List<Calls> callList = new ArrayList<>();
        Cursor cursor = db.query("CallLogs", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // The id at position 0 is parsed as an int. The other arguments are positions 6,
                // then 1 to 5, in that order.
                Calls calls = new Calls(Integer.parseInt(cursor.getString(0)), cursor.getString(6), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5));
                callList.add(calls);
            } while (cursor.moveToNext());
        }
        for (int i = 0; i < callList.size(); i++) {
            // If _Parameter holds no '~', split yields one element and index 1 throws
            // ArrayIndexOutOfBoundsException. The ParseException handler below does not catch it.
            String callPlanDate = callList.get(i)._Parameter.split("~")[1];

            // Days between the given date and the call's plan date; the result is not used
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date currentdate = format.parse(currentDate);
                Date dateBefore = format.parse(callPlanDate);
                long difference = currentdate.getTime() - dateBefore.getTime();
                // The millisecond difference is divided by 86,400,000 (1000 × 60 × 60 × 24) and
                // truncated toward zero. Dates two days apart give 172,800,000 / 86,400,000 = 2. A
                // plan date later than the given date gives a negative count.
                int daysBetween = (int) (difference / (1000 * 60 * 60 * 24));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        return 0;
    }


    /**
     * Returns the employee's calls whose issend is exactly UnExecuted. The = comparison is
     * case-sensitive, so Unexecuted would not match. With no ORDER BY, the row order is whatever
     * SQLite returns.
     */
    public List<CallJsonToSend> getOnlyNotExecuteCallsBmcService(String erpcode) {
        List<CallJsonToSend> calllist = new ArrayList<>();

        String[] columns = null;
        String whereClause = "issend"
                + "=? AND "
                + "employeeId" + "=?";
        String[] whereArgs = new String[]{"UnExecuted", erpcode};
        String groupBy = null;
        String having = null;
        String orderBy = null;

        Cursor cursor = db.query("CallLogs", columns, whereClause, whereArgs,
                groupBy, having, orderBy);

        if (cursor.moveToFirst()) {
            do {
                CallJsonToSend calLogs = new CallJsonToSend();
                // Same column positions as in getAllCallsObjectForCache; both readers must change
                // together whenever the CallLogs layout changes.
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
     * Appends an attendance record to AttLog. The row gets a new id and stays until deleteAtt,
     * deleteReadAtt, dumpTablesAtt or ClearDb removes it.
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
     * Overwrites all fourteen data columns of the AttLog row with this id, from empid through gm.
     * An id with no row changes nothing.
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
        // Removes one attendance row by id. It always returns null.
        db.delete("AttLog", "id=?", new String[]{String.valueOf(id)});
        return null;
    }

    // Getting All Attendance
    public List<Att_Model> getAllAtt() {
        // Builds one Att_Model for every AttLog row, with no filter and no ordering.
        List<Att_Model> AttModelList = new ArrayList<Att_Model>();
        Cursor cursor = db.query("AttLog", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Positions are passed in this order: the id parsed as int, then empid (1), type
                // (3), typeid (4), st (2), status (7), lat (5), lng (6), and finally description
                // through gm (8 to 14). Integer.parseInt succeeds because id is an autoincrement
                // integer.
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
        // Deletes only rows whose status is exactly Sent; rows with any other status, or with a
        // NULL status, remain.
        db.delete("AttLog", "status='Sent'", null);
        return null;
    }

    /**
     * Drops AttLog and recreates it with the same columns as onCreate, discarding every record,
     * whatever its status.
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
        // Replaces the competitor product table with an empty one in the onCreate layout, ready
        // for a fresh list.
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
     * Adds one competitor SKU linked to a product id. No duplicate check is made, so reloading
     * without dumpCompetitorProduct doubles the rows.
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
     * Returns one string per competitor product of the given product. Fields are joined by '~' in
     * the order id, CompetitorProductId, ProductId, ProductName, CompetitorCompanyName,
     * CompetitorProductSKUName. A NULL field appears as the text null.
     */
    public ArrayList<String> getCompetitorProduct(String ProductId){
        String[] columns = new String[]{"id", "CompetitorProductId", "ProductId", "ProductName","CompetitorCompanyName","CompetitorProductSKUName"};
        ArrayList<String> array = new ArrayList<String>();
        String whereClause = "ProductId = ?";
        String whereArgs [] = new String[]{ProductId};
        // ProductId is declared int, which gives it integer affinity. The text argument 5 is
        // therefore compared as the number 5 and still matches a stored 5.
        Cursor cursor = db.query("CompetitorProducts", columns, whereClause, whereArgs, null, null, null);

        int id = cursor.getColumnIndex("id");
        int CompetitorProductId = cursor.getColumnIndex("CompetitorProductId");
        int ProductIdd = cursor.getColumnIndex("ProductId");
        int ProductName = cursor.getColumnIndex("ProductName");
        int CompetitorCompanyName = cursor.getColumnIndex("CompetitorCompanyName");
        int CompetitorProductSKUName = cursor.getColumnIndex("CompetitorProductSKUName");

        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            array.add(cursor.getString(id) + "~" + cursor.getString(CompetitorProductId) + "~" + cursor.getString(ProductIdd)+ "~" + cursor.getString(ProductName)+ "~" + cursor.getString(CompetitorCompanyName)+ "~" + cursor.getString(CompetitorProductSKUName));
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }




    //DoctorsPharmacy

    public void dumpDoctorsPharmacy() {
        // Replaces the doctor-to-pharmacy table with an empty one in the onCreate layout.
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
     * Links one pharmacy to one doctor. DoctorId is stored as text, because its column is TEXT.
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
     * Returns the doctor's pharmacies as id~PharmacyId~PharmacyCode~PharmacyName~DoctorId strings.
     * DoctorId is a TEXT column, so the argument must match the stored text exactly; 07 does not
     * match 7.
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
        // Flattens the rows into three parallel '~' strings, taken from positions 0, 1 and 2 of
        // each inner list, with no separator after the last item. Rows [A,10,x] and [B,20,y] give
        // Products A~B, PotentialsOfProducts 10~20 and Potentials x~y. An empty outer list stores
        // three empty strings. Each inner list needs at least three items, or get throws
        // IndexOutOfBoundsException.
        String Products = "";
        String PotentialsOfProducts = "";
        String Potentials = "";

        for(int i=0; i< arr.size(); i++){
            ArrayList<String> array = arr.get(i);
            // Leaving out the separator after the final item means that splitting on '~' later
            // gives exactly one piece per inner list.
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

        ContentValues values = new ContentValues();
        values.put("PharmacyId", PharmacyId);
        values.put("DocId", DocId);
        values.put("Products", Products);
        values.put("PotentialsOfProducts", PotentialsOfProducts);
        values.put("Potentials", Potentials);
        values.put("Date", Date);

        db.insert("PharmacyData", null, values);
    }

    /**
     * Stores strings that are already joined, exactly as given. They must follow the same '~'
     * layout as the list overload for getPharmacyData to split them.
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


    /**
     * Splits the stored '~' strings back into one entry per product. The list is recreated for
     * each matching row, so only the last matching row's entries are returned. If no row matches,
     * the result is an empty list.
     */
    public ArrayList<String> getPharmacyData(String pharmacyId, String docId, String date) {
        String[] columns = {"id", "PharmacyId", "DocId", "Products", "PotentialsOfProducts", "Potentials", "Date"};
        ArrayList<String> al_list = new ArrayList<>();
        String[] data = {pharmacyId, docId, date};
        try {
            // PharmacyId and DocId are declared int, so the text arguments are compared as
            // numbers. Date is TEXT and must match exactly.
            Cursor c = db.query("PharmacyData", columns, "PharmacyId = ? AND DocId = ? AND Date = ?", data, null, null, null);
            int iProducts = c.getColumnIndex("Products");
            int iPotentialsOfProducts = c.getColumnIndex("PotentialsOfProducts");
            int iPotentials = c.getColumnIndex("Potentials");

            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                al_list = new ArrayList<>();
                String Products = c.getString(iProducts);
                String PotentialsOfProducts = c.getString(iPotentialsOfProducts);
                String Potentials = c.getString(iPotentials);

                // The three arrays must have the same length. If Potentials or
                // PotentialsOfProducts has fewer parts, the indexing below throws; the catch
                // prints the error and the entries built so far are returned. split drops trailing
                // empty pieces, so a~b~ gives two entries, and an empty string gives one empty
                // entry.
                String[] Products_array = Products.split("~");
                String[] PotentialsOfProducts_array = PotentialsOfProducts.split("~");
                String[] Potentials_array = Potentials.split("~");

                // Each entry: product~potential~potentialOfProduct
                for (int j = 0; j < Products_array.length; j++) {
                    al_list.add((Products_array[j] + "~" + Potentials_array[j] + "~" + PotentialsOfProducts_array[j]));
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return al_list;
    }

    /**
     * The first argument is used as the date. Removes every DailyCallsData row stored for that
     * date and employee. insertCacheData never checks for existing rows, so this lets a day's plan
     * be loaded again without duplicates.
     */
    public String deleteCacheData(String id, String mioId) {
        String date = id;
        String[] data = {date, mioId};
        db.delete("DailyCallsData", "Date=? AND EmpId=?", data);
        return null;
    }

    /**
     * Caches one planned call of the day for the employee. Each call adds a new row, even if an
     * identical row already exists.
     */
    public void insertCacheData(String date, String empId, Dv_Model dv_model) {
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("Date", date);
        values.put("EmpId", empId);
        values.put("DocCode", dv_model.getdocode());
        values.put("DoctorName", dv_model.getdocname());
        values.put("DoctorID", dv_model.getdocid());
        values.put("Speciality", dv_model.getspec());
        values.put("Class", dv_model.getclass());
        values.put("plannerID", dv_model.getplanid());
        values.put("startdate", dv_model.getst());
        values.put("enddate", dv_model.getet());
        values.put("IsExecuted", dv_model.getType());
        values.put("MioDescription", dv_model.getdesc());
        values.put("CallType", dv_model.getcalltype());
        values.put("DocArray", dv_model.getdocArray());
        values.put("mioid", dv_model.getmioid());
        values.put("mioname", dv_model.getmioname());
        values.put("ZsmPlannerID", dv_model.getzsmplanid());
        values.put("IsStoredatLocal", dv_model.getIsStoredatLocal());
        values.put("ActID", dv_model.getActID());
        values.put("ActName", dv_model.getActName());
        values.put("Status", dv_model.getStatus());
        // Inserting Row.
        db.insert("DailyCallsData", null, values);
    }

    /**
     * Returns the day's cached calls for every employee, since only Date is filtered. Indexes are
     * looked up by name, so the column order of DailyCallsData does not matter here. Any exception
     * is printed, and the models built so far are returned.
     */
    public ArrayList<Dv_Model> getCacheData(String date) {
        String[] columns = {"id", "Date", "DocCode", "DoctorName", "DoctorID", "Speciality", "Class", "plannerID", "startdate", "enddate", "IsExecuted", "MioDescription", "IsStoredatLocal"};

        ArrayList<Dv_Model> al_list = new ArrayList<>();
        try {
            // String.valueOf turns a null date into the text null, so a null date returns no rows
            // instead of failing.
            Cursor c = db.rawQuery("Select * from DailyCallsData where Date = ?", new String[]{String.valueOf(date)});
            c.getColumnIndex("id");
            c.getColumnIndex("Date");
            int iDocCode = c.getColumnIndex("DocCode");
            int iDoctorName = c.getColumnIndex("DoctorName");
            int iDoctorID = c.getColumnIndex("DoctorID");
            int iSpeciality = c.getColumnIndex("Speciality");
            int iClass = c.getColumnIndex("Class");
            int iplannerID = c.getColumnIndex("plannerID");
            int istartdate = c.getColumnIndex("startdate");
            int ienddate = c.getColumnIndex("enddate");
            int iIsExecuted = c.getColumnIndex("IsExecuted");
            int iMioDescription = c.getColumnIndex("MioDescription");
            int iACTID = c.getColumnIndex("ActID");
            int iACTNAME = c.getColumnIndex("ActName");
            int iStatus = c.getColumnIndex("Status");
            int iIsStoredatLocal = c.getColumnIndex("IsStoredatLocal");

            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                Dv_Model dv_model = new Dv_Model();

                dv_model.setdocode(c.getString(iDocCode));
                dv_model.setdocname(c.getString(iDoctorName));
                dv_model.setdocid(c.getString(iDoctorID));
                dv_model.setspec(c.getString(iSpeciality));
                dv_model.setclass(c.getString(iClass));
                dv_model.setplanid(c.getString(iplannerID));
                dv_model.setst(c.getString(istartdate));
                dv_model.setet(c.getString(ienddate));
                dv_model.setType(c.getString(iIsExecuted));
                dv_model.setdesc(c.getString(iMioDescription));
                dv_model.setActID(c.getString(iACTID));
                dv_model.setActName(c.getString(iACTNAME));
                dv_model.setStatus(c.getString(iStatus));
                dv_model.setIsStoredatLocal(c.getString(iIsStoredatLocal));

                al_list.add(dv_model);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return al_list;
    }

    /**
     * Uses the same date filter as the one-argument version, but also fills the mioid, mioname and
     * ZsmPlannerID fields of each model.
     */
    public ArrayList<Dv_Model> getCacheData(String date, String mioId) {
        String[] columns = {"id", "Date", "DocCode", "DoctorName", "DoctorID", "Speciality", "Class", "plannerID", "startdate", "enddate", "IsExecuted", "MioDescription", "mioid", "mioname", "ZsmPlannerID", "IsStoredatLocal"};
        ArrayList<Dv_Model> al_list = new ArrayList<>();
        String[] data = {date};
        try {
            // Passing null columns selects every column, so each name looked up below exists and
            // no index is -1.
            Cursor c = db.query("DailyCallsData", null, "Date = ?", data, null, null, null);
            c.getColumnIndex("id");
            c.getColumnIndex("Date");
            int iDocCode = c.getColumnIndex("DocCode");
            int iDoctorName = c.getColumnIndex("DoctorName");
            int iDoctorID = c.getColumnIndex("DoctorID");
            int iSpeciality = c.getColumnIndex("Speciality");
            int iClass = c.getColumnIndex("Class");
            int iplannerID = c.getColumnIndex("plannerID");
            int istartdate = c.getColumnIndex("startdate");
            int ienddate = c.getColumnIndex("enddate");
            int iIsExecuted = c.getColumnIndex("IsExecuted");
            int iMioDescription = c.getColumnIndex("MioDescription");
            int iMioId = c.getColumnIndex("mioid");
            int iMioName = c.getColumnIndex("mioname");
            int iZsmPlannerID = c.getColumnIndex("ZsmPlannerID");
            int iIsStoredatLocal = c.getColumnIndex("IsStoredatLocal");


            int iZACTIUD = c.getColumnIndex("ActID");
            int iZACTNAME = c.getColumnIndex("ActName");
            int iStatus = c.getColumnIndex("Status");

            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                Dv_Model dv_model = new Dv_Model();
                dv_model.setdocode(c.getString(iDocCode));
                dv_model.setdocname(c.getString(iDoctorName));
                dv_model.setdocid(c.getString(iDoctorID));
                dv_model.setspec(c.getString(iSpeciality));
                dv_model.setclass(c.getString(iClass));
                dv_model.setplanid(c.getString(iplannerID));
                dv_model.setst(c.getString(istartdate));
                dv_model.setet(c.getString(ienddate));
                dv_model.setType(c.getString(iIsExecuted));
                dv_model.setdesc(c.getString(iMioDescription));
                dv_model.setmioid(c.getString(iMioId));
                dv_model.setmioname(c.getString(iMioName));
                dv_model.setzsmplanid(c.getString(iZsmPlannerID));
                dv_model.setIsStoredatLocal(c.getString(iIsStoredatLocal));
                dv_model.setActID(c.getString(iZACTIUD));
                dv_model.setActName(c.getString(iZACTNAME));
                dv_model.setStatus(c.getString(iStatus));
                al_list.add(dv_model);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return al_list;
    }

    /**
     * Sets IsExecuted to Executed on the matching rows. The two arguments are bound in order to
     * Date and plannerID.
     */
    public void updateCacheData(String plannerID, String empId) {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", "Executed");
        String[] args = {plannerID, empId};
        db.update("DailyCallsData", values, "Date = ? AND plannerID = ?", args);
    }

    /**
     * The same match as above, but writes the caller's status text instead of the fixed value
     * Executed.
     */
    public void updateCacheData(String plannerID, String empId, String status) {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", status);
        String[] args = {plannerID, empId};
        db.update("DailyCallsData", values, "Date = ? AND plannerID = ?", args);
    }

    /**
     * Writes the execution flag, the Status column and the IsStoredatLocal flag together in one
     * update, using the same two-value match as updateCacheData.
     */
    public void updateActivityCacheData(String plannerID, String empId, String status, String pStatus, String isStoredatLocal) {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", status);
        values.put("Status", pStatus);
        values.put("IsStoredatLocal", isStoredatLocal);
        String[] args = {plannerID, empId};
        db.update("DailyCallsData", values, "Date = ? AND plannerID = ?", args);
    }

    /**
     * Variant that matches ZsmPlannerID instead of plannerID. The arguments are bound to Date and
     * ZsmPlannerID, in that order.
     */
    public void updateCacheDataZsm(String plannerID, String empId) {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", "Executed");
        String[] args = {plannerID, empId};
        db.update("DailyCallsData", values, "Date = ? AND ZsmPlannerID = ?", args);
    }

    /**
     * Same ZsmPlannerID match, but writes the caller's status text.
     */
    public void updateCacheDataZsm(String plannerID, String empId, String status) {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", status);
        String[] args = {plannerID, empId};
        db.update("DailyCallsData", values, "Date = ? AND ZsmPlannerID = ?", args);
    }

    /**
     * Resets both the doctor list and the last-visit history in one call, each with its onCreate
     * layout. The doctors and visits then have to be inserted again.
     */
    public void dumpDoctorsOfEmployee() {
        // Drop older table if existed.
        // DoctorOfEmployee
        db.execSQL("DROP TABLE IF EXISTS DoctorOfEmployee");

        // Create tables again.
        db.execSQL("CREATE TABLE DoctorOfEmployee(id INTEGER PRIMARY KEY AUTOINCREMENT, DocCode TEXT ," +
                "DoctorName TEXT ," +
                "DoctorID TEXT ," +
                "DoctorAddress TEXT ," +
                "DoctorType TEXT ," +
                "EmpType TEXT ," +
                "EmpId TEXT ," +
                "isExpense TEXT ," +
                "brickId TEXT ," +
                "CityId TEXT " +
                ");");

        //DoctorsLastVisitHistory
        db.execSQL("DROP TABLE IF EXISTS DoctorsLastVisitHistory");
        db.execSQL("CREATE TABLE DoctorsLastVisitHistory(id INTEGER PRIMARY KEY AUTOINCREMENT, DoctorCode TEXT ," +
                "Address TEXT ," +
                "ExecDateTime TEXT ," +
                "Type TEXT ," +
                "Territory TEXT ," +
                "EmpType TEXT ," +
                "EmpId TEXT " +
                ");");
    }

    /**
     * Adds a doctor for an employee without an employee type, leaving EmpType NULL.
     */
    public void insertDoctorsOfEmployee(String docCode, String docName, String docId, String docAddress, String doctorType,String empId, String isExpense,String brickId,String cityId) {
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("DocCode", docCode);
        values.put("DoctorName", docName);
        values.put("DoctorID", docId);
        values.put("DoctorAddress", docAddress);
        values.put("DoctorType", doctorType);
        values.put("EmpId", empId);
        values.put("isExpense", isExpense);
        values.put("brickId", brickId);
        values.put("CityId", cityId);


        // Inserting Row.
        db.insert("DoctorOfEmployee", null, values);
    }

    /**
     * Ten-argument form that also stores the employee type. The first argument goes to DocCode and
     * the third to DoctorID.
     */
    public void insertDoctorsOfEmployee(String tempDoctotId, String tempDoctorName, String tempDoctorId, String tempDoctorAddress, String doctype,String empType, String employeeCode,String isExpense,String brickId,String cityId) {
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("DocCode", tempDoctotId);
        values.put("DoctorName", tempDoctorName);
        values.put("DoctorID", tempDoctorId);
        values.put("DoctorAddress", tempDoctorAddress);
        values.put("DoctorType", doctype);
        values.put("EmpType", empType);
        values.put("EmpId", employeeCode);
        values.put("isExpense", isExpense);
        values.put("brickId", brickId);
        values.put("CityId", cityId);
        // Inserting Row.
        db.insert("DoctorOfEmployee", null, values);
    }

    /**
     * Returns the employee's doctors, sorted by name with ASCII case ignored. Each inner list has
     * eight strings: DocCode, DoctorName, DoctorID, DoctorAddress, DoctorType, isExpense, brickId,
     * CityId.
     */
    public List<List<String>> getAllDoctorsOfEmployeeByEmpId(String employeeCode, String empType) {
        List<List<String>> doctorList = new ArrayList<List<String>>();
        Cursor cursor = db.query("DoctorOfEmployee", null, "EmpId=?", new String[]{employeeCode}, null, null, "DoctorName Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {
                List<String> datalist = new ArrayList<>();
                String DocCode = cursor.getString(1);
                String DocName = cursor.getString(2);
                String DocId = cursor.getString(3);
                String DocAddress = cursor.getString(4);
                String DocType = cursor.getString(5);

                // Positions 6 and 7 (EmpType and EmpId) are skipped, so each list carries
                // positions 1 to 5 and 8 to 10 of the table.
                String isExpense = cursor.getString(8);
                String brickId = cursor.getString(9);
                String cityId = cursor.getString(10);

                datalist.add(DocCode);
                datalist.add(DocName);
                datalist.add(DocId);
                datalist.add(DocAddress);
                datalist.add(DocType);
                datalist.add(isExpense);
                datalist.add(brickId);
                datalist.add(cityId);

                doctorList.add(datalist);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return doctorList;
    }

    /**
     * Same sort as the per-employee query, but over every employee's doctors and keeping only the
     * first five fields.
     */
    public List<List<String>> getAllDoctorsOfEmployee() {
        List<List<String>> doctorList = new ArrayList<List<String>>();
        Cursor cursor = db.query("DoctorOfEmployee", null, null, null, null, null, "DoctorName Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {
                List<String> datalist = new ArrayList<>();
                String DocCode = cursor.getString(1);
                String DocName = cursor.getString(2);
                String DocId = cursor.getString(3);
                String DocAddress = cursor.getString(4);
                String DocType = cursor.getString(5);
                datalist.add(DocCode);
                datalist.add(DocName);
                datalist.add(DocId);
                datalist.add(DocAddress);
                datalist.add(DocType);

                doctorList.add(datalist);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return doctorList;
    }

    /**
     * Returns every DoctorOfEmployee row sorted by name, keeping only DoctorID and DoctorName. No
     * filter is applied.
     */
    public List<Doctors> getAllDoctorsOfEmployeeLocation(String EmpId, String add) {
        List<Doctors> doctorList = new ArrayList<>();
        Cursor cursor = db.query("DoctorOfEmployee", null, null, null, null, null, "DoctorName Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {
                Doctors doctors = new Doctors();
                String DocName = cursor.getString(2);
                String DocId = cursor.getString(3);
                doctors.setDoctorId(DocId);
                doctors.setDoctorName(DocName);
                doctorList.add(doctors);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return doctorList;
    }

    /**
     * Maps every doctor to a MultiCheck with code, name, id and address. setCheckSelection is not
     * called here.
     */
    public List<MultiCheck> getAllDoctorsOfEmployeeByObject() {
        List<MultiCheck> doctorList = new ArrayList<MultiCheck>();
        Cursor cursor = db.query("DoctorOfEmployee", null, null, null, null, null, "DoctorName Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {
                MultiCheck multiChec = new MultiCheck();
                multiChec.setDoccode(cursor.getString(1));
                multiChec.setDocname(cursor.getString(2));
                multiChec.setDocId(cursor.getString(3));
                multiChec.setDocadd(cursor.getString(4));
                doctorList.add(multiChec);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return doctorList;
    }

    /**
     * Returns one MultiCheck for the doctor id, with its selection flag set to true. If several
     * rows share the id, each later row overwrites the fields, so the last one in name order wins.
     * With no matching row, a new MultiCheck comes back and none of its setters is called.
     */
    public MultiCheck getAllDoctorsOfEmployeeByObjectByDocID(String docID) {
        MultiCheck multiChec = new MultiCheck();
        Cursor cursor = db.query("DoctorOfEmployee", null, "DoctorID=?", new String[]{docID}, null, null, "DoctorName Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {

                multiChec.setDoccode(cursor.getString(1));
                multiChec.setDocname(cursor.getString(2));
                multiChec.setDocId(cursor.getString(3));
                multiChec.setDocadd(cursor.getString(4));
                multiChec.setCheckSelection(true);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return multiChec;
    }

    /**
     * Adds one SKU of a product. Rows with SkuId 0 are returned only by getProductDoctors; the SKU
     * queries drop them with SkuId>0.
     */
    public void insertProductsSku(String prodId, String skuId, String Name) {
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("ProdId", prodId);
        values.put("SkuId", skuId);
        values.put("Name", Name);

        // Inserting Row.
        db.insert("ProductsSku", null, values);
    }

    /**
     * Links a product to a doctor id. getProductsSku joins these links against ProductsSku on
     * ProdId.
     */
    public void insertProductDoctors(String ProdId, String DoctorId) {
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("ProdId", ProdId);
        values.put("DoctorId", DoctorId);

        // Inserting Row.
        db.insert("ProductDoctors", null, values);
    }

    /**
     * Returns the SKUs of one product. The argument is bound to ProdId despite its name. Each
     * inner list holds positions 2 and 3 of ProductsSku, which are SkuId and Name.
     */
    public ArrayList<ArrayList<String>> getProductSkuByProdId(String DoctorID) {
        ArrayList<ArrayList<String>> productsKus = new ArrayList<>();
        Cursor cursor = db.query("ProductsSku", null, "ProdId= ? AND SkuId>0 ", new String[]{DoctorID}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ArrayList<String> datalist = new ArrayList<>();
                String Name = cursor.getString(2);
                String Code = cursor.getString(3);
                datalist.add(Name);
                datalist.add(Code);

                productsKus.add(datalist);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return productsKus;
    }

    /**
     * With a non-empty docId, the join returns the SKU rows (SkuId>0) of products linked to doctor
     * 0. With an empty docId, it returns each SKU of any linked product once. A null docId throws
     * in equals; the handler prints the error and an empty list comes back.
     */
    public ArrayList<ArrayList<String>> getProductsSku(String docId) {
        String[] Columns = {"ProdId", "SkuId", "Name"};

        ArrayList<ArrayList<String>> al_list = new ArrayList<>();
        Cursor c = null;
        try {
            String[] data;
            if (!docId.equals("")) {
                String q = "Select b.ProdId,b.SkuId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId>0 AND a.DoctorId=?";
                // RefreshData links every product to doctor "0", so that id is bound here.
                data = new String[]{"0"};
                c = db.rawQuery(q, data);
            } else {
                // DISTINCT collapses the copies the join makes when one product is linked to
                // several doctors. A product linked to three doctors would otherwise list each of
                // its SKUs three times.
                String q = "Select DISTINCT b.SkuId,b.ProdId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId>0";

                c = db.rawQuery(q, null);
            }
            // Columns are found by name, so the different select orders of the two queries (ProdId
            // first in one, SkuId first in the other) do not change the output. Each list is
            // always ProdId, SkuId, Name.
            int iProdId = c.getColumnIndex("ProdId");
            int iSkuId = c.getColumnIndex("SkuId");
            int iName = c.getColumnIndex("Name");


            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                ArrayList<String> datalist = new ArrayList<String>();
                datalist.add(c.getString(iProdId));
                datalist.add(c.getString(iSkuId));
                datalist.add(c.getString(iName));

                al_list.add(datalist);
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return al_list;
    }

    /**
     * Returns the rows with SkuId 0 for the doctor, each as ProdId, SkuId, Name.
     * ProductDoctors.DoctorId is an INTEGER column, so a text argument like 15 is compared as the
     * number 15.
     */
    public ArrayList<ArrayList<String>> getProductDoctors(String docId) {
        String[] Columns = {"ProdId", "SkuId", "Name"};

        ArrayList<ArrayList<String>> al_list = new ArrayList<>();
        Cursor c = null;
        try {
            String[] data;
            String q = "Select b.ProdId,b.SkuId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId=0 AND a.DoctorId=?";
            data = new String[]{(docId)};
            c = db.rawQuery(q, data);
            int iProdId = c.getColumnIndex("ProdId");
            int iSkuId = c.getColumnIndex("SkuId");
            int iName = c.getColumnIndex("Name");


            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                ArrayList<String> datalist = new ArrayList<String>();
                datalist.add(c.getString(iProdId));
                datalist.add(c.getString(iSkuId));
                datalist.add(c.getString(iName));

                al_list.add(datalist);
            }

            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return al_list;
    }

    //Doc Class
    public void insertDocClasses(String ClassId, String ClassName) {
        // Adds one doctor class. No duplicate check is made, so reload only after dumpDocClasses.
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("ClassId", ClassId);
        values.put("ClassName", ClassName);

        // Inserting Row.
        db.insert("DoctorClasses", null, values);
    }

    /**
     * Builds each model from positions 1 and 2, ClassId and ClassName. Position 0, the local id,
     * is not passed on.
     */
    public ArrayList<DocClassesModel> getDocClasses() {
        ArrayList<DocClassesModel> docClasses = new ArrayList<>();
        Cursor cursor = db.query("DoctorClasses", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                DocClassesModel model = new DocClassesModel(cursor.getString(1), cursor.getString(2));
                docClasses.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return docClasses;
    }

    /**
     * Replaces the class table with an empty one in the onCreate layout.
     */
    public void dumpDocClasses() {
        // Drop older table if existed.
        db.execSQL("DROP TABLE IF EXISTS DoctorClasses");
        // Create tables again.
        db.execSQL("CREATE TABLE DoctorClasses(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ClassId TEXT ," +
                "ClassName TEXT " +
                ");");
    }


    // Doc Speciality
    public void insertDocSpeciality(String SpecId, String SpecCode, String SpecName) {
        // Adds a speciality. The name column is spelled SpecialiityName here, in dumpDocSpeciality
        // and in onCreate; all three must change together, or the insert fails and returns -1.
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("SpecialityId", SpecId);
        values.put("SpecialityCode", SpecCode);
        values.put("SpecialiityName", SpecName);

        // Inserting Row.
        db.insert("DoctorSpeciality", null, values);
    }

    /**
     * Passes positions 1 to 3: SpecialityId, SpecialityCode, SpecialiityName.
     */
    public ArrayList<DocSpecialityModel> getDocSpeciality() {
        ArrayList<DocSpecialityModel> docSpecialities = new ArrayList<>();
        Cursor cursor = db.query("DoctorSpeciality", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                DocSpecialityModel model = new DocSpecialityModel(cursor.getString(1), cursor.getString(2), cursor.getString(3));
                docSpecialities.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return docSpecialities;
    }

    public void dumpDocSpeciality() {
        // Drop older table if existed.
        db.execSQL("DROP TABLE IF EXISTS DoctorSpeciality");
        // Create tables again.
        db.execSQL("CREATE TABLE DoctorSpeciality(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "SpecialityId TEXT ," +
                "SpecialityCode TEXT ," +
                "SpecialiityName TEXT " +
                ");");
    }


    // Doc Designation
    public void insertDocDesignation(String DesId, String DesName) {
        // Adds a doctor designation. Reset the table with dumpDocDesignation before reloading to
        // avoid duplicates.
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("DesignationId", DesId);
        values.put("DesignationName", DesName);
        db.insert("DoctorDesignation", null, values);
    }

    /**
     * Builds each model from DesignationId and DesignationName, at positions 1 and 2.
     */
    public ArrayList<DocDesignationModel> getDocDesignation() {
        ArrayList<DocDesignationModel> docBrands = new ArrayList<>();
        Cursor cursor = db.query("DoctorDesignation", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                DocDesignationModel model = new DocDesignationModel(cursor.getString(1), cursor.getString(2));
                docBrands.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return docBrands;
    }

    public void dumpDocDesignation() {
        // Drop older table if existed.
        db.execSQL("DROP TABLE IF EXISTS DoctorDesignation");
        // Create tables again.
        db.execSQL("CREATE TABLE DoctorDesignation(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DesignationId TEXT ," +
                "DesignationName TEXT " +
                ");");
    }


	/**
	 * Adds a qualification. The columns are spelled QulificationId and QulificationName, and these
	 * spellings must match both CREATE statements.
	 */
	public void insertDocQualification(String QulificationId,String QulificationName)
	{
		ContentValues c = new ContentValues();
		 
		c.put("QulificationId",QulificationId);
		c.put("QulificationName",QulificationName);
	    
		
		db.insert("DoctorQualification",null,c);
	}
	
	
	/**
	 * Positions 1 and 2 are QulificationId and QulificationName.
	 */
	public ArrayList<DocQualificationModel> getDocQualification()
	{
		ArrayList<DocQualificationModel> docqualifList = new ArrayList<DocQualificationModel>();

		Cursor cs = db.query("DoctorQualification",null, null,null,null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				DocQualificationModel docqualif = new DocQualificationModel(cs.getString(1),cs.getString(2));
				

				docqualifList.add(docqualif);
			}
			while (cs.moveToNext());
		}
		cs.close();
        
		return docqualifList;
	}
	
	/**
	 * Resets the qualification table with the onCreate layout.
	 */
	public void dumpDocQualification()
	{
		db.execSQL("DROP TABLE IF EXISTS DoctorQualification");
		
		String createQualif =  "CREATE TABLE DoctorQualification(id INTEGER PRIMARY KEY AUTOINCREMENT, QulificationId TEXT ,QulificationName TEXT );";
		
		db.execSQL(createQualif);
	}
	

	/**
	 * Looks up PDF entries by the IDs column, which insertPdfFiles fills from its first argument,
	 * not by the autoincrement id. Each model gets positions 1 to 9: IDs, FileName, Description,
	 * ServerFilePath, LocalFilePath, NumOfPages, StartDate, EndDate, DownloadStatus.
	 */
	public List<PdfFilesModel> getPdfFilesByPdfId(String pdfId)
	{
		List<PdfFilesModel> pdfFilesModels = new ArrayList<>();

		Cursor cs = db.query("PDFDetails",null, "IDs=?",new String[]{pdfId},null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				PdfFilesModel pdfFileModel = new PdfFilesModel(cs.getString(1),cs.getString(2),cs.getString(3),cs.getString(4),cs.getString(5),cs.getString(6),cs.getString(7),cs.getString(8),cs.getString(9));

				pdfFilesModels.add(pdfFileModel);
			}
			while (cs.moveToNext());
		}
		cs.close();

		return pdfFilesModels;
	}
	/**
	 * Resets PDFDetails with the onCreate layout, which also drops the stored local paths and
	 * download flags.
	 */
	public void dumpPdfFiles()
	{
		db.execSQL("DROP TABLE IF EXISTS PDFDetails");
		String createPdfFile =  "CREATE TABLE PDFDetails(id INTEGER PRIMARY KEY AUTOINCREMENT, IDs INTEGER ,FileName TEXT ," +
				"Description TEXT ," +
				"ServerFilePath TEXT ," +
				"LocalFilePath TEXT ," +
				"NumOfPages INTEGER ," +
				"StartDate TEXT ," +
				"EndDate TEXT ," +
				"DownloadStatus INTEGER);";
		db.execSQL(createPdfFile);
	}
	
	

	
	
	/**
	 * Registers a PDF with DownloadStatus 0. updatePdfFiles later stores the local path and a new
	 * status for the same IDs value.
	 */
	public void insertPdfFiles(
			int pdfFileIDs,
			String FileName,
			String Description,
			String ServerFilePath,
			String LocalFilePath,
			int NumOfPages,
			String StartDate,
			String EndDate
	)
	{

		
		ContentValues c = new ContentValues();
	    	c.put("IDs",pdfFileIDs);
	    	c.put("FileName",FileName);
		c.put("Description",Description);
	    	c.put("ServerFilePath",ServerFilePath);
	    	c.put("LocalFilePath",LocalFilePath);
	    	c.put("NumOfPages",NumOfPages);
	    	c.put("StartDate",StartDate);
	    	c.put("EndDate",EndDate);
		c.put("DownloadStatus",0);
		

		db.insert("PDFDetails",null,c);
	}


	/**
	 * Updates the path and status of rows whose IDs equals fileId. IDs has integer affinity, so
	 * the text argument 12 matches a stored 12. Every row sharing that value is updated.
	 */
	public void updatePdfFiles(
			String fileId, String localFilePath,int downloadStatus)
	{
		
		ContentValues c = new ContentValues();
		c.put("LocalFilePath",localFilePath);
		c.put("DownloadStatus",downloadStatus);



		
		
		db.update("PDFDetails",c,"IDs = ?", new String[]{String.valueOf(fileId)});
	}
	
	/**
	 * Deletes by the autoincrement id, unlike updatePdfFiles, which matches on IDs, so the two
	 * methods take different keys. It always returns null.
	 */
	public String deletePdfFiles(String id) throws SQLException
	{
		db.delete("PDFDetails", "id=?", new String[]{String.valueOf(id)});
		return null;
	}

	public List<PdfFilesModel> getPdfFiles()
	{
		List<PdfFilesModel> pdfFilesModels = new ArrayList<>();

		Cursor cs = db.query("PDFDetails",null, null,null,null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				PdfFilesModel pdfFileModel = new PdfFilesModel(cs.getString(1),cs.getString(2),cs.getString(3),cs.getString(4),cs.getString(5),cs.getString(6),cs.getString(7),cs.getString(8),cs.getString(9));

				pdfFilesModels.add(pdfFileModel);
			}
			while (cs.moveToNext());
		}
		cs.close();

		return pdfFilesModels;
	}
	
	
	//=================================Newly Added Doc=============================================
	
	public void insertNewDoc(DocNew dn)
	{
		// Stores a doctor added on the device, including its send flag from getIsSend.
		ContentValues c = new ContentValues();
		 
		c.put("name",dn.getName());
		c.put("gender",dn.getGender());
		c.put("address1",dn.getAddress1());
		c.put("address2",dn.getAddress2());
		c.put("city",dn.getCity());
		c.put("country",dn.getCountry());
		c.put("mobile1",dn.getMobile1());
		c.put("mobile2",dn.getMobile2());
		c.put("designid",dn.getDesignationid());
		c.put("specialid",dn.getSpecialityid());
		c.put("qualifid",dn.getQualificationid());
		c.put("classid",dn.getClassid());
		c.put("freq",dn.getFreq());
		c.put("lat",dn.getLat());
		c.put("lng",dn.getLng());
		c.put("issend",dn.getIsSend());
		
		db.insert("DocNew", null, c);
	
	}
	
	
	/**
	 * Overwrites every data column of the DocNew row whose id equals dn.getId(). The id itself is
	 * not changed.
	 */
	public void updateNewDoc(DocNew dn)
	{
		
		ContentValues c = new ContentValues();
		 
		c.put("name",dn.getName());
		c.put("gender",dn.getGender());
		c.put("address1",dn.getAddress1());
		c.put("address2",dn.getAddress2());
		c.put("city",dn.getCity());
		c.put("country",dn.getCountry());
		c.put("mobile1",dn.getMobile1());
		c.put("mobile2",dn.getMobile2());
		c.put("designid",dn.getDesignationid());
		c.put("specialid",dn.getSpecialityid());
		c.put("qualifid",dn.getQualificationid());
		c.put("classid",dn.getClassid());
		c.put("freq",dn.getFreq());
		c.put("lat",dn.getLat());
		c.put("lng",dn.getLng());
		c.put("issend",dn.getIsSend());

		
		db.update("DocNew",c,"id = ?", new String[]{String.valueOf(dn.getId())});
	}
	
	/**
	 * Marks the DocNew row as Executed without touching its other fields.
	 */
	public void updateNewDocIsSend(String id)
	{
		
		ContentValues c = new ContentValues();
		
		 
		c.put("issend","Executed");

		
		db.update("DocNew",c,"id = ?", new String[]{String.valueOf(id)});
	}
	
	/**
	 * Returns every DocNew row. Positions 0 to 16 follow the DocNew CREATE order, from id to
	 * issend.
	 */
	public List<DocNew> getNewDoc()
	{
		List<DocNew> docNewList = new ArrayList<DocNew>();

		Cursor cs = db.query("DocNew",null, null,null,null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				DocNew dn = new DocNew();
				dn.setId(cs.getString(0));
				dn.setName(cs.getString(1));
				dn.setGender(cs.getString(2));
				dn.setAddress1(cs.getString(3));
				dn.setAddress2(cs.getString(4));
				dn.setCity(cs.getString(5));
				dn.setCountry(cs.getString(6));
				dn.setMobile1(cs.getString(7));
				dn.setMobile2(cs.getString(8));
				dn.setDesignationid(cs.getString(9));
				dn.setSpecialityid(cs.getString(10));
				dn.setQualificationid(cs.getString(11));
				dn.setClassid(cs.getString(12));
				dn.setFreq(cs.getString(13));
				dn.setLat(cs.getString(14));
				dn.setLng(cs.getString(15));
				dn.setIsSend(cs.getString(16));
				
				docNewList.add(dn);
			}
			while (cs.moveToNext());
		}
		cs.close();

		return docNewList;
	}
	
	/**
	 * Removes one DocNew row by id. It always returns null.
	 */
	public String deleteNewDoc(String id) throws SQLException
	{
		db.delete("DocNew", "id=?", new String[]{String.valueOf(id)});
		return null;		
	}
	
	/**
	 * Resets DocNew with the onCreate layout; this also drops rows whose issend is not yet
	 * Executed.
	 */
	public void dumpNewDoc()
	{
		db.execSQL("DROP TABLE IF EXISTS DocNew");
		
		String createNewDoc =  "CREATE TABLE DocNew(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"name TEXT ," +
				"gender TEXT ," +
				"address1 TEXT ," +
				"address2 TEXT ," +
				"city TEXT ," +
				"country TEXT ," +
				"mobile1 TEXT ," +
				"mobile2 TEXT ," +
				"designid TEXT ," +
				"specialid TEXT ," +
				"qualifid TEXT ," +
				"classid TEXT ," +
				"freq TEXT ," +
				"lat TEXT ," +
				"lng TEXT ," +
				"issend TEXT );";
		
		db.execSQL(createNewDoc);
	}
	
	
	
	/**
	 * Records an image path for an object id, with its send and new flags. objId goes into the
	 * empid column.
	 */
	public void insertDummyImg(String objId, String imgPath,String isSend,String isNew)
	{
		ContentValues c = new ContentValues();
		 
		c.put("empid",objId);
		c.put("imgPath",imgPath);
		c.put("isSend",isSend);
		c.put("isNew",isNew);
		
		db.insert("DocImages", null, c);
	
	}
	/**
	 * Sets the send flag of one DocImages row, found by its autoincrement id.
	 */
	public void updateDummyImg(String id, String isSend)
	{
		
		ContentValues c = new ContentValues();
		 
		c.put("isSend",isSend);

		db.update("DocImages",c,"id = ?", new String[]{String.valueOf(id)});
	}
	
	/**
	 * Deletes only rows that match all three values: object id, path and flag. The same path
	 * stored with another flag stays.
	 */
	public String deleteDummyImg(String objId, String imgPath, String isSend) throws SQLException
	{
		db.delete("DocImages", "empid=? AND imgPath=? AND isSend=?", new String[]{objId, imgPath, isSend});
		return null;		
	}
	/**
	 * Matches on objId alone, so every image row of that object is removed, whatever its path or
	 * flag. It always returns null.
	 */
	public String deleteDummyImgFromSync(String objId, String imgPath, String isSend) throws SQLException
	{
		db.delete("DocImages", "empid=? ", new String[]{objId});
		return null;
	}
	
	
	/**
	 * Has the same effect as deleteDummyImgFromSync: it removes all images stored for the object
	 * id.
	 */
	public String deleteDummyImgAll(String objId) throws SQLException
	{
		db.delete("DocImages", "empid=?", new String[]{String.valueOf(objId)});
		return null;		
	}
	
	/**
	 * Returns the object's images as SyncImages built from empid, imgPath, isSend and isNew, in
	 * that order.
	 */
	public List<SyncImages> getDummyImg(String objID)
	{
		List<SyncImages> docNewList = new ArrayList<SyncImages>();

		Cursor cs = db.query("DocImages",null, "empid=?",new String[]{objID},null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				SyncImages sImg = new SyncImages(cs.getString(1),cs.getString(2),cs.getString(3),cs.getString(4));

				docNewList.add(sImg);
			}
			while (cs.moveToNext());
		}
		cs.close();

		return docNewList;
	}
	
	

	
	/**
	 * Lists the stored e-detailing PDFs. Position 4, fileID, is used as the file id, and positions
	 * 1 to 3 as name, path and page count.
	 */
	public List<PdfEdetail> getEdetailPdfFiles()
	{
		List<PdfEdetail> pdfEdetails = new ArrayList<>();

		Cursor cs = db.query("PdfFiles",null, null,null,null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				PdfEdetail pdfDetail = new PdfEdetail();
				pdfDetail.setFileId(cs.getString(4));
				pdfDetail.setFileName(cs.getString(1));
				pdfDetail.setFilePath(cs.getString(2));
				pdfDetail.setNpagesCount(cs.getString(3));

				pdfEdetails.add(pdfDetail);
			}
			while (cs.moveToNext());
		}
		cs.close();

		return pdfEdetails;
	}


	/**
	 * Returns the fileID of a stored PdfFiles row with the same fileID, parsed as a long, or 0 if
	 * there is none. A caller can therefore test for 0 before inserting. A fileID that is not a
	 * whole number makes Long.parseLong throw NumberFormatException.
	 */
	public long checkIfEdetailPdfFileAlreadyExist(PdfEdetail pdfEdetail)
	{
		ContentValues c = new ContentValues();
		c.put("fileName",pdfEdetail.getFileName());
		c.put("filePath",pdfEdetail.getFilePath());
		c.put("pageCount",pdfEdetail.getNpagesCount());
		c.put("fileID",pdfEdetail.getFileId());

		long fileId = 0;
		Cursor cs = db.query("PdfFiles",null, "fileID=?",new String[]{pdfEdetail.getFileId()},null, null, null);
		if (cs.moveToFirst())
		{
			do
			{

				fileId = Long.parseLong(cs.getString(4));


			}
			while (cs.moveToNext());
		}
		cs.close();

		return fileId;

	}
	/**
	 * Inserts the PDF and returns its fileID as a long, not the new row id; saving fileID 37
	 * returns 37. If the insert fails, it returns -1.
	 */
	public long insertEdetailPdfFiles(PdfEdetail edetail)
	{
		ContentValues c = new ContentValues();
	    	c.put("fileName",edetail.getFileName());
	    	c.put("filePath",edetail.getFilePath());
	    	c.put("pageCount",edetail.getNpagesCount());
		c.put("fileID",edetail.getFileId());
	    	
	
		
		// insert returns the new row id, or -1 on failure. Ids start at 1, so a value above 0
		// means a row was written.
		long isAdded = db.insert("PdfFiles",null,c);
		if (isAdded > 0){

			long fileId = 0;
			// The row with the highest id is the one just inserted, because AUTOINCREMENT ids only
			// grow. Position 4 of that row is its fileID.
			Cursor cs = db.rawQuery("SELECT * FROM PdfFiles WHERE   id = (SELECT MAX(id)  FROM PdfFiles);",null);
			if (cs.moveToFirst())
			{
				do
				{

					fileId = Long.parseLong(cs.getString(4));


				}
				while (cs.moveToNext());
			}
			cs.close();

			return  fileId;
		}

		 return -1;
	}
	public void updateEdetailPdfFiles(String id, String isSend)
	{
		
		ContentValues c = new ContentValues();
		 
		c.put("isSend",isSend);

		
		db.update("PdfFiles",c,"id = ?", new String[]{String.valueOf(id)});
	}
	
	/**
	 * Deletes a PdfFiles row by its autoincrement id, not by fileID. It always returns null.
	 */
	public String deleteEdetailPdfFiles(String id) throws SQLException
	{
		db.delete("PdfFiles", "id=?", new String[]{String.valueOf(id)});
		return null;
	}


	/**
	 * Resets PdfFiles with the onCreate layout.
	 */
	public void dumpEdetailPdfFiles()
	{
		db.execSQL("DROP TABLE IF EXISTS PdfFiles");
		
		String createEdetailPdfFiles =  "CREATE TABLE PdfFiles(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"fileName TEXT ," +
				"filePath TEXT ," +
				"pageCount TEXT ," +
				"fileID TEXT );";
		
		db.execSQL(createEdetailPdfFiles);
	}
	
	
	/**
	 * Reads all viewing records from PdfFilesRecord, each as page number, time and file id from
	 * positions 1 to 3, with no filter. Errors are printed, and the records read so far are
	 * returned.
	 */
	public ArrayList<PdfEDetailFileRecord> getPdfFilesRecord(String fileID)
	{
		ArrayList<PdfEDetailFileRecord> pdfEDList = new ArrayList<PdfEDetailFileRecord>();
		
		try
		{
		Cursor cs = db.query("PdfFilesRecord",null, null,null,null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				

				PdfEDetailFileRecord edr = new PdfEDetailFileRecord();
				edr.setPageNumb(cs.getString(1));
				edr.setTimeCount(cs.getString(2));
				edr.setRealationId(cs.getString(3));
				
				pdfEDList.add(edr);
			}
			while (cs.moveToNext());
		}
		cs.close();
		
		}catch (Exception e)
		{
			e.printStackTrace();
		}
        
		return pdfEDList;
	}

	


	/**
	 * Returns the records for one page of one file. An empty list means insertPdfFilesRecord is
	 * needed, because updatePdfFilesRecord changes only rows that already exist.
	 */
	public ArrayList<PdfEDetailFileRecord> getPdfFilesRecordByPageNumber(String fileId, String pageNumber)
	{
		ArrayList<PdfEDetailFileRecord> pdfEDList = new ArrayList<PdfEDetailFileRecord>();

		try
		{

			Cursor cs = db.query("PdfFilesRecord",null, "fileID=? AND pageNumber=?",new String[]{fileId,pageNumber},null, null, null);

			if (cs.moveToFirst())
			{
				do
				{


					PdfEDetailFileRecord edr = new PdfEDetailFileRecord();
					edr.setPageNumb(cs.getString(1));
					edr.setTimeCount(cs.getString(2));
					edr.setRealationId(cs.getString(3));

					pdfEDList.add(edr);
				}
				while (cs.moveToNext());
			}
			cs.close();

		}catch (Exception e)
		{
			e.printStackTrace();
		}

		return pdfEDList;
	}

	/**
	 * Adds a viewing-time row for one page of a file, linked through fileID.
	 */
	public void insertPdfFilesRecord(PdfEDetailFileRecord edetail)
	{
		ContentValues c = new ContentValues();
	    	c.put("pageNumber",edetail.getPageNumb());
	    	c.put("time",edetail.getTimeCount());
	    	c.put("fileID",edetail.getRealationId());
	  
		
		db.insert("PdfFilesRecord",null,c);
	}

	/**
	 * Replaces the stored time for the page rather than adding to it, so the caller must pass the
	 * new total.
	 */
	public void updatePdfFilesRecord(PdfEDetailFileRecord edetail)
	{

		ContentValues c = new ContentValues();
	    	c.put("time",edetail.getTimeCount());
	
		
		// The row is found by file id and page number together, both compared as text.
		db.update("PdfFilesRecord",c,"fileID =? AND pageNumber=?", new String[]{edetail.getRealationId(), edetail.getPageNumb()} );
	}

	
	
	public String deletePdfFilesRecord(String id) throws SQLException
	{
		db.delete("PdfFilesRecord", "empid=?", new String[]{String.valueOf(id)});
		return null;
	}

	
	/**
	 * Resets PdfFilesRecord with the onCreate layout.
	 */
	public void dumpPdfFilesRecord()
	{
		db.execSQL("DROP TABLE IF EXISTS PdfFilesRecord");
		
		String createPdfFilesRecord =  "CREATE TABLE PdfFilesRecord" +
										"(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
										"pageNumber TEXT ," +
										"time TEXT ," +
										"fileID TEXT );";
		
		db.execSQL(createPdfFilesRecord);
	}
	
	
	public void insertNewFarmerWithDate(DocNew dn, String createdDate)
	{
		ContentValues c = new ContentValues();
		 
		c.put("name",dn.getName());
		c.put("gender",dn.getGender());
		c.put("address1",dn.getAddress1());
		c.put("address2",dn.getAddress2());
		c.put("city",dn.getCity());
		c.put("country",dn.getCountry());
		c.put("mobile1",dn.getMobile1());
		c.put("mobile2",dn.getMobile2());
		c.put("designid",dn.getDesignationid());
		c.put("specialid",dn.getSpecialityid());
		c.put("qualifid",dn.getQualificationid());
		c.put("classid",dn.getClassid());
		c.put("freq",dn.getFreq());
		c.put("lat",dn.getLat());
		c.put("lng",dn.getLng());
		
		db.insert("AllNewFarmer", null, c);
		
	}
	
	public void updateNewFarmerWithDate(DocNew dn, String createdDate, String id)
	{
		
		ContentValues c = new ContentValues();
		 
		c.put("name",dn.getName());
		c.put("gender",dn.getGender());
		c.put("address1",dn.getAddress1());
		c.put("address2",dn.getAddress2());
		c.put("city",dn.getCity());
		c.put("country",dn.getCountry());
		c.put("mobile1",dn.getMobile1());
		c.put("mobile2",dn.getMobile2());
		c.put("designid",dn.getDesignationid());
		c.put("specialid",dn.getSpecialityid());
		c.put("qualifid",dn.getQualificationid());
		c.put("classid",dn.getClassid());
		c.put("freq",dn.getFreq());
		c.put("lat",dn.getLat());
		c.put("lng",dn.getLng());
		c.put("createdDate",createdDate);

		
		db.update("AllNewFarmer",c,"id = ?", new String[]{String.valueOf(id)});
	}
	
	public DocNew getNewFarmerWith(String cnic)
	{
		
		DocNew dn = new DocNew();

		Cursor cs = db.query("AllNewFarmer",null, "doccnicnum=?",new String[]{cnic},null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				
				dn.setId(cs.getString(0));
				dn.setName(cs.getString(1));
				dn.setGender(cs.getString(2));
				dn.setAddress1(cs.getString(3));
				dn.setAddress2(cs.getString(4));
				dn.setCity(cs.getString(5));
				dn.setCountry(cs.getString(6));
				dn.setMobile1(cs.getString(7));
				dn.setMobile2(cs.getString(8));
				dn.setDesignationid(cs.getString(9));
				dn.setSpecialityid(cs.getString(10));
				dn.setQualificationid(cs.getString(11));
				dn.setClassid(cs.getString(12));
				dn.setFreq(cs.getString(13));
				dn.setLat(cs.getString(14));
				dn.setLng(cs.getString(15));
			}
			while (cs.moveToNext());
		}
		cs.close();
		return dn;
	}


	public List<DocNew> getAllNewDoctors()
	{
		List<DocNew> docNewList = new ArrayList<DocNew>();

		Cursor cs = db.query("AllNewFarmer",null, null,null,null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				DocNew dn = new DocNew(cs.getString(0), cs.getString(1), cs.getString(2),
						cs.getString(3), cs.getString(4),cs.getString(5),
						cs.getString(6), cs.getString(7), cs.getString(8),
						cs.getString(9), cs.getString(10), cs.getString(11),
						cs.getString(12), cs.getString(13), cs.getString(14),
						cs.getString(15), cs.getString(16));

				docNewList.add(dn);
			}
			while (cs.moveToNext());
		}
		cs.close();
		return docNewList;
	}


	/**
	 * Uses the same column mapping as getAllCallsObjectForCache, limited to one employee and one
	 * date. The date is compared as exact text, so its format must match what addCallWithObject
	 * stored. No order is imposed.
	 */
	public List<CallJsonToSend> getAllCallsObjectForCacheByDate(String employeeId, String date){
		List<CallJsonToSend> callsJsonList = new ArrayList<>();

		String [] whereArgs = {employeeId, date};
		Cursor cs = db.query("CallLogs", null, "employeeId = ? AND date = ?", whereArgs, null, null, null);

		if(cs.moveToFirst()) {
			do {
				CallJsonToSend callsJson = new CallJsonToSend();
				callsJson.setEntryid(cs.getString(0));
				callsJson.set_ter(cs.getString(41));
				callsJson.setIsPlanned(cs.getString(1));
				callsJson.setDate(cs.getString(2));
				callsJson.setStartTime(cs.getString(3));
				callsJson.setDocDetail(cs.getString(4));
				callsJson.setEndTime(cs.getString(5));
				callsJson.setActivity(cs.getString(6));
				callsJson.setReason(cs.getString(7));
				callsJson.setProduct1(cs.getString(8));
				callsJson.setProduct2(cs.getString(9));
				callsJson.setProduct3(cs.getString(10));
				callsJson.setProduct4(cs.getString(11));

				callsJson.setSample1(cs.getString(12));
				callsJson.setSampleQty1(cs.getString(13));
				callsJson.setSample2(cs.getString(14));
				callsJson.setSampleQty2(cs.getString(15));
				callsJson.setSample3(cs.getString(16));
				callsJson.setSampleQty3(cs.getString(17));

				callsJson.setReminder1(cs.getString(18));
				callsJson.setReminder2(cs.getString(19));
				callsJson.setReminder3(cs.getString(20));
				callsJson.setJvflm(cs.getString(21));
				callsJson.setJvslm(cs.getString(22));
				callsJson.setGift(cs.getString(23));
				callsJson.setGiftQty(cs.getString(24));
				callsJson.setCallNotes(cs.getString(25));
				callsJson.setEmployeeId(cs.getString(26));
				callsJson.setCoaching(cs.getString(27));
				callsJson.setLati(cs.getString(28));
				callsJson.setLongi(cs.getString(29));
				callsJson.setMacaddress(cs.getString(30));
				callsJson.setCallType(cs.getString(31));
				callsJson.setGroupIdPlanned(cs.getString(32));
				callsJson.setExecutionDateTime(cs.getString(33));
				callsJson.setEdetailingJson(cs.getString(34));
				callsJson.setDoctorDetailsJson(cs.getString(35));
				callsJson.setFileDataJson(cs.getString(36));
				callsJson.set_Docname(cs.getString(37));
				callsJson.set_st(cs.getString(38));
				callsJson.set_et(cs.getString(39));
				callsJson.set_issend(cs.getString(40));
				callsJson.setPurposeID(cs.getString(42));
				callsJson.setSurveyFormJson(cs.getString(43));
				callsJson.setProfileDataJson(cs.getString(44));
				callsJson.setVideosDetailingJson(cs.getString(45));
				callsJson.setModelnumber(cs.getString(46));
				callsJson.setApplicationpackages(cs.getString(47));
				callsJson.setAppversion(cs.getString(48));
				callsJson.setFlag(cs.getString(49));

				callsJson.setP1Notes(cs.getString(50));
				callsJson.setP2Notes(cs.getString(51));
				callsJson.setP3Notes(cs.getString(52));
				callsJson.setP4Notes(cs.getString(53));
				callsJson.setJvftm(cs.getString(54));

            	callsJson.setJvbuh(cs.getString(55));
				callsJson.setJvgm(cs.getString(56));
				callsJson.setJvcoo(cs.getString(57));

				// JV
				callsJson.setJvcd(cs.getString(58));
				callsJson.setJvpm(cs.getString(59));

				callsJson.setVisitShiftAddresPKId(cs.getString(60));
				callsJson.setIsPlannedZSM(cs.getString(61));
				callsJson.setJointVisitMioId(cs.getString(62));

				callsJson.setJvnsm(cs.getString(63));
				callsJson.setJvrlm(cs.getString(64));
				callsJson.setJvfem(cs.getString(65));

				callsJson.setExpenseDataJson(cs.getString(66));

				callsJson.setCallDitanceForMobile(cs.getString(67));
				callsJson.setExpenseActivityTypeID(cs.getString(68));

				callsJson.setDistanceFromDoctor(cs.getString(69));
				callsJson.setRangeStatus(cs.getString(70));

				callsJsonList.add(callsJson);
			} while (cs.moveToNext());
		}

		cs.close();
		return callsJsonList;
	}


    // Method to Insert data to table

    public void addLocationRequest(SavedDocLocReset_Model savedDocLocResetModel) {
        // Queues a doctor location change request. The model's Status value is stored in
        // IsExecuted, and its visitShift in VisitShiftAddresPKId.
        ContentValues valuesRow = new ContentValues();

        valuesRow.put("EmpId", savedDocLocResetModel.empid);
        valuesRow.put("DoctorID", savedDocLocResetModel.docId);
        valuesRow.put("DoctorName", savedDocLocResetModel.doctorname);
        valuesRow.put("Address", savedDocLocResetModel.address);
        valuesRow.put("ExecDateTime", savedDocLocResetModel.date);
        valuesRow.put("latitude", savedDocLocResetModel.lat);
        valuesRow.put("longitude", savedDocLocResetModel.lng);
        valuesRow.put("note", savedDocLocResetModel.Note);
        valuesRow.put("IsExecuted", savedDocLocResetModel.Status);
        valuesRow.put("VisitShiftAddresPKId", savedDocLocResetModel.visitShift);

        db.insert("DoctorLocationRequest", null, valuesRow);
    }

    // Method to update Data in Table
    public void updateLocationRequest(SavedDocLocReset_Model savedDocLocResetModel, String entryId) {
        // Overwrites every data column of the request with the given id. No row changes if the id
        // is unknown.
        ContentValues valuesRow = new ContentValues();

        valuesRow.put("EmpId", savedDocLocResetModel.empid);
        valuesRow.put("DoctorID", savedDocLocResetModel.docId);
        valuesRow.put("DoctorName", savedDocLocResetModel.doctorname);
        valuesRow.put("Address", savedDocLocResetModel.address);
        valuesRow.put("ExecDateTime", savedDocLocResetModel.date);
        valuesRow.put("latitude", savedDocLocResetModel.lat);
        valuesRow.put("longitude", savedDocLocResetModel.lng);
        valuesRow.put("note", savedDocLocResetModel.Note);
        valuesRow.put("IsExecuted", savedDocLocResetModel.Status);
        valuesRow.put("VisitShiftAddresPKId", savedDocLocResetModel.visitShift);

        db.update("DoctorLocationRequest", valuesRow,
                "id = ?", new String[]{String.valueOf(entryId)});
    }

    //Method to delete request on basis of id
    public String deleteLocationRequest(String id) throws SQLException {
        // Removes one request by id. It always returns null.
        db.delete("DoctorLocationRequest", "id=?", new String[]{String.valueOf(id)});
        return null;
    }

    //Method to return table data as list
    public List<SavedDocLocReset_Model> getAllLocationRequest() {
        // Returns all requests. Each constructor call gets the id as an int, then positions 1 to
        // 10 in CREATE order, EmpId through VisitShiftAddresPKId.
        List<SavedDocLocReset_Model> dlalist = new ArrayList<SavedDocLocReset_Model>();

        Cursor cursor = db.query("DoctorLocationRequest", null, null, null, null, null,
                null);

        if (cursor.moveToFirst()) {
            do {
                // Integer.parseInt of position 0 succeeds because id is an autoincrement integer.
                SavedDocLocReset_Model sdlr = new SavedDocLocReset_Model(Integer.parseInt(cursor
                        .getString(0)), cursor.getString(1), cursor.getString(2), cursor
                        .getString(3), cursor.getString(4), cursor.getString(5), cursor
                        .getString(6), cursor.getString(7), cursor.getString(8), cursor
                        .getString(9), cursor.getString(10));
                dlalist.add(sdlr);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return dlalist;
    }

    // Method to get all location request for id
    public List<SavedDocLocReset_Model> getLocationRequestWithDocId(String docId) {
        // Uses the same mapping, filtered on DoctorID. That column is INTEGER, so a text argument
        // like 42 is compared as the number 42.
        List<SavedDocLocReset_Model> dlalist = new ArrayList<SavedDocLocReset_Model>();

        String whereClause = "DoctorID = ?";
        String[] whereArgs = {docId};

        Cursor cursor = db.query("DoctorLocationRequest", null, whereClause, whereArgs,
                null,
                null, null);

        if (cursor.moveToFirst()) {
            do {
                SavedDocLocReset_Model sdlr = new SavedDocLocReset_Model(Integer.parseInt(cursor
                        .getString(0)), cursor.getString(1), cursor.getString(2), cursor
                        .getString(3), cursor.getString(4), cursor.getString(5), cursor
                        .getString(6), cursor.getString(7), cursor.getString(8), cursor
                        .getString(9), cursor.getString(10));
                dlalist.add(sdlr);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return dlalist;
    }

    //Method to Delete requests Marked as Read
    public String deleteReadLocationRequest() throws SQLException {
        db.delete("DoctorLocationRequest", "status='READ'", null);
        return null;
    }


    //Method to Drop Table
    public void dumpTablesLocationRequest() {
        // delete all the records and create required tables again

        String dropLocationRequest = "DROP TABLE IF EXISTS DoctorLocationRequest";
        // Drops and recreates DoctorLocationRequest with the onCreate layout, discarding every
        // queued request.
        String createLocationRequest =
                "CREATE TABLE DoctorLocationRequest(id INTEGER PRIMARY KEY AUTOINCREMENT, EmpId INTEGER ,DoctorID INTEGER ,DoctorName TEXT ,Address TEXT ,ExecDateTime TEXT ,latitude INTEGER ,longitude INTEGER ,note TEXT ,IsExecuted TEXT ,VisitShiftAddresPKId TEXT );";
        db.execSQL(dropLocationRequest);
        db.execSQL(createLocationRequest);
    }

    /**
     * Adds a past visit for a doctor without employee data, leaving EmpType and EmpId NULL.
     */
    public void insertDoctorLastVisitHistory(String doctorCode, String executionDate,
                                             String address, String type, String territory) {
        ContentValues contentValues = new ContentValues(); // Content values object

        contentValues.put("DoctorCode", doctorCode); // Insert Doctor's Code

        contentValues.put("Address", address);
        contentValues.put("ExecDateTime", executionDate); // Insert Execution Date

        contentValues.put("Type", type);

        contentValues.put("Territory", territory);

        db.insert("DoctorsLastVisitHistory", null, contentValues);

    }

    /**
     * The same as the five-argument form, but also stores the employee type and id.
     */
    public void insertDoctorLastVisitHistory(String doctorCode, String executionDate,
                                             String address, String type, String territory,String EmpType, String EmpId) {
        ContentValues contentValues = new ContentValues(); // Content values object

        contentValues.put("DoctorCode", doctorCode); // Insert Doctor's Code

        contentValues.put("Address", address);
        contentValues.put("ExecDateTime", executionDate); // Insert Execution Date

        contentValues.put("Type", type);

        contentValues.put("Territory", territory);

        contentValues.put("EmpType", EmpType);
        contentValues.put("EmpId", EmpId);

        db.insert("DoctorsLastVisitHistory", null, contentValues);

    }

    /**
     * Returns the doctor's past visits in no set order.
     */
    public List<LastVisitModel> getDocLastVisits(String docCode) {
        List<LastVisitModel> reminderArrayList = new ArrayList<LastVisitModel>();

        String whereClause = "DoctorCode = ?";
        String[] whereArgs = {docCode};

        Cursor cursor = db.query("DoctorsLastVisitHistory", null, whereClause,
                whereArgs, null, null, null); // SELECT Criteria

        if (cursor.moveToFirst()) {
            do {
                // Passes positions 3, 2, 4 and 5, which are ExecDateTime, Address, Type and
                // Territory, in that order.
                LastVisitModel lastVisitModel = new LastVisitModel(cursor.getString(3), cursor.getString(2),
                        cursor.getString(4), cursor.getString(5));

                // Add LastVisitModel to List of LastVisitModel
                reminderArrayList.add(lastVisitModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return reminderArrayList;
    }

    /**
     * Returns the new row id, or -1 if the insert fails, so callers can check the result.
     */
    public long InsertCustomerTypes( String customerId, String customerType) {
        ContentValues valuesRow = new ContentValues();
        valuesRow.put("CustomerId", customerId);
        valuesRow.put("CustomerTypes", customerType);
        return db.insert("CustomerTypes", null,
                valuesRow);
    }


    /**
     * Resets CustomerTypes with the onCreate layout.
     */
    public void dumpCustomerTypes() {

        String dropLetters = "DROP TABLE IF EXISTS CustomerTypes";
        String createLetters = "CREATE TABLE CustomerTypes(id INTEGER PRIMARY KEY AUTOINCREMENT, CustomerId TEXT ,CustomerTypes TEXT );";

        db.execSQL(dropLetters);

        db.execSQL(createLetters);

    }

    /**
     * Builds one CustomerTypes object per row, from CustomerId and CustomerTypes at positions 1
     * and 2.
     */
    public List<CustomerTypes> getCustomerTypes() {
        List<CustomerTypes> maillist = new ArrayList<CustomerTypes>();

        Cursor cursor = db.query("CustomerTypes", null, null, null, null,
                null, null);

        if (cursor.moveToFirst()) {
            do {
                CustomerTypes customerTypes = new CustomerTypes();
                customerTypes.setCustomerid(cursor.getString(1));
                customerTypes.setCustomerTypes(cursor.getString(2));
                maillist.add(customerTypes);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return maillist;
    }

    /**
     * Passes positions 1 to 9 of VideosDetails: IDs, FileName, Description, ServerFilePath,
     * LocalFilePath, Duration, StartDate, EndDate, DownloadStatus.
     */
    public List<VideoFilesModel> getVideoFiles() {
        List<VideoFilesModel> videosFilesList = new ArrayList<VideoFilesModel>();

        Cursor cursor = db.query("VideosDetails", null, null, null, null, null,
                null);

        if (cursor.moveToFirst()) {
            do {

                VideoFilesModel videoFilesModel = new VideoFilesModel(cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9));

                videosFilesList.add(videoFilesModel);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return videosFilesList;
    }


    /**
     * Resets VideosDetails with the onCreate layout.
     */
    public void dumpvideoFiles() {

        String dropTable = "DROP TABLE IF EXISTS VideosDetails";


        String createVideosDetailsTable = "CREATE TABLE VideosDetails(id INTEGER PRIMARY KEY AUTOINCREMENT, IDs INTEGER ,FileName TEXT ,Description TEXT ,ServerFilePath TEXT ,LocalFilePath TEXT ,Duration INTEGER ,StartDate TEXT ,EndDate TEXT ,DownloadStatus INTEGER);";


        db.execSQL(dropTable);

        db.execSQL(createVideosDetailsTable);

    }


    /**
     * Registers a video with DownloadStatus 0. updateVideoFiles later stores the local path and a
     * new status for the same IDs value.
     */
    public void insertVideoFiles(int id, String fileName, String desc, String serverPath, String localPath,
                                 int duration, String startDate, String endDate) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("IDs", id);

        contentValues.put("FileName", fileName);

        contentValues.put("Description", desc);

        contentValues.put("ServerFilePath", serverPath);

        contentValues.put("LocalFilePath", localPath);

        contentValues.put("Duration", duration);

        contentValues.put("StartDate", startDate);

        contentValues.put("EndDate", endDate);

        contentValues.put("DownloadStatus", 0);


        db.insert("VideosDetails", null, contentValues);
    }

    /**
     * Matches on IDs, an integer column, so the text id is compared as a number. Every row sharing
     * that IDs value gets the new path and status.
     */
    public void updateVideoFiles(String id, String localpath, int status) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("LocalFilePath", localpath);

        contentValues.put("DownloadStatus", status);

        db.update("VideosDetails", contentValues, "IDs = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Reads every watch record as video duration, time duration and video id, from positions 1 to
     * 3. Errors are printed, and the records read so far are returned.
     */
    public ArrayList<VideoEDetailFileRecordModel> getVideoFilesRecord() {
        ArrayList<VideoEDetailFileRecordModel> videoEDetailFileRecordModelArrayList = new ArrayList<VideoEDetailFileRecordModel>();
        try {
        Cursor cursor = db.query("VideoFilesRecord", null, null, null, null, null,
                null);

        if (cursor.moveToFirst()) {
            do {
                VideoEDetailFileRecordModel videoEDetailFileRecordModel = new VideoEDetailFileRecordModel();

                videoEDetailFileRecordModel.setVideoduration(cursor.getString(1));
                videoEDetailFileRecordModel.setTimeduration(cursor.getString(2));
                videoEDetailFileRecordModel.setVideoid(cursor.getString(3));

                videoEDetailFileRecordModelArrayList.add(videoEDetailFileRecordModel);
            } while (cursor.moveToNext());
        }

        cursor.close();

    }catch (Exception e){
            e.printStackTrace();
    }
        return videoEDetailFileRecordModelArrayList;
    }

    /**
     * Adds one watch record. Rows stay until dumpVideoFilesRecord or ClearDb runs.
     */
    public void insertVideoFilesRecord(VideoEDetailFileRecordModel videoEDetailFileRecordModel) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("videoDuration", videoEDetailFileRecordModel.getVideoduration());

        contentValues.put("timeDuration", videoEDetailFileRecordModel.getTimeduration());

        contentValues.put("videofileID", videoEDetailFileRecordModel.getVideoid());// videoid

        db.insert("VideoFilesRecord", null, contentValues);
    }

    /**
     * Resets VideoFilesRecord with the onCreate layout.
     */
    public void dumpVideoFilesRecord() {

        String dropTable = "DROP TABLE IF EXISTS VideoFilesRecord";

        String createVideoFilesRecordTable = "CREATE TABLE VideoFilesRecord(id INTEGER PRIMARY KEY AUTOINCREMENT, videoDuration TEXT ,timeDuration TEXT ,videofileID TEXT );";


        db.execSQL(dropTable);

        db.execSQL(createVideoFilesRecordTable);

    }

    // Getting all SurveyQuestion Form
    public List<SurveyQuestion> getAllSurveyQuestion() {
        // Reads positions 1 to 4 as form id, question id, question and answer, with every question
        // unselected. These positions match the layout dumpSurveyQuestion creates. The onCreate
        // layout has an extra SId column at position 1, which shifts every field by one until
        // dumpSurveyQuestion has run.
        List<SurveyQuestion> allQuestions = new ArrayList<SurveyQuestion>();
        // Select All Query

        Cursor cursor = db.query("SurveyQuestion", null, null, null, null, null,
                null);

        if (cursor.moveToFirst()) {
            do {
                SurveyQuestion sQ = new SurveyQuestion();

                sQ.setMFormId(cursor.getString(1));
                sQ.setQuestionId(cursor.getString(2));
                sQ.setQuestion(cursor.getString(3));
                sQ.setAnswer(cursor.getString(4));
                sQ.setCheckSelection(false);

                allQuestions.add(sQ);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return allQuestions;
    }

    /**
     * Resets Survey with the onCreate layout, dropping saved surveys and unsent ones alike.
     */
    public void dumpSurvey() {

        String dropTable = "DROP TABLE IF EXISTS Survey";
        String createSurveyTable =
                "CREATE TABLE Survey(id INTEGER PRIMARY KEY AUTOINCREMENT, formid TEXT ,EmpId TEXT ,CustId TEXT ,SurveyName TEXT ,Description TEXT ,SurveyDateTime TEXT ,QuestionObject TEXT ,IsSend TEXT ,IsSurveyExe TEXT ,CustName TEXT );";

        db.execSQL(dropTable);

        db.execSQL(createSurveyTable);

    }

    /**
     * Saves a survey result. IsSurveyExe holds Yes or No, and that value decides whether getSurvey
     * or getSurveyCalExe returns the row.
     */
    public void insertSurvey(SurveyDataSendingJson surveydatasendingjson) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("formid", surveydatasendingjson.getFormid());

        contentValues.put("EmpId", surveydatasendingjson.getEmpId());

        contentValues.put("CustId", surveydatasendingjson.getCustId());

        contentValues.put("SurveyName", surveydatasendingjson.getSurveyName());

        contentValues.put("Description", surveydatasendingjson.getDescription());

        contentValues.put("SurveyDateTime", surveydatasendingjson.getSurveyDateTime());

        contentValues.put("QuestionObject", surveydatasendingjson.getQuestions());

        contentValues.put("IsSend", surveydatasendingjson.getIsSend());

        contentValues.put("IsSurveyExe", surveydatasendingjson.getIsSurvey());

        contentValues.put("CustName", surveydatasendingjson.getCustName());

        db.insert("Survey", null, contentValues);
    }

    /**
     * Overwrites the Survey row whose id equals getDbId(). Only objects read by getSurvey carry
     * that id, since getSurveyCalExe does not set it.
     */
    public void updateSurvey(SurveyDataSendingJson surveydatasendingjson) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("formid", surveydatasendingjson.getFormid());

        contentValues.put("EmpId", surveydatasendingjson.getEmpId());

        contentValues.put("CustId", surveydatasendingjson.getCustId());

        contentValues.put("SurveyName", surveydatasendingjson.getSurveyName());

        contentValues.put("Description", surveydatasendingjson.getDescription());

        contentValues.put("SurveyDateTime", surveydatasendingjson.getSurveyDateTime());

        contentValues.put("QuestionObject", surveydatasendingjson.getQuestions());

        contentValues.put("IsSend", surveydatasendingjson.getIsSend());

        contentValues.put("IsSurveyExe", surveydatasendingjson.getIsSurvey()); //( Yes / No )

        contentValues.put("CustName", surveydatasendingjson.getCustName());

        db.update("Survey", contentValues,
                "id = ?", new String[]{String.valueOf(surveydatasendingjson.getDbId())});
    }

    /**
     * Returns surveys whose IsSurveyExe is exactly No, each with its row id set so updateSurvey
     * can find it later. Positions 0 to 10 follow the Survey CREATE order.
     */
    public List<SurveyDataSendingJson> getSurvey() {
        List<SurveyDataSendingJson> surveydatasendinglist = new ArrayList<SurveyDataSendingJson>();

        String whereClause = "IsSurveyExe = ?";

        String[] whereArgs = {"No"};

        Cursor cursor = db.query("Survey", null, whereClause, whereArgs, null, null,
                null);
        if (cursor.moveToFirst()) {
            do {
                SurveyDataSendingJson surveydatasending = new SurveyDataSendingJson();
                surveydatasending.setDbId(cursor.getString(0));
                surveydatasending.setFormid(cursor.getString(1));
                surveydatasending.setEmpId(cursor.getString(2));
                surveydatasending.setCustId(cursor.getString(3));
                surveydatasending.setSurveyName(cursor.getString(4));
                surveydatasending.setDescription(cursor.getString(5));
                surveydatasending.setSurveyDateTime(cursor.getString(6));
                surveydatasending.setQuestions(cursor.getString(7));
                surveydatasending.setIsSend(cursor.getString(8));
                surveydatasending.setIsSurvey(cursor.getString(9));
                surveydatasending.setCustName(cursor.getString(10));
                surveydatasendinglist.add(surveydatasending);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return surveydatasendinglist;
    }




    /**
     * Returns surveys marked Yes. Unlike getSurvey, it sets neither the row id nor CustName.
     */
    public List<SurveyDataSendingJson> getSurveyCalExe() {
        List<SurveyDataSendingJson> surveydatasendinglist = new ArrayList<SurveyDataSendingJson>();


        String whereClause = "IsSurveyExe = ?";

        String[] whereArgs = {"Yes"};

        Cursor cursor = db.query("Survey", null, whereClause, whereArgs, null, null,
                null);
        if (cursor.moveToFirst()) {
            do {
                SurveyDataSendingJson surveydatasending = new SurveyDataSendingJson();
                surveydatasending.setFormid(cursor.getString(1));
                surveydatasending.setEmpId(cursor.getString(2));
                surveydatasending.setCustId(cursor.getString(3));
                surveydatasending.setSurveyName(cursor.getString(4));
                surveydatasending.setDescription(cursor.getString(5));
                surveydatasending.setSurveyDateTime(cursor.getString(6));
                surveydatasending.setQuestions(cursor.getString(7));
                surveydatasending.setIsSend(cursor.getString(8));
                surveydatasending.setIsSurvey(cursor.getString(9));

                surveydatasendinglist.add(surveydatasending);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return surveydatasendinglist;
    }

    /**
     * Deletes every survey marked Yes; those still marked No stay.
     */
    public void delSurveyCalExe() {
        db.delete("Survey", "IsSurveyExe='Yes'", null);
    }

    // Getting the SurveyQuestion with ID
    public List<SurveyQuestion> getAllSurveyQuestionWithId(String id) {
        // Uses the same mapping as getAllSurveyQuestion, limited to one form id, so it depends on
        // the dumped layout in the same way.
        List<SurveyQuestion> allQuestions = new ArrayList<SurveyQuestion>();

        String whereClause = "MFormId = ?";
        String[] whereArgs = {id};

        Cursor cursor = db.query("SurveyQuestion", null, whereClause, whereArgs,
                null, null, null);

        if (cursor.moveToFirst()) {
            do {
                SurveyQuestion sQ = new SurveyQuestion();

                sQ.setMFormId(cursor.getString(1));
                sQ.setQuestionId(cursor.getString(2));
                sQ.setQuestion(cursor.getString(3));
                sQ.setAnswer(cursor.getString(4));
                sQ.setCheckSelection(false);

                allQuestions.add(sQ);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return allQuestions;
    }

    // Getting the quizquestion with ID
    public List<SurveyQuestion> getAllQuizQuestionWithId(String id) {
        // Reads quiz questions for one form. QuizQuestion has no SId column in either CREATE
        // statement, so positions 1 to 4 always hold MFormId, QuestionId, Question and Answer.
        List<SurveyQuestion> allQuestions = new ArrayList<SurveyQuestion>();

        String whereClause = "MFormId = ?";
        String[] whereArgs = {id};

        Cursor cursor = db.query("QuizQuestion", null, whereClause, whereArgs, null,
                null, null);

        if (cursor.moveToFirst()) {
            do {
                SurveyQuestion sQ = new SurveyQuestion();

                sQ.setMFormId(cursor.getString(1));
                sQ.setQuestionId(cursor.getString(2));
                sQ.setQuestion(cursor.getString(3));
                sQ.setAnswer(cursor.getString(4));
                sQ.setCheckSelection(false);

                allQuestions.add(sQ);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return allQuestions;
    }

    /**
     * Resets SurveyForm with the onCreate layout.
     */
    public void dumpSurveyForm() {

        String dropTable = "DROP TABLE IF EXISTS SurveyForm";

        String createSurveyFormTable = "CREATE TABLE SurveyForm(id INTEGER PRIMARY KEY AUTOINCREMENT, FormId TEXT ,FormName TEXT ,NoOfQuestions TEXT ,StartDate TEXT ,EndDate TEXT );";

        db.execSQL(dropTable);

        db.execSQL(createSurveyFormTable);
    }

    /**
     * Drops QuizForm first, so the IF NOT EXISTS on the create always builds a fresh, empty table.
     */
    public void dumpQuizForm() {

        String dropTable = "DROP TABLE IF EXISTS QuizForm";

        String createQuizFormTable = "CREATE TABLE IF NOT EXISTS QuizForm(id INTEGER PRIMARY KEY AUTOINCREMENT, FormId TEXT ,FormName TEXT ,NoOfQuestions TEXT ,StartDate TEXT ,EndDate TEXT ,Status TEXT );";

        db.execSQL(dropTable);
        db.execSQL(createQuizFormTable);

    }

    // Inserting into SurveyForm Table
    public void insertSurveyForm(SurveyForm survey_form) {

        // Stores the form's getId() in FormId. The table's own id is separate and no reader uses
        // it.
        ContentValues contentValues = new ContentValues();

        contentValues.put("FormId", survey_form.getId());// form id

        contentValues.put("FormName", survey_form.getFormName()); // form name

        contentValues.put("NoOfQuestions", survey_form.getNoOfQuestions()); // total questions

        contentValues.put("StartDate", survey_form.getStartDate()); // Start date

        contentValues.put("EndDate", survey_form.getEndDate()); // end date


        db.insert("SurveyForm", null, contentValues);
    }


    // Getting All SurveyForms
    public List<SurveyForm> getAllSurveyForm() {
        // Reads positions 1 to 5 into each SurveyForm. FormName ASC uses binary collation, so
        // uppercase names sort before lowercase ones.
        List<SurveyForm> formList = new ArrayList<SurveyForm>();
        // Select All Query

        Cursor cursor = db.query("SurveyForm", null, null, null, null, null,
                "FormName ASC");

        if (cursor.moveToFirst()) {
            do {
                SurveyForm survey_form = new SurveyForm();

                survey_form.setId(cursor.getString(1));
                survey_form.setFormName(cursor.getString(2));
                survey_form.setNoOfQuestions(cursor.getString(3));
                survey_form.setStartDate(cursor.getString(4));
                survey_form.setEndDate(cursor.getString(5));

                formList.add(survey_form);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return formList;
    }

    /**
     * Recreates SurveyQuestion without the SId column that onCreate gives it. After this call, the
     * question readers' positions line up with the columns.
     */
    public void dumpSurveyQuestion() {

        String dropTable = "DROP TABLE IF EXISTS SurveyQuestion";

        String createSurveyQuestionTable = "CREATE TABLE SurveyQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, MFormId TEXT ,QuestionId TEXT ,Question TEXT ,Answer TEXT );";

        db.execSQL(dropTable);

        db.execSQL(createSurveyQuestionTable);
    }

    /**
     * Resets QuizQuestion with the onCreate layout.
     */
    public void dumpQuizQuestion() {

        String dropTable = "DROP TABLE IF EXISTS QuizQuestion";

        String createQuizQuestionTable = "CREATE TABLE QuizQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, MFormId TEXT ,QuestionId TEXT ,Question TEXT ,Answer TEXT );";

        db.execSQL(dropTable);
        db.execSQL(createQuizQuestionTable);

    }

    // Inserting into SurveyQuestion
    public void insertSurveyQuestion(SurveyQuestion survey_question) {

        // Stores fields by column name, so it works with either SurveyQuestion layout.
        ContentValues contentValues = new ContentValues();

        contentValues.put("MFormId", survey_question.getMFormId());// form id

        contentValues.put("QuestionId", survey_question.getQuestionId());// question id

        contentValues.put("Question", survey_question.getQuestion()); // question

        contentValues.put("Answer", survey_question.getAnswer()); // answers

        db.insert("SurveyQuestion", null, contentValues);

    }

    // Inserting into QuizQuestion
    public void insertQuizQuestion(SurveyQuestion survey_question) {

        // The same insert as insertSurveyQuestion, but into QuizQuestion.
        ContentValues contentValues = new ContentValues();

        contentValues.put("MFormId", survey_question.getMFormId());// form id

        contentValues.put("QuestionId", survey_question.getQuestionId());// question id

        contentValues.put("Question", survey_question.getQuestion()); // question

        contentValues.put("Answer", survey_question.getAnswer()); // answers

        db.insert("QuizQuestion", null, contentValues);

    }


    /**
     * Checks AttCallHistory for entries of one employee and attendance type on one day, and
     * returns an empty string when there are none. Employee 9 with one matching row on day 5 of
     * month 3 gives 9<5<3<Y<Y~, where Y is the stored year.
     */
    public String checkCallHistoryForToday(int id, int day, int month, int year, int isTypeId) {

        String value = "";

        String[] columns =
                {"empid", "day", "month", "year", "attendancTypeId"};

        // All five columns are INTEGER, so the text arguments from String.valueOf are compared as
        // numbers.
        String selection = "empid = ? AND attendancTypeId = ? AND day = ? AND month = ? AND year = ?";

        String[] selectionArgs =
                {String.valueOf(id), String.valueOf(isTypeId),
                        String.valueOf(day), String.valueOf(month), String.valueOf(year)};

        Cursor cursor =
                db.query("AttCallHistory", columns, selection, selectionArgs,
                        null, null,
                        null);

        int empIdIndex = cursor.getColumnIndex("empid");
        int isTypeIdIndex = cursor.getColumnIndex("attendancTypeId");
        int dayIndex = cursor.getColumnIndex("day");
        int monthIndex = cursor.getColumnIndex("month");
        int yearIndex = cursor.getColumnIndex("year");

        // Each row is written as empid<day<month<year<year and rows are separated by "~"
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

            value +=
                    cursor.getString(empIdIndex) + "<" + cursor.getString(dayIndex) + "<"
                            + cursor.getString(monthIndex) + "<" + cursor.getString(yearIndex) + "<"
                            + cursor.getString(yearIndex) + "~";
        }
        cursor.close();

        return value;

    }

    /**
     * Records one attendance-type entry for a day. No duplicate check is made, so each call adds
     * another segment to the checkCallHistoryForToday result.
     */
    public void insertCallHistoryForToday(int id, int type, int day, int month, int year) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("empid", id);// emp id

        contentValues.put("attendancTypeId", type); // type

        contentValues.put("day", day); // day

        contentValues.put("month", month); // month

        contentValues.put("year", year); // year

        db.insert("AttCallHistory", null, contentValues);

    }

    /**
     * Resets VisitShiftDoctors with the onCreate layout.
     */
    public void dumpVisitShiftOfDoctors() {

        String dropVisitShiftOfDoctors = "DROP TABLE IF EXISTS VisitShiftDoctors";


        String createVisitShiftOfDoctors = "CREATE TABLE VisitShiftDoctors(id INTEGER PRIMARY KEY AUTOINCREMENT, VisitShiftAddresPKId TEXT ,DoctorId TEXT ,FirstName TEXT ,DoctorAddress TEXT ,VisitShiftDetail TEXT ,latitude TEXT ,Longitude TEXT ,Territory TEXT,EmpType TEXT,EmployeeId TEXT);";


        db.execSQL(dropVisitShiftOfDoctors);
        db.execSQL(createVisitShiftOfDoctors);

    }


    /**
     * Adds one visit-shift address of a doctor for an employee and employee type.
     */
    public void insertVisitShiftOfDoctors(String shiftId, String docId, String docName,
                                          String address, String visitShiftDetail, String lat, String lng, String mTerritory, String empType, String employeeId) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("VisitShiftAddresPKId", shiftId);

        contentValues.put("DoctorId", docId);

        contentValues.put("FirstName", docName);

        contentValues.put("DoctorAddress", address);

        contentValues.put("VisitShiftDetail", visitShiftDetail);

        contentValues.put("latitude", lat);

        contentValues.put("Longitude", lng);
        contentValues.put("Territory", mTerritory);
        contentValues.put("EmpType", empType);
        contentValues.put("EmployeeId", employeeId);

        db.insert("VisitShiftDoctors", null, contentValues);
    }

    /**
     * Returns the doctor's shift addresses for one employee and type, ordered by
     * VisitShiftAddresPKId as text, so 10 sorts before 9. Each list holds positions 1 to 8:
     * VisitShiftAddresPKId, DoctorId, FirstName, DoctorAddress, VisitShiftDetail, latitude,
     * Longitude, Territory, whatever the local variable names say.
     */
    public List<List<String>> getAllVisitShiftOfDoctors(String DoctorId, String EmpType, String EmployeeId) {
        List<List<String>> list = new ArrayList();
        Cursor cur = db.query("VisitShiftDoctors", null, "DoctorId=? AND EmpType=? AND EmployeeId=? ",
                new String[]{DoctorId, EmpType, EmployeeId}, null, null, "VisitShiftAddresPKId Collate NOCASE");
        if (cur.moveToFirst()) {
            do {
                List<String> data = new ArrayList();
                String id = cur.getString(0);
                String doctorId = cur.getString(1);
                String addressId = cur.getString(2);
                String empType = cur.getString(3);
                String employeeId = cur.getString(4);
                String doctorVisitDateTime = cur.getString(5);
                String startTime = cur.getString(6);
                String endTime = cur.getString(7);
                String status = cur.getString(8);

                data.add(doctorId);
                data.add(addressId);
                data.add(empType);
                data.add(employeeId);
                data.add(doctorVisitDateTime);
                data.add(startTime);
                data.add(endTime);
                data.add(status);

                list.add(data);
            } while (cur.moveToNext());
        }
        cur.close();
        return list;
    }

    /**
     * Returns the same lists in the same order as the three-argument form, but for every employee
     * and type.
     */
    public List<List<String>> getAllVisitShiftOfDoctors(String DoctorId) {
        List<List<String>> list = new ArrayList();
        Cursor cur = db.query("VisitShiftDoctors", null, "DoctorId=?  ",
                new String[]{DoctorId}, null, null, "VisitShiftAddresPKId Collate NOCASE");
        if (cur.moveToFirst()) {
            do {
                List<String> data = new ArrayList();
                String id = cur.getString(0);
                String doctorId = cur.getString(1);
                String addressId = cur.getString(2);
                String empType = cur.getString(3);
                String employeeId = cur.getString(4);
                String doctorVisitDateTime = cur.getString(5);
                String startTime = cur.getString(6);
                String endTime = cur.getString(7);
                String status = cur.getString(8);

                data.add(doctorId);
                data.add(addressId);
                data.add(empType);
                data.add(employeeId);
                data.add(doctorVisitDateTime);
                data.add(startTime);
                data.add(endTime);
                data.add(status);

                list.add(data);
            } while (cur.moveToNext());
        }
        cur.close();
        return list;
    }

    /**
     * Adds one city; no duplicate check is made.
     */
    public void insertCities(String CityId, String CityName) {
        ContentValues cv = new ContentValues();
        cv.put("CityId", CityId);
        cv.put("CityName", CityName);
        db.insert("Cities", null, cv);
    }

    /**
     * Returns all cities sorted by name, with ASCII case ignored. Positions 1 and 2 are CityId and
     * CityName.
     */
    public ArrayList<Cities> getCities() {
        ArrayList<Cities> list = new ArrayList<Cities>();
        Cursor cur = db.query("Cities", null, null, null, null, null, "CityName Collate NOCASE");

        if (cur.moveToFirst()) {
            do {
                Cities data = new Cities();
                data.setCityId(cur.getString(1));
                data.setCityName(cur.getString(2));
                list.add(data);
            } while (cur.moveToNext());
        }
        cur.close();
        return list;
    }

    /**
     * Resets Cities with the onCreate layout.
     */
    public void dumpCities() {
        db.execSQL("DROP TABLE IF EXISTS Cities");
        db.execSQL("CREATE TABLE Cities(id INTEGER PRIMARY KEY AUTOINCREMENT, CityId TEXT ,CityName TEXT );");
    }

    /**
     * Resets SpoDetails with the onCreate layout.
     */
    public void dumpSpoDetails() {
        db.execSQL("DROP TABLE IF EXISTS SpoDetails");
        db.execSQL("CREATE TABLE SpoDetails(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeId TEXT ,Gender TEXT ,Designation TEXT ,PhoneNumber TEXT ,Email TEXT ,LoginId TEXT ,City TEXT ,Name TEXT ,Zone TEXT ,Territory TEXT );");
    }

    /**
     * Adds one profile row. It does not replace an earlier row, so dumpSpoDetails must run before
     * a reload to keep a single row.
     */
    public void insertSpoDetails(String EmployeeId, String Gender, String Designation, String PhoneNumber, String Email, String LoginId, String City, String Name, String Zone, String Territory) {
        ContentValues cv = new ContentValues();
        cv.put("EmployeeId", EmployeeId);
        cv.put("Gender", Gender);
        cv.put("Designation", Designation);
        cv.put("PhoneNumber", PhoneNumber);
        cv.put("Email", Email);
        cv.put("LoginId", LoginId);
        cv.put("City", City);
        cv.put("Name", Name);
        cv.put("Zone", Zone);
        cv.put("Territory", Territory);
        db.insert("SpoDetails", null, cv);
    }

    /**
     * Returns every SpoDetails row, with no filter or ordering, mapping positions 1 to 10 in
     * CREATE order.
     */
    public ArrayList<SpoDetailData> getSpoDetails(String EmployeeId) {
        ArrayList<SpoDetailData> list = new ArrayList<SpoDetailData>();
        Cursor cur = db.query("SpoDetails", null, null, null, null, null, null);

        if (cur.moveToFirst()) {
            do {
                SpoDetailData data = new SpoDetailData();
                String id = cur.getString(0);
                data.setEmployeeId(cur.getString(1));
                data.setGender(cur.getString(2));
                data.setDesignation(cur.getString(3));
                data.setPhoneNumber(cur.getString(4));
                data.setEmail(cur.getString(5));
                data.setLoginId(cur.getString(6));
                data.setCity(cur.getString(7));
                data.setName(cur.getString(8));
                data.setZone(cur.getString(9));
                data.setTerritory(cur.getString(10));
                list.add(data);
            } while (cur.moveToNext());
        }
        cur.close();
        return list;
    }

    /**
     * Returns all expense activities from positions 1 to 5. EmployeeId, at position 6, is not
     * read.
     */
    public ArrayList<ExpenseActivityData_Model> getExpenseActivityData() {
        ArrayList<ExpenseActivityData_Model> list = new ArrayList<>();

        Cursor cur = db.query("ExpenseActivityData", null, null, null, null, null, null);

        if (cur.moveToFirst()) {
            do {
                ExpenseActivityData_Model data = new ExpenseActivityData_Model();
                data.setActivityId(cur.getString(1));
                data.setActivityName(cur.getString(2));
                data.setActivityExpense(cur.getString(3));
                data.setIsEditable(cur.getString(4));
                data.setIsActive(cur.getString(5));
                list.add(data);
            } while (cur.moveToNext());
        }
        cur.close();
        return list;
    }

    /**
     * Adds one expense activity, leaving EmployeeId NULL.
     */
    public void InsertExpenseActivityData(String ActivityID, String ActivityName, String ActivityExpense, String IsEditable, String IsActive) {
        ContentValues cv = new ContentValues();

        cv.put("ActivityID", ActivityID);
        cv.put("ActivityName", ActivityName);
        cv.put("ActivityExpense", ActivityExpense);
        cv.put("IsEditable", IsEditable);
        cv.put("IsActive", IsActive);
        db.insert("ExpenseActivityData", null, cv);
    }

    /**
     * Resets ExpenseActivityData with the onCreate layout.
     */
    public void dumpExpenseActivityData() {
        db.execSQL("DROP TABLE IF EXISTS ExpenseActivityData");
        db.execSQL("CREATE TABLE ExpenseActivityData(id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityID TEXT ," +
                "ActivityName TEXT, ActivityExpense TEXT, IsEditable TEXT, IsActive TEXT ,EmployeeId TEXT);");
    }

 /**
  * Returns the employee's ExpenseData rows dated exactly todayDate whose ExpenseID is either of
  * the two ids. Each inner list holds positions 1 to 11, EmployeeId through ExpenseID.
  */
 public List<List<String>> getExpenseActivityForToday(String todayDate, String ActivityId1, String AcivityId2, String EmployeeId) {
     String whereClause = null;
     String whereVal[] = null;
     // The parentheses keep the OR inside its own group. Without them, AND would bind first, and
     // any row whose ExpenseID equals the second id would match regardless of date or employee.
     whereClause = "(ExpenseDateTime=?) AND (EmployeeId=?) AND (ExpenseID=? OR ExpenseID=?)";
     whereVal = new String[]{todayDate, EmployeeId, ActivityId1, AcivityId2};
     List<List<String>> list = new ArrayList();
     Cursor cur = db.query("ExpenseData", null, whereClause, whereVal, null, null, null);
     if (cur.moveToFirst()) {
         do {
             // a single row list collects the values of one matching row
             List<String> data = new ArrayList();
             data.add(cur.getString(1));
             data.add(cur.getString(2));
             data.add(cur.getString(3));
             data.add(cur.getString(4));
             data.add(cur.getString(5));
             data.add(cur.getString(6));
             data.add(cur.getString(7));
             data.add(cur.getString(8));
             data.add(cur.getString(9));
             data.add(cur.getString(10));
             data.add(cur.getString(11));
             list.add(data);
         } while (cur.moveToNext());
     }
     cur.close();

     return list;
 }

    /**
     * Appends one expense event. ClearDb does not drop ExpenseData and onCreate creates it with IF
     * NOT EXISTS, so these rows outlive a ClearDb.
     */
    public void insertExpenseActivity(String employeeId, String latitude, String longitude, String distance, String isMock,
                                      String runningApplicationPackages, String expense, String expenseType, String totalDistance, String expenseDateTime
            , String ExpenseID) {


        ContentValues cv = new ContentValues();
        cv.put("EmployeeId", employeeId);
        cv.put("Latitude", latitude);
        cv.put("Longitude", longitude);
        cv.put("Distance", distance);
        cv.put("isMock", isMock);
        cv.put("RunningApplicationPackages", runningApplicationPackages);
        cv.put("Expense", expense);
        cv.put("ExpenseType", expenseType);
        cv.put("TotalDistance", totalDistance);
        cv.put("ExpenseDateTime", expenseDateTime);
        cv.put("ExpenseID", ExpenseID);
        db.insert("ExpenseData", null, cv);
    }

    /**
     * The clause names CityID while the column is CityId; SQLite column names are not
     * case-sensitive, so it matches. Positions 1 to 3 are CityId, City and IsTourAllowed.
     */
    public ArrayList<ExpenseCity_Model> getExpenseCity(String CityId) {

        String where = "CityID=?";

        ArrayList<ExpenseCity_Model> list = new ArrayList<ExpenseCity_Model>();
        Cursor cur = db.query("ExpenseCities", null, where, new String[]{CityId}, null, null, null);

        if (cur.moveToFirst()) {
            do {
                ExpenseCity_Model data = new ExpenseCity_Model();
                data.setCityId(cur.getString(1));
                data.setCity(cur.getString(2));
                data.setIsTourAllowed(cur.getString(3));
                list.add(data);
            } while (cur.moveToNext());
        }
        cur.close();
        return list;
    }

    /**
     * Inserts all cities in one transaction. If any object lacks ID, City or IsTour, getString
     * throws and setTransactionSuccessful is skipped, so endTransaction rolls back every row of
     * this call. A single transaction also avoids a disk commit per row.
     */
    public void insertExpenseCity(JSONArray jsonarray) {
        try {
            db.beginTransaction();
            for (int m = 0; m < jsonarray.length(); m++) {
                JSONObject obj = jsonarray.getJSONObject(m);
                ContentValues cv = new ContentValues();
                cv.put("CityId", obj.getString("ID"));
                cv.put("City", obj.getString("City"));
                cv.put("IsTourAllowed", obj.getString("IsTour"));
                db.insert("ExpenseCities", null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            // endTransaction in the finally block always ends the transaction. It commits only if
            // setTransactionSuccessful was reached.
            db.endTransaction();
        }
    }

    /**
     * Resets ExpenseCities with the onCreate layout.
     */
    public void dumpExpenseCity() {
        db.execSQL("DROP TABLE IF EXISTS ExpenseCities");
        db.execSQL("CREATE TABLE ExpenseCities(id INTEGER PRIMARY KEY AUTOINCREMENT, CityId TEXT ,City TEXT ,IsTourAllowed TEXT );");
    }

    /**
     * Removes the employee's image that has this exact name.
     */
    public void deleteDummyImgnew(String employeeId, String imageName) {
        String where = "EmployeeId=? AND ImageName=?";
        db.delete("DocImagesexp", where, new String[]{employeeId, imageName});
    }

    /**
     * Adds an expense image row for the employee.
     */
    public void insertDummyImgnew(String employeeId, String imageName, String imagePath, String isNew, String tagCount) {
        ContentValues cv = new ContentValues();
        cv.put("EmployeeId", employeeId);
        cv.put("ImageName", imageName);
        cv.put("ImagePath", imagePath);
        cv.put("isNew", isNew);
        cv.put("TagCount", tagCount);
        db.insert("DocImagesexp", null, cv);
    }

    /**
     * Builds SyncImages from the employee's DocImagesexp rows.
     */
    public List<SyncImages> getDummyImgnew(String empid) {

        List<SyncImages> list = new ArrayList<>();
        String where = "EmployeeId=?";

        Cursor cur = db.query("DocImagesexp", null, where, new String[]{empid}, null, null, null);
        if (cur.moveToFirst()) {
            do {
                list.add(new SyncImages(cur.getString(1), cur.getString(3), cur.getString(3), cur.getString(4)));
            } while (cur.moveToNext());
        }
        cur.close();
        return list;
    }

    public String deleteDummyImgAll2(String Id) throws SQLException {
        // a null id matches no row
        if (Id != null) {
            db.delete("DocImagesexp", "EmployeeId=?", new String[]{Id});
        }
        return null;
    }

   /**
    * Returns all previous-day expense rows, reading positions 1 to 10 in CREATE order. Errors are
    * printed, and the rows read so far are returned.
    */
   public ArrayList<PreDaysExpenseModel> getPredaysExpense() {
       ArrayList<PreDaysExpenseModel> list = new ArrayList<>();

       try {
           Cursor cur = db.query("PreDaysExpense", null, null, null, null, null, null);
           if (cur.moveToFirst()) {
               do {
                   PreDaysExpenseModel preDaysExpenseModel = new PreDaysExpenseModel();
                   preDaysExpenseModel.setVisitDateTime(cur.getString(1));
                   preDaysExpenseModel.setDoctorId(cur.getString(2));
                   preDaysExpenseModel.setDoctorName(cur.getString(3));
                   preDaysExpenseModel.setRangeStatus(cur.getString(4));
                   preDaysExpenseModel.setCurrentDayExpense(cur.getString(5));
                   preDaysExpenseModel.setPreviousDayExpense(cur.getString(6));
                   preDaysExpenseModel.setDocCityId(cur.getString(7));
                   preDaysExpenseModel.setDoctorBrickID(cur.getString(8));

                   preDaysExpenseModel.setIsNonTourCity(cur.getString(9));
                   preDaysExpenseModel.setDoctorCode(cur.getString(10));
                   list.add(preDaysExpenseModel);
               } while (cur.moveToNext());

           }
           cur.close();
       } catch (Exception ex) {
           ex.printStackTrace();

       }
       return list;
   }

    /**
     * Clears the table by dropping it and creating it again with the onCreate layout, which also
     * restarts its ids.
     */
    public void deleteAllPreDaysExpenseDetail() {
        db.execSQL("DROP TABLE IF EXISTS PreDaysExpense");
        db.execSQL("CREATE TABLE PreDaysExpense(id INTEGER PRIMARY KEY AUTOINCREMENT, VisitDateTime TEXT, DoctorId TEXT, " +
                "DoctorName TEXT, RangeStatus TEXT, CurrentDayExpense TEXT,PreviousDayExpense TEXT,DocCityId TEXT," +
                "DoctorBrickID TEXT,IsNonTourCity TEXT, DoctorCode TEXT);");
    }

    /**
     * Flattens a nested response. Each outer object holds day totals and a PreDayCallData string
     * containing its own JSON array. Every inner visit becomes one row carrying the outer object's
     * CurrentDayExpense, PreviousDayExpense and IsNonTourCity. An outer object with three visits
     * gives three rows with the same totals, and an empty PreDayCallData adds none. A missing key
     * or bad JSON rolls back the whole batch.
     */
    public void insertPredaysExpense(JSONArray jsonarray) {
        try {
            db.beginTransaction();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // PreDayCallData holds a nested JSON array serialized as a string
                String preDayCallData = jsonobject.getString("PreDayCallData");
                JSONArray jsonArray = null;
                String currentdayExpense = jsonobject.getString("CurrentDayExpense");
                String previousdayExpense = jsonobject.getString("PreviousDayExpense");
                String IsNonTourCity = jsonobject.getString("IsNonTourCity");
                if (!preDayCallData.equals("")) {
                    jsonArray = new JSONArray(preDayCallData);
                    for (int m = 0; m < jsonArray.length(); m++) {
                        JSONObject obj = jsonArray.getJSONObject(m);
                        ContentValues cv = new ContentValues();
                        cv.put("VisitDateTime", obj.getString("VisitDateTime"));
                        cv.put("DoctorId", obj.getString("DoctorId"));
                        cv.put("DoctorName", obj.getString("DoctorName"));
                        cv.put("RangeStatus", obj.getString("RangeStatus"));
                        cv.put("CurrentDayExpense", currentdayExpense);
                        cv.put("PreviousDayExpense", previousdayExpense);
                        // The inner key is DoctorCityId, while the column is DocCityId.
                        cv.put("DocCityId", obj.getString("DoctorCityId"));
                        cv.put("DoctorBrickID", obj.getString("DoctorBrickID"));
                        cv.put("IsNonTourCity", IsNonTourCity);
                        cv.put("DoctorCode", obj.getString("DoctorCode"));
                        db.insert("PreDaysExpense", null, cv);
                    }
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Looks up one city in AllCities. Positions 1 to 3 are CityID, CityName and IsNonTouring.
     */
    public ArrayList<Cities> getExpenseistouringCity(String CityId) {

        String query1 = "CityID=?";

        ArrayList<Cities> list = new ArrayList<Cities>();
        Cursor cur = db.query("AllCities", null, query1, new String[]{CityId}, null, null, null);

        if (cur.moveToFirst()) {
            do {
                Cities cities = new Cities();
                cities.setCityId(cur.getString(1));
                cities.setCityName(cur.getString(2));
                cities.setIsNonTouring(cur.getString(3));
                list.add(cities);
            } while (cur.moveToNext());
        }
        cur.close();
        return list;
    }

    /**
     * Uses the same all-or-nothing transaction as insertExpenseCity. The JSON key City fills the
     * CityName column.
     */
    public void insertAllCitiesBulk(JSONArray jsonarray) {
        try {
            db.beginTransaction();
            for (int m = 0; m < jsonarray.length(); m++) {
                JSONObject obj = jsonarray.getJSONObject(m);
                ContentValues cv = new ContentValues();
                cv.put("CityID", obj.getString("CityID"));
                cv.put("CityName", obj.getString("City"));
                cv.put("IsNonTouring", obj.getString("IsNonTouring"));
                db.insert("AllCities", null, cv);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every AllCities row sorted by name, with ASCII case ignored.
     */
    public ArrayList<Cities> getAllCities() {
        ArrayList<Cities> list = new ArrayList<>();
        Cursor cur = null;
        cur = db.query("AllCities", null, null, null, null, null, "CityName Collate NOCASE");

        if (cur.moveToFirst()) {
            do {
                Cities data = new Cities();
                data.setCityId(cur.getString(1));
                data.setCityName(cur.getString(2));
                data.setIsNonTouring(cur.getString(3));


                list.add(data);
            } while (cur.moveToNext());
        }

        cur.close();
        return list;
    }

    /**
     * Resets AllCities with the onCreate layout.
     */
    public void dumpAllCities() {
        db.execSQL("DROP TABLE IF EXISTS AllCities");
        db.execSQL("CREATE TABLE AllCities(id INTEGER PRIMARY KEY AUTOINCREMENT, CityID TEXT ,CityName TEXT,IsNonTouring TEXT );");
    }

    /**
     * Empties the local expense entries by recreating LocalExpense with the onCreate layout.
     */
    public void clearExpense() {
        db.execSQL("DROP TABLE IF EXISTS LocalExpense");
        db.execSQL("CREATE TABLE LocalExpense(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DoctorID TEXT,DescSelect TEXT,DoctorSelect TEXT,Expense TEXT);");
    }

    public void insertExpenseData(String doctorId, String docname, String expense, String descSelect) {
        ContentValues cv = new ContentValues();
        // Column names match case-insensitively, so the DoctorId key writes the DoctorID column.
        cv.put("DoctorId", doctorId);
        cv.put("DescSelect", descSelect);
        cv.put("DoctorSelect", docname);
        cv.put("Expense", expense);
        db.insert("LocalExpense", null, cv);
    }

    /**
     * Returns the entries for one doctor. Positions 3, 4 and 2 are DoctorSelect, Expense and
     * DescSelect.
     */
    public ArrayList<Expense_Model> getExpenseData(String doctorId) {

        ArrayList<Expense_Model> expensedata = new ArrayList<>();
        try {
            Cursor cur = db.query("LocalExpense", null, "DoctorId = ?", new String[]{doctorId}, null, null, null);
            if (cur.moveToFirst()) {
                do {
                    Expense_Model expense_model = new Expense_Model();

                    expense_model.setDoctorSelect(cur.getString(3));
                    expense_model.setExpenseData(cur.getString(4));
                    expense_model.setDescSelect(cur.getString(2));
                    expensedata.add(expense_model);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return expensedata;
    }

    /**
     * Appends one activity event for the employee.
     */
    public void insertActivityData(String employeeId, String latitude, String longitude, String distance, String isMock, String runningApplicationPackages, String activityStatus, String activityType, String totalDistance) {
        ContentValues cv = new ContentValues();
        cv.put("EmployeeId", employeeId);
        cv.put("Latitude", latitude);
        cv.put("Longitude", longitude);
        cv.put("Distance", distance);
        cv.put("isMock", isMock);
        cv.put("RunningApplicationPackages", runningApplicationPackages);
        cv.put("ActivityStatus", activityStatus);
        cv.put("ActivityType", activityType);
        cv.put("TotalDistance", totalDistance);

        db.insert("ActivityData", null, cv);
    }

    /**
     * Returns the employee's events, reading positions 1 to 9 in CREATE order. Errors are printed,
     * and the rows read so far are returned.
     */
    public ArrayList<ActivityData_Model> getActivityData(String employeeId) {

        String selection = "EmployeeId = ?";

        ArrayList<ActivityData_Model> list = new ArrayList<ActivityData_Model>();
        try {
            Cursor cur = db.query("ActivityData", null, selection, new String[]{employeeId}, null, null, null);
            if (cur.moveToFirst()) {
                do {
                    ActivityData_Model data = new ActivityData_Model();
                    data.setEmployeeId(cur.getString(1));
                    data.setLatitude(cur.getString(2));
                    data.setLongitude(cur.getString(3));
                    data.setDistance(cur.getString(4));
                    data.setIsMock(cur.getString(5));
                    data.setRunningApplicationPackages(cur.getString(6));
                    data.setActivityStatus(cur.getString(7));
                    data.setActivityType(cur.getString(8));
                    data.setTotalDistance(cur.getString(9));
                    list.add(data);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return list;
    }

    /**
     * Resets BrickWiseCalls with the onCreate layout.
     */
    public void dumpBrickWiseCalls() {
        db.execSQL("DROP TABLE IF EXISTS BrickWiseCalls");
        db.execSQL("CREATE TABLE BrickWiseCalls(id INTEGER PRIMARY KEY AUTOINCREMENT, BrickId TEXT ,IsExpenseAllowed TEXT ,day TEXT ,month TEXT ,year TEXT );");
    }

    /**
     * day, month and year are stored as TEXT, so later lookups must use the same formatting as
     * here; 05 and 5 are different values.
     */
    public void insertBrickWiseCalls(String BrickId, String IsExpenseAllowed, String day, String month, String year) {
        ContentValues cv = new ContentValues();
        cv.put("BrickId", BrickId);
        cv.put("IsExpenseAllowed", IsExpenseAllowed);
        cv.put("day", day);
        cv.put("month", month);
        cv.put("year", year);

        db.insert("BrickWiseCalls", null, cv);
    }

    /**
     * Returns BrickId and IsExpenseAllowed for rows matching the brick and the exact day, month
     * and year text.
     */
    public List<List<String>> getAllBrickWiseCalls(String BrickId, String day, String month, String year) {
        List<List<String>> list = new ArrayList();
        Cursor cur = db.query("BrickWiseCalls", null, "BrickId=? AND day=? AND month=? AND year=?",
                new String[]{BrickId, day, month, year}, null, null, null);
        if (cur.moveToFirst()) {
            do {
                List<String> data = new ArrayList();
                String id = cur.getString(0);
                String BrickId1 = cur.getString(1);
                String IsExpenseAllowed = cur.getString(2);

                data.add(BrickId1);
                data.add(IsExpenseAllowed);

                list.add(data);
            } while (cur.moveToNext());
        }
        cur.close();

        return list;
    }

    /**
     * Returns every doctor sorted by name. Each list holds positions 1 to 5 and 8 to 10: the same
     * eight values, in the same order, as getAllDoctorsOfEmployeeByEmpId, but without the employee
     * filter. The local variable names do not match the columns they read.
     */
    public List<List<String>> getAllDoctorsOfEmployeeByDate() {
        List<List<String>> list = new ArrayList();
        Cursor cur = db.query("DoctorOfEmployee", null, null, null, null, null, "DoctorName Collate NOCASE");

        if (cur.moveToFirst()) {
            do {
                List<String> data = new ArrayList();
                String id = cur.getString(0);
                String DocId = cur.getString(1);
                String DocName = cur.getString(2);
                String AddressId = cur.getString(3);
                String DocCode = cur.getString(4);
                String DocMobile = cur.getString(5);
                String BrickName = cur.getString(8);
                String BrickId = cur.getString(9);
                String DocCityId = cur.getString(10);

                data.add(DocId);
                data.add(DocName);
                data.add(AddressId);
                data.add(DocCode);
                data.add(DocMobile);
                data.add(BrickName);
                data.add(BrickId);
                data.add(DocCityId);


                list.add(data);

            } while (cur.moveToNext());
        }
        cur.close();
        return list;
    }

    /*
     * SQLite helper that creates the PharmaDB schema and rebuilds it on upgrade.
     */
    public static class Helper extends SQLiteOpenHelper {

        /**
         * Passes the literal name and version. A null CursorFactory gives standard cursors.
         * Raising this version number makes SQLiteOpenHelper call onUpgrade on devices with an
         * older database.
         */
        public Helper(Context context) {
            super(context, "PharmaDB", null, 49);
        }

        /**
         * Runs on a new database, and again from ClearDb and onUpgrade after the tables are
         * dropped. Most statements are plain CREATE TABLE and throw if the table exists. Those
         * with IF NOT EXISTS (DoctorCallHistory, CallLogs, AllNewFarmer, QuizForm, QuizQuestion,
         * Quiz, AttCallHistory, ExpenseData) are skipped when the table is present. When
         * SQLiteOpenHelper calls it, a transaction wraps it, so a failure leaves no half-built
         * schema.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            String newSGCall = "CREATE TABLE DoctorSGHistory(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "drid INTEGER ," +
                    "drname TEXT ," +
                    "month INTEGER ," +
                    "year INTEGER ," +
                    "quantity INTEGER ," +
                    "pid INTEGER ," +
                    "pname TEXT ," +
                    "type TEXT );";

            String NewSGHistoryInventory = "CREATE TABLE SGHistoryInventory(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "pid INTEGER ," +
                    "pname TEXT ," +
                    "month INTEGER ," +
                    "year INTEGER ," +
                    "issued INTEGER ," +
                    "quantity INTEGER ," +
                    "type TEXT );";

            // EmployeeId has no declared type, so each value keeps the type it was inserted with.
            // The text ids that insertDoctorForToday stores compare equal to the text ids the
            // check queries bind.
            String SGCallForLocalSave = "CREATE TABLE IF NOT EXISTS DoctorCallHistory(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "drid INTEGER ," +
                    "day INTEGER ," +
                    "month INTEGER ," +
                    "year INTEGER ," +
                    "visitshiftid INTEGER," +
                    "EmployeeId );";


            // The column order here defines positions 0 to 70, which the three CallLogs readers
            // use by index. New columns belong at the end.
            String CallLogs = "CREATE TABLE IF NOT EXISTS CallLogs(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "isPlanned TEXT ," +
                    "date TEXT ," +
                    "startTime TEXT ," +
                    "docDetail TEXT ," +
                    "endTime TEXT ," +
                    "activity TEXT ," +
                    "reason TEXT ," +
                    "product1 TEXT ," +
                    "product2 TEXT ," +
                    "product3 TEXT ," +
                    "product4 TEXT ," +
                    "sample1 TEXT ," +
                    "sampleQty1 TEXT ," +
                    "sample2 TEXT ," +
                    "sampleQty2 TEXT ," +
                    "sample3 TEXT ," +
                    "sampleQty3 TEXT ," +
                    "reminder1 TEXT ," +
                    "reminder2 TEXT ," +
                    "reminder3 TEXT ," +
                    "jvflm TEXT ," +
                    "jvslm TEXT ," +
                    "gift TEXT ," +
                    "giftQty TEXT ," +
                    "callNotes TEXT ," +
                    "employeeId TEXT ," +
                    "coaching TEXT ," +
                    "latitude TEXT ," +
                    "longitude TEXT ," +
                    "macaddress TEXT ," +
                    "callType TEXT ," +
                    "groupIdPlanned TEXT ," +
                    "executionDateTime TEXT ," +
                    "EdetailingJson TEXT ," +
                    "DoctorDetailsJson TEXT ," +
                    "fileDataJson TEXT ," +
                    "docname TEXT ," +
                    "st TEXT ," +
                    "et TEXT ," +
                    "issend TEXT ," +
                    "ter TEXT ," +
                    "purpose TEXT ," +
                    "survey TEXT ," +
                    "ProfileDataJson TEXT ," +
                    "videosDetailingJson TEXT ," +
                    "PhoneModel TEXT ," +
                    "FakeApplicationNames TEXT ," +
                    "AppVersion TEXT ," +
                    "IsMockEnable TEXT ," +
                    "p1Notes TEXT ," +
                    "p2Notes TEXT ," +
                    "p3Notes TEXT ," +
                    "p4Notes TEXT ," +
                    "jvftm TEXT ," +
                    "jvbuh TEXT ," +
                    "jvgm TEXT ," +
                    "jvcoo TEXT ," +
                    "jvcd TEXT ," +
                    "jvpm TEXT ," +
                    "visitShiftId TEXT ," +
                    "isPlannedZSM TEXT ," +
                    "JointVisitMioId TEXT," +
                    "jvnsm TEXT," +
                    "jvrlm TEXT," +
                    "jvfem TEXT," +
                    "ExpenseDataJson TEXT," +
                    "CallDitanceForMobile TEXT," +
                    "ExpenseActivityTypeID TEXT," +
                    "distanceFromDoctor TEXT," +
                    "rangeStatus TEXT);";

            // getAllAtt reads these columns by position, 0 to 14, so their order must stay as
            // written.
            String AttLog = "CREATE TABLE AttLog(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "empid TEXT ," +
                    "st TEXT ," +
                    "type TEXT ," +
                    "typeid TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "status TEXT," +
                    "description TEXT," +
                    "slm TEXT," +
                    "flm TEXT," +
                    "rsm TEXT," +
                    "coo TEXT," +
                    "buh TEXT," +
                    "gm TEXT);";

            String CompetitorProducts = "CREATE TABLE CompetitorProducts(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CompetitorProductId int ," +
                    "ProductId int ," +
                    "ProductName TEXT ," +
                    "CompetitorCompanyName TEXT ," +
                    "CompetitorProductSKUName TEXT );";

            String DoctorsPharmacy = "CREATE TABLE DoctorsPharmacy(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "PharmacyId int ," +
                    "PharmacyCode TEXT ," +
                    "PharmacyName TEXT ," +
                    "DoctorId TEXT );";

            String PharmacyData = "CREATE TABLE PharmacyData(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "PharmacyId int ," +
                    "DocId int ," +
                    "Products TEXT ," +
                    "PotentialsOfProducts TEXT ," +
                    "Potentials TEXT ," +
                    "Date TEXT );";

            // The DailyCallsData readers look columns up by name, so this order can change without
            // affecting them.
            String DailyCallsData = "CREATE TABLE DailyCallsData(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "Date TEXT ," +
                    "EmpId TEXT ," +
                    "DocCode TEXT ," +
                    "DoctorName TEXT ," +
                    "DoctorID TEXT ," +
                    "Speciality TEXT ," +
                    "Class TEXT ," +
                    "plannerID TEXT ," +
                    "startdate TEXT ," +
                    "enddate TEXT ," +
                    "IsExecuted TEXT ," +
                    "MioDescription TEXT ," +
                    "CallType TEXT ," +
                    "DocArray TEXT ," +
                    "mioid TEXT ," +
                    "mioname TEXT ," +
                    "ZsmPlannerID TEXT ," +
                    "IsStoredatLocal TEXT ," +
                    "ActID TEXT ," +
                    "ActName TEXT ," +
                    "Status TEXT );";

            // The doctor queries read positions 1 to 10 by index; reordering these columns changes
            // what every one of them returns.
            String DoctorOfEmployee = "CREATE TABLE DoctorOfEmployee(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DocCode TEXT ," +
                    "DoctorName TEXT ," +
                    "DoctorID TEXT ," +
                    "DoctorAddress TEXT ," +
                    "DoctorType TEXT ," +
                    "EmpType TEXT ," +
                    "EmpId TEXT ," +
                    "isExpense TEXT ," +
                    "brickId TEXT ," +
                    "CityId TEXT );";

            String PharmacyLogs = "CREATE TABLE PharmacyLogs(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "VisitDate TEXT ," +
                    "EmpId TEXT ," +
                    "DoctorID TEXT ," +
                    "PharmacyID TEXT ," +
                    "PharmacyName TEXT ," +
                    "PharmacyPotencial TEXT ," +
                    "ProductsData TEXT ," +
                    "IsPlanned TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "status TEXT ," +
                    "Products TEXT ," +
                    "PotentialsOfProducts TEXT ," +
                    "Potentials TEXT );";


            // getProductSkuByProdId reads positions 2 and 3, SkuId and Name, by index.
            String ProductsSku = "CREATE TABLE ProductsSku(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ProdId INTEGER ," +
                    "SkuId INTEGER ," +
                    "Name TEXT );";

            String ProductDoctors = "CREATE TABLE ProductDoctors(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ProdId INTEGER ," +
                    "DoctorId INTEGER );";

            String DoctorClasses = "CREATE TABLE DoctorClasses(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ClassId TEXT ," +
                    "ClassName TEXT );";

            String DoctorSpeciality = "CREATE TABLE DoctorSpeciality(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "SpecialityId TEXT ," +
                    "SpecialityCode TEXT ," +
                    "SpecialiityName TEXT );";

            String DoctorDesignation = "CREATE TABLE DoctorDesignation(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DesignationId TEXT ," +
                    "DesignationName TEXT );";

            String DoctorQualification = "CREATE TABLE DoctorQualification(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "QulificationId TEXT ," +
                    "QulificationName TEXT );";

            String Cities = "CREATE TABLE Cities(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CityId TEXT ," +
                    "CityName TEXT );";

            String PDFDetails = "CREATE TABLE PDFDetails(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "IDs INTEGER ," +
                    "FileName TEXT ," +
                    "Description TEXT ," +
                    "ServerFilePath TEXT ," +
                    "LocalFilePath TEXT ," +
                    "NumOfPages INTEGER ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "DownloadStatus INTEGER" + ");";

            String DocNew = "CREATE TABLE DocNew(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT ," +
                    "gender TEXT ," +
                    "address1 TEXT ," +
                    "address2 TEXT ," +
                    "city TEXT ," +
                    "country TEXT ," +
                    "mobile1 TEXT ," +
                    "mobile2 TEXT ," +
                    "designid TEXT ," +
                    "specialid TEXT ," +
                    "qualifid TEXT ," +
                    "classid TEXT ," +
                    "freq TEXT ," +
                    "lat TEXT ," +
                    "lng TEXT ," +
                    "issend TEXT );";

            String DocImages = "CREATE TABLE DocImages(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "empid TEXT ," +
                    "imgPath TEXT ," +
                    "isSend TEXT ," +
                    "isNew TEXT );";

            String PdfFiles = "CREATE TABLE PdfFiles(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "fileName TEXT ," +
                    "filePath TEXT ," +
                    "pageCount TEXT ," +
                    "fileID TEXT );";

            String PdfFilesRecord = "CREATE TABLE PdfFilesRecord(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "pageNumber TEXT ," +
                    "time TEXT ," +
                    "fileID TEXT );";

            // Because of IF NOT EXISTS, and because AllNewFarmer is in neither the ClearDb nor the
            // onUpgrade drop list, this table and its rows survive both.
            String AllNewFarmer = "CREATE TABLE IF NOT EXISTS AllNewFarmer(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "docname TEXT ," +
                    "docemail TEXT ," +
                    "docphonenum TEXT ," +
                    "docaddress TEXT ," +
                    "doccnicnum TEXT ," +
                    "docdesig TEXT ," +
                    "docqualification TEXT ," +
                    "docsspeciality TEXT ," +
                    "genderSelection TEXT ," +
                    "city TEXT ," +
                    "createdDate TEXT );";

            // latitude and longitude are declared INTEGER. Under that affinity, a text value like
            // 31.52 is stored as the real number 31.52 and reads back through getString unchanged.
            String newvdrl = "CREATE TABLE DoctorLocationRequest(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmpId INTEGER ," +
                    "DoctorID INTEGER ," +
                    "DoctorName TEXT ," +
                    "Address TEXT ," +
                    "ExecDateTime TEXT ," +
                    "latitude INTEGER ," +
                    "longitude INTEGER ," +
                    "note TEXT ," +
                    "IsExecuted TEXT ," +
                    "VisitShiftAddresPKId TEXT );";

            String DoctorsLastVisitHistorytble = "CREATE TABLE DoctorsLastVisitHistory(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DoctorCode TEXT ," +
                    "Address TEXT ," +
                    "ExecDateTime TEXT ," +
                    "Type TEXT ," +
                    "Territory TEXT ," +
                    "EmpType TEXT ," +
                    "EmpId TEXT );";

            String NewCustomerTypes = "CREATE TABLE CustomerTypes(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CustomerId TEXT ," +
                    "CustomerTypes TEXT );";

            String VideosDetails = "CREATE TABLE VideosDetails(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "IDs INTEGER ," +
                    "FileName TEXT ," +
                    "Description TEXT ," +
                    "ServerFilePath TEXT ," +
                    "LocalFilePath TEXT ," +
                    "Duration INTEGER ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "DownloadStatus INTEGER" + ");";

            String VideoFilesReocrd = "CREATE TABLE VideoFilesRecord(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "videoDuration TEXT ," +
                    "timeDuration TEXT ," +
                    "videofileID TEXT );";

            String SurveyForm = "CREATE TABLE SurveyForm(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "FormId TEXT ," +
                    "FormName TEXT ," +
                    "NoOfQuestions TEXT ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT );";

            // This layout has SId at position 1, which dumpSurveyQuestion's layout lacks. The
            // question readers match the dumped layout.
            String SurveyQuestion = "CREATE TABLE SurveyQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "SId TEXT ," +
                    "MFormId TEXT ," +
                    "QuestionId TEXT ," +
                    "Question TEXT ," +
                    "Answer TEXT );";

            // getSurvey reads positions 0 to 10 in this order.
            String Survey = "CREATE TABLE Survey(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "formid TEXT ," +
                    "EmpId TEXT ," +
                    "CustId TEXT ," +
                    "SurveyName TEXT ," +
                    "Description TEXT ," +
                    "SurveyDateTime TEXT ," +
                    "QuestionObject TEXT ," +
                    "IsSend TEXT ," +
                    "IsSurveyExe TEXT ," +
                    "CustName TEXT );";

            String SpoDetails = "CREATE TABLE SpoDetails(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT ," +
                    "Gender TEXT ," +
                    "Designation TEXT ," +
                    "PhoneNumber TEXT ," +
                    "Email TEXT ," +
                    "LoginId TEXT ," +
                    "City TEXT ," +
                    "Name TEXT ," +
                    "Zone TEXT ," +
                    "Territory TEXT );";

            String QuizForm = "CREATE TABLE IF NOT EXISTS QuizForm(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "FormId TEXT ," +
                    "FormName TEXT ," +
                    "NoOfQuestions TEXT ," +
                    "StartDate TEXT ," +
                    "EndDate TEXT ," +
                    "Status TEXT );";

            String QuizQuestion = "CREATE TABLE IF NOT EXISTS QuizQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "MFormId TEXT ," +
                    "QuestionId TEXT ," +
                    "Question TEXT ," +
                    "Answer TEXT );";

            String Quiz = "CREATE TABLE IF NOT EXISTS Quiz(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "formid TEXT ," +
                    "EmpId TEXT ," +
                    "QuizName TEXT ," +
                    "Description TEXT ," +
                    "QuizDateTime TEXT ," +
                    "QuestionObject TEXT ," +
                    "IsSend TEXT ," +
                    "IsQuizExe TEXT );";

            String AttCallHistory = "CREATE TABLE IF NOT EXISTS AttCallHistory(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "empid INTEGER ," +
                    "attendancTypeId INTEGER ," +
                    "day INTEGER ," +
                    "month INTEGER ," +
                    "year INTEGER );";

            String VisitShiftDoctors = "CREATE TABLE VisitShiftDoctors(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "VisitShiftAddresPKId TEXT ," +
                    "DoctorId TEXT ," +
                    "FirstName TEXT ," +
                    "DoctorAddress TEXT ," +
                    "VisitShiftDetail TEXT ," +
                    "latitude TEXT ," +
                    "Longitude TEXT ," +
                    "Territory TEXT," +
                    "EmpType TEXT," +
                    "EmployeeId TEXT);";

            String ExpenseActivityData = "CREATE TABLE ExpenseActivityData(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "ActivityID TEXT ," +
                    "ActivityName TEXT, " +
                    "ActivityExpense TEXT, " +
                    "IsEditable TEXT, " +
                    "IsActive TEXT ," +
                    "EmployeeId TEXT);";

            String BrickCalls = "CREATE TABLE BrickWiseCalls(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "BrickId TEXT ," +
                    "IsExpenseAllowed TEXT ," +
                    "day TEXT ," +
                    "month TEXT ," +
                    "year TEXT );";

            // getPredaysExpense reads positions 1 to 10 in this order.
            String PreDaysExpenses = "CREATE TABLE PreDaysExpense(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "VisitDateTime TEXT, " +
                    "DoctorId TEXT, " +
                    "DoctorName TEXT, " +
                    "RangeStatus TEXT, " +
                    "CurrentDayExpense TEXT," +
                    "PreviousDayExpense TEXT," +
                    "DocCityId TEXT," +
                    "DoctorBrickID TEXT," +
                    "IsNonTourCity TEXT, " +
                    "DoctorCode TEXT);";

            // IF NOT EXISTS, together with its absence from ClearDb's drops, keeps expense rows
            // across a ClearDb; onUpgrade does drop this table.
            String ExpenseData = "CREATE TABLE IF NOT EXISTS ExpenseData(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT ," +
                    "Latitude TEXT ," +
                    "Longitude TEXT ," +
                    "Distance TEXT ," +
                    "isMock TEXT ," +
                    "RunningApplicationPackages TEXT ," +
                    "Expense TEXT ," +
                    "ExpenseType TEXT ," +
                    "TotalDistance TEXT," +
                    "ExpenseDateTime TEXT," +
                    "ExpenseID TEXT );";

            String DocImagesexp = "CREATE TABLE DocImagesexp(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT, " +
                    "ImageName TEXT," +
                    "ImagePath TEXT," +
                    "isNew TEXT," +
                    "TagCount TEXT );";

            String LocalExpense = "CREATE TABLE LocalExpense(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DoctorID TEXT," +
                    "DescSelect TEXT," +
                    "DoctorSelect TEXT," +
                    "Expense TEXT);";


            String ActivityData = "CREATE TABLE ActivityData(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "EmployeeId TEXT ," +
                    "Latitude TEXT ," +
                    "Longitude TEXT ," +
                    "Distance TEXT ," +
                    "isMock TEXT ," +
                    "RunningApplicationPackages TEXT ," +
                    "ActivityStatus TEXT ," +
                    "ActivityType TEXT ," +
                    "TotalDistance TEXT);";

            String ExpenseCities = "CREATE TABLE ExpenseCities(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CityId TEXT ," +
                    "City TEXT ," +
                    "IsTourAllowed TEXT );";

            String AllCities = "CREATE TABLE AllCities(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "CityID TEXT ," +
                    "CityName TEXT ," +
                    "IsNonTouring TEXT );";
            // No table here references another, so the order of these statements matters only in
            // deciding which statement stops the run if one fails.
            db.execSQL(newSGCall);
            db.execSQL(NewSGHistoryInventory);
            db.execSQL(SGCallForLocalSave);
            db.execSQL(CallLogs);
            db.execSQL(AttLog);
            db.execSQL(CompetitorProducts);
            db.execSQL(DoctorsPharmacy);
            db.execSQL(PharmacyData);
            db.execSQL(DailyCallsData);
            db.execSQL(DoctorOfEmployee);
            db.execSQL(PharmacyLogs);
            db.execSQL(ProductsSku);
            db.execSQL(ProductDoctors);
            db.execSQL(DoctorClasses);
            db.execSQL(DoctorSpeciality);
            db.execSQL(DoctorDesignation);
            db.execSQL(DoctorQualification);
            db.execSQL(Cities);
            db.execSQL(PDFDetails);
            db.execSQL(DocNew);
            db.execSQL(DocImages);
            db.execSQL(PdfFiles);
            db.execSQL(PdfFilesRecord);
            db.execSQL(AllNewFarmer);
            db.execSQL(newvdrl);
            db.execSQL(DoctorsLastVisitHistorytble);
            db.execSQL(NewCustomerTypes);
            db.execSQL(VideosDetails);
            db.execSQL(VideoFilesReocrd);
            db.execSQL(SurveyForm);
            db.execSQL(SurveyQuestion);
            db.execSQL(Survey);
            db.execSQL(SpoDetails);
            db.execSQL(QuizForm);
            db.execSQL(QuizQuestion);
            db.execSQL(Quiz);
            db.execSQL(AttCallHistory);
            db.execSQL(VisitShiftDoctors);
            db.execSQL(ExpenseActivityData);
            db.execSQL(BrickCalls);
            db.execSQL(PreDaysExpenses);
            db.execSQL(ExpenseData);
            db.execSQL(DocImagesexp);
            db.execSQL(LocalExpense);
            db.execSQL(ActivityData);
            db.execSQL(ExpenseCities);
            db.execSQL(AllCities);

        }

        /**
         * Ignores both version numbers and rebuilds by dropping and re-creating tables, so any
         * upgrade deletes the local data, including call logs and unsent records. AllNewFarmer is
         * not in the drop list and is kept.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            db.execSQL("DROP TABLE IF EXISTS DoctorSGHistory");
            db.execSQL("DROP TABLE IF EXISTS SGHistoryInventory");
            db.execSQL("DROP TABLE IF EXISTS DoctorCallHistory");
            db.execSQL("DROP TABLE IF EXISTS CallLogs");
            db.execSQL("DROP TABLE IF EXISTS AttLog");
            db.execSQL("DROP TABLE IF EXISTS CompetitorProducts");
            db.execSQL("DROP TABLE IF EXISTS DoctorsPharmacy");
            db.execSQL("DROP TABLE IF EXISTS PharmacyData");
            db.execSQL("DROP TABLE IF EXISTS DailyCallsData");
            db.execSQL("DROP TABLE IF EXISTS DoctorOfEmployee");
            db.execSQL("DROP TABLE IF EXISTS PharmacyLogs");
            db.execSQL("DROP TABLE IF EXISTS ProductsSku");
            db.execSQL("DROP TABLE IF EXISTS ProductDoctors");
            db.execSQL("DROP TABLE IF EXISTS DoctorClasses");
            db.execSQL("DROP TABLE IF EXISTS DoctorSpeciality");
            db.execSQL("DROP TABLE IF EXISTS DoctorDesignation");
            db.execSQL("DROP TABLE IF EXISTS DoctorQualification");
            db.execSQL("DROP TABLE IF EXISTS Cities");
            db.execSQL("DROP TABLE IF EXISTS PDFDetails");
            db.execSQL("DROP TABLE IF EXISTS DocNew");
            db.execSQL("DROP TABLE IF EXISTS DocImages");
            db.execSQL("DROP TABLE IF EXISTS PdfFiles");
            db.execSQL("DROP TABLE IF EXISTS PdfFilesRecord");
            db.execSQL("DROP TABLE IF EXISTS DoctorLocationRequest");
            db.execSQL("DROP TABLE IF EXISTS DoctorsLastVisitHistory");
            db.execSQL("DROP TABLE IF EXISTS CustomerTypes");
            db.execSQL("DROP TABLE IF EXISTS VideosDetails");
            db.execSQL("DROP TABLE IF EXISTS VideoFilesRecord");
            db.execSQL("DROP TABLE IF EXISTS SurveyForm");
            db.execSQL("DROP TABLE IF EXISTS SurveyQuestion");
            db.execSQL("DROP TABLE IF EXISTS Survey");
            db.execSQL("DROP TABLE IF EXISTS SpoDetails");
            db.execSQL("DROP TABLE IF EXISTS QuizForm");
            db.execSQL("DROP TABLE IF EXISTS QuizQuestion");
            db.execSQL("DROP TABLE IF EXISTS Quiz");
            db.execSQL("DROP TABLE IF EXISTS AttCallHistory");
            db.execSQL("DROP TABLE IF EXISTS VisitShiftDoctors");
            db.execSQL("DROP TABLE IF EXISTS ExpenseActivityData");
            db.execSQL("DROP TABLE IF EXISTS BrickWiseCalls");
            db.execSQL("DROP TABLE IF EXISTS PreDaysExpense");
            db.execSQL("DROP TABLE IF EXISTS ExpenseData");
            db.execSQL("DROP TABLE IF EXISTS DocImagesexp");
            db.execSQL("DROP TABLE IF EXISTS LocalExpense");
            db.execSQL("DROP TABLE IF EXISTS ActivityData");
            db.execSQL("DROP TABLE IF EXISTS ExpenseCities");
            db.execSQL("DROP TABLE IF EXISTS AllCities");

            // onCreate must follow the drops, because its plain CREATE TABLE statements would fail
            // on tables that still exist.
            onCreate(db);

        }

    }
}
