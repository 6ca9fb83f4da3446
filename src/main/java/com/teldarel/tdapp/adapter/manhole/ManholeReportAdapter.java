/*
 * Backs a ListView of manhole report rows: callers fill it with addItem, and the list pulls rows
 * back through getCount, getItem and getView. clearItem empties the list. Each row's delete image
 * carries its row index as its view tag. Taps on that image come back through this adapter's
 * onClick, which passes the index to the ListBtnClickListener given at construction. The adapter
 * never calls notifyDataSetChanged itself, so callers that add or clear items must do so before
 * the list redraws.
 */
package com.teldarel.tdapp.adapter.manhole;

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

public class ManholeReportAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Row order on screen is the order of addItem calls, and a row's position is its index here.
     */
    private final ArrayList<ManholeReportItem> mItems = new ArrayList<>();

    private final ListBtnClickListener listBtnClickListener;

    /**
     * The listener may be null; onClick then ignores taps on the delete image.
     */
    public ManholeReportAdapter(ListBtnClickListener clickListener) {
        this.listBtnClickListener = clickListener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public void clearItem() {
        mItems.clear();
    }

    @Override
    public ManholeReportItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item once the list is cleared and
        // refilled in another order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        // A recycled row already holds the inflated layout, so it is inflated only when the list
        // has no view to reuse.
        if(convertView==null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_manhole_report_listview, parent, false);
        }

        TextView tvManholeRegion = convertView.findViewById(R.id.tv_ManholeRegionName);
        TextView tvManholeNo = convertView.findViewById(R.id.tv_ManholeNo);
        TextView tvManholeDepth = convertView.findViewById(R.id.tv_ManholeDepth);
        TextView tvManholeMapNo = convertView.findViewById(R.id.tv_ManholeMapNo);
        ImageView imgManholeDelete = convertView.findViewById(R.id.iv_imgManholeDelete);
        // The tag is reset on every bind because a recycled view may last have shown another
        // position; a stale tag would report the wrong row to the listener.
        imgManholeDelete.setTag(position);
        imgManholeDelete.setOnClickListener(this);

        ManholeReportItem item = getItem(position);
        tvManholeRegion.setText(item.getManholeRegion());
        tvManholeNo.setText(item.getManholeNo());
        tvManholeDepth.setText(item.getManholeDepth());
        tvManholeMapNo.setText(item.getManholeMapNo());
        // The item's drawable is the delete button's image, so a row added with a null icon shows
        // an empty button that still takes taps.
        imgManholeDelete.setImageDrawable(item.getIcon());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listBtnClickListener != null) {
            // The cast unboxes the Integer stored by setTag in getView, so for a row bound at
            // position 3 the listener receives 3.
            listBtnClickListener.onListBtnClick((int) v.getTag());
        }
    }

    public interface ListBtnClickListener {
        void onListBtnClick(int position);
    }

    public void addItem(
            Drawable icon,
            String manholeID,
            String manholeRegion,
            String manholeNo,
            String manholeDepth,
            String manholeMapNo
    ) {
        // manholeID is stored on the item but not drawn by getView; it stays available to callers
        // through getItem.
        ManholeReportItem item = new ManholeReportItem();
        item.setIcon(icon);
        item.setManholeID(manholeID);
        item.setManholeRegion(manholeRegion);
        item.setManholeNo(manholeNo);
        item.setManholeDepth(manholeDepth);
        item.setManholeMapNo(manholeMapNo);
        mItems.add(item);
    }
}
