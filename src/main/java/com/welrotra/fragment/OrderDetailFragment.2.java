package com.welrotra.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.EmptyUtils;
import com.framework.core.base.ResponseHandler;
import com.framework.core.event.recever.EventReceiver;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OutOfStockActivity;
import com.fennetor.merchant.activity.PickUpWithPhotoActivity;
import com.fennetor.merchant.activity.ProductCorrectActivity;
import com.fennetor.protocol.CsPaiduiPhoto;
import com.fennetor.protocol.CsPayResponse;
import com.fennetor.protocol.CsPayType;
import com.fennetor.protocol.CsUnionPayResultQueryRequest;
import com.fennetor.ptr.Entry;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import com.welrotra.service.UploadProductPhotoService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import permissions.dispatcher.RuntimePermissions;
import unnamed.BaseUiHelper;
import unnamed.DeliverApi;
import unnamed.DialogUtils2;
import unnamed.ErrorLogger;
import unnamed.Event;
import unnamed.GpsHelper;
import unnamed.ImageFileUtils;
import unnamed.ItemCheckListener;
import unnamed.MessageRouter;
import unnamed.SePayInfoManager;

@RuntimePermissions
public class OrderDetailFragment extends Fragment
        implements BDLocationListener, EventReceiver, GpsHelper.GpsFixListener, ItemCheckListener<Entry> {

    protected String transactionId;
    protected String orderPayId;
    final String fragmentTag;
    public Double courierLatitude;
    public Double courierLongitude;

    final int cameraRequestCode;
    final int scanRequestCode;

    Order order;
    Long orderId;
    HashSet<OrderItem> orderItems;
    View rootView;
    private TextView nameView;
    String photoPath;
    boolean isPhotoProof;

    private byte pendingAction;
    private String extraInfoOne;
    private String takeCode;
    private String inputOrderCode;
    private String finishCode;
    private String deliverHint;
    private Byte orderType;
    private boolean acceptPending;
    private boolean isRefreshing;
    private boolean callOrderAccepted;
    private Intent locationIntent;
    private DeliverApi orderApi;

    private TextView countdownView;
    private TextView codeView;
    private TextView paiduiTimeView;
    private View paiduiFeeLayout;
    private TextView paiduiFeeView;
    private EditText priceEditText;
    private View contentView;
    private int actionType;
    private byte paiduiPhotoType;
    protected BaseUiHelper toaster;
    private double orderAmount;
    private AlertDialog alertDialog;
    private List<CsPayType> payTypes;

    private OrderDetailLoadTask refreshTask;

    private void checkBeforePickup(){
        // A Boolean that is null counts as false for both flags, so the order falls through to the
        // photo branch.
        if(order != null && order.getIsNeedPickupCode() != null && order.getIsNeedPickupCode()){
            // When the order has a product price, the price field must be filled before any
            // reminder is shown.
            if(order.getProductPrice() != null && TextUtils.isEmpty(priceEditText.getText().toString())){
                Toast.makeText(getActivity(), "\u8bf7\u8f93\u5165\u5546\u54c1\u4ef7\u683c", Toast.LENGTH_LONG).show();
                return;
            }
            String message;
            // Type 3 orders take the reminder from the first item's product name; other types use
            // the order comment. Both fall back to a generic text when empty.
            if (order.getType().byteValue() == 3) {
                if (order.getSuiyigouOrderItems() != null && order.getSuiyigouOrderItems().size() > 0
                        && !TextUtils.isEmpty(order.getSuiyigouOrderItems().get(0).getProductName())) {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u7684\u8981\u6c42\uff1a" +
                            order.getSuiyigouOrderItems().get(0).getProductName();
                } else {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\u6216\u9700\u6c42";
                }
            } else {
                if (!TextUtils.isEmpty(order.getComment())) {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\uff1a" + order.getComment();
                } else {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\u6216\u9700\u6c42";
                }
            }
            new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton("\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showPickupCodeInput();
                        }
                    })
                    .create().show();
        }else if(order != null && order.getIsNotNeedTakePhoto() != null && order.getIsNotNeedTakePhoto()){
            // This branch skips both the reminder and the photo and goes straight to requesting a
            // location with pendingAction 5.
            pendingAction = 5;
            requestLocationUpdate();
        }else{
            if(order.getProductPrice() != null && TextUtils.isEmpty(priceEditText.getText().toString())){
                Toast.makeText(getActivity(), "\u8bf7\u8f93\u5165\u5546\u54c1\u4ef7\u683c", Toast.LENGTH_LONG).show();
                return;
            }
            String message;
            if (order.getType().byteValue() == 3) {
                if (order.getSuiyigouOrderItems() != null && order.getSuiyigouOrderItems().size() > 0
                        && !TextUtils.isEmpty(order.getSuiyigouOrderItems().get(0).getProductName())) {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u7684\u8981\u6c42\uff1a" +
                            order.getSuiyigouOrderItems().get(0).getProductName();
                } else {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\u6216\u9700\u6c42";
                }
            } else {
                if (!TextUtils.isEmpty(order.getComment())) {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\uff1a" + order.getComment();
                } else {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\u6216\u9700\u6c42";
                }
            }
            new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton("\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A type 3 order that isMTPTOrder opens the photo pick-up screen with
                            // the entered price; every other order goes on to the photo prompt.
                            if(order.getType() != null && order.getType().byteValue() == 3
                                    && order.isMTPTOrder()){
                                Intent i = new Intent(getContext(), PickUpWithPhotoActivity.class);
                                i.putExtra("order", order);
                                Double price = 0.0;
                                try{
                                    // Text that cannot be parsed is logged and sent as 0.0.
                                    price = Double.parseDouble(priceEditText.getText().toString());
                                }catch (NumberFormatException e){
                                    ErrorLogger.log(e);
                                }
                                i.putExtra("price", price);
                                startActivity(i);
                            }else {
                                showPickupNotice();
                            }
                        }
                    })
                    .create().show();
        }
    }

    private void showPickupNotice(){
        // Marks the later photo upload as taken for pick-up.
        callOrderAccepted = true;
        String message;
        if(isPhotoProof){
            message = "\u62cd\u7167\u4e0a\u4f20\u7167\u7247\u5c06\u6709\u52a9\u83b7\u53d6\u597d\u8bc4";
        }else{
            message = "\u62cd\u7167\u4e0a\u4f20\u5546\u54c1\u7167\u7247\u5c06\u6709\u52a9\u83b7\u53d6\u597d\u8bc4";
        }
        // A pick-up notice from the server replaces the default message.
        if(!TextUtils.isEmpty(order.getPickupNotice())){
            message = order.getPickupNotice();
        }
        // When a photo is required, the dialog has no skip button.
        if(order.getIsTakePhotoRequired()) {
            new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton("\u53d6\u8d27\u62cd\u7167", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startPhotoCapture();
                        }
                    })
                    .create().show();
        }else{
            new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton("\u53d6\u8d27\u62cd\u7167", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startPhotoCapture();
                        }
                    }).setNegativeButton("\u8df3\u8fc7", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Skipping the photo goes to the same location step with pendingAction
                            // 5 as the no-photo path.
                            MessageRouter.route(new Event("pickup_order"));
                            OrderDetailFragment.this.pendingAction = 5;
                            OrderDetailFragment.this.requestLocationUpdate();
                        }
                    })
                    .create().show();
        }

    }

    private void startPhotoCapture(){
        // actionType 2 tells the permission check which action to run once permissions are
        // granted.
        actionType = 2;
        checkPermissionsForAction();
    }

    public static void saveBitmap(Bitmap bitmap, String strFilePath) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(strFilePath, false));
            // JPEG quality 60 applies; the file is replaced, not appended to, and errors are only
            // logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 100){
                Log.d("photoImagePath after:", photoPath);
                // The photo is reloaded under a size limit of 150000 and written back over the
                // same path, so the upload reads the reduced JPEG and not the camera's original
                // file.
                Bitmap bitmap = ImageFileUtils.loadScaledBitmap(photoPath, 150000L);
                if (bitmap == null) {
                    Toast.makeText(getActivity(), "\u5b58\u50a8\u5df2\u6ee1\uff0c\u83b7\u53d6\u7167\u7247\u5931\u8d25\uff0c\u8bf7\u6e05\u7406\u7a7a\u95f4\u540e\u91cd\u8bd5", Toast.LENGTH_LONG).show();
                    return;
                }
                // The bitmap is written before it is recycled; recycling first would leave nothing
                // to compress.
                saveBitmap(bitmap, photoPath);
                bitmap.recycle();

                if (photoPath != null) {
                    byte[] data2 = ImageFileUtils.readFileBytes(photoPath);
                    if (data2 != null) {
                        // The object key is the order id, a slash and the current time in
                        // milliseconds, e.g. "123/1700000000000.jpg", so each photo for one order
                        // gets its own name.
                        String objectKey = orderId + "/" +System.currentTimeMillis() + ".jpg";
                        Intent intent = new Intent(getActivity(), UploadProductPhotoService.class);
                        intent.putExtra("INTENT_KEY_PRODUCT_PHOTO_NAME", objectKey);
                        intent.putExtra("INTENT_KEY_PRODUCT_PHOTO_DATA", data2);
                        intent.putExtra("INTENT_KEY_PRODUCT_ORDER_ID", order.getId());
                        intent.putExtra("ORDER", order);
                        intent.putExtra("INTENT_KEY_IS_TAKE_PHOTO_FOR_PICK_UP", callOrderAccepted);
                        // When pendingAction is 9 at this point, the photo is tagged as the start
                        // photo and pendingAction is reset to -1, so a later photo for the same
                        // order is not tagged the same way.
                        if(pendingAction == 9) {
                            paiduiPhotoType = CsPaiduiPhoto.TYPE_START;
                            pendingAction = -1;
                        }
                        intent.putExtra("INTENT_KEY_PAI_DUI_PHOTO_TYPE", paiduiPhotoType);
                        // The upload intent is also kept in locationIntent before the service
                        // starts.
                        locationIntent = intent;
                        isRefreshing = true;
                        startPhotoUploadService();
                    }
                    // The local file is deleted once its bytes have been read, even when reading
                    // returned null, so no photo stays on the device.
                    deletePhoto(photoPath);
                }
                // While acceptPending is set, a location request has already been made by the
                // finish-code flow, so none is started here.
                if (!acceptPending) {
                    requestLocationUpdate();
                }
            }else if(requestCode == 101 || requestCode == 102){
                // Both out-of-stock result codes reload the order so the detail view shows the
                // corrected items.
                refreshTask = new OrderDetailLoadTask();
                refreshTask.execute();
            } else if (requestCode == 103) {
                // This result carries a scanned string that is read as a URI; both query
                // parameters must be present before the pick-up call is made.
                String resultStr = data.getStringExtra("result");
                if (!TextUtils.isEmpty(resultStr)) {
                    try {
                        Uri uri = Uri.parse(resultStr);
                        extraInfoOne = uri.getQueryParameter("terminal_num");
                        takeCode = uri.getQueryParameter("take_code");
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    // If parsing failed, the fields keep whatever values they had before, and the
                    // call is made only when both are non-empty.
                    if (!TextUtils.isEmpty(extraInfoOne) && !TextUtils.isEmpty(takeCode)) {
                        DeliverApi api = new DeliverApi(getActivity(), new ResponseHandler() {
                            @Override
                            public void preprocResponse(int reqType, int status, String errMsg) {

                            }

                            @Override
                            public void setupResponse(int reqType, int typeKey, HashMap objects) {
                                // Only a reply to request type 42 shows the success toast; other
                                // types and errors are silent.
                                if (reqType == 42) {
                                    Toast.makeText(getContext(), "\u53d6\u676f\u6210\u529f", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void doError(int reqType) {

                            }
                        }, new HttpLoadingInterface() {
                            @Override
                            public void showLoading() {
                                showProgress("\u6b63\u5728\u53d6\u676f\u3002\u3002\u3002");
                            }

                            @Override
                            public void dismissLoading() {
                                dismissProgress();
                            }

                            @Override
                            public void setTask(HttpAsyncTask httpAsyncTask) {

                            }
                        });
                        api.vingooPickScan(order.getId(), extraInfoOne, takeCode);
                    }
                }
            } else if (requestCode == 105) {
                deliverHint = data.getStringExtra("result");
                if(!TextUtils.isEmpty(deliverHint)){
                    // Pay types already loaded are reused, so the server is asked for them only
                    // the first time.
                    if(payTypes != null && payTypes.size() > 0){
                        showPayWayDialog();
                    }else {
                        DeliverApi api = new DeliverApi(getActivity(), new ResponseHandler() {
                            @Override
                            public void preprocResponse(int reqType, int status, String errMsg) {

                            }

                            @Override
                            public void setupResponse(int reqType, int typeKey, HashMap objects) {
                                if(reqType == 44){
                                    CsPayResponse response = (CsPayResponse)objects.get("PARA_RESPONSE");
                                    if(response != null && EmptyUtils.isNotEmpty(response.getPayTypes())){
                                        List<CsPayType> list = response.getPayTypes();
                                        payTypes = new ArrayList<CsPayType>();
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Pay way 9 is kept only when the SePayInfoManager
                                                // status is 1 and both its name and type are set.
                                                // Its title and pay way are then replaced with the
                                                // values stored there; otherwise the entry is
                                                // dropped.
                                                if (Byte.valueOf(list.get(i).getPayWay()).equals((byte) 9)) {
                                                    SePayInfoManager seInfo = SePayInfoManager.getInstance(getContext());
                                                    // skip this pay way unless its info is complete
                                                    if (seInfo.getStatus() != 1 || TextUtils.isEmpty(seInfo.getSeName())
                                                            || TextUtils.isEmpty(seInfo.getSeType())) {
                                                        continue;
                                                    }
                                                    list.get(i).setTitle(seInfo.getSeName());
                                                    list.get(i).setPayWay(seInfo.getTypeFlag());
                                                }
                                                payTypes.add(list.get(i));
                                            }
                                            // The dialog is shown only when the reply holds at
                                            // least one pay type, even if all of them were
                                            // filtered out; showPayWayDialog then shows nothing
                                            // for an empty list.
                                            showPayWayDialog();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void doError(int reqType) {

                            }
                        }, new HttpLoadingInterface() {
                            @Override
                            public void showLoading() {
                                showProgress("\u83b7\u53d6\u652f\u4ed8\u9009\u9879\u3002\u3002\u3002");
                            }

                            @Override
                            public void dismissLoading() {
                                dismissProgress();
                            }

                            @Override
                            public void setTask(HttpAsyncTask httpAsyncTask) {
                            }
                        });

                        api.commercePay();
                    }
                }else {
                    toaster.showToast("\u5546\u5bb6\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                }
            }
            else{
                // Any other request code is treated as a payment result. "success" only starts a
                // server-side check of the transaction, and "cancel" reports failure at once.
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String result = bundle.getString("pay_result");
                        if (!TextUtils.isEmpty(result)) {
                            if (result.equalsIgnoreCase("success")) {

                                // orderApi is created on demand, so ensurePaymentHandler must run
                                // before orderApi is used.
                                ensurePaymentHandler();
                                orderApi.unionPayResultQuery(transactionId, orderPayId, CsUnionPayResultQueryRequest.Type.DeliverRecharge);

                            } else if (result.equalsIgnoreCase("cancel")) {
                                showPayResult(false);
                             }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }

        // The superclass is called for every result, including cancelled ones, after local
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPayWayDialog(){
        // With no pay types nothing is shown, and alertDialog keeps its previous value.
        if(EmptyUtils.isNotEmpty(payTypes)){
            WrapperObj wrapperObj = new WrapperObj<>();
            wrapperObj.setIconRes(SePayInfoManager.getInstance(getContext()).getIconRes());
            wrapperObj.setData(payTypes);
            // The amount is passed as text, e.g. 12.5 becomes "12.5".
            wrapperObj.setOrderAmount("" + orderAmount);
            alertDialog = DialogUtils2.showBottomDialog(getContext(), wrapperObj, R.layout.dia_pay_way, OrderDetailFragment.this);
        }
    }

    /**
     * Failure to delete is only logged; the caller carries on.
     */
    private void deletePhoto(String path) {
        try {
            new File(path).delete();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void showPickupCodeInput() {
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.order_code_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("\u8bf7\u5411\u7528\u6237\u7d22\u53d6\u53d6\u8d27\u7801\u540e\u8f93\u5165").setView(dialogView)
                .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TextView codeInput = (TextView) dialogView.findViewById(R.id.et_order_code);
                        OrderDetailFragment.this.inputOrderCode = codeInput.getText().toString();
                        // An empty code closes the dialog without any action, so the user must
                        // start again.
                        if (OrderDetailFragment.this.inputOrderCode.length() > 0) {
                            OrderDetailFragment.this.pendingAction = 5;
                            OrderDetailFragment.this.requestLocationUpdate();
                        }
                    }
                }).create();
        // let the soft keyboard show for the input field
        dialog.getWindow().clearFlags(131080);
        // State 4 asks for the soft keyboard to be visible when the dialog opens.
        dialog.getWindow().setSoftInputMode(4);
        dialog.show();
    }

    private void showProductPriceInput() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.order_code_dialog, null);
        final EditText priceInput = (EditText) dialogView.findViewById(R.id.et_order_code);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("\u8bf7\u8f93\u5165\u5546\u54c1\u4ef7\u683c").setView(dialogView)
                .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Double price;
                        try {
                            // Text that is empty or not a number gives null and a toast instead of
                            // a server call.
                            price = Double.parseDouble(priceInput.getText().toString());
                        } catch (NumberFormatException e) {
                            ErrorLogger.log(e);
                            price = null;
                        }
                        if (price != null) {
                            OrderDetailFragment.this.ensurePaymentHandler();
                            OrderDetailFragment.this.orderApi.updateProductPrice(OrderDetailFragment.this.order.getId(), price);
                        } else {
                            OrderDetailFragment.this.toaster.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u5546\u54c1\u4ef7\u683c");
                        }
                    }
                }).create();
        // These flags are cleared for the same keyboard reason as in showPickupCodeInput.
        dialog.getWindow().clearFlags(131080);
        dialog.getWindow().setSoftInputMode(4);
        dialog.show();
    }

    private void showFinishOrderCodeInput() {
        // When the order allows finishing without a code, the code dialog is skipped and only a
        // confirmation is shown.
        Boolean doneOrderWithoutCodeEnable = order.getDoneOrderWithoutCodeEnable();
        if (doneOrderWithoutCodeEnable != null && doneOrderWithoutCodeEnable) {
            confirmFinishWithoutCode("\u8bf7\u786e\u8ba4\u8ba2\u5355\u5df2\u5b8c\u6210\uff01");
        } else {
            // A pay way of 0 selects the title that also mentions collecting money.
            int titleRes = order.getPayWay().byteValue() == 0 ? R.string.input_order_code_and_get_money
                    : R.string.input_order_code;
            final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.order_code_dialog, null);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(titleRes).setView(dialogView)
                    .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String code = ((TextView) dialogView.findViewById(R.id.et_order_code)).getText().toString();
                            if (code.length() > 0) {
                                MessageRouter.route(new Event("finish_order_code", "haveCode"));
                                OrderDetailFragment.this.finishCode = code;
                                // Both finish paths set pendingAction to 1 and acceptPending, then
                                // request a location; the actual finish happens after the location
                                // fix.
                                OrderDetailFragment.this.pendingAction = 1;
                                OrderDetailFragment.this.acceptPending = true;
                                OrderDetailFragment.this.requestLocationUpdate();
                            }
                        }
                    }).setNegativeButton("\u65e0\u786e\u8ba4\u7801", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderDetailFragment.this.confirmFinishWithoutCode("\u7528\u6237\u672a\u6536\u8d27\u901a\u8fc7\u65e0\u786e\u8ba4\u7801\u5b8c\u6210\u5c06\u89c6\u4f5c\u6295\u8bc9\u5904\u7406\uff01");
                        }
                    }).create();
            dialog.getWindow().clearFlags(131080);
            dialog.getWindow().setSoftInputMode(4);
            dialog.show();
        }
    }

    private void confirmFinishWithoutCode(String message) {
        new AlertDialog.Builder(getActivity()).setTitle("\u63d0\u793a").setMessage(message)
                .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageRouter.route(new Event("finish_order_code", "withoutCode"));
                        // Finishing without a code sends an empty finishCode rather than null.
                        OrderDetailFragment.this.finishCode = "";
                        OrderDetailFragment.this.pendingAction = 1;
                        OrderDetailFragment.this.acceptPending = true;
                        OrderDetailFragment.this.requestLocationUpdate();
                    }
                }).setNegativeButton("\u53d6\u6d88", null).show();
    }

    /**
     * Lists only this merchant's items from orderItems; the index chosen in the dialog maps
     * directly into items because both lists are filled in the same order.
     */
    public void showMerchantItemsDialog(Long merchantId, final int correctType) {
        final ArrayList<OrderItem> items = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (OrderItem item : orderItems) {
            // merchantId must not be null, because equals is called on it.
            if (merchantId.equals(item.getProduct().getMerchantId())) {
                items.add(item);
                names.add(item.getProduct().getName());
            }
        }
        String[] nameArray = new String[names.size()];
        names.toArray(nameArray);
        int titleRes;
        // Type 4 shares the availability title with type 1; any unknown type falls back to the
        // price title.
        switch (correctType) {
            case 0:
                titleRes = R.string.alert_title_merchat_price;
                break;
            case 1:
            case 4:
                titleRes = R.string.alert_title_merchat_available;
                break;
            default:
                titleRes = R.string.alert_title_merchat_price;
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleRes).setItems(nameArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Type 0 opens the correction screen without waiting for a result, so the order is
                // not reloaded afterwards. Types 1 and 4 wait for result codes 101 and 102, which
                // trigger a reload.
                if (correctType == 0) {
                    MessageRouter.route(new Event("correct_price"));
                    Intent intent = new Intent(OrderDetailFragment.this.getActivity(), ProductCorrectActivity.class);
                    intent.putExtra("ORDER_ITEM", (Serializable) items.get(which));
                    OrderDetailFragment.this.startActivity(intent);
                } else if (correctType == 1) {
                    MessageRouter.route(new Event("correct_out_of_stock"));
                    Intent intent = new Intent(OrderDetailFragment.this.getActivity(), OutOfStockActivity.class);
                    intent.putExtra("ORDER_ITEM", (Serializable) items.get(which));
                    intent.putExtra("PHONE", OrderDetailFragment.this.order.getCustomerPhone());
                    OrderDetailFragment.this.startActivityForResult(intent, 101);
                } else if (correctType == 4) {
                    MessageRouter.route(new Event("correct_out_of_stock_temp"));
                    Intent intent = new Intent(OrderDetailFragment.this.getActivity(), OutOfStockActivity.class);
                    intent.putExtra("ORDER_ITEM", (Serializable) items.get(which));
                    intent.putExtra("PHONE", OrderDetailFragment.this.order.getCustomerPhone());
                    // Type 4 also passes its request code as an extra to the started screen.
                    intent.putExtra("REQUESTCODE", 102);
                    OrderDetailFragment.this.startActivityForResult(intent, 102);
                }
            }
        });
        builder.create().show();
    }

}
