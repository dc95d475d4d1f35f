/*
 * Keeps one hometown selection as four nested codes (country, province, city, district) in a
 * single static instance, with static methods that forward to it. init fills the codes from a
 * pipe-separated path, and each setter clears every level below it, so a lower code never outlives
 * a changed parent. getCode joins the codes, while getDesc and getDescWithoutCoutry turn them into
 * names by walking ConditionSearchManager's country tree through each level's dataMap. When the
 * country is not found, a public config request is sent so the address data can be updated for a
 * later call.
 */
package com.tencent.now.app.userinfomation.logic;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.newuserinfo.SyncUserInfo;
import com.tencent.now.app.common.conditionsearch.ConditionSearchManager;
import com.tencent.now.app.common.conditionsearch.data.BaseAddress;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

public class SelectHometownMgr {
  /**
   * Shared by every static method; its fields stay null until init or unInit runs, so the code
   * getters can return null before then.
   */
  private static SelectHometown selectHometown = new SelectHometown();
  private static final String TAG = "SelectHometownMgr";

  public static void init(String path) {
    selectHometown.init(path);
  }

  public static void unInit() {
    selectHometown.unInit();
  }

  public static String getCode(String sep) {
    return selectHometown.getCode(sep);
  }

  public static String getDesc(String sep) {
    return selectHometown.getDesc(sep);
  }

  public static String getDescWithoutCoutry(String sep) {
    return selectHometown.getDescWithoutCoutry(sep);
  }

  public static void setCountryCode(String code) {
    selectHometown.setCountryCode(code);
  }

  public static void setProvCode(String code) {
    selectHometown.setProvCode(code);
  }

  public static void setCityCode(String code) {
    selectHometown.setCityCode(code);
  }

  public static void setDistrictCode(String code) {
    selectHometown.setDistrictCode(code);
  }

  public static String getCountryCode() {
    return selectHometown.getCountryCode();
  }

  public static String getProvCode() {
    return selectHometown.getProvCode();
  }

  public static String getCityCode() {
    return selectHometown.getCityCode();
  }

  public static String getDistrictCode() {
    return selectHometown.getDistrictCode();
  }

  public static class SelectHometown {
    private String countryCode;
    private String provCode;
    private String cityCode;
    private String districtCode;

    /**
     * Empty segments are skipped without advancing index, so "1||11" sets province 11, and
     * segments after the fourth are ignored. Example: "1|11|1101" sets country 1, province 11 and
     * city 1101, and district ends up empty because setCountryCode cleared it. A path without "|"
     * is taken whole as the country code, and a null or empty path clears everything.
     */
    public void init(String path) {
      // path format: country|province|city|district
      if (!TextUtils.isEmpty(path)) {
        if (path.contains("|")) {
          String[] address = path.split("\\|");
          int index = 0;
          for (String s : address) {
            if (StringUtil.isEmpty(s)) {
              continue;
            }
            if (index == 0) {
              setCountryCode(s);
            } else if (index == 1) {
              setProvCode(s);
            } else if (index == 2) {
              setCityCode(s);
            } else if (index == 3) {
              setDistrictCode(s);
            }
            index++;
          }
        } else {
          setCountryCode(path);
        }
      } else {
        unInit();
      }
    }

    /**
     * Uses empty strings rather than null; the TextUtils.isEmpty checks treat both as unset.
     */
    public void unInit() {
      countryCode = "";
      provCode = "";
      cityCode = "";
      districtCode = "";
    }

    /**
     * Stops at the first empty level, so country "1", empty province and city "5" gives just "1".
     * With sep "-" and full codes the result is "1-11-1101-…".
     */
    public String getCode(String sep) {
      String code = "";
      if (!TextUtils.isEmpty(countryCode)) {
        code = countryCode;
        if (!TextUtils.isEmpty(provCode)) {
          code += sep + provCode;
          if (!TextUtils.isEmpty(cityCode)) {
            code += sep + cityCode;
            if (!TextUtils.isEmpty(districtCode)) {
              code += sep + districtCode;
            }
          }
        }
      }

      return code;
    }

