/*
 * Fills LoginActivity's two string fields from resources when bound. The activity constructor and
 * the view constructor both pass through to the Context constructor, which reads the
 * terms-of-service and privacy URL strings.
 */
package com.ixnoren.trenesenvivo.ui.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.ixnoren.trenesenvivo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target);
  }

  @Deprecated
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // Only the view's Context is used here; the view itself is not kept.
    this(target, source.getContext());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, Context context) {
    Resources res = context.getResources();
    target.urlTos = res.getString(R.string.url_tos);
    target.urlPrivacy = res.getString(R.string.url_privacy);
  }

  @CallSuper
  @Override
  public void unbind() {
  }
}
