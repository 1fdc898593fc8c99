/*
 * Holds one attached file's name, path and tag count as strings. Exp_Model.getFileList fills it
 * with Gson, which matches JSON keys to these exact field names, so renaming a field stops that
 * key from loading.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

public class Exp_file_model {
  String FileName,  FilePath,  TagCount;

    public String getTagCount() {
        return TagCount;
    }

    public void setTagCount(String tagCount) {
        TagCount = tagCount;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }
}
