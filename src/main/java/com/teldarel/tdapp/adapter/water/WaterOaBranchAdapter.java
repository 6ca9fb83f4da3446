/*
 * Backs a ListView of branches. addItem packs an icon, branch ID and name into a WaterOaBranchItem
 * at the end of the list. getView fills a row from the branch list layout with the name as text
 * and the icon as the image button. A tap on that image reaches onClick, which reads the row
 * position from the view tag and hands it to the ListBtnClickListener passed to the constructor.
 * The list changes without notifying the view, so callers must call notifyDataSetChanged after
 * addItem or clearItem.
 */
package com.teldarel.tdapp.adapter.water;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarel.tdapp.R;

import java.util.ArrayList;

public class WaterOaBranchAdapter extends BaseAdapter implements View.OnClickListener{

    /*
        View.OnClilckListener 를 상속 받아서
        Click 이벤트를 동적으로 부여할 수 있도록 한다.
     */
    private final ArrayList<WaterOaBranchItem> mItems = new ArrayList< WaterOaBranchItem >();
    /**
     * Can be null, in which case onClick does nothing.
     */
    private final ListBtnClickListener listBtnClickListener;

    /*
        클릭시 실행 될 이벤트를 오버라이딩 할 인터페이스 선언
     */
    public interface ListBtnClickListener{
        void onListBtnClick(int position);
    }
    public WaterOaBranchAdapter(ListBtnClickListener clickListener){
        listBtnClickListener = clickListener;
    }
    @Override
    public int getCount() {
        return mItems.size();
    }
    public void clearItem(){
        mItems.clear();
    }
    @Override
    public WaterOaBranchItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so they are not stable once the list is cleared and rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Context context = parent.getContext();
        // Inflation happens only for a fresh row; a recycled convertView is reused and only its
        // text, image and tag are reset.
        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_water_onm_branch_listview,parent,false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_waterBranch);
        ImageView imgbtnDelete = (ImageView) convertView.findViewById(R.id.iv_imgWaterBranchDelete);
        // Set on each bind so a reused row reports its current position, not the one it was first
        // created for.
        imgbtnDelete.setTag(position); //리스너를 동적으로 부여하기 위해서 태그 저장
        imgbtnDelete.setOnClickListener(this);

        WaterOaBranchItem listItem = getItem(position);
        textView.setText(listItem.getName());
        imgbtnDelete.setImageDrawable(listItem.getIcon());

        return convertView;
    }
    @Override
    public void onClick(View v) {
        if(listBtnClickListener!=null){
            // The tag is always an Integer because getView sets it from the int position before
            // attaching this listener.
            listBtnClickListener.onListBtnClick((Integer) v.getTag());
        }
    }

    public void addItem(Drawable icon, String branchID, String branchName) {
        WaterOaBranchItem item = new WaterOaBranchItem();

        item.setIcon(icon);
        item.setID(branchID);
        item.setName(branchName);

        mItems.add(item);
    }
}
