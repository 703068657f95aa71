/*
 * Shows the signed-in user's profile read from AppConfig.userSession and runs the avatar change.
 * Tapping the head row opens a camera/album choice through PhotoSourceClickListener, whose results
 * return to onActivityResult as request 1 or 2; the image is then sent to a crop activity as
 * request 3, and the cropped file is uploaded through MineApi, with AvatarUploadCallback and
 * HeadSaveCallback reusing this fragment's headImage, headOptions, title and activity. ImagePicker
 * holds the source and crop Uris between these steps, and the crop branch clears both once it has
 * used or rejected them.
 */
package com.pelrevan.module.mine.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.frame.ui.widget.ListDialog;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.image.ImagePicker;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

/**
 * A simple {@link Fragment} subclass.
 */
public class MineInfoFragment extends BaseFragment implements View.OnClickListener {

    private static Logger logger = Logger.getInstance(MineInfoFragment.class);

    private TextView nickText, sexAgeText, phoneText, constellationText, nameText, heightText, weightText;

    /**
     * Package-private so HeadSaveCallback can redisplay the new avatar into it.
     */
    ImageView headImage;

    /**
     * Built in initListeners; the same rounded-corner options serve the first load and the reload
     * after an avatar save.
     */
    DisplayImageOptions headOptions;

    /**
     * Static flag other screens set so the next showFragment re-reads the session; showFragment clears it
     * after one refresh.
     */
    public static boolean needRefresh = false;

