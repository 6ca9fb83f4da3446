/*
 * Sends one fixed sample photo-description record to the smoke API when the test button is
 * pressed, and reports the outcome in a dialog. A family of task classes covers the other smoke
 * endpoints, and every task follows the same path. It builds an api object from its string
 * parameters in doInBackground, calls httpRequest(0), then in onPostExecute calls parserJSON and
 * branches on the result code. All tasks share the static context set in onCreate and the
 * alertDialog field, which each result overwrites. onDestroy dismisses whatever dialog that field
 * holds last.
 */
package com.teldarel.tdapp;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.teldarel.tdapp.api.smoke.apiDeleteSmokeBP;
import com.teldarel.tdapp.api.smoke.apiDeleteSmokeRegion;
import com.teldarel.tdapp.api.smoke.apiGetSmokeBPList;
import com.teldarel.tdapp.api.smoke.apiGetSmokeDivList;
import com.teldarel.tdapp.api.smoke.apiGetSmokeList;
import com.teldarel.tdapp.api.smoke.apiGetSmokeMst;
import com.teldarel.tdapp.api.smoke.apiGetSmokePhotoList;
import com.teldarel.tdapp.api.smoke.apiGetSmokePhotoNo;
import com.teldarel.tdapp.api.smoke.apiGetSmokeRegionList;
import com.teldarel.tdapp.api.smoke.apiRegSmokeBP;
import com.teldarel.tdapp.api.smoke.apiRegSmokeMst;
import com.teldarel.tdapp.api.smoke.apiRegSmokePhotoDesc;
import com.teldarel.tdapp.api.smoke.apiRegSmokeRegion;
import com.teldarel.tdapp.dialog.AlertCustomDialog;
import com.teldarel.tdapp.utils.HttpUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Test screen that fires the smoke API calls and reports each result in an AlertCustomDialog. Each
 * task keeps its API object in a field of this activity, not a local, because doInBackground
 * creates it and onPostExecute reads it later. So only one task of a given kind should run at a
 * time. A second one would replace the field before the first one's result is read. The test
 * button's task, which a user may start twice, keeps its own.
 */
public class SmokeAPIActivity extends AppCompatActivity {

    /**
     * Static, so every inner task reads the same activity reference. It is assigned in onCreate,
     * so a task started before then would hand null to its api constructor. A newer instance of
     * this activity overwrites it for the tasks of all instances.
     */
    private static Context context;

    /**
     * Holds only the dialog most recently created by any task. Each result replaces the reference
     * without dismissing the earlier dialog, so onDestroy can reach just this last one.
     */
    private AlertCustomDialog alertDialog;
    /**
     * One field per endpoint, written in the matching task's doInBackground and read back in its
     * onPostExecute. Each stays null until its task has run at least once.
     */
    private apiRegSmokeMst regSmokeMst;
    private apiGetSmokeMst getSmokeMst;
    private apiGetSmokePhotoList getSmokePhotoList;
    private apiGetSmokeDivList getSmokeDivList;
    private apiGetSmokePhotoNo getSmokePhotoNo;
    private apiGetSmokeList getSmokeList;
    private apiRegSmokeRegion regSmokeRegion;
    private apiDeleteSmokeRegion deleteSmokeRegion;
    private apiRegSmokeBP regSmokeBP;
    private apiDeleteSmokeBP deleteSmokeBP;
    private apiGetSmokeBPList getSmokeBPList;
    private apiGetSmokeRegionList getSmokeRegionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain btnHttpPost, because the listener below is attached to the
        // lookup result without a null check.
        setContentView(R.layout.http_layout);

        // Assigned before the listener exists, so the task the button starts always finds context
        // filled in.
        context = this;

