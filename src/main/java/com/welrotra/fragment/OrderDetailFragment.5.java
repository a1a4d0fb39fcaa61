package com.welrotra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.core.base.ResponseHandler;
import com.framework.core.event.recever.EventBus;
import com.framework.core.event.recever.EventReceiver;
import com.framework.core.json.JsonParser;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.hyphenate.chatlinqu.MessageNumHelper;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.ProductAddressListActivity;
import com.fennetor.merchant.activity.RejectPaiDanActivity;
import com.fennetor.protocol.CsOrderStatusFeedbackResponse;
import com.fennetor.protocol.CsPaiduiPhoto;
import com.fennetor.protocol.CsPayType;
import com.fennetor.ptr.Entry;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import permissions.dispatcher.RuntimePermissions;
import unnamed.AppUtils;
import unnamed.BaseUiHelper;
import unnamed.DataBus;
import unnamed.DebugConfig;
import unnamed.DeepLinkHandler;
import unnamed.DeliverApi;
import unnamed.DeliverOrderTask;
import unnamed.ErrorLogger;
import unnamed.Event;
import unnamed.GpsHelper;
import unnamed.ItemCheckListener;
import unnamed.JsonUtils;
import unnamed.MessageRouter;
import unnamed.OrderActionTask;
import unnamed.PromptDialogs;
import unnamed.ServerConfig;
import unnamed.StorageManager;

