// Stand-in for the picker page of an image-selector library: lists the image files on the device
// storage and returns the chosen paths under "result". UI built in code.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImgSelActivity extends Activity {

    /** The config is not Parcelable, so it is handed over here. */
    private static ImgSelConfig sConfig;

    private ImgSelConfig config;
    private final List<String> images = new ArrayList<>();
    private ListView listView;
    private BaseAdapter adapter;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        sConfig = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = sConfig;
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        int pad = dp(8);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(config.titleBgColor);
        titleBar.setPadding(pad, pad, pad, pad);
        ImageView back = new ImageView(this);
        back.setImageResource(config.backResId);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back, new LinearLayout.LayoutParams(dp(32), dp(32)));
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setTextSize(18);
        title.setPadding(pad, 0, pad, 0);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setBackgroundColor(config.btnBgColor);
        confirm.setTextColor(config.btnTextColor);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        titleBar.addView(confirm);
        root.addView(titleBar);

        // Walks every folder under external storage, picks files by extension (GIF and WebP too)
        // and sorts by path, whereas the library queries Android's media store for JPEG and PNG
        // images, newest first.
        findImages(Environment.getExternalStorageDirectory(), images);
        Collections.sort(images);
        // A one-column list of thumbnails and paths replaces the library's image grid with its
        // folder switcher and camera tile.
        listView = new ListView(this);
        listView.setChoiceMode(config.multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        adapter = new ImageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 超过最大数量时不能再选
                if (config.multiSelect && listView.getCheckedItemCount() > config.maxNum) {
                    listView.setItemChecked(position, false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void confirm() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (listView.isItemChecked(i)) {
                result.add(images.get(i));
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    private static void findImages(File dir, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                findImages(f, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) {
                out.add(f.getAbsolutePath());
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(ImgSelActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(8), dp(4), dp(8), dp(4));
                ImageView thumb = new ImageView(ImgSelActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(dp(56), dp(56)));
                TextView path = new TextView(ImgSelActivity.this);
                path.setPadding(dp(8), 0, 0, 0);
                row.addView(path);
            }
            String path = images.get(position);
            config.loader.displayImage(ImgSelActivity.this, path, (ImageView) row.getChildAt(0));
            ((TextView) row.getChildAt(1)).setText(path);
            row.setBackgroundColor(listView.isItemChecked(position) ? Color.LTGRAY : Color.TRANSPARENT);
            return row;
        }
    }
}
