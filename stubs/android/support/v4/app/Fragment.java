// Stand-in for the support library's Fragment, which is not served here: arouter-compiler needs it.
package android.support.v4.app;

/**
 * Empty, unlike the support Fragment.
 */
public class Fragment {
}
