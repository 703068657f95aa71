/*
 * Smile wall screen: three photo slots at the top, a paged grid of latest photos below, and a row
 * for adding a photo from the camera or the album. initListeners fetches three random photos;
 * LatestPhotosCallback fills the slots and loads grid page 1, and GridScrollListener requests
 * later pages. Adding a photo goes from the source dialog to the camera or album, then crop,
 * upload and add-smile, each reply handled by its own callback class. The package-visible
 * latestGrid, adapter, currentPage and photoUri are the state those classes share with this
 * fragment.
 */
package com.pelrevan.module.mine.ui.smilewall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.mine.model.Smile;
import com.pelrevan.module.mine.model.SmilePager;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.module.mine.ui.adapter.PhotoGridAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.image.ImagePicker;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.frame.ui.widget.ListDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.List;

public class SmileWallFragment extends BaseFragment implements View.OnClickListener {

    private static Logger log = Logger.getInstance(SmileWallFragment.class);

    private ImageView smile1View;
    private ImageView smile2View;
    private ImageView smile3View;
    /**
     * Built in initViews and used by showSmiles. Images are cached in memory and on disk, decoded
     * as RGB_565 and drawn with a 40dp rounded radius, and the launcher icon is shown for empty or
     * failed loads.
     */
    private DisplayImageOptions displayOptions;
    GridView latestGrid;
    /**
     * null until LayoutListener sees a measured grid width; the page and save callbacks add items
     * to it.
     */
    PhotoGridAdapter adapter;

