/*
 * Backs a ListView of picker rows. Each row shows an item's idNo and its manhole number; addItem
 * appends rows in display order and clearItem empties them. The adapter never calls
 * notifyDataSetChanged, so callers must do it after changing the list.
 */
package com.teldarel.tdapp.adapter.smoke;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldarel.tdapp.R;

import java.util.ArrayList;

public class SmokeIdNoListViewAdapter extends BaseAdapter {

    /**
     * Indexes here are the list positions passed to getItem and getView.
     */
    private final ArrayList<SmokeIdNoListViewItem> mItems = new ArrayList<>();

    @Override
    public int getCount() {
        return mItems.size();
    }

    public void clearItem() {
        mItems.clear();
    }

    @Override
    public SmokeIdNoListViewItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, not the stored syID.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();

        // Only a null convertView triggers inflation; recycled rows keep their layout and only get
        // new text.
        if(convertView==null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_smoke_idno_picker_listview, parent, false);
        }

        TextView tvIdNo = convertView.findViewById(R.id.tv_idNo);
        TextView tvIdName = convertView.findViewById(R.id.tv_idName);

        SmokeIdNoListViewItem item = getItem(position);
        tvIdNo.setText(item.getIdNo());
        // The view named for the id name shows the manhole number.
        tvIdName.setText(item.getManholeNo());

        return convertView;
    }

    /**
     * syID is stored on the item but not displayed; callers read it back through
     * getItem(position).getSmokeID().
     */
    public void addItem(String syID, String idNo, String manholeNo) {
        SmokeIdNoListViewItem item = new SmokeIdNoListViewItem();
        item.setSmokeID(syID);
        item.setIdNo(idNo);
        item.setManholeNo(manholeNo);
        mItems.add(item);
    }
}
