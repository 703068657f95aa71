/*
 * Panel shown by MainActivity as an overlay for its service tab. Each button either closes the
 * overlay, opens self-help, or starts a request through ServiceAuth whose callback finishes the
 * flow. For the two report buttons the chain is WarningTypeCallback, then loadTestResult and
 * TestReportCallback, then the evaluation dialog, whose ReportDialogListener may call
 * requestRandomTest or requestDefaultTest. A waiting dialog is shown before each request chain and
 * is dismissed by the callbacks, and both test requests reset the static selection held in
 * ServiceSelfFragment.
 */
package com.pelrevan.module.home.ui.advice;

import android.app.Activity;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.service.ui.activity.ServiceActivity;
import com.pelrevan.module.service.ui.cloud.ServiceAuth;
import com.pelrevan.module.service.ui.help.ServiceSelfFragment;
import com.pelrevan.utils.log.Logger;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {

	private static Logger logger = Logger.getInstance(ServiceFragment.class);

	@Override
	public void onBackPressed() {
		popFragments(1);
	}

	@Override
	protected void initViews(){
		logger.d("ServiceFragmentV2#initView");
		// Any touch on the panel hides the soft keyboard.
		this.rootView.setOnTouchListener(new ServiceTouchListener(this));
		this.rootView.findViewById(R.id.service_ll).setOnClickListener(this);
		this.rootView.findViewById(R.id.self_iv).setOnClickListener(this);
		this.rootView.findViewById(R.id.cloud_iv).setOnClickListener(this);
		this.rootView.findViewById(R.id.tl_iv).setOnClickListener(this);
		this.rootView.findViewById(R.id.fx_iv).setOnClickListener(this);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void showFragment() {
		logger.d("ServiceFragmentV2#showFragment");
	}

	@Override
	public void hideFragment() {
		super.hideFragment();
		logger.d("ServiceFragmentV2#hideFragment");
	}

	@Override
	public void onRightButtonClick() {
		popFragments(1);
	}

	@Override
	public void onLeftButtonClick() {
	}

	@Override
	public void onCenterButtonClick() {

	}

	@Override
	public void onTitleRightClick() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		logger.d("ServiceFragmentV2#onAttach");
		// The simple class name becomes title, which every ServiceAuth request here passes as its
		// first argument.
		this.title = getClass().getSimpleName();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.service_ll:
				((MainActivity)getActivity()).setServiceVisible(false);
				break;
			case R.id.self_iv:
				((MainActivity)getActivity()).setServiceVisible(false);
				startActivity(ServiceActivity.createIntent(App.getAppContext(), ServiceActivity.class, R.string.self_help));
				break;
			case R.id.cloud_iv:
				// The waiting dialog opened here is closed by CloudHelpCallback on both success
				// and failure.
				showWaitingDialog();
				new ServiceAuth(this.title, this.activity).getExamIntro(new CloudHelpCallback(this));
				break;
			case R.id.tl_iv:
			// Both report buttons send the same request; the clicked view is passed along so
			// WarningTypeCallback can tell which button was pressed.
			case R.id.fx_iv:
				showWaitingDialog();
				new ServiceAuth(title, activity).getWarning(new WarningTypeCallback(this, v));
				break;
		}
	}

	/**
	 * No waiting dialog is opened here, because the one opened for the warning request is still
	 * showing and TestReportCallback dismisses it.
	 */
	final void loadTestResult(int type){
		new ServiceAuth(title, activity).getEvaluation(new TestReportCallback(this, type));
	}

	final void requestRandomTest(){
		showWaitingDialog();
		// selectedIds is static and shared, so it is cleared before the single chosen code is
		// added.
		ServiceSelfFragment.selectedIds.clear();
		// picks one of the first five function codes
		int index = (int)(Math.random() * 5.0);
		int code = ServiceSelfFragment.functionCodes[index];
		ServiceSelfFragment.selectedIds.add(code);
		new ServiceAuth(title, activity).getRandomItems(code, 1, new RandomTestCallback(this));
	}

	final void requestDefaultTest(){
		showWaitingDialog();
		ServiceSelfFragment.selectedIds.clear();
		// The same literal code goes into selectedIds and into the request, so the two always
		// match.
		ServiceSelfFragment.selectedIds.add(12);
		new ServiceAuth(title, activity).getRandomItems(12, 1, new DefaultTestCallback(this));
	}

}
