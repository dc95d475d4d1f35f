/*
 * Wraps a ReportTask in a fluent API: each method forwards one key-value pair to the task and
 * returns the same wrapper for chaining. The obj1 to obj3 and res1 to res3 methods fix the key to
 * their own name and take an int, double or String value. addKeyValue takes any key with a long or
 * int value. send ends such a chain but does nothing with the task.
 */
package com.tencent.now.noble.util;

import com.tencent.now.framework.report.ReportTask;

public class ReportTaskWrapper {

    /**
     * Set once in the constructor; every method writes into this same task.
     */
    ReportTask reportTask;

    /**
     * Private, so instances come only from wrap.
     */
    private ReportTaskWrapper(ReportTask reportTask) {
        this.reportTask = reportTask;
    }

    public static ReportTaskWrapper wrap(ReportTask reportTask) {
        return new ReportTaskWrapper(reportTask);
    }

    /**
     * Forwards to the ReportTask overload that matches the value type.
     */
    public ReportTaskWrapper addKeyValue(String key, long value) {
        reportTask.addKeyValue(key, value);
        return this;
    }

    public ReportTaskWrapper addKeyValue(String key, int value) {
        reportTask.addKeyValue(key, value);
        return this;
    }

    /**
     * Calling obj1 more than once, even through different overloads, passes the "obj1" key to
     * ReportTask again each time.
     */
    public ReportTaskWrapper obj1(int obj1) {
        reportTask.addKeyValue("obj1", obj1);
        return this;
    }

    public ReportTaskWrapper obj1(double obj1) {
        reportTask.addKeyValue("obj1", obj1);
        return this;
    }

    public ReportTaskWrapper obj1(String obj1) {
        reportTask.addKeyValue("obj1", obj1);
        return this;
    }

    public ReportTaskWrapper obj2(int obj2) {
        reportTask.addKeyValue("obj2", obj2);
        return this;
    }

    public ReportTaskWrapper obj2(double obj2) {
        reportTask.addKeyValue("obj2", obj2);
        return this;
    }

    public ReportTaskWrapper obj2(String obj2) {
        reportTask.addKeyValue("obj2", obj2);
        return this;
    }

    public ReportTaskWrapper obj3(int obj3) {
        reportTask.addKeyValue("obj3", obj3);
        return this;
    }

    public ReportTaskWrapper obj3(double obj3) {
        reportTask.addKeyValue("obj3", obj3);
        return this;
    }

    public ReportTaskWrapper obj3(String obj3) {
        reportTask.addKeyValue("obj3", obj3);
        return this;
    }

    /**
     * The res methods follow the same pattern as the obj methods, under the keys res1, res2 and
     * res3.
     */
    public ReportTaskWrapper res1(int res1) {
        reportTask.addKeyValue("res1", res1);
        return this;
    }

    public ReportTaskWrapper res1(double res1) {
        reportTask.addKeyValue("res1", res1);
        return this;
    }

    public ReportTaskWrapper res1(String res1) {
        reportTask.addKeyValue("res1", res1);
        return this;
    }

    public ReportTaskWrapper res2(int res2) {
        reportTask.addKeyValue("res2", res2);
        return this;
    }

    public ReportTaskWrapper res2(double res2) {
        reportTask.addKeyValue("res2", res2);
        return this;
    }

    public ReportTaskWrapper res2(String res2) {
        reportTask.addKeyValue("res2", res2);
        return this;
    }

    public ReportTaskWrapper res3(int res3) {
        reportTask.addKeyValue("res3", res3);
        return this;
    }

    public ReportTaskWrapper res3(double res3) {
        reportTask.addKeyValue("res3", res3);
        return this;
    }

    public ReportTaskWrapper res3(String res3) {
        reportTask.addKeyValue("res3", res3);
        return this;
    }

    public void send() {
        // no op
    }

}
