package com.teldarel.tdapp.adapter.manhole;

/**
 * Holder for one diagnosis row: the diagnosis id (code), its name, the item name and the result
 * "0" to "3".
 */
public class ManholeDiagItem {
    /**
     * Every field starts null; the result is kept as text, so compare it with string values such
     * as "0", not as a number.
     */
    private String diagID, diagName, diagItemName, diagResult;

    public String getDiagID() {
        return diagID;
    }

    public void setDiagID(String diagID) {
        this.diagID = diagID;
    }

    public String getDiagName() {
        return diagName;
    }

    public void setDiagName(String diagName) {
        this.diagName = diagName;
    }

    public String getDiagItemName() {
        return diagItemName;
    }

    public void setDiagItemName(String diagItemName) {
        this.diagItemName = diagItemName;
    }

    public String getDiagResult() {
        return diagResult;
    }

    public void setDiagResult(String diagResult) {
        this.diagResult = diagResult;
    }
}
