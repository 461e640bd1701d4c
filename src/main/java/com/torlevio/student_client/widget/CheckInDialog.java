/*
 * Shows a check-in dialog with a time and a classroom, sized from the screen width. onCreate
 * inflates the layout, resizes the window, wires two buttons to dismiss, and fills two text views
 * from the fields set by the four-argument constructor. With the one-argument constructor both
 * fields stay null.
 */
package com.torlevio.student_client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.utils.ScreenUtils;

/**
 * @function 签到成功
 */

public class CheckInDialog extends Dialog {

    private String time; //时间
    private String classRoom; //教室


    public CheckInDialog(Context context) {
        super(context);
    }

    public CheckInDialog(Context context, int theme, String time, String classRoom) {
        super(context, theme);
        this.time = time;
        this.classRoom = classRoom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, so the match-parent params are supplied on the
        // next line.
        View view = inflater.inflate(R.layout.check_in_success_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The window is 75% of the screen width wide and 6/5 of that tall; a 1080-pixel-wide
        // screen gives 810 by 972. Both sizes come from the width, so the height ignores the
        // screen height.
        lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.75);
        lp.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.75 * 6d / 5d);
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);

        // The close control and the acknowledge button both just dismiss the dialog.
        view.findViewById(R.id.check_in_dialog_cannle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.check_in_dialog_iKonw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ((TextView)view.findViewById(R.id.check_in_dialog_time)).setText(time);
        ((TextView)view.findViewById(R.id.check_in_dialog_classroom)).setText(classRoom);

    }

    /**
     * Adds nothing to Dialog.show.
     */
    @Override
    public void show() {
        super.show();
    }
}
