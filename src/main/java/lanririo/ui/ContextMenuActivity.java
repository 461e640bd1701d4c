/*
 * Long-press menu for a chat message that answers with the picked action's code as the activity
 * result. onCreate reads the message from the intent and shows copy or collect by its type; any
 * tap ends the screen.
 */
package lanririo.ui;

import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

/**
 * 消息长按菜单: answers the chat with the picked action as the result code (1 copy, 2 delete,
 * 3 forward, 4 collect). Copy is offered for text, collect for pictures, files and articles.
 */
public class ContextMenuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The order sets the result codes: the index plus one, so delete at index 1 answers 2.
     */
    private static final int[] ITEMS = {R.id.copy, R.id.delete, R.id.forward, R.id.collect};

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.em_context_menu, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMMessage message = getIntent().getParcelableExtra("message");
        // A message counts as an article by its "type" attribute, with "" when the attribute is
        // absent, so plain messages are never articles.
        boolean article = "article".equalsIgnoreCase(message.getStringAttribute("type", ""));
        boolean text = message.getType() == EMMessage.Type.TXT;
        // Copy is shown only for text that is not an article.
        findViewById(R.id.copy).setVisibility(text && !article ? View.VISIBLE : View.GONE);
        findViewById(R.id.collect).setVisibility(article || message.getType() == EMMessage.Type.IMAGE
                || message.getType() == EMMessage.Type.FILE ? View.VISIBLE : View.GONE);
        for (int item : ITEMS) {
            findViewById(item).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ITEMS.length; i++) {
            if (ITEMS[i] == v.getId()) {
                // A tap on a view outside ITEMS sets no result code here.
                setResult(i + 1);
            }
        }
        finish();
    }
}
