/*
 * Loads each image path from MediaStore into mPaths, newest first, and shows them in a
 * three-column grid. A tap toggles a path in mSelected, up to mMaxNum; showSelected then updates
 * the counter in the title bar and redraws the grid so the frames follow the selection. The done
 * button returns mSelected as the result, while the back button finishes without setting one.
 */
package com.torlevio.student_client.setting;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.base.MyBaseAdapter;
import com.torlevio.student_client.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "intent_max_num" of the device's pictures; "完成" returns their paths as "intent_selected_picture".
 */
public class SelectPictureActivity extends BaseActivity {

    private final List<String> mPaths = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxNum;
    private TextView mDone;
    private BaseAdapter mAdapter;

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_select_picture, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 5 when the caller passes no limit.
        mMaxNum = getIntent().getIntExtra("intent_max_num", 5);
        ((TextView) findViewById(R.id.title_back_title)).setText("选择图片");
        findViewById(R.id.register_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDone = (TextView) findViewById(R.id.title_title_right);
        mDone.setVisibility(View.VISIBLE);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("intent_selected_picture", mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Only the DATA column, the file path, is read, and DATE_ADDED DESC puts the newest
        // picture first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        while (cursor != null && cursor.moveToNext()) {
            mPaths.add(cursor.getString(0));
        }
        if (cursor != null) cursor.close();

        // Each cell is a third of the screen width; for example, 1080 px gives 360 px squares.
        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        mAdapter = new MyBaseAdapter(this, mPaths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView == null ? new ImageView(SelectPictureActivity.this) : (ImageView) convertView;
                image.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A chosen picture is framed in the app's green.
                boolean selected = mSelected.contains(mPaths.get(position));
                // The 8 px padding exposes the background around the picture, while unselected
                // cells get no padding and a white background.
                image.setPadding(selected ? 8 : 0, selected ? 8 : 0, selected ? 8 : 0, selected ? 8 : 0);
                image.setBackgroundResource(selected ? R.color.color_25cb83 : R.color.white);
                Glide.with(SelectPictureActivity.this).load(new File(mPaths.get(position))).into(image);
                return image;
            }
        };
        GridView grid = (GridView) findViewById(R.id.gv_select_picture);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mPaths.get(position);
                // Tapping a chosen picture always deselects it, even at the limit. A new pick is
                // refused with a toast once mMaxNum pictures are chosen, for example a sixth one
                // with the default 5.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() < mMaxNum) {
                    mSelected.add(path);
                } else {
                    ToastUtil.showMessage("最多选择" + mMaxNum + "张图片");
                }
                // Runs on every tap, including a refused one.
                showSelected();
            }
        });
        showSelected();
    }

    private void showSelected() {
        // Reads, for example, 完成(2/5) after two picks with the default limit.
        mDone.setText("完成(" + mSelected.size() + "/" + mMaxNum + ")");
        mAdapter.notifyDataSetChanged();
    }
}
