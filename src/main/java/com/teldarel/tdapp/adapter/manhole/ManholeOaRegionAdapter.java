/*
 * Shows a list of named region entries, each row pairing a name with an image that serves as a
 * per-row button; one adapter instance handles the clicks of all rows. Each bind stores the row's
 * position in the image's tag, and onClick hands that position to the ListBtnClickListener
 * supplied at construction, leaving the action to the caller. addItem appends a
 * ManholeOaRegionItem built from an icon, an ID and a name, and clearItem empties the list.
 */
package com.teldarel.tdapp.adapter.manhole;

import android.annotation.SuppressLint;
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

public class ManholeOaRegionAdapter extends BaseAdapter implements View.OnClickListener{
    private ArrayList<ManholeOaRegionItem> mItems = new ArrayList<>();

    /**
     * Null is accepted, and clicks then do nothing.
     */
    private ListBtnClickListener listBtnClickListener;
    public interface ListBtnClickListener {
        void onListBtnClick(int position);
    }

    public ManholeOaRegionAdapter(ListBtnClickListener clickListener) {
        listBtnClickListener = clickListener;
    }
    @Override
    public int getCount() {
        return mItems.size();
    }

    public void clearItem(){ mItems.clear(); }

    @Override
    public ManholeOaRegionItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();

        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_manhole_onm_region_listview, parent, false);
        }

        TextView tvRG = convertView.findViewById(R.id.tv_manholeRegion) ;
        ImageView ivDel = convertView.findViewById(R.id.iv_imgManholeRegionDelete);
        // Set on every bind, so a reused row reports the position it currently shows. It is
        // autoboxed to an Integer, which the (int) cast in onClick expects.
        ivDel.setTag(position);
        ivDel.setOnClickListener(this);
        ManholeOaRegionItem item = getItem(position);

        tvRG.setText(item.getName());
        ivDel.setImageDrawable(item.getIcon());

        return convertView;

    }

    @Override
    public void onClick(View v) {
        if(listBtnClickListener != null) {
            listBtnClickListener.onListBtnClick((int)v.getTag());
        }
    }

    /**
     * Appends at the end, so the new row's position equals getCount() before the call; the ID is
     * stored but not displayed by getView.
     */
    public void addItem(Drawable icon, String ID, String NAME){
        ManholeOaRegionItem item = new ManholeOaRegionItem();
        item.setIcon(icon);
        item.setID(ID);
        item.setName(NAME);
        mItems.add(item);
    }
}
