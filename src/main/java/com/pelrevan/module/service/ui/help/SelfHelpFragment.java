/*
 * Shows one self-help item at a time with a title, cover image, play icon and page counter, and
 * lets the user step through further items. onAttach takes the starting item from
 * ServiceSelfFragment and the options from its args. initViews then picks the title and binds that
 * item, and later items fetched by NextButtonListener arrive through bindItem. The package's
 * listeners and callbacks read and change player, guideType, physicalGuide, pageIndex and rootView
 * directly.
 */
package com.pelrevan.module.service.ui.help;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.utils.download.FileDownloader;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.media.AudioPlayer;
import com.pelrevan.utils.string.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class SelfHelpFragment extends BaseFragment {
	/**
	 * A string resource id used as the category title and as a key into iconMap, so for the
	 * self_help title it must be one of the six keys put there.
	 */
	public static int helpType = 0;
	static Logger logger = Logger.getInstance(SelfHelpFragment.class);
	/**
	 * Stays null until DownloadCallback's first successful download creates it; every audio
	 * listener then shares this instance.
	 */
	AudioPlayer player;
	int guideType;
	boolean physicalGuide;
	/**
	 * Starts at 1, and the next button pops the screen once it reaches 3.
	 */
	int pageIndex = 1;
	private int itemType;
	private DataItem exerciseItem;
	private boolean psychologicalGuide;
	private HashMap iconMap;

	@Override
	public void onLeftButtonClick() {

		popFragments(1);
	}

	@Override
	public void onCenterButtonClick() {

	}

	@Override
	public void onRightButtonClick() {

	}

	/**
	 * type is the item type and picks the layout branch; guideType 1 hides the page counter,
	 * otherwise it shows pageIndex out of 3, such as "2/3".
	 */
	void bindItem(int type, DataItem item) {
		if (guideType == 1) {
			rootView.findViewById(R.id.num_tv).setVisibility(View.GONE);
		} else {
			((TextView) rootView.findViewById(R.id.num_tv)).setText(String.format("%d/3", pageIndex));
		}

		rootView.findViewById(R.id.play_iv).setBackgroundResource(R.mipmap.bf);
		rootView.findViewById(R.id.play_iv).setVisibility(View.VISIBLE);
		((TextView) rootView.findViewById(R.id.title_tv)).setText("");
		// Only types 9 to 14 set a click action. Any other type only resets the icon and title and
		// keeps the previous cover and click listener.
		switch (type) {
		case 9:
			rootView.findViewById(R.id.play_iv).setVisibility(View.GONE);
			((TextView) rootView.findViewById(R.id.title_tv)).setText(item.getTitle());
			// The cover URL is the fixed server host followed by the item's background path; type
			// 9 reuses the same URL for the full-screen view.
			String url = "http://203.0.113.10" + item.getBackground();
			ImageLoader.getInstance().displayImage(url, (ImageView) rootView.findViewById(R.id.cover_iv), AppConfig.displayImageOptions);
			rootView.findViewById(R.id.music_fl).setOnClickListener(new PhotoOpenListener(this, url));
			break;
		case 10:
			rootView.findViewById(R.id.play_iv).setVisibility(View.GONE);
			((TextView) rootView.findViewById(R.id.title_tv)).setText(item.getTitle());
			ImageLoader.getInstance().displayImage("http://203.0.113.10" + item.getBackground(),
					(ImageView) rootView.findViewById(R.id.cover_iv), AppConfig.displayImageOptions);
			rootView.findViewById(R.id.music_fl).setOnClickListener(new WebPageListener(this, item));
			break;
		case 11:

			// Types 11 and 12 keep the play icon visible and toggle audio on tap.
			rootView.findViewById(R.id.music_fl).setOnClickListener(new AudioPlayListener(this, item));

			ImageLoader.getInstance().displayImage("http://203.0.113.10" + item.getBackground(),
					(ImageView) rootView.findViewById(R.id.cover_iv), AppConfig.displayImageOptions);

			((TextView) rootView.findViewById(R.id.title_tv)).setText(item.getTitle());
			break;
		case 12:
			rootView.findViewById(R.id.music_fl).setOnClickListener(new PlayToggleListener(this, item));

			ImageLoader.getInstance().displayImage("http://203.0.113.10" + item.getBackground(),
					(ImageView) rootView.findViewById(R.id.cover_iv), AppConfig.displayImageOptions);

			((TextView) rootView.findViewById(R.id.title_tv)).setText(item.getTitle());
			break;
		case 13:
			rootView.findViewById(R.id.play_iv).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.title_tv)).setText(item.getTitle());
			ImageLoader.getInstance().displayImage("http://203.0.113.10" + item.getBackground(),
					(ImageView) rootView.findViewById(R.id.cover_iv), AppConfig.displayImageOptions);
			// Type 13 opens the item's file path in WebActivity, while type 14 downloads and plays
			// it.
			rootView.findViewById(R.id.music_fl).setOnClickListener(new WebOpenListener(this, item.getFile()));
			break;
		case 14:
			rootView.findViewById(R.id.play_iv).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.title_tv)).setText(item.getTitle());
			ImageLoader.getInstance().displayImage("http://203.0.113.10" + item.getBackground(),
					(ImageView) rootView.findViewById(R.id.cover_iv), AppConfig.displayImageOptions);
			rootView.findViewById(R.id.music_fl).setOnClickListener(new MusicDetailListener(this, item));
			break;
		}
	}

	/**
	 * Each call creates a new downloader and a new DownloadCallback. Unlike playAudio, it does not
	 * check for an empty path.
	 */
	void downloadAudio(String audioPath) {
		new FileDownloader(getActivity()).download("http://203.0.113.10" + audioPath, new DownloadCallback(this));
	}

	void playAudio(String url) {
		if (!StringUtils.isEmpty(url)) {
			new FileDownloader(getActivity()).download("http://203.0.113.10" + url, new DownloadCallback(this));
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reads state that ServiceSelfFragment and the callbacks set before this screen opens;
		// selectedIds must already hold at least one entry.
		exerciseItem = ServiceSelfFragment.currentItem;
		itemType = (Integer) ServiceSelfFragment.selectedIds.get(0);
		if (hasArgs && args.length > 0) {
			// guideType must be numeric text or parseInt throws; each boolean is true only for
			// "true", in any letter case.
			guideType = Integer.parseInt(args[0]);
			if (args.length > 1) {
				physicalGuide = Boolean.parseBoolean(args[1]);
			}
			if (args.length > 2) {
				psychologicalGuide = Boolean.parseBoolean(args[2]);
			}
		}

		iconMap = new HashMap<>();
		iconMap.put(R.string.social_communication, R.mipmap.jw);
		iconMap.put(R.string.semi_health, R.mipmap.jk);
		iconMap.put(R.string.learning_puzzle, R.mipmap.kh);
		iconMap.put(R.string.bad_mood, R.mipmap.yl_1);
		iconMap.put(R.string.working_pressure, R.mipmap.yl);
		iconMap.put(R.string.family_relationship, R.mipmap.gx);
	}

	@Override
	public void onBackPressed() {
		popFragments(1);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Stopping the player here and in hideFragment keeps audio from playing after the screen
		// is gone.
		if (player != null) {
			player.stop();
		}
	}

	@Override
	public void hideFragment() {
		super.hideFragment();

		if (player != null) {
			player.stop();
		}
	}

	@Override
	public void onTitleRightClick() {

	}

	@Override
	protected void initViews() {
		int resId;
		// guideType 1 takes precedence, then physical over psychological; showFragment repeats the
		// same choice.
		if (guideType == 1) {
			resId = R.string.relax_moment;
		} else {
			if (physicalGuide) {
				resId = R.string.phy_guider;
			} else if (psychologicalGuide) {
				resId = R.string.psy_guider;
			} else {
				resId = R.string.self_help;
			}
		}

		setTitleText(resId);

		// The category text and icon appear only for plain self help; for every other title both
		// views are made invisible.
		if (resId == R.string.self_help) {
			((TextView) rootView.findViewById(R.id.type_tv)).setText(helpType);
			((ImageView) rootView.findViewById(R.id.type_iv)).setImageResource((Integer) iconMap.get(helpType));
		} else {
			rootView.findViewById(R.id.type_tv).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.type_iv).setVisibility(View.INVISIBLE);
			((ImageView) rootView.findViewById(R.id.type_iv)).setImageResource(
					(Integer) iconMap.get(R.string.semi_health));
		}

		// The first item is bound with the type held first in selectedIds.
		bindItem(itemType, exerciseItem);

		rootView.findViewById(R.id.next_tv).setOnClickListener(new NextButtonListener(this));
	}

	@Override
	public void showFragment() {
		// Repeats initViews' title choice so the title bar is right whenever the fragment is shown
		// again.
		int resId;

		//根据指导类型显示标题
		if (guideType == 1) {
			resId = R.string.relax_moment;
		} else {
			if (physicalGuide) {
				resId = R.string.phy_guider;
			} else if (psychologicalGuide) {
				resId = R.string.psy_guider;
			} else {
				resId = R.string.self_help;
			}
		}

		setLeftIcon(R.mipmap.back);
		setTitleText(resId);
		setCenterIcon(0);
		setRightIcon(0);
		setRightText(0);
	}

	@Override
	protected void initListeners() {

	}
}
