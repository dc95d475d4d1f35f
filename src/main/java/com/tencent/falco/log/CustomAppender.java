/*
 * A logback appender that forwards each event to the ICustomLogAppender held in
 * LogServiceComponent.sCustomAppender. start checks the message encoder and prepares the optional
 * tag encoder. append then formats the message with the encoder's layout and takes the tag from
 * the tag encoder or the logger name. It calls the v, d, i, w or e method that matches the event
 * level. Events are dropped while the appender is stopped or no custom appender has been set.
 */
package com.tencent.falco.log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Layout;
import ch.qos.logback.core.UnsynchronizedAppenderBase;

import com.tencent.falco.base.ICustomLogAppender;

/**
 * 自定义日志输出
 */
public class CustomAppender extends UnsynchronizedAppenderBase<ILoggingEvent> {

    private PatternLayoutEncoder encoder = null;
    private PatternLayoutEncoder tagEncoder = null;

    private static final int MAX_TAG_LENGTH = 23;

    @Override
    public void start() {
        // Returning before super.start leaves the appender stopped, so append discards every
        // event.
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
            // Appending %nopex keeps the tag pattern from printing exception stack traces.
            // Clearing the post-compile processor stops the layout from adding exception output on
            // its own, so a tag stays one short line.
            if (layout instanceof PatternLayout) {
                String pattern = this.tagEncoder.getPattern();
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

        // Read on each event, so an appender set or replaced through setCustomAppender takes
        // effect at once.
        ICustomLogAppender appender = LogServiceComponent.sCustomAppender;
        if (appender == null) {
            return;
        }

        String tag = getTag(event);
        int level = event.getLevel().levelInt;
        // Any level outside these cases is dropped.
        switch (level) {
            case Level.ALL_INT:
            case Level.TRACE_INT:
                appender.v(tag, this.encoder.getLayout().doLayout(event));
                break;
            case Level.DEBUG_INT:
                appender.d(tag, this.encoder.getLayout().doLayout(event));
                break;
            case Level.INFO_INT:
                appender.i(tag, this.encoder.getLayout().doLayout(event));
                break;
            case Level.WARN_INT:
                appender.w(tag, this.encoder.getLayout().doLayout(event));
                break;
            case Level.ERROR_INT:
                appender.e(tag, this.encoder.getLayout().doLayout(event));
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
}
