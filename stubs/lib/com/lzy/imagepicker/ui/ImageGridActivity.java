// Stand-in for ImagePicker: a grid of the device's images (MediaStore); tap to select up to the limit, then "完成" returns them as ImageItems.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * ImagePicker's own grid screen also offers a folder switcher, a camera cell and a preview screen;
 * this stub shows only one grid of all images and the done button.
 */
public class ImageGridActivity extends Activity {
    private final List<String> mPaths = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private Button mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImages();
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, mSelected);
                setResult(ImagePicker.RESULT_CODE_ITEMS, data);
                finish();
            }
        });
        root.addView(mDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public Object getItem(int position) {
                return mPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = mPaths.get(position);
                boolean selected = indexOf(path) >= 0;
                image.setPadding(selected ? 8 : 0, selected ? 8 : 0, selected ? 8 : 0, selected ? 8 : 0);
                image.setBackgroundColor(selected ? Color.rgb(0x25, 0xcb, 0x83) : Color.TRANSPARENT);
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, path, image, cellSize, cellSize);
                return image;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mPaths.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (mPaths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText("没有图片");
            grid.setEmptyView(empty);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        setContentView(root);
        updateDone();
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // ImagePicker asks for the storage permission itself and loads images in the
            // background through a loader; this stub queries MediaStore synchronously in onCreate
            // and only shows a message when the permission is missing.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) mPaths.add(path);
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private int indexOf(String path) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (mSelected.get(i).path.equals(path)) return i;
        }
        return -1;
    }

    private void toggle(String path) {
        int index = indexOf(path);
        if (index >= 0) {
            mSelected.remove(index);
        } else if (mSelected.size() >= ImagePicker.getInstance().getSelectLimit()) {
            Toast.makeText(this, "最多选择" + ImagePicker.getInstance().getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            ImageItem item = new ImageItem();
            item.path = path;
            mSelected.add(item);
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
    }
}
