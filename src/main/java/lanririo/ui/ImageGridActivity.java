/*
 * Lists the device's videos from the media store and returns the one tapped to the caller.
 * onCreate reads each row into a VideoEntity and a matching title string, shows the titles in a
 * grid, and a tap sends back its path and its length in whole seconds.
 */
package lanririo.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import lanririo.domain.VideoEntity;

/**
 * 选择本地视频: the device's videos; a tap returns its path and its length in seconds ("path", "dur").
 */
public class ImageGridActivity extends BaseActivity {
    /**
     * Filled in the same order as the titles, so a grid position is also an index here.
     */
    private final List<VideoEntity> mVideos = new ArrayList<>();

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.em_image_grid, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        // The getInt and getString indices below follow this column order: id, title, data,
        // duration, size.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE}, null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
        // A null cursor leaves the list empty, so the grid shows nothing.
        while (cursor != null && cursor.moveToNext()) {
            VideoEntity entity = new VideoEntity();
            entity.ID = cursor.getInt(0);
            entity.title = cursor.getString(1);
            entity.filePath = cursor.getString(2);
            entity.duration = cursor.getInt(3);
            entity.size = cursor.getInt(4);
            mVideos.add(entity);
            // Duration is in milliseconds; integer division gives whole seconds, so 65400 shows as
            // 65".
            titles.add(entity.title + "  " + entity.duration / 1000 + "\"");
        }
        if (cursor != null) {
            cursor.close();
        }
        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mVideos directly because titles were added in the same loop.
                VideoEntity video = mVideos.get(position);
                // "dur" is whole seconds, as in the title: 65400 ms returns 65.
                setResult(RESULT_OK, new Intent().putExtra("path", video.filePath).putExtra("dur", video.duration / 1000));
                finish();
            }
        });
    }
}
