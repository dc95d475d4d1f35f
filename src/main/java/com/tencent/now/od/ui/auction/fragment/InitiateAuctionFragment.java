/*
 * Builds a dialog in which an anchor enters an auction theme, a starting price, a bid increment
 * and a countdown time, then sends a start request through AuctionManager. Theme tags start from a
 * built-in list and are rebuilt when AuctionManager's theme callback returns a non-empty array;
 * tapping a tag copies its text into the theme field. Each numeric field has a TextWatcher that
 * clamps values and re-runs checkInputState, which enables the start button only while all four
 * fields are non-empty. auctionReq validates the values again, and on success reports them and
 * dismisses the dialog tagged "anchor_auction_dialog".
 */
package com.tencent.now.od.ui.auction.fragment;

import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;

import com.tencent.falco.widget.toast.QQToast;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.auction.AuctionManager;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.widget.tagview.Tag;
import com.tencent.now.widget.tagview.TagView;

public class InitiateAuctionFragment extends BaseDialogFragment {
    /**
     * Bounds for both the starting price and the increment. The watchers clamp only to MAX_PRICE
     * in practice, and auctionReq separately rejects zero.
     */
    private static final int MIN_PRICE = 0;
    private static final int MAX_PRICE = 100000;

    /**
     * Countdown bounds, in seconds going by the toast in auctionReq, whose literal 10 matches
     * MIN_TIME.
     */
    private static final int MIN_TIME = 10;
    private static final int MAX_TIME = 120;

    /**
     * Loaded once at class initialization from the application context and shared by every
     * instance. It is applied only to the three numeric fields.
     */
    private static final Typeface countTypeface =
            ViewUtils.getTypeface(AppRuntime.getContext(), "DINAlternate-Bold.otf");

    private EditText themeET = null;
    private EditText initiatePriceET = null;
    private EditText increasePriceET = null;
    private EditText countDownTimeET = null;

    private TextView startAuctionTV = null;

    private TagView themeTagView = null;
    /**
     * onTagClick indexes this array by tag position, so it must stay in step with the tags in
     * themeTagView. getAuctionThemeReq replaces it before rebuilding the tags.
     */
    private String[] themeList = new String[]{"加餐", "我想了解你", "默契大考验"};

    private int roomId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates with the application context rather than the supplied inflater. The container
        // only supplies layout params, and attachToRoot is false because the fragment returns the
        // view itself.
        View rootView = LayoutInflater.from(AppRuntime.getContext())
                                      .inflate(R.layout.biz_od_ui_fragment_initiate_auction, container, false);

        themeET = (EditText) rootView.findViewById(R.id.et_auction_theme);
        initiatePriceET = (EditText) rootView.findViewById(R.id.et_auction_initiate_price);
        increasePriceET = (EditText) rootView.findViewById(R.id.et_auction_increase_price);
        countDownTimeET = (EditText) rootView.findViewById(R.id.et_auction_count_down_time);

        initiatePriceET.setTypeface(countTypeface);
        increasePriceET.setTypeface(countTypeface);
        countDownTimeET.setTypeface(countTypeface);

        // Only the three numeric fields get watchers, so changing the theme alone does not re-run
        // checkInputState.
        setInitiatePriceETRange();
        setIncreasePriceETRange();
        setCountDownTimeETRange();

        //设置默认拍卖主题列表
        themeTagView = (TagView) rootView.findViewById(R.id.tag_auction_theme);
        // Each default tag gets a 50dp radius converted to pixels, a 1px opaque white border, a
        // transparent fill, a half-transparent white pressed fill and 14sp white text.
        // getAuctionThemeReq repeats this styling so rebuilt tags look the same.
        for (int i = 0; i < themeList.length; i++) {
            Tag tag = new Tag(themeList[i]);
            tag.radius = DeviceManager.dip2px(themeTagView.getContext(), 50f);
            tag.layoutBorderSize = 1f;
            tag.layoutBorderColor = Color.parseColor("#ffffffff");
            tag.layoutColor = Color.parseColor("#00000000");
            tag.layoutColorPress = Color.parseColor("#7fffffff");
            tag.tagTextColor = Color.parseColor("#ffffffff");
            tag.tagTextSize = 14f;

            themeTagView.addTag(tag);
        }

        //默认主题选第一个
        themeET.setText(themeList[0]);

