/*
 * Plain data holders that mirror the recharge-package protobuf response. parse copies each entry
 * of rsp.package_list into a GiftPackageData, together with its ConfigInfo and Gift list, keeping
 * the response's order. Every field starts with a non-null default (empty string, zero or an empty
 * list), so an unfilled object can be read without null checks.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.data;

import com.tencent.iliveRechargePackageSvr.iliveRechargePackage;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageData {

    public final static int ALL_USER = 0;
    public final static int NEW_USER = 1;
    public final static int OLD_USER = 2;

    public String fullId = "";
    public long startTime = 0;
    public long endTime = 0;
    public List<Gift> giftList = new ArrayList<Gift>();
    public ConfigInfo confInfo = new ConfigInfo();
    public long expireTime = 0;
    public int strategyId = 0;
    public int packageType = 0;

    /**
     * Returns an empty list, never null, when rsp is null or has no packages. Otherwise it returns
     * one new GiftPackageData per package, at the same index as in the response.
     */
    public static List<GiftPackageData> parse(iliveRechargePackage.GetRechargePackageRsp rsp) {
        List<GiftPackageData> result = new ArrayList<>();

        if (rsp == null) {
            return result;
        }

        for (int i = 0; i < rsp.package_list.size(); i++) {
            GiftPackageData giftPackageData = new GiftPackageData();
            iliveRechargePackage.GiftPackage pk = rsp.package_list.get(i);
            giftPackageData.fullId = pk.full_id.get();
            giftPackageData.startTime = pk.start_time.get();
            giftPackageData.endTime = pk.end_time.get();
            giftPackageData.expireTime = pk.expire_time.get();
            giftPackageData.strategyId = pk.strategy_id.get();
            giftPackageData.packageType = pk.package_type.get();
            // ConfigInfo is built by the field initializer, so parse only fills its fields and
            // never needs to create it.
            giftPackageData.confInfo.windowPhoto = pk.conf_info.window_photo.get();
            giftPackageData.confInfo.bubbleWord = pk.conf_info.bubble_word.get();
            giftPackageData.confInfo.coinNum = pk.conf_info.coin_num.get();
            giftPackageData.confInfo.buttonPhoto = pk.conf_info.button_photo.get();
            giftPackageData.confInfo.windowWord = pk.conf_info.window_word.get();
            giftPackageData.confInfo.productId = pk.conf_info.product_id.get();

            // Rule words and gifts are added one by one into this object's own lists, so the
            // result does not share list objects with the protobuf message.
            List<String> ruleWords = pk.conf_info.rule_word.get();
            for (String s : ruleWords) {
                giftPackageData.confInfo.ruleWordList.add(s);
            }


            List<iliveRechargePackage.Gift> giftList = pk.gift_list.get();
            for (iliveRechargePackage.Gift g : giftList) {
                Gift newGift = new Gift();
                newGift.id = g.id.get();
                newGift.expire = g.expire.get();
                newGift.name = g.name.get();
                newGift.num = g.num.get();
                newGift.type = g.type.get();
                giftPackageData.giftList.add(newGift);
            }

            result.add(giftPackageData);
        }

        return result;
    }

    /**
     * One item of a package. Its id is what RechargePackageFetcher.sendGift uses to look up the
     * GiftInfo to animate.
     */
    public static class Gift {
        public long id = 0;
        public int type = 0;
        public int num = 0;
        public long expire = 0;
        public String name = "";
    }

    /**
     * Presentation and purchase settings of one package, copied field by field from the response's
     * conf_info.
     */
    public static class ConfigInfo {
        public String windowPhoto = "";
        public List<String> ruleWordList = new ArrayList<>();
        public String bubbleWord = "";
        public int coinNum = 0;
        public String buttonPhoto = "";
        public String windowWord = "";
        public String productId = "";
    }
}
