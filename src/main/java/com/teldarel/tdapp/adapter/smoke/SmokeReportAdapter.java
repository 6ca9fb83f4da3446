/*
 * Feeds a ListView with SmokeReportItem rows kept in an in-memory list in insertion order, filled
 * by addItem and emptied by clearItem. getView binds region name, ID number, manhole number and
 * check length to text views and draws each item's icon on the row's delete image. That image
 * carries the row position as a tag, so a tap reaches the constructor's listener as the position.
 * The caller has to call notifyDataSetChanged after changing the list.
 */
package com.teldarel.tdapp.adapter.smoke;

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

public class SmokeReportAdapter extends BaseAdapter implements View.OnClickListener {
    private final ArrayList<SmokeReportItem> mItems = new ArrayList<>();
    /**
     * Null is allowed, in which case taps are ignored.
     */
    private final ListBtnClickListener listBtnClickListener;

    public SmokeReportAdapter(ListBtnClickListener listBtnClickListener){
        this.listBtnClickListener = listBtnClickListener;
    }

    public interface ListBtnClickListener{
        void onListBtnClick(int position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public void clearItem() {
        mItems.clear();
    }

    @Override
    public SmokeReportItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        // Inflate only when there is no recycled row; recycled rows are fully rebound below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_smoke_report_listview, parent, false);
        }

        TextView regionName = (TextView) convertView.findViewById(R.id.tv_RegionName);
        TextView IDNo = (TextView) convertView.findViewById(R.id.tv_IdNo);
        TextView manholeNo = (TextView) convertView.findViewById(R.id.tv_ManholeNo);
        TextView checkLength = (TextView) convertView.findViewById(R.id.tv_CheckLength);
        ImageView imgDelete = (ImageView) convertView.findViewById(R.id.iv_imgDelete);
        // Reset on each bind so a recycled row reports its current position, not its previous one.
        imgDelete.setTag(position);
        imgDelete.setOnClickListener(this);

        SmokeReportItem smokeReportItem = getItem(position);

        regionName.setText(smokeReportItem.getRegionName());
        IDNo.setText(smokeReportItem.getIDNo());
        manholeNo.setText(smokeReportItem.getManholeNo());
        checkLength.setText(smokeReportItem.getCheckLength());
        // The icon comes from the item, so each row can show its own delete image, and a null icon
        // leaves the image empty.
        imgDelete.setImageDrawable(smokeReportItem.getIcon());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if(this.listBtnClickListener != null){
            // Unboxes the Integer tag set in getView.
            this.listBtnClickListener.onListBtnClick((int) v.getTag());
        }
    }

    /**
     * smID is kept on the item through setID but is not shown in the row.
     */
    public void addItem(Drawable icon, String smID, String regionName, String IDNo, String checkLength, String manholeNo) {
        SmokeReportItem item = new SmokeReportItem();

        item.setIcon(icon);
        item.setID(smID);
        item.setRegionName(regionName);
        item.setIDNo(IDNo);
        item.setCheckLength(checkLength);
        item.setManholeNo(manholeNo);
        mItems.add(item);
    }
}
