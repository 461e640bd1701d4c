/*
 * Shows a month calendar of the student's courses with a list of one day's course events below it.
 * onCreate wires the calendar, its title and paging buttons, then calls loadData twice for the
 * current time: once with PATTERN_MM, whose results mark course days on the calendar, and once
 * with PATTERN_MD, whose results fill the list through CourseEventsAdapter. Tapping a date makes
 * OnCustomerDateClickListener highlight it and reload the list for that day. Tapping a started
 * live event in the list opens either a live room or a group chat. mSubscribe holds the latest
 * network subscription, and onDestroy cancels it.
 */
package com.torlevio.student_client.course.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lanririo.ui.ChatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.course.domain.CourseProject;
import com.torlevio.student_client.manager.ApiManager;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.widget.NoScrollRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.utils.CurrentCalendar;
import sun.bob.mcalendarview.views.DefaultCellView;
import sun.bob.mcalendarview.views.DefaultMarkView;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

public class MineCourseCalendarActivity extends AppCompatActivity {
    /**
     * The pattern string is passed to the server with the query time; the response handler
     * compares it case-insensitively to choose between marking the calendar and filling the event
     * list.
     */
    private static final String PATTERN_MM = "MM";
    private static final String PATTERN_MD = "MD";
    @Bind(R.id.header_back)
    ImageView mHeaderBack;
    @Bind(R.id.header_title)
    TextView mHeaderTitle;
    private ExpCalendarView mMyCalendar;
    private TextView mDate;
    private boolean hasChange;
    private NoScrollRecyclerView mCourseEvent;
    /**
     * Each loadData call overwrites this field, so it holds only the most recent request's
     * subscription.
     */
    private Subscription mSubscribe;

