package com.application.bmc.shaiganpharma.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.application.bmc.shaiganpharma.Activities.DayView.Dv_Model;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.MultiCheck;
import com.application.bmc.shaiganpharma.Models.DocClassesModel;
import com.application.bmc.shaiganpharma.Models.DocDesignationModel;
import com.application.bmc.shaiganpharma.Models.DocSpecialityModel;
import com.application.bmc.shaiganpharma.Models.Doctors;
import java.util.ArrayList;
import java.util.List;

/**
 * Thin data-access layer over one SQLiteDatabase for locally cached planner, doctor, product and
 * lookup tables. Reads swallow query errors and return whatever list was built so far, so callers
 * get an empty or partial list rather than an exception.
 */
public class Database {

    private SQLiteDatabase db;

    public ArrayList<String> getPharmacyData(String pharmacyId, String docId, String date) {
        String[] columns = {"id", "PharmacyId", "DocId", "Products", "PotentialsOfProducts", "Potentials", "Date"};
        ArrayList<String> al_list = new ArrayList<>();
        String[] data = {pharmacyId, docId, date};
        try {
            Cursor c = db.query("PharmacyData", columns, "PharmacyId = ? AND DocId = ? AND Date = ?", data, null, null, null);
            int iProducts = c.getColumnIndex("Products");
            int iPotentialsOfProducts = c.getColumnIndex("PotentialsOfProducts");
            int iPotentials = c.getColumnIndex("Potentials");

            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                al_list = new ArrayList<>();
                String Products = c.getString(iProducts);
                String PotentialsOfProducts = c.getString(iPotentialsOfProducts);
                String Potentials = c.getString(iPotentials);

                // split takes a regex, and "~" has no special meaning there. Trailing empty pieces
                // are dropped, so a stored value ending in "~" yields a shorter array. The three
                // arrays are indexed in step below, so they must have matching piece counts. A
                // shorter one throws, the catch swallows it, and the method returns whatever was
                // collected before the throw.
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
     * The first argument is matched against the Date column. The method always returns null.
     */
    public String deleteCacheData(String id, String mioId) {
        String date = id;
        String[] data = {date, mioId};
        db.delete("DailyCallsData", "Date=? AND EmpId=?", data);
        return null;
    }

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
        values.put("ZsmPlannerID", dv_model.getActID());
        values.put("IsStoredatLocal", dv_model.getIsStoredatLocal());
        values.put("ActID", dv_model.getActID());
        values.put("ActName", dv_model.getActName());
        values.put("Status", dv_model.getStatus());
        // Inserting Row.
        db.insert("DailyCallsData", null, values);
    }

    /**
     * Select * returns every column, so columns added later are picked up by name. A name missing
     * from the table gives index -1, getString then throws, and the catch returns the rows built
     * so far.
     */
    public ArrayList<Dv_Model> getCacheData(String date) {
        String[] columns = {"id", "Date", "DocCode", "DoctorName", "DoctorID", "Speciality", "Class", "plannerID", "startdate", "enddate", "IsExecuted", "MioDescription", "IsStoredatLocal"};

        ArrayList<Dv_Model> al_list = new ArrayList<>();
        try {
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
     * Filters on Date only; a null column list in query means all columns.
     */
    public ArrayList<Dv_Model> getCacheData(String date, String mioId) {
        String[] columns = {"id", "Date", "DocCode", "DoctorName", "DoctorID", "Speciality", "Class", "plannerID", "startdate", "enddate", "IsExecuted", "MioDescription", "mioid", "mioname", "ZsmPlannerID", "IsStoredatLocal"};
        ArrayList<Dv_Model> al_list = new ArrayList<>();
        String[] data = {date};
        try {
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

    public void updateCacheData(String plannerID, String empId) {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", "Executed");
        String[] args = {plannerID, empId};
        db.update("DailyCallsData", values, "Date = ? AND plannerID = ?", args);
    }

    public void updateCacheData(String plannerID, String empId, String status) {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", status);
        String[] args = {plannerID, empId};
        db.update("DailyCallsData", values, "Date = ? AND plannerID = ?", args);
    }

    public void updateActivityCacheData(String plannerID, String empId, String status, String pStatus, String isStoredatLocal) {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", status);
        values.put("Status", pStatus);
        values.put("IsStoredatLocal", isStoredatLocal);
        String[] args = {plannerID, empId};
        db.update("DailyCallsData", values, "Date = ? AND plannerID = ?", args);
    }

    public void updateCacheDataZsm(String plannerID, String empId) {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", "Executed");
        String[] args = {plannerID, empId};
        db.update("DailyCallsData", values, "Date = ? AND ZsmPlannerID = ?", args);
    }

    public void updateCacheDataZsm(String plannerID, String empId, String status) {
        ContentValues values = new ContentValues();
        values.put("IsExecuted", status);
        String[] args = {plannerID, empId};
        db.update("DailyCallsData", values, "Date = ? AND ZsmPlannerID = ?", args);
    }

    /**
     * Drops and recreates both tables, discarding every cached row. It must run before the
     * insertDoctorsOfEmployee calls that refill them, not after.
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
        // The DoctorsLastVisitHistory table is reset together with DoctorOfEmployee, so the two
        // caches are always cleared at the same time.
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
     * This overload never sets EmpType, so rows inserted through it hold NULL in column 6.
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
     * Argument order differs from the nine-argument overload: empType comes before the employee
     * code. Mixing the two up swaps the values between columns.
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

    public List<List<String>> getAllDoctorsOfEmployeeByEmpId(String employeeCode, String empType) {
        List<List<String>> doctorList = new ArrayList<List<String>>();
        // Columns are read by position, so this depends on the DoctorOfEmployee column order in
        // dumpDoctorsOfEmployee: id=0, DocCode=1, DoctorName=2, DoctorID=3, DoctorAddress=4,
        // DoctorType=5, EmpType=6, EmpId=7, isExpense=8, brickId=9, CityId=10. Adding or
        // reordering columns there shifts every index below. NOCASE sorts names
        // case-insensitively, so "ali" and "Ali" sit together.
        Cursor cursor = db.query("DoctorOfEmployee", null, "EmpId=?", new String[]{employeeCode}, null, null, "DoctorName Collate NOCASE");
        if (cursor.moveToFirst()) {
            do {
                List<String> datalist = new ArrayList<>();
                String DocCode = cursor.getString(1);
                String DocName = cursor.getString(2);
                String DocId = cursor.getString(3);
                String DocAddress = cursor.getString(4);
                String DocType = cursor.getString(5);

                // Indexes 6 and 7 (EmpType, EmpId) are skipped, so each inner list has eight
                // entries in this order: code, name, id, address, type, isExpense, brickId,
                // cityId.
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

    public List<Doctors> getAllDoctorsOfEmployeeLocation(String EmpId, String add) {
        List<Doctors> doctorList = new ArrayList<>();
        // Neither argument is used: every cached doctor is returned, sorted by name, with only the
        // id and name filled in.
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

    public List<MultiCheck> getAllDoctorsOfEmployeeByObject() {
        List<MultiCheck> doctorList = new ArrayList<MultiCheck>();
        // Returns all cached doctors with code, name, id and address, read from positions 1 to 4.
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
     * Every matching row overwrites the same object, so with duplicate DoctorIDs the last one in
     * name order wins. With no match, the fresh MultiCheck is returned with no fields set and the
     * selection flag left unset.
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

    public void insertProductsSku(String prodId, String skuId, String Name) {
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("ProdId", prodId);
        values.put("SkuId", skuId);
        values.put("Name", Name);

        // Inserting Row.
        db.insert("ProductsSku", null, values);
    }

    public void insertProductDoctors(String ProdId, String DoctorId) {
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("ProdId", ProdId);
        values.put("DoctorId", DoctorId);

        // Inserting Row.
        db.insert("ProductDoctors", null, values);
    }

    public ArrayList<ArrayList<String>> getProductSkuByProdId(String DoctorID) {
        ArrayList<ArrayList<String>> productsKus = new ArrayList<>();
        // The SkuId>0 filter leaves out product-level rows. Values are read by position, so the
        // ProductsSku column order must stay fixed for indexes 2 and 3 to stay correct.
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

    public ArrayList<ArrayList<String>> getProductsSku(String docId) {
        String[] Columns = {"ProdId", "SkuId", "Name"};

        ArrayList<ArrayList<String>> al_list = new ArrayList<>();
        Cursor c = null;
        try {
            String[] data;
            // A null docId throws here; the catch then returns an empty list.
            if (!docId.equals("")) {
                String q = "Select b.ProdId,b.SkuId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId>0 AND a.DoctorId=?";
                data = new String[]{"0"};
                c = db.rawQuery(q, data);
            } else {
                // DISTINCT collapses a SKU that reaches the join through several doctors linked to
                // the same product into one row. The column order differs from the other branch,
                // but values are read by name, so each inner list is still ProdId, SkuId, Name.
                String q = "Select DISTINCT b.SkuId,b.ProdId,b.Name from ProductDoctors a inner join ProductsSku b on a.ProdId=b.ProdId WHERE b.SkuId>0";

                c = db.rawQuery(q, null);
            }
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

    public ArrayList<ArrayList<String>> getProductDoctors(String docId) {
        String[] Columns = {"ProdId", "SkuId", "Name"};

        ArrayList<ArrayList<String>> al_list = new ArrayList<>();
        Cursor c = null;
        try {
            String[] data;
            // SkuId=0 selects product-level rows, whereas the SKU queries use SkuId>0, so the two
            // result sets never overlap.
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
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("ClassId", ClassId);
        values.put("ClassName", ClassName);

        // Inserting Row.
        db.insert("DoctorClasses", null, values);
    }

    /**
     * Position 1 is ClassId and 2 is ClassName, following dumpDocClasses; position 0 is the
     * autoincrement id and is not used.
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
     * Drops and recreates DoctorClasses, discarding every row. Call it before insertDocClasses
     * when refreshing the list.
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
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("SpecialityId", SpecId);
        values.put("SpecialityCode", SpecCode);
        // The key is spelled as the column in dumpDocSpeciality. Changing the spelling in only one
        // place makes the insert fail on an unknown column.
        values.put("SpecialiityName", SpecName);

        // Inserting Row.
        db.insert("DoctorSpeciality", null, values);
    }

    public ArrayList<DocSpecialityModel> getDocSpeciality() {
        ArrayList<DocSpecialityModel> docSpecialities = new ArrayList<>();
        Cursor cursor = db.query("DoctorSpeciality", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // Positions 1 to 3 are SpecialityId, SpecialityCode and SpecialiityName, in the
                // order of the CREATE TABLE.
                DocSpecialityModel model = new DocSpecialityModel(cursor.getString(1), cursor.getString(2), cursor.getString(3));
                docSpecialities.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return docSpecialities;
    }

    /**
     * Drops and recreates DoctorSpeciality, discarding every row, before fresh inserts.
     */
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
        ContentValues values = new ContentValues();
        // Setting all values.
        values.put("DesignationId", DesId);
        values.put("DesignationName", DesName);
        db.insert("DoctorDesignation", null, values);
    }

    public ArrayList<DocDesignationModel> getDocDesignation() {
        ArrayList<DocDesignationModel> docBrands = new ArrayList<>();
        Cursor cursor = db.query("DoctorDesignation", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // Position 1 is DesignationId and 2 is DesignationName, following
                // dumpDocDesignation.
                DocDesignationModel model = new DocDesignationModel(cursor.getString(1), cursor.getString(2));
                docBrands.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return docBrands;
    }

    /**
     * Drops and recreates DoctorDesignation, discarding every row, before fresh inserts.
     */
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


}