    public MineInfoFragment() {
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        logger.d("MineInfoFragment#initView");

        rootView.findViewById(R.id.head_ll).setOnClickListener(this);
        nickText = (TextView) rootView.findViewById(R.id.nick_tv);
        headImage = (ImageView) rootView.findViewById(R.id.head_iv);
        sexAgeText = (TextView) rootView.findViewById(R.id.sexAge_tv);

        rootView.findViewById(R.id.account_ll).setOnClickListener(this);
        phoneText = (TextView) rootView.findViewById(R.id.phone_tv);

        constellationText = (TextView) rootView.findViewById(R.id.constellation_tv);
        nameText = (TextView) rootView.findViewById(R.id.name_tv);
        heightText = (TextView) rootView.findViewById(R.id.height_tv);
        weightText = (TextView) rootView.findViewById(R.id.weight_tv);
        rootView.findViewById(R.id.edit_ll).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // These options must exist before the display call below, which also needs headImage
        // already found by initViews.
        headOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_launcher) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 5.0F))) // 设置成圆角图片
                .build(); // 构建完成

        ImageLoader.getInstance().displayImage(AppConfig.userSession.getHead(), headImage, headOptions);

        // Fills the text fields once at setup; later re-reads happen only through showFragment
        // when needRefresh is set.
        showUserInfo();
    }

    @Override
    public void showFragment() {
        logger.d("MineInfoFragment#showFragment");

        setTitleBarBackground(R.color.blue_bg);

        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.mine_info);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
        
        if (needRefresh) {
            showUserInfo();
            needRefresh = false;
        }
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("MineInfoFragment#hideFragment");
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 come from PhotoSourceClickListener (camera and album) and share one case;
        // 3 is the crop launched below.
        switch (requestCode) {
            // 拍照或相册返回
            case 1:
            case 2:
                if (resultCode != Activity.RESULT_CANCELED) {
                    // data may be null, so extras and Uri are both read behind null checks; a
                    // Bitmap, if any, is expected under the extra key data.
                    final Bundle bundle = data == null ? null : data.getExtras();
                    Bitmap cameraBitmap = null;
                    String savedImage;
                    if (bundle != null) {
                        cameraBitmap = (Bitmap) bundle.get("data");
                    }
                    // A returned Uri wins over a Bitmap: an album pick carrying a content Uri goes
                    // straight to crop, while a result with only a Bitmap is first inserted into
                    // the media store and the Uri string it returns becomes the crop source.
                    if (data != null && data.getData() != null) {
                        ImagePicker.setSourceUri(data.getData());
                        // The crop intent reads its source from ImagePicker, so setSourceUri has
                        // to run before it in both branches.
                        startActivityForResult(ImagePicker.getCropIntent(App.getAppContext()), 3);
                    } else if (cameraBitmap != null && (savedImage = MediaStore.Images.Media.insertImage(
                            activity.getContentResolver(), cameraBitmap, null,null)) != null) {
                        ImagePicker.setSourceUri(Uri.parse(savedImage));
                        startActivityForResult(ImagePicker.getCropIntent(App.getAppContext()), 3);
                    } else {
                        // Neither a Uri nor a bitmap the media store took came back, so the stored
                        // source is cleared to keep a stale one from reaching the next crop.
                        showToastText("生成图片失败");
                        ImagePicker.setSourceUri(null);
                    }
                }
                break;
            // 裁剪返回
            case 3:
                if (resultCode != Activity.RESULT_CANCELED) {
                    // Without a crop Uri and path there is no file to send, so both stored Uris
                    // are cleared and the flow ends with an error toast before any dialog opens.
                    if (ImagePicker.getCropUri() == null || ImagePicker.getCropUri().getPath() == null) {
                        ImagePicker.setSourceUri(null);
                        ImagePicker.setCropUri(null);
                        showToast(R.string.photo_error);
                        return;
                    }

                    // The progress UI shown here is closed by dismissProgressDialog in the upload callbacks
                    // or in uploadAvatar's null branch.
                    showWaitingDialog();
                    // 开始上传头像文件
                    uploadAvatar(new File(ImagePicker.getCropUri().getPath()));

                    // The File was already built from the path, so clearing both stored Uris here
                    // leaves this upload untouched and the next pick starts empty.
                    ImagePicker.setSourceUri(null);
                    ImagePicker.setCropUri(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("MineInfoFragment#onAttach");

        // 获取标题
        title = this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_ll:
                // Camera is listed first and album second, the same order as the menu_1_rl camera
                // and menu_2_rl album cases in PhotoSourceClickListener.
                String[] items = new String[]{getString(R.string.from_camera), getString(R.string.from_album)};
                ListDialog.show(activity, items, new PhotoSourceClickListener(this));
                break;
            case R.id.account_ll:
                initFragment(R.string.change_phone, "from_mine");
                break;
            case R.id.edit_ll:
                initFragment(R.string.edit);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the upload with a fresh MineApi and hands the reply to AvatarUploadCallback; a null
     * file instead closes the dialog opened by onActivityResult and shows the photo error.
     */
    private void uploadAvatar(File photo) {
        if (photo != null) {
            new MineApi(title, activity).uploadHead(photo, new AvatarUploadCallback(this));
        } else {
            dismissProgressDialog();
            showToast(R.string.photo_error);
        }
    }

    /**
     * Copies session fields into the text views, so the views from initViews must exist. Codes and
     * -1 values become empty text: sex 1 with age 25 shows 女, two spaces and 25; sex 2 with age -1
     * shows only the two spaces; height 170 shows 170cm while -1 shows nothing.
     */
    private void showUserInfo() {
        nickText.setText(AppConfig.userSession.getNickname());

        int sex = AppConfig.userSession.getSex();
        int age = AppConfig.userSession.getAge();
        String sexS = sex == 0 ? "男" : (sex == 1 ? "女" : "");
        String ageS =  age > -1 ? String.valueOf(age) : "";
        sexAgeText.setText(sexS + "  " + ageS);

        phoneText.setText(StringUtils.maskPhone(AppConfig.userSession.getAccount()));
        nameText.setText(AppConfig.userSession.getName());
        constellationText.setText(AppConfig.userSession.getConstellation());
        int height = AppConfig.userSession.getHeight();
        heightText.setText(height > -1 ? String.valueOf(height) + "cm" : "");
        int weight = AppConfig.userSession.getWeight();
        weightText.setText(weight > -1 ? String.valueOf(weight) + "kg" : "");
    }
}
