/*
 * A CommonTitleView with nothing changed, so it has the same back label, title and listener.
 */
package com.beldevo.login.view;

import android.content.Context;
import android.util.AttributeSet;

import com.beldevo.network.CommonTitleView;

public class LoginTitleView extends CommonTitleView {
   public LoginTitleView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
