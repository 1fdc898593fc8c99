/*
 * A plain mutable holder whose constructor copies its three arguments, with no validation. The
 * File is only kept, never opened, created or checked for existence.
 */
package com.application.bmc.shaiganpharma.Models;

import java.io.File;

public class ImgView {
    /**
     * Holds an image's file name, URI and file together.
     */

    private String imagefilename;
    private String img_name_uri;
    private File file;


    public ImgView(String imagefilename, String img_name_uri, File file) {
        this.imagefilename = imagefilename;
        this.img_name_uri = img_name_uri;
        this.file = file;
    }


    /**
     * The getter and setter named Img_name_str read and write the imagefilename field; there is no
     * separate field of that name.
     */
    public String getImg_name_str() {
        return imagefilename;
    }

    public void setImg_name_str(String imagefilename) {
        this.imagefilename = imagefilename;
    }

    public String getImg_name_uri() {
        return img_name_uri;
    }

    public void setImg_name_uri(String img_name_uri) {
        this.img_name_uri = img_name_uri;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
