/*
 * Opens the phone certification web page from the application context, ignores params and bundle,
 * and returns true.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.phonecertification.PhoneCertificationWebActivity;

import java.util.Map;

public class OpenPhoneCertificationImpl implements Processor{
    @Override
    public boolean process(Map<String, String> params, Bundle bundle) {
        PhoneCertificationWebActivity.startWebPage(AppRuntime.getContext());
        return true;
    }
}