    /**
     * Holds the latest page reply and is null until page 1 arrives; GridScrollListener compares
     * its current and total page to decide whether more pages remain.
     */
    SmilePager currentPage;
    /**
     * Set by PhotoSourceClickListener to the MediaStore entry the camera writes to. It is used
     * when the camera returns no data Uri, and cleared once the upload starts.
     */
    Uri photoUri;

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        log.d("SmileWallFragment#initView");
        smile1View = (ImageView) rootView.findViewById(R.id.smile_1_iv);
        smile1View.setOnClickListener(this);
        smile2View = (ImageView) rootView.findViewById(R.id.smile_2_iv);
        smile2View.setOnClickListener(this);
        smile3View = (ImageView) rootView.findViewById(R.id.smile_3_iv);
        smile3View.setOnClickListener(this);
        latestGrid = (GridView) rootView.findViewById(R.id.latest_gv);
        // The grid width is still 0 at this point, so building the adapter is left to
        // LayoutListener.
        latestGrid.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        latestGrid.setOnScrollListener(new GridScrollListener(this));
        // photo_ll is the add-photo row, and onClick opens the source dialog for it.
        rootView.findViewById(R.id.photo_ll).setOnClickListener(this);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 40.0f)))
                .build();
    }

    @Override
    protected void initListeners() {
        // LatestPhotosCallback closes the dialog opened here on either outcome.
        showWaitingDialog();
        // Requests 3 random smiles, one for each slot.
        new MineApi(title, activity).getRandomSmiles(3, new LatestPhotosCallback(this));
    }

    @Override
    public void showFragment() {
        log.d("SmileWallFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.smile_wall);
        setCenterIcon(0);
        setRightIcon(0);
        // The right text is the random-photo action; a tap on it reaches onTitleRightClick.
        setRightText(R.string.radom_photo);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("SmileWallFragment#hideFragment");
    }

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

    @Override
    public void onTitleRightClick() {
        loadRandomPhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1: camera, 2: album, 3: crop
            case 1:
                // A cancelled camera result does nothing, and photoUri stays set.
                if (Activity.RESULT_OK == resultCode) {
                    // A data Uri from the camera is preferred over photoUri; if neither exists, a
                    // photo error toast is shown.
                    if (data != null && data.getData() != null) {
                        ImagePicker.setSourceUri(data.getData());
                        startActivityForResult(
                                ImagePicker.getCropIntent(App.getAppContext()),
                                3
                        );
                    } else if (photoUri != null) {
                        ImagePicker.setSourceUri(photoUri);
                        startActivityForResult(
                                ImagePicker.getCropIntent(App.getAppContext()),
                                3
                        );
                    } else {
                        showToast(R.string.photo_error);
                    }
                }
                break;
            case 2:
            case 3:
                // Album and crop results follow the same path and upload the file at ImagePicker's
                // crop Uri; without a crop Uri or path a toast is shown instead.
                if (Activity.RESULT_OK == resultCode) {
                    if (ImagePicker.getCropUri() != null && ImagePicker.getCropUri().getPath() != null) {
                        // The waiting dialog stays up through UploadCallback and closes in
                        // SavePhotoCallback or on a failure.
                        showWaitingDialog();
                        // After a camera shot as after an album pick the file is the crop output.
                        uploadPhoto(new File(ImagePicker.getCropUri().getPath()));
                        // The camera's entry has served as the crop source, so it is let go.
                        photoUri = null;
                    } else {
                        showToast(R.string.photo_error);
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        log.d("SmileWallFragment#onAttach");
        title = getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smile_1_iv:
                // showSmiles sets the tag, so a slot that was never filled has none and tapping it
                // does nothing.
                if (null != smile1View.getTag()) {
                    // The Smile's pic path is appended to the server base to give the URL for the
                    // fullscreen fragment.
                    initFragment(R.string.photo_fullscreen,
                            "http://203.0.113.10" + ((Smile) smile1View.getTag()).getPic());
                }
                break;
            case R.id.smile_2_iv:
                if (null != smile2View.getTag()) {
                    initFragment(R.string.photo_fullscreen,
                            "http://203.0.113.10" + ((Smile) smile2View.getTag()).getPic());
                }
                break;
            case R.id.smile_3_iv:
                if (null != smile3View.getTag()) {
                    initFragment(R.string.photo_fullscreen,
                            "http://203.0.113.10" + ((Smile) smile3View.getTag()).getPic());
                }
                break;
            case R.id.photo_ll:
                // Two labels for ListDialog; PhotoSourceClickListener tells the rows apart by view
                // ID.
                String[] sources = {getString(R.string.from_camera), getString(R.string.from_album)};
                ListDialog.show(activity, sources, new PhotoSourceClickListener(this));
                break;
        }
    }

    private void uploadPhoto(File file) {
        // A null file closes the dialog opened by the caller and shows the photo error.
        if (null != file) {
            // The upload reply, a stored path, goes to UploadCallback, which continues the chain.
            new MineApi(title, activity).uploadHead(file, new UploadCallback(this));
        } else {
            dismissProgressDialog();
            showToast(R.string.photo_error);
        }
    }

    /**
     * Fills the slots in order starting from index 0. With fewer than three smiles the remaining
     * slots keep their previous image and tag; for example, a list of 2 updates only slots 1 and
     * 2, and an empty list changes nothing. Each tag stores its Smile so that onClick can open it.
     */
    void showSmiles(List<Smile> smiles) {
        if (smiles.size() > 0) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + smiles.get(0).getPic(), smile1View, displayOptions);
            smile1View.setTag(smiles.get(0));
        }
        if (smiles.size() > 1) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + smiles.get(1).getPic(), smile2View, displayOptions);
            smile2View.setTag(smiles.get(1));
        }
        if (smiles.size() > 2) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + smiles.get(2).getPic(), smile3View, displayOptions);
            smile3View.setTag(smiles.get(2));
        }
    }

    /**
     * Shows the waiting dialog and requests page num of the latest smiles, and
     * LoadPhotoPageCallback closes the dialog and appends the page. LatestPhotosCallback calls it
     * with 1, and GridScrollListener calls it with the next page.
     */
    final void loadPage(int num) {
        showWaitingDialog();
        new MineApi(title, activity).getLatestSmiles(num, new LoadPhotoPageCallback(this));
    }

    /**
     * Sends the same request as initListeners, but LoadRandomPhotosCallback handles the reply and
     * refreshes the slots without loading a grid page.
     */
    private void loadRandomPhoto() {
        showWaitingDialog();
        new MineApi(title, activity).getRandomSmiles(3, new LoadRandomPhotosCallback(this));
    }

}
