/*
 * Base screen that shows a user's profile rows. onCreate inflates the layout and binds every row
 * and divider. initData takes a result code plus basic and detail protobuf replies and copies the
 * fields that are present into the protected m-fields. It can also write the basic fields back to
 * the current User. When the result is 0, it ends with updateView, which pushes the fields into
 * row summaries, label rows and the picture wall. The fields persist across calls, so a field
 * missing from a later reply keeps its old value unless the code resets it.
 */
package com.tencent.now.app.userinfomation.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.common.widget.CommonListItemView;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.common.widget.UserCenterLabelItemView;
import com.tencent.now.app.userinfomation.dialog.ConstellationWheelSlidingDialog;
import com.tencent.now.app.userinfomation.dialog.MarriedWheelSlidingDialog;
import com.tencent.now.app.userinfomation.logic.SelectHometownMgr;
import com.tencent.now.app.userinfomation.logic.UserCenterHelper;
import com.tencent.now.app.userinfomation.userpage.HLNestRecycleView;
import com.tencent.now.app.userinfomation.userpage.HLSpaceItemDecoration;
import com.tencent.now.app.userinfomation.userpage.PictureWallWidget;
import com.tencent.now.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Profile Info Activity
 */
public abstract class BaseProfileInfoActivity extends LiveCommonTitleActivity {

    /**
     * Log tag shared by the label-related debug output in updateView.
     */
    private static final String TAG_LABEL = "BaseProfileInfoActivity.label";
    protected long mSelfUin;

    protected User mMySelf;

    protected SimpleUserProfile mProfile;

    protected View mNoData;

    protected String mAvatar;

    protected String mNick;

    protected String mSignature;

    protected int mSex;

    protected String mBirthDayStr;

    /**
     * Friend-mood code from the detail reply. The default -1 falls outside 1..4, so the married
     * row stays unset until a value arrives.
     */
    protected int mMarriedStr = -1;

    /**
     * Constellation code; -1 is outside the 1..12 range updateView accepts.
     */
    protected int mConstellation = -1;

    /**
     * Index into the job_items string array; updateView shows it only for 1 up to the array length
     * minus one.
     */
    protected int mJobId;

    protected String mSchool;

    protected String mCity;

    protected String mAvatorHD;

    protected String mCompany;

    protected String mAgeStr;

    protected long mGroupNumber;

    protected CommonListItemView mAvatarView;

    protected CommonListItemView mNickView;

    protected CommonListItemView mCityView;

    protected CommonListItemView mSignatureView;

    protected CommonListItemView mSexView;

    protected CommonListItemView mBirthDayItem;

    protected CommonListItemView mMarriedItem;

    protected CommonListItemView mConstellationItem;

    protected CommonListItemView mSchoolItem;

    protected CommonListItemView mJobItem;

    protected CommonListItemView mCompanyItem;

    protected CommonListItemView mNowLabel;

    protected CommonListItemView mNowConfirm;

    protected CommonListItemView mFansGroupNumberView;

    protected CommonListItemView mBindCellPhone;

    protected CommonListItemView mEmptyPersonalLabelItem;

    protected ImageView mAvatarImage;

    protected HLNestRecycleView mPicListView;

    protected UserCenterLabelItemView mStarLabelItem;

    protected UserCenterLabelItemView mSportLabelItem;

    protected UserCenterLabelItemView mGameLabelItem;

    protected UserCenterLabelItemView mFoodLabelItem;

    protected UserCenterLabelItemView mBrandLabelItem;

    protected UserCenterLabelItemView mPlaceLabelItem;

    protected UserCenterLabelItemView mFilmLabelItem;

    protected View mAvatorDivider;

    protected View mNickDivider;

    protected View mGroupNumberDivider;

    protected View mAgeDivider;

    protected View mSexDivider;

    protected View mMarriedDivider;

    protected View mSignatureDivider;

    protected View mCityDivider;

    protected View mConstellationDivider;

    protected View mSchoolDivider;

    protected View mJobDivider;

    protected View mMyInterestItem;

    protected View mMyPersonalItem;

    protected Button mSyncQQCard;

    protected UserCenterLabelItemView mPersonalLabelItem;

    protected View mPersonalLabelDivider;

    protected List<NewUserCenterInfo.InterestTag> mInterestLabelList;

    protected List<String> mPersonalLabelList;

    protected View mInterestDivider;

    protected View mPicWallItem;

