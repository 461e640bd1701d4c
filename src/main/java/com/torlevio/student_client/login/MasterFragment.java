/*
 * Lists the non-academic entries of a posted subject list and routes a pick onward. loadData
 * registers for a sticky Event.MasterEvent, and onEventMainThread filters its entries into
 * mTempMaster and builds a fresh adapter on them. A click collects the picked entry's type-1
 * sub-entries into mMasterXueke. If there are any, they go to XueKeActivity for a second choice;
 * otherwise the entry's name and code go straight to PersonalActivity or RegisterStep2Activity, as
 * the constructor flag decides.
 */
package com.torlevio.student_client.login;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseFragment;
import com.torlevio.student_client.data.domin.Subjects;
import com.torlevio.student_client.login.adapter.MasterAdapter;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.setting.PersonalActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 专业硕士: the entries that are not academic, out of the list that AcademicMasterFragment reads
 * from zhuanye.json and posts as Event.MasterEvent.
 */
@SuppressLint("ValidFragment")
public class MasterFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private RecyclerView mMasterRecyclerView;
    private ArrayList<Subjects.ZhuanyeEntity> mTempMaster = new ArrayList<>();
    private ArrayList<Subjects.ZhuanyeEntity.XuekesEntity> mMasterXueke = new ArrayList<>();
    private boolean mFromPersonal;

    /**
     * The flag decides whether a final choice goes to the personal screen or on to the second
     * registration step.
     */
    public MasterFragment(boolean fromPersonal) {
        mFromPersonal = fromPersonal;
    }

    @Override
    protected View initFragmentView() {
        View inflate = View.inflate(getContext(), R.layout.master_layout, null);
        mMasterRecyclerView = (RecyclerView) inflate.findViewById(R.id.master);
        mMasterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return inflate;
    }

    @Override
    protected void loadData() {
        // Sticky, as the list may have been posted before this page was made.
        EventBus.getDefault().registerSticky(this);
    }

    public void onEventMainThread(Event.MasterEvent event) {
        // Cleared first, so a repeated event replaces the list instead of appending to it.
        mTempMaster.clear();
        for (Subjects.ZhuanyeEntity zhuanyeEntity : event.getZhuanyeEntitys()) {
            if (!zhuanyeEntity.isAcad()) {
                mTempMaster.add(zhuanyeEntity);
            }
        }
        // Click positions are used as indices into mTempMaster, the list this adapter was built
        // from.
        MasterAdapter masterAdapter = new MasterAdapter(getActivity(), R.layout.academic_item_layout, mTempMaster);
        mMasterRecyclerView.setAdapter(masterAdapter);
        masterAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerSticky in loadData. The sticky event stays on the bus, so a recreated
        // view receives the list again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Subjects.ZhuanyeEntity zhuanyeEntity = mTempMaster.get(position);
        // Cleared on each click, so only the picked entry's sub-entries are passed on.
        mMasterXueke.clear();
        for (Subjects.ZhuanyeEntity.XuekesEntity xuekesEntity : zhuanyeEntity.getXuekes()) {
            // Only type 1 counts; for example, sub-entries of types 1, 2 and 1 pass on two.
            if (xuekesEntity.getType() == 1) {
                mMasterXueke.add(xuekesEntity);
            }
        }
        if (mMasterXueke.size() != 0) {
            XueKeActivity.startActivityForResult(getActivity(), 1, mMasterXueke, zhuanyeEntity.getName(), mFromPersonal);
        } else if (mFromPersonal) {
            PersonalActivity.startActivity(getActivity(), zhuanyeEntity.getName(), zhuanyeEntity.getCode());
        } else {
            RegisterStep2Activity.startActivity(getActivity(), zhuanyeEntity.getName(), zhuanyeEntity.getCode());
        }
    }
}
