/*
 * Backs a list of diagnosis rows, each showing a title, a subtitle and a radio group whose choice
 * is written straight back into that row's ManholeDiagItem as a result code from "0" to "3".
 * Callers fill the list with addItem and empty it with clearItem, and getView then binds each row
 * from the item at its position. The item list is the state both paths share: the radio listener
 * updates it when the user picks an option, and the stored result decides which button is checked
 * when the row is drawn again, so choices survive scrolling and view recycling.
 */
package com.teldarel.tdapp.adapter.manhole;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teldarel.tdapp.R;

import java.util.ArrayList;

public class ManholeDiagAdapter extends BaseAdapter {

    // Adapter에 추가된 데이터를 저장하기 위한 ArrayList
    private final ArrayList<ManholeDiagItem> mItems = new ArrayList<>();

    // Adapter에 사용되는 데이터의 개수를 리턴
    // ArrayList에 데어터가 존재하는 개수 만큼 return 한다.
    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Only empties the list and does not call notifyDataSetChanged, so the list view keeps showing
     * old rows until it is told the data changed.
     */
    public void clearItem(){
        mItems.clear();
    }

    // position에 위치한 데이터를 화면에 출력할 때 사용
    @Override
    public ManholeDiagItem getItem(int position) {
        return mItems.get(position);
    }

    // 지정한 위치(position)에 있는 데이터와 관계된 아이템(row)의 ID를 리턴
    @Override
    public long getItemId(int position) {
        return position;
    }

    // position에 위치한 데이터를 화면에 출력해줄 View를 return
    @SuppressLint("NonConstantResourceId")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();

        // A new row is inflated only when the list view has no recycled row to offer; a recycled
        // row keeps its old texts, listener and checks until they are rebound below.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_manhole_main_diag_listview, parent, false);
        }

        RadioGroup rg;
        RadioButton rb0, rb1, rb2, rb3;

        TextView tvNo = convertView.findViewById(R.id.tv_manhole_diag_title);
        TextView tvDiagItemName = convertView.findViewById(R.id.tv_manhole_diag_subtitle);
        rg = convertView.findViewById(R.id.radioGroup);
        // The listener reads the position from this tag when it fires instead of capturing it, so
        // a recycled row writes to the item it currently shows; each bind replaces the previous
        // listener.
        rg.setTag(position);
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            // Radio button i stores result "i", so picking radio2 sets the item's result to "2";
            // any other id leaves the result as it was.
            if(checkedId == R.id.radio0){
                mItems.get(((Integer) group.getTag())).setDiagResult("0");
            } else if(checkedId == R.id.radio1){
                mItems.get(((Integer) group.getTag())).setDiagResult("1");
            } else if(checkedId == R.id.radio2) {
                mItems.get(((Integer) group.getTag())).setDiagResult("2");
            } else if(checkedId == R.id.radio3) {
                mItems.get(((Integer) group.getTag())).setDiagResult("3");
            }

        });
        rb0 = convertView.findViewById(R.id.radio0);
        rb1 = convertView.findViewById(R.id.radio1);
        rb2 = convertView.findViewById(R.id.radio2);
        rb3 = convertView.findViewById(R.id.radio3);
        // Data Set(ArrayList<>)에서 position에 위치한 데이터 참조 획득
        ManholeDiagItem listViewItem = getItem(position);

        // 아이템 내 각 위젯에 데이터 반영
        tvNo.setText(listViewItem.getDiagName());
        tvDiagItemName.setText(listViewItem.getDiagItemName());
        Log.d("Tag", "Item is getDiagID =" + listViewItem.getDiagID() + ", result = " + listViewItem.getDiagResult());
        // 결과값에 따른 체크
        String diagID = listViewItem.getDiagID();
        String diagResult = listViewItem.getDiagResult();

        // The nine IDs 02015 through 02023 get four choices and one label for rb1, while every
        // other ID gets only rb0 and rb1 with another label; INVISIBLE hides rb2 and rb3 but keeps
        // their space in the layout.
        if(diagID.equals("02015") || diagID.equals("02016") || diagID.equals("02017") || diagID.equals("02018") ||
                diagID.equals("02019") || diagID.equals("02020") || diagID.equals("02021") || diagID.equals("02022") ||
                diagID.equals("02023")){
            rb1.setText("대");
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            // Checks follow the stored result, so result "2" checks only rb2.
            rb0.setChecked(diagResult.equals("0"));
            rb1.setChecked(diagResult.equals("1"));
            rb2.setChecked(diagResult.equals("2"));
            rb3.setChecked(diagResult.equals("3"));
        } else {
            rb1.setText("유");
            rb2.setVisibility(View.INVISIBLE);
            rb3.setVisibility(View.INVISIBLE);
            rb0.setChecked(diagResult.equals("0"));
            rb1.setChecked(diagResult.equals("1"));
        }
        return convertView;
    }

    // 아이템 데이터 추가를 위한 함수.
    // 진단 ID, 이름, 항목명, 결과를 받아 ManholeDiagItem 객체를 생성하고, ArrayList mItems에 추가하고 있다.
    public void addItem(String diagID, String diagName, String diagItemName, String diagResult) {
        // Each call appends a new item, even for a diagnosis ID already in the list.
        ManholeDiagItem item = new ManholeDiagItem();

        item.setDiagID(diagID);
        item.setDiagName(diagName);
        item.setDiagItemName(diagItemName);
        item.setDiagResult(diagResult);

        mItems.add(item);
    }
}
