/*
 * Feeds a ListView with rows built from SmokePhotoListViewItem objects kept in an in-memory list,
 * in the order they were added. Callers fill the list with addItem and empty it with clearItem,
 * and the list view pulls rows through getCount, getItem and getView. Each row's delete image
 * carries its row position as a tag, so a tap on it reaches the listener given to the constructor
 * as that position. Neither addItem nor clearItem calls notifyDataSetChanged, so the caller has to
 * do that for the list to redraw.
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

public class SmokePhotoListViewAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Receives the position of the row whose delete image was tapped.
     */
    public interface ListBtnClickListener{
        void onListBtnClick(int position);
    }

    private final ArrayList<SmokePhotoListViewItem> mItems = new ArrayList<>();
    /**
     * May be null, in which case onClick ignores taps.
     */
    private final ListBtnClickListener listBtnClickListener;

    public SmokePhotoListViewAdapter(ListBtnClickListener listBtnClickListener) {
        this.listBtnClickListener = listBtnClickListener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public void clearItem() {

        mItems.clear();
    }

    @Override
    public SmokePhotoListViewItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across clearItem and a reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        // Inflate only when the list has no recycled row to hand over; a recycled row still shows
        // another item's data, so every view below is rewritten on each call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_smoke_no_photo_listview, parent, false);
        }
        ImageView imgDelete = (ImageView) convertView.findViewById(R.id.imgDelete);
        // The tag is reset on each bind, since a recycled row would otherwise report the position
        // of the item it showed before.
        imgDelete.setTag(position);
        imgDelete.setOnClickListener(this);

        TextView spotGu = (TextView) convertView.findViewById(R.id.txtSmokeGu);
        TextView spotNo = (TextView) convertView.findViewById(R.id.txtSmokeNo);
        TextView spotAddress = (TextView) convertView.findViewById(R.id.txtSmokeAddr);
        TextView smokeDesc = (TextView) convertView.findViewById(R.id.txtSmokeDesc);

        SmokePhotoListViewItem smokeSpotItem = getItem(position);

        spotGu.setText(smokeSpotItem.getDivName());
        // The address getters turn "-" into "", so addr1 "A" with addr2 "-" shows as "A " with a
        // trailing space.
        spotAddress.setText(smokeSpotItem.getAddr1() + " " + smokeSpotItem.getAddr2());
        spotNo.setText(smokeSpotItem.getRowNo());
        // chkName has no "-" handling, so a stored "-" shows as "(-)".
        smokeDesc.setText("(" + smokeSpotItem.getChkName() + ")");

        return convertView;
    }

    @Override
    public void onClick(View v) {
        if(this.listBtnClickListener != null){
            this.listBtnClickListener.onListBtnClick((int) v.getTag());
        }
    }

    /**
     * divCode comes before chkCode in the parameter list, and the setters run in yet another
     * order. The icon is stored, but getView here does not draw it.
     */
    public void addItem(Drawable icon, String rowNo, String photoGu, String photoNo, String photoPath,
                        String thumbPath, String backPhotoPath, String backThumbPath, String divCode,
                        String chkCode, String chkName, String addr1, String addr2,
                        String longitude, String latitude, String drainageNo) {
        SmokePhotoListViewItem item = new SmokePhotoListViewItem();

        item.setIcon(icon);
        item.setRowNo(rowNo);
        item.setPhotoGu(photoGu);
        item.setPhotoNo(photoNo);
        item.setPhotoPath(photoPath);
        item.setThumnailPath(thumbPath);
        item.setBackgroundPhotoPath(backPhotoPath);
        item.setBackgroundThumnailPath(backThumbPath);
        item.setChkCode(chkCode);
        item.setChkName(chkName);
        item.setDivCode(divCode);
        item.setAddr1(addr1);
        item.setAddr2(addr2);
        item.setLongitude(longitude);
        item.setLatitude(latitude);
        item.setDrainageNo(drainageNo);

        mItems.add(item);
    }
}
