/*
 * Runs the pickup confirmation for one order: it reads the order and coordinates from the
 * arguments, shows a hint built from the order's items, comment and pickup notice, and asks for a
 * price only when the order carries one. A tap on the photo area deletes the last photo file and
 * asks for storage permission, then camera permission, through OrderPickupPermissionHelper; the
 * camera then writes to photoPath. onActivityResult recompresses that file and starts
 * PhotoUploadTask. That task sets photoUploaded and uploadedPhotoUrl, which confirm checks before
 * submitPickup runs OrderActionTask with action 5 and dismisses. onDestroyView empties the image
 * directory and cancels any running upload.
 */
package com.welrotra.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennetor.merchant.R;
import com.fennetor.merchant.wxapi.WXPayEntryActivity;
import com.welrotra.datatype.commerce.Order;
import com.othershe.nicedialog.BaseNiceDialog;

import io.reactivex.annotations.NonNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import unnamed.AppUtils;
import unnamed.StorageManager;
import unnamed.Event;
import unnamed.ErrorLogger;
import unnamed.OssUploader;
import unnamed.ImageLoader3;
import unnamed.MessageRouter;
import com.othershe.nicedialog.ViewHolder;
import unnamed.OrderActionTask;
import unnamed.OrderPickupPermissionHelper;

@RuntimePermissions
public class OrderPickupDialog extends BaseNiceDialog implements View.OnClickListener {
    private TextView hintView;
    private ImageView photoView;
    private Order order;
    private double[] location;
    private FragmentActivity activity;
    private FrameLayout photoLayout;
    private EditText priceEdit;
    private Button cancelButton;
    private Button confirmButton;
    private LinearLayout priceLayout;
    private boolean takePhotoRequired = true;
    private boolean priceRequired = true;
    private boolean photoUploaded = false;
    private String uploadedPhotoUrl = null;
    private String photoPath;
    private ProgressDialog progressDialog;
    private AsyncTask<Void, Void, Boolean> uploadTask;

    /**
     * The two argument keys must match the ones convertView reads back; location is expected as
     * {longitude, latitude}.
     */
    public static OrderPickupDialog newInstance(Order order, double[] location) {
        OrderPickupDialog dialog = new OrderPickupDialog();
        Bundle args = new Bundle();
        args.putSerializable("key_order", order);
        args.putDoubleArray("key_location", location);
        dialog.setArguments(args);
        return dialog;
    }

    // layout of the dialog
    @Override
    public int intLayoutId() {
        return R.layout.dialog_order_pickup;
    }

