// Stand-in for the camera record page of a short-video SDK: "录制" writes a small video file and a
// thumbnail JPEG and returns them ("path", "thumbnail", "duration"). UI built in code.
package com.duanqu.qupai.recorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordActivity extends Activity {

    /** An mp4 "ftyp" box: the file type header, no media. */
    private static final byte[] FTYP = {
            0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button record = new Button(this);
        record.setText("录制");
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record();
            }
        });
        setContentView(record);
    }

    private void record() {
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        String name = "video_" + System.currentTimeMillis();
        File video = new File(dir, name + ".mp4");
        File thumbnail = new File(dir, name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(video);
            out.write(FTYP);
            out.close();
            Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            out = new FileOutputStream(thumbnail);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", video.getAbsolutePath());
        data.putExtra("thumbnail", new String[]{thumbnail.getAbsolutePath()});
        // the header holds no frames
        data.putExtra("duration", 0L);
        setResult(RESULT_OK, data);
        finish();
    }
}
