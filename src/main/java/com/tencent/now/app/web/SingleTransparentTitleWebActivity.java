package com.tencent.now.app.web;

/**
 * The transparent-title web screen for links opened in single mode ("single_mode" extra): the
 * manifest gives it one instance, so a new link replaces the page instead of stacking a screen.
 */
public class SingleTransparentTitleWebActivity extends TransparentTitleWebActivity {
}
