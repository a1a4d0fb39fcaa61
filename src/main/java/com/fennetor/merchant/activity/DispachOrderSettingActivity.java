/*
 * Loads the logged-in deliverer's dispatch settings, lets the user change them, and saves them
 * back. sendRequest asks for the settings. The action 8 reply in setupResponse fills the distance
 * labels, the option lists and the phone-alert box, and builds a grid of order-type tiles, four
 * per row, where each tile's second child marks it as selected. Tile taps, the select-all box and
 * the two distance dialogs then change the fields and the marker visibility. doSave reads them
 * back into an update request, and the action 9 reply closes the screen. The distance dialogs do
 * nothing until action 8 has filled their lists.
 */
package com.fennetor.merchant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.framework.core.view.annotation.ViewInject;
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

public class DispachOrderSettingActivity extends ParentActivity {
	@ViewInject(R.id.orderType)
	private ViewGroup orderTypeContainer;
    private CheckBox paidanCallEnableCb;

	/**
	 * Options for the delivery-distance dialog, taken from the action 8 response's
	 * getPaidanDistances list; null until that response supplies both a min and a max delivery
	 * distance.
	 */
	private List<String> deliverDistances;

    /**
     * Options for the dispatch-distance dialog, taken from getPurchaseDistances; null until action
     * 8 supplies both a min and a max dispatch distance.
     */
    private List<String> paiDanDistances;

    /**
     * Current choices. Null means nothing is chosen yet, which doSave rejects. They are set from
     * the server's saved values or from the dialogs.
     */
    private Integer selectedDeliverDistance;
    private Double selectedPaiDanDistance;

