/*
 * Dialog for picking one operation from a list, with cancel and confirm buttons. accept shows the
 * wrapper's tag as the title and builds an adapter over its CsOperateEnum list. Tapping a row
 * stores its position in selectedIndex and redraws the rows so the chosen one is highlighted.
 * Confirm then reports a new WrapperObj holding that position, or, when nothing has been chosen,
 * the same cancel action the cancel button sends.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsOperateEnum;

import java.util.List;

/**
 * 由于找他人帮忙收货的 对话框
 */
public class HemaOtherSignReceiveView extends ItemLinearLayout<WrapperObj<List<CsOperateEnum>>> implements View.OnClickListener {
    private TextView cancelView;
    private TextView okView;
    private TextView titleView;
    private ListView listView;
    private BaseAdapter adapter;
    /**
     * Position of the tapped row, or -1 while nothing is selected. It is shared by the row click
     * handler, getView and onClick.
     */
    private int selectedIndex=-1;
    public HemaOtherSignReceiveView(Context context) {
        super(context);
    }

    public HemaOtherSignReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HemaOtherSignReceiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        this.cancelView=this.findView(R.id.hema_select_others_receive_cancle_tv);
        okView=this.findView(R.id.hema_select_others_receive_ok_tv);
        titleView=this.findView(R.id.hema_select_others_receive_title_tv);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        listView=this.findView(R.id.hema_select_others_receive_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex=position;
                // Redrawing makes getView re-check position==selectedIndex for each visible row,
                // which moves the highlight to the tapped row.
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.hema_select_others_receive_cancle_tv){
            if (entry!=null&&selectionListener!=null){
                Intent intent=new Intent("com.hema.dia.other.cancle.click");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry,true);
            }
        }else if (v.getId()==R.id.hema_select_others_receive_ok_tv){
            // With no row chosen, confirm behaves like cancel and sends the cancel action on the
            // stored entry.
            if (selectedIndex <0){
                if (entry!=null&&selectionListener!=null){
                    Intent intent=new Intent("com.hema.dia.other.cancle.click");
                    entry.setIntent(intent);
                    selectionListener.onItemChecked(entry,true);
                }
            }else{
                // Only the listener is checked here, because the result is a fresh WrapperObj
                // carrying the index rather than the stored entry. The receiver must map the
                // position back to its own list; for example, tapping the third row sends data 2.
                if (selectionListener!=null){
                    WrapperObj<Integer> wrapperObj=new WrapperObj<>();
                    wrapperObj.setData(selectedIndex);
                    Intent intent=new Intent("com.hema.dia.other.ok.click");
                    wrapperObj.setIntent(intent);
                    selectionListener.onItemChecked(wrapperObj,true);
                }
            }
        }
    }

    @Override
    public void accept(WrapperObj<List<CsOperateEnum>> wrapperObj) {
        if (wrapperObj!=null){

            String tag=wrapperObj.getTag();
            // When the tag is null or empty the title row is hidden entirely rather than left
            // blank.
            if (!TextUtils.isEmpty(tag)){
                titleView.setVisibility(VISIBLE);
                titleView.setText(tag);
            }else{
                titleView.setVisibility(GONE);
            }
            final List<CsOperateEnum> operates=wrapperObj.getData();
            // A null or empty list builds no adapter, so whatever adapter the list view already
            // had stays in place.
            if (operates!=null&&operates.size()>0){
                adapter=new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return operates.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return operates.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Recycled row views are reused, but text, selected state and background
                        // are reset on every call, so a reused row does not keep another row's
                        // highlight.
                        if (convertView==null){
                            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hema_other_sign_receive,null);
                        }
                        TextView textView=(TextView)convertView.findViewById(R.id.item_hema_other_receive_tv);
                        CsOperateEnum operateEnum=operates.get(position);
                        textView.setText(operateEnum.getDesc());
                        textView.setSelected(position==selectedIndex);
                        // The selected row gets hema_bg_color and every other row gets white.
                        textView.setBackgroundColor(getResources().getColor(
                                position==selectedIndex?R.color.hema_bg_color:R.color.white));
                        return convertView;
                    }
                };
                listView.setAdapter(adapter);
            }
        }
    }
}
