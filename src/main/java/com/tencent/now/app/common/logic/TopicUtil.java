/*
 * Splits, wraps and remembers hashtag-style topics marked with '#'. isTopic, trimTopic and
 * wrapTopic convert between "#text#" and the bare text. parseTopic cuts a string into plain
 * segments and "#…#" topic segments. getRecentTopic and saveRecentTopic keep up to three recent
 * topics per account and per type as a JSON array in the "topic" SharedPreferences file.
 * saveRecentTopic reads through getRecentTopic so new topics are placed ahead of older ones.
 */
package com.tencent.now.app.common.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TopicUtil
{
  public static final char TOPIC_MARK = '#';// 话题标识
  public static final char TOPIC_MARK_SECONDARY = '＃';// 全角话题标识
  public static final int TOPIC_START_LIVE = 0;// 开启直播
  public static final int TOPIC_SHORT_VIDEO = 1;// 短视频
  /**
   * Caps both the list read back and the list written, so neither ever holds more than three
   * entries.
   */
  static final int MAX_RECENT_TOPIC = 3;// 最大话题数

  /**
   * 必须#xxx#这种的标识
   *
   * @param str xxx
   * @param pure 未使用
   */
  public static boolean isTopic(String str, boolean pure)
  {
    // str must be non-null. The length check comes first so that charAt(1) and charAt(len - 1)
    // stay in range. "#a#" passes; "##" fails on length; "###" and "##a#" fail the charAt(1) test.
    int len = str.length();
    //长度至少为3才能成为标签
    if (len < 3)
    {
      return false;
    }
    //如果不是以#开头
    if (str.charAt(0) != TOPIC_MARK)
    {
      return false;
    }
    //如果不是以#结尾
    if (str.charAt(len - 1) != TOPIC_MARK)
    {
      return false;
    }
    //排除 ## 这种
    if (str.charAt(1) == TOPIC_MARK)
    {
      return false;
    }
    return true;
  }

  /**
   * 去掉前后的#，中间的是话题
   */
  public static String trimTopic(String text)
  {
    // Expects at least two characters, for example text already checked by isTopic: "#abc#"
    // becomes "abc".
    return text.substring(1, text.length() - 1);
  }

  /**
   * 返回包装好的#text#
   */
  public static String wrapTopic(String trimText)
  {
    // Null or empty text returns "" rather than a bare "##".
    if (TextUtils.isEmpty(trimText))
    {
      return "";
    }
    return "" + TOPIC_MARK + trimText + TOPIC_MARK;
  }

  /**
   * 获取已保存的话题
   */
  public static List<String> getRecentTopic(int type)
  {
    long uin = AppRuntime.getAccount().getUid();
    // A uid of 0 means there is no usable account, so this returns null, the same as when nothing
    // is saved; callers must handle null.
    if (uin == 0L)
    {
      LogUtil.i("topic", "get recent invalid uin");
      return null;
    }

    SharedPreferences sp = AppRuntime.getContext()
        .getSharedPreferences("topic", Context.MODE_PRIVATE);
    String json;
    // TOPIC_SHORT_VIDEO reads "short_video_v2.<uin>", and every other type, TOPIC_START_LIVE
    // included, reads "recent_v2.<uin>". These keys must match the ones saveRecentTopic writes.
    if (type == TOPIC_SHORT_VIDEO)
    {
      json = sp.getString("short_video_v2." + uin, null);
    }
    else
    {
      json = sp.getString("recent_v2." + uin, null);
    }
    if (!TextUtils.isEmpty(json))
    {
      JSONArray array;
      try
      {
        array = new JSONArray(json);
      }
      catch (JSONException e)
      {
        LogUtil.printStackTrace(e);
        // Stored text that does not parse as JSON is treated as having no saved topics.
        return null;
      }

      List<String> result = new ArrayList<>(MAX_RECENT_TOPIC);
      // Empty entries are skipped, and the loop stops once three non-empty ones are collected.
      for (int i = 0; i < array.length() && result.size() < MAX_RECENT_TOPIC; i++)
      {
        String item = array.optString(i);
        if (!TextUtils.isEmpty(item))
        {
          result.add(item);
        }
      }
      return result;
    }
    return null;
  }

  /**
   * 创建话题列表，分隔符 #
   */
  public static List<String> parseTopic(String text, List<String> result)
  {
    // A passed ArrayList is cleared and reused; any other list, or null, is replaced by a new
    // ArrayList. Callers must use the returned list.
    if (result instanceof ArrayList)
    {
      result.clear();
    }
    else
    {
      result = new ArrayList<>();
    }
    // start marks where the pending plain text begins, and end marks the candidate opening '#'.
    // For "hi #tag# there" the result is ["hi ", "#tag#", " there"].
    int start = 0;
    int end = text.indexOf(TOPIC_MARK);
    while (end != -1)
    {
      int search = end + 1;
      int found = text.indexOf(TOPIC_MARK, search);
      if (found == -1)
      {
        // A '#' with no closing mark after it stays inside the plain remainder that is added after
        // the loop.
        break;
      }
      // For two adjacent marks, the second becomes the new opener. For "##a#" the result is ["#",
      // "#a#"].
      if (found == search)// ##
      {
        end = found;
        continue;
      }
      if (start < end)
      {
        result.add(text.substring(start, end));
      }
      start = found + 1;
      result.add(text.substring(end, start));
      end = text.indexOf(TOPIC_MARK, start);

    }
    // Adds the text after the last topic, or the whole text when no topic was found.
    if (start < text.length())
    {
      result.add(text.substring(start));
    }
    return result;
  }

  public static void saveRecentTopic(List<String> lastTopic, int type)
  {
    long uin = AppRuntime.getAccount().getUid();
    if (uin == 0L)
    {
      LogUtil.i("topic", "save recent invalid uin");
      return;
    }
    // Null or empty input writes nothing, so the stored list stays as it was.
    if (lastTopic == null || lastTopic.size() <= 0)
    {
      return;
    }
    LogUtil.i("topic", "save recent new: %s", lastTopic);
    // LinkedHashSet drops duplicates and keeps insertion order, so new topics come first. New
    // ["a","b"] with old ["b","c","d"] becomes [a,b,c].
    LinkedHashSet<String> newSet = new LinkedHashSet<>();
    for (int i = 0; newSet.size() < MAX_RECENT_TOPIC && i < lastTopic.size(); i++)
    {
      newSet.add(lastTopic.get(i));
    }
    if (newSet.size() < MAX_RECENT_TOPIC)
    {
      List<String> old = getRecentTopic(type);
      LogUtil.i("topic", "save recent old: %s", old);
      if (old != null)
      {
        for (int i = 0; newSet.size() < MAX_RECENT_TOPIC && i < old.size(); i++)
        {
          newSet.add(old.get(i));
        }
      }
    }
    JSONArray array = new JSONArray();
    for (String s : newSet)
    {
      array.put(s);
    }
    String json = array.toString();
    LogUtil.i("topic", "save recent combine: %s", json);
    SharedPreferences.Editor editor = AppRuntime.getContext()
        .getSharedPreferences("topic", Context.MODE_PRIVATE).edit();
    if (type == TOPIC_SHORT_VIDEO)
    {
      editor.putString("short_video_v2." + uin, json);
    }
    else
    {
      editor.putString("recent_v2." + uin, json);
    }
    // apply() writes to disk asynchronously; a later getRecentTopic still sees the new value
    // through the same SharedPreferences instance.
    editor.apply();
  }
}
