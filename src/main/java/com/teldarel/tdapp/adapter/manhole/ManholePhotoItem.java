/*
 * Describes one photo: photo and thumbnail file names, a shared folder path, a server base URL, an
 * extra etc photo value and a flag. Both URL getters join the base URL, path and file name with no
 * separator added, so serverURL "S/", photoPath "p/" and photo name "a.jpg" give "S/p/a.jpg". The
 * path and etc setters ignore "-" and "null" and keep the earlier value, which is what the
 * isPhotoPath and isEtcPhoto checks rely on.
 */
package com.teldarel.tdapp.adapter.manhole;

public class ManholePhotoItem {
    private String photoPath = null;
    private String etcPhoto = "";
    private String photoManholeName;
    private String photoManholeThumnail;

    private String serverURL;
    private boolean photoFlag = false;

    public void setPhotoPath(String path) {
        // A null argument throws NullPointerException because equals is called on it, and
        // setEtcPhoto behaves the same way.
        if(!path.equals("-") && !path.equals("null")) this.photoPath = path;
    }
    public boolean isPhotoPath(){
        // "-"/"null" paths are never stored, so an unset path stays null
        return photoPath != null && !photoPath.equals("-") && !photoPath.equals("null");
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setEtcPhoto(String etc) {
        if(!etc.equals("-") && !etc.equals("null")) this.etcPhoto = etc;
    }

    public boolean isEtcPhoto() {
        // The stored value starts as "" and never becomes "-" or "null", so "" means none was set.
        return !etcPhoto.equals("") && !etcPhoto.equals("-") && !etcPhoto.equals("null");
    }

    public String getEtcPhoto() {
        return etcPhoto;
    }

    public boolean isPhoto(){
        // The photo name is stored unfiltered, so this method tests it directly. It throws
        // NullPointerException if setPhotoManholePhoto has not run.
        return !photoManholeName.equals("-") && !photoManholeName.equals("null");
    }

    public void setPhotoManholePhoto(String photo) {
        this.photoManholeName = photo;
    }

    public String getPhotoManholePhotoURL() {
        return serverURL + photoPath + photoManholeName;
    }

    public void setPhotoManholeThumnail(String thum) {
        this.photoManholeThumnail = thum;
    }

    public String getPhotoManholeThumnailURL() {
        return serverURL + photoPath + photoManholeThumnail;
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

    public void setPhotoFlag(boolean photoFlag){
        this.photoFlag = photoFlag;
    }
}
