/*
 * Pairs an image's file name with a second name and can separately hold a URI string. The
 * constructor stores its second argument in imagefilename, so img_name_uri stays null until
 * setImg_name_uri is called. getImg_name_str and setImg_name_str read and write fileName.
 */
package com.application.bmc.shaiganpharma.Activities.Expense;

public class ImgView {
    private String fileName,imagefilename;
    private String img_name_uri;

    public ImgView(String str_fileName, String str_img_name_uri){
        this.fileName=str_fileName;
        this.imagefilename=str_img_name_uri;

    }
    public String getImg_name_str() {
        return fileName;
    }

    public void setImg_name_str(String img_name_str) {
        this.fileName = img_name_str;
    }

    public String getImg_name_uri() {
        return img_name_uri;
    }

    public void setImg_name_uri(String img_name_uri) {
        this.img_name_uri = img_name_uri;
    }

    public String getImagefilename() {
        return imagefilename;
    }

    public void setImagefilename(String imagefilename) {
        this.imagefilename = imagefilename;
    }
}
