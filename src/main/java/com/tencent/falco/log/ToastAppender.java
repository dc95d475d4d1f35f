/*
 * A logback appender that shows each log event as a long Toast of the form tag: message. start
 * validates and prepares its encoders the same way CustomAppender does. The tag comes from the tag
 * encoder or the logger name. The Toast uses a static Context that LogServiceComponent sets on
 * load and clears on unload. With checkLoggable on, an event is shown only when Log.isLoggable
 * allows its tag at the matching Android level.
 */
package com.tencent.falco.log;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Layout;
import ch.qos.logback.core.UnsynchronizedAppenderBase;

public class ToastAppender extends UnsynchronizedAppenderBase<ILoggingEvent> {

    private PatternLayoutEncoder encoder = null;
    private PatternLayoutEncoder tagEncoder = null;
    private boolean checkLoggable = false;
    /**
     * Static, so every ToastAppender instance shares the one context set through setContext.
     */
    private static Context context;

    public ToastAppender() {

    }

    @Override
    public void start() {
        // Without a usable message encoder the appender stays stopped and append shows nothing.
        if (this.encoder == null || this.encoder.getLayout() == null) {
            addError("No layout set for the appender named [" + name + "].");
            return;
        }

        if (this.tagEncoder != null) {
            Layout<ILoggingEvent> layout = this.tagEncoder.getLayout();
            if (layout == null) {
                addError("No tag layout set for the appender named [" + name + "].");
                return;
            }
            if (layout instanceof PatternLayout) {
                String pattern = this.tagEncoder.getPattern();
                // %nopex and the cleared post-compile processor keep exception traces out of the
                // tag text.
                if (!pattern.contains("%nopex")) {
                    this.tagEncoder.stop();
                    this.tagEncoder.setPattern(pattern + "%nopex");
                    this.tagEncoder.start();
                }

                ((PatternLayout) layout).setPostCompileProcessor(null);
            }
        }

        super.start();
    }

    @Override
    public void append(ILoggingEvent event) {
        if (!isStarted()) {
            return;
        }

        String tag = getTag(event);
        int level = event.getLevel().levelInt;
        // ALL and TRACE map to VERBOSE; with checkLoggable off, every event at these five levels
        // is shown.
        switch (level) {
            case Level.ALL_INT:
            case Level.TRACE_INT:
                // Log.isLoggable consults the tag's system log level, which defaults to INFO. So
                // with checkLoggable on, VERBOSE and DEBUG toasts are skipped unless that level is
                // lowered.
                if (!checkLoggable || Log.isLoggable(tag, Log.VERBOSE)) {
                    showToast(tag, this.encoder.getLayout().doLayout(event));
                }
                break;
            case Level.DEBUG_INT:
                if (!checkLoggable || Log.isLoggable(tag, Log.DEBUG)) {
                    showToast(tag, this.encoder.getLayout().doLayout(event));
                }
                break;
            case Level.INFO_INT:
                if (!checkLoggable || Log.isLoggable(tag, Log.INFO)) {
                    showToast(tag, this.encoder.getLayout().doLayout(event));
                }
                break;

            case Level.WARN_INT:
                if (!checkLoggable || Log.isLoggable(tag, Log.WARN)) {
                    showToast(tag, this.encoder.getLayout().doLayout(event));
                }
                break;

            case Level.ERROR_INT:
                if (!checkLoggable || Log.isLoggable(tag, Log.ERROR)) {
                    showToast(tag, this.encoder.getLayout().doLayout(event));
                }
                break;
        }
    }

    public PatternLayoutEncoder getEncoder() {
        return encoder;
    }

    public void setEncoder(PatternLayoutEncoder encoder) {
        this.encoder = encoder;
    }

    public PatternLayoutEncoder getTagEncoder() {
        return tagEncoder;
    }

    public void setTagEncoder(PatternLayoutEncoder tagEncoder) {
        this.tagEncoder = tagEncoder;
    }

    protected String getTag(ILoggingEvent event) {
        if (this.tagEncoder != null) {
            return this.tagEncoder.getLayout().doLayout(event);
        }
        return event.getLoggerName();
    }

    /**
     * Turning this on makes the Android per-tag log level filter the toasts; it is off by default.
     */
    public void setCheckLoggable(boolean checkLoggable) {
        this.checkLoggable = checkLoggable;
    }

    public boolean getCheckLoggable() {
        return this.checkLoggable;
    }

    public static void setContext(Context contextPara) {
        context = contextPara;
    }

    private void showToast(String tag , String msg) {
        // An event with tag Net and message timeout becomes the text Net: timeout.
        String toastere = String.format("%s: %s", tag, msg);
        Toast.makeText(context, toastere, Toast.LENGTH_LONG).show();
    }
}
