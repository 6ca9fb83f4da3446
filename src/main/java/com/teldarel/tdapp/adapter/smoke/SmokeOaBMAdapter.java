/*
 * Backs a ListView of rows that each show one item's name and a delete image. Callers fill it with
 * addItem and empty it with clearItem; the list reads rows through getCount, getItem and getView.
 * The delete image carries its row position as a tag. Its taps reach this adapter's onClick, which
 * forwards the position to the ListBtnClickListener given at construction. The adapter never calls
 * notifyDataSetChanged, so callers must after changing items.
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

public class SmokeOaBMAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * List order is display order, and positions passed to the listener index into this list.
     */
    private final ArrayList<SmokeOaBMItem> mItems = new ArrayList<>();

    private final ListBtnClickListener listBtnClickListener;

    /**
     * A null listener is allowed; onClick then does nothing.
     */
    public SmokeOaBMAdapter(ListBtnClickListener clickListener) {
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
    public SmokeOaBMItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items before a row are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        // Inflation happens only for a new row; recycled views are rebound below.
        if(convertView==null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_smoke_onm_bm_listview, parent, false);
        }

        TextView tvBMName = convertView.findViewById(R.id.tv_BM);
        ImageView imgBMDelete = convertView.findViewById(R.id.iv_imgBMDelete);
        // The tag is rewritten on every bind because recycled views may carry the position of a
        // row they showed earlier.
        imgBMDelete.setTag(position);
        imgBMDelete.setOnClickListener(this);

        SmokeOaBMItem item = getItem(position);
        tvBMName.setText(item.getName());
        // The delete button shows the item's own icon, supplied by addItem.
        imgBMDelete.setImageDrawable(item.getIcon());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listBtnClickListener != null) {
            // The cast unboxes the Integer tag set in getView; a tap on row 0 reports 0.
            listBtnClickListener.onListBtnClick((int) v.getTag());
        }
    }

    public interface ListBtnClickListener {
        void onListBtnClick(int position);
    }

    /**
     * The id is stored on the item but not shown in the row; callers read it back through getItem.
     */
    public void addItem(Drawable icon, String id, String name) {
        SmokeOaBMItem item = new SmokeOaBMItem();
        item.setIcon(icon);
        item.setID(id);
        item.setName(name);
        mItems.add(item);
    }
}
