/*
 * Backs a ListView of region rows, each showing an item's name beside a delete image. addItem
 * appends rows in display order and clearItem removes them all. The list reads rows through
 * getCount, getItem and getView. Each delete image is tagged with its row position, and onClick
 * forwards that position to the ListBtnClickListener passed in at construction. The adapter never
 * calls notifyDataSetChanged, so callers must after changing the list.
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

public class SmokeOaRegionAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Positions used by getView and reported to the listener are indexes into this list.
     */
    private final ArrayList<SmokeOaRegionItem> mItems = new ArrayList<>();

    private final ListBtnClickListener listBtnClickListener;

    /**
     * The listener may be null, in which case taps on delete images are ignored.
     */
    public SmokeOaRegionAdapter(ListBtnClickListener clickListener) {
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
    public SmokeOaRegionItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids are not tied to the stored regionID.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        // A recycled convertView keeps its inflated layout; only a null one is inflated here.
        if(convertView==null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_smoke_onm_region_listview, parent, false);
        }

        TextView tvRegionName = convertView.findViewById(R.id.tv_Region);
        ImageView imgRegionDelete = convertView.findViewById(R.id.iv_imgRegionDelete);
        // The tag is set on every bind so a recycled row reports its current position, not the one
        // it showed before.
        imgRegionDelete.setTag(position);
        imgRegionDelete.setOnClickListener(this);

        SmokeOaRegionItem item = getItem(position);
        tvRegionName.setText(item.getName());
        // The image drawn on the delete button comes from the item, as passed to addItem.
        imgRegionDelete.setImageDrawable(item.getIcon());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listBtnClickListener != null) {
            // The tag holds the Integer set in getView, unboxed here; tapping the third row
            // reports 2.
            listBtnClickListener.onListBtnClick((int) v.getTag());
        }
    }

    public interface ListBtnClickListener {
        void onListBtnClick(int position);
    }

    /**
     * The id is kept on the item for callers and is not shown in the row.
     */
    public void addItem(Drawable icon, String id, String name) {
        SmokeOaRegionItem item = new SmokeOaRegionItem();
        item.setIcon(icon);
        item.setID(id);
        item.setName(name);
        mItems.add(item);
    }
}
