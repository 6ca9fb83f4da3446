/*
 * Lists named entries, one per row, each with an image that acts as a per-row button; the adapter
 * itself is the click listener for every such image. getView tags each image with its row
 * position, and onClick reads that tag and passes it to the ListBtnClickListener given to the
 * constructor, which decides what the click does. Rows are appended with addItem and removed only
 * all at once with clearItem.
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

public class ManholeOaBMAdapter extends BaseAdapter implements View.OnClickListener {

    private ArrayList<ManholeOaBMItem> mItems = new ArrayList<ManholeOaBMItem>();
    /**
     * May be null, and then image clicks are ignored.
     */
    private ListBtnClickListener listBtnClickListener;
    public interface ListBtnClickListener {
        void onListBtnClick(int position);
    }

    public ManholeOaBMAdapter(ListBtnClickListener clickListener) {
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
    public ManholeOaBMItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();

        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_manhole_onm_bm_listview, parent, false);
        }

        TextView tvBM = convertView.findViewById(R.id.tv_manholeBM) ;
        ImageView ivDel = convertView.findViewById(R.id.iv_imgManholeBMDelete);
        // The position is boxed to an Integer here, which the (int) cast in onClick unboxes. The
        // tag is rewritten on every bind, so a recycled row reports the position it shows now.
        ivDel.setTag(position);
        ivDel.setOnClickListener(this);
        ManholeOaBMItem item = getItem(position);

        tvBM.setText(item.getName());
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
     * Each call appends a row at the end, so the new row's position equals getCount() before the
     * call; getView shows the name and icon but never the ID.
     */
    public void addItem(Drawable icon, String ID, String NAME){
        ManholeOaBMItem item = new ManholeOaBMItem();
        item.setIcon(icon);
        item.setID(ID);
        item.setName(NAME);
        mItems.add(item);
    }
}
