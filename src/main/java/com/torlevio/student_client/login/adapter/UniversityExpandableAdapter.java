/*
 * Drives an ExpandableListView of university groups. Each group has one child row that holds a
 * non-scrolling grid of that group's universities. A selection of at most three universities is
 * kept across all groups. A tap in a grid flips the entity's checked flag and its membership in
 * the shared tounivEntities list, reports the list to OnChildItemClickListener and refreshes the
 * rows; a long press reports the entity's name to OnLongChildItemClickListener. Callers change the
 * selection from outside with notifyChildDataSetChanged (remove one) and
 * notifyAddChildDataSetChanged (add a batch). The checked flag lives on the entities themselves,
 * and ChildAdapter reads it to colour each name.
 */
package com.torlevio.student_client.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.data.domin.University;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.widget.NoScrollgridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 高校选择的Adapter
 */
public class UniversityExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * One entry per group; its index is the groupPosition used throughout.
     */
    private List<University.TounivsEntity> mGropData;
    /**
     * mChildData.get(g) is the list shown in group g's grid, so this list needs at least as many
     * entries as mGropData.
     */
    private List<List<University.TounivsEntity.TounivEntity>> mChildData;
    private View mView;
    /**
     * Replaced on every getChildView call, so it only ever refers to the most recently built grid.
     */
    private NoScrollgridView universityChildList;

    public OnChildItemClickListener mOnChildItemClickListener;
    public OnLongChildItemClickListener mOnLongChildItemClickListener;

    private List<University.TounivsEntity.TounivEntity> mTempChildData = new ArrayList<>();

    private int mTempGroupPositon = -1;
    /**
     * 是否存在被选择的Child
     */
    private boolean hasChildChecked;

    /**
     * The current selection across all groups, never more than three entries after taps. The same
     * list object is passed to OnChildItemClickListener every time, so a listener that keeps it
     * sees later changes.
     */
    private ArrayList<University.TounivsEntity.TounivEntity> tounivEntities = new ArrayList<>();
    private ChildAdapter mUniversityChildAdapter;

    /**
     * 是否长按了
     */
    private boolean mIsLongClick;

    /**
     * The lists are stored by reference, so checked flags set by this adapter also change the
     * caller's entity objects.
     */
    public UniversityExpandableAdapter(Context context, List<University.TounivsEntity> gropData, List<List<University.TounivsEntity.TounivEntity>> childData) {
        this.mGropData = gropData;
        this.mChildData = childData;
        this.mContext = context;


    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row and ChildAdapter are built on each call, without reusing convertView, so after
        // notifyDataSetChanged each grid recolours from the current checked flags.
        mView = View.inflate(mContext, R.layout.university_expand_child_layout_copy, null);
        universityChildList = (NoScrollgridView) mView.findViewById(R.id.university_item_child_list);

        mUniversityChildAdapter = new ChildAdapter(mChildData.get(groupPosition));
        universityChildList.setAdapter(mUniversityChildAdapter);
        // groupPosition is final so both grid listeners can capture it and find the right group
        // list later.
        universityChildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPos, long id) {// child的Item点击事件

                TextView childText = (TextView) view.findViewById(R.id.university_item_child_text);
                // childPos comes from the grid whose adapter shows this same list, so it maps
                // directly to the tapped entity.
                University.TounivsEntity.TounivEntity tounivEntity = mChildData.get(groupPosition).get(childPos);

                // 选择高校最多为3个
                if (tounivEntities.size() < 3) {
                    if (!tounivEntities.contains(tounivEntity)) {// 之前未选择
                        tounivEntity.setIsChecked(true);
                        tounivEntities.add(tounivEntity);//添加
                    } else {// 之前已经选择
                        tounivEntity.setIsChecked(false);
                        tounivEntities.remove(tounivEntity);//删除
                    }
                } else if (tounivEntities.size() == 3) {// 已经选择3所学校,可以取消原来选择的
                    if (tounivEntities.contains(tounivEntity)) {// 之前已经选择
                        tounivEntity.setIsChecked(false);
                        tounivEntities.remove(tounivEntity);//删除
                    } else
                        ToastUtil.showMessage("最多选择3所院校");
                }

                // Called after every tap, including one refused by the limit, and always with the
                // current list.
                if (mOnChildItemClickListener != null) {
                    mOnChildItemClickListener.onChildItemClick(groupPosition, childPos, tounivEntities);
                }
                // Rebuilds the rows so the grid colours match the new checked flags.
                notifyDataSetChanged();
                mIsLongClick = false;
            }
        });

        universityChildList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                University.TounivsEntity.TounivEntity tounivEntity = mChildData.get(groupPosition).get(position);
                if (mOnLongChildItemClickListener != null) {
                    mOnLongChildItemClickListener.onLongChildItemClick(tounivEntity.getName());
                }

                mIsLongClick = true;
                // Returning true consumes the long press, so the grid does not also fire the item
                // click for it.
                return true;
            }


        });

        return mView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group, and that child is the whole grid, so expanding a group
        // shows a single row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGropData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGropData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.university_expand_group_layout, null);
        TextView mUniversityItemName = (TextView) view.findViewById(R.id.university_item_name);
        ImageView mUniversityItemTip = (ImageView) view.findViewById(R.id.university_item_tip);

        mUniversityItemName.setText(mGropData.get(groupPosition).getName());
        // The arrow points up while the group is expanded and down while it is collapsed.
        if (isExpanded)
            mUniversityItemTip.setImageResource(R.drawable.tip_up_selector);
        else
            mUniversityItemTip.setImageResource(R.drawable.tip_down_selector);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Grid adapter for one group. Its list is the same object as that group's mChildData entry, so
     * flags changed by the outer adapter show on the next getView. A checked entity gets one text
     * colour and an unchecked one the other.
     */
    public class ChildAdapter extends BaseAdapter {


        private List<University.TounivsEntity.TounivEntity> data;

        public ChildAdapter(List<University.TounivsEntity.TounivEntity> data) {

            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(mContext, R.layout.university_item_child_layout, null);
            TextView childText = (TextView) view.findViewById(R.id.university_item_child_text);
            childText.setText(data.get(position).getName());
            if (data.get(position).isChecked()) {
                childText.setTextColor(mContext.getResources().getColor(R.color.color_25cb83));
            } else {
                childText.setTextColor(mContext.getResources().getColor(R.color.color_3b4550));
            }
            return view;
        }
    }


    /**
     * Only one listener is kept; a new call replaces the old one, and null stops the callbacks.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener mOnChildItemClickListener) {
        this.mOnChildItemClickListener = mOnChildItemClickListener;
    }

    /**
     * Receives the group, the grid position tapped and the selection after the tap has been
     * applied.
     */
    public interface OnChildItemClickListener {
        void onChildItemClick(int position, int childPosition, List<University.TounivsEntity.TounivEntity> tounivEntities);
    }


    public void setOnLongChildItemClickListener(OnLongChildItemClickListener mOnLongChildItemClickListener) {
        this.mOnLongChildItemClickListener = mOnLongChildItemClickListener;
    }

    /**
     * onLongChildItemClick receives the name of the long-pressed university.
     */
    public interface OnLongChildItemClickListener {
        void onLongChildItemClick(String name);

        void onLongChildItemClickUp();
    }

    /**
     * Undoes one selection from outside. It unchecks the entity at the given cell, then removes
     * the selection entry whose name equals that entity's name, ignoring case. The loop keeps the
     * last match, so with duplicate names only one entry is removed. Example: selection [A, B, C]
     * and a cell named "b" leave [A, C].
     */
    public void notifyChildDataSetChanged(int groupPosition, int childPosition) {
        List<University.TounivsEntity.TounivEntity> tounivEntitie = mChildData.get(groupPosition);
        tounivEntitie.get(childPosition).setIsChecked(false);
        int matchIndex = -1;
        for (int i = 0; i < tounivEntities.size(); i++) {
            if (tounivEntities.get(i).getName().equalsIgnoreCase(tounivEntitie.get(childPosition).getName())) {
                matchIndex = i;
            }
        }
        if (matchIndex != -1) {
            tounivEntities.remove(matchIndex);
        }
        notifyDataSetChanged();
    }

    /**
     * Merges a batch into the selection. Each entity not already there by contains is checked and
     * appended, and no three-item limit is applied here. The second pass checks every grid entity
     * whose name matches a batch entry, ignoring case, so cells light up even when the batch holds
     * different objects with the same names.
     */
    public void notifyAddChildDataSetChanged(List<University.TounivsEntity.TounivEntity> childs) {
        // 将传入的院校加入已选列表
        for (int i = 0; i < childs.size(); i++) {
            if (!tounivEntities.contains(childs.get(i))) {
                childs.get(i).setIsChecked(true);
                tounivEntities.add(childs.get(i));
            }
        }

        // 设置其状态
        for (int i = 0; i < mChildData.size(); i++) {
            // This local hides the tounivEntities field, so inside the loop the name means group
            // i's list, not the selection.
            List<University.TounivsEntity.TounivEntity> tounivEntities = mChildData.get(i);
            for (int j = 0; j < tounivEntities.size(); j++) {
                String name = tounivEntities.get(j).getName();

                for (int k = 0; k < childs.size(); k++) {
                    if (name.equalsIgnoreCase(childs.get(k).getName())) {
                        tounivEntities.get(j).setIsChecked(true);
                    }
                }
            }
        }
        // One refresh after both passes redraws every grid with the merged flags.
        notifyDataSetChanged();
    }
}
