/*
 * Form for posting a new question, topped by the same user header as the question list. initViews
 * finds the header views directly in rootView, and initListeners fills them from
 * AppConfig.userSession. It then hands the title and content fields to a SubmitClickListener on
 * the submit button. That listener checks the input and sends the question, and its SubmitCallback
 * closes this screen on success.
 */
package com.pelrevan.module.mine.ui.question;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MineQuestionSubmitFragment extends BaseFragment {

    private static Logger log = Logger.getInstance(MineQuestionSubmitFragment.class);

    private DisplayImageOptions displayOptions;
    private ImageView headImageView;
    private TextView nickView;
    private TextView phoneView;
    private View loginView;

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        log.d("MineQuestionSubmitFragment#initView");
        // Unlike the list screen, these header views sit directly in this layout rather than in an
        // inflated list header.
        headImageView = (ImageView) rootView.findViewById(R.id.head_iv);
        nickView = (TextView) rootView.findViewById(R.id.nick_tv);
        phoneView = (TextView) rootView.findViewById(R.id.phone_tv);
        loginView = rootView.findViewById(R.id.login_tv);
    }

    @Override
    protected void initListeners() {
        // Same avatar options as the list screen: the launcher icon is used for an empty or failed
        // URI, bitmaps are RGB_565, and corners are rounded by 40dp in pixels.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 40.0F))).build();
        ImageLoader.getInstance().displayImage(AppConfig.userSession.getHead(), headImageView, displayOptions);
        // When logged out, only the login prompt is visible; the nickname and masked phone are
        // hidden.
        boolean isLogin = AppConfig.userSession.isLogin();
        if (isLogin) {
            nickView.setText(AppConfig.userSession.getNickname());
            nickView.setVisibility(View.VISIBLE);
        } else {
            nickView.setVisibility(View.GONE);
        }
        if (isLogin) {
            phoneView.setText(StringUtils.maskPhone(AppConfig.userSession.getAccount()));
            phoneView.setVisibility(View.VISIBLE);
        } else {
            phoneView.setVisibility(View.GONE);
        }
        loginView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        // The fields themselves are handed over, so the listener reads whatever text they hold at
        // click time.
        EditText titleEditText = (EditText) rootView.findViewById(R.id.title_et);
        EditText contentEditText = (EditText) rootView.findViewById(R.id.content_et);
        rootView.findViewById(R.id.submit_tv).setOnClickListener(new SubmitClickListener(this, titleEditText, contentEditText));
    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void showFragment() {
        log.d("MineQuestionSubmitFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        // Only the title text differs from the list screen's title bar setup; passing 0 clears the
        // center icon, right icon and right text.
        setTitleText(R.string.ask);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("MineQuestionSubmitFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        popFragments(1);
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        log.d("MineQuestionSubmitFragment#onAttach");
        // SubmitClickListener later passes title to MineApi as its first argument.
        title = getClass().getSimpleName();
    }
}
