/*
 * Holds the string keys for intent extras and saved state, including the use-case key read by
 * ChooseCategoryActivity.
 */
package com.ralvelor.smr.pacompanion.ui;

public class UiUtils {
    public static final String EXTRA_USE_CASE_DB = "use.case.db";
    public static final String EXTRA_TRANSITION_NAME = "transition.name";
    public static final String EXTRA_ADDED = "tag.added";
    public static final String EXTRA_MY_DEMO = "my.demo";
    public static final String EXTRA_PREPERSONALIZE = "prepersonalize";
}
