/*
 * Base class for fragments; most of its lifecycle overrides only log and delegate. A subclass
 * calls init from onCreateView. init takes the host activity as context, hides the soft keyboard,
 * and inflates and injects the layout. It then runs setupView, setupData and sendRequest before
 * returning the root view. Unlike BaseActivity, it neither registers with the EventBus nor joins
 * the Controller's context list.
 */
package com.framework.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.framework.core.ViewUtils;
import com.framework.core.event.recever.EventReceiver;
import com.framework.core.log.MyLogger;

/**
 * 抽象Fragment基类
 */
public abstract class BaseFragment extends Fragment implements
		View.OnClickListener, ResponseHandler, EventReceiver {
	/**
	 * Host activity, assigned in init; null before init runs.
	 */
	protected Context mContext;	
	protected MyLogger logger = MyLogger.getLogger();
	protected Controller mController = null;
	/**
	 * Reassigned on every init call, so each call inflates a fresh layout.
	 */
	protected View mContainerView;// 缓存View，不要每次重复实例化布局
	
	public BaseFragment() {		
	}

	protected final String STRING_PARAM = "string_param";// 键0
	protected final String STRING_WPARAM = "string_wparam";// 键1
	protected final String STRING_DWPARAM = "string_dwparam";// 键2
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		logger.d("--onCreate ---Current Fragment ==" + this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {	
		logger.d("--onAttach ---Current Fragment ==" + this);
		super.onAttach(activity);
	}
	
	@Override
	public void onDestroy() {
		logger.d("--onDestroy ---Current Fragment ==" + this);
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		logger.d("--onDestroyView ---Current Fragment ==" + this);
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		logger.d("--onDetach ---Current Fragment ==" + this);
		super.onDetach();
	}

	@Override
	public void onPause() {
		logger.d("--onPause ---Current Fragment ==" + this);
		super.onPause();
	}

	@Override
	public void onResume() {
		logger.d("--onResume ---Current Fragment ==" + this);
		super.onResume();
	}

	// 初始化布局
	protected View init(int layoutID,ViewGroup container) {
		// getActivity() must be non-null here, so init is valid only while the fragment is
		// attached.
		mContext = getActivity();
		mController = Controller.getInstance();		
		// The window belongs to the host activity, so this keyboard setting applies to the whole
		// screen, not only this fragment.
		getActivity().getWindow()
			.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 始终隐藏键盘	
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; the container only supplies layout params.
		mContainerView = LayoutInflater.from(mContext).inflate(layoutID, container, false);
		ViewUtils.inject(this, mContainerView);//替换findviewbyid
		setupView(mContainerView);
		setupData();
		sendRequest();
		return mContainerView;
	}

	// 第一次初始化布局，第一个执行的方法
	protected abstract void setupView(View view);

	// 根据上一个界面传进来的数据初始化界面
	protected abstract void setupData();

	// 发送请求
	protected abstract void sendRequest();

	// 重要view的刷新
	protected abstract void doRefresh();
}
