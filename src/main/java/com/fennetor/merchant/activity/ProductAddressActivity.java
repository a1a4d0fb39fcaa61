/*
 * Collects a product name, merchant name, phone number and address for an order and submits them
 * as a CsProductAddress through serviceHelper. The outcome comes back as the service-18 reply in
 * setupResponse. The order arrives as the "order" serializable extra and may be missing; when it
 * already has a product address, its product name pre-fills the form.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.framework.core.event.recever.EventBus;
import com.framework.core.view.annotation.ViewInject;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsAddProductAddressResponse;
import com.fennetor.protocol.CsProductAddress;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.fragment.OrderDetailFragment;

import java.util.HashMap;

import unnamed.AppUtils;

public class ProductAddressActivity extends ParentActivity {
	@ViewInject(R.id.et_prodcut_name)
	private EditText productNameEdit;
	@ViewInject(R.id.et_merchant_name)
	private EditText merchantNameEdit;
	@ViewInject(R.id.et_merchant_phone_number)
	private EditText merchantPhoneEdit;
	@ViewInject(R.id.et_merchant_address)
	private EditText merchantAddressEdit;
	/**
	 * May be null; every use checks it.
	 */
	private Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_product_address);
		showTitleBarWithButton("添加商品地址", "提交", true);
		order = (Order) getIntent().getSerializableExtra("order");
		if(order!=null&&order.getProductAddress()!=null){
			productNameEdit.setText(order.getProductAddress().getProductName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Fields are checked in the order product name, merchant name, address, and only the first
		// empty one is reported; the phone number is optional.
		case R.id.btn_right: {
			if(TextUtils.isEmpty(productNameEdit.getText().toString())){
				toaster.showToast("请输入商品名");
			 }else if(TextUtils.isEmpty(merchantNameEdit.getText().toString())){
				toaster.showToast("请输入商家名");
			 }else if(TextUtils.isEmpty(merchantAddressEdit.getText().toString())){
				toaster.showToast("请输入商家地址");
			 }else{
				 CsProductAddress csProductAddress = new CsProductAddress();
				 csProductAddress.setAddress(merchantAddressEdit.getText().toString());
				 csProductAddress.setProductName(productNameEdit.getText().toString());
				 csProductAddress.setMerchantName(merchantNameEdit.getText().toString());
				 csProductAddress.setMerchantPhoneNumber(merchantPhoneEdit.getText().toString());
				 // Without an order the request carries no order id. City and county are filled in
				 // only when a deliver user exists.
				 if(order!=null){
					 csProductAddress.setOrderId(order.getId());
				 }
				 csProductAddress.setDeliverId(AppUtils.getDeliverUserId());
				 if(AppUtils.getDeliverUser()!=null){
					 csProductAddress.setCity(AppUtils.getDeliverUser().getCity());
					 csProductAddress.setCounty(AppUtils.getDeliverUser().getArea());
				 }
				 // An order that already had a product address is sent with an update time,
				 // otherwise with a create time; only one of the two is set.
				 if(order!=null&&order.getProductAddress()!=null){
					 csProductAddress.setUpdateTime(System.currentTimeMillis());
				 }else{
					 csProductAddress.setCreateTime(System.currentTimeMillis());
				 }
				 
				 // The loading view is dismissed at the start of setupResponse, before the service
				 // number is checked.
				 showLoading();
				 serviceHelper.addProductAddress(csProductAddress);
			 }
		}
		}

	}

	@Override
	public void setupResponse(int serviceNo, int action, HashMap response) {
		super.setupResponse(serviceNo, action, response);
		dismissLoading();
		// Service 18 is the add request. The OrderDetailFragment event is sent only when the reply
		// has a PARA_RESPONSE body, and the page stays open in every case.
		if (serviceNo == 18) {
			if ((Integer) response.get("STATUS") == 0) {
				CsAddProductAddressResponse addResponse = (CsAddProductAddressResponse) response
						.get("PARA_RESPONSE");
				if (addResponse == null) {
					toaster.showToast("添加商品地址成功,感谢您的反馈");
				} else {
					if (TextUtils.isEmpty(addResponse.getErrorMessage())) {
						toaster.showToast("添加商品地址成功,感谢您的反馈");
					} else {
						toaster.showToast(addResponse.getErrorMessage());
					}
					EventBus.createtInstance().sendEvent(
							OrderDetailFragment.class,
							1, null);
				}
			} else {
				toaster.showToast("添加商品地址失败");
			}
		}
	}
}
