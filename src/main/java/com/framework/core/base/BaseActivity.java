/*
 * Base class for screens, tying each one into the shared Controller and the EventBus. onCreate
 * registers the instance for events. A subclass must then call one of the two init overloads,
 * which records the activity in the Controller's context list and current-activity slot, sets the
 * content view and runs the setupView, setupData and sendRequest hooks in that order. onResume
 * sets the current activity again, and onDestroy removes the entry and unregisters. The param
 * getters read string extras from the launching Intent.
 */
package com.framework.core.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.framework.core.ViewUtils;
import com.framework.core.event.recever.EventBus;
import com.framework.core.event.recever.EventReceiver;
import com.framework.core.log.MyLogger;

/**
 * activity抽象基类
 */
public abstract class BaseActivity extends ActionBarActivity implements
		View.OnClickListener, ResponseHandler, EventReceiver{
	/**
	 * Set to this by init and used as the key when the activity leaves the Controller's list in
	 * onDestroy.
	 */
	protected Context mContext;	
	protected MyLogger logger = MyLogger.getLogger();
	/**
	 * Stays null until an init overload runs, yet onResume and onDestroy dereference it, so
	 * subclasses must call init during onCreate.
	 */
	protected Controller mController = null;
	/**
	 * Assigned only at the end of init, so it is still null while setupView, setupData and
	 * sendRequest run.
	 */
	protected SharedPreferences preferences;
	
	public BaseActivity() {
		super();
	}
	
	/**
	 * The same three keys appear in BaseFragment and BaseListAdapter, so callers can put extras
	 * under them and getParam, getWparam and getDwparam read them back.
	 */
	protected final String STRING_PARAM = "string_param";// 键0
	protected final String STRING_WPARAM = "string_wparam";// 键1
	protected final String STRING_DWPARAM = "string_dwparam";// 键2

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Paired with the unregister in onDestroy, so the activity receives events for its whole
		// lifetime.
		EventBus.createtInstance().register(this);
		super.onCreate(savedInstanceState);
		logger.d("--onCreate ---Current Activity ==" + this);
	}

	@Override
	protected void onPause() {
		logger.d("--onPause ---Current Activity ==" + this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		logger.d("--onResume ---Current Activity ==" + this);
		// Called again on resume so that, after returning from another screen, the Controller
		// points back at the visible activity.
		mController.setCurrentActivity(this);// 存储当前的activity
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		logger.d("--onDestroy ---Current Activity ==" + this);
		// Undoes the add made in init, so the Controller's list holds only activities that have
		// not been destroyed.
		mController.getCxtList().remove(mContext);// activity销毁，同时移除activity引用
		EventBus.createtInstance().unregister(this);
		super.onDestroy();
	}

	/**
	 * Order matters: the Controller is updated before the layout exists, and the hooks run only
	 * after setContentView and injection, so views are in place when setupView runs.
	 */
	protected void init(int layoutID) {
		mContext = this;
		mController = Controller.getInstance();
		mController.getCxtList().add(mContext);// 存储当前的activity
		mController.setCurrentActivity(mContext);// 存储当前的activity
		setContentView(layoutID);
		ViewUtils.inject(this);
		this.getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 始终隐藏键盘
		// Volume keys on this screen change the music stream rather than the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);// 改变音频流
		setupView();
		setupData();
		sendRequest();
		preferences = getSharedPreferences("sp_base", Context.MODE_PRIVATE);		
	}

	
	/**
	 * Variant for a ready-made View: it hides the title bar and skips ViewUtils.inject, the volume
	 * stream and sendRequest.
	 */
	protected void init(View v) {
		mContext = this;	
		mController = Controller.getInstance();
		mController.getCxtList().add(mContext);// 存储当前的activity
		mController.setCurrentActivity(mContext);// 存储当前的activity
		// Android requires window features to be requested before setContentView adds content, so
		// this must stay above the next call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(v);
		this.getWindow()
		.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 始终隐藏键盘
		setupView();
		setupData();	
		preferences = getSharedPreferences("sp_base", Context.MODE_PRIVATE);	
	}
	
	// 第一次初始化布局，第一个执行的方法
	protected abstract void setupView();

	// 根据上一个界面传进来的数据初始化界面
	protected abstract void setupData();

	// 发送请求
	protected abstract void sendRequest();

	// 重要view的刷新
	protected abstract void doRefresh();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		logger.d("onPrepareOptionsMenu------------->");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 获取从上个Activity传过来的字符串参数
	 * 
	 * @return
	 */
	protected String getParam() {
		// The empty string is returned only when the lookup throws, for example when getExtras()
		// is null; if extras exist but the key is absent, Bundle.getString returns null.
		String param = "";
		try {
			param = getIntent().getExtras().getString(STRING_PARAM);
		} catch (Exception e) {
			logger.e("param is null ---->");
		}
		return param;
	}

	protected String getWparam() {
		String wparam = "";
		try {
			wparam = getIntent().getExtras().getString(STRING_WPARAM);
		} catch (Exception e) {
			logger.e("wparam is null ---->");
		}
		return wparam;
	}

	protected String getDwparam() {
		String dwparam = "";
		try {
			dwparam = getIntent().getExtras().getString(STRING_DWPARAM);
		} catch (Exception e) {
			logger.e("dwparam is null ---->");
		}
		return dwparam;
	}

	/**
	 * Same lookup for any key, with the same null and empty-string behaviour as getParam.
	 */
	protected String getParamFromMap(String key) {
		String value = "";
		try {
			value = getIntent().getExtras().getString(key);
		} catch (Exception e) {
			logger.e("value is null which key is ---->");
		}
		return value;
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
