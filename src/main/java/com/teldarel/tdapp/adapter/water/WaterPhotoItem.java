/*
 * Describes one photo by a shared server prefix and separate photo and thumbnail paths, with full
 * addresses built on read by plain string joining. For example, prefix "a/" and photo "b.jpg" give
 * "a/b.jpg", and a null part comes out as the text "null".
 */
package com.teldarel.tdapp.adapter.water;

public class WaterPhotoItem {
    private String serverURL, photoName, photoThumnail;

    private boolean photoFlag = false; //false : URL, true : byte[]

    /**
     * The photo name must be set first, because a null name throws here.
     */
    public boolean isPhoto(){
        if(photoName.equals("-") || photoName.equals("null")){
            return false;
        }else{
            return true;
        }
    }

    public void setPhotoURL(String photoURL) {
        this.photoName = photoURL;
    }

    public String getPhotoURL() {
        return serverURL+photoName;
    }

    public void setThumnailURL(String picName) {
        this.photoThumnail = picName;
    }

    public String getThumnailURL() {
        return serverURL+ photoThumnail;
    }

    public String getServerURL() {
        return serverURL;
    }

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public boolean getPhotoFlag() {
        return photoFlag;
    }

    public void setPhotoFlag(boolean type) {
        photoFlag = type;
    }

}