    /**
     * Opens this screen; no extras are needed because all data is fetched for the current time in
     * onCreate.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MineCourseCalendarActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_course_calendar);
        ButterKnife.bind(this);
        mHeaderTitle.setText("我的课表");
        mMyCalendar = (ExpCalendarView) findViewById(R.id.course_calendar);
        mDate = (TextView) findViewById(R.id.calendar_title_date);
        // Calendar.MONTH is zero-based, so 1 is added to give the month number that
        // getSpannableString formats.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        SpannableString spannableString = getSpannableString(year, month);
        mDate.setText(spannableString);
        // The calendar's own title row is hidden because mDate, above it, shows the month and year
        // instead.
        mMyCalendar.hasTitle(false);
        mMyCalendar.setOnDateClickListener(new OnCustomerDateClickListener())
                .setOnMonthChangeListener(new OnMonthChangeListener() {
                    @Override
                    public void onMonthChange(int year, int month) {
                        // Keeps the custom title in step when the calendar pages to another month,
                        // whether by swipe or by the buttons below.
                        mDate.setText(getSpannableString(year, month));
                    }
                });
        findViewById(R.id.calendar_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages the calendar back by one item; the month change listener then refreshes
                // the title.
                mMyCalendar.setCurrentItem(mMyCalendar.getCurrentItem() - 1);
            }
        });
        findViewById(R.id.calendar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyCalendar.setCurrentItem(mMyCalendar.getCurrentItem() + 1);
            }
        });
        mCourseEvent = (NoScrollRecyclerView) findViewById(R.id.course_calendar_event);
        mCourseEvent.setLayoutManager(new LinearLayoutManager(this));
        Log.d("MineCourseCalendarActiv", "System.currentTimeMillis():" + System.currentTimeMillis());
        // The month request marks course days on the calendar, and the day request fills today's
        // event list; both run concurrently.
        loadData(System.currentTimeMillis(), PATTERN_MM);
        loadData(System.currentTimeMillis(), PATTERN_MD);

    }

    @NonNull
    private SpannableString getSpannableString(int year, int month) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Padding keeps the month exactly two characters wide, so the fixed span indexes below
        // always land on the month and year.
        if (month < 10) stringBuilder.append("0");
        stringBuilder.append(String.valueOf(month)).append(" ").append(String.valueOf(year));
        SpannableString spannableString = new SpannableString(stringBuilder);
        spannableString.setSpan(new AbsoluteSizeSpan(90), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(40), 3, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick(R.id.header_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }

    /**
     * Fetches course projects for the given time and pattern on the IO scheduler and delivers them
     * on the main thread. doOnNext marks calendar dates for the month pattern, then the subscriber
     * sorts the list and, for the day pattern, shows it. Any network error goes to the error
     * action instead.
     */
    public void loadData(long date, final String pattern) {
        mSubscribe = ApiManager.getCoursProjectApi().getCoursProject(ApiUtils.getAuthorization(this), date, pattern)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<CourseProject>>() {
                    @Override
                    public void call(List<CourseProject> courseProjects) {
                        // Only month results mark the calendar; day results pass through unchanged
                        // to the subscriber.
                        if (pattern.equalsIgnoreCase(PATTERN_MM)) {
                            for (CourseProject courseProject : courseProjects) {
                                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                                gregorianCalendar.setTime(new Date(courseProject.getStartTime()));
                                int year = gregorianCalendar.get(Calendar.YEAR);
                                int month = gregorianCalendar.get(Calendar.MONTH);
                                int day = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
                                // The same calendar object is reset and reused to read today's
                                // day, month and year for comparison with the course's start date.
                                gregorianCalendar.clear();
                                gregorianCalendar.setTime(new Date());
                                int currentDay = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
                                int currentMonth = gregorianCalendar.get(Calendar.MONTH);
                                int currentYear = gregorianCalendar.get(Calendar.YEAR);
                                // Courses dated in a year before the current one are not marked.
                                // Otherwise, a course in the current month is green if its day is
                                // today or later and light gray if earlier; a later month is green
                                // and an earlier month is light gray. For example, if today is the
                                // 15th, a course on the 20th of this month is marked green.
                                // DateData takes a 1-based month, hence month + 1.
                                if (year >= currentYear) {
                                    if (month == currentMonth) {
                                        if (day >= currentDay) {
                                            mMyCalendar.markDate(new DateData(year, month + 1, day).setMarkStyle(new MarkStyle(2, getResources().getColor(R.color.color_25cb83)))).hasTitle(true);
                                        } else {
                                            mMyCalendar.markDate(new DateData(year, month + 1, day).setMarkStyle(new MarkStyle(2, Color.LTGRAY))).hasTitle(true);

                                        }
                                    } else if (month > currentMonth) {
                                        mMyCalendar.markDate(new DateData(year, month + 1, day).setMarkStyle(new MarkStyle(2, getResources().getColor(R.color.color_25cb83)))).hasTitle(true);

                                    } else {
                                        mMyCalendar.markDate(new DateData(year, month + 1, day).setMarkStyle(new MarkStyle(2, Color.LTGRAY))).hasTitle(true);

                                    }
                                }
                            }
                        }
                    }
                })
                .subscribe(new Action1<List<CourseProject>>() {
                    @Override
                    public void call(final List<CourseProject> courseProjects) {
                        if (courseProjects != null && courseProjects.size() != 0 || pattern.equalsIgnoreCase(PATTERN_MD)) {
                        }
                        //按时间从小到大排序
                        Collections.sort(courseProjects, new Comparator<CourseProject>() {
                            @Override
                            public int compare(CourseProject lhs, CourseProject rhs) {
                                return (int) (lhs.getStartTime() - rhs.getStartTime());
                            }
                        });
                        // Only day results replace the list, and each day request installs a new
                        // adapter built from the freshly sorted list.
                        if (pattern.equalsIgnoreCase(PATTERN_MD)) {
                            final CourseEventsAdapter courseEventsAdapter = new CourseEventsAdapter(R.layout.course_event_item, courseProjects);
                            mCourseEvent.setAdapter(courseEventsAdapter);
                            //点击进入直播间或者聊天界面
                            courseEventsAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int i) {
                                    // The position indexes the same sorted list that was handed to
                                    // the adapter, so row i and item i match.
                                    CourseProject courseProject = courseProjects.get(i);
                                    // Only live courses whose start time has passed react to taps;
                                    // upcoming or ended rows do nothing.
                                    if ("LIVE".equalsIgnoreCase(courseProject.getStatus()) && System.currentTimeMillis() > courseProject.getStartTime()) {
                                        if (!"OFFLINE".equalsIgnoreCase(courseProject.getTeachingMethod())) {
                                            LiveActivity.startActivity(MineCourseCalendarActivity.this, String.valueOf(courseProject.getId()));
                                        } else {
                                            // Offline live courses open a group chat keyed by the
                                            // course's group id rather than the live room.
                                            Intent intent = new Intent(MineCourseCalendarActivity.this, ChatActivity.class);
                                            intent.putExtra("chatType", 2);
                                            intent.putExtra("userId", courseProject.getHxGroupid());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are logged with their message and shown to the user as a toast;
                        // the list and marks keep their previous state.
                        Log.d("MineCourseCalendarActiv", String.valueOf(throwable.getMessage()));
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mSubscribe && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    /**
     * Keeps one selected cell on the calendar and reloads the event list for each newly chosen
     * date.
     */
    public class OnCustomerDateClickListener extends OnDateClickListener {
        private View lastClickedView;
        /**
         * Starts at today, but the restore step runs only once a view has been clicked, and by
         * then this has been replaced by that click's date.
         */
        private DateData lastClickedDate = CurrentCalendar.getCurrentDateData();

        @Override
        public void onDateClick(View view, DateData date) {
            if (view instanceof DefaultCellView) {
                if (lastClickedView != null) {
                    if (lastClickedView == view) {
                        return;
                    } else {
                        if (lastClickedDate.equals(CurrentCalendar.getCurrentDateData())) {
                            // The previous view may be either cell type, whichever type the
                            // current one is, so it is cast by its own type.
                            if (lastClickedView instanceof DefaultCellView) {
                                ((DefaultCellView) lastClickedView).setDateToday();
                            } else {
                                ((DefaultMarkView) lastClickedView).setDateToday();
                            }
                        } else {
                            if (lastClickedView instanceof DefaultCellView) {
                                ((DefaultCellView) lastClickedView).setDateNormal(lastClickedDate);
                            } else {
                                ((DefaultMarkView) lastClickedView).setDateNormal(lastClickedDate);
                            }
                        }
                    }
                }
                ((DefaultCellView) view).setDateChoose();
                lastClickedView = view;
                lastClickedDate = date;
            } else if (view instanceof DefaultMarkView) {
                // Same selection steps as above, applied to a cell that carries a course mark.
                if (lastClickedView != null) {
                    if (lastClickedView == view) {
                        return;
                    } else {
                        if (lastClickedDate.equals(CurrentCalendar.getCurrentDateData())) {
                            if (lastClickedView instanceof DefaultCellView) {
                                ((DefaultCellView) lastClickedView).setDateToday();
                            } else {
                                ((DefaultMarkView) lastClickedView).setDateToday();
                            }
                        } else {

                            if (lastClickedView instanceof DefaultCellView) {
                                ((DefaultCellView) lastClickedView).setDateNormal(lastClickedDate);
                            } else {
                                ((DefaultMarkView) lastClickedView).setDateNormal(lastClickedDate);
                            }
                        }
                    }
                }
                ((DefaultMarkView) view).setDateChoose();
                lastClickedView = view;
                lastClickedDate = date;
            }
            // DateData months are 1-based and GregorianCalendar months are zero-based, so 1 is
            // subtracted. This requests the courses from midnight of the tapped day in the
            // device's time zone.
            loadData(new GregorianCalendar(date.getYear(), date.getMonth() - 1, date.getDay()).getTime().getTime(), PATTERN_MD);
        }
    }

    /**
     * Renders the sorted day's courses as a vertical timeline, with a circle per row and lines
     * joining neighbouring rows.
     */
    public class CourseEventsAdapter extends BaseQuickAdapter<CourseProject> {
        private List<CourseProject> mData;
        private int prePosition;

        public CourseEventsAdapter(int layoutResId, List<CourseProject> data) {
            super(layoutResId, data);
            mData = data;
            // Inflated against the list's parent for layout params without attaching it, so the
            // adapter can show it when the day has no courses; its image is hidden.
            View view = MineCourseCalendarActivity.this.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mCourseEvent.getParent(), false);
            ((TextView) view.findViewById(R.id.none_data_text)).setText("暂无课程");
            view.findViewById(R.id.none_data_img).setVisibility(View.GONE);
            setEmptyView(view);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CourseProject s) {
            // The first row hides its upper connector and the last row hides its lower one, so the
            // timeline neither starts above the first circle nor runs past the last one.
            baseViewHolder.getView(R.id.line_top).setVisibility(baseViewHolder.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            baseViewHolder.getView(R.id.line_bottom).setVisibility(baseViewHolder.getAdapterPosition() == mData.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            final TextView status = (TextView) baseViewHolder.getView(R.id.course_event_complected);
            final TextView title = (TextView) baseViewHolder.getView(R.id.course_event_title);
            final ImageView circle = (ImageView) baseViewHolder.getView(R.id.circle);
            final ImageView lineTop = (ImageView) baseViewHolder.getView(R.id.line_top);
            final ImageView lineBottom = (ImageView) baseViewHolder.getView(R.id.line_bottom);
            title.setText(s.getName());
            final int adapterPosition = baseViewHolder.getAdapterPosition();
            // The previous row's index, or -1 for the first row, which has no predecessor to
            // compare with.
            int prePosition = adapterPosition - 1;
            prePosition = prePosition < 0 ? -1 : prePosition;
            // Centers the status label in its row; the upcoming-course branch below also aligns
            // its text to the right.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            status.setLayoutParams(layoutParams);
            // Ended courses are drawn entirely in gray with an end label.
            if ("LIVEEND".equalsIgnoreCase(s.getStatus())) {
                status.setTextColor(Color.LTGRAY);
                status.setText("已结束");
                title.setTextColor(Color.LTGRAY);
                circle.setImageResource(R.drawable.circle_gray);
                lineBottom.setImageResource(R.drawable.line_gray);
                lineTop.setImageResource(R.drawable.line_gray);
            } else if ("LIVE".equalsIgnoreCase(s.getStatus())) {
                // A live course whose start time has passed gets a highlighted in-progress label
                // and a gray upper connector.
                if (System.currentTimeMillis() > s.getStartTime()) {
                    status.setText("进行中");
                    status.setTextColor(Color.WHITE);
                    lineTop.setImageResource(R.drawable.line_gray);
                    status.setBackgroundResource(R.drawable.bg);
                    title.setTextColor(getResources().getColor(R.color.color_25cb83));
                } else {
                    // For an upcoming live course, the circle and lines depend on the previous
                    // row: after another live row both connectors use the plain line, and after an
                    // ended row the upper connector stays gray. For the first row no drawable is
                    // changed.
                    if (prePosition != -1) {
                        if (getData().get(prePosition).getStatus().equalsIgnoreCase("LIVE")) {
                            circle.setImageResource(R.drawable.circle);
                            lineBottom.setImageResource(R.drawable.line);
                            lineTop.setImageResource(R.drawable.line);
                        } else if (getData().get(prePosition).getStatus().equalsIgnoreCase("LIVEEND")) {
                            circle.setImageResource(R.drawable.circle);
                            lineBottom.setImageResource(R.drawable.line);
                            lineTop.setImageResource(R.drawable.line_gray);
                        }
                    }

                    // Upcoming courses show their start time as 24-hour hours and minutes in place
                    // of a status word.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    status.setGravity(Gravity.RIGHT | Gravity.CENTER);
                    status.setText(simpleDateFormat.format(new Date(s.getStartTime())));

                }
            }
        }
    }
}
