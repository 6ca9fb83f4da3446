/*
 * Builds a four-line caption from a project name, a region name, a manhole number and a work date.
 */
package com.teldarel.tdapp.adapter.manhole;

public class ManholePhotoTagItem {
    private String projectName, regionName, manholeNo, workDT;

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setManholeNo(String manholeNo) {
        this.manholeNo = manholeNo;
    }

    public void setWorkDT(String workDT) {
        this.workDT = workDT;
    }

    /**
     * workDT must have at least 8 characters and gets dashes after the fourth and sixth, so "P",
     * "R", "7" and "12345678" give "P\nR\n7\n1234-56-78".
     */
    public String getManholePhotoTag() {
        return projectName + "\n" + regionName + "\n" + manholeNo + "\n" +
                workDT.substring(0, 4) + "-" + workDT.substring(4, 6) + "-" + workDT.substring(6, 8);
    }
}