        // Test button: registers a photo description with fixed sample values
        Button btnHttpPost = findViewById(R.id.btnHttpPost);
        btnHttpPost.setOnClickListener(view -> {
            // The ten positional strings go straight to the apiRegSmokePhotoDesc constructor, so
            // their order must match what that class reads. Each click starts a new task with the
            // same values, so repeated clicks submit the same record again.
            new OnRegSmokePhotoDescTask().execute(
                    "2023060813334205788",
                    "2",
                    "2023060815153909422",
                    "11000", "11001", "가산동",  "687", "1500", "126.8869047242", "37.4655127332");
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isShowing is checked so that a dialog the user already closed is not dismissed a second
        // time. Dialogs replaced earlier in alertDialog are not reached here.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    //---------------------- HTTP BLOCK ------------------------------

    public class OnGetSmokePhotoListTask extends HttpUtils.ThreadTask<String, Boolean> {
        /**
         * Empty, so nothing marks the screen as busy while the request runs.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Kept in the activity field rather than a local so that onPostExecute parses this
            // same object's response after httpRequest returns.
            getSmokePhotoList = new apiGetSmokePhotoList(context, params);
            // The Boolean from httpRequest alone decides between parsing the response and showing
            // the not-found message. A false result skips parsing entirely.
            return getSmokePhotoList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Three outcomes follow. A failed request shows alert_not_found_str. A parsed code of
            // OK or NOK shows the server's reason. Any other code shows nothing and leaves the
            // previous alertDialog reference in place.
            if (isSuccess) {
                // parserJSON must run before getResultCode, getListItem or getResultReason, since
                // those return what parsing filled in.
                getSmokePhotoList.parserJSON();
                if (getSmokePhotoList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> photoList = getSmokePhotoList.getListItem();
                    // Prints one line per row; for example, row 0 with photoGubun A and photoNo 3
                    // prints "0] =====> [A,3]". An empty list prints nothing and still reaches the
                    // dialog.
                    for (int i = 0; i < photoList.size(); i++) {
                        // requireNonNull throws if a row lacks either key or maps it to null. That
                        // ends onPostExecute before the dialog below is created.
                        System.out.println(i + "] =====> [" + Objects.requireNonNull(photoList.get(i).get("photoGubun")) + ","
                                + Objects.requireNonNull(photoList.get(i).get("photoNo")) + "]");
                    }
                    alertDialog = new AlertCustomDialog(context, getSmokePhotoList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getSmokePhotoList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, getSmokePhotoList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // A failed request leaves no parsed reason to show, so a string resource from this
                // activity is used instead.
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Requests a photo number. This is the only task whose api object is built from context alone.
     */
    public class OnGetSmokePhotoNoTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // The strings passed to execute are ignored here, because the constructor takes none.
            getSmokePhotoNo = new apiGetSmokePhotoNo(context);
            return getSmokePhotoNo.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                getSmokePhotoNo.parserJSON();
                // OK and NOK lead to identical dialogs. The split only matters for codes that are
                // neither, which show nothing.
                if (getSmokePhotoNo.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, getSmokePhotoNo.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getSmokePhotoNo.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, getSmokePhotoNo.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Fetches the smoke record list and prints idNo and manholeNo for each row before reporting.
     */
    public class OnGetSmokeListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            getSmokeList = new apiGetSmokeList(context, params);
            return getSmokeList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                getSmokeList.parserJSON();
                if (getSmokeList.getResultCode().equals("OK")) {
                    // The first row that is missing idNo or manholeNo throws, which stops printing
                    // of later rows and skips the dialog.
                    List<Map<String, Object>> mstList = getSmokeList.getListItem();
                    for (int i = 0; i < mstList.size(); i++) {
                        System.out.println(i + "] =====> [" + Objects.requireNonNull(mstList.get(i).get("idNo")) + ","
                                + Objects.requireNonNull(mstList.get(i).get("manholeNo")) + "]");
                    }

                    alertDialog = new AlertCustomDialog(context, getSmokeList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getSmokeList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, getSmokeList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Fetches a single master record. Its fields go to standard output after the reason is shown.
     */
    public class OnGetSmokeMstTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            getSmokeMst = new apiGetSmokeMst(context, params);
            return getSmokeMst.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                getSmokeMst.parserJSON();
                if (getSmokeMst.getResultCode().equals("OK")) {
                    // Unlike the list tasks, the dialog is shown before anything is printed. A
                    // missing field below therefore throws only after the user already sees the
                    // result.
                    alertDialog = new AlertCustomDialog(context, getSmokeMst.getResultReason(), 0.0F);
                    alertDialog.show();

                    // getMapItems returns one record, not a list. Each of the seven keys printed
                    // below must be present and non-null, or requireNonNull throws at that key and
                    // the remaining prints are skipped.
                    Map<String, Object> item = getSmokeMst.getMapItems();
                    System.out.println("idNo = [" + Objects.requireNonNull(item.get("idNo")) + "]");
                    System.out.println("checkLength = [" + Objects.requireNonNull(item.get("checkLength")) + "]");
                    System.out.println("manholeNo = [" + Objects.requireNonNull(item.get("manholeNo")) + "]");
                    System.out.println("manholeAddr = [" + Objects.requireNonNull(item.get("manholeAddr")) + "]");
                    System.out.println("workDT = [" + Objects.requireNonNull(item.get("workDT")) + "]");
                    System.out.println("regionId = [" + Objects.requireNonNull(item.get("regionId")) + "]");
                    System.out.println("photoPath = [" + Objects.requireNonNull(item.get("photoPath")) + "]");
                } else if (getSmokeMst.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, getSmokeMst.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Registers a master record. Only the result code and reason of the response are read.
     */
    public class OnRegSmokeMstTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Params are passed through unchanged, so their count and order are whatever
            // apiRegSmokeMst expects.
            regSmokeMst = new apiRegSmokeMst(context, params);
            return regSmokeMst.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                regSmokeMst.parserJSON();
                if (regSmokeMst.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, regSmokeMst.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (regSmokeMst.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, regSmokeMst.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Fetches division codes and prints each row as its codeId and codeName pair.
     */
    public class OnGetSmokeDivListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            getSmokeDivList = new apiGetSmokeDivList(context, params);
            return getSmokeDivList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                getSmokeDivList.parserJSON();
                if (getSmokeDivList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> smokeDivList = getSmokeDivList.getListItem();
                    for (int i = 0; i < smokeDivList.size(); i++) {
                        // For example, the second row with codeId X and codeName Y prints "1]
                        // =====> [X,Y]". A null value in either key stops the loop and skips the
                        // dialog.
                        System.out.println(i + "] =====> [" + Objects.requireNonNull(smokeDivList.get(i).get("codeId")) + ","
                                + Objects.requireNonNull(smokeDivList.get(i).get("codeName")) + "]");
                    }
                    alertDialog = new AlertCustomDialog(context, getSmokeDivList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getSmokeDivList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, getSmokeDivList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Registers a BP entry. Its branches differ from the other report-only tasks only in the api
     * class used.
     */
    public class OnRegSmokeBPTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            regSmokeBP = new apiRegSmokeBP(context, params);
            return regSmokeBP.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                // Parsing happens here rather than in doInBackground, so the response is read only
                // after httpRequest's Boolean has been checked.
                regSmokeBP.parserJSON();
                if (regSmokeBP.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, regSmokeBP.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (regSmokeBP.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, regSmokeBP.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Deletes a BP entry through the same request, parse and report sequence as the registration
     * task above.
     */
    public class OnDeleteSmokeBPTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            deleteSmokeBP = new apiDeleteSmokeBP(context, params);
            // A second delete started before this one's result is read would replace
            // deleteSmokeBP, and both results would then come from the newer object.
            return deleteSmokeBP.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                deleteSmokeBP.parserJSON();
                if (deleteSmokeBP.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, deleteSmokeBP.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (deleteSmokeBP.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, deleteSmokeBP.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Lists BP entries and prints only their bmName values.
     */
    public class OnGetSmokeBPListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            getSmokeBPList = new apiGetSmokeBPList(context, params);
            return getSmokeBPList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                getSmokeBPList.parserJSON();
                if (getSmokeBPList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> smokeBPList = getSmokeBPList.getListItem();
                    for (int i = 0; i < smokeBPList.size(); i++) {
                        // One value per row; for example, row 0 prints "0] =====> [name]" when its
                        // bmName is "name".
                        System.out.println(i + "] =====> [" + Objects.requireNonNull(smokeBPList.get(i).get("bmName")) + "]");
                    }
                    alertDialog = new AlertCustomDialog(context, getSmokeBPList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getSmokeBPList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, getSmokeBPList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Registers a region. Only the code and reason are read back.
     */
    public class OnRegSmokeRegionTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            regSmokeRegion = new apiRegSmokeRegion(context, params);
            // False from httpRequest leads straight to the not-found dialog without touching
            // regSmokeRegion's parsed state.
            return regSmokeRegion.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                regSmokeRegion.parserJSON();
                if (regSmokeRegion.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, regSmokeRegion.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (regSmokeRegion.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, regSmokeRegion.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Deletes a region. Outcomes map to dialogs exactly as in the other report-only tasks.
     */
    public class OnDeleteSmokeRegionTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            deleteSmokeRegion = new apiDeleteSmokeRegion(context, params);
            return deleteSmokeRegion.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                deleteSmokeRegion.parserJSON();
                // An OK and a NOK from the delete look the same to the user apart from the
                // server's reason text.
                if (deleteSmokeRegion.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, deleteSmokeRegion.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (deleteSmokeRegion.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, deleteSmokeRegion.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * Lists regions and prints each regionName before reporting.
     */
    public class OnGetSmokeRegionListTask extends HttpUtils.ThreadTask<String, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            getSmokeRegionList = new apiGetSmokeRegionList(context, params);
            return getSmokeRegionList.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (isSuccess) {
                getSmokeRegionList.parserJSON();
                if (getSmokeRegionList.getResultCode().equals("OK")) {
                    List<Map<String, Object>> smokeRegionList = getSmokeRegionList.getListItem();
                    for (int i = 0; i < smokeRegionList.size(); i++) {
                        // regionName must be non-null in every row. The first null stops the loop
                        // and no dialog is shown.
                        System.out.println(i + "] =====> [" + Objects.requireNonNull(smokeRegionList.get(i).get("regionName")) + "]");
                    }
                    alertDialog = new AlertCustomDialog(context, getSmokeRegionList.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (getSmokeRegionList.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, getSmokeRegionList.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }

    /**
     * The only task the button starts, and the only one that checks the activity state before
     * showing its result.
     */
    public class OnRegSmokePhotoDescTask extends HttpUtils.ThreadTask<String, Boolean> {
        private apiRegSmokePhotoDesc regSmokePhotoDesc;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // This instance's own field is filled in here, so overlapping clicks each parse the
            // response of their own request.
            regSmokePhotoDesc = new apiRegSmokePhotoDesc(context, params);
            return regSmokePhotoDesc.httpRequest(0);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Returns before parsing or showing anything once the activity is finishing or
            // destroyed. onDestroy has already dismissed the last dialog by then, and a new one
            // would be tied to a window that is going away.
            if (isFinishing() || isDestroyed()) return;
            if (isSuccess) {
                // Reached only while the activity is still live. From here the branches match the
                // other tasks: OK or NOK shows the reason, and any other code shows nothing.
                regSmokePhotoDesc.parserJSON();
                if (regSmokePhotoDesc.getResultCode().equals("OK")) {
                    alertDialog = new AlertCustomDialog(context, regSmokePhotoDesc.getResultReason(), 0.0F);
                    alertDialog.show();
                } else if (regSmokePhotoDesc.getResultCode().equals("NOK")) {
                    alertDialog = new AlertCustomDialog(context, regSmokePhotoDesc.getResultReason(), 0.0F);
                    alertDialog.show();
                }
            } else {
                // Shown when httpRequest returns false, with the same resource message every task
                // uses for a failed request.
                alertDialog = new AlertCustomDialog(context, getString(R.string.alert_not_found_str), 0.0F);
                alertDialog.show();
            }
        }
    }
}
