/*
 * Base activity whose empty hooks subclasses override. onCreate builds the optional model, creates
 * the loading controller and restores a missing access token. init(int) or init(View) then sets
 * the content and runs setupView and setupData, and init(int) also runs sendRequest. Responses
 * arrive through preprocResponse or the ResponseListener callbacks, which show toasts and hide the
 * loading indicator. Permission requests go out through ActivityPermissions and come back to
 * annotated methods, which pass true or false to overridable state hooks. onDestroy clears the
 * page's routed messages, stops location, and releases the loading controller and model.
 */
package com.fennetor.frame;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.framework.core.ViewUtils;
import com.framework.core.base.BaseActivity;
import com.framework.core.base.Controller;
import com.framework.core.json.JsonParser;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.fennetor.merchant.R;
import com.hyphenate.chatlinqu.runtimepermissions.PermissionsManager;
import com.fennetor.model.base.JsonModel;
import com.welrotra.FenneTorApp;
import com.taltalor.swipeback.SwipeBackActivityBase;
import com.taltalor.swipeback.SwipeBackActivityHelper;
import com.taltalor.swipeback.SwipeBackLayout;
import com.taltalor.swipeback.SwipeBackUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import unnamed.ActivityPermissions;
import unnamed.Analytics;
import unnamed.ApiResponse;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseUiHelper;
import unnamed.DeliverApi;
import unnamed.EventSource;
import unnamed.IntentNavigator;
import unnamed.LoadingController;
import unnamed.MessageCallback;
import unnamed.MessageRouter;
import unnamed.ResponseListener;
import unnamed.StorageManager;

