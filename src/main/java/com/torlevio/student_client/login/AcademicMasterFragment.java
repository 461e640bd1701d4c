/*
 * Shows the majors read from the bundled zhuanye.json asset as a list and sends a tapped major to
 * its next step. initFragmentView binds the RecyclerView and creates both working lists, and
 * loadData fills one of them, so it must run after that. loadData parses the asset off the main
 * thread and posts the full major list as a sticky EventBus event. Back on the main thread it
 * keeps only entries whose isAcad() is true and builds the adapter, with this fragment as the
 * click listener. onItemClick then reads the tapped major from that same filtered list by row
 * position.
 */
package com.torlevio.student_client.login;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.data.domin.Subjects;
import com.torlevio.student_client.login.adapter.MasterAdapter;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.setting.PersonalActivity;
import com.torlevio.student_client.utils.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 学科专业
 */

@SuppressLint("ValidFragment")
public class AcademicMasterFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    @Bind(R.id.master)
    RecyclerView mAcademicRecyclerView;
    private static final int IS_MASTER_XUEKE = 2;
    /**
     * Holds the type-1 entries of the last tapped major. It is refilled on each tap and handed to
     * XueKeActivity and to a MasterXuekeEvent.
     */
    private ArrayList<Subjects.ZhuanyeEntity.XuekesEntity> mAcademicMasterXueke;
    /**
     * Holds the majors whose isAcad() is true, in asset order. The adapter shows exactly this
     * list, so a row position indexes it directly.
     */
    private ArrayList<Subjects.ZhuanyeEntity> mTempAcademicMaster;
    /**
     * Decides where a major with no type-1 entries leads: PersonalActivity when true,
     * RegisterStep2Activity when false.
     */
    private boolean mFromPersonal;
    /**
     * Kept so onDestroyView can cancel a load that is still running.
     */
    private Subscription mSubscription;

    public AcademicMasterFragment(boolean fromPersonal) {
        mFromPersonal = fromPersonal;
    }

    @Override
    protected void loadData() {
        AssetManager assets = getActivity().getAssets();
        try {
            // The stream is opened on the calling thread, so a missing asset throws IOException
            // into the catch below and nothing is subscribed.
            final InputStream inputStream = assets.open("zhuanye.json");
            mSubscription = Observable.create(new Observable.OnSubscribe<Subjects>() {
                @Override
                public void call(Subscriber<? super Subjects> subscriber) {
                    // Runs on an io thread because of subscribeOn below. Gson parses the whole
                    // stream into one Subjects object, and the reader is closed even if parsing
                    // throws.
                    Gson gson = new Gson();
                    InputStreamReader reader = new InputStreamReader(inputStream);
                    try {
                        Subjects subjects = gson.fromJson(reader, Subjects.class);
                        subscriber.onNext(subjects);
                    } finally {
                        FileUtils.closeQuietly(reader);
                    }
                }
            }).map(new Func1<Subjects, List<Subjects.ZhuanyeEntity>>() {
                @Override
                public List<Subjects.ZhuanyeEntity> call(Subjects subjects) {
                    return subjects.getZhuanye();
                }
            }).doOnNext(new Action1<List<Subjects.ZhuanyeEntity>>() {
                @Override
                public void call(List<Subjects.ZhuanyeEntity> zhuanyeEntities) {
                    // Posted sticky and before the filtering, so a subscriber that registers later
                    // still gets the complete major list. This step runs on the io thread, before
                    // observeOn switches threads.
                    EventBus.getDefault().postSticky(new Event.MasterEvent(zhuanyeEntities));
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Subjects.ZhuanyeEntity>>() {
                        @Override
                        public void call(List<Subjects.ZhuanyeEntity> zhuanyeEntities) {
                            // Runs on the main thread. Suppose three majors are parsed and only
                            // the first and third are academic: the list then has two rows, and
                            // position 1 is the third major.
                            Iterator<Subjects.ZhuanyeEntity> iterator = zhuanyeEntities.iterator();
                            while (iterator.hasNext()) {
                                Subjects.ZhuanyeEntity temp = iterator.next();
                                if (temp.isAcad()) {
                                    mTempAcademicMaster.add(temp);
                                }
                            }
                            // This fragment is registered as the click handler, so onItemClick
                            // receives positions into mTempAcademicMaster.
                            MasterAdapter academicAdapter = new MasterAdapter(getActivity(), R.layout.academic_item_layout,
                                    mTempAcademicMaster);
                            mAcademicRecyclerView.setAdapter(academicAdapter);
                            academicAdapter.setOnRecyclerViewItemClickListener(AcademicMasterFragment.this);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View initFragmentView() {
        // Binding has to happen before mAcademicRecyclerView is touched on the next line, because
        // the field is only set by ButterKnife.bind.
        View inflate = View.inflate(getContext(), R.layout.master_layout, null);
        ButterKnife.bind(this, inflate);
        mAcademicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTempAcademicMaster = new ArrayList<>();
        mAcademicMasterXueke = new ArrayList<>();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending load so its main-thread callback cannot reach mAcademicRecyclerView,
        // which unbind sets to null right after.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mAcademicMasterXueke == null) {
            return;
        }
        // The position indexes the filtered academic list the adapter was built from, not the full
        // parsed list.
        Subjects.ZhuanyeEntity zhuanyeEntity = mTempAcademicMaster.get(position);
        List<Subjects.ZhuanyeEntity.XuekesEntity> xuekes = zhuanyeEntity.getXuekes();
        Iterator<Subjects.ZhuanyeEntity.XuekesEntity> iterator = xuekes.iterator();
        // Cleared before refilling so that only the tapped major's entries remain. For entries of
        // types 1, 2 and 1, two are kept.
        mAcademicMasterXueke.clear();
        while (iterator.hasNext()) {
            Subjects.ZhuanyeEntity.XuekesEntity next = iterator.next();
            if (next.getType() == 1) {
                mAcademicMasterXueke.add(next);
            }
        }
        // With at least one type-1 entry, the user goes on to pick a subject in XueKeActivity,
        // using request code 1. The same list is also posted as a non-sticky event, which reaches
        // only subscribers registered at that moment.
        if (mAcademicMasterXueke.size() != 0) {//有第二层级 到学科页面
            XueKeActivity.startActivityForResult(getActivity(), 1, mAcademicMasterXueke, zhuanyeEntity.getName(), mFromPersonal);
            EventBus.getDefault().post(new Event.MasterXuekeEvent(mAcademicMasterXueke));
        } else {//没有第二层级 到个人资料或注册第二步
            // With no type-1 entries, the major itself is the final choice, and its name and code
            // go straight to the next screen.
            if (mFromPersonal) {
                PersonalActivity.startActivity(getActivity(), zhuanyeEntity.getName(), zhuanyeEntity.getCode());
            } else {
                RegisterStep2Activity.startActivity(getActivity(), zhuanyeEntity.getName(), zhuanyeEntity.getCode());
            }
        }
    }

}
