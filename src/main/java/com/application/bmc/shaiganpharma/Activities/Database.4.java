package com.application.bmc.shaiganpharma.Activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfEdetail;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.PdfFilesModel;
import com.application.bmc.shaiganpharma.Models.DocQualificationModel;
import com.application.bmc.shaiganpharma.SyncImages.beans.SyncImages;
import java.util.ArrayList;
import java.util.List;

/**
 * Each table here is read back by fixed column index, so the column order in each CREATE statement
 * is part of the contract with the getters below.
 */
public class Database
{


	

	private SQLiteDatabase				db;
	
	

	
	public void insertDocQualification(String QulificationId,String QulificationName)
	{
		ContentValues c = new ContentValues();
		 
		c.put("QulificationId",QulificationId);
		c.put("QulificationName",QulificationName);
	    
		
		db.insert("DoctorQualification",null,c);
	}
	
	
	public ArrayList<DocQualificationModel> getDocQualification()
	{
		ArrayList<DocQualificationModel> docqualifList = new ArrayList<DocQualificationModel>();

		// Index 0 is the AUTOINCREMENT id and is skipped. Indexes 1 and 2 are QulificationId and
		// QulificationName, in the order dumpDocQualification creates them.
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
	 * Drops and recreates the table, so every stored qualification is lost. Dropping also clears
	 * its AUTOINCREMENT counter, so new ids start again from 1.
	 */
	public void dumpDocQualification()
	{
		db.execSQL("DROP TABLE IF EXISTS DoctorQualification");
		
		String createQualif =  "CREATE TABLE DoctorQualification(id INTEGER PRIMARY KEY AUTOINCREMENT, QulificationId TEXT ,QulificationName TEXT );";
		
		db.execSQL(createQualif);
	}
	

	public List<PdfFilesModel> getPdfFilesByPdfId(String pdfId)
	{
		List<PdfFilesModel> pdfFilesModels = new ArrayList<>();

		// IDs is declared INTEGER, but the argument is bound as text. SQLite's column affinity
		// still lets "5" match a stored 5. Returns an empty list when nothing matches.
		Cursor cs = db.query("PDFDetails",null, "IDs=?",new String[]{pdfId},null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				// Indexes 1 to 9 are IDs, FileName, Description, ServerFilePath, LocalFilePath,
				// NumOfPages, StartDate, EndDate and DownloadStatus. A column added before
				// DownloadStatus in dumpPdfFiles shifts every later index.
				PdfFilesModel pdfFileModel = new PdfFilesModel(cs.getString(1),cs.getString(2),cs.getString(3),cs.getString(4),cs.getString(5),cs.getString(6),cs.getString(7),cs.getString(8),cs.getString(9));

				pdfFilesModels.add(pdfFileModel);
			}
			while (cs.moveToNext());
		}
		cs.close();

		return pdfFilesModels;
	}
	/**
	 * Wipes all PDF file rows and resets their ids. Any LocalFilePath or DownloadStatus saved by
	 * updatePdfFiles is lost.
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
		// New rows always start with DownloadStatus 0. updatePdfFiles is the only method here that
		// changes it.
		c.put("DownloadStatus",0);
		

		db.insert("PDFDetails",null,c);
	}


	public void updatePdfFiles(
			String fileId, String localFilePath,int downloadStatus)
	{
		
		ContentValues c = new ContentValues();
		c.put("LocalFilePath",localFilePath);
		c.put("DownloadStatus",downloadStatus);



		
		
		// Matches on IDs, not on the row id, so every row sharing that IDs value gets the same
		// path and status.
		db.update("PDFDetails",c,"IDs = ?", new String[]{String.valueOf(fileId)});
	}
	
	/**
	 * Matches the AUTOINCREMENT id, not IDs as updatePdfFiles does. It always returns null.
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
				// Same column mapping as getPdfFilesByPdfId, for every row.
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

		
		// Keyed on the row id that getNewDoc stores in DocNew, so dn must come from that read for
		// the update to hit a row.
		db.update("DocNew",c,"id = ?", new String[]{String.valueOf(dn.getId())});
	}
	
	public void updateNewDocIsSend(String id)
	{
		
		ContentValues c = new ContentValues();
		
		 
		// Sets the marker string "Executed". Readers of issend must compare against exactly this
		// text.
		c.put("issend","Executed");

		
		db.update("DocNew",c,"id = ?", new String[]{String.valueOf(id)});
	}
	
	public List<DocNew> getNewDoc()
	{
		List<DocNew> docNewList = new ArrayList<DocNew>();

		Cursor cs = db.query("DocNew",null, null,null,null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				DocNew dn = new DocNew();
				// Indexes 0 to 16 follow the DocNew CREATE order, from id through issend.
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
	
	public String deleteNewDoc(String id) throws SQLException
	{
		db.delete("DocNew", "id=?", new String[]{String.valueOf(id)});
		return null;		
	}
	
	/**
	 * Drops every locally added record and restarts the ids. Any id still held by a caller no
	 * longer matches a row afterwards.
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
	
	
	
	public void insertDummyImg(String objId, String imgPath,String isSend,String isNew)
	{
		ContentValues c = new ContentValues();
		 
		c.put("empid",objId);
		c.put("imgPath",imgPath);
		c.put("isSend",isSend);
		c.put("isNew",isNew);
		
		db.insert("DocImages", null, c);
	
	}
	public void updateDummyImg(String id, String isSend)
	{
		
		ContentValues c = new ContentValues();
		 
		c.put("isSend",isSend);

		db.update("DocImages",c,"id = ?", new String[]{String.valueOf(id)});
	}
	
	public String deleteDummyImg(String objId, String imgPath, String isSend) throws SQLException
	{
		// All three values must match for a row to be removed. A row whose isSend has changed
		// since it was read is left in place.
		db.delete("DocImages", "empid=? AND imgPath=? AND isSend=?", new String[]{objId, imgPath, isSend});
		return null;		
	}
	public String deleteDummyImgFromSync(String objId, String imgPath, String isSend) throws SQLException
	{
		// Only empid is used, so this removes every image row for that object, whatever its
		// imgPath or isSend value.
		db.delete("DocImages", "empid=? ", new String[]{objId});
		return null;
	}
	
	
	public String deleteDummyImgAll(String objId) throws SQLException
	{
		db.delete("DocImages", "empid=?", new String[]{String.valueOf(objId)});
		return null;		
	}
	
	public List<SyncImages> getDummyImg(String objID)
	{
		List<SyncImages> docNewList = new ArrayList<SyncImages>();

		Cursor cs = db.query("DocImages",null, "empid=?",new String[]{objID},null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				// Skips column 0, the row id, and passes the next four columns in table order to
				// SyncImages.
				SyncImages sImg = new SyncImages(cs.getString(1),cs.getString(2),cs.getString(3),cs.getString(4));

				docNewList.add(sImg);
			}
			while (cs.moveToNext());
		}
		cs.close();

		return docNewList;
	}
	
	

	
	public List<PdfEdetail> getEdetailPdfFiles()
	{
		List<PdfEdetail> pdfEdetails = new ArrayList<>();

		Cursor cs = db.query("PdfFiles",null, null,null,null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				PdfEdetail pdfDetail = new PdfEdetail();
				// Column 4 is fileID and columns 1 to 3 are fileName, filePath and pageCount,
				// matching dumpEdetailPdfFiles.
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
	 * Returns the fileID of the last matching row, or 0 when no row has that fileID. If the stored
	 * fileID is not a whole number, Long.parseLong throws NumberFormatException.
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
	public long insertEdetailPdfFiles(PdfEdetail edetail)
	{
		ContentValues c = new ContentValues();
	    	c.put("fileName",edetail.getFileName());
	    	c.put("filePath",edetail.getFilePath());
	    	c.put("pageCount",edetail.getNpagesCount());
		c.put("fileID",edetail.getFileId());
	    	
	
		
		// insert returns the new row id, or -1 on failure. The result is only used to decide
		// whether to read the row back.
		long isAdded = db.insert("PdfFiles",null,c);
		if (isAdded > 0){

			long fileId = 0;
			// Reads back the row with the highest id, which is the one just inserted while ids
			// only grow. It returns that row's fileID, not its row id.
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

		 // -1 signals that the insert failed. A successful insert returns the parsed fileID, which
		 // may itself be 0 or any other number.
		 return -1;
	}
	public void updateEdetailPdfFiles(String id, String isSend)
	{
		
		ContentValues c = new ContentValues();
		 
		c.put("isSend",isSend);

		
		db.update("PdfFiles",c,"id = ?", new String[]{String.valueOf(id)});
	}
	
	public String deleteEdetailPdfFiles(String id) throws SQLException
	{
		db.delete("PdfFiles", "empid=?", new String[]{String.valueOf(id)});
		return null;
	}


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
	
	
	public ArrayList<PdfEDetailFileRecord> getPdfFilesRecord(String fileID)
	{
		ArrayList<PdfEDetailFileRecord> pdfEDList = new ArrayList<PdfEDetailFileRecord>();
		
		try
		{
		// Reads every record in the table. Any exception is printed and whatever rows were
		// collected so far are returned.
		Cursor cs = db.query("PdfFilesRecord",null, null,null,null, null, null);

		if (cs.moveToFirst())
		{
			do
			{
				

				PdfEDetailFileRecord edr = new PdfEDetailFileRecord();
				// Columns 1 to 3 are pageNumber, time and fileID, in the order dumpPdfFilesRecord
				// creates them.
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

	


	public ArrayList<PdfEDetailFileRecord> getPdfFilesRecordByPageNumber(String fileId, String pageNumber)
	{
		ArrayList<PdfEDetailFileRecord> pdfEDList = new ArrayList<PdfEDetailFileRecord>();

		try
		{

			// Both values are compared as text, so "01" and "1" count as different pages.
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

	public void insertPdfFilesRecord(PdfEDetailFileRecord edetail)
	{
		ContentValues c = new ContentValues();
	    	c.put("pageNumber",edetail.getPageNumb());
	    	c.put("time",edetail.getTimeCount());
	    	c.put("fileID",edetail.getRealationId());
	  
		
		db.insert("PdfFilesRecord",null,c);
	}

	public void updatePdfFilesRecord(PdfEDetailFileRecord edetail)
	{

		ContentValues c = new ContentValues();
	    	c.put("time",edetail.getTimeCount());
	
		
		// Only time is rewritten. The pair of fileID and pageNumber identifies the record, so
		// insert a record first or nothing is updated.
		db.update("PdfFilesRecord",c,"fileID =? AND pageNumber=?", new String[]{edetail.getRealationId(), edetail.getPageNumb()} );
	}

	
	
	public String deletePdfFilesRecord(String id) throws SQLException
	{
		db.delete("PdfFilesRecord", "empid=?", new String[]{String.valueOf(id)});
		return null;
	}

	
	/**
	 * Drops and recreates the table, so all page-time records for all files are lost.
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

		// If no row matches, the DocNew returned is fresh and unfilled, not null. If several rows
		// match, the last one read wins.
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
				// Passes columns 0 to 16 to the constructor in table order, so the AllNewFarmer
				// layout must keep that order.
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


	public List<CallJsonToSend> getAllCallsObjectForCacheByDate(String employeeId, String date){
		List<CallJsonToSend> callsJsonList = new ArrayList<>();

		String [] whereArgs = {employeeId, date};
		// Both filters are exact text matches, so date must use the same format as the stored
		// CallLogs value.
		Cursor cs = db.query("CallLogs", null, "employeeId = ? AND date = ?", whereArgs, null, null, null);

		if(cs.moveToFirst()) {
			do {
				CallJsonToSend callsJson = new CallJsonToSend();
				callsJson.setEntryid(cs.getString(0));
				// _ter comes from column 41, out of sequence with the setters around it. Every
				// index here is tied to the CallLogs column order, and any added or reordered
				// column shifts the mapping.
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

				// Columns 67 to 70 are the last ones read. A cursor with fewer columns makes these
				// reads fail instead of returning null.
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


}
