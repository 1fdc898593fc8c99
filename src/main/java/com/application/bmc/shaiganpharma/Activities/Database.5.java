package com.application.bmc.shaiganpharma.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.application.bmc.shaiganpharma.Activities.DocLoctionReset.SavedDocLocReset_Model;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CustomerTypes;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.LastVisitModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoFilesModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Thin wrapper over one SQLiteDatabase. Every method uses db directly, so it must be opened and
 * assigned before any call. Readers map columns by position, so each getter's indexes must follow
 * the column order in the matching CREATE TABLE.
 */
public class Database {
    private SQLiteDatabase db;

    // Method to Insert data to table

    public void addLocationRequest(SavedDocLocReset_Model savedDocLocResetModel) {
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

        // Every column is overwritten, not just the changed ones. If entryId matches no row,
        // nothing is written and nothing is reported.
        db.update("DoctorLocationRequest", valuesRow,
                "id = ?", new String[]{String.valueOf(entryId)});
    }

    //Method to delete request on basis of id
    public String deleteLocationRequest(String id) throws SQLException {
        // Deletes by the autoincrement id. A missing id deletes nothing, and null is returned
        // either way.
        db.delete("DoctorLocationRequest", "id=?", new String[]{String.valueOf(id)});
        return null;
    }

