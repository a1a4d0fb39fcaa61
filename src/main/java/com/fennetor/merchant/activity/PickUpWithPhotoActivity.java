/*
 * Runs the pickup step of an order. The deliverer photographs the product, the list and the
 * merchant, and each photo is uploaded. Once all three names are present, one location fix is
 * taken and the order action is sent with the three remote names and the coordinates. When the
 * intent already carries semicolon-joined photo URLs, the screen only displays them and hides the
 * pickup button. photoType and localPhotoPath link a thumbnail tap, the camera result and the
 * upload callback, and are saved so they survive the activity being recreated while the camera is
 * open.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.commerce.Order;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppConfig2;
import unnamed.AppUtils;
import unnamed.ErrorLogger;
import com.bumptech.glide.Glide;
import unnamed.JsonUtils;
import unnamed.OrderActionTask;
import unnamed.OssUploader;
import unnamed.StorageManager;

public class PickUpWithPhotoActivity extends ParentActivity implements BDLocationListener {

    private ImageView productImageView;
    private ImageView listImageView;
    private ImageView merchantImageView;

    /**
     * Remote names of the uploaded photos, not full URLs. updateOrderStatus joins them with ';'.
     * The list and merchant names may come prefilled from the order.
     */
    private String productPhotoUrl;
    private String listPhotoUrl;
    private String merchantPhotoUrl;

    private String localPhotoPath;
    private String remotePhotoName;
    private int photoType = 0;  // 0 未选择,1商品照片,2清单照片,3商家照片
    private int captureRequestCode = 100;
    private String photoUrls;
    private Order order;
    private Button pickButton;
    /**
     * Set only after a fix passes the range check in onReceiveLocation; then passed to the order
     * action.
     */
    private double longitude;
    private double latitude;

    /**
     * Sent with the order action only when the order has a product price.
     */
    private double price = 0.0;
    private TextView titleTextView;
    /**
     * Prefix joined to a remote name to load the uploaded image for display.
     */
    private String ossBaseUrl = "http://order-images.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout is built, so a camera result that arrives after recreation
        // still knows which slot and which file to use.
        if (savedInstanceState != null) {
            localPhotoPath = savedInstanceState.getString("localPhotoPath");
            photoType = savedInstanceState.getInt("photoType", 0);
        }
        init(R.layout.ac_pick_with_photo);
        showTitleBar("订单取货", true);
        photoUrls = getIntent().getStringExtra("photoUrl");
        order = (Order) getIntent().getSerializableExtra("order");
        price = getIntent().getDoubleExtra("price", 0D);

        productImageView = (ImageView) findViewById(R.id.pick_product_iv);
        listImageView = (ImageView) findViewById(R.id.pick_list_iv);
        merchantImageView = (ImageView) findViewById(R.id.pick_merchant_iv);
        pickButton = (Button) findViewById(R.id.pick_btn);
        titleTextView = (TextView) findViewById(R.id.pick_up_photo_title_tv);
        // Three equal squares fill the screen width minus 48dp. For example, a 1080px screen where
        // 48dp is 144px gives (1080 - 144) / 3 = 312px per item.
        int screenWidth = ScreenUtils.getScreenWidth() - AppUtils.dpToPx(this, 48);
        int itemWidth = screenWidth / 3;

        setViewSize(productImageView, itemWidth);
        setViewSize(listImageView, itemWidth);
        setViewSize(merchantImageView, itemWidth);
        // Non-empty photoUrls makes the screen view-only. The string is split on ';' and parts 0
        // to 2 are loaded as given for product, list and merchant.
        if (!TextUtils.isEmpty(photoUrls)) {
            titleTextView.setVisibility(View.GONE);
            pickButton.setVisibility(View.GONE);
            String[] photoUrl = photoUrls.split(";");
            Glide.with(this).load(photoUrl[0]).into(productImageView);
            Glide.with(this).load(photoUrl[1]).into(listImageView);
            Glide.with(this).load(photoUrl[2]).into(merchantImageView);
        } else {
            productImageView.setOnClickListener(this);
            listImageView.setOnClickListener(this);
            merchantImageView.setOnClickListener(this);
            pickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Location is requested only when all three remote names are set.
                    if (!TextUtils.isEmpty(productPhotoUrl) && !TextUtils.isEmpty(listPhotoUrl) && !TextUtils.isEmpty(merchantPhotoUrl)) {
                        startLocation();
                    } else {
                        toaster.showToast("请完成拍照后完成取货");
                    }
                }
            });
            // Shop and receipt images already on the order fill those slots, so the product photo
            // may be the only one still to take.
            if (!TextUtils.isEmpty(order.getMtptShopUrl())) {
                merchantPhotoUrl = order.getMtptShopUrl();
                Glide.with(this).load(ossBaseUrl + order.getMtptShopUrl()).into(merchantImageView);
            }
            if (!TextUtils.isEmpty(order.getMtptReceiptUrl())) {
                listPhotoUrl = order.getMtptReceiptUrl();
                Glide.with(this).load(ossBaseUrl + order.getMtptReceiptUrl()).into(listImageView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.pick_product_iv) {
            photoType = 1;
        } else if (view.getId() == R.id.pick_list_iv) {
            photoType = 2;
        } else if (view.getId() == R.id.pick_merchant_iv) {
            photoType = 3;
        }
        // Each slot writes to its own file named by slot and order id. For example, slot 2 of
        // order 88 goes to goods_2_88.jpg in the images directory.
        localPhotoPath = StorageManager.imagesDir + "/goods_" + photoType + "_" + order.getId() + ".jpg";
        startCameraAction();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("localPhotoPath", localPhotoPath);
        outState.putInt("photoType", photoType);
    }

    private void setViewSize(View view, int itemWidth) {
        // Existing layout params keep their width and only get the height set. New square params
        // are created only when the view has none.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        } else {
            params.height = itemWidth;
        }
        view.setLayoutParams(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == captureRequestCode) {
            Log.d("photoImagePath after:", localPhotoPath);
            // The capture is loaded with the limit 150000L. A null result is reported as a
            // full-storage failure and stops before any upload.
            final Bitmap photo = AppUtils.loadScaledBitmap(localPhotoPath, 150000L);
            if (photo == null) {
                Toast.makeText(this, "存储已满，获取照片失败，请清理空间后重试", Toast.LENGTH_LONG).show();
                return;
            } else {
                // The scaled bitmap overwrites the captured file, so the bytes read below are the
                // recompressed version. The bitmap is recycled right after saving.
                saveBitmap(photo, localPhotoPath);
                photo.recycle();
            }


            if (localPhotoPath != null) {
                final byte[] bytes = AppUtils.readFileBytes(localPhotoPath);
                if (bytes != null) {
                    // The remote name is orderId/currentMillis.jpg, such as 88/<millis>.jpg. It is
                    // stored in a field because the handler reads it when the upload succeeds.
                    remotePhotoName = order.getId() + "/" + System.currentTimeMillis() + ".jpg";
                    showProgress("上传图片中");
                    new Thread() {
                        @Override
                        public void run() {
                            // The upload runs on a background thread, and only message 0 or 1 goes
                            // to the handler. The handler uses photoType and remotePhotoName as
                            // they stand when it runs.
                            boolean result = OssUploader.uploadImage(bytes, remotePhotoName, "ORDER");
                            if (result) {
                                handler.sendEmptyMessage(0);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }.start();

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //将位图以JPEG格式保存到文件中
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        // Overwrites the file (append false) with JPEG at quality 60. Exceptions are logged and
        // not rethrown, so the caller goes on with whatever is on disk.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileName, false);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Created during field initialisation on the main thread, so it runs there and may touch
     * views. Message 0 stores the remote name in the slot chosen by photoType and shows the image;
     * message 1 toasts a retry request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgress();
            switch (msg.what) {
                case 0: // 上传成功
                    if (photoType == 1) {
                        productPhotoUrl = remotePhotoName;
                        Glide.with(PickUpWithPhotoActivity.this).load(ossBaseUrl + remotePhotoName).into(productImageView);
                    } else if (photoType == 2) {
                        listPhotoUrl = remotePhotoName;
                        Glide.with(PickUpWithPhotoActivity.this).load(ossBaseUrl + remotePhotoName).into(listImageView);
                    } else if (photoType == 3) {
                        merchantPhotoUrl = remotePhotoName;
                        Glide.with(PickUpWithPhotoActivity.this).load(ossBaseUrl + remotePhotoName).into(merchantImageView);
                    }
                    break;
                case 1:
                    toaster.showToast("上传失败，请重试");
                    break;
            }
        }
    };

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location hides progress and asks the user to retry; the listener stays
        // registered.
        if (location == null) {
            hideProgress();
            Toast.makeText(this, "定位失败，请检查GPS设置，到开阔位置重试", Toast.LENGTH_LONG).show();
        } else {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // 手动填写经纬度
            if (AppConfig2.DEBUG) {
                Log.e("TAG", "Config isdebug");
                double[] fakeGps = AppConfig2.getFakeLocation();
                Log.e("TAG", "fakeGps = " + fakeGps);
                if (fakeGps != null) {
                    Log.e("TAG", "fakedGps != null");
                    longitude = fakeGps[0];
                    latitude = fakeGps[1];
                    ToastUtils.showLong("测试经纬度==" + JsonUtils.toJson(new Double[]{fakeGps[0], fakeGps[1]}));
                }
            }
            // A coordinate with absolute value under 10 counts as a failed fix, as with a 0,0
            // reading. Both must be at least 10 to continue.
            if (Math.abs(longitude) < 10 || Math.abs(latitude) < 10) {
                hideProgress();
                Toast.makeText(this, "定位失败，请检查GPS设置，到开阔位置重试", Toast.LENGTH_LONG).show();
            } else {
                this.latitude = latitude;
                this.longitude = longitude;

                // The fix is saved with its time parsed using the app's date-time pattern.
                StorageManager.saveLocation(latitude, longitude, AppUtils.parseDateToMillis(location.getTime(), AppUtils.dateTimePattern));
                /**
                 * 取到一次定位以后释放，不再监听
                 */
                if (locationClient != null) {
                    // Only the first accepted fix is used: the listener is removed and the client
                    // stopped before the order action is sent.
                    locationClient.unRegisterLocationListener(this);    //注销掉监听
                    locationClient.stop();
                }

                Log.e("startTask", "UpdateOrderStatusTask ---------->");
                updateOrderStatus();
            }
        }
    }

    public void updateOrderStatus() {
        // Both branches send action code 5 with "product;list;merchant" names and the stored
        // coordinates. Without a product price the constructor form with a leading null is used
        // and price is null; otherwise the intent's price is sent.
        if (order.getProductPrice() == null) {
            new OrderActionTask(null, this, order.getId(), (byte) 5, null, productPhotoUrl + ";" + listPhotoUrl + ";" + merchantPhotoUrl, longitude, latitude, null, null).execute();
        } else {
            new OrderActionTask(this, order.getId(), (byte) 5, null, productPhotoUrl + ";" + listPhotoUrl + ";" + merchantPhotoUrl, longitude, latitude, price, null).execute();

        }
    }

    @Override
    public void onLocationStateChanged(boolean granted) {
        showProgress("定位中，请稍后");
    }

    //获得拍照权限后启动相机
    @Override
    public void onCameraStateChanged(boolean granted) {
        // The camera writes directly to localPhotoPath through EXTRA_OUTPUT, and onActivityResult
        // reads that file back. Nothing is launched when permission is denied.
        super.onCameraStateChanged(granted);
        if (granted) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(localPhotoPath)));
            Log.d("photoImagePath before:", localPhotoPath);
            startActivityForResult(captureIntent, captureRequestCode);
        }
    }

    public void onGpsSettingsResult(boolean success) {
        // Location is retried on return from GPS settings whatever the success flag.
        startLocation();
    }

    public void onLocationToggled(boolean enabled) {
        // The GPS dialog is shown only when the toggle reports enabled.
        if (enabled) {
            AppUtils.showGpsDialog(this);
        }
    }
}
