/*
 * Tests the question editor that opens from the Q&A tab: posting text with a picture, refusing
 * empty text, and picking a teacher to mention. Robolectric records started activities but does
 * not launch them. So openEditor builds the editor from the intent the tab recorded, and ask
 * passes the editor's result code back to the tab by hand. The tab then reloads and shows the new
 * question first. ask and lastRequest are also used by the QAFragment and teacher page tests.
 */
package com.torlevio.student_client.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.qa.adapter.TeacherAdapter;
import com.torlevio.student_client.qa.entity.QuestionEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuestionEditActivityTest {

    /** Opens the editor from the Q&A tab's "ask" button. */
    static QuestionEditActivity openEditor(MainActivity main) {
        // The tap records a start-for-result on the main activity's shadow, and the editor is
        // built from that recorded intent.
        QAFragmentTest.click(main.findViewById(R.id.tv_ask_question));
        return Robolectric.buildActivity(QuestionEditActivity.class, lastRequest(main)).setup().get();
    }

    /** The intent of the last activity started for a result, which stays recorded for its result. */
    static Intent lastRequest(Activity activity) {
        // Peeking leaves the request recorded, so a second call returns the same intent and it can
        // later be matched by receiveResult.
        return shadowOf(activity).peekNextStartedActivityForResult().intent;
    }

    /** Asks a question with the text, hands the result back to the tab and waits for it in the list. */
    static String ask(MainActivity main, RecyclerView list, String text) {
        QuestionEditActivity editor = openEditor(main);
        Intent request = lastRequest(main);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        QAFragmentTest.click(editor.findViewById(R.id.title_title_right));
        // The editor finishes only once the post has gone through, so the wait also covers the
        // upload.
        TestSupport.waitFor(editor::isFinishing);
        // The editor's result code is copied across because Robolectric does not deliver results
        // between activities on its own.
        shadowOf(main).receiveResult(request, shadowOf(editor).getResultCode(), null);
        // The new question is expected at index 0 once the tab has reloaded after the result.
        TestSupport.waitFor(() -> QAFragmentTest.adapter(list).getData().get(0).content.equals(text));
        return text;
    }

    @Test
    public void questionWithTextAndPictureIsPostedAndListedFirst() throws Exception {
        MainActivity main = QAFragmentTest.openQaTab();
        RecyclerView list = QAFragmentTest.qaList(main);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        QuestionEditActivity editor = openEditor(main);
        Intent request = lastRequest(main);

        // An 8 by 8 PNG is written into the editor's cache directory, so the picker result points
        // at a real file whose byte length can be compared with what the server stores.
        File picture = new File(editor.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture button starts the image picker for a result on the editor, which
        // lastRequest(editor) then reads.
        QAFragmentTest.click(editor.findViewById(R.id.iv_send_pic));
        Intent picker = lastRequest(editor);
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result code and extra follow the image picker library's own result shape, so the
        // editor handles the file as a picked image.
        shadowOf(editor).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));

        ((EditText) editor.findViewById(R.id.et_content)).setText("带图片的问题");
        QAFragmentTest.click(editor.findViewById(R.id.title_title_right));
        TestSupport.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> QAFragmentTest.adapter(list).getData().get(0).content.equals("带图片的问题"));

        QuestionEntity.Question posted = QAFragmentTest.adapter(list).getData().get(0);
        assertTrue(posted.own);
        // Downloads the picture from the posted question's images URL; equal byte counts show the
        // server kept a file of the written size.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(posted.images).build()).execute().body().bytes();
        assertEquals(picture.length(), stored.length);
    }

    @Test
    public void emptyQuestionIsNotSent() {
        MainActivity main = QAFragmentTest.openQaTab();
        QuestionEditActivity editor = openEditor(main);
        // Send is tapped with the content field left empty.
        QAFragmentTest.click(editor.findViewById(R.id.title_title_right));
        TestSupport.waitFor(() -> "请编辑内容".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The editor stays open after the refusal.
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void atTeacherPicksATeacherIntoTheText() {
        MainActivity main = QAFragmentTest.openQaTab();
        QuestionEditActivity editor = openEditor(main);
        QAFragmentTest.click(editor.findViewById(R.id.tv_at_teacher));
        // The picker is built from the intent the editor recorded when its @ button was tapped.
        ActivityController<QuestionAtTeacherActivity> picker = Robolectric.buildActivity(QuestionAtTeacherActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup();
        // The picker's list fills asynchronously, so the wait needs both the view and at least one
        // laid-out row.
        TestSupport.waitFor(() -> picker.get().findViewById(R.id.recyclerView) != null
                && ((RecyclerView) picker.get().findViewById(R.id.recyclerView)).getChildCount() > 0);
        RecyclerView first = picker.get().findViewById(R.id.recyclerView);
        String name = ((TeacherAdapter) first.getAdapter()).getItem(0).nickname;
        // The asserts below show that the chosen name reaches the editor's text without the test
        // passing any result back.
        QAFragmentTest.click(first.getChildAt(0).findViewById(R.id.root_layout));
        assertTrue(picker.get().isFinishing());
        assertTrue(((EditText) editor.findViewById(R.id.et_content)).getText().toString().contains("@" + name));
    }
}