    //Method to return table data as list
    public List<SavedDocLocReset_Model> getAllLocationRequest() {
        // Returns an empty list for an empty table. The cursor is closed before returning.
        List<SavedDocLocReset_Model> dlalist = new ArrayList<SavedDocLocReset_Model>();

        Cursor cursor = db.query("DoctorLocationRequest", null, null, null, null, null,
                null);

        if (cursor.moveToFirst()) {
            do {
                // Indexes 0 to 10 follow the DoctorLocationRequest schema order, from id through
                // VisitShiftAddresPKId. Adding or reordering columns in dumpTablesLocationRequest
                // shifts every argument. Index 0 is the autoincrement id, so parseInt gets an
                // integer string.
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
        List<SavedDocLocReset_Model> dlalist = new ArrayList<SavedDocLocReset_Model>();

        String whereClause = "DoctorID = ?";
        // The id is bound as an argument rather than pasted into the SQL. A null docId would make
        // the binding throw.
        String[] whereArgs = {docId};

        Cursor cursor = db.query("DoctorLocationRequest", null, whereClause, whereArgs,
                null,
                null, null);

        if (cursor.moveToFirst()) {
            do {
                // Uses the same positional mapping as getAllLocationRequest, so both must change
                // together if the schema changes.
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
        // latitude and longitude are declared INTEGER but the model values are stored as given.
        // The readers fetch them with getString, so the stored text round-trips.
        String createLocationRequest =
                "CREATE TABLE DoctorLocationRequest(id INTEGER PRIMARY KEY AUTOINCREMENT, EmpId INTEGER ,DoctorID INTEGER ,DoctorName TEXT ,Address TEXT ,ExecDateTime TEXT ,latitude INTEGER ,longitude INTEGER ,note TEXT ,IsExecuted TEXT ,VisitShiftAddresPKId TEXT );";
        // The drop must come first, because a plain CREATE TABLE fails if the table still exists.
        // Together they erase all stored requests and reset the autoincrement ids.
        db.execSQL(dropLocationRequest);
        db.execSQL(createLocationRequest);
    }

    public void insertDoctorLastVisitHistory(String doctorCode, String executionDate,
                                             String address, String type, String territory) {
        // This overload leaves EmpType and EmpId unset, so those columns get their defaults in the
        // new row.
        ContentValues contentValues = new ContentValues(); // Content values object

        contentValues.put("DoctorCode", doctorCode); // Insert Doctor's Code

        contentValues.put("Address", address);
        contentValues.put("ExecDateTime", executionDate); // Insert Execution Date

        contentValues.put("Type", type);

        contentValues.put("Territory", territory);

        db.insert("DoctorsLastVisitHistory", null, contentValues);

    }

    /**
     * Same as the shorter overload, but also records which employee and employee type made the
     * visit.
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

    public List<LastVisitModel> getDocLastVisits(String docCode) {
        // Returns an empty list when the doctor has no stored visits.
        List<LastVisitModel> reminderArrayList = new ArrayList<LastVisitModel>();

        String whereClause = "DoctorCode = ?";
        String[] whereArgs = {docCode};

        Cursor cursor = db.query("DoctorsLastVisitHistory", null, whereClause,
                whereArgs, null, null, null); // SELECT Criteria

        if (cursor.moveToFirst()) {
            do {
                // The constructor takes columns 3, 2, 4 and 5 of DoctorsLastVisitHistory in that
                // order, not table order. Changing that table's column layout silently swaps
                // fields.
                LastVisitModel lastVisitModel = new LastVisitModel(cursor.getString(3), cursor.getString(2),
                        cursor.getString(4), cursor.getString(5));

                // Add LastVisitModel to List of LastVisitModel
                reminderArrayList.add(lastVisitModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return reminderArrayList;
    }

    public long InsertCustomerTypes( String customerId, String customerType) {
        ContentValues valuesRow = new ContentValues();
        valuesRow.put("CustomerId", customerId);
        valuesRow.put("CustomerTypes", customerType);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        return db.insert("CustomerTypes", null,
                valuesRow);
    }


    public void dumpCustomerTypes() {

        String dropLetters = "DROP TABLE IF EXISTS CustomerTypes";
        // Rebuilding empties the table. Callers insert customer types again after this.
        String createLetters = "CREATE TABLE CustomerTypes(id INTEGER PRIMARY KEY AUTOINCREMENT, CustomerId TEXT ,CustomerTypes TEXT );";

        db.execSQL(dropLetters);

        db.execSQL(createLetters);

    }

    public List<CustomerTypes> getCustomerTypes() {
        List<CustomerTypes> maillist = new ArrayList<CustomerTypes>();

        Cursor cursor = db.query("CustomerTypes", null, null, null, null,
                null, null);

        if (cursor.moveToFirst()) {
            do {
                CustomerTypes customerTypes = new CustomerTypes();
                // Skips the local id at index 0. Only CustomerId and CustomerTypes reach the
                // model.
                customerTypes.setCustomerid(cursor.getString(1));
                customerTypes.setCustomerTypes(cursor.getString(2));
                maillist.add(customerTypes);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return maillist;
    }

    public List<VideoFilesModel> getVideoFiles() {
        List<VideoFilesModel> videosFilesList = new ArrayList<VideoFilesModel>();

        Cursor cursor = db.query("VideosDetails", null, null, null, null, null,
                null);

        if (cursor.moveToFirst()) {
            do {

                // Index 0, the local id, is skipped. Indexes 1 to 9 follow the VideosDetails
                // schema from IDs to DownloadStatus.
                VideoFilesModel videoFilesModel = new VideoFilesModel(cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9));

                videosFilesList.add(videoFilesModel);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return videosFilesList;
    }


    public void dumpvideoFiles() {

        String dropTable = "DROP TABLE IF EXISTS VideosDetails";


        String createVideosDetailsTable = "CREATE TABLE VideosDetails(id INTEGER PRIMARY KEY AUTOINCREMENT, IDs INTEGER ,FileName TEXT ,Description TEXT ,ServerFilePath TEXT ,LocalFilePath TEXT ,Duration INTEGER ,StartDate TEXT ,EndDate TEXT ,DownloadStatus INTEGER);";


        db.execSQL(dropTable);

        db.execSQL(createVideosDetailsTable);

    }


    /**
     * The id argument is stored in IDs, which updateVideoFiles later matches. The local id is
     * assigned by SQLite.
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

        // New files always start at DownloadStatus 0. Only updateVideoFiles changes it afterwards.
        contentValues.put("DownloadStatus", 0);


        db.insert("VideosDetails", null, contentValues);
    }

    public void updateVideoFiles(String id, String localpath, int status) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("LocalFilePath", localpath);

        contentValues.put("DownloadStatus", status);

        // Matches on IDs, the id passed to insertVideoFiles, not on the local autoincrement id.
        // Every row sharing that IDs value gets the new path and status.
        db.update("VideosDetails", contentValues, "IDs = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<VideoEDetailFileRecordModel> getVideoFilesRecord() {
        ArrayList<VideoEDetailFileRecordModel> videoEDetailFileRecordModelArrayList = new ArrayList<VideoEDetailFileRecordModel>();
        // Any failure here, such as VideoFilesRecord not having been created yet, is printed and
        // swallowed. The caller then gets whatever rows were read so far, possibly none.
        try {
        Cursor cursor = db.query("VideoFilesRecord", null, null, null, null, null,
                null);

        if (cursor.moveToFirst()) {
            do {
                VideoEDetailFileRecordModel videoEDetailFileRecordModel = new VideoEDetailFileRecordModel();

                // Index 1 is videoDuration, 2 is timeDuration and 3 is videofileID, following
                // dumpVideoFilesRecord.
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

    public void insertVideoFilesRecord(VideoEDetailFileRecordModel videoEDetailFileRecordModel) {

        ContentValues contentValues = new ContentValues();

        // The three values are stored as text, in the order getVideoFilesRecord reads them back at
        // indexes 1 to 3.
        contentValues.put("videoDuration", videoEDetailFileRecordModel.getVideoduration());

        contentValues.put("timeDuration", videoEDetailFileRecordModel.getTimeduration());

        // videofileID holds the model's video id, which links a playback record to a file.
        contentValues.put("videofileID", videoEDetailFileRecordModel.getVideoid());// videoid

        db.insert("VideoFilesRecord", null, contentValues);
    }

    public void dumpVideoFilesRecord() {

        String dropTable = "DROP TABLE IF EXISTS VideoFilesRecord";

        String createVideoFilesRecordTable = "CREATE TABLE VideoFilesRecord(id INTEGER PRIMARY KEY AUTOINCREMENT, videoDuration TEXT ,timeDuration TEXT ,videofileID TEXT );";


        db.execSQL(dropTable);

        db.execSQL(createVideoFilesRecordTable);

    }

    // Getting all SurveyQuestion Form
    public List<SurveyQuestion> getAllSurveyQuestion() {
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
                // Every loaded question starts unselected, whatever was chosen before. Selection
                // is not a stored column.
                sQ.setCheckSelection(false);

                allQuestions.add(sQ);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return allQuestions;
    }

    public void dumpSurvey() {

        String dropTable = "DROP TABLE IF EXISTS Survey";
        // Dropping and recreating discards all surveys, including ones with IsSend not yet set.
        String createSurveyTable =
                "CREATE TABLE Survey(id INTEGER PRIMARY KEY AUTOINCREMENT, formid TEXT ,EmpId TEXT ,CustId TEXT ,SurveyName TEXT ,Description TEXT ,SurveyDateTime TEXT ,QuestionObject TEXT ,IsSend TEXT ,IsSurveyExe TEXT ,CustName TEXT );";

        db.execSQL(dropTable);

        db.execSQL(createSurveyTable);

    }

    /**
     * Every field is written as text. IsSurveyExe must be "Yes" or "No" for getSurvey and
     * getSurveyCalExe to find the row.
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

        // Every column is overwritten from the object, so fields left null in it are written as
        // null. If DbId matches no row, nothing changes.
        db.update("Survey", contentValues,
                "id = ?", new String[]{String.valueOf(surveydatasendingjson.getDbId())});
    }

    public List<SurveyDataSendingJson> getSurvey() {
        List<SurveyDataSendingJson> surveydatasendinglist = new ArrayList<SurveyDataSendingJson>();

        String whereClause = "IsSurveyExe = ?";

        // Matches the exact text "No" as stored in IsSurveyExe. The comparison is case-sensitive,
        // so a stored "no" is not returned.
        String[] whereArgs = {"No"};

        Cursor cursor = db.query("Survey", null, whereClause, whereArgs, null, null,
                null);
        if (cursor.moveToFirst()) {
            do {
                SurveyDataSendingJson surveydatasending = new SurveyDataSendingJson();
                // The row id is carried in DbId because updateSurvey finds its row by it. Dropping
                // this line would make later updates hit no row.
                surveydatasending.setDbId(cursor.getString(0));
                surveydatasending.setFormid(cursor.getString(1));
                surveydatasending.setEmpId(cursor.getString(2));
                surveydatasending.setCustId(cursor.getString(3));
                surveydatasending.setSurveyName(cursor.getString(4));
                surveydatasending.setDescription(cursor.getString(5));
                surveydatasending.setSurveyDateTime(cursor.getString(6));
                // Column 7, QuestionObject, holds the questions as one stored string rather than
                // separate rows.
                surveydatasending.setQuestions(cursor.getString(7));
                surveydatasending.setIsSend(cursor.getString(8));
                surveydatasending.setIsSurvey(cursor.getString(9));
                surveydatasending.setCustName(cursor.getString(10));
                surveydatasendinglist.add(surveydatasending);
            } while (cursor.moveToNext());
        }
        return surveydatasendinglist;
    }




    public List<SurveyDataSendingJson> getSurveyCalExe() {
        List<SurveyDataSendingJson> surveydatasendinglist = new ArrayList<SurveyDataSendingJson>();


        String whereClause = "IsSurveyExe = ?";

        // Only surveys marked "Yes" are returned. delSurveyCalExe removes exactly this same set.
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

        return surveydatasendinglist;
    }

    public void delSurveyCalExe() {
        // The literal 'Yes' must stay in step with the value getSurveyCalExe selects.
        db.delete("Survey", "IsSurveyExe='Yes'", null);
    }

    // Getting the SurveyQuestion with ID
    public List<SurveyQuestion> getAllSurveyQuestionWithId(String id) {
        List<SurveyQuestion> allQuestions = new ArrayList<SurveyQuestion>();

        String whereClause = "MFormId = ?";
        String[] whereArgs = {id};

        Cursor cursor = db.query("SurveyQuestion", null, whereClause, whereArgs,
                null, null, null);

        // Returns an empty list when no question has that MFormId.
        if (cursor.moveToFirst()) {
            do {
                SurveyQuestion sQ = new SurveyQuestion();

                sQ.setMFormId(cursor.getString(1));
                sQ.setQuestionId(cursor.getString(2));
                sQ.setQuestion(cursor.getString(3));
                sQ.setAnswer(cursor.getString(4));
                // Starts each question unselected, as in getAllSurveyQuestion.
                sQ.setCheckSelection(false);

                allQuestions.add(sQ);
            } while (cursor.moveToNext());
        }

        return allQuestions;
    }

    // Getting the quizquestion with ID
    public List<SurveyQuestion> getAllQuizQuestionWithId(String id) {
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
                // Quiz questions reuse the SurveyQuestion model and columns, so both tables must
                // keep the same layout.
                sQ.setCheckSelection(false);

                allQuestions.add(sQ);
            } while (cursor.moveToNext());
        }
        return allQuestions;
    }

    public void dumpSurveyForm() {

        String dropTable = "DROP TABLE IF EXISTS SurveyForm";

        String createSurveyFormTable = "CREATE TABLE SurveyForm(id INTEGER PRIMARY KEY AUTOINCREMENT, FormId TEXT ,FormName TEXT ,NoOfQuestions TEXT ,StartDate TEXT ,EndDate TEXT );";

        db.execSQL(dropTable);

        db.execSQL(createSurveyFormTable);
    }

    public void dumpQuizForm() {

        String dropTable = "DROP TABLE IF EXISTS QuizForm";

        // Dropping first means the table is always rebuilt with the current columns, including
        // Status. The IF NOT EXISTS clause then never has an existing table to skip.
        String createQuizFormTable = "CREATE TABLE IF NOT EXISTS QuizForm(id INTEGER PRIMARY KEY AUTOINCREMENT, FormId TEXT ,FormName TEXT ,NoOfQuestions TEXT ,StartDate TEXT ,EndDate TEXT ,Status TEXT );";

        db.execSQL(dropTable);
        db.execSQL(createQuizFormTable);

    }

    // Inserting into SurveyForm Table
    public void insertSurveyForm(SurveyForm survey_form) {

        ContentValues contentValues = new ContentValues();

        // getId is stored as FormId. It is the form's own id, not this table's autoincrement id.
        contentValues.put("FormId", survey_form.getId());// form id

        contentValues.put("FormName", survey_form.getFormName()); // form name

        contentValues.put("NoOfQuestions", survey_form.getNoOfQuestions()); // total questions

        contentValues.put("StartDate", survey_form.getStartDate()); // Start date

        contentValues.put("EndDate", survey_form.getEndDate()); // end date


        db.insert("SurveyForm", null, contentValues);
    }


    // Getting All SurveyForms
    public List<SurveyForm> getAllSurveyForm() {
        List<SurveyForm> formList = new ArrayList<SurveyForm>();
        // Select All Query

        Cursor cursor = db.query("SurveyForm", null, null, null, null, null,
                "FormName ASC");

        if (cursor.moveToFirst()) {
            do {
                SurveyForm survey_form = new SurveyForm();

                // Index 1 is the FormId column. The local id at index 0 is not read.
                survey_form.setId(cursor.getString(1));
                survey_form.setFormName(cursor.getString(2));
                survey_form.setNoOfQuestions(cursor.getString(3));
                survey_form.setStartDate(cursor.getString(4));
                survey_form.setEndDate(cursor.getString(5));

                formList.add(survey_form);
            } while (cursor.moveToNext());
        }
        return formList;
    }

    public void dumpSurveyQuestion() {

        String dropTable = "DROP TABLE IF EXISTS SurveyQuestion";

        // The survey and quiz question tables share this layout. The readers depend on MFormId
        // being column 1.
        String createSurveyQuestionTable = "CREATE TABLE SurveyQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, MFormId TEXT ,QuestionId TEXT ,Question TEXT ,Answer TEXT );";

        db.execSQL(dropTable);

        db.execSQL(createSurveyQuestionTable);
    }

    public void dumpQuizQuestion() {

        String dropTable = "DROP TABLE IF EXISTS QuizQuestion";

        String createQuizQuestionTable = "CREATE TABLE QuizQuestion(id INTEGER PRIMARY KEY AUTOINCREMENT, MFormId TEXT ,QuestionId TEXT ,Question TEXT ,Answer TEXT );";

        db.execSQL(dropTable);
        db.execSQL(createQuizQuestionTable);

    }

    // Inserting into SurveyQuestion
    public void insertSurveyQuestion(SurveyQuestion survey_question) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("MFormId", survey_question.getMFormId());// form id

        contentValues.put("QuestionId", survey_question.getQuestionId());// question id

        contentValues.put("Question", survey_question.getQuestion()); // question

        contentValues.put("Answer", survey_question.getAnswer()); // answers

        db.insert("SurveyQuestion", null, contentValues);

    }

    // Inserting into QuizQuestion
    public void insertQuizQuestion(SurveyQuestion survey_question) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("MFormId", survey_question.getMFormId());// form id

        contentValues.put("QuestionId", survey_question.getQuestionId());// question id

        contentValues.put("Question", survey_question.getQuestion()); // question

        contentValues.put("Answer", survey_question.getAnswer()); // answers

        db.insert("QuizQuestion", null, contentValues);

    }


    /**
     * Returns an empty string when no row matches, so callers can test for "" to see whether the
     * call is already recorded. Rows are only appended, never split. For example, empid 7 on day
     * 3, month 4 gives "7<3<4<" followed by the year twice and "~".
     */
    public String checkCallHistoryForToday(int id, int day, int month, int year, int isTypeId) {

        String value = "";

        String[] columns =
                {"empid", "day", "month", "year", "attendancTypeId"};

        // All five values must match, so the same employee and day with a different
        // attendancTypeId counts as no record.
        String selection = "empid = ? AND attendancTypeId = ? AND day = ? AND month = ? AND year = ?";

        String[] selectionArgs =
                {String.valueOf(id), String.valueOf(isTypeId),
                        String.valueOf(day), String.valueOf(month), String.valueOf(year)};

        Cursor cursor =
                db.query("AttCallHistory", columns, selection, selectionArgs,
                        null, null,
                        null);

        // These are the columns named in the query, so getColumnIndex finds each of them.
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

    public void insertCallHistoryForToday(int id, int type, int day, int month, int year) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("empid", id);// emp id

        contentValues.put("attendancTypeId", type); // type

        contentValues.put("day", day); // day

        contentValues.put("month", month); // month

        contentValues.put("year", year); // year

        // Each call adds a new row, even if an identical one exists. Use checkCallHistoryForToday
        // first to avoid repeats.
        db.insert("AttCallHistory", null, contentValues);

    }

    public void dumpVisitShiftOfDoctors() {

        String dropVisitShiftOfDoctors = "DROP TABLE IF EXISTS VisitShiftDoctors";


        // Coordinates are TEXT here, while DoctorLocationRequest declares them INTEGER. Copying
        // between the tables should keep them as strings.
        String createVisitShiftOfDoctors = "CREATE TABLE VisitShiftDoctors(id INTEGER PRIMARY KEY AUTOINCREMENT, VisitShiftAddresPKId TEXT ,DoctorId TEXT ,FirstName TEXT ,DoctorAddress TEXT ,VisitShiftDetail TEXT ,latitude TEXT ,Longitude TEXT ,Territory TEXT,EmpType TEXT,EmployeeId TEXT);";


        db.execSQL(dropVisitShiftOfDoctors);
        db.execSQL(createVisitShiftOfDoctors);

    }


    /**
     * Every argument is stored as text, including the coordinates and ids.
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


}
