/*
 * Shows one product price correction for an order item and lets the user file a new one with a
 * correct price, a comment and a photo, or view one already filed. onCreate takes either an
 * ORDER_ITEM or an ID extra, then restores productCorrect from the saved bundle or fetches it with
 * LoadCorrectTask. Both paths end in showCorrectDetail, which draws a read-only screen when the
 * record has an id and an editable one otherwise. A photo tap goes through startStorageAction and
 * onStorageStateChanged to chooseImageOption; onActivityResult then writes the image to photoPath
 * and redraws. UploadCorrectTask uploads the photo when needed, then submits the shared
 * productCorrect.
 */
package com.fennetor.merchant.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.ProductCorrect;
import com.welrotra.datatype.commerce.OrderItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.BaseRequestSender;
import unnamed.ErrorLogger;
import unnamed.ManageProductCorrectTask;
import unnamed.OssUploader;
import unnamed.PasswordApi;
import unnamed.StorageManager;

/**
 * 商品纠错界面
 */
public class ProductCorrectActivity extends ParentActivity {

    /**
     * Row holding the memo input; showCorrectDetail hides it once the correction has a server id.
     */
    private LinearLayout llInputComment;
    private EditText rightPriceInput;       // 正确价格输入
    private EditText commentInput;          // 备注输入
    ImageView photoView;

    /**
     * Request codes tell the gallery result and the camera result apart in onActivityResult.
     */
    final int REQUEST_PICK_IMAGE = 1;       // 从相册中取照片
    final int REQUEST_CAPTURE_IMAGE = 2;    // 照相

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate.
     */
    final String KEY_PRODUCT_TO_CORRECT = "PRODUCT_TO_CORRECT";
    final String KEY_CORRECT_PRICE = "CORRECT_PRICE";
    final String KEY_CORRECT_MEMO = "CORRECT_MEMO";

    /**
     * One fixed local file receives both the camera output and the compressed gallery copy, so
     * each new photo overwrites the last. A photoUrl equal to this path tells UploadCorrectTask
     * that the photo is still local and must be uploaded.
     */
    final String photoPath = StorageManager.imagesDir + "/correct_photo.jpg";  // 汇报现场的本地图片保存路径

    /**
     * Set only from an ID extra when there is no ORDER_ITEM extra; when non-null, LoadCorrectTask
     * queries by correction id with TYPE 1 instead of by order item with TYPE 2.
     */
    Integer correctId = null;

    /**
     * Null until it is loaded, built or restored; showCorrectDetail, onActivityResult and
     * UploadCorrectTask all read and change this one object.
     */
    ProductCorrect productCorrect = null;

    /**
     * Snapshots of the two inputs, taken in onSaveInstanceState and put back into the fields on
     * restore.
     */
    String priceText = null;            // 订单商品正确的价格
    String memoText = null;             // 订单商品纠错时输入的文字描述
    /**
     * onCorrectInfoLoaded sets this true when it builds a fresh record and false when the server
     * returned one; showCorrectDetail picks its mode from getId instead.
     */
    boolean isNewCorrect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar("商品价格纠错", true);
        init(R.layout.merchant_correct);

        llInputComment = (LinearLayout)findViewById(R.id.ll_input_comment);

        rightPriceInput = (EditText)findViewById(R.id.et_right_price);
        commentInput = (EditText) findViewById(R.id.et_comment);