@RuntimePermissions
public class ParentActivity extends BaseActivity
		implements  AdapterView.OnItemClickListener, BDLocationListener,HttpLoadingInterface,SwipeBackActivityBase, MessageCallback, ResponseListener {

	/**
	 * Created only in init(int); the error toasts in onServerError and onRequestFailed dereference
	 * it, so they depend on that init path.
	 */
	protected BaseUiHelper toaster;

	/**
	 * Created by initLoadingController during onCreate and set back to null in onDestroy; every
	 * use in this class checks it for null first.
	 */
	protected LoadingController loadingController;

	/**
	 * Null until init(int) creates it; getSwipeBackLayout, onPostCreate and the swipe-back methods
	 * need it set.
	 */
	protected SwipeBackActivityHelper swipeBackHelper;
	protected DeliverApi serviceHelper;
	/**
	 * Filled from createModel in onCreate unless it was already assigned; cleared and nulled in
	 * onDestroy.
	 */
	protected JsonModel<EventSource> model;

	/**
	 * Shared by all three title-bar builders as the left button's handler; it only closes this
	 * screen.
	 */
	protected View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			finish();
		}

	};

    /**
     * No-op MessageCallback hook. Its parameter is android.os.Message, not the entity Message
     * class.
     */
    @Override
    public void handle(Message message) {

    }

    /**
     * Number to dial. setCallNumber stores it before asking for the call permission, so callPhone
     * can read it once access is granted.
     */
    protected String phoneNumber = "";

	/**
	 * Returning null here makes onCreate skip model registration; a subclass overrides this to
	 * supply a model.
	 */
	protected JsonModel createModel() {
		return null;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Installs a VM policy built with no detection options, replacing the policy that was in
		// effect.
		StrictMode.VmPolicy.Builder mVmPolicyBuilder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(mVmPolicyBuilder.build());
		if (Build.VERSION.SDK_INT >= 24 ) {
			mVmPolicyBuilder.detectFileUriExposure();
		}

		// createModel is asked only when no model is assigned yet, and registration runs only when
		// a model exists, passing this activity and the saved state bundle.
		if (model == null) {
			model = createModel();
		}
		if (model != null) {
			model.registerWithArgs(this, savedInstanceState);
		}

		// Runs before init, so later loading calls find a controller.
		initLoadingController();
        // The stored token is looked up only when the in-memory config has none; a non-empty
        // config token is left as is.
        if(TextUtils.isEmpty(AppConfig.getInstance().getAccessToken())){

            logger.e("accessToken reset ----------->");
            // accessToken为空时，重新从缓存中读取
            Context context = getApplicationContext();
            AppUtils.getAppVersionName(context);
            String softmode = android.os.Build.MODEL;// 手机型号
            String osrelease = android.os.Build.VERSION.RELEASE;// 系统版本
            softmode = softmode + "," + android.os.Build.VERSION.SDK_INT + "," + osrelease;
            AppUtils.getDeviceId(context);
            // userId is only logged; it is null when no deliver user is stored.
            Long userId = AppUtils.getDeliverUser() != null ? Long.valueOf(AppUtils.getDeliverUser().getId()) : null;
            // First source is the ACCESS_TOKEN entry. It goes to saveAccessToken before the
            // fallback below, so a token found only in the fallback reaches the config but not
            // saveAccessToken.
            String token = StorageManager.loadString("ACCESS_TOKEN");
            StorageManager.saveAccessToken(token);
            logger.e("userId  ----------->" + userId);
            // Only whether a token was found is logged, not the token itself.
            logger.e("accessToken  ----------->" + (TextUtils.isEmpty(token) ? "empty" : "loaded"));

            // Fallback read: mode 0 is Context.MODE_PRIVATE, and the file is base_sp, not the
            // sp_base file that init assigns to preferences. A missing key yields an empty string.
            if(TextUtils.isEmpty(token)) {
                SharedPreferences mPrefs = getSharedPreferences("base_sp",
                        0);
                token =  mPrefs.getString("accessToken", "");
                logger.e("share accessToken  ----------->" + (TextUtils.isEmpty(mPrefs.getString("accessToken", "")) ? "empty" : "loaded"));
            }



            // The result, possibly empty, becomes the config token. When both sources are empty,
            // the next onCreate repeats this lookup.
            AppConfig.getInstance().setAccessToken(token);
        }

		((FenneTorApp) getApplication()).registerActivity(this);
	}


	@Override
	protected void init(int layoutId) {
		// The swipe-back helper, toaster and API helper are created only on this init path, and
		// each receives this activity.
		swipeBackHelper = new SwipeBackActivityHelper(this);
		swipeBackHelper.onActivityCreate();
		toaster =new BaseUiHelper(this,this);
		serviceHelper = new DeliverApi(this,this,this);
		mContext = this;
		// Adds this screen to the shared Controller's context list and marks it as the current
		// activity.
		mController = Controller.getInstance();
		mController.getCxtList().add(mContext);
		mController.setCurrentActivity(mContext);

		//设置布局
		setContentView(layoutId);

		//注入
		ViewUtils.inject(this);

		/**
		 * 强制隐藏输入法
		 */
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// While this screen is in front, the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The hook order is fixed as views, then data, then the first request, so sendRequest can
		// use what setupView and setupData prepared.
		setupView();
		setupData();
		sendRequest();

		// Assigned after the three hooks above, so those hooks cannot rely on preferences holding
		// this value yet.
		preferences = getSharedPreferences("sp_base", Context.MODE_PRIVATE);

		// 左侧边缘滑动返回
		getSwipeBackLayout().setEdgeTrackingEnabled(1);

	}

	@Override
	protected void init(View view) {
		// Lighter path: it creates no swipe-back helper, toaster or API helper and never calls
		// sendRequest, so code that needs those must not run on screens set up this way.
		mContext = this;
		mController = Controller.getInstance();
		mController.getCxtList().add(mContext);
		mController.setCurrentActivity(mContext);
		// Android requires window features to be requested before content is set, which fixes this
		// order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		/**
		 * 强制隐藏输入法
		 */
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setupView();
		setupData();
		preferences = getSharedPreferences("sp_base", Context.MODE_PRIVATE);

	}

	/**
	 * Replaces the action bar's title, logo and home elements with an inflated app_bar_ex view.
	 * The back button becomes visible only when showBack is true, but its listener is attached
	 * either way.
	 */
	protected void showTitleBar(String title,boolean showBack) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.app_bar_ex, null);
		if(showBack) {
			(view.findViewById(R.id.btn_left)).setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.btn_left).setOnClickListener(backClickListener);
		((TextView)view.findViewById(R.id.top_title)).setText(title);
		// Needs a non-null support action bar, so the screen's theme must provide one.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view);
	}

	/**
	 * Works like showTitleBar but uses app_bar. The right button shows buttonStr and sends clicks
	 * to this activity's onClick. It inflates from mContext, so it must run after init has set
	 * that field.
	 */
	protected void showTitleBarWithButton(String title,String buttonStr,boolean showBack) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.app_bar, null);
		if(showBack) {
			(view.findViewById(R.id.btn_left)).setVisibility(View.VISIBLE);
		}
		view.findViewById(R.id.btn_left).setOnClickListener(backClickListener);
		(view.findViewById(R.id.btn_right)).setVisibility(View.VISIBLE);
		((Button)view.findViewById(R.id.btn_right)).setText(buttonStr);
        ((Button)view.findViewById(R.id.btn_right)).setOnClickListener(this);
		((TextView)view.findViewById(R.id.top_title)).setText(title);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view);

	}

    /**
     * Variant using app_bar_ext. The back button is always visible, and the right control is a
     * TextView whose clicks go to onClick.
     */
    protected void showTitleBarWithText(String title,String buttonStr) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.app_bar_ext, null);
        view.findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_left).setOnClickListener(backClickListener);
        view.findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.btn_right)).setText(buttonStr);
        ((TextView)view.findViewById(R.id.btn_right)).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.top_title)).setText(title);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);

    }

    /**
     * Needs a btn_right already in the view tree. Null or empty text hides it with GONE, so it
     * takes no space, and any other text shows it with that text.
     */
    protected void setRightButtonText(String text) {
        TextView button = (TextView)findViewById(R.id.btn_right);
        if(TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
        }
    }

	/**
	 * Empty hook called by both init methods before setupData; subclasses bind views here.
	 */
	@Override
	protected void setupView() {

	}



	/**
	 * Empty hook that runs right after setupView on both init paths.
	 */
	@Override
	protected void setupData() {

	}

	/**
	 * Receives clicks from the right title-bar buttons; it does nothing unless a subclass
	 * overrides it.
	 */
	@Override
	public void onClick(View v) {

	}


	/**
	 * 错误代码详细内容：
	 */
	@Override
	public void doError(int what) {

	}

	/**
	 * 刷新方法
	 */
	@Override
	protected void doRefresh() {
	}

	/**
	 * 请求数据方法
	 */
	@Override
	protected void sendRequest() {

	}




	/**
	 * dismissLoading and showLoading drive the ProgressDialog, not the loading controller that
	 * hideLoading and showLoadingWithText use.
	 */
	@Override
	public void dismissLoading() {
		hideProgress();
	}

	@Override
	public void setTask(HttpAsyncTask task) {
	}

	@Override
	public void showLoading() {
		showDefaultLoading();
	}


    /**
     * Works only after init(int), because it reaches the helper's layout.
     */
    protected void disableSwipeBack() {
        setSwipeBackEnable(false);
    }

	/**
	 * Decodes the JSON into a string map and passes it on only when rescode is the string "0"; a
	 * missing rescode counts as an error. Example: {"rescode":"2","resdes":""} shows the
	 * no-description toast, and text that fails to parse shows the format-error toast.
	 * setupResponse is skipped in every error case.
	 */
	@Override
	public void preprocResponse(int what, int resultType, String jsonValue) {
		HashMap<String, String> result = (HashMap<String, String>) JsonParser.decode(jsonValue);
		if (result == null) {
			toaster.showToast("服务器返回数据格式有误！");
		} else {
			// 捕捉错误
			if (!"0".equals(result.get("rescode"))) {
				if (TextUtils.isEmpty(result.get("resdes"))) {
					toaster.showToast("接口异常,无错误描述");
				} else {
					toaster.showToast(result.get("resdes"));
				}

			} else

				setupResponse(what, resultType, result);
		}
	}


	/**
	 * rescode为0时的返回数据
	 */
	@Override
	public void setupResponse(int what, int resultType, HashMap mapControl) {

	}

	/**
	 * Lets the swipe-back helper finish its setup once the activity is created; this needs the
	 * helper from init(int).
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		swipeBackHelper.onPostCreate();
	}

	/**
	 * Falls back to the swipe-back helper's lookup when the activity's own view tree has no match.
	 * Before init(int) the helper is null, and the plain result, possibly null, is returned.
	 */
	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (v == null && swipeBackHelper != null)
			return swipeBackHelper.findViewById(id);
		return v;
	}

	@Override
	protected void onStop() {
		super.onStop();
		logger.d("--onStop ---Current Activity =="+this);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Drops data routed under this page's tag each time the screen comes back to the front.
		// The tag is the runtime class's simple name, so all instances of one class share it.
		MessageRouter.removeData(pageTag);

		// Analytics resume and pause calls are paired across onResume and onPause.
		Analytics.getInstance().onResume();



		// Rebuilds the loading controller's handler in case it was lost while paused.
		ensureLoadingHandler();
	}




	@Override
	protected void onPause(){
		super.onPause();
		Analytics.getInstance().onPause();
	}



	@Override
	public void onEvent(int what, Object event) {

	}



	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		// Requires init(int) to have created the helper.
		return swipeBackHelper.getSwipeBackLayout();
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		// The activity is made translucent first, so the screen below shows while the layout
		// slides away and finishes the activity.
		SwipeBackUtils.convertActivityToTranslucent(this);
		getSwipeBackLayout().scrollToFinishActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}


	/**
	 * One dialog is reused across show calls. Its message and cancel settings are fixed when it is
	 * created, and a dismiss in hideProgress resets it to null.
	 */
	protected ProgressDialog progressDialog = null;

	public void showDefaultLoading() {
		showProgress(getString(com.chad.library.R.string.loading));
	}

	/**
	 * Example: showProgress("A") then showProgress("B") without hideProgress keeps message A,
	 * because the text is set only when the dialog is created. No dialog is shown while the
	 * activity is finishing.
	 */
	public void showProgress(String text) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(text);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(true);
		}
		if (!progressDialog.isShowing()&&!isFinishing()) {
			progressDialog.show();
		}
	}

	/**
	 * Use to control dialogView cancel
	 */
	public void showProgressCancelable(String text, boolean flag) {
		// flag takes effect only when this call creates the dialog; an existing dialog keeps its
		// earlier cancel settings.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(text);
			progressDialog.setCancelable(flag);
			progressDialog.setCanceledOnTouchOutside(flag);
		}
		if (!progressDialog.isShowing()&&!isFinishing()) {
			progressDialog.show();
		}
	}

	public void hideProgress() {
		// The dialog is dismissed and dropped only when it is showing and the activity is not
		// finishing; otherwise the same instance stays for the next show call.
		if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

    /**
     * Evaluated at construction with the runtime class, so a subclass named OrderListActivity gets
     * the tag "OrderListActivity".
     */
    protected String pageTag = getClass().getSimpleName();

    /**
     * request success
     */
    @Override
    public void onResponse(int requestId, final ApiResponse response, final Object arg) {

    }

    /**
     * error data or error handling
     */
    @Override
    public void onServerError(int requestId, final ApiResponse response, final Object arg) {

        // Hides the controller's indicator, not the ProgressDialog. The server message is toasted
        // only when it is non-empty, and response must be non-null.
        hideLoading();
        if (!TextUtils.isEmpty(response.getMessage())) {
            toaster.showToast(response.getMessage());
        }



    }

    /**
     * request failure
     */
    @Override
    public void onRequestFailed(int requestId, Object arg) {
        // Every failure gets the same retry toast; requestId and arg are not used here.
        hideLoading();

        toaster.showToast(getString(R.string.request_fail_please_retry));

    }

    /**
     * Idempotent: an existing loading controller is kept, so a subclass may assign its own before onCreate.
     */
    protected void initLoadingController ()
    {
        if (loadingController == null) {
            loadingController =  new LoadingController(this, this);
        }
    }

    private void ensureLoadingHandler() {
        // Does nothing after onDestroy has nulled the controller.
        if (loadingController != null) {
            loadingController.ensureHandler();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears this page's MessageRouter group, keyed by the same class-name tag that onResume
        // uses.
        MessageRouter.removeGroup(pageTag);

        // Runs only when startLocation created a client; the listener is unregistered before the
        // client stops.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }



        // Releasing and nulling the loading controller makes later loading calls on this screen no-ops.
        if (loadingController != null) {
            loadingController.release();
            loadingController = null;
        }

        // clear runs only on an existing model, and the field is nulled either way.
        if (model != null) {
            model.clear();
        }
        model = null;
    }

    /**
     * False when no loading controller exists; otherwise the result comes from sendMessage.
     */
    public boolean postMessage(int what) {
        return loadingController != null ? loadingController.sendMessage(what) : false;
    }

    public void hideLoading() {
        if (loadingController != null) {
            loadingController.hideLoading();
        }
    }

    protected void showEmptyLoading() {
        // Shows the controller's indicator with empty text.
        showLoadingWithText("");
    }

    protected void showLoadingWithText(String content) {
        // Skipped while the activity is finishing, or after onDestroy has nulled the controller.
        if(!isFinishing() && loadingController != null) {
            loadingController.showLoading(content);
        }
    }



    /**
     * Asks for the external storage permission.
     */
    public void startStorageAction() {
        // The outcome reaches onStorageStateChanged through the annotated methods below.
        ActivityPermissions.requestStoragePermission(this);
    }

    /**
     * Called when the external storage access is granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void performStorageAction() {
        onStorageStateChanged(true);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageDenied() {
        onStorageStateChanged(false);
    }
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNeverAskAgain() {
        onStorageStateChanged(false);
    }
    /**
     * Receives true when both storage permissions are granted, and false on a denial or a
     * never-ask-again answer. An override therefore cannot tell the two refusals apart.
     */
    public void onStorageStateChanged(boolean isEnabled) {
        // Do nothing. Meant to be overridden.
    }




    ////////////////////////////package:相机权限
    public void startCameraAction() {
        // Same flow as storage: onCameraStateChanged gets true on a grant and false on either kind
        // of refusal.
        ActivityPermissions.requestCameraPermission(this);
    }
    @NeedsPermission(Manifest.permission.CAMERA)
    public void performCameraAction() {
        onCameraStateChanged(true);
    }
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        onCameraStateChanged(false);
    }
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        onCameraStateChanged(false);
    }
    public void onCameraStateChanged(boolean isEnabled) {
        // Do nothing. Meant to be overridden.
    }





    //////////////
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void performRecordAudioAction() {
        onRecordAudioStateChanged(true);
    }
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onRecordAudioDenied() {
        onRecordAudioStateChanged(false);
    }
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onRecordAudioNeverAskAgain() {
        onRecordAudioStateChanged(false);
    }
    /**
     * Receives true when audio recording is granted, and false on a denial or a never-ask-again
     * answer.
     */
    public void onRecordAudioStateChanged(boolean isEnabled) {
        // Do nothing. Meant to be overridden.
    }


    ////////////////////////////package:拨打电话 统一一个方法
    public void setCallNumber(String num) {
        this.phoneNumber = num;
        ActivityPermissions.requestCallPermission(this);
    }
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone() {
       // Dials the number last passed to setCallNumber; a second setCallNumber before the grant
       // replaces it.
       IntentNavigator.dial(this, phoneNumber);
    }
    /**
     * Asks for the phone permission group.
     */
    public void startPhoneStateAction() {
        // Requests the three phone permissions below together.
        ActivityPermissions.requestPhonePermission(this);
    }



    ////////////////////////////package:电话权限
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG,Manifest.permission.WRITE_CALL_LOG})
    public void performPhoneStateAction() {
        // Runs when all three are granted; onPhoneStateChanged then gets true, and either kind of
        // refusal gives false.
        onPhoneStateChanged(true);
    }
    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG,Manifest.permission.WRITE_CALL_LOG})
    public void onPhoneStateDenied() {
        onPhoneStateChanged(false);
    }
    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG,Manifest.permission.WRITE_CALL_LOG})
    public void onPhoneStateNeverAskAgain() {
        onPhoneStateChanged(false);
    }
    public void onPhoneStateChanged(boolean isEnabled) {
        // Do nothing. Meant to be overridden.
    }



    // Location
    public LocationClient locationClient = null; //定位


    public void startLocation() {
        // The client is created before the permission request, because performLocationAction
        // dereferences it once access is granted. Later calls reuse the same client.
        if(locationClient == null) {
            locationClient = AppUtils.createLocationClient(this);
        }
        ActivityPermissions.requestLocationPermission(this);
    }

    /**
     * Empty BDLocationListener callback; subclasses handle location results here.
     */
    @Override
    public void onReceiveLocation(final BDLocation bdLocation) {

    }

    public void onLocationStateChanged(boolean isEnabled) {
        // Do nothing. Meant to be overridden.
    }
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    public void performLocationAction() {
        // Starts the client, asks for a location fix right away, then reports true to the hook.
        locationClient.start();
        locationClient.requestLocation(); // 立即定位
        onLocationStateChanged(true);

    }
    ////////////////////////////package:定位权限
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationDenied() {
        // Both refusal kinds report false, the same as in the other permission groups.
        onLocationStateChanged(false);
    }
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationNeverAskAgain() {
        onLocationStateChanged(false);
    }

	/**
	 * The result is passed on so the permission helper can call the matching granted, denied or
	 * never-ask method, and a request made through PermissionsManager gets its answer.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
		PermissionsManager.getInstance().notifyPermissionsChange(requestCode, permissions, grantResults);
	}


}
