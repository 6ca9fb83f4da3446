/*
 * Collects the text stamped on a photo: project name, measuring point, tag description and date,
 * which getPhotoTag joins into four newline-separated lines.
 */
package com.teldarel.tdapp.adapter.water;

public class WaterPhotoTagItem {
    //photo tag용 객체

    private String projectName; //프로젝트명
    private String locationName; //측정지점
    private String tagDesc;
    private String workDT;

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public void setWorkDT(String workDT) {
        this.workDT = workDT;
    }

    public String getPhotoTag(){
        // The date needs at least 8 characters; "12345678" is printed as "1234-56-78", and any
        // later characters are dropped.
        return projectName+ "\n" + locationName+ "\n" + tagDesc + "\n" + workDT.substring(0,4)+"-"+workDT.substring(4,6)+"-"+workDT.substring(6,8);
    }

}
