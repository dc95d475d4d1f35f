/*
 * Parcelable holder for one recharge dialog's configuration: its type, logo and bubble image URLs,
 * rule wordings, reward gifts, coin count, and button and main text. CREATOR rebuilds an instance
 * by reading the fields in exactly the order writeToParcel writes them, so any field that is added
 * or moved must change at the same position in both.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.kiss.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DialogData implements Parcelable
{
  /**
   * Each list field is replaced by the list read from the parcel, not merged into the empty list
   * created by the field initializer.
   */
  public static final Parcelable.Creator<DialogData> CREATOR = new Parcelable.Creator<DialogData>() {
    public DialogData createFromParcel(Parcel parcel) {
      DialogData data = new DialogData();
      data.type = parcel.readInt();
      data.dialogMainLogoUrl = parcel.readString();
      data.firstRechargeRuleWordings = parcel.readArrayList(String.class.getClassLoader());
      data.bubbleImgUrl = parcel.readString();
      // GiftData's class loader is needed here because writeList stores each element as a
      // Parcelable, and reading it back goes through GiftData.CREATOR.
      data.giftDatas = parcel.readArrayList(GiftData.class.getClassLoader());
      data.coinCount = parcel.readInt();
      data.dialogButtonText = parcel.readString();
      data.dialogMainText = parcel.readString();

      return data;
    }

    public DialogData[] newArray(int size)
    {
      return new DialogData[size];
    }
  };
  /**
   * Values for the type field; OldGiftDataFetcher only fills a dialog from configs whose type is
   * 3.
   */
  public static final int FIRST_CHARGE_GIFT = 1;
  public static final int YEAR_OF_DOG_GIFT = 2;
  public static final int BUY_AND_PRESENT_GIFT = 3;
  public int type;
  public String dialogMainLogoUrl;
  /**
   * Both lists start empty so that callers can append to them without a null check.
   */
  public ArrayList<String> firstRechargeRuleWordings = new ArrayList();
  public String bubbleImgUrl;
  public ArrayList<GiftData> giftDatas = new ArrayList();
  public int coinCount;
  public String dialogButtonText;
  public String dialogMainText;

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.type);
    parcel.writeString(this.dialogMainLogoUrl);
    parcel.writeList(this.firstRechargeRuleWordings);
    parcel.writeString(this.bubbleImgUrl);
    parcel.writeList(this.giftDatas);
    parcel.writeInt(this.coinCount);
    parcel.writeString(this.dialogButtonText);
    parcel.writeString(this.dialogMainText);
  }

  public int describeContents()
  {
    return 0;
  }
}