    // binds the dialog's views
    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        Bundle args = getArguments();
        order = (Order) args.getSerializable("key_order");
        location = args.getDoubleArray("key_location");
        // A stored recent location, when there is one, replaces the coordinates passed in, so the
        // submitted position is the freshest known fix.
        location = resolveLocation(location);
        activity = getActivity();
        initViews(holder.getConvertView());
    }

    public void initViews(View contentView) {
        hintView = (TextView) contentView.findViewById(R.id.tv_hint);
        photoView = (ImageView) contentView.findViewById(R.id.iv_photo);
        photoLayout = (FrameLayout) contentView.findViewById(R.id.fl_photo);
        photoLayout.setOnClickListener(this);
        priceEdit = (EditText) contentView.findViewById(R.id.et_price);
        priceLayout = (LinearLayout) contentView.findViewById(R.id.ll_price);
        cancelButton = (Button) contentView.findViewById(R.id.btn1);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) contentView.findViewById(R.id.btn2);
        confirmButton.setOnClickListener(this);
        // Type 3 orders take their hint from the first item's product name, with a generic
        // reminder when there is no item or no name; other types use the order comment instead.
        String hintOr = "";
        if (order.getType().byteValue() == 3) {
            if (order.getSuiyigouOrderItems() != null && order.getSuiyigouOrderItems().size() > 0
                    && !TextUtils.isEmpty(order.getSuiyigouOrderItems().get(0).getProductName())) {
                hintOr = "请注意用户的要求：" + order.getSuiyigouOrderItems().get(0).getProductName();
            } else {
                hintOr = "请注意用户备注或需求";
            }
        } else {
            if (!TextUtils.isEmpty(order.getComment())) {
                hintOr = "请注意用户备注：" + order.getComment();
            } else {
                hintOr = "请注意用户备注或需求";
            }
        }
        // The order's own pickup notice, when set, replaces this default second line.
        String hintOr2 = AppUtils.isNegativeType(order.getType()) ? "拍照上传照片将有助获取好评" : "拍照上传商品照片将有助获取好评";
        if (!TextUtils.isEmpty(order.getPickupNotice())) {
            hintOr2 = order.getPickupNotice();
        }
        hintView.setText(hintOr + "。\n" + hintOr2);
        // This overwrites the default of true, so a photo is demanded only when the order says so.
        takePhotoRequired = order.getIsTakePhotoRequired();
        // With no product price the price row is hidden and confirm skips the price check;
        // submitPickup then uses the constructor without a price.
        if (order.getProductPrice() == null) {
            priceRequired = false;
            priceLayout.setVisibility(View.GONE);
        } else {
            priceRequired = true;
            priceLayout.setVisibility(View.VISIBLE);
            // A price of 0 on an order in status 4 leaves the field empty and editable so a price
            // can be entered; any other price is shown read-only.
            if (order.getProductPrice() == 0 && order.getStatus() == 4) {
                priceEdit.setText("");
                priceEdit.setEnabled(true);
            } else {
                priceEdit.setText(order.getProductPrice().toString());
                priceEdit.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_photo:
                // The previous photo is deleted before a new one is taken. On the first tap
                // photoPath is still null, so File throws a NullPointerException, which deleteFile
                // catches and logs.
                deleteFile(photoPath);
                onPhotoClick();
                break;
            case R.id.btn1:
                dismiss();
                break;
            case R.id.btn2:
                // Confirm needs a price when the row is shown, and a finished upload when a photo
                // is required. A photo that was taken but failed to upload does not count.
                if (priceRequired && EmptyUtils.isEmpty(priceEdit.getText())) {
                    ToastUtils.showShort("请输入商品价格");
                    return;
                }
                if (takePhotoRequired && !photoUploaded) {
                    ToastUtils.showShort("请拍摄照片");
                    return;
                }
                // location holds {longitude, latitude}, which matches this method's parameter
                // order; OrderActionTask receives latitude before longitude.
                submitPickup(order.getId(), location[0], location[1]);
                break;
        }
    }

    private void submitPickup(Long orderId, Double longitude, Double latitude) {
        if (activity == null) {
            ToastUtils.showShort("订单取货启动参数异常");
        } else {
            // This checks the order's price rather than priceRequired, though both follow the same
            // null test made in initViews.
            if (order.getProductPrice() == null) {
                OrderActionTask task = new OrderActionTask(activity, orderId,
                        (byte) 5, null, uploadedPhotoUrl, latitude, longitude, true);
                task.execute();
                dismiss();
            } else {
                if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入商品价格", Toast.LENGTH_LONG).show();
                } else {
                    Double price;
                    try {
                        // Text that cannot be parsed, such as "12.3.4", stops here with a toast
                        // and the dialog stays open.
                        price = Double.valueOf(priceEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "请输入正确的商品价格", Toast.LENGTH_LONG).show();
                        return;
                    }
                    OrderActionTask task = new OrderActionTask(activity, orderId,
                            (byte) 5, null, uploadedPhotoUrl, latitude, longitude,
                            price, true);
                    // The dialog is dismissed right after the task starts, so the outcome of the
                    // submission is not handled by this dialog.
                    task.execute();
                    dismiss();
                }
            }
        }
    }


    /**
     * The stored pair is read as index 0 = longitude and index 1 = latitude and copied into a new
     * primitive array; with nothing stored, the argument array is returned unchanged.
     */
    private double[] resolveLocation(double[] location) {
        Double[] coordinateArray = StorageManager.getRecentLocation();
        if (coordinateArray != null) {
            double lng = coordinateArray[0];
            double lat = coordinateArray[1];
            return new double[]{lng, lat};
        } else {
            return location;
        }
    }

    private void onPhotoClick() {
        requestStoragePermission();
    }

    /**
     * Overwrites the file at pathName (no append) with a JPEG at quality 60. Any I/O failure is
     * only logged, and the stream is left unclosed if compress or flush throws.
     */
    public static void saveBitmap(Bitmap bitmap, String pathName) {
        BufferedOutputStream bStream;
        try {
            bStream = new BufferedOutputStream(new FileOutputStream(pathName, false));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bStream);
            bStream.flush();
            bStream.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // if this result comes from the image capturing part of the app
        if (resultCode == Activity.RESULT_OK
                && requestCode == 0) {
            Log.d("photoImagePath after:", photoPath);
            // A null bitmap is treated as a failed capture and reported as full storage. Nothing
            // is uploaded and photoUploaded keeps its earlier value.
            Bitmap bitmap = AppUtils.loadScaledBitmap(photoPath, 150000L);
            if (bitmap == null) {
                Toast.makeText(getActivity(), "存储已满，获取照片失败，请清理空间后重试", Toast.LENGTH_LONG).show();
                return;
            }
            // The scaled image replaces the camera's full-size file in place, so the bytes read
            // next are the smaller recompressed version.
            saveBitmap(bitmap, photoPath);
            bitmap.recycle();
            if (photoPath != null) {
                byte[] imageData = AppUtils.readFileBytes(photoPath);
                // The remote key is set before the upload starts, and PhotoUploadTask clears it
                // again on failure or cancellation; it is a timestamped .jpg under
                // WXPayEntryActivity.uploadKeyPrefix.
                uploadedPhotoUrl = WXPayEntryActivity.uploadKeyPrefix + "/" + System.currentTimeMillis() + ".jpg";

                if (imageData != null) {
                    PhotoUploadTask task = new PhotoUploadTask(imageData, uploadedPhotoUrl);
                    // The task is kept so onDestroyView can cancel it if the dialog closes
                    // mid-upload.
                    uploadTask = task.execute();
                } else {
                    ToastUtils.showShort("图片读取失败");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Uploads the recompressed bytes on a background thread under a modal progress dialog. On the
     * UI thread it then shows the local file as a preview and records whether the upload worked.
     */
    class PhotoUploadTask extends AsyncTask<Void, Void, Boolean> {
        private final String remotePath;
        private final byte[] imageBytes;

        public PhotoUploadTask(byte[] imageBytes, String remotePath) {
            super();
            this.imageBytes = imageBytes;
            this.remotePath = remotePath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Passing false makes the progress dialog non-cancelable, so the user cannot leave it
            // while the upload runs.
            showProgress("上传照片中....", false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return OssUploader.uploadImage(imageBytes,
                    remotePath, "ORDER");
        }

        @Override
        protected void onPostExecute(Boolean result) {
            hideProgress();
            // The preview is loaded from the local file even when the upload fails, so a shown
            // photo does not prove an upload.
            ImageLoader3.loadImage(activity, photoView, photoPath);
            // Boolean.TRUE.equals treats a null result as a failure.
            photoUploaded = Boolean.TRUE.equals(result);
            if (!photoUploaded) {
                ToastUtils.showShort("照片上传失败");
                uploadedPhotoUrl = null;
            }
        }

        @Override
        protected void onCancelled() {
            ToastUtils.showShort("图片上传取消");
            hideProgress();
            deleteFile(photoPath);
            uploadedPhotoUrl = null;
        }
    }

    private void deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            file.delete();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The message is set only when the dialog is first created; later calls reuse the first
     * message but update cancelability.
     */
    public void showProgress(String message, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
        }

        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);

        // show only when there is no progress dialog shown
        if (!progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()
                && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every file in the shared image directory is deleted, not just this dialog's photo,
        // before a pending upload is cancelled with interruption.
        FileUtils.deleteAllInDir(StorageManager.imagesDir);
        if (uploadTask != null) {
            uploadTask.cancel(true);
        }
    }

    /**
     * The flag is not read: granted, denied and never-ask-again storage results all go on to the
     * camera permission request.
     */
    public void handleStoragePermission(boolean permissioned) {
        proceedWithStorage();
    }

    public void requestStoragePermission() {
        OrderPickupPermissionHelper.ensureStoragePermission(this);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionGranted() {
        handleStoragePermission(true);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        handleStoragePermission(false);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionNeverAskAgain() {
        handleStoragePermission(false);
    }

    public void proceedWithStorage() {
        OrderPickupPermissionHelper.ensureCameraPermission(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void onCameraPermissionGranted() {
        launchCamera(true);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        launchCamera(false);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraPermissionNeverAskAgain() {
        launchCamera(false);
    }

    /**
     * Only a granted camera permission opens the camera; a denial leaves the dialog unchanged. The
     * file name combines the order id and the current time.
     */
    public void launchCamera(boolean permissioned) {
        if (permissioned) {
            photoPath = StorageManager.imagesDir + "/" + "goods_" + order.getId()
                    + "_" + System.currentTimeMillis() + ".jpg";
            MessageRouter.route(new Event("pickup_order_take_photo"));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // EXTRA_OUTPUT makes the camera write the full image to photoPath, which is why
            // onActivityResult reads that path rather than the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            Log.d("photoImagePath before:", photoPath);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to OrderPickupPermissionHelper along with this dialog so
        // it can call back into the annotated handlers above.
        OrderPickupPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }
}
