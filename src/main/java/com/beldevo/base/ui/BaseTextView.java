/*
 * An AppCompatTextView subclass that only passes the context and XML attributes up, adding no
 * behavior.
 */
package com.beldevo.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BaseTextView extends AppCompatTextView {
   public BaseTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
