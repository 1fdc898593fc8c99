package com.application.bmc.shaiganpharma.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.Cities;
import com.application.bmc.shaiganpharma.Activities.Expense.ActivityData_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.ExpenseActivityData_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.ExpenseCity_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.Expense_Model;
import com.application.bmc.shaiganpharma.Activities.Expense.PreDaysExpenseModel;
import com.application.bmc.shaiganpharma.Models.SpoDetailData;
import com.application.bmc.shaiganpharma.SyncImages.beans.SyncImages;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Database {

    private SQLiteDatabase db;

    /**
     * Each inner list holds eight strings in column order, with the id column dropped. Index 0 is
     * DoctorId and index 7 is Status. For example, a row (5, D1, A2, T, E9, dt, s, e, 1) becomes
     * [D1, A2, T, E9, dt, s, e, 1].
     */
    public List<List<String>> getAllVisitShiftOfDoctors(String DoctorId, String EmpType, String EmployeeId) {
        List<List<String>> list = new ArrayList();
        // Columns are read by position, so this depends on VisitShiftDoctors keeping id, DoctorId,
        // AddressId, EmpType, EmployeeId, DoctorVisitDateTime, StartTime, EndTime and Status as
        // columns 0 to 8.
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
     * This matches on DoctorId alone, so shifts of every employee and employee type come back. The
     * row layout is the same eight-string list as the three-argument overload.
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

    public void insertCities(String CityId, String CityName) {
        ContentValues cv = new ContentValues();
        cv.put("CityId", CityId);
        cv.put("CityName", CityName);
        db.insert("Cities", null, cv);
    }

    /**
     * Index 0 is the autoincrement id and is skipped, so CityId and CityName are read from columns
     * 1 and 2 as created by dumpCities.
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
     * Dropping and recreating the table empties it and also resets the column order that the
     * positional reads rely on. Any column change here must be mirrored in the getter indexes.
     */
    public void dumpCities() {
        db.execSQL("DROP TABLE IF EXISTS Cities");
        db.execSQL("CREATE TABLE Cities(id INTEGER PRIMARY KEY AUTOINCREMENT, CityId TEXT ,CityName TEXT );");
    }

    /**
     * The column order here must match the indexes 1 to 10 used in getSpoDetails.
     */
    public void dumpSpoDetails() {
        db.execSQL("DROP TABLE IF EXISTS SpoDetails");
        db.execSQL("CREATE TABLE SpoDetails(id INTEGER PRIMARY KEY AUTOINCREMENT, EmployeeId TEXT ,Gender TEXT ,Designation TEXT ,PhoneNumber TEXT ,Email TEXT ,LoginId TEXT ,City TEXT ,Name TEXT ,Zone TEXT ,Territory TEXT );");
    }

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
     * Columns 1 to 10 map in creation order, from EmployeeId to Territory.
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
     * ExpenseActivityData has a trailing EmployeeId column at index 6. It is never filled by
     * InsertExpenseActivityData and is not read here.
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
        return list;
    }

    public void InsertExpenseActivityData(String ActivityID, String ActivityName, String ActivityExpense, String IsEditable, String IsActive) {
        ContentValues cv = new ContentValues();

        cv.put("ActivityID", ActivityID);
        cv.put("ActivityName", ActivityName);
        cv.put("ActivityExpense", ActivityExpense);
        cv.put("IsEditable", IsEditable);
        cv.put("IsActive", IsActive);
        db.insert("ExpenseActivityData", null, cv);
    }

    public void dumpExpenseActivityData() {
        db.execSQL("DROP TABLE IF EXISTS ExpenseActivityData");
        // The id is first, so the getter's indexes start at 1 for ActivityID.
        db.execSQL("CREATE TABLE ExpenseActivityData(id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityID TEXT ," +
                "ActivityName TEXT, ActivityExpense TEXT, IsEditable TEXT, IsActive TEXT ,EmployeeId TEXT);");
    }

 /**
  * All four arguments are bound positionally. The date must match ExpenseDateTime exactly as
  * stored, since an equality test on text does no date parsing. Either activity id can match
  * ExpenseID.
  */
 public List<List<String>> getExpenseActivityForToday(String todayDate, String ActivityId1, String AcivityId2, String EmployeeId) {
     String whereClause = null;
     String whereVal[] = null;
     // The parentheses keep the OR limited to the two expense ids. Without them the date and
     // employee filters would bind only to the first id.
     whereClause = "(ExpenseDateTime=?) AND (EmployeeId=?) AND (ExpenseID=? OR ExpenseID=?)";
     whereVal = new String[]{todayDate, EmployeeId, ActivityId1, AcivityId2};
     List<List<String>> list = new ArrayList();
     // a single row list collects the values of every matching row
     List<String> data = new ArrayList();
     Cursor cur = db.query("ExpenseData", null, whereClause, whereVal, null, null, null);
     if (cur.moveToFirst()) {
         do {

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

     return list;
 }

    /**
     * ExpenseID is the column that getExpenseActivityForToday filters on, alongside
     * ExpenseDateTime and EmployeeId.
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
     * The column name is matched as CityID while the table declares CityId. SQLite identifiers are
     * case-insensitive, so both refer to the same column.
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
                // IsTourAllowed holds the IsTour value from the server JSON, which
                // insertExpenseCity stores as text.
                data.setIsTourAllowed(cur.getString(3));
                list.add(data);
            } while (cur.moveToNext());
        }
        return list;
    }

    public void insertExpenseCity(JSONArray jsonarray) {
        try {
            // This uses the same all-or-nothing pattern as the other bulk loaders. One bad JSON
            // object discards the whole batch instead of leaving a partial city list.
            db.beginTransaction();
            for (int m = 0; m < jsonarray.length(); m++) {
                JSONObject obj = jsonarray.getJSONObject(m);
                ContentValues cv = new ContentValues();
                // getString throws JSONException when a key is missing, which aborts the whole
                // batch.
                cv.put("CityId", obj.getString("ID"));
                cv.put("City", obj.getString("City"));
                cv.put("IsTourAllowed", obj.getString("IsTour"));
                db.insert("ExpenseCities", null, cv);
            }
            // This is reached only if every object had ID, City and IsTour. Otherwise the catch
            // below leaves the transaction unmarked, so it rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void dumpExpenseCity() {
        db.execSQL("DROP TABLE IF EXISTS ExpenseCities");
        db.execSQL("CREATE TABLE ExpenseCities(id INTEGER PRIMARY KEY AUTOINCREMENT, CityId TEXT ,City TEXT ,IsTourAllowed TEXT );");
    }

    public void deleteDummyImgnew(String employeeId, String imageName) {
        String where = "EmployeeId=? AND ImageName=?";
        db.delete("DocImagesexp", where, new String[]{employeeId, imageName});
    }

    public void insertDummyImgnew(String employeeId, String imageName, String imagePath, String isNew, String tagCount) {
        ContentValues cv = new ContentValues();
        cv.put("EmployeeId", employeeId);
        cv.put("ImageName", imageName);
        cv.put("ImagePath", imagePath);
        cv.put("isNew", isNew);
        cv.put("TagCount", tagCount);
        db.insert("DocImagesexp", null, cv);
    }

    public List<SyncImages> getDummyImgnew(String empid) {

        List<SyncImages> list = new ArrayList<>();
        String where = "EmployeeId=?";

        Cursor cur = db.query("DocImagesexp", null, where, new String[]{empid}, null, null, null);
        if (cur.moveToFirst()) {
            do {
                list.add(new SyncImages(cur.getString(1), cur.getString(3), cur.getString(3), cur.getString(4)));
            } while (cur.moveToNext());
        }
        return list;
    }

    /**
     * This always returns null, whether or not any rows were deleted.
     */
    public String deleteDummyImgAll2(String Id) throws SQLException {
        // a null id matches no row
        if (Id != null) {
            db.delete("DocImagesexp", "EmployeeId=?", new String[]{Id});
        }
        return null;
    }

   /**
    * Any query error is printed and swallowed, so the caller gets whatever rows were collected
    * before the failure, or an empty list.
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

                   // Column 9 holds the outer element's IsNonTourCity, so every row from one
                   // element carries the same value.
                   preDaysExpenseModel.setIsNonTourCity(cur.getString(9));
                   preDaysExpenseModel.setDoctorCode(cur.getString(10));
                   list.add(preDaysExpenseModel);
               } while (cur.moveToNext());

           }
       } catch (Exception ex) {
           ex.printStackTrace();

       }
       return list;
   }

    /**
     * This clears all previous-day rows. Callers are expected to run it before
     * insertPredaysExpense so rows from an earlier load do not remain.
     */
    public void deleteAllPreDaysExpenseDetail() {
        db.execSQL("DROP TABLE IF EXISTS PreDaysExpense");
        // The column order matches the getter's indexes 1 to 10.
        db.execSQL("CREATE TABLE PreDaysExpense(id INTEGER PRIMARY KEY AUTOINCREMENT, VisitDateTime TEXT, DoctorId TEXT, " +
                "DoctorName TEXT, RangeStatus TEXT, CurrentDayExpense TEXT,PreviousDayExpense TEXT,DocCityId TEXT," +
                "DoctorBrickID TEXT,IsNonTourCity TEXT, DoctorCode TEXT);");
    }

    /**
     * Each outer element expands into one PreDaysExpense row per entry of its PreDayCallData
     * array. CurrentDayExpense, PreviousDayExpense and IsNonTourCity come from the outer element
     * and are copied onto every one of those rows.
     */
    public void insertPredaysExpense(JSONArray jsonarray) {
        try {
            // All inserts share one transaction. If any element is malformed, the exception skips
            // setTransactionSuccessful, and endTransaction rolls back every row inserted so far in
            // this call.
            db.beginTransaction();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // PreDayCallData holds a nested JSON array serialized as a string
                String preDayCallData = jsonobject.getString("PreDayCallData");
                JSONArray jsonArray = null;
                String currentdayExpense = jsonobject.getString("CurrentDayExpense");
                String previousdayExpense = jsonobject.getString("PreviousDayExpense");
                String IsNonTourCity = jsonobject.getString("IsNonTourCity");
                // An empty PreDayCallData string adds no rows for that element, though its three
                // outer fields are still read first. A missing key among them throws and ends the
                // whole load.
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
            // This runs on success and failure alike, so the transaction begun above is always
            // closed. Without it the connection would stay inside an open transaction.
            db.endTransaction();
        }
    }

    /**
     * The lookup is by CityID in AllCities. An unknown id returns an empty list, not null.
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
        return list;
    }

    public void insertAllCitiesBulk(JSONArray jsonarray) {
        try {
            // On a JSON error the AllCities insert loop is rolled back as a unit. The exception is
            // only printed, so the caller cannot tell that the table stayed unchanged.
            db.beginTransaction();
            for (int m = 0; m < jsonarray.length(); m++) {
                JSONObject obj = jsonarray.getJSONObject(m);
                ContentValues cv = new ContentValues();
                // The JSON key City fills the CityName column. Columns 1 to 3 of this table are
                // what getAllCities and getExpenseistouringCity read.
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

    public ArrayList<Cities> getAllCities() {
        ArrayList<Cities> list = new ArrayList<>();
        Cursor cur = null;
        // Sorting with NOCASE gives a case-insensitive alphabetical list, so for example
        // "abbottabad" sorts before "Bahawalpur".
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

    public void dumpAllCities() {
        db.execSQL("DROP TABLE IF EXISTS AllCities");
        db.execSQL("CREATE TABLE AllCities(id INTEGER PRIMARY KEY AUTOINCREMENT, CityID TEXT ,CityName TEXT,IsNonTouring TEXT );");
    }

    /**
     * This drops all locally entered expenses and recreates an empty table.
     */
    public void clearExpense() {
        db.execSQL("DROP TABLE IF EXISTS LocalExpense");
        // The column is declared DoctorID while inserts and queries use DoctorId. Both resolve to
        // the same column because SQLite ignores case in column names.
        db.execSQL("CREATE TABLE LocalExpense(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "DoctorID TEXT,DescSelect TEXT,DoctorSelect TEXT,Expense TEXT);");
    }

    public void insertExpenseData(String doctorId, String docname, String expense, String descSelect) {
        ContentValues cv = new ContentValues();
        cv.put("DoctorId", doctorId);
        cv.put("DescSelect", descSelect);
        cv.put("DoctorSelect", docname);
        cv.put("Expense", expense);
        db.insert("LocalExpense", null, cv);
    }

    public ArrayList<Expense_Model> getExpenseData(String doctorId) {

        ArrayList<Expense_Model> expensedata = new ArrayList<>();
        try {
            Cursor cur = db.query("LocalExpense", null, "DoctorId = ?", new String[]{doctorId}, null, null, null);
            if (cur.moveToFirst()) {
                do {
                    Expense_Model expense_model = new Expense_Model();

                    // The reads are by index: 2 is DescSelect, 3 is DoctorSelect and 4 is Expense.
                    // Column 1, the doctor id, is only used for filtering.
                    expense_model.setDoctorSelect(cur.getString(3));
                    expense_model.setExpenseData(cur.getString(4));
                    expense_model.setDescSelect(cur.getString(2));
                    expensedata.add(expense_model);
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return expensedata;
    }

    /**
     * The column order of ActivityData must match the getter's indexes 1 to 9.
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
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return list;
    }

    /**
     * Day, month and year are separate text columns. Lookups must pass them in the same textual
     * form they were inserted in, for example "05" does not match "5".
     */
    public void dumpBrickWiseCalls() {
        db.execSQL("DROP TABLE IF EXISTS BrickWiseCalls");
        db.execSQL("CREATE TABLE BrickWiseCalls(id INTEGER PRIMARY KEY AUTOINCREMENT, BrickId TEXT ,IsExpenseAllowed TEXT ,day TEXT ,month TEXT ,year TEXT );");
    }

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
     * Each inner list is [BrickId, IsExpenseAllowed], and an empty list means no entry exists for
     * that brick on that date.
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

        return list;
    }

    /**
     * No date filter is applied despite the name, so all rows are returned, sorted by doctor name.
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
                // Columns 6 and 7 are skipped. Each inner list has eight entries, with BrickName
                // at index 5 and DocCityId at index 7.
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

}