        // 绑定"汇报现场"的点击处理事件
        photoView = (ImageView) findViewById(R.id.iv_photo);
        // First listener asks for storage access; showCorrectDetail replaces it with a full-size
        // viewer when the record is already filed.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startStorageAction();
            }
        });

        OrderItem orderItem = null;
        Intent intent = getIntent();
        // ORDER_ITEM takes precedence, so when both extras are present correctId stays null and
        // the lookup goes by order item.
        if (intent.hasExtra("ORDER_ITEM")) {
            orderItem = (OrderItem) intent.getSerializableExtra("ORDER_ITEM");
        } else if (intent.hasExtra("ID")){
            correctId = (Integer) intent.getSerializableExtra("ID");
        }

        // Restoring from the bundle skips the network load, so productCorrect must have been
        // saved. onSaveInstanceState writes it only when it was non-null, so a rotation before
        // loading finished saves nothing and the load runs again.
        if (savedInstanceState != null && savedInstanceState.getSerializable(KEY_PRODUCT_TO_CORRECT) != null) {
            // 优先使用来自界面保存的数据
            productCorrect = (ProductCorrect) savedInstanceState.getSerializable(KEY_PRODUCT_TO_CORRECT);
            priceText = savedInstanceState.getString(KEY_CORRECT_PRICE);
            memoText = savedInstanceState.getString(KEY_CORRECT_MEMO);

            // Typed values go back into the fields before drawing; for a filed record
            // showCorrectDetail then writes the stored right price over the price field.
            rightPriceInput.setText(priceText);
            commentInput.setText(memoText);

            showCorrectDetail();
        } else {
            // 从网络加载纠错信息
            new LoadCorrectTask(orderItem).execute(new Void[0]);
        }
    }

    /**
     * 装载商品纠错的信息到界面
     */
    private void showCorrectDetail() {
        ((TextView) findViewById(R.id.tv_name)).setText(productCorrect.getProductName());
        ((TextView) findViewById(R.id.tv_count)).setText(productCorrect.getProductCount() + "");
        ((TextView) findViewById(R.id.tv_wrong_price)).setText(productCorrect.getWrongPrice() + "元");

        // 如果有纠错退款，则显示，否则隐藏区域
        View returnPriceLayout = findViewById(R.id.rl_return_money);
        // A null refund amount hides the refund row; any value, zero included, shows it.
        if (productCorrect.getReturnMoney() == null) {
            returnPriceLayout.setVisibility(View.GONE);
        } else {
            returnPriceLayout.setVisibility(View.VISIBLE);
            ((TextView) returnPriceLayout.findViewById(R.id.tv_return_money)).setText(productCorrect.getReturnMoney() + "");
        }

        // 如果有客服输入的备注信息，则显示
        View commentLayout = findViewById(R.id.ll_comment);
        // A null comment leaves the row with whatever visibility the layout gives it, because this
        // branch only ever shows it.
        if (productCorrect.getComment() != null) {
            commentLayout.setVisibility(View.VISIBLE);
            ((TextView) commentLayout.findViewById(R.id.tv_comment)).setText(productCorrect.getComment());
        }
        View commitButton = findViewById(R.id.bt_correct_commit);

        View statusLayout = findViewById(R.id.ll_status);
        TextView statusText = (TextView) statusLayout.findViewById(R.id.tv_status);
        // A non-null id means the server holds this correction, so the price input is locked, the
        // memo input and commit button are hidden, and the status row is shown.
        if (productCorrect.getId() != null) {
            // 已经提交纠错的，点击照片可查看大图
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPhotoUrl here is the remote key set after upload, so the viewer opens
                    // only when a non-empty key exists.
                    if (productCorrect.getPhotoUrl() != null && !TextUtils.isEmpty(productCorrect.getPhotoUrl())) {
                        BigPhotoActivity.launch(mContext, productCorrect.getPhotoUrl());
                    }
                }
            });
            if (productCorrect.getRightPrice() != null) {
                rightPriceInput.setText(productCorrect.getRightPrice().toString());
            }
            rightPriceInput.setEnabled(false);

            llInputComment.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.GONE);
            // Status 0 shows under review, 1 approved and 2 rejected; any other value leaves the
            // status text as the layout set it.
            if (productCorrect.getStatus().byteValue() == 0) {
                statusText.setText("审核中");
            } else {
                // 已经审核过的，均不可更改
                rightPriceInput.setEnabled(false);
                commitButton.setVisibility(View.GONE);
                if (productCorrect.getStatus().byteValue() == 1) {
                    statusText.setText("审核通过");
                } else if (productCorrect.getStatus().byteValue() == 2) {
                    statusText.setText("审核未通过");
                }

            }
            // 装载照片
            if (productCorrect.getPhotoUrl() != null) {
                // Filed records hold a remote key, loaded via AppUtils.displayImage, while the
                // editable branch below decodes a local file path.
                AppUtils.displayImage(productCorrect.getPhotoUrl(), photoView);
            }
        } else {
            // 可以录入新纠错信息，输入备注，选择照片
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text is rejected before parsing, so only non-empty input reaches
                    // Double.valueOf.
                    String priceValue = rightPriceInput.getText().toString();
                    if (priceValue.length() == 0) {
                        Toast.makeText(ProductCorrectActivity.this, "请输入商品的正确价格", Toast.LENGTH_LONG).show();
                    } else {
                        // Double.valueOf throws NumberFormatException on input that is not a
                        // number, such as "." alone. Such input is reported like empty input.
                        try {
                            productCorrect.setRightPrice(Double.valueOf(priceValue));
                        } catch (NumberFormatException e) {
                            Toast.makeText(ProductCorrectActivity.this, "请输入商品的正确价格", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The comment is stored even when empty, as an empty string rather than
                        // null.
                        productCorrect.setComment(commentInput.getText().toString());

                        // The task reads productCorrect directly, so the price and comment must be
                        // set on it before this call.
                        new UploadCorrectTask().execute(new String[0]);
                    }
                }
            });
            // In edit mode photoUrl is photoPath, set by onActivityResult or restored from the
            // bundle; it is decoded with a sample factor of 4 rather than loaded at full size.
            if (productCorrect.getPhotoUrl() != null) {
                Bitmap bitmap =  AppUtils.decodeSampledBitmap(productCorrect.getPhotoUrl(), 4);
                photoView.setImageBitmap(bitmap);
            } else {
                photoView.setImageResource(R.drawable.add_photo);
            }
        }
    }

    /**
     * 选择照片来源
     */
    private void chooseImageOption() {
        // 请求图片资源
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Choice 0 starts the camera; every other choice opens the gallery picker.
        alertDialog.setItems(getResources().getStringArray(R.array.tag_image_source),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera write the full image straight to
                            // photoPath, which is why the capture result never reads the returned
                            // intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(
                                    Intent.createChooser(intent, "选择照片"), REQUEST_PICK_IMAGE);
                        }
                    }
                }
        );
        alertDialog.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK change nothing here; super still runs for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // The picked image is resolved to a file path and compressed into photoPath,
                    // leaving the original untouched.
                    final String sourcePath = getImagePathFromUri(data.getData());
                    AppUtils.compressImageFile(sourcePath, photoPath, this);
                    productCorrect.setPhotoUrl(photoPath);
                    break;
                case REQUEST_CAPTURE_IMAGE:
                    File sourceFile = new File(photoPath);
                    // The captured file is reloaded through loadScaledBitmap and written back over
                    // itself as a JPEG of quality 60.
                    if (sourceFile.exists()) {
                        Bitmap photo = AppUtils.loadScaledBitmap(photoPath, 30000L);
                        saveBitmapToFile(photo, photoPath);
                    }
                    // The path is recorded even when the camera left no file, so the redraw then
                    // decodes whatever is at photoPath.
                    productCorrect.setPhotoUrl(photoPath);
                    break;
            }

            // Redrawing in edit mode shows the new photo from photoPath.
            showCorrectDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs a content URI whose provider exposes the MediaStore DATA column to return a real file
     * path.
     */
    private String getImagePathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        // Falls back to the URI's own path when the resolver returns no cursor, no rows or no
        // data column.
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0 && cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Overwrites the file, as the append flag is false, writing JPEG at quality 60; any exception
     * is logged and not rethrown, so callers get no failure signal.
     */
    public static void saveBitmapToFile(Bitmap src, String filePath) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(filePath, false));
            src.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * 保存纠错界面的状态，主要是已输入的价格和备注信息
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved while productCorrect is null, which sends onCreate back to the network
        // load on restore.
        if (productCorrect != null) {
            outState.putSerializable(KEY_PRODUCT_TO_CORRECT, productCorrect);
            if (rightPriceInput.getText() != null) {
                priceText = rightPriceInput.getText().toString();
                outState.putString(KEY_CORRECT_PRICE, priceText);
            }
            if (commentInput.getText() != null) {
                memoText = commentInput.getText().toString();
                outState.putString(KEY_CORRECT_MEMO, memoText);
            }
        }
    }

    /**
     * Refresh requests are passed straight to doRefresh.
     */
    public void onRefresh(boolean manualRefresh) {
        doRefresh();
    }

    @Override
    public void onStorageStateChanged(boolean success) {
        super.onStorageStateChanged(success);
        if (success) {
            chooseImageOption();
        }
    }

    /**
     * 载入订单商品的纠错信息
     */
    class LoadCorrectTask extends AsyncTask {
        /**
         * Built in the constructor, shown in onPreExecute and dismissed when the result arrives;
         * it is cancelable, and dismissing it by hand does not stop the task.
         */
        private ProgressDialog progressDialog = null;
        private OrderItem orderItem = null;

        public LoadCorrectTask(OrderItem orderItem) {
            this.orderItem = orderItem;

            progressDialog = new ProgressDialog(ProductCorrectActivity.this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(true);
        }

        @Override
        protected void onPreExecute() {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // execute is given an empty Void array, so this cast holds for the call in onCreate.
            return queryCorrectInfo((Void[]) objects);
        }
        protected Map<String, Object> queryCorrectInfo(Void... voids) {
            Map<String, Object> parameter = new HashMap();
            BaseRequestSender productCorrectSender = PasswordApi.getProductCorrectSender();
            // A correction id selects lookup TYPE 1; otherwise the order item id is sent with TYPE
            // 2.
            if (ProductCorrectActivity.this.correctId != null) {
                parameter.put("CORRECT_ID", ProductCorrectActivity.this.correctId);
                parameter.put("TYPE", 1);
            } else {
                parameter.put("ORDER_ITEM_ID", orderItem.getId());
                parameter.put("TYPE", 2);
            }
            return productCorrectSender.sendRequest(parameter);
        }

        @Override
        protected void onPostExecute(Object o) {
            onCorrectInfoLoaded((Map<String, Object>)o);
        }
        protected void onCorrectInfoLoaded(Map<String, Object> response) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // STATUS 0 means success; on any other status productCorrect keeps its prior value,
            // which is null on a first load.
            if ((Integer)response.get("STATUS") == 0) {
                productCorrect = (ProductCorrect) response.get("PRODUCT_CORRECT");
            }

            // With no record, an order item lets a fresh correction be built; without one there is
            // nothing to show, so the screen closes.
            if (productCorrect == null) {
                if (orderItem == null) {
                    Toast.makeText(ProductCorrectActivity.this, "加载纠错信息失败", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                isNewCorrect = true;
                productCorrect = new ProductCorrect();
                // 根据纠错所属类型初始化对象
                productCorrect.setType((byte) 2);
                productCorrect.setOrderItemId(orderItem.getId());
                productCorrect.setOrderId(orderItem.getOrderId());
                // The deliver id comes from the logged-in delivery user held by AppUtils.
                productCorrect.setDeliverId(AppUtils.getDeliverUser().getId());
                productCorrect.setProductId(orderItem.getProduct().getId());
                productCorrect.setProductName(orderItem.getProduct().getName());
                productCorrect.setProductCount(orderItem.getCount());
                // The wrong price is the product's real origin price, the figure the user is
                // disputing.
                productCorrect.setWrongPrice(orderItem.getProduct().getRealOriginPrice());
                productCorrect.setMerchantId(orderItem.getProduct().getMerchantId());
                productCorrect.setMerchantName(orderItem.getProduct().getMerchantName());
            } else {
                isNewCorrect = false;
            }

            showCorrectDetail();
        }
    }

    /**
     * 上传纠错提交的异步任务类
     */
    class UploadCorrectTask extends AsyncTask {
        /**
         * Private constructor; only ProductCorrectActivity creates this task.
         */
        private UploadCorrectTask() {}

        @Override
        protected Object doInBackground(Object[] objects) {
            return uploadPhotoAndSubmit((String[])objects);
        }

        @Override
        protected void onPreExecute() {
            // Shows the shared progress dialog from the parent activity; onSubmitResult hides it.
            showProgressCancelable("正在上传纠错信息", false);
            super.onPreExecute();
        }
        protected Map<String, Object> uploadPhotoAndSubmit(String... params) {
            // 首先上传照片，如果照片发生变化的话
            String photoUrl = productCorrect.getPhotoUrl();
            // Only a local photo at photoPath is uploaded. After a successful upload photoUrl
            // becomes the remote key, so a retry after a failed submit skips the upload.
            if (photoUrl != null && photoUrl.equals(photoPath)) {
                byte[] imageData = AppUtils.readFileBytes(photoUrl);
                // Object key has the form orderId/millis.jpg, for example 1234/ followed by the
                // current millisecond count and .jpg.
                String url = productCorrect.getOrderId() + "/" + System.currentTimeMillis() + ".jpg";
                // A failed upload returns null, which onSubmitResult reports as a timeout.
                if (!OssUploader.uploadImage(imageData, url, "FEEDBACK")) {
                    return null;
                }
                productCorrect.setPhotoUrl(url);
            }
            // 提交纠错信息
            Map<String, Object> parameter = new HashMap();
            parameter.put("PRODUCT_CORRECT", productCorrect);

            // A record without an id is created with operation 1; one with an id is updated with
            // operation 2.
            if (productCorrect.getId() == null) {
                parameter.put("PARA_OPERATION", 1);
            } else {
                parameter.put("PARA_OPERATION", 2);
            }

            return ManageProductCorrectTask.getInstance().sendRequest(parameter);
        }

        @Override
        protected void onPostExecute(Object o) {
            onSubmitResult((Map<String, Object>)o);
        }
        protected void onSubmitResult(Map<String, Object> response) {
            hideProgress();
            // Null comes only from a failed photo upload in uploadPhotoAndSubmit.
            if (response == null) {
                //请求异常
                Toast.makeText(ProductCorrectActivity.this, "上传照片超时，请重试", Toast.LENGTH_LONG).show();
            } else {
                // Status 0 shows a success dialog that closes the screen on OK, status 2 shows the
                // timeout message, and any other status shows the server's STATUS_MESSAGE.
                int status = (Integer)response.get("STATUS");
                if (status == 0) {
                    new AlertDialog.Builder(ProductCorrectActivity.this)
                            .setTitle("上传成功")
                            .setMessage("我们将尽快对纠错信息进行处理。")
                            .setIcon(R.drawable.ic_launcher)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ProductCorrectActivity.this.finish();
                                }
                            })
                            .create().show();
                } else if (status == 2) {
                    Toast.makeText(ProductCorrectActivity.this, "上传照片超时，请重试", Toast.LENGTH_LONG).show();
                } else {
                    String reason = (String)response.get("STATUS_MESSAGE");
                    Toast.makeText(ProductCorrectActivity.this, reason, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
