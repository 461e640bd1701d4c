package com.torlevio.student_client.wenku;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.easemob.easeui.db.DatabaseHelper;
import com.easemob.easeui.db.dao.DownloadFileDao;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.wenku.download.DownloadManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the library tests. */
final class WenkuTests {

    private WenkuTests() {
    }

    /**
     * Starts the server, logs the seeded user in, and drops the singletons that hold the last test's app;
     * ButterKnife's click debounce is re-enabled (a test that ends right after a click leaves it off).
     */
    static void setUp() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadFileDao.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", TestSupport.server().newToken("13800000000"));
    }

    static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The row of the list that shows the given title, laid out (scrolled to) first. */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.waitFor(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && TestSupport.texts(holder.itemView).contains(title)) return holder.itemView;
        }
        throw new AssertionError("no row " + title);
    }

    static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The bytes that the server serves at the URL. */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    static final int RING = R.id.fl_progress;
}
