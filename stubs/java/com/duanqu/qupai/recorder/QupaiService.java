// Stand-in for the recorder service of a short-video SDK: opens the record page for a result.
package com.duanqu.qupai.recorder;

import android.app.Activity;
import android.content.Intent;

public class QupaiService {

    /**
     * The last argument is not read by the stand-in record page.
     */
    public void showRecordPage(Activity activity, int requestCode, boolean flag) {
        activity.startActivityForResult(new Intent(activity, RecordActivity.class), requestCode);
    }
}
