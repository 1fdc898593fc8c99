package com.application.bmc.shaiganpharma.SyncImages.beans;

/**
 * One stored image row as Database reads it back: the owner id (empid or EmployeeId), the image
 * path, its send state and its "new" flag, in the order of the DocImages columns.
 */
public class SyncImages {
    String objId, imgPath, isSend, isNew;

    public SyncImages(String objId, String imgPath, String isSend, String isNew) {
        this.objId = objId;
        this.imgPath = imgPath;
        this.isSend = isSend;
        this.isNew = isNew;
    }
}
