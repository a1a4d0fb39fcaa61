/*
 * Edits the rider's health certificate number and photo. setupView fills the form from the cached
 * rider record. Tapping the photo asks for the camera through startCameraAction, and
 * onCameraStateChanged opens the camera, writing to a fixed local file. onActivityResult scales
 * that file, shows it, and uploads the JPEG on a background thread. uploadHandler brings the
 * result back and stores the remote name in photoUrl. submit then sends photoUrl with the number
 * in a copy of the rider record through UpdateUserTask. localPhotoPath is saved across recreation
 * so a capture result can still find its file.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.DeliverUser;

import java.io.File;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.OssUploader;
import unnamed.StorageManager;
import unnamed.UpdateUserTask;

/**
 * 健康证：填写健康证号并拍健康证照片。照片拍好后上传到 IDENTITY 存储，提交时把号码和照片名写入骑士资料
 * （UserService edit）。
 */
public class IdentityHealthCertificateActivity extends ParentActivity {

    /**
     * Matches the camera result in onActivityResult.
     */
    final int captureRequestCode = 100;

    private EditText numberEdit;
    private ImageView photoView;
    /**
     * Starts as the saved photo name from the rider record and is replaced by the remote name
     * after a successful upload. submit requires it to be non-empty.
     */
    private String photoUrl;
    /**
     * Set before the camera starts and read again when its result returns.
     */
    private String localPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before init, so a capture result delivered to a recreated activity still has
        // the file path.
        if (savedInstanceState != null) {
            localPhotoPath = savedInstanceState.getString("localPhotoPath");
        }
        init(R.layout.content_frame);
        showTitleBar("健康证", true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("localPhotoPath", localPhotoPath);
    }

    @Override
    protected void setupView() {
        DeliverUser deliverUser = AppUtils.getDeliverUser();
        photoUrl = deliverUser.getHealthCertPhotoUrl();

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = AppUtils.dpToPx(this, 16);
        content.setPadding(padding, padding, padding, padding);

        numberEdit = new EditText(this);
        numberEdit.setHint("请输入健康证号");
        // Prefilled from the rider record, so submitting without changes keeps the current number.
        numberEdit.setText(deliverUser.getHealthCertNumber());
        content.addView(numberEdit);

        TextView labelView = new TextView(this);
        labelView.setText("健康证照片");
        content.addView(labelView);
        photoView = new ImageView(this);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setBackgroundColor(0xFFEEEEEE);
        photoView.setOnClickListener(this);
        content.addView(photoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 180)));
        if (!TextUtils.isEmpty(photoUrl)) {
            AppUtils.displayImage(photoUrl, photoView);
        }

        Button submitButton = new Button(this);
        submitButton.setText("提交");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submitButton);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        ((FrameLayout) findViewById(R.id.content_frame)).addView(scrollView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == photoView) {
            // The same file name is used each time, so a new capture overwrites the previous local
            // photo.
            localPhotoPath = StorageManager.imagesDir + "/health_certificate.jpg";
            // 相机权限
            startCameraAction();
        }
    }

    @Override
    public void onCameraStateChanged(boolean isEnabled) {
        super.onCameraStateChanged(isEnabled);
        // The camera starts only when access is granted; otherwise only the base handling runs.
        if (isEnabled) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full photo to the local file, so the result is read from that
            // path and data is not used.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(localPhotoPath)));
            startActivityForResult(captureIntent, captureRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == captureRequestCode && resultCode == Activity.RESULT_OK) {
            Bitmap photo = AppUtils.loadScaledBitmap(localPhotoPath, 150000L);
            // If the file cannot be loaded, nothing is uploaded and photoUrl is left unchanged.
            if (photo == null) {
                toaster.showToast("获取照片失败，请重试");
                return;
            }
            photoView.setImageBitmap(photo);
            final byte[] bytes = AppUtils.bitmapToJpegBytes(photo);
            // The name is the rider id, a slash and the current time in milliseconds. For example,
            // rider 42 at 1000 ms gives 42/1000.jpg, so each upload gets a new name.
            final String remoteName = AppUtils.getDeliverUser().getId() + "/" + System.currentTimeMillis() + ".jpg";
            showProgress("上传图片中");
            // The upload runs off the main thread. The progress dialog stays up until the handler
            // gets the reply.
            new Thread() {
                @Override
                public void run() {
                    boolean result = OssUploader.uploadImage(bytes, remoteName, "IDENTITY");
                    // what 0 means success and 1 means failure; the remote name goes in obj.
                    uploadHandler.sendMessage(uploadHandler.obtainMessage(result ? 0 : 1, remoteName));
                }
            }.start();
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * fields and views.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
            if (msg.what == 0) {
                // On failure photoUrl keeps its earlier value.
                photoUrl = (String) msg.obj;
            } else {
                toaster.showToast("上传失败，请重试");
            }
        }
    };

    private void submit() {
        String number = numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            toaster.showToast("请输入健康证号");
            return;
        }
        if (TextUtils.isEmpty(photoUrl)) {
            toaster.showToast("请拍摄健康证照片");
            return;
        }
        // Changes go on the record returned by copyDeliverUser, not on the record read in
        // setupView.
        DeliverUser saveUser = AppUtils.copyDeliverUser();
        saveUser.setHealthCertNumber(number);
        saveUser.setHealthCertPhotoUrl(photoUrl);
        new UpdateUserTask(this) {
            @Override
            protected void handleUpdateResult(Map<String, Object> resultMap) {
                super.handleUpdateResult(resultMap);
                // The result map must hold STATUS. The screen closes only for 0; any other status
                // leaves the form open after the base handling.
                if (((Integer) resultMap.get("STATUS")).intValue() == 0) {
                    finish();
                }
            }
        }.execute(new DeliverUser[]{saveUser});
    }
}
