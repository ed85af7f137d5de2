/*
 * Tests the e-mail registration screen against the local cloud: the agreement dialog and its
 * links, the agreement tick and its stored preference, how the fields drive the buttons, the input
 * checks and what each cloud answer leads to. Navigation into other modules is observed through
 * ARouter: route registers RouteSpy as a fragment at a path, runs an action and returns the extras
 * ARouter handed over. registerNow fills both fields, advances the shared clock one second, clicks
 * register and idles, so toasts, dialogs and preferences can be read right after.
 */
package com.beldevo.login.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beldevo.R;
import com.beldevo.ScreenTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.PreferenceKeys;
import unnamed.PreferenceStore;

public class MailRegisterActivityTest extends ScreenTestBase {
  /**
   * Set by open, which every test calls first; the helpers read it.
   */
  private MailRegisterActivity activity;

  /** Stands at a route of another module and keeps the extras that ARouter hands it. */
  public static final class RouteSpy extends Fragment {
    /**
     * Static because ARouter creates the instance itself; route clears it before each action so a
     * bundle from an earlier navigation is never returned.
     */
    static Bundle extras;

    /**
     * ARouter hands a fragment route's extras to setArguments, so catching them here needs nothing
     * else from a fragment.
     */
    @Override public void setArguments(Bundle args) {
      extras = args;
    }
  }

  private static Bundle route(String path, Runnable action) {
    // The group is the first path segment: "/about/TitleWebActivity" splits into "", "about" and
    // "TitleWebActivity", giving group "about". Registered as a FRAGMENT route, the path makes
    // ARouter build RouteSpy instead of opening the real screen.
    ARouter.getInstance().addRouteGroup(routes -> routes.put(path, RouteMeta.build(RouteType.FRAGMENT, RouteSpy.class, path, path.split("/")[1], null, -1, 0)));
    RouteSpy.extras = null;
    action.run();
    // Idle so any navigation the action posted to the main looper has run before the extras are
    // read.
    idle();
    // Null when nothing navigated to the path.
    return RouteSpy.extras;
  }

  private View open(int registerType, int view) {
    // registerType picks the screen's variant; only 0 shows the agreement dialog on opening.
    activity = launch(MailRegisterActivity.class, new Intent().putExtra("registerType", registerType));
    return activity.findViewById(view);
  }