    protected View mPicWallLayout;

    protected PictureWallWidget mPictureWall;

    /**
     * Final, so processImgUrls refills this same list instead of replacing it.
     */
    protected final ArrayList<String> mImgUrlss = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views before anything else, since initData and updateView dereference them
        // without null checks.
        initView();
    }


    /**
     * 包含基本信息
     *      头像 昵称 所在地 个性签名 性别 粉丝群号 绑定手机号 NOW认证 NOW标识
     * 包含资料明细
     *      生日 年龄 星座 感情状态 学校 个人标签
     */

    protected void initView() {
        setContentView(R.layout.activity_modify_self_info2);
        mAvatarView = (CommonListItemView) findViewById(R.id.avatar);
        // The avatar image is created in code and injected into the avatar row, and the whole row
        // starts hidden.
        mAvatarImage = new CircleImageView(this);
        int avatorSize = getResources().getDimensionPixelSize(R.dimen.modify_self_info_avatar_size);
        LinearLayout.LayoutParams avatorLayoutParams = new LinearLayout.LayoutParams(avatorSize, avatorSize);
        avatorLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        mAvatarView.addCustomView(mAvatarImage, avatorLayoutParams);
        mAvatarView.setVisibility(View.GONE);

        mNickView = (CommonListItemView) findViewById(R.id.nick);
        mCityView = (CommonListItemView) findViewById(R.id.city);
        mSignatureView = (CommonListItemView) findViewById(R.id.signature);
        mSexView = (CommonListItemView) findViewById(R.id.sex);
        //粉丝群
        mFansGroupNumberView = (CommonListItemView) findViewById(R.id.amsi_group_number_iv);
        mBindCellPhone = (CommonListItemView) findViewById(R.id.bind_cellphone);
        mNowConfirm = (CommonListItemView) findViewById(R.id.now_confirm);
        mNowLabel = (CommonListItemView) findViewById(R.id.now_label);
        mBirthDayItem = (CommonListItemView) findViewById(R.id.birth_day);

        mMarriedItem = (CommonListItemView) findViewById(R.id.married);
        mConstellationItem = (CommonListItemView) findViewById(R.id.constellation);
        mSchoolItem = (CommonListItemView) findViewById(R.id.school);
        mJobItem = (CommonListItemView) findViewById(R.id.job);
        mCompanyItem = (CommonListItemView) findViewById(R.id.company);

        mPicListView = (HLNestRecycleView) findViewById(R.id.pic_list_view);
        mPersonalLabelItem = (UserCenterLabelItemView) findViewById(R.id.personal_label_item);
        mEmptyPersonalLabelItem = (CommonListItemView) findViewById(R.id.personal_label_empty_item);

        //兴趣标签
        mGameLabelItem = (UserCenterLabelItemView) findViewById(R.id.game_label_item);
        mSportLabelItem = (UserCenterLabelItemView) findViewById(R.id.sport_label_item);
        mStarLabelItem = (UserCenterLabelItemView) findViewById(R.id.star_label_item);
        mFilmLabelItem = (UserCenterLabelItemView) findViewById(R.id.film_label_item);
        mPlaceLabelItem = (UserCenterLabelItemView) findViewById(R.id.place_label_item);
        mFoodLabelItem = (UserCenterLabelItemView) findViewById(R.id.food_label_item);
        mBrandLabelItem = (UserCenterLabelItemView) findViewById(R.id.brand_label_item);

        mAvatorDivider = findViewById(R.id.avatar_divider);
        mNickDivider = findViewById(R.id.nick_divider);
        mGroupNumberDivider = findViewById(R.id.group_number_divider);
        mAgeDivider = findViewById(R.id.age_divider);
        mSexDivider = findViewById(R.id.sex_divider);
        mMarriedDivider = findViewById(R.id.married_divider);
        mSignatureDivider = findViewById(R.id.signature_divider);
        mCityDivider = findViewById(R.id.city_divider);
        mConstellationDivider = findViewById(R.id.constellation_divider);
        mSchoolDivider = findViewById(R.id.school_divider);
        mJobDivider = findViewById(R.id.job_divider);
        mPersonalLabelDivider = findViewById(R.id.personal_label_divider);

        mMyPersonalItem = findViewById(R.id.my_persional_item);
        mPicWallItem = findViewById(R.id.pic_wall_item);
        mPicWallLayout = findViewById(R.id.pic_wall_layout);
        mMyInterestItem = findViewById(R.id.my_interest_item);
        mInterestDivider = findViewById(R.id.interest_label_divider);


        mNoData = findViewById(R.id.no_data);

        // Horizontal list of pictures; spacing values are converted from dp so they scale with
        // screen density.
        mPicListView.setHasFixedSize(true);
        mPicListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPicListView.addItemDecoration(new HLSpaceItemDecoration(DeviceManager.dip2px(this, 12),
                DeviceManager.dip2px(this, 12), DeviceManager.dip2px(this, 6)));

        mSyncQQCard = (Button) findViewById(R.id.sync_qq_card);
    }

    /**
     * saveIt controls whether the basic fields are also written to the shared User held by
     * UserManager.
     */
    protected void initData(int result, NewUserCenterInfo.UserBasicInfo userBasicInfo, NewUserCenterInfo.UserDetailInfo detailInfo, boolean saveIt) {
        // A nonzero result drops both replies and skips updateView, so the screen keeps whatever
        // it showed before.
        if (result != 0) {
            return;
        }

        if (userBasicInfo != null) {
            // An empty or missing avatar URL falls back to a 640-size URL built from the logged-in
            // user's head key.
            if (userBasicInfo.user_logo_url.has() && !TextUtils.isEmpty(userBasicInfo.user_logo_url.get().toStringUtf8())) {
                mAvatar = userBasicInfo.user_logo_url.get().toStringUtf8();
            } else {
                mAvatar = UrlConfig.getUserLogoURL(UserManager.getInstance().getUser().getHeadKey(), 640);
            }

            if (userBasicInfo.user_logo_url_hd.has() && !TextUtils.isEmpty(userBasicInfo.user_logo_url_hd.get().toStringUtf8())) {
                mAvatorHD = userBasicInfo.user_logo_url_hd.get().toStringUtf8();
            }

            // Nick, HD avatar and resident city change only when non-empty; otherwise the previous
            // value stays.
            if (userBasicInfo.user_nick.has() && !TextUtils.isEmpty(userBasicInfo.user_nick.get())) {
                mNick = userBasicInfo.user_nick.get();
            }

            if (userBasicInfo.fan_qun.has()) {
                mGroupNumber = userBasicInfo.fan_qun.get();
            }

            // A present but empty signature is stored as "", so an earlier signature is cleared
            // rather than kept.
            if (userBasicInfo.signature.has()) {
                if (!TextUtils.isEmpty(userBasicInfo.signature.get().toStringUtf8())) {
                    mSignature = userBasicInfo.signature.get().toStringUtf8();
                } else {
                    mSignature = "";
                }
            }

            if (userBasicInfo.user_gender.has()) {
                mSex = userBasicInfo.user_gender.get();
            }

            if (userBasicInfo.resident_city.has() && !TextUtils.isEmpty(userBasicInfo.resident_city.get().toStringUtf8())) {
                mCity = userBasicInfo.resident_city.get().toStringUtf8();
            }

            // Writes the values now held in the fields, including any kept from earlier calls,
            // which may still be null.
            if (saveIt) {
                UserManager.getInstance().getUser().setHeadLogo(mAvatar);
                UserManager.getInstance().getUser().setName(mNick);
                UserManager.getInstance().getUser().setGroupNumber(mGroupNumber);
                UserManager.getInstance().getUser().setUserSign(mSignature);
                // Maps 0 to unknown and 1 to male; every other value, including 2, becomes female.
                Gender gender = mSex == 0 ? Gender.unknown : ((mSex == 1) ? Gender.male : Gender.female);
                UserManager.getInstance().getUser().setGender(gender);
                UserManager.getInstance().getUser().setResidentCity(mCity);
            }

        }
        if (detailInfo != null) {
            if (detailInfo.age.has()) {
                mAgeStr = detailInfo.age.get();
            }

            if (detailInfo.bytes_birthday.has()) {
                byte[] arr = detailInfo.bytes_birthday.get().toByteArray();
                // The four bytes are packed into one int: a is a big-endian 16-bit value, b and c
                // one byte each. For example, bytes 0x07,0xE0,0x05,0x14 give a=2016, b=5, c=20.
                // That yields 2016<<16 | 5<<8 | 20 = 132121876, stored as the decimal string
                // "132121876". Other lengths leave mBirthDayStr unchanged.
                if (arr.length == 4) {// 返回的是一个四字节的字符串，还原为一个整型，再拆分为年月日
                    try {
                        int a = (arr[0] & 0xff) * 256 + (arr[1] & 0xff);
                        int b = (arr[2] & 0xff);
                        int c = (arr[3] & 0xff);
                        mBirthDayStr = (a << 16 | b << 8 | c) + "";
                    } catch (Exception e) {
                        LogUtil.e("birth", "parse err = " + e);
                    }
                }
            }

            if (detailInfo.constellation.has()) {
                mConstellation = detailInfo.constellation.get();
            }

            if (detailInfo.make_friend_mood.has()) {
                mMarriedStr = detailInfo.make_friend_mood.get();
            }

            // Picture URLs are refreshed before the remaining detail fields; a missing list
            // empties the wall.
            processImgUrls(detailInfo);

            if (detailInfo.make_friend_career.has()) {
                mJobId = detailInfo.make_friend_career.get();
            }
            if (detailInfo.school.has()) {
                mSchool = detailInfo.school.get();
            }
            if (detailInfo.hometown.has()) {
                mCity = detailInfo.hometown.get();
            }
            // These override the assignments just above: a missing career resets mJobId to -1 and
            // a missing school to "". Either way updateView blanks those rows.
            if (detailInfo.make_friend_career.has()) {
                mJobId = detailInfo.make_friend_career.get();
            } else {
                mJobId = -1;
            }

            if (detailInfo.school.has()) {
                mSchool = detailInfo.school.get();
            } else {
                mSchool = "";
            }

            if (detailInfo.company.has()) {
                mCompany = detailInfo.company.get();
            } else {
                mCompany = "";
            }

            // When tags are absent, the previous list is emptied in place instead of set to null.
            // updateView then shows the empty-label row.
            if (detailInfo.personal_tags.has()) {
                mPersonalLabelList = detailInfo.personal_tags.get();
            } else {
                if (mPersonalLabelList != null) {
                    mPersonalLabelList.clear();
                }
            }

            //标签信息
            if (detailInfo.interest_tags.has()) {
                mInterestLabelList = detailInfo.interest_tags.get();
            } else {
                if (mInterestLabelList != null) {
                    mInterestLabelList.clear();
                }
            }

            //同步qq名片
            SelectHometownMgr.init(detailInfo.qq_home_town.get());
            // Overwrites mCity with the description SelectHometownMgr builds from the QQ hometown,
            // replacing resident_city and hometown set above. Any saveIt write has already
            // happened by this point.
            mCity = SelectHometownMgr.getDesc("-");

        }
        // Runs even if both replies were null, redrawing from the fields already held.
        updateView();
    }

    /**
     * Expects a non-null detailInfo; initData calls it only inside its null check.
     */
    protected void processImgUrls(NewUserCenterInfo.UserDetailInfo detailInfo) {
        if (detailInfo.pic_urls.has()) {
            List<String> list = detailInfo.pic_urls.get();
            mImgUrlss.clear();
            mImgUrlss.addAll(list);
        } else {
            mImgUrlss.clear();
        }

    }

    /**
     * Reads the fields only, so it can be called again after a subclass edits them. Rows are set
     * visible here but never hidden, except the personal-label rows.
     */
    protected void updateView() {


        ImageLoader.getInstance().displayImage(mAvatar, mAvatarImage, getHeadImageOptions());
        mNickView.summary.setText(mNick);


        // Group numbers of 0 or 1 are shown as blank.
        if (mGroupNumber > 1) {
            mFansGroupNumberView.summary.setText(String.valueOf(mGroupNumber));
        } else {
            mFansGroupNumberView.summary.setText("");
        }
        mSignatureView.summary.setText(mSignature);


        // 0 shows nothing, 1 shows male, and any other value shows female, matching the mapping
        // used when saving.
        mSexView.summary.setText(mSex == 0 ? "" : getString(mSex == 1 ? R.string.male : R.string.female));

        {
            mCityView.summary.setText(mCity);
        }
        // The helper turns the packed birthday string into display text; an empty string leaves
        // the row's visibility and text as they were.
        if (!TextUtils.isEmpty(mBirthDayStr)) {
            mBirthDayItem.summary.setText(UserCenterHelper.calculateAgeAndConstellation(mBirthDayStr));

            mBirthDayItem.setVisibility(View.VISIBLE);
        }

        if (mMarriedStr >= 1 && mMarriedStr <= 4) {
            // Codes 1..4 map to array indexes 0..3; for example, 2 shows MARRIED_STATE[1].
            mMarriedItem.summary.setText(MarriedWheelSlidingDialog.MARRIED_STATE[mMarriedStr - 1]);
            mMarriedItem.setVisibility(View.VISIBLE);
        }
        if (mConstellation >= 1 && mConstellation <= 12) {
            // Codes 1..12 map to CONSTELLATIONS[0..11]. Out-of-range codes leave the previous
            // text.
            mConstellationItem.summary.setText(ConstellationWheelSlidingDialog.CONSTELLATIONS[mConstellation - 1]);
        }

        if (mPictureWall != null) {
            mPictureWall.updateData(mImgUrlss);
        }

        String[] jobArr = getResources().getStringArray(R.array.job_items);
        // mJobId is used directly as the index, so index 0 is never shown. -1, 0 and values past
        // the end all give a blank row.
        if (mJobId >= 1 && mJobId < jobArr.length) {
            mJobItem.summary.setText(jobArr[mJobId]);
        } else {
            mJobItem.summary.setText("");
        }
        mSchoolItem.summary.setText(mSchool);
        mCompanyItem.summary.setText(mCompany);


        if (mPersonalLabelList != null && mPersonalLabelList.size() > 0) {
            mPersonalLabelItem.setLabels(mPersonalLabelList);
            mPersonalLabelItem.setVisibility(View.VISIBLE);
            mMyPersonalItem.setVisibility(View.VISIBLE);
            mEmptyPersonalLabelItem.setVisibility(View.GONE);
            LogUtil.d(TAG_LABEL, "updateView: personalLabelList.size=" + mPersonalLabelList.size());
        } else {
            mPersonalLabelItem.setLabels(null);
            mPersonalLabelItem.setVisibility(View.GONE);
            mMyPersonalItem.setVisibility(View.GONE);
            mEmptyPersonalLabelItem.setVisibility(View.VISIBLE);
        }

        // All seven interest rows are cleared first, so categories missing from this reply show
        // nothing. A null list skips this block and leaves the rows as they were.
        if (null != mInterestLabelList) {
            LogUtil.d(TAG_LABEL, "updateView: interestLabelList.size=" + mInterestLabelList.size());
            mFilmLabelItem.setLabels(null);
            mGameLabelItem.setLabels(null);
            mStarLabelItem.setLabels(null);
            mSportLabelItem.setLabels(null);
            mPlaceLabelItem.setLabels(null);
            mFoodLabelItem.setLabels(null);
            mBrandLabelItem.setLabels(null);
            StringBuilder sb = new StringBuilder();

            for (NewUserCenterInfo.InterestTag item : mInterestLabelList) {
                int type = item.type.get();
                List<String> strings = item.tag_values.get();
                // The builder is reused per tag, so it is reset before each log line.
                sb.setLength(0);
                sb.append("item.type=").append(type).append(", item.size=").append(strings.size());
                sb.append("label content = ");
                for (String str : strings) {
                    sb.append(str).append(";");
                }
                LogUtil.d(TAG_LABEL, sb.toString());
                // interest tag type ids sent by the server
                switch (type) {
                    case 7:
                        mGameLabelItem.setLabels(strings);
                        break;
                    case 6:
                        mStarLabelItem.setLabels(strings);
                        break;
                    case 1:
                        mPlaceLabelItem.setLabels(strings);
                        break;
                    case 3:
                        mBrandLabelItem.setLabels(strings);
                        break;
                    case 2:
                        mFoodLabelItem.setLabels(strings);
                        break;
                    case 4:
                        mSportLabelItem.setLabels(strings);
                        break;
                    case 5:
                        mFilmLabelItem.setLabels(strings);
                        break;
                    default:
                        break;
                }
            }

            LogUtil.d(TAG_LABEL, "---------------------");
        }
    }

    private DisplayImageOptions mDisplayImageOptions = null;

    /**
     * Built lazily once and reused for every avatar load. Empty or failed URIs show the default
     * head image, and images are cached on disk only.
     */
    private DisplayImageOptions getHeadImageOptions() {
        if (mDisplayImageOptions == null) {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_head_img)
                    .showImageOnFail(R.drawable.default_head_img)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .considerExifParams(false)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .delayBeforeLoading(1)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
        }
        return mDisplayImageOptions;
    }
}