    public String getDesc(String sep) {
      // For country "1" only the lower-level names are returned, and the fixed literal is used
      // when none of them resolve.
      if ("1".equals(countryCode)) {
        String name = getDescWithoutCoutry(sep);
        if (TextUtils.isEmpty(name)) {
          return "中国";
        }
        return name;
      }
      String name = "";
      if (!TextUtils.isEmpty(countryCode)) {
        // A level missing from its parent's dataMap ends the chain, leaving the names gathered so
        // far in the result.
        BaseAddress country = ConditionSearchManager.get().getCountryByCode(countryCode);
        if (country != null) {
          name = country.name;
          if (!TextUtils.isEmpty(provCode)) {
            BaseAddress prov = country.dataMap.get(provCode);
            if (prov != null) {
              name += sep + prov.name;
              if (!TextUtils.isEmpty(cityCode)) {
                BaseAddress city = prov.dataMap.get(cityCode);
                if (city != null) {
                  name += sep + city.name;
                  if (!TextUtils.isEmpty(districtCode)) {
                    BaseAddress district = city.dataMap.get(districtCode);
                    if (district != null) {
                      name += sep + district.name;
                    }
                  }
                }
              }
            }
          }
        } else {
          // The country is unknown, so this call returns an empty string; the request is
          // asynchronous and is not awaited.
          getPubConfig();
        }
      }

      return name;
    }

    /**
     * Same joining rule as getCode, but it starts at the province and ignores the country.
     */
    public String getCodeWithoutCoutry(String sep) {
      String code = "";
      if (!TextUtils.isEmpty(provCode)) {
        code = provCode;
        if (!TextUtils.isEmpty(cityCode)) {
          code += sep + cityCode;
          if (!TextUtils.isEmpty(districtCode)) {
            code += sep + districtCode;
          }
        }
      }
      return code;
    }

    /**
     * The country must still resolve for the lookup even though its name is left out; an empty
     * province yields an empty string.
     */
    public String getDescWithoutCoutry(String sep) {
      String name = "";
      if (!TextUtils.isEmpty(countryCode)) {
        BaseAddress country = ConditionSearchManager.get().getCountryByCode(countryCode);
        if (country != null) {
          if (!TextUtils.isEmpty(provCode)) {
            BaseAddress prov = country.dataMap.get(provCode);
            if (prov != null) {
              name = prov.name;
              if (!TextUtils.isEmpty(cityCode)) {
                BaseAddress city = prov.dataMap.get(cityCode);
                if (city != null) {
                  name += sep + city.name;
                  if (!TextUtils.isEmpty(districtCode)) {
                    BaseAddress district = city.dataMap.get(districtCode);
                    if (district != null) {
                      name += sep + district.name;
                    }
                  }
                }
              }
            }
          }
        } else {
          getPubConfig();
        }
      }

      return name;
    }

    /**
     * Clears the province, city and district so the old ones cannot mix with the new country.
     */
    public void setCountryCode(String code) {
      countryCode = code;
      provCode = "";
      cityCode = "";
      districtCode = "";
    }

    public void setProvCode(String code) {
      provCode = code;
      cityCode = "";
      districtCode = "";
    }

    /**
     * Only the district is cleared; the country and province are kept.
     */
    public void setCityCode(String code) {
      cityCode = code;
      districtCode = "";
    }

    /**
     * The district is the leaf level, so nothing is cleared.
     */
    public void setDistrictCode(String code) {
      districtCode = code;
    }

    public String getCountryCode() {
      return countryCode;
    }

    public String getProvCode() {
      return provCode;
    }

    public String getCityCode() {
      return cityCode;
    }

    public String getDistrictCode() {
      return districtCode;
    }

    /**
     * Sends one request per call with no guard, so each failed country lookup in getDesc or
     * getDescWithoutCoutry sends another request.
     */
    public void getPubConfig() {
      final SyncUserInfo.GetPubConfigReq req = new SyncUserInfo.GetPubConfigReq();
      new CsTask().cmd(26505)
                  .subcmd(4)
                  .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                      LogUtil.e(TAG, "getPubConfig onRecv");
                      SyncUserInfo.GetPubConfigRsp rsp = new SyncUserInfo.GetPubConfigRsp();
                      try {
                        // Parse failures land in the catch below, as does any exception thrown by
                        // checkUpdate, since it runs inside the same try.
                        rsp.mergeFrom(data);
                        LogUtil.e(TAG, "getPubConfig version = " + rsp.version.get()
                                + ", url = " + rsp.config.get());
                        // Passes the server's version and config to the manager, which decides
                        // whether its address data needs updating.
                        ConditionSearchManager.get().checkUpdate(rsp.version.get(), rsp.config.get());
                      } catch (Exception e) {
                        LogUtil.e(TAG, "getPubConfig Exception e = " + e);
                      }
                    }
                  }).onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                      // Timeouts are only logged; nothing retries, and the names stay unresolved
                      // until a later lookup triggers another request.
                      LogUtil.e(TAG, "getPubConfig onTimeout");
                    }
                  }).onError(new OnCsError() {
              @Override
              public void onError(int errCode, String msg) {
                // Errors are logged with their code only; msg is not used.
                LogUtil.e(TAG, "getPubConfig onError code = " + errCode);
              }
            })
                  .send(req);
    }
  }
}