  private static boolean agreementStored() {
    // Reads the same preference file and key the screen writes, false when unset; mode 0 is
    // MODE_PRIVATE.
    return RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceStore.NAME, 0).getBoolean(PreferenceKeys.AGREEMENT_CHECKED, false);
  }

  /** Each title in the text links to its page. */
  private void assertLinksOpenPages(TextView text) {
    // Each pair is a title string and the URL string its link must route with.
    int[][] pages = {{R.string.Service_Agreement_Title, R.string.service_agreement_url}, {R.string.Privacy_Statement_Title, R.string.privacy_statement_url}};
    for (int[] page : pages) {
      String title = activity.getString(page[0]);
      // The span is looked up at the title's first character, so the title must appear verbatim in
      // the text.
      int start = text.getText().toString().indexOf(title);
      // Clicking the link must navigate to the web page route, whose extras carry the title and
      // URL.
      Bundle extras = route("/about/TitleWebActivity", () -> ((Spanned) text.getText()).getSpans(start, start, ClickableSpan.class)[0].onClick(text));
      assertEquals(title, extras.getString("webTitle"));
      assertEquals(activity.getString(page[1]), extras.getString("webLoadUrl"));
    }
  }

  private void registerNow(String account, String password) {
    ((EditText) activity.findViewById(R.id.etRegAccount)).setText(account);
    ((EditText) activity.findViewById(R.id.etRegPwd)).setText(password);
    // Lets any work the screen scheduled on the computation scheduler within that second run
    // before the click.
    clock.advanceTimeBy(1, TimeUnit.SECONDS);
    activity.findViewById(R.id.tvRegNow).performClick();
    // The cloud answer arrives on the calling thread; idling runs the screen's posted follow-up
    // before the test asserts.
    idle();
  }

  private void assertToast(int message) {
    assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
  }

  @Test public void agreementDialogOnlyForTypeZero() {
    open(1, R.id.clParent);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    open(0, R.id.clParent);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The dialog's content view is the agreement text, whose titles must link to the same pages as
    // the screen's sentence.
    assertLinksOpenPages((TextView) shadowOf(dialog).getView());
    // Accepting stores the agreement, closes the dialog and keeps the screen open.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(agreementStored());
    assertFalse(dialog.isShowing() || activity.isFinishing());
    open(0, R.id.clParent);
    // A fresh type 0 launch must show its own dialog despite the stored agreement, since declining
    // must finish this new activity.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertTrue(activity.isFinishing());
  }

  @Test public void agreementSentenceLinksOpenPages() {
    assertLinksOpenPages((TextView) open(1, R.id.tvRegArgeement));
  }

  @Test public void untickedAgreementStopsRegistering() {
    View tick = open(1, R.id.ivRegAgreement);
    // The tick starts selected, so one click clears both the view state and the stored preference.
    tick.performClick();
    assertFalse(tick.isSelected() || agreementStored());
    registerNow("new@beldevo.example", "secret1");
    assertToast(R.string.ErrorCode_Service_Agreement_Privacy_Statement_UnAgree);
    // Refused before any progress dialog is shown.
    assertNull(ShadowDialog.getLatestDialog());
    tick.performClick();
    assertTrue(tick.isSelected() && agreementStored());
  }

  @Test public void phoneRegistrationOpensWithTypeOne() {
    View phone = open(1, R.id.tvPhoneRegister);
    // The phone link passes registerType 1 on to the phone registration route.
    assertEquals(1, route("/login/PhoneRegisterActivity", phone::performClick).getInt("registerType"));
  }

  @Test public void fieldsDriveTheirButtons() {
    EditText password = (EditText) open(1, R.id.etRegPwd);
    View eye = activity.findViewById(R.id.ivRegSeePwd);
    View register = activity.findViewById(R.id.tvRegNow);
    // A 20-character password is cut to 16, and an invalid address keeps register disabled.
    registerNow("not-an-address", "12345678901234567890");
    assertTrue(password.length() == 16 && !register.isEnabled());
    registerNow("new@beldevo.example", "secret1");
    assertTrue(register.isEnabled());
    // The eye shows the password as plain text when selected and masks it again when deselected.
    eye.performClick();
    assertTrue(eye.isSelected() && password.getTransformationMethod() == null);
    eye.performClick();
    assertTrue(!eye.isSelected() && password.getTransformationMethod() != null);
    // Each clear icon is visible while its field holds text; clicking it empties the field, hides
    // the icon and disables register.
    for (int clear : new int[] {R.id.ivRegPwdClear, R.id.ivRegClear}) {
      assertEquals(View.VISIBLE, activity.findViewById(clear).getVisibility());
      activity.findViewById(clear).performClick();
      assertTrue(activity.findViewById(clear).getVisibility() == View.GONE && !register.isEnabled());
    }
    assertEquals(0, password.length() + ((EditText) activity.findViewById(R.id.etRegAccount)).length());
  }

  @Test public void registerNowChecksInputThenFollowsTheCloud() {
    open(1, R.id.clParent);
    // Empty and malformed addresses both give the e-mail hint; a blank password gives the password
    // hint.
    registerNow("", "secret1");
    assertToast(R.string.Login_email_placeholder);
    registerNow("not-an-address", "secret1");
    assertToast(R.string.Login_email_placeholder);
    registerNow("new@beldevo.example", " ");
    assertToast(R.string.Login_password_placeholder);
    // None of these checks got as far as showing a progress dialog.
    assertNull(ShadowDialog.getLatestDialog());

    // Spaces around the address are trimmed before sending. A first registration gets a code
    // payload, passed on as DynamicCode text containing codeId.
    Bundle verify = route("/login/RegisterVerifyCodeAct", () -> registerNow(" new@beldevo.example ", "secret1"));
    assertEquals("new@beldevo.example", verify.getString("account"));
    assertEquals("secret1", verify.getString("pwd"));
    assertTrue(verify.getString("DynamicCode").contains("codeId"));
    // The progress dialog is dismissed once the cloud answers.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // Registering again while the code is still valid gets an answer without payload, and the
    // screen navigates without DynamicCode.
    verify = route("/login/RegisterVerifyCodeAct", () -> registerNow("new@beldevo.example", "secret1"));
    assertTrue(verify.containsKey("account") && !verify.containsKey("DynamicCode"));

    // The cloud answers 1002 for a listed account, which the screen shows as ErrorCode_TD1002.
    registerNow("taken@beldevo.example", "secret1");
    assertToast(R.string.ErrorCode_TD1002);
    // With the server stopped the request cannot connect, which gives the network failure toast.
    cloud.stop();
    registerNow("other@beldevo.example", "secret1");
    assertToast(R.string.ErrorCode_network_failed);
  }

  @Test public void backClosesTheScreen() {
    open(1, R.id.clParent);
    assertTrue(backCloses(activity));
  }
}
