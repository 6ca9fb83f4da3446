/*
 * Feeds a list view of manhole records in which each row shows only the manhole number. The rest
 * of each record is carried along for whoever reads it back through getItem. addItem builds a
 * ManholeNoPickerItems from nine strings and appends it, and getView inflates or reuses a row and
 * fills its single text view. Row IDs are positions, so they change when the list is cleared and
 * refilled.
 */
package com.teldarel.tdapp.adapter.manhole;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldarel.tdapp.R;

import java.util.ArrayList;

public class ManholeNoPickerAdapter extends BaseAdapter {

    private ArrayList<ManholeNoPickerItems> mItems = new ArrayList<>();

    @Override
    public int getCount() {
        return mItems.size();
    }

    public void clearItem(){
        mItems.clear();
    }

    @Override
    public ManholeNoPickerItems getItem(int position) {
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
            // Inflating with attachToRoot false leaves the list view to add the row itself.
            convertView = inflater.inflate(R.layout.fragment_manhole_no_picker_listview, parent, false);
        }

        TextView tv = convertView.findViewById(R.id.tv_manholeNoPicker);
        ManholeNoPickerItems item = getItem(position);
        tv.setText(item.getManholeNo());
        return convertView;
    }

    /**
     * Items are appended in call order, so the first call becomes position 0, and a repeated
     * record is kept as a separate row. Each value goes to its setter by name.
     */
    public void addItem(String manholeID, String manholeNo, String manholeMapNo, String manholeCapSize,
                        String manholeInsideSize, String manholeInsideUnitCode, String manholeDepth,
                        String manholeWorkDT, String manholeRegionCode){
        ManholeNoPickerItems item = new ManholeNoPickerItems();

        item.setManholeID(manholeID);
        item.setManholeNo(manholeNo);
        item.setManholeMapNo(manholeMapNo);
        item.setManholeCapSize(manholeCapSize);
        item.setManholeInsideSize(manholeInsideSize);
        item.setManholeInsideUnitCode(manholeInsideUnitCode);
        item.setManholeDepth(manholeDepth);
        item.setManholeWorkDT(manholeWorkDT);
        item.setManholeRegionCode(manholeRegionCode);

        mItems.add(item);

    }
}