@RuntimePermissions
public class OrderDetailFragment
    extends Fragment
    implements BDLocationListener, EventReceiver, GpsHelper.GpsFixListener,
               ItemCheckListener<Entry> {
  private String className = getClass().getSimpleName();
  @SuppressLint("HandlerLeak")
  private Handler countdownHandler;
  public Double courierLongitude;
  public Double courierLatitude;
  protected BaseUiHelper toaster;
  final String fragmentTag;
  Order order;
  String photoPath;
  View rootView;
  TextView messageCountView;
  private Activity hostActivity;
  private View actionBar;
  private TextView countdownView;
  private TextView nameView;
  private EditText priceEditText;
  private double orderAmount;
  private int actionType;
  private int pageMode;
  private GpsHelper dialogHelper;
  private ProgressDialog progressDialog;
  private boolean isRefreshing;
  private OrderDetailLoadTask refreshTask;
  private byte paiduiPhotoType;
  final int cameraRequestCode;
  final int secondRequestCode;

  private Intent locationIntent;
  private double currentLongitude;
  private double currentLatitude;
  private byte pendingAction;
  private String extraInfoOne;
  private String extraInfoTwo;
  private String inputOrderCode;
  private String acceptMessage;

  private void confirmStartPaidui() {
    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(
        "确认到达排队地点并开始排队？").setNegativeButton("取消", null)
                                      .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                          // Confirming the queue start runs the pre-pickup checks,
                                          // and cancelling does nothing.
                                          checkBeforePickup();

                                        }
                                      }).create().show();

  }

  private LocationClient locationClient;

  private void startLocationFlow() {
    // This marks the next location fix as a reload fix rather than an action submission.
    hasLoaded = true;
    isRefreshing = false;
    requestLocationWithPermission();
  }

  private void requestLocationUpdate() {
    // 启动定位
    locationClient =  AppUtils.createLocationClient(this);
    locationClient.start();
    locationClient.requestLocation();
  }

  /**
   * There are two paths here. An arrival check (checkingArrival) sends a DeliverOrderTask.
   * Otherwise the stored pendingAction is sent with the current coordinates.
   */
  private void submitArrivalOrPickup() {
    if (getActivity() != null) {
      if (checkingArrival) {
        boolean confirm = false;
        Integer maxArrivalPickUpLocationDistance = order.getMaxArrivalPickUpLocationDistance();
        // The distance warning applies only when the server supplied a limit in metres and the
        // order type is 2. Other orders are submitted without asking.
        if (maxArrivalPickUpLocationDistance != null && order.getType().byteValue() == 2) {
          if (AppUtils.distanceMeters(currentLatitude, currentLongitude, order.getLatitude().doubleValue(),
                                      order.getLongitude().doubleValue()) >
              maxArrivalPickUpLocationDistance) {
            confirm = true;
          }
        }

        // When the courier is farther than the limit they must confirm. Choosing "未到店" drops the
        // submission.
        if (confirm) {
          Dialog dialog = new AlertDialog.Builder(hostActivity)
              .setMessage("距离超过" + maxArrivalPickUpLocationDistance + "米，请谨慎操作，是否已到店？")
              .setNegativeButton("未到店", null)
              .setPositiveButton("已到店", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                  new DeliverOrderTask(hostActivity, order.getId(), currentLongitude, currentLatitude)
                      .execute();
                }
              })
              .create();
          dialog.setCancelable(true);
          dialog.show();
        } else {
          new DeliverOrderTask(hostActivity, order.getId(), currentLongitude, currentLatitude)
              .execute();
        }
      } else {
        // A pendingAction of -1 means nothing is waiting, so a stray location fix sends nothing.
        if (pendingAction == -1) {
          return;
        }

        if (pendingAction == 1) {
          new OrderActionTask(getActivity(),
                              order.getId(),
                              pendingAction,
                              acceptMessage,
                              null,
                              currentLongitude,
                              currentLatitude).execute();
          // pendingAction is reset after a send so that a later fix does not submit the same
          // action again.
          pendingAction = -1;
        } else if (pendingAction == 5) {
          Integer maxPickUpDistance = order.getMaxPickUpDistance();
          boolean confirm = false;
          // This is the same distance rule as the arrival check, using the pickup limit for action
          // 5.
          if (maxPickUpDistance != null && order.getType().byteValue() == 2) {
            if (AppUtils.distanceMeters(currentLatitude, currentLongitude, order.getLatitude().doubleValue(),
                                        order.getLongitude().doubleValue()) >
                maxPickUpDistance) {
              confirm = true;
            }
          }

          if (confirm) {
            Dialog dialog = new AlertDialog.Builder(hostActivity)
                .setMessage("您离取货地较远，请谨慎操作，是否已取货？")
                .setNegativeButton("未取货", null)
                .setPositiveButton("已取货", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {

                    // Orders without a product price are sent with the entered order code and both
                    // extra info strings. Orders with a price send the typed price instead.
                    if (order.getProductPrice() == null) {
                      (new OrderActionTask(inputOrderCode,
                                           hostActivity,
                                           order.getId(),
                                           pendingAction,
                                           null,
                                           null,
                                           currentLongitude,
                                           currentLatitude,
                                           extraInfoOne,
                                           extraInfoTwo)).execute();
                      pendingAction = -1;
                    } else {
                      // A price must be entered. An empty field shows a toast and returns before
                      // any task starts.
                      if (TextUtils.isEmpty(priceEditText.getText().toString())) {
                        Toast.makeText(getActivity(), "请输入商品价格", Toast.LENGTH_LONG).show();
                        return;
                      }
                      new OrderActionTask(hostActivity,
                                          order.getId(),
                                          pendingAction,
                                          null,
                                          null,
                                          currentLongitude,
                                          currentLatitude,
                                          Double.valueOf(priceEditText.getText()
                                                                      .toString()),
                                          inputOrderCode).execute();
                    }

                  }
                })
                .create();
            dialog.setCancelable(true);
            dialog.show();
          } else {
            if (order.getProductPrice() == null) {
              (new OrderActionTask(inputOrderCode,
                                   hostActivity,
                                   order.getId(),
                                   pendingAction,
                                   null,
                                   null,
                                   currentLongitude,
                                   currentLatitude,
                                   extraInfoOne,
                                   extraInfoTwo)).execute();
              pendingAction = -1;
            } else {
              if (TextUtils.isEmpty(priceEditText.getText().toString())) {
                Toast.makeText(getActivity(), "请输入商品价格", Toast.LENGTH_LONG)
                     .show();
                return;
              }
              (new OrderActionTask(hostActivity,
                                   order.getId(),
                                   pendingAction,
                                   null,
                                   null,
                                   currentLongitude,
                                   currentLatitude,
                                   Double.valueOf(priceEditText.getText()
                                                               .toString()),
                                   inputOrderCode)).execute();

            }

          }
        } else {
          new OrderActionTask(hostActivity,
                              order.getId(),
                              pendingAction,
                              null,
                              null,
                              currentLongitude,
                              currentLatitude).execute();
          pendingAction = -1;
        }
      }
      // checkingArrival is cleared after the branches run. The early returns above leave it
      // unchanged.
      checkingArrival = false;
    }
  }

  private boolean hasLoaded;

  @Override
  public void onReceiveLocation(BDLocation location) {
    if (getActivity() != null) {
      if (location != null) {

        double longitude = location.getLongitude();
        double latitude = location.getLatitude();

        // In debug builds a configured fake position replaces the real fix before the range check.
        // It is shown in a toast so the tester can see which coordinates were sent.
        if (DebugConfig.isDebug) {
          Log.e("TAG", "Config isdebug");
          double[] fakeGps = DebugConfig.getFakeGps();
          Log.e("TAG", "fakeGps = " + fakeGps);
          if (fakeGps != null) {
            Log.e("TAG", "fakedGps != null");
            longitude = fakeGps[0];
            latitude = fakeGps[1];
            ToastUtils.showLong("测试经纬度==" + JsonUtils.toJsonString(
                new Double[]{Double.valueOf(fakeGps[0]), Double.valueOf(fakeGps[1])}));
          }
        }

        // A fix is rejected when either coordinate is within 10 degrees of zero. This catches a
        // failed fix reported as (0, 0), but it also refuses any real point that close to the
        // equator or prime meridian.
        if (Math.abs(longitude) < 10 || Math.abs(latitude) < 10) {
          Toast.makeText(getActivity(), "定位失败，请检查GPS设置，到开阔位置重试", Toast.LENGTH_LONG).show();
          return;
        }
        this.currentLatitude = latitude;
        this.currentLongitude = longitude;
        StorageManager.saveLocation(latitude, longitude, AppUtils.parseDateToMillis(location.getTime(),AppUtils.dateTimePattern));
        // The listener is removed and the client stopped after one accepted fix. Each action
        // therefore needs its own requestLocationUpdate call before it can be submitted.
        if (locationClient != null) {
          locationClient.unRegisterLocationListener(this);
          locationClient.stop();
        }

        Log.e("startTask", "UpdateOrderStatusTask ---------->");
        // hasLoaded is set by startLocationFlow, so the first good fix after a refresh only
        // dismisses the progress dialog and rebinds the views. Any later fix submits the action
        // that was pending.
        if (hasLoaded) {
          hasLoaded = false;
          dismissProgress();
          bindOrderViews();
        } else {
          submitArrivalOrPickup();
        }
      } else {
        Toast.makeText(getActivity(), "定位失败，请检查GPS设置，到开阔位置重试", Toast.LENGTH_LONG).show();
      }
    }

  }

  /**
   * The dialog is created once and reused. Its cancel settings are fixed when it is created, and
   * later calls replace the message only when the new one is non-empty.
   */
  public void showProgress(String msg) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setMessage(msg);
      progressDialog.setCancelable(true);
      progressDialog.setCanceledOnTouchOutside(true);
    } else {
      if (!TextUtils.isEmpty(msg)) {
        progressDialog.setMessage(msg);
      }
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  /**
   * The message and cancel flags here take effect only if this call creates the dialog. An
   * existing dialog keeps its earlier settings.
   */
  public void showProgress(String msg, boolean isCancel) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setMessage(msg);
      progressDialog.setCancelable(isCancel);
      progressDialog.setCanceledOnTouchOutside(isCancel);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  public void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * 反馈
   */
  private void submitOrderStatus(String code) {
    new DeliverApi(getActivity(), new ResponseHandler() {

      @Override
      public void preprocResponse(int methodNo, int errorCode, String jsonStr) {
        // Only a response whose rescode is the string "0" reaches setupResponse. Any other code,
        // or a body that fails to decode, is dropped without a message.
        HashMap generalresp = (HashMap) JsonParser
            .decode(jsonStr);
        if (generalresp != null) {
          String rescode = (String) generalresp
              .get("rescode");
          // 仅在响应码为0时,继续往下处理
          if (!"0".equals(rescode)) {
            return;
          }

          // 继续执行服务器返回的响应结果处理
          this.setupResponse(methodNo, errorCode, generalresp);
        }

      }

      @Override
      public void doError(int methodNo) {

      }

      @Override
      public void setupResponse(int methodNo, int errorCode,
                                HashMap jsonData) {
        // Method 28 is the status feedback reply. A non-empty server message is shown, then the
        // order detail is reloaded either way.
        if (methodNo == 28) {
          CsOrderStatusFeedbackResponse resp = (CsOrderStatusFeedbackResponse) jsonData
              .get("PARA_RESPONSE");

          if (resp != null && resp.getErrorMessage() != null) {
            if (!TextUtils.isEmpty(resp.getErrorMessage())) {
              Toast.makeText(getActivity(),resp.getErrorMessage(),Toast.LENGTH_LONG).show();

            }
          }
          refreshTask = new OrderDetailLoadTask();
          refreshTask.execute();
        }
      }

    }, new HttpLoadingInterface() {

      @Override
      public void showLoading() {
        showProgress("请求中,请稍后");

      }

      @Override
      public void dismissLoading() {
        dismissProgress();

      }

      @Override
      public void setTask(HttpAsyncTask asyncTask) {

      }

    }).feedbackOrderStatus(order.getId(), code);

  }

  private TextView codeView;
  private View contentView;
  private TextView paiduiFeeView;
  private TextView paiduiTimeView;
  private View paiduiFeeLayout;

  private void initFeedbackButton() {
    codeView = (TextView) rootView.findViewById(R
                                                    .id.tv_feedback);
    // The feedback link is visible only for order statuses 1, 2, 4 and 5.
    if ((order.getStatus().byteValue() == 4 ||
        order.getStatus().byteValue() == 2 ||
        order.getStatus().byteValue() == 5 ||
        order.getStatus().byteValue() == 1)) {
      codeView.setVisibility(View.VISIBLE);
      codeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MessageRouter.route(new Event("order_feedback"));
          DeepLinkHandler.handleUrl(getActivity(), "http://" + ServerConfig.h5Host +
              "/h5app//peisong_feedback.html?orderId=" + order.getId());
        }
      });

    } else {
      codeView.setVisibility(View.GONE);
    }

    final TextView productAddressListView = (TextView) rootView.findViewById(R
        .id.tv_product_address_list);

    String productAddressListKeys = StorageManager.loadString("KEY_PRODUCT_ADDRESS_LIST_KEYS");
    // The address list link needs three things: at least one item, a first item with no purchase
    // address, and stored address list keys. The emptiness check comes first so get(0) is not
    // reached on an empty list.
    if (!order.getSuiyigouOrderItems().isEmpty() && TextUtils
        .isEmpty(order.getSuiyigouOrderItems().get(0).getPurchaseAddress())
        && !TextUtils.isEmpty(productAddressListKeys)) {

      productAddressListView.setVisibility(View.VISIBLE);

      productAddressListView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(hostActivity, ProductAddressListActivity.class);
          hostActivity.startActivity(intent);
        }
      });
    }

  }

  private void initPaiduiTimeLength() {
    contentView = rootView
        .findViewById(R.id.ll_paidui_time_length);
    paiduiTimeView = (TextView) rootView
        .findViewById(R.id.tv_paidui_time_length);
    if (order.getPaiduiTimeLength() != null) {
      contentView.setVisibility(View.VISIBLE);
      paiduiTimeView.setText(order.getPaiduiTimeLength() + "分钟");

    } else {
      contentView.setVisibility(View.GONE);
    }

  }

  private void initPaiduiFee() {
    paiduiFeeLayout = rootView
        .findViewById(R.id.ll_paidui_fee);
    paiduiFeeView = (TextView) rootView.findViewById(R.id.tv_paidui_fee);
    if (order.getPaiduiFee() != null) {
      paiduiFeeLayout.setVisibility(View.VISIBLE);

      paiduiFeeView.setText(AppUtils.formatTwoDecimals(order.getPaiduiFee().doubleValue()));

    } else {
      paiduiFeeLayout.setVisibility(View.GONE);
    }
  }

  private void showPaiduiArea() {
    actionBar = rootView
        .findViewById(R.id.ll_paidui_area);
    countdownView = (TextView) rootView
        .findViewById(R.id.tv_release_time);
    nameView = (TextView) rootView
        .findViewById(R.id.tv_paidui_comment);

    // The queue area shows when a photo has been uploaded in status 4, or when a tip message
    // exists.
    if ((order.getLastPhotoUploadTime() != null && order.getStatus().byteValue() == 4)
        || order.getExtraTipMessage() != null) {
      actionBar.setVisibility(View.VISIBLE);
      if (order.getLastPhotoUploadTime() != null && order.getStatus()
                                                         .byteValue() == 5 && AppUtils
                                                         .isPaiDuiOrder(order.getType())) {
        countdownView.setVisibility(View.VISIBLE);
        // Pending ticks are removed before a new one is sent so the countdown is never driven
        // twice.
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessage(0);

      } else if (order.getLastPhotoUploadTime() != null && order.getStatus()
                                                                .byteValue() == 4) {
        countdownView.setVisibility(View.VISIBLE);
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessage(0);
      } else {
        countdownView.setVisibility(View.GONE);
      }
      if (!TextUtils.isEmpty(order.getExtraTipMessage())) {
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(order.getExtraTipMessage());
      } else {
        nameView.setVisibility(View.GONE);
      }
    } else {
      actionBar.setVisibility(View.GONE);
    }

    if (AppUtils.isType101(order.getDestPayway())) {
      TextView deliverTimeLabelView = (TextView) rootView
          .findViewById(R.id.tv_deliver_time_label);
      deliverTimeLabelView.setText("到店时间：");
    }
  }

  private void handlePaiduiStart() {
    // When this payway's queue has already started, the dialog asks for a queue photo. Otherwise
    // the reject flow runs.
    if (AppUtils.isType101(order.getDestPayway()) && order.getIsStartedPaidui()) {
      String message = "";
      if (AppUtils.isType101(order.getDestPayway())) {
        long time = order.getLastPhotoUploadTime();
        // The elapsed time is converted to seconds and then truncated to whole minutes. For
        // example, 150 seconds shows as "2分钟".
        long dt = (System.currentTimeMillis() - time) / 1000;
        NumberFormat numInstance = NumberFormat.getInstance();
        numInstance.setMinimumIntegerDigits(2);
        String strMinute = (int) (dt / 60) + "分钟";
        // pageMode is used here as the photo interval in minutes.
        message = "排队时长将根据您的拍照时间记录，请每隔" + pageMode + "分钟内拍摄排队照片，距离上次拍照已过去" + strMinute;
      }

      PromptDialogs.showMessage(getActivity(), message, "去拍照", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          // The photo type is set before the status refresh so the refresh knows a
          // queue-in-progress photo is expected.
          paiduiPhotoType = CsPaiduiPhoto.TYPE_ING;
          refreshOrderStatus();

        }
      });
    } else {
      startRejectFlow();

    }
  }

  private void startRejectFlow() {
    MessageRouter.route(new Event("reject_order"));
    // The action code is stored before the location request, so the fix delivered to
    // onReceiveLocation submits it.
    pendingAction = 7;
    acceptPending = true;
    requestLocationUpdate();
  }

  private void openRejectPage() {
    MessageRouter.route(new Event("reject_order"));

    Intent intent = new Intent(getActivity(), RejectPaiDanActivity.class);
    intent.putExtra("ORDER", order);
    startActivity(intent);
  }

  private MediaPlayer mediaPlayer;

  /**
   * A non-null mediaPlayer means playback is active, so this toggle stops it. Otherwise it starts
   * a new stream from the record URL.
   */
  private void toggleVoicePlayback(final ImageView voiceView) {
    try {
      Log.e("TAG", "play_url = " + order.getRecordUrl());
      if (mediaPlayer != null) {
        stopVoicePlayback();
        voiceView.setBackgroundResource(R.drawable.icon_voice_play_static);
      } else {
        voiceView.setBackgroundResource(R.drawable.anim_play_voice_bg);
        final AnimationDrawable drawable = (AnimationDrawable) voiceView.getBackground();
        voiceView.post(new Runnable() {
          @Override
          public void run() {
            // The animation is started only when it is not already running. It is posted so the
            // background is attached first.
            if (!drawable.isRunning()) {
              drawable.stop();
              drawable.start();
            }

          }
        });
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setDataSource(order.getRecordUrl());

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
          @Override
          public void onBufferingUpdate(MediaPlayer player, int percent) {

            Log.e("TAG", "process = " + percent);
          }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer player) {

            Log.e("TAG", "onPrepared  ");
            player.start();
          }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer player) {
            stopVoicePlayback();
            voiceView.setBackgroundResource(R.drawable.icon_voice_play_static);
            drawable.stop();
          }
        });

        //准备播放
        mediaPlayer.prepare();
      }

    } catch (Exception e) {
      // Any failure while setting up or stopping playback is logged and not rethrown.
      ErrorLogger.logError(e);
    }
  }

  private void stopVoicePlayback() {
    try {
      if (mediaPlayer != null) {
        mediaPlayer.stop();
        // The player is released and nulled so the next toggle builds a fresh one.
        mediaPlayer.release();
        mediaPlayer = null;
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  private String paiduiTotalTime;

  private boolean isItemPending(OrderItem item) {
    // An item with a null status is not treated as pending. Only status 1 is.
    return item.getStatus() != null &&
        item.getStatus().byteValue() == 1;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The fragment unregisters here, and any running refresh task is cancelled so it cannot update
    // a destroyed fragment.
    EventBus.createtInstance().unregister(this);
    DataBus.getInstance().post(this);
    if (refreshTask != null) {
      refreshTask.cancel(true);
    }
  }

  @Override
  public void onResume() {
    updateUnreadCount(0);
    // The countdown restarts on resume. onStop removes its messages, so the two must stay paired.
    countdownHandler.sendEmptyMessage(0);
    super.onResume();
    // className is the key this fragment uses for its MessageRouter group and data.
    MessageRouter.removeGroup(className);
    // The GPS fix listener is attached only while the fragment is resumed, matching the removal in
    // onPause.
    dialogHelper.addListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MessageRouter.removeData(className);
    dialogHelper.removeListener(this);

  }

  @Override
  public void onGpsFixChanged(boolean fixed, int satellites) {
    // A weak signal shows the warning text. Visibility is changed only when it differs from the
    // current state.
    if (!fixed) {
      if (gpsStatusView.getVisibility() != View.VISIBLE) {
        gpsStatusView.setVisibility(View.VISIBLE);
      }
      gpsStatusView.setText("Gps信号弱，位置获取可能有延时，请保持网络连接，或到空旷处再试");

    } else {

      if (gpsStatusView.getVisibility() != View.GONE) {
        gpsStatusView.setVisibility(View.GONE);
      }
    }

  }

  private TextView gpsStatusView;

  private void updateUnreadCount(int dataCount) {
    if (order != null) {
      // The argument is replaced by the unread chat count whenever an order is loaded.
      dataCount = MessageNumHelper.getInstance().getUnreadHXMsg(order.getId());
    }

    if (dataCount > 0) {
      messageCountView.setVisibility(View.VISIBLE);
      messageCountView.setText("" + dataCount);
    } else {
      // INVISIBLE keeps the badge's layout space, so surrounding views do not shift.
      messageCountView.setVisibility(View.INVISIBLE);
    }

  }

  private List<CsPayType> payTypes;
  private AlertDialog alertDialog;

  @Override
  public void onStop() {
    super.onStop();
    try {
      // Countdown messages and voice playback both stop when the fragment is no longer visible.
      // Errors are logged only.
      countdownHandler.removeMessages(0);
      stopVoicePlayback();
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  private boolean acceptPending;

  private boolean checkingArrival;

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Only a non-null photo path is saved, under the key "PHOTOURL".
    if (photoPath != null) {
      outState.putString("PHOTOURL", photoPath);
    }
  }

  private boolean isRejecting;
}
