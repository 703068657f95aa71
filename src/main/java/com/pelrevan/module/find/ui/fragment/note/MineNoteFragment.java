/*
 * Shows the user's own paged notes under a header with their avatar and a background picture, and
 * lets a long press replace that background. initListeners loads page 1 and fetches the stored
 * background through NoteImageLoadCallback. NotePageLoadCallback fills pageData, and
 * NoteScrollListener uses it to request more pages. A background change runs from
 * NoteBackgroundLongClickListener to NotePickerClickListener, through onActivityResult and
 * uploadImage, to NoteUploadCallback and NoteUploadCheckCallback. The static needRefresh flag, set
 * by NoteSubmitCallback, makes showFragment reload from page 1.
 */
package com.pelrevan.module.find.ui.fragment.note;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.module.find.model.FindTestingAuth;
import com.pelrevan.module.find.ui.adapter.NoteAdapter;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.image.ImagePicker;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

public class MineNoteFragment extends BaseFragment {
    private static Logger LOG = Logger.getInstance(MineNoteFragment.class);
    /**
     * The flag is static, so it is shared by every instance and keeps its value while the submit
     * screen covers this one; showFragment resets it to false after use.
     */
    public static boolean needRefresh;
    NoteAdapter adapter;
    DataPager pageData;
    private ListView listView;
    /**
     * The upload and image callbacks read headerBackground and imageOptions to display the
     * background.
     */
    ImageView headerBackground;
    DisplayImageOptions imageOptions;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LOG.d("MineQuestionFragment#onAttach");
        this.title = this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        this.popFragments(1);
    }

    @Override
    protected void initViews() {
        LOG.d("MineQuestionFragment#initView");

        // These are the background image options: the same placeholder covers empty and failing
        // addresses, and RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.xdtbj) // 設置圖片Uri爲空或是錯誤的時候顯示的圖片
                .showImageOnFail(R.mipmap.xdtbj) // 設置圖片加載或解碼過程中發生錯誤顯示的圖片
                .cacheInMemory(true) // 設置下載的圖片是否緩存在內存中
                .cacheOnDisc(true) // 設置下載的圖片是否緩存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 設置圖片的解碼類型
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 設置圖片以如何的編碼方式顯示
                .build(); // 構建完成

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_find_note_header, null);
        // 头像背景
        headerBackground = (ImageView) headerView.findViewById(R.id.bg_iv);
        // 头像
        ImageView headImageView = (ImageView) headerView.findViewById(R.id.head_iv);
        // The avatar uses the app-wide display options and the head address from the current user
        // session.
        ImageLoader.getInstance().displayImage(AppConfig.userSession.getHead(), headImageView, AppConfig.displayImageOptions);// 加载网络图片
        // A long press on the background opens the camera or album choice.
        headerBackground.setOnLongClickListener(new NoteBackgroundLongClickListener(this));


        View footerView = new View(this.getActivity());
        // A 25 dp spacer counts as the last row, which the scroll listener compares against.
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(
                this.getActivity(), 25.0f)));
        listView = (ListView) this.rootView.findViewById(R.id.lv);
        adapter = new NoteAdapter(App.getAppContext(),
                new ArrayList());
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new NoteScrollListener(this));
    }

    @Override
    protected void initListeners() {
        // The page load and the background fetch start together, and both callbacks dismiss the
        // waiting dialog that loadPage opened.
        this.loadPage(1);
        new FindTestingAuth(title, activity).getPic(new NoteImageLoadCallback(this));
    }

    @Override
    public void onCenterButtonClick() {
    }

    @Override
    public void showFragment() {
        LOG.d("MineQuestionFragment#showFragment");
        this.setTitleBarBackground(R.color.blue_bg);
        this.setLeftIcon(R.mipmap.back);
        this.setTitleText(R.string.note);
        this.setCenterIcon(0);
        this.setRightIcon(0);
        this.setRightText("发表");

        // The flag is cleared before reloading so that a later show does not reload again, and the
        // adapter is emptied so page 1 replaces the list instead of extending it.
        if (needRefresh) {
            needRefresh = false;
            adapter.clearItems();
            this.loadPage(1);
        }
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        LOG.d("MineQuestionFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        this.popFragments(1);
    }

    @Override
    public void onTitleRightClick() {
        // Opens the note submit screen, whose success callback sets needRefresh before popping
        // back here.
        this.initFragment(R.string.note_submit);
    }

    final void loadPage(int page) {
        showWaitingDialog();
        new FindTestingAuth(title, activity).getNotes(page, new NotePageLoadCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes from the camera, 2 from the album and 3 from the crop started
        // below; any other code, or a result that is not OK, does nothing.
        switch (requestCode) {
            case 1: {
                if (Activity.RESULT_OK == resultCode) {
                    if (data != null) {
                        // The returned URI becomes the crop source, and the crop result comes back
                        // with code 3.
                        ImagePicker.setSourceUri(data.getData());
                        startActivityForResult(ImagePicker.getCropIntent(App.getAppContext()), 3);
                    } else {
                        this.showToast(R.string.photo_error);
                    }
                }
            }
            break;
            case 3:
            case 2: {
                if (Activity.RESULT_OK == resultCode) {
                    if (ImagePicker.getCropUri() != null
                            && ImagePicker.getCropUri().getPath() != null) {
                        // This dialog is closed later, by uploadImage when the file is null or by
                        // one of the upload callbacks.
                        showWaitingDialog();
                        this.uploadImage(new File(ImagePicker.getCropUri()
                                .getPath()));
                    } else {
                        this.showToast(R.string.photo_error);
                    }
                }
            }
            break;
        }
    }

    private void uploadImage(File file) {
        if (file != null) {
            // On success, NoteUploadCallback shows the image and then saves its address with
            // setPic.
            new MineApi(title, activity).uploadFile(file, 18, new NoteUploadCallback(this));
        } else {
            this.dismissProgressDialog();
            this.showToast(R.string.photo_error);
        }
    }

}
