package com.application.bmc.shaiganpharma.Activities;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database {

    /*
     * SQLite helper that creates the PharmaDB schema and rebuilds it on upgrade.
     */
    public static class Helper extends SQLiteOpenHelper {

        public Helper(Context context) {
            // Opens the file "PharmaDB" with the default cursor factory at schema version 49.
            // Raising this number makes every existing install run onUpgrade, which wipes all
            // local tables, including CallLogs rows whose issend flag shows they have not been
            // sent yet. SQLiteOpenHelper's default onDowngrade throws if an installed database has
            // a higher version than this, so never lower the number.
            super(context, "PharmaDB", null, 49);
        }

        /**
         * Runs only when the database file does not exist yet, and again at the end of onUpgrade.
         * SQLiteOpenHelper wraps it in a transaction, so if any statement fails, none of the
         * tables are created.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // No table declares foreign keys or cross-table constraints, so the execSQL order
            // below does not matter. Columns that hold ids of other records (drid, pid, DoctorId
            // and so on) are plain values that nothing enforces.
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

            // This statement uses IF NOT EXISTS while most others do not. EmployeeId has no
            // declared type, so SQLite gives it no type affinity and stores each value exactly as
            // it is bound.
            String SGCallForLocalSave = "CREATE TABLE IF NOT EXISTS DoctorCallHistory(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "drid INTEGER ," +
                    "day INTEGER ," +
                    "month INTEGER ," +
                    "year INTEGER ," +
                    "visitshiftid INTEGER," +
                    "EmployeeId );";


            // Nearly every column is TEXT, so numbers, flags and timestamps are stored and
            // compared as strings. Misspelled names such as CallDitanceForMobile must be written
            // exactly as they appear here in every query and ContentValues key.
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

            // "int" gets INTEGER affinity in SQLite, the same as "INTEGER" in the other tables.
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

            // SpecialiityName is spelled this way in the schema, and code that reads it must use
            // the same spelling.
            String DoctorSpeciality = "CREATE TABLE DoctorSpeciality(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "SpecialityId TEXT ," +
                    "SpecialityCode TEXT ," +
                    "SpecialiityName TEXT );";

            String DoctorDesignation = "CREATE TABLE DoctorDesignation(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DesignationId TEXT ," +
                    "DesignationName TEXT );";

            // QulificationId and QulificationName are the column names as declared here.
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

            // AllNewFarmer is the only table that onUpgrade does not drop, and its CREATE uses IF
            // NOT EXISTS. Together these let its rows survive an upgrade. If IF NOT EXISTS is
            // removed, the onCreate call inside onUpgrade throws "table already exists". If a DROP
            // for it is added, its data is wiped like the rest.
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

            // latitude and longitude have INTEGER affinity. SQLite converts a value to an integer
            // only when that loses nothing, so 24.86 stays REAL and 25.0 is stored as 25.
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

            // The table name is VideoFilesRecord. Only the Java variable is spelled
            // VideoFilesReocrd.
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

            String SurveyQuestion = "CREATE TABLE SurveyQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "SId TEXT ," +
                    "MFormId TEXT ," +
                    "QuestionId TEXT ," +
                    "Question TEXT ," +
                    "Answer TEXT );";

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

            // QuizForm, QuizQuestion and Quiz use IF NOT EXISTS, but onUpgrade drops them first,
            // so their rows do not survive an upgrade.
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

            // The table is named BrickWiseCalls, not BrickCalls, and day, month and year are TEXT
            // here. In DoctorCallHistory and AttCallHistory they are INTEGER.
            String BrickCalls = "CREATE TABLE BrickWiseCalls(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "BrickId TEXT ," +
                    "IsExpenseAllowed TEXT ," +
                    "day TEXT ," +
                    "month TEXT ," +
                    "year TEXT );";

            // The table is named PreDaysExpense, in the singular. The DROP in onUpgrade must use
            // this same name.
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
            // Every table created without IF NOT EXISTS needs a matching DROP in onUpgrade.
            // Otherwise the onCreate call there fails with "table already exists", the upgrade
            // transaction rolls back, and the database cannot be opened at the new version.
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
         * i is the installed version and i1 is the new one (49). Both are ignored, so any upgrade,
         * from any old version, throws away all data except AllNewFarmer and rebuilds the schema.
         * Nothing is migrated. Anything that must outlive a version bump has to be stored outside
         * these tables, or kept out of the drop list and created with IF NOT EXISTS.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            // Each DROP uses IF EXISTS, because older installs may not have every table yet. A
            // plain DROP would throw on a missing table and abort the upgrade.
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

            // Runs last, so the tables are created only after the drops above. It shares the
            // upgrade transaction, so a failure here also restores the dropped tables.
            onCreate(db);

        }

    }
}
