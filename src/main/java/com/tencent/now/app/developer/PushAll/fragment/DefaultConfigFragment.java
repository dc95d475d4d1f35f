/*
 * Loads, edits and saves a JSON config on external storage that decides which room plugins,
 * services and features are forbidden, mirroring the choices into static fields of
 * PushAllCommonCheckStatus. onCreateView runs initReadConfig, parseJson, initView and initData in
 * that order, because each step reads what the one before it filled. Checkbox and radio events
 * then keep the fields and statics in step, and onDestroyView writes the state back to the same
 * file. firstSetConfig and saveConfig run the load half and the save half without any views.
 */
package com.tencent.now.app.developer.PushAll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.biz.common.util.Util;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.developer.PushAllCommonCheckStatus;
import com.tencent.now.app.room.serivce.ChatService;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.room.serivce.MemberService;
import com.tencent.now_biz_module.R;
import com.tencent.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认选项
 */
public class DefaultConfigFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "DefaultConfigFragment";

    /**
     * The config lives at external storage/tencent/now/pushallconfig/pushall.json; the file name
     * doubles as the asset name copied in when the file is missing.
     */
    private final static String DIR = "tencent/now/pushallconfig";
    private final static String FILE_NAME = "pushall.json";
    private CheckBox honorgiftCB;
    private CheckBox pushtopullCB;
    private CheckBox allserviceCB;
    private RadioButton noneRB;
    private RadioButton businessRB;
    private RadioButton sdkRB;
    private LinearLayout pluginRootLL;
    /**
     * Parsed config; it is null when the file could not be read or parsed, and then parseJson and
     * saveJsonResult do nothing.
     */
    private JSONObject configJSONObject;
    /**
     * Every plugin from allplugin, keyed by its id; a later entry with a duplicate id replaces an
     * earlier one.
     */
    private Map<Integer, PushAllCommonCheckStatus.PluginInfo> pluginConfigMap = new HashMap<>();
    /**
     * Ids of forbidden plugins; only the presence of a key is checked, and the value is always 1.
     */
    private Map<Integer, Object> forbiddenIdMap = new HashMap<>();
    /**
     * Held in this instance rather than in a static field; it decides whether the member, gift and
     * chat service classes go into forbiddenServiceMap.
     */
    private boolean isServiceForbidden = false;
    /**
     * The onekey value from the config: 0 is none, 1 forbids business and 2 forbids SDK, matching
     * the radio buttons; any other value falls back to none.
     */
    private int typeId = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pushall_default_config_layout, null);

        initReadConfig(getContext());
        parseJson();
        initView(rootView);
        initData();
        return rootView;
    }

    private void initReadConfig(Context mActivity) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + DIR + File.separator + FILE_NAME;
        File configFile = new File(filePath);
        // A missing file is seeded by creating its directories and an empty file, then overwriting
        // that file with the bundled asset of the same name; an existing file is never replaced,
        // so saved edits persist across launches.
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            try {
                configFile.createNewFile();
            } catch (IOException e) {
                LogUtil.e(TAG, e.getLocalizedMessage());
            }
            copyAssetsFile(mActivity, FILE_NAME, filePath);
        }
        // If the asset copy failed the file may be empty; getConfig returns null for content that
        // is not valid JSON, which leaves this fragment with no config.
        configJSONObject = getConfig(filePath);
    }

    private void initView(View rootView) {
        pluginRootLL = rootView.findViewById(R.id.ll_plugin_root);
        noneRB = rootView.findViewById(R.id.cb_one_key_none);
        businessRB = rootView.findViewById(R.id.cb_one_key_forbidden_business);
        sdkRB = rootView.findViewById(R.id.cb_one_key_forbidden_sdk);
        RadioGroup forbiddenRG = rootView.findViewById(R.id.rg_one_key_forbidden);
        // Radio choices write straight into the shared currentForbiddenType: none gives 0,
        // business gives 1, SDK gives 2.
        forbiddenRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cb_one_key_none) {
                    PushAllCommonCheckStatus.currentForbiddenType = 0;
                } else if (checkedId == R.id.cb_one_key_forbidden_business) {
                    PushAllCommonCheckStatus.currentForbiddenType = 1;
                } else if (checkedId == R.id.cb_one_key_forbidden_sdk) {
                    PushAllCommonCheckStatus.currentForbiddenType = 2;
                }
            }
        });
        // Checking this button after the listener is attached fires the listener, so
        // currentForbiddenType starts at 0 before the switch below applies the config value.
        noneRB.setChecked(true);

        honorgiftCB = rootView.findViewById(R.id.cb_honorgift);
        honorgiftCB.setOnCheckedChangeListener(this);
        pushtopullCB = rootView.findViewById(R.id.cb_pushtopull);
        pushtopullCB.setOnCheckedChangeListener(this);
        allserviceCB = rootView.findViewById(R.id.cb_allservice);
        allserviceCB.setOnCheckedChangeListener(this);

        pluginRootLL.removeAllViews();
        // HashMap iteration order is unspecified, so the plugin checkboxes are not necessarily
        // shown in id order.
        for (Integer key : pluginConfigMap.keySet()) {
            CheckBox checkBox = new CheckBox(getContext());
            PushAllCommonCheckStatus.PluginInfo pluginInfo = pluginConfigMap.get(key);
            // The tag holds the plugin id; onCheckedChanged uses a non-null tag to tell plugin
            // boxes from the three fixed ones.
            checkBox.setTag(key);
            checkBox.setText(pluginInfo.desc);
            // The listener is attached before setChecked, so checking a new box here already fires
            // onCheckedChanged and touches forbiddenIdMap and the static maps; setChecked(false)
            // on a new, unchecked box fires nothing because the state does not change. initData
            // runs afterwards and rebuilds the statics from forbiddenIdMap.
            checkBox.setOnCheckedChangeListener(this);
            if (forbiddenIdMap.get(key) != null) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
            // Plugins marked non-modifiable show their state but cannot be toggled.
            checkBox.setEnabled(pluginInfo.isCanModify);
            pluginRootLL.addView(checkBox);
        }
        // A checked box means allowed, so each box shows the inverse of its forbidden flag; the
        // change events write the same values back.
        honorgiftCB.setChecked(!PushAllCommonCheckStatus.forbiddenHonorGift);
        pushtopullCB.setChecked(!PushAllCommonCheckStatus.forbiddenPushToPull);
        allserviceCB.setChecked(!isServiceForbidden);
        // Example: onekey 2 checks the SDK button, and through the listener sets
        // currentForbiddenType to 2; onekey 7 reaches default and keeps none selected.
        switch (typeId) {
            case 0:
                noneRB.setChecked(true);
                break;
            case 1:
                businessRB.setChecked(true);
                break;
            case 2:
                sdkRB.setChecked(true);
                break;
            default:
                noneRB.setChecked(true);
                break;
        }
    }

    /**
     * Resets the shared static state and rebuilds the plugin and service parts of it from the
     * loaded config.
     */
    private void initData() {
        // Clearing first discards the entries that checkbox events during initView, or an earlier
        // load, put into the statics.
        PushAllCommonCheckStatus.forbiddenPluginMap.clear();
        PushAllCommonCheckStatus.forbiddenServiceMap.clear();
        PushAllCommonCheckStatus.isMediaPlayerPluginForbidden = false;
        if (isServiceForbidden) {
            PushAllCommonCheckStatus.forbiddenServiceMap.put(MemberService.class.toString(), 1);
            PushAllCommonCheckStatus.forbiddenServiceMap.put(GiftService.class.toString(), 1);
            PushAllCommonCheckStatus.forbiddenServiceMap.put(ChatService.class.toString(), 1);
        }
        // Out-of-range onekey values are stored as 0, so after this step the static holds 0, 1 or
        // 2.
        if (typeId == 0 ||
                typeId == 1 ||
                typeId == 2) {
            PushAllCommonCheckStatus.currentForbiddenType = typeId;
        } else {
            PushAllCommonCheckStatus.currentForbiddenType = 0;
        }
        for (Integer key : forbiddenIdMap.keySet()) {
            // Each forbidden id must have an entry in pluginConfigMap, because its fields are read
            // without a null check.
            PushAllCommonCheckStatus.PluginInfo pluginInfo = pluginConfigMap.get(key);
            for (int i = 0; i < pluginInfo.classnames.length; i++) {
                // Names that do not resolve to a class are logged and skipped; the map key is
                // Class.toString(), which carries a "class " prefix before the full name, so any
                // reader has to build its keys the same way.
                Class clazz = getClassByName(pluginInfo.classnames[i]);
                if (clazz != null) {
                    PushAllCommonCheckStatus.forbiddenPluginMap.put(clazz.toString(), 1);
                }
                // The flag is set inside the class loop, so a forbidden button plugin with an
                // empty class list leaves it false.
                if (pluginInfo.isNeedButton) {
                    PushAllCommonCheckStatus.isMediaPlayerPluginForbidden = true;
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The generated plugin checkboxes carry a tag; boxes without one are handled by their view
        // id below.
        Object tag = buttonView.getTag();
        if (tag != null) {
            PushAllCommonCheckStatus.PluginInfo pluginInfo = pluginConfigMap.get((Integer) tag);
            // Checked means allowed: the plugin leaves forbiddenIdMap and its classes leave
            // forbiddenPluginMap, while unchecking does the reverse.
            if (isChecked) {
                forbiddenIdMap.remove(pluginInfo.id);
                for (int i = 0; i < pluginInfo.classnames.length; i++) {
                    Class clazz = getClassByName(pluginInfo.classnames[i]);
                    if (clazz != null) {
                        PushAllCommonCheckStatus.forbiddenPluginMap.remove(clazz.toString());
                    }
                }
                // isMediaPlayerPluginForbidden is a single flag, so it follows whichever button
                // plugin was toggled last.
                if (pluginInfo.isNeedButton) {
                    PushAllCommonCheckStatus.isMediaPlayerPluginForbidden = false;
                }
            } else {
                forbiddenIdMap.put(pluginInfo.id, 1);
                for (int i = 0; i < pluginInfo.classnames.length; i++) {
                    Class clazz = getClassByName(pluginInfo.classnames[i]);
                    if (clazz != null) {
                        PushAllCommonCheckStatus.forbiddenPluginMap.put(clazz.toString(), 1);
                    }
                }
                if (pluginInfo.isNeedButton) {
                    PushAllCommonCheckStatus.isMediaPlayerPluginForbidden = true;
                }
            }
            return;
        }

        int id = buttonView.getId();
        if (id == R.id.cb_honorgift) {
            PushAllCommonCheckStatus.forbiddenHonorGift = !isChecked;
        } else if (id == R.id.cb_pushtopull) {
            PushAllCommonCheckStatus.forbiddenPushToPull = !isChecked;
        } else if (id == R.id.cb_allservice) {
            // Unlike the other two toggles, this one keeps its state in the instance field that
            // saveJsonResult writes back, while the static service map is updated at once.
            isServiceForbidden = !isChecked;
            if (!isChecked) {
                PushAllCommonCheckStatus.forbiddenServiceMap.put(MemberService.class.toString(), 1);
                PushAllCommonCheckStatus.forbiddenServiceMap.put(GiftService.class.toString(), 1);
                PushAllCommonCheckStatus.forbiddenServiceMap.put(ChatService.class.toString(), 1);
            } else {
                PushAllCommonCheckStatus.forbiddenServiceMap.remove(MemberService.class.toString());
                PushAllCommonCheckStatus.forbiddenServiceMap.remove(GiftService.class.toString());
                PushAllCommonCheckStatus.forbiddenServiceMap.remove(ChatService.class.toString());
            }
        }
    }

    /**
     * Reads allplugin, forbiddenplugin and forbiddencheck without null checks, so the config must
     * contain all three; other fields default through the opt getters, e.g. a missing modify
     * leaves the plugin disabled.
     */
    private void parseJson() {
        if (configJSONObject == null) {
            return;
        }
        JSONArray plugins = configJSONObject.optJSONArray("allplugin");
        for (int i = 0; i < plugins.length(); i++) {
            JSONObject plugin = plugins.optJSONObject(i);
            PushAllCommonCheckStatus.PluginInfo pluginInfo = new PushAllCommonCheckStatus.PluginInfo();
            pluginInfo.id = plugin.optInt("id");
            JSONArray classArray = plugin.optJSONArray("class");
            pluginInfo.classnames = new String[classArray.length()];
            for (int j = 0; j < classArray.length(); j++) {
                pluginInfo.classnames[j] = classArray.optString(j);
            }
            pluginInfo.desc = plugin.optString("desc");
            pluginInfo.isCanModify = plugin.optBoolean("modify");
            pluginInfo.isNeedButton = plugin.optBoolean("button");
            pluginConfigMap.put(pluginInfo.id, pluginInfo);
        }
        JSONArray forbiddenPlugin = configJSONObject.optJSONArray("forbiddenplugin");
        for (int i = 0; i < forbiddenPlugin.length(); i++) {
            forbiddenIdMap.put(forbiddenPlugin.optInt(i), 1);
        }

        JSONObject checkObject = configJSONObject.optJSONObject("forbiddencheck");
        // The two feature flags go straight into statics, while allservice and onekey are held in
        // fields until initView and initData apply them.
        PushAllCommonCheckStatus.forbiddenHonorGift = checkObject.optBoolean("honorgift");
        PushAllCommonCheckStatus.forbiddenPushToPull = checkObject.optBoolean("pushtopull");
        isServiceForbidden = checkObject.optBoolean("allservice");
        typeId = checkObject.optInt("onekey");

        // isOpenButton, which defaults to false, is copied into both stored test-environment keys,
        // so it sets the two switches together.
        boolean isOpenButton = configJSONObject.optBoolean("isOpenButton", false);
        StoreMgr.saveBoolean("DEV_PUSH_ALL_TEST_ENVIROMENT", isOpenButton);
        StoreMgr.saveBoolean("DEV_OPENSDK_TEST_ENVIROMENT", isOpenButton);
    }

    /**
     * Returns null when the file is missing, cannot be opened or does not hold a valid JSON
     * object; the stream is closed before parsing.
     */
    protected static JSONObject getConfig(String filePath) {
        File configFile = new File(filePath);
        if (!configFile.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(configFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null == in) {
            return null;
        }

        String jsonData = Util.readFile(in);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 拷贝assets文件夹中的文件
     *
     * @param outFileName 文件到sd卡哪个路径   例如 xxx/xxx.so
     * @param assetsName  assets文件夹中的文件   例如 xxx.so
     */
    public static boolean copyAssetsFile(Context context, String assetsName, String outFileName) {
        // Copies in 4096-byte chunks until read returns -1; it returns true only when the whole
        // copy and both closes succeed, and the finally block closes both streams quietly in case
        // an exception skipped the explicit closes.
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = context.getAssets().open(assetsName);
            os = new FileOutputStream(new File(outFileName));
            byte[] buffer = new byte[4096];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            os.flush();
            is.close();
            os.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(os);
        }
        return false;
    }

    /**
     * Returns null instead of throwing when the name does not resolve, and callers treat that as a
     * skip.
     */
    public Class getClassByName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, e.getLocalizedMessage());
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving on view teardown persists what the checkboxes left in the fields and statics
        // every time this page's view is dropped.
        saveJsonResult();
    }

    private void saveJsonResult() {
        if (configJSONObject == null) {
            return;
        }
        try {
            // forbiddenplugin is rebuilt entirely from forbiddenIdMap and replaces the array read
            // at load time.
            JSONArray forbiddenArray = new JSONArray();
            for (Integer key : forbiddenIdMap.keySet()) {
                forbiddenArray.put(key);
            }
            configJSONObject.putOpt("forbiddenplugin", forbiddenArray);

            // isOpenButton is taken from the stored preference, not from the value loaded earlier,
            // and DebugSwitch.DEV_PUSH_ALL_TEST is refreshed as a side effect.
            DebugSwitch.DEV_PUSH_ALL_TEST = StoreMgr.getBoolean
                    ("DEV_PUSH_ALL_TEST_ENVIROMENT", false);
            if (DebugSwitch.DEV_PUSH_ALL_TEST) {
                configJSONObject.putOpt("isOpenButton", true);
            } else {
                configJSONObject.putOpt("isOpenButton", false);
            }

            // onekey is written from the static currentForbiddenType, so the last radio choice
            // wins over the typeId read at load; forbiddencheck must exist in the config.
            JSONObject checkObject = configJSONObject.optJSONObject("forbiddencheck");
            checkObject.put("honorgift", PushAllCommonCheckStatus.forbiddenHonorGift);
            checkObject.put("allservice", isServiceForbidden);
            checkObject.put("pushtopull", PushAllCommonCheckStatus.forbiddenPushToPull);
            checkObject.put("onekey", PushAllCommonCheckStatus.currentForbiddenType);

            writeResult();
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Replaces the file by deleting it, recreating it and printing the whole JSON in one write; if
     * creation or opening fails the file is deleted, so the next initReadConfig reseeds it from
     * the asset.
     */
    private void writeResult() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + DIR + File.separator + FILE_NAME;
        File configFile = new File(filePath);
        if (configFile.exists()) {
            configFile.delete();
        }
        try {
            configFile.createNewFile();
        } catch (IOException e) {
            configFile.delete();
        }
        PrintStream outputStream = null;
        try {
            outputStream = new PrintStream(new FileOutputStream(configFile));
            outputStream.print(configJSONObject.toString());
        } catch (FileNotFoundException e) {
            configFile.delete();
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Loads the config and fills the statics without building views, so the settings take effect
     * even if the page is never opened; since initView is skipped, no checkbox events occur.
     */
    public void firstSetConfig(Context context) {
        initReadConfig(context);
        parseJson();
        initData();
    }

    /**
     * Reloads configJSONObject from disk and writes this instance's state over it; parseJson is
     * not called, so forbiddenIdMap and isServiceForbidden are whatever this instance already
     * holds, which for a fresh instance is an empty map and false.
     */
    public void saveConfig(Context context) {
        initReadConfig(context);
        saveJsonResult();
    }
}
