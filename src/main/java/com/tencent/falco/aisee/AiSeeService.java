/*
 * Wraps the AiSee SDK as the feedback service. onLoad keeps the application context that setConfig
 * needs to initialise AiSee, so onLoad must run before setConfig. showFeedBackPage opens the SDK
 * page with a callback. When a feedback comes back with an id, each file the log service returns
 * for argument 0 is attached to that id.
 */
package com.tencent.falco.aisee;

import android.content.Context;

import com.tencent.aisee.AiSee;
import com.tencent.falco.base.IConfigService;
import com.tencent.falco.base.IFeedbackService;
import com.tencent.falco.base.ILogService;
import com.tencent.falco.base.config.AiSeeConfig;
import com.tencent.falco.base.context.FalcoContext;

import java.io.File;

/**
 * The feedback service over the AiSee screens: the config starts AiSee, showFeedBackPage opens the
 * feedback page, and when the page has sent a feedback, today's log files are uploaded with it.
 */
public class AiSeeService implements IFeedbackService, IConfigService<AiSeeConfig> {
    private FalcoContext falcoContext;
    private Context context;
    private AiSeeConfig config;

    @Override
    public void onLoad(FalcoContext falcoContext) {
        this.falcoContext = falcoContext;
        context = falcoContext.getApplicationContext();
    }

    @Override
    public void onUnload() {
        // Unregisters the SDK's send-feedback listener; nothing else is released.
        AiSee.getInstance().unRegisterSendFeedbackListener();
    }

    @Override
    public AiSeeConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(AiSeeConfig config) {
        this.config = config;
        // config.appId is given both as init's second argument and to the builder, and pid becomes
        // the builder's platformId.
        AiSee.init(context, config.appId, false, com.tencent.aisee.AiSeeConfig.builder()
                .appId(config.appId)
                .platformId(config.pid)
                .publicKey(config.publicKey)
                .build());
    }

    @Override
    public void showFeedBackPage() {
        AiSee.getInstance().sendFeedback(context, data -> {
            if (data != null && data.getId() != null) {
                uploadLogs(data.getId());
            }
        });
    }

    private void uploadLogs(String feedbackId) {
        ILogService logService = falcoContext.getLogService();
        // A missing log service or a null file array ends the upload quietly.
        File[] logs = logService == null ? null : logService.getLogPath(0);
        if (logs == null) {
            return;
        }
        for (File log : logs) {
            // Null entries and paths that are not regular files, such as directories or deleted
            // files, are skipped.
            if (log != null && log.isFile()) {
                AiSee.uploadAttach(context, log.getPath(), feedbackId);
            }
        }
    }
}
