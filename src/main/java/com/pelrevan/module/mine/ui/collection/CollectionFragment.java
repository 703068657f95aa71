/*
 * Shows the signed-in user's header and a list that switches between saved advice items and
 * collected test groups. initViews wires the tabs, the adapters and the scroll and item listeners,
 * and initListeners fills the header and loads page 1 of the active list. The package-level fields
 * are shared with the two response callbacks, which store the latest page and append its items.
 * The scroll listener reads that stored page to request the next one, and showAdvice picks which
 * adapter, loader and page every helper uses.
 */
package com.pelrevan.module.mine.ui.collection;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.advice.data.Guider;
import com.pelrevan.module.advice.data.GuiderRequest;
import com.pelrevan.module.advice.data.UnitPager;
import com.pelrevan.module.advice.ui.adapter.GuiderAdapter;
import com.pelrevan.module.find.model.TestingGroup;
import com.pelrevan.module.find.model.TestingGroupList;
import com.pelrevan.module.find.ui.adapter.CollectionAdapter;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class CollectionFragment extends BaseFragment implements View.OnClickListener {

	private static Logger log = Logger.getInstance(CollectionFragment.class);

	private ListView listView;
	/**
	 * Each adapter accumulates items across pages, while testPage and advicePage hold only the
	 * most recent response, which carries the current and total page numbers.
	 */
	CollectionAdapter testAdapter;
	GuiderAdapter adviceAdapter;
	TestingGroupList testPage;
	UnitPager advicePage;
	
	private ImageView headView;
	private TextView nickView;
	private TextView phoneView;
	private View loginView;
	private DisplayImageOptions displayOptions;

	private TextView questionView;
	private TextView collectView;
	
	/**
	 * When true, the advice list and its question tab are active; when false, the test collection
	 * is active.
	 */
	boolean showAdvice = true;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		log.d("MineCollectionFragment#onAttach");
		title = this.getClass().getSimpleName();
	}

	@Override
	public void onBackPressed() {
		popFragments(1);
	}

	@Override
	protected void initViews() {
		log.d("MineCollectionFragment#initView");
		// Only an exact first arg of "collection" opens on the test list. Any other first arg, or
		// no args, keeps the advice list.
		if (hasArgs) {
			showAdvice = !args[0].equals("collection");
		}
		
		rootView.findViewById(R.id.question_iv).setVisibility(View.GONE);
		rootView.findViewById(R.id.collect_iv).setVisibility(View.GONE);
		rootView.findViewById(R.id.question_ll).setOnClickListener(this);
		rootView.findViewById(R.id.collection_ll).setOnClickListener(this);
		questionView = (TextView) rootView.findViewById(R.id.question_tv);
		collectView = (TextView) rootView.findViewById(R.id.collect_tv);
		// The highlighted tab follows showAdvice: question_tv for advice and collect_tv for tests.
		if (showAdvice) {
			questionView.setTextColor(getResources().getColor(R.color.blue_bg));
		} else {
			collectView.setTextColor(getResources().getColor(R.color.blue_bg));
		}
		
		headView = (ImageView) rootView.findViewById(R.id.head_iv);
		nickView = (TextView) rootView.findViewById(R.id.nick_tv);
		phoneView = (TextView) rootView.findViewById(R.id.phone_tv);
		loginView = rootView.findViewById(R.id.login_tv);

		listView = (ListView) rootView.findViewById(R.id.lv);
		// Both adapters start empty and are created once here; tab switches reuse them after
		// clearing.
		adviceAdapter = new GuiderAdapter(getActivity(), new ArrayList<Guider>());
		testAdapter = new CollectionAdapter(App.getAppContext(), new ArrayList<TestingGroup>());
	
		listView.setOnScrollListener(new CollectionScrollListener(this));
		listView.setOnItemClickListener(new CollectionItemClickListener(this));
	}

	/**
	 * Each load shows the waiting dialog, and the matching callback dismisses it on both success
	 * and failure.
	 */
	final void loadAdvice(int currentPage){
		showWaitingDialog();
		new GuiderRequest(title, activity).getMyList(currentPage, new CollectionAdviceCallback(this));
	}

	final void loadTest(int currentPage){
		showWaitingDialog();
		new MineApi(title, activity).getCollection(currentPage, new CollectionTestCallback(this));
	}

	@Override
	protected void initListeners() {
		// The avatar shows the launcher icon when the URL is empty or fails to load. It is cached
		// in memory and on disk, decoded as RGB_565, and drawn with corners rounded by 40dp
		// converted to pixels.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 40.0F))).build();
		// The avatar is requested whether or not the user is logged in.
		ImageLoader.getInstance().displayImage(AppConfig.userSession.getHead(), headView, displayOptions);
		
		// When logged in, the nickname and masked account are shown and the login prompt is
		// hidden; when logged out, the reverse applies.
		boolean hasLogin = AppConfig.userSession.isLogin();
		
		if (hasLogin) {
			nickView.setText(AppConfig.userSession.getNickname());
			nickView.setVisibility(View.VISIBLE);
		} else {
			nickView.setVisibility(View.GONE);
		}
		if (hasLogin) {
			phoneView.setText(StringUtils.maskPhone(AppConfig.userSession.getAccount()));
			phoneView.setVisibility(View.VISIBLE);
		} else {
			phoneView.setVisibility(View.GONE);
		}
		loginView.setVisibility(hasLogin ? View.GONE : View.VISIBLE);
		
		
		// This relies on listView, the adapters and showAdvice set in initViews, so initViews must
		// run first.
		if (showAdvice) {
			listView.setAdapter(adviceAdapter);
			loadAdvice(1);
		} else {
			listView.setAdapter(testAdapter);
			loadTest(1);
		}
	}

	@Override
	public void showFragment() {
		super.hideFragment();
		log.d("MineCollectionFragment#showFragment");
		// The title bar gets a blue background, a back icon and the collection title.
		setTitleBarBackground(R.color.blue_bg);
		this.setLeftIcon(R.mipmap.back);
		this.setTitleText(R.string.mine_collection);
		this.setCenterIcon(0);
		this.setRightIcon(0);
		this.setRightText(0);
	}

	@Override
	public void onCenterButtonClick() {
	}

	@Override
	public void onRightButtonClick() {
	}

	@Override
	public void hideFragment() {
		super.hideFragment();
		log.d("MineCollectionFragment#hideFragment");
	}

	@Override
	public void onTitleRightClick() {
	}

	@Override
	public void onLeftButtonClick() {
		popFragments(1);
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab that is already active does nothing. Switching tabs clears the target
		// adapter before loading page 1, because the callbacks append items rather than replace
		// them.
		switch (v.getId()) {
		case R.id.question_ll:
			if (!showAdvice) {
				questionView.setTextColor(getResources().getColor(R.color.blue_bg));
				collectView.setTextColor(getResources().getColor(R.color.black_title));
				adviceAdapter.clear();
				listView.setAdapter(adviceAdapter);
				loadAdvice(1);
				showAdvice = true;
			}
			break;
		case R.id.collection_ll:
			if (showAdvice) {
				questionView.setTextColor(getResources().getColor(R.color.black_title));
				collectView.setTextColor(getResources().getColor(R.color.blue_bg));
				testAdapter.clear();
				listView.setAdapter(testAdapter);
				loadTest(1);
				showAdvice = false;
			}
			break;

		default:
			break;
		}
	}
}
