// Stand-in for AndroidX's AppCompatEditText, which is not served here: a bare EditText.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Lacks AndroidX's other constructors and tinting.
 */
public class AppCompatEditText extends EditText {
  public AppCompatEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
