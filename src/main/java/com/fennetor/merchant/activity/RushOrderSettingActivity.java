/*
 * Loads the deliverer's order-rush settings, shows the allowed distances and order types, and
 * saves the chosen ones back. sendRequest requests the settings; the response handler stores the
 * distance choices, builds rows of up to four order-type cells and marks the saved selection. Each
 * cell's tag is a type id, and its second child acts as a check mark that taps toggle. doSave
 * collects the checked cells into bytes, stores them locally and sends them with the chosen
 * distance.
 */
package com.fennetor.merchant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.core.view.annotation.event.OnClick;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsGetDeliverSettingRequest;
import com.fennetor.protocol.CsGetDeliverSettingResponse;
import com.welrotra.datatype.DeliverUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.StorageManager;

public class RushOrderSettingActivity extends ParentActivity{
	
	//抢单距离
	private List<String> distances;
	/**
	 * Null until the settings response has a saved distance or the user picks one in the dialog;
	 * doSave refuses to save while it is null.
	 */
	private Integer selectedDistance;
	
	/**
	 * One ViewGroup per order-type cell, in response order; its tag is the type id as a string and
	 * child 1's visibility is the selected state.
	 */
	ArrayList<ViewGroup> orderTypeViews = new ArrayList<ViewGroup>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_rush_order_setting);
	}
	
	@Override
	protected void setupView() {
		showTitleBar("设置抢单信息", true);
	}
	
	@Override
	protected void sendRequest() {
		DeliverUser user = AppUtils.getDeliverUser();
		if(user != null) {
			serviceHelper.getDeliverSetting(user, CsGetDeliverSettingRequest.TYPE_ORDER_RUSH);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the order-type cells get this listener, so v is always one of those cells and child
		// 1 is its check mark.
		ViewGroup tag = (ViewGroup) v;
		View indicatorview = tag.getChildAt(1);
		if(indicatorview.getVisibility() == View.VISIBLE) {
			indicatorview.setVisibility(View.GONE);
		} else {
			indicatorview.setVisibility(View.VISIBLE);
		}
		
		List<Byte> searchedList = new ArrayList<Byte>();
		for (ViewGroup viewGroup : orderTypeViews) {
			if(viewGroup.getChildAt(1).getVisibility() == View.VISIBLE) {
				String type = (String) viewGroup.getTag();
				// array[3] is the lowest byte of the id, so a tag "3" adds the byte 3.
				byte array[] = intToBytes(Integer.valueOf(type));
				searchedList.add(array[3]);
			}
		}
	}

	@OnClick(R.id.selectDistance)
	public void doSelectDistance(View v){
		AlertDialog.Builder ab = new AlertDialog.Builder(this); 
		// distances is filled only by the settings response; until it arrives this dialog does
		// not open.
		if (distances == null) {
			return;
		}
		String distanceList[] = new String[distances.size()];
		for (int i = 0; i < distances.size(); i++) {
			// Shown entries get the "公里" suffix; the dialog index maps back to the same position
			// in distances.
			distanceList[i] = distances.get(i) + "公里";
		}
		ab.setTitle("请选择配送距离").setItems(distanceList,  new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {
            	// Parsed from the raw entry; the replace only matters if the server's string
            	// already carries the suffix.
            	selectedDistance = Integer.valueOf(distances.get(which).replace("公里", ""));
            	toaster.setTextById(R.id.selectDistance,distances.get(which).replace("公里", ""));
            }  
        }).show();
	}
	
	@OnClick(R.id.save)
	public void doSave(View v){
		// Selection is read from the check marks at save time, so every toggle made since loading
		// counts.
		List<Byte> searchedList = new ArrayList<Byte>();
		for (ViewGroup viewGroup : orderTypeViews) {
			if(viewGroup.getChildAt(1).getVisibility() == View.VISIBLE) {
				String type = (String) viewGroup.getTag();
				byte array[] = intToBytes(Integer.valueOf(type));
				searchedList.add(array[3]);
			}
		}
		if(selectedDistance == null) {
			toaster.showToast("请选择配送距离");
		} else {
			// Saved locally before the request is sent; the next settings load prefers this stored
			// list over the server's selection.
			StorageManager.saveSelectedOrderTypes(searchedList);
			serviceHelper.updateDeliverSetting(AppUtils.getDeliverUser(),selectedDistance,null, searchedList,CsGetDeliverSettingRequest.TYPE_ORDER_RUSH, true);
		}
	}
	
	/**
	 * Writes the value big-endian into the last bytes of a 4-byte array, filling only as many
	 * bytes as the magnitude needs and leaving the rest zero. A negative value is inverted first
	 * only to count its bytes; the shifted bytes still come from the original value.
	 */
	private byte[] intToBytes(int value) 
	{ 
		int newValue = value;
        if (value < 0) {
        	newValue = ~value;
        }
        byte[] src = new byte[4];
		// Adding 7 to the bit length (32 plus 8 minus leading zeros) rounds up to whole bytes: 300
		// has 23 leading zeros, so (40-23)/8 = 2 and the array becomes 0,0,1,44; 0 gives 8/8 = 1
		// byte, src[3] = 0.
		int byteNum =  (40 - Integer.numberOfLeadingZeros(newValue)) / 8;
		for(int i=0;i<byteNum;i++) {
			src[3-i] =(byte) (value>>>(8*i));
		}
		return src; 
	}
	
	@Override
	public void setupResponse(int missionId, int errorCode,
			HashMap arg) {
		// Checked separately from 8 with two ifs, not else-if; each code runs only its own branch.
		if (missionId == 9) {
			toaster.showToast("设置成功");
			finish();
		}
		if (missionId == 8) {
			// The response object is read from the "PARA_RESPONSE" entry of arg.
			CsGetDeliverSettingResponse response = (CsGetDeliverSettingResponse) arg.get("PARA_RESPONSE");
			toaster.setTextById(R.id.tip, "请在" + response.getMinDistance() + "-" + response.getMaxDistance() + "公里之间进行选择");
			if (response.getSelectedDistance() != null) {
				selectedDistance = response.getSelectedDistance();
				toaster.setTextById(R.id.selectDistance,
						response.getSelectedDistance() + "");
			} else {
				toaster.setTextById(R.id.selectDistance, "未设置");
			}
			
			// 直接用setting返回的包含各种距离的数组
			if(response.getMinDistance() != null && response.getMaxDistance() != null) {
				// distances stays null when either bound is missing, and then the distance dialog
				// does not open.
				distances = response.getQiangdanDistances();
			}
			
			if (response.getOrderType() != null) {
				// Entries are "id:label" strings placed four per inflated row: 10 entries give two
				// full rows here (indexes 0-7) and leave 2 for the partial row below.
				for (int i = 0; i < response.getOrderType().size()/4; i++) {
					View view = LayoutInflater.from(mContext).inflate(
							R.layout.view_setting_order, null);

					ViewGroup tag1 = (ViewGroup) view
							.findViewById(R.id.tag1);
					((TextView) tag1.getChildAt(0)).setText(response.getOrderType().get(i * 4).split(":")[1]);
					tag1.setTag(response.getOrderType().get(i * 4).split(":")[0]);
					orderTypeViews.add(tag1);
					tag1.setOnClickListener(this);
					
					ViewGroup tag2 = (ViewGroup) view
							.findViewById(R.id.tag2);
					((TextView) tag2.getChildAt(0)).setText(response.getOrderType().get(i * 4 + 1).split(":")[1]);
					tag2.setTag(response.getOrderType().get(i * 4 + 1).split(":")[0]);
					orderTypeViews.add(tag2);
					tag2.setOnClickListener(this);
					
					ViewGroup tag3 = (ViewGroup) view
							.findViewById(R.id.tag3);
					((TextView) tag3.getChildAt(0)).setText(response.getOrderType().get(i * 4 + 2).split(":")[1]);
					tag3.setTag(response.getOrderType().get(i * 4 + 2).split(":")[0]);
					orderTypeViews.add(tag3);
					tag3.setOnClickListener(this);
					
					ViewGroup tag4 = (ViewGroup) view
							.findViewById(R.id.tag4);
					((TextView) tag4.getChildAt(0)).setText(response.getOrderType().get(i * 4 + 3).split(":")[1]);
					tag4.setTag(response.getOrderType().get(i * 4 + 3).split(":")[0]);
					orderTypeViews.add(tag4);
					tag4.setOnClickListener(this);
					((ViewGroup) findViewById(R.id.orderType)).addView(view);
					
				}
				
				// The partial row starts at size/4*4; with 10 entries that is index 8, filling
				// tag1 and tag2 and hiding tag3 and tag4.
				if (response.getOrderType().size() % 4 != 0) {
					View view = LayoutInflater.from(mContext).inflate(
							R.layout.view_setting_order, null);
					if(response.getOrderType().size() % 4 >= 1) {
						ViewGroup tag1 = (ViewGroup) view
								.findViewById(R.id.tag1);
						((TextView) tag1.getChildAt(0)).setText(response.getOrderType().get(response.getOrderType().size() / 4 * 4).split(":")[1]);
						tag1.setTag(response.getOrderType().get(response.getOrderType().size() / 4 * 4).split(":")[0]);
						orderTypeViews.add(tag1);
						tag1.setOnClickListener(this);
					}
					
					if(response.getOrderType().size() % 4 >= 2) {
						ViewGroup tag2 = (ViewGroup) view
								.findViewById(R.id.tag2);
						((TextView) tag2.getChildAt(0)).setText(response.getOrderType().get(response.getOrderType().size() / 4 * 4 + 1).split(":")[1]);
						tag2.setTag(response.getOrderType().get(response.getOrderType().size() / 4 * 4 + 1).split(":")[0]);
						orderTypeViews.add(tag2);
						tag2.setOnClickListener(this);
					} else {
						// INVISIBLE rather than GONE keeps the filled cells aligned with the full
						// rows above.
						view.findViewById(R.id.tag2).setVisibility(View.INVISIBLE);
					}

					if(response.getOrderType().size() % 4 >= 3) {
						ViewGroup tag3 = (ViewGroup) view
								.findViewById(R.id.tag3);
						((TextView) tag3.getChildAt(0)).setText(response.getOrderType().get(response.getOrderType().size() / 4 * 4 + 2).split(":")[1]);
						tag3.setTag(response.getOrderType().get(response.getOrderType().size() / 4 * 4 + 2).split(":")[0]);
						orderTypeViews.add(tag3);
						tag3.setOnClickListener(this);
					} else {
						view.findViewById(R.id.tag3).setVisibility(View.INVISIBLE);
					}
					
					// The remainder is at most 3, so the fourth cell of a partial row is always
					// hidden.
					view.findViewById(R.id.tag4).setVisibility(View.INVISIBLE);
					((ViewGroup) findViewById(R.id.orderType)).addView(view);
				}
				
				List<Byte> selectedTypeList = null;
				// A non-empty stored selection wins over the server's selected types.
				if(StorageManager.loadSelectedOrderTypes() != null &&
						StorageManager.loadSelectedOrderTypes().size() > 0) {
					selectedTypeList = StorageManager.loadSelectedOrderTypes();
				}else{
					selectedTypeList = response.getSelectedOrderType();
				}
				
				if(selectedTypeList != null && !selectedTypeList.isEmpty()) {
					for (byte type : selectedTypeList) {
						for (ViewGroup viewGroup : orderTypeViews) {
							// Each selected byte is matched by its decimal text against the cell
							// tags, and every matching cell gets its check mark.
							if(((String)viewGroup.getTag()).equals(String.valueOf(type))) {
								viewGroup.getChildAt(1).setVisibility(View.VISIBLE);
							}
						}
					}
				}
				
				
				
			}
		}
	}
}