        //点击Tag选择主题
        themeTagView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                // Guards against a position outside themeList in case the tags and the array ever
                // differ in length.
                if (position >= 0 && position < themeList.length) {
                    themeET.setText(themeList[position]);
                }
            }
        });

        //开始拍卖
        startAuctionTV = (TextView) rootView.findViewById(R.id.tv_start_auction);
        // The listener is set before checkInputState runs, so the enabled state computed there
        // decides whether clicks reach auctionReq.
        startAuctionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auctionReq();
            }
        });

        //检查输入状态
        checkInputState();

        //获取拍卖主题列表
        getAuctionThemeReq();

        return rootView;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, without sending
     * anything. For example, a starting price of "0" passes the empty check, parses to 0 and shows
     * the zero-price toast. A countdown of "9" is rejected by the less-than-10 check. When every
     * check passes, each field is parsed again and the ints go to initiateAuctionReq together with
     * a result callback.
     */
    private void auctionReq() {
        if (TextUtils.isEmpty(themeET.getText())) {
            QQToast.makeText(themeET.getContext(), "拍卖主题不能为空", 0).show();
            return;
        } else if (TextUtils.isEmpty(initiatePriceET.getText())) {
            QQToast.makeText(initiatePriceET.getContext(), "起拍价格不能为空", 0).show();
            return;
        } else if (Integer.parseInt(initiatePriceET.getText().toString()) == 0) {
            QQToast.makeText(initiatePriceET.getContext(), "起拍价格不能为0", 0).show();
            return;
        } else if (TextUtils.isEmpty(increasePriceET.getText())) {
            QQToast.makeText(increasePriceET.getContext(), "加价价格不能为空", 0).show();
            return;
        } else if (Integer.parseInt(increasePriceET.getText().toString()) == 0) {
            QQToast.makeText(increasePriceET.getContext(), "加价价格不能为0", 0).show();
            return;
        } else if (TextUtils.isEmpty(countDownTimeET.getText())) {
            QQToast.makeText(countDownTimeET.getContext(), "延时不能为空", 0).show();
            return;
        } else if (Integer.parseInt(countDownTimeET.getText().toString()) < 10) {
            QQToast.makeText(countDownTimeET.getContext(), "延时不能小于10秒", 0).show();
            return;
        }

        AuctionManager.getAuctionManager().initiateAuctionReq(themeET.getText().toString(),
                Integer.parseInt(initiatePriceET.getText().toString()), Integer.parseInt(increasePriceET.getText().toString()),
                Integer.parseInt(countDownTimeET.getText().toString()), new AuctionManager.IStartAuctionInfoListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        // The report reads the fields again at callback time, so it records
                        // whatever they hold then, not necessarily the values that were sent.
                        if (isSuccess) {
                            // res1 falls back to 0 when AuctionManager has no current auction
                            // basic info.
                            new ReportTask()
                                    .setModule("od_auction")
                                    .setAction("initiate_auction_success")
                                    .addKeyValue("obj1", initiatePriceET.getText().toString())
                                    .addKeyValue("obj2", increasePriceET.getText().toString())
                                    .addKeyValue("obj3", countDownTimeET.getText().toString())
                                    .addKeyValue("anchor", StageHelper.getHostId())
                                    .addKeyValue("roomid", ODRoom.getIODRoom().getRoomId())
                                    .addKeyValue("res1", AuctionManager.getAuctionManager().getCurrentAuctionBasicInfo() != null ?
                                            AuctionManager.getAuctionManager().getCurrentAuctionBasicInfo().auctionSeq : 0)
                                    .send();
                            // 关闭窗口
                            if (getActivity() != null && getActivity().getFragmentManager() != null) {
                                // Dismisses the enclosing dialog found by tag in the activity's
                                // fragment manager, not this fragment. The null checks cover a
                                // callback that arrives after the fragment has left its activity.
                                Fragment anchorAuctionFragment = getActivity().getFragmentManager().findFragmentByTag("anchor_auction_dialog");
                                if (anchorAuctionFragment != null) {
                                    ((DialogFragment) anchorAuctionFragment).dismiss();
                                }
                            }
                        } else {
                            // The fields are left untouched on failure, so the anchor can press
                            // start again without retyping.
                            QQToast.makeText(themeET.getContext(), "拍卖开始失败，请重试", 0).show();
                        }
                    }
                });
    }

    /**
     * Requests theme names from AuctionManager and swaps the tag list to them. The default tags
     * stay if the result is null or empty.
     */
    private void getAuctionThemeReq() {
        AuctionManager.getAuctionManager().getAuctionThemeReq(new AuctionManager.IGetAuctionThemeInfoListener() {
            @Override
            public void onResult(String[] themeArray) {
                if (themeArray != null && themeArray.length > 0) {
                    // themeList is replaced before the tags are rebuilt, so click positions map
                    // onto the new array.
                    themeList = themeArray;
                    //设置Tag列表
                    themeTagView.removeAll();
                    for (int i = 0; i < themeArray.length; i++) {
                        Tag tag = new Tag(themeArray[i]);
                        tag.radius = DeviceManager.dip2px(themeTagView.getContext(), 50f);
                        tag.layoutBorderSize = 1f;
                        tag.layoutBorderColor = Color.parseColor("#ffffffff");
                        tag.layoutColor = Color.parseColor("#00000000");
                        tag.layoutColorPress = Color.parseColor("#7fffffff");
                        tag.tagTextColor = Color.parseColor("#ffffffff");
                        tag.tagTextSize = 14f;
                        themeTagView.addTag(tag);
                    }

                    //选中默认Tag
                    themeET.setText(themeArray[0]);
                }
            }
        });
    }

    /**
     * Tests only for emptiness, not for values. A price of "0" therefore enables the button here
     * and is rejected later in auctionReq. The text colour and background drawable change together
     * with the enabled flag.
     */
    private void checkInputState() {
        if (!TextUtils.isEmpty(themeET.getText()) && !TextUtils.isEmpty(initiatePriceET.getText()) &&
                !TextUtils.isEmpty(increasePriceET.getText()) && !TextUtils.isEmpty(countDownTimeET.getText())) {
            startAuctionTV.setTextColor(Color.parseColor("#ffcd01aa"));
            startAuctionTV.setBackgroundResource(R.drawable.biz_od_ui_anchor_start_auction_btn_enabled);
            startAuctionTV.setEnabled(true);
        } else {
            startAuctionTV.setTextColor(Color.parseColor("#7fffffff"));
            startAuctionTV.setBackgroundResource(R.drawable.biz_od_ui_anchor_start_auction_btn_disabled);
            startAuctionTV.setEnabled(false);
        }
    }

    /**
     * The starting-price watcher. onTextChanged clamps to the int range when the edit position is
     * at index 2 or later. afterTextChanged caps any longer input and then refreshes the button
     * state.
     */
    private void setInitiatePriceETRange() {
        initiatePriceET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits at index 0 or 1 skip the check. Typing "100001" digit by digit reaches
                // here at start 5, parses to 100001, which exceeds MAX_PRICE, and resets the text
                // to "100000".
                if (start > 1) {
                    int count1 = Integer.parseInt(s.toString());
                    if (count1 > MAX_PRICE) {
                        String max = String.valueOf(MAX_PRICE);
                        initiatePriceET.setText(max);
                    } else if (count1 < MIN_PRICE) {
                        String min = String.valueOf(MIN_PRICE);
                        initiatePriceET.setText(min);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // BigInteger compares digit strings of any length, such as a pasted long number,
                // without int overflow. After capping, the cursor moves to the end of "100000".
                // The setText call fires this watcher again, and the capped value passes
                // unchanged.
                if (s != null &&  !TextUtils.isEmpty(s.toString())) {
                    if (new BigInteger(s.toString()).compareTo(BigInteger.valueOf(MAX_PRICE)) > 0) {
                        initiatePriceET.setText(String.valueOf(MAX_PRICE));
                        initiatePriceET.setSelection(String.valueOf(MAX_PRICE).length());
                    }
                }

                //输入状态检查
                checkInputState();
            }
        });
    }

    /**
     * Same clamping as the starting price, applied to the bid increment with the same MIN_PRICE
     * and MAX_PRICE bounds.
     */
    private void setIncreasePriceETRange() {
        increasePriceET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start > 1) {
                    int count1 = Integer.parseInt(s.toString());
                    if (count1 > MAX_PRICE) {
                        String max = String.valueOf(MAX_PRICE);
                        increasePriceET.setText(max);
                    } else if (count1 < MIN_PRICE) {
                        String min = String.valueOf(MIN_PRICE);
                        increasePriceET.setText(min);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null &&  !TextUtils.isEmpty(s.toString())) {
                    if (new BigInteger(s.toString()).compareTo(BigInteger.valueOf(MAX_PRICE)) > 0) {
                        increasePriceET.setText(String.valueOf(MAX_PRICE));
                        increasePriceET.setSelection(String.valueOf(MAX_PRICE).length());
                    }
                }

                //输入状态检查
                checkInputState();
            }
        });
    }

    /**
     * The countdown watcher. It clamps to MIN_TIME..MAX_TIME in onTextChanged, while
     * afterTextChanged caps only at MAX_TIME.
     */
    private void setCountDownTimeETRange() {
        countDownTimeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "150" clamps at start 2 to "120". Typing "005" clamps at start 2 to "10".
                // A two-character "15" or a single "5" is never clamped here, so low values are
                // left to auctionReq.
                if (start > 1) {
                    int count1 = Integer.parseInt(s.toString());
                    if (count1 > MAX_TIME) {
                        String max = String.valueOf(MAX_TIME);
                        countDownTimeET.setText(max);
                    } else if (count1 < MIN_TIME) {
                        String min = String.valueOf(MIN_TIME);
                        countDownTimeET.setText(min);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null &&  !TextUtils.isEmpty(s.toString())) {
                    // This catches values above 120 that onTextChanged skipped, such as a
                    // three-digit paste whose change starts at index 0.
                    if (new BigInteger(s.toString()).compareTo(BigInteger.valueOf(MAX_TIME)) > 0) {
                        countDownTimeET.setText(String.valueOf(MAX_TIME));
                        countDownTimeET.setSelection(String.valueOf(MAX_TIME).length());
                    }
                }

                //输入状态检查
                checkInputState();
            }
        });
    }
}