	/**
	 * Every order-type tile, in server order. Each tile's tag is its type id string, and child 1
	 * is the marker whose visibility is the selected state.
	 */
	ArrayList<ViewGroup> orderTypeGroups = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_dispatch_order_setting);
	}

	@Override
	protected void setupView() {
		showTitleBar("设置派单信息", true);
        paidanCallEnableCb = (CheckBox)findViewById(R.id.paidan_call_enable_cb);
		((CheckBox) findViewById(R.id.checkType)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The select-all box shows or hides every tile's marker, so its checked state
				// becomes the state of all tiles.
				if (((CheckBox) view).isChecked()) {
					for (ViewGroup group : orderTypeGroups) {
						group.getChildAt(1).setVisibility(View.VISIBLE);
					}
				} else {
					for (ViewGroup group : orderTypeGroups) {
						group.getChildAt(1).setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	protected void sendRequest() {
		// Without a logged-in deliverer no request is sent, and the screen stays unfilled.
		DeliverUser deliverUser = AppUtils.getDeliverUser();
		if (deliverUser != null) {
			serviceHelper.getDeliverSetting(deliverUser,
					CsGetDeliverSettingRequest.TYPE_ORDER_DISPATCH);
		}
	}

	@Override
	public void onClick(View v) {
		// Only order-type tiles are registered with this listener, so v is a tile, and toggling
		// its child 1 flips its selection.
		View flag = ((ViewGroup) v).getChildAt(1);
		if (flag.getVisibility() == View.VISIBLE) {
			flag.setVisibility(View.GONE);
		} else {
			flag.setVisibility(View.VISIBLE);
		}
		// Selected tiles are recounted so the select-all box is checked only when every tile is
		// selected. The collected bytes are used only for their count.
		List<Byte> temp = new ArrayList<Byte>();
		for (ViewGroup group : orderTypeGroups) {
			if (group.getChildAt(1).getVisibility() == View.VISIBLE) {
				Byte b = intToBytes(Integer.valueOf((String) group.getTag()))[3];
				temp.add(b);
			}
		}
		if (temp.size() == orderTypeGroups.size()) {
			((CheckBox) findViewById(R.id.checkType)).setChecked(true);
		} else {
			((CheckBox) findViewById(R.id.checkType)).setChecked(false);
		}
	}

	@OnClick(R.id.selectDistance)
	public void doSelectDistance(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The list is filled only by the action 8 response; before it arrives, or when the server
		// sent no min/max range, this dialog does not open.
		if (deliverDistances == null) {
			return;
		}
		String[] distances = new String[deliverDistances.size()];
		for (int i = 0; i < deliverDistances.size(); i++) {
			// Labels get the kilometre suffix for display, and the click handler strips it again
			// before parsing.
			distances[i] = deliverDistances.get(i) + "公里";
		}

		builder.setTitle("请选择配送距离").setItems(distances,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						selectedDeliverDistance = Integer.valueOf(deliverDistances.get(which).replace("公里", ""));
						toaster.setTextById(R.id.selectDistance, deliverDistances.get(which).replace("公里", ""));
					}
				}).show();
	}

    @OnClick(R.id.selectPaiDanDistance)
    public void doSelectPaiDanDistance(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Same rule as the delivery list: it stays null until action 8 returns a min and max
        // dispatch distance, and until then this dialog does not open.
        if (paiDanDistances == null) {
            return;
        }
        String[] pai_dan_distances = new String[paiDanDistances.size()];
        for (int i = 0; i < paiDanDistances.size(); i++) {
            pai_dan_distances[i] = paiDanDistances.get(i) + "公里";
        }

        builder.setTitle("请选择派单距离")
                .setItems(pai_dan_distances, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        selectedPaiDanDistance = Double.valueOf(paiDanDistances.get(which).replace("公里", ""));
                        toaster.setTextById(R.id.selectPaiDanDistance, paiDanDistances.get(which).replace("公里", ""));
                    }
                }).show();
    }

	@OnClick({ R.id.save })
	public void doSave(View view) {
		List<Byte> temp = new ArrayList<Byte>();
		for (ViewGroup group : orderTypeGroups) {
			if(group.getChildAt(1).getVisibility() == View.VISIBLE){
				// Only the lowest byte of the tag's number is sent, so tag 5 becomes byte 5 while
				// tag 300 would become 44.
				Byte b = intToBytes(Integer.valueOf((String) group.getTag()))[3];
				temp.add(b);
			}
		}
		if(temp.isEmpty()){
			toaster.showToast("请选择订单类型");
			return;
		}
        // The checks run in order: order type, then delivery distance, then dispatch distance. The
        // first one missing shows its toast, and nothing is sent.
        if(selectedDeliverDistance == null){
            toaster.showToast("请选择配送距离");
            return;
        }
        if(selectedPaiDanDistance == null){
            toaster.showToast("请选择派单距离");
            return;
        }

		// Sends the chosen distances, the type bytes and the phone-alert flag. The reply arrives
		// as action 9.
		serviceHelper.updateDeliverSetting(AppUtils.getDeliverUser(), selectedDeliverDistance, selectedPaiDanDistance,  temp,
				CsGetDeliverSettingRequest.TYPE_ORDER_DISPATCH, paidanCallEnableCb.isChecked());
	}

	private byte[] intToBytes(int value) 
	{ 
	    // Counts the significant bits, using the complement for negatives, to find how many
	    // low-order bytes are needed. It then writes them big-endian into the end of a 4-byte
	    // array and leaves the leading bytes zero. Example: 300 has 23 leading zeros, (40-23)/8 =
	    // 2, so result[2]=1 and result[3]=44. For 0, len is 1 and all four bytes stay zero.
	    int len = Integer.numberOfLeadingZeros(value < 0 ? ~value : value); 
	    len = (40 - len) / 8; 
	    byte[] result = new byte[4]; 
	    for(int i = 0; i < len; i++) 
	    { 
	        result[3 - i] = (byte)(value >>> (8 * i)); 
	    } 
	    return result; 
	}

	@Override
	public void setupResponse(int action, int statusCode,
			@SuppressWarnings("rawtypes") HashMap map) {
		// Action 9 is the save reply: it shows a success toast and closes the screen.
		if (action == 9) {
			toaster.showToast("设置成功");
			finish();
		}
		if (action == 8) {
			CsGetDeliverSettingResponse response = (CsGetDeliverSettingResponse) map
					.get("PARA_RESPONSE");
			// 判断派单配送距离设定
			if (response.getSelectedDeliverDistance() != null) {
				// A saved server value counts as a choice, so the user can save without reopening
				// this dialog.
				selectedDeliverDistance = response.getSelectedDeliverDistance();
				toaster.setTextById(R.id.selectDistance,
						response.getSelectedDeliverDistance() + "");
			} else {
				toaster.setTextById(R.id.selectDistance, "未设置");
			}
            // 判断是否电话提醒
            if (response.getPaidanCallEnable() == null || response.getPaidanCallEnable()) {
                paidanCallEnableCb.setChecked(true);
            } else {
                paidanCallEnableCb.setChecked(false);
            }
			// 判断派单距离设定
			if (response.getSelectedPaidanDistanceToMerchant() != null) {
                selectedPaiDanDistance = response.getSelectedPaidanDistanceToMerchant();
				toaster.setTextById(R.id.selectPaiDanDistance, response.getSelectedPaidanDistanceToMerchant()
						+ "");
			} else {
				toaster.setTextById(R.id.selectPaiDanDistance, "未设置");
			}

			// The lists are kept only when both ends of the range are present. Otherwise they stay
			// null and the dialogs do not open.
			if (response.getMinDeliverDistance() != null
					&& response.getMaxDeliverDistance() != null) {
				deliverDistances = response.getPaidanDistances();
			}

			if (response.getMinPaidanDistance() != null
					&& response.getMaxPaidanDistance() != null) {
				paiDanDistances = response.getPurchaseDistances();
			}

			// 添加订单类型选择项
			if (response.getOrderType() != null) {
				// Each entry is "id:label": the id becomes the tile tag and the label its text.
				// Full rows of four are built first, so 6 entries give one full row from indexes 0
				// to 3.
				for (int j = 0; j < response.getOrderType().size() / 4; j++) {
					View viewOrder = LayoutInflater.from(mContext).inflate(
							R.layout.view_setting_order, null);
					ViewGroup item1 = (ViewGroup) viewOrder
							.findViewById(R.id.tag1);
					((TextView) item1.getChildAt(0)).setText(response
							.getOrderType().get(j * 4).split(":")[1]);
					item1.setTag(response.getOrderType().get(j * 4).split(":")[0]);
					orderTypeGroups.add(item1);
					item1.setOnClickListener(this);
					ViewGroup item2 = (ViewGroup) viewOrder
							.findViewById(R.id.tag2);
					((TextView) item2.getChildAt(0)).setText(response
							.getOrderType().get(j * 4 + 1).split(":")[1]);
					item2.setTag(response.getOrderType().get(j * 4 + 1).split(":")[0]);
					orderTypeGroups.add(item2);
					item2.setOnClickListener(this);
					ViewGroup item3 = (ViewGroup) viewOrder
							.findViewById(R.id.tag3);
					((TextView) item3.getChildAt(0)).setText(response
							.getOrderType().get(j * 4 + 2).split(":")[1]);
					item3.setTag(response.getOrderType().get(j * 4 + 2).split(":")[0]);
					orderTypeGroups.add(item3);
					item3.setOnClickListener(this);
					ViewGroup item4 = (ViewGroup) viewOrder
							.findViewById(R.id.tag4);
					((TextView) item4.getChildAt(0)).setText(response
							.getOrderType().get(j * 4 + 3).split(":")[1]);
					item4.setTag(response.getOrderType().get(j * 4 + 3).split(":")[0]);
					orderTypeGroups.add(item4);
					item4.setOnClickListener(this);

					// Each action 8 reply adds rows without removing earlier ones, so
					// orderTypeGroups grows with every reply.
					orderTypeContainer.addView(viewOrder);
				}
				// The leftover 1 to 3 entries go into one more row starting at index size/4*4.
				// With 6 entries, indexes 4 and 5 fill tag1 and tag2. The unused tiles are made
				// INVISIBLE rather than GONE, so they still keep their space in the row.
				if(response.getOrderType().size()%4 != 0){
					View viewOrder = LayoutInflater.from(mContext).inflate(
							R.layout.view_setting_order, null);
					if(response.getOrderType().size()%4 >= 1){
						ViewGroup item1 = (ViewGroup) viewOrder
								.findViewById(R.id.tag1);
						((TextView) item1.getChildAt(0)).setText(response
								.getOrderType().get(response.getOrderType().size()/4*4).split(":")[1]);
						item1.setTag(response.getOrderType().get(response.getOrderType().size()/4*4).split(":")[0]);
						
						orderTypeGroups.add(item1);
						item1.setOnClickListener(this);
					}
					if(response.getOrderType().size()%4 >= 2){
						ViewGroup item2 = (ViewGroup) viewOrder
								.findViewById(R.id.tag2);
						((TextView) item2.getChildAt(0)).setText(response
								.getOrderType().get(response.getOrderType().size()/4*4+1).split(":")[1]);
						item2.setTag(response.getOrderType().get(response.getOrderType().size()/4*4+1).split(":")[0]);
						
						orderTypeGroups.add(item2);
						item2.setOnClickListener(this);
					} else{
						viewOrder
						.findViewById(R.id.tag2).setVisibility(View.INVISIBLE);
					}
					if(response.getOrderType().size()%4 >= 3){
						ViewGroup item3 = (ViewGroup) viewOrder
								.findViewById(R.id.tag3);
						((TextView) item3.getChildAt(0)).setText(response
								.getOrderType().get(response.getOrderType().size()/4*4+2).split(":")[1]);
						item3.setTag(response.getOrderType().get(response.getOrderType().size()/4*4+2).split(":")[0]);
						
						orderTypeGroups.add(item3);
						item3.setOnClickListener(this);
					} else{
						viewOrder
						.findViewById(R.id.tag3).setVisibility(View.INVISIBLE);
					}
					viewOrder
					.findViewById(R.id.tag4).setVisibility(View.INVISIBLE);
					orderTypeContainer.addView(viewOrder);
				}
				
				//设置已选择的项目
				if(response.getSelectedOrderType() != null && !response.getSelectedOrderType().isEmpty()){
					// Each selected byte is matched against tags as its decimal string, the
					// reverse of taking the low byte in doSave.
					for (Byte select : response.getSelectedOrderType()) {
						int iselected = (int)select;
						for (ViewGroup viewGroup : orderTypeGroups) {
							if(((String)viewGroup.getTag()).equals(String.valueOf(iselected))){
								viewGroup.getChildAt(1).setVisibility(View.VISIBLE);
							}
						}
					}
					// The select-all box is checked only when the selected count equals the number
					// of offered types.
					if(response.getSelectedOrderType().size() == response.getOrderType().size())
						((CheckBox) findViewById(R.id.checkType)).setChecked(true);
				} else{
					// When there is no saved selection, every tile starts selected and the
					// select-all box is checked.
					for (ViewGroup viewGroup : orderTypeGroups) {
						viewGroup.getChildAt(1).setVisibility(View.VISIBLE);
					}
					((CheckBox) findViewById(R.id.checkType)).setChecked(true);
				}
			}
		}
	}
	
}
