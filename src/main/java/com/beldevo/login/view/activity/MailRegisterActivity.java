/*
 * Runs the email registration screen. It validates the account and password and passes them to
 * RegisterPresenter, then opens the verify-code screen when a result comes back. onCreate injects
 * registerType through ARouter, builds the presenter and the edit-text helper, binds the
 * listeners, then shows the agreement dialog and the clickable agreement text. The agreement
 * icon's selected state and agreementChecked are flipped together, and each change is written to
 * PreferenceStore. Every view lookup goes through findCachedView, which keeps each view by id in
 * viewCache.
 */
package com.beldevo.login.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beldevo.base.ui.BaseEditText;
import com.beldevo.base.ui.BaseTextView;
import com.beldevo.feedback.BurialPointUtil;
import com.beldevo.login.model.bean.DynamicCodeBean;
import com.beldevo.login.view.LoginTitleView;
import com.jakewharton.rxbinding2.view.RxView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

import unnamed.AgreementDialog;
import unnamed.AgreementUrls;
import unnamed.BaseLoginActivity;
import unnamed.ColorUtil;
import unnamed.JsonUtils;
import unnamed.LoginColors;
import unnamed.LoginIds;
import unnamed.LoginLayouts;
import unnamed.LoginStrings;
import unnamed.PreferenceKeys;
import unnamed.PreferenceStore;
import unnamed.RegisterEditTextHelper;
import unnamed.RegisterPresenter;
import unnamed.RegisterView;
import unnamed.StatusMessages;
import unnamed.ToastUtils;

/**
 * ARouter resolves this path to the activity, and the inject call in onCreate copies the
 * registerType extra sent with it into the field below.
 */
@Route(path = "/login/MailRegisterActivity")
public final class MailRegisterActivity extends BaseLoginActivity implements RegisterView {
   /**
    * Built in onCreate over the account, clear, password, see-password and password-clear views.
    * bindListeners and the input checks call into it, so it must exist before them.
    */
   public RegisterEditTextHelper regEditTextHelper;
   /**
    * Holds the activity only through a WeakReference. The RegisterView callbacks below hide the
    * loading state that a register tap shows.
    */
   public RegisterPresenter registerPresenter;

   /**
    * Starts true and is not read back from PreferenceStore. The icon click toggles it, and
    * checkRegisterInput refuses to register while it is false.
    */
   public boolean agreementChecked = true;
   /**
    * Stays at the int default 0 unless the injected extra sets it. Only 0 shows the agreement
    * dialog.
    */
   @Autowired(name = "registerType")
   public int registerType;

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(LoginLayouts.login_mail_register_act);
      // Must run before showAgreementDialog, which reads registerType to decide whether to show
      // anything.
      ARouter.getInstance().inject(this);
      this.parentView = (ViewGroup) this.findViewById(LoginIds.clParent);
      this.registerPresenter = new RegisterPresenter(new WeakReference<>(this));
      // Has to come before bindListeners, which attaches the account and password listeners to
      // this helper.
      this.regEditTextHelper = new RegisterEditTextHelper((BaseEditText)this.findCachedView(LoginIds.etRegAccount),
              (AppCompatImageView)this.findCachedView(LoginIds.ivRegClear),
              (BaseEditText)this.findCachedView(LoginIds.etRegPwd),
              (AppCompatImageView)this.findCachedView(LoginIds.ivRegSeePwd),
              (AppCompatImageView)this.findCachedView(LoginIds.ivRegPwdClear));
      this.bindListeners();
      this.showAgreementDialog();
      this.setAgreementText();
      ImageView image=(AppCompatImageView) findCachedView(LoginIds.ivRegAgreement);
      // This inverts the agreement icon's current
      // selected state once. The click handler later flips the icon and agreementChecked together,
      // so they stay paired from whatever state this step leaves.
      image.setSelected(!image.isSelected());
   }

   /**
    * Returns at once for any registerType other than 0. Agreeing only stores the preference. It
    * does not change agreementChecked or the icon.
    */
   public final void showAgreementDialog() {
      if(registerType!=0){
         return;
      }
      new AgreementDialog(this).setListener(new AgreementDialog.Listener() {
         @Override
         public void onLinkClick(int i, String str) {
            String str2;
            String str3;
            // Link index 1 opens the service agreement. Any other index, for example 0 or 2, opens
            // the privacy statement.
            if (i == 1) {
               str2 = AgreementUrls.getServiceAgreementUrl(MailRegisterActivity.this);
               str3 = MailRegisterActivity.this.getString(LoginStrings.Service_Agreement_Title);
            } else {
               str2 = AgreementUrls.getPrivacyStatementUrl(MailRegisterActivity.this);
               str3 = MailRegisterActivity.this.getString(LoginStrings.Privacy_Statement_Title);
            }
            // The chosen URL and title go to the shared web page route, with skipInterceptor set
            // to true.
            Postcard postcard = ARouter.getInstance().build("/about/TitleWebActivity").withBoolean("skipInterceptor", true).withString("webLoadUrl", str2);
            postcard.withString("webTitle", str3).navigation(MailRegisterActivity.this);
         }

         @Override
         public void onAgree() {
            PreferenceStore.putBoolean(PreferenceKeys.AGREEMENT_CHECKED, true);
         }

         @Override
         public void onDismiss() {
            // Closing the dialog through this callback also ends the registration screen.
            MailRegisterActivity.this.finish();
         }
      }).show();
   }

   /**
    * Each subscribe call below returns a Disposable that is not kept, and this annotation keeps
    * lint from flagging that.
    */
   @SuppressLint({"CheckResult"})

   public final void bindListeners() {

      LoginTitleView titleBar=(LoginTitleView) findCachedView(LoginIds.ctTitleBar);
      titleBar.setOnCustomListener(new LoginTitleView.OnCustomListener() {
         @Override
         public void onBackClick(View view) {
            finish();
         }
      });
      AppCompatImageView ivRegAgree=(AppCompatImageView) findCachedView(LoginIds.ivRegAgreement);
      // Each tap inverts the icon and the flag together and persists the new flag. Two taps bring
      // both back to where they started.
      RxView.clicks(ivRegAgree).subscribe(new Consumer<Object>() {
         @Override
         public final void accept(Object obj) {
            AppCompatImageView image=(AppCompatImageView) findCachedView(LoginIds.ivRegAgreement);
            image.setSelected(!image.isSelected());
            agreementChecked = !agreementChecked;
            PreferenceStore.putBoolean(PreferenceKeys.AGREEMENT_CHECKED, agreementChecked);
         }
      });
      BaseTextView tvPhoneRegister=(BaseTextView) findCachedView(LoginIds.tvPhoneRegister);
      RxView.clicks(tvPhoneRegister).subscribe(new Consumer<Object>() {
         @Override
         public final void accept(Object obj) {
            // Opens phone registration and passes registerType 1, not the 0 that this screen uses
            // for its dialog check.
            Postcard postcard = ARouter.getInstance().build("/login/PhoneRegisterActivity").withBoolean("skipInterceptor", true);
            postcard.withInt("registerType", 1).navigation(MailRegisterActivity.this);
         }
      });

      BaseTextView tvRegNow=(BaseTextView) findCachedView(LoginIds.tvRegNow);
      // repeated taps within 800 ms are ignored
      RxView.clicks(tvRegNow).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
         @Override
         public final void accept(Object obj) {
            // This click event is sent for every tap that gets past the throttle, even one that
            // then fails validation. The get-code event is sent only after validation passes.
            BurialPointUtil.getInstance().sendClickEventRegisteredByEmail();
            if (checkRegisterInput()) {
               showLoading();
               BurialPointUtil.getInstance().sendClickEventRegisteredGetCode();
               registerPresenter.register(2, String.valueOf(((BaseEditText) findCachedView(LoginIds.etRegAccount)).getText()).strip(), String.valueOf(((BaseEditText) findCachedView(LoginIds.etRegPwd)).getText()).strip());
               BaseEditText accountEdit=(BaseEditText) findCachedView(LoginIds.etRegAccount);
               accountEdit.setText(String.valueOf(accountEdit.getText()).strip());
               accountEdit.setSelection(String.valueOf(accountEdit.getText()).length());
            }
         }
      });
      // Any edit re-evaluates the button through the full checks, while clearing a field disables
      // it straight away.
      regEditTextHelper.setAccountListener(new RegisterEditTextHelper.AccountListener() {
         @Override
         public void onTextChanged(AppCompatEditText appCompatEditText, String str) {
            refreshRegisterButton(true);
         }

         @Override
         public void onTextCleared(AppCompatEditText appCompatEditText) {
            refreshRegisterButton(false);
         }
      });
      // The password field is capped at 16 characters.
      regEditTextHelper.setPasswordMaxLength(16);
      regEditTextHelper.setPasswordListener(new RegisterEditTextHelper.PasswordListener() {
         @Override
         public void onTextChanged(AppCompatEditText appCompatEditText, String str) {
            refreshRegisterButton(true);
         }

         @Override
         public void onTextCleared(AppCompatEditText appCompatEditText) {
            refreshRegisterButton(false);
         }
      });
   }

   @Override
   public void onAccountRegistered(String account) {
      this.hideLoading();
      ARouter.getInstance().build("/login/RegisterVerifyCodeAct").withBoolean("skipInterceptor", true).withString("account",
              String.valueOf(((BaseEditText)this.findCachedView(LoginIds.etRegAccount)).getText())).withString(
                      "pwd", String.valueOf(((BaseEditText)this.findCachedView(LoginIds.etRegPwd)).getText()).strip()).navigation(this);
   }

   /**
    * The checks run in order and the first failure shows its message and returns false. An empty
    * account and an invalid account both show the email placeholder text. The password is only
    * checked for being empty here.
    */
   public final boolean checkRegisterInput() {
      RegisterEditTextHelper helper = this.regEditTextHelper;
      if (helper.isAccountEmpty()) {

         ToastUtils.showMessage(this.getString(LoginStrings.Login_email_placeholder));
         return false;
      } else {
         if (!helper.isAccountValid()) {
            ToastUtils.showMessage(this.getString(LoginStrings.Login_email_placeholder));
            return false;
         } else {
            if (helper.isPasswordEmpty()) {
               ToastUtils.showMessage(this.getString(LoginStrings.Login_password_placeholder));
               return false;
            } else if (!this.agreementChecked) {
               ToastUtils.showMessage(this.getString(LoginStrings.ErrorCode_Service_Agreement_Privacy_Statement_UnAgree));
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /**
    * true opens the privacy statement and false opens the service agreement, on the same web route
    * as the dialog links.
    */
   public final void openAgreementPage( boolean privacy) {
      String url;
      String title;
      if (privacy) {
         url=AgreementUrls.getPrivacyStatementUrl(this);
         title=this.getString(LoginStrings.Privacy_Statement_Title);
      } else {
         url=AgreementUrls.getServiceAgreementUrl(this);
         title=this.getString(LoginStrings.Service_Agreement_Title);
      }

      Postcard postcard = ARouter.getInstance().build("/about/TitleWebActivity").withBoolean("skipInterceptor", true).withString("webLoadUrl", url);
      postcard.withString("webTitle", title).navigation(this);
   }

   /**
    * Formats the template with the two titles, then finds each title with indexOf and makes that
    * range clickable. indexOf marks only the first place where each title appears in the formatted
    * text.
    */
   public final void setAgreementText() {
      String agreementText = getString(LoginStrings.Readed_Service_Agreement_Privacy_Statement_Title);
      String text = String.format(agreementText, getString(LoginStrings.Service_Agreement_Title), getString(LoginStrings.Privacy_Statement_Title));
      SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
      // One colour is shared by both links, and each span's updateDrawState applies it.
      int color = ColorUtil.getColor(this, LoginColors.device_manager_update_text);
      String serviceTitle= getResources().getString(LoginStrings.Service_Agreement_Title);
      String policyTitle=getResources().getString(LoginStrings.Privacy_Statement_Title);
      int serviceStart=text.indexOf(serviceTitle);
      int serviceEnd = serviceTitle.length()+serviceStart;
      int policyStart = text.indexOf(policyTitle);
      int policyEnd = policyTitle.length()+policyStart;
      ClickableSpan serviceT=new ClickableSpan() {
         @Override
         public void onClick( View view) {
            openAgreementPage(false);
         }

         @Override
         public void updateDrawState( TextPaint textPaint) {
            // The super call applies the default link style first. The colour and no-underline
            // settings then override it.
            super.updateDrawState(textPaint);
            textPaint.setColor(color);
            textPaint.setUnderlineText(false);
         }
      };
      ClickableSpan policyT=new ClickableSpan() {
         @Override
         public void onClick(View view) {
            openAgreementPage( true);
         }

         @Override
         public void updateDrawState( TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setColor(color);
            textPaint.setUnderlineText(false);
         }
      };
      // SPAN_EXCLUSIVE_EXCLUSIVE: text typed at either edge is not pulled into
      // the link. The span covers start to start plus title length. For example, a 17-character
      // title found at index 12 spans 12 to 29.
      stringBuilder.setSpan(serviceT, serviceStart, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      stringBuilder.setSpan(policyT, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      AppCompatTextView v=(AppCompatTextView) findCachedView(LoginIds.tvRegArgeement);
      v.setText(stringBuilder);
      // Without LinkMovementMethod, taps would not reach the ClickableSpan onClick handlers.
      v.setMovementMethod(LinkMovementMethod.getInstance());
   }

   @Override
   public void onDynamicCodeReceived(DynamicCodeBean bean) {
      hideLoading();
      if (bean != null) {
         ARouter.getInstance().build("/login/RegisterVerifyCodeAct").withBoolean("skipInterceptor", true).withString("account",
                 String.valueOf(((BaseEditText)this.findCachedView(LoginIds.etRegAccount)).getText())).withString(
                         "pwd", String.valueOf(((BaseEditText)this.findCachedView(LoginIds.etRegPwd)).getText()).strip()).withString(
                 "DynamicCode", JsonUtils.toJson(bean)).navigation(this);
      }
   }

   @Override
   public void onRegisterError(int code, String message) {
      // The toast text is looked up from the status code through StatusMessages.
      hideLoading();
      ToastUtils.showMessage(StatusMessages.getStatusMsg(code));
   }

   /**
    * With check false the button is disabled straight away. With check true it is enabled only
    * when the account is ready, not empty and valid, and the password is ready. For example, a
    * valid account with an unready password leaves the button disabled.
    */
   public final void refreshRegisterButton(boolean check){
      boolean enabled=false;
      View tvRegNow = this.findCachedView(LoginIds.tvRegNow);
      if (check){
         RegisterEditTextHelper helper=this.regEditTextHelper;
         if (helper.isAccountReady()) {
            if (!helper.isAccountEmpty()) {
               if (helper.isAccountValid()) {
                  if (helper.isPasswordReady()) {
                     enabled = true;
                  }
               }
            }
         }
         tvRegNow.setEnabled(enabled);
      }else {
         tvRegNow.setEnabled(check);
      }
   }



   // looks a view up by id once and keeps it for later calls
   public View findCachedView(int viewId) {
      // The cache is created on the first lookup.
      if (this.viewCache==null)
         this.viewCache = new HashMap();
      View view = (View)this.viewCache.get(Integer.valueOf(viewId));
      // A miss or a stored null both trigger findViewById again. An id with no view is therefore
      // searched again on every call.
      if(view==null){
         view = this.findViewById(viewId);
         this.viewCache.put(viewId,view);
      }
      return view;
   }


   /**
    * Raw map from Integer view id to View. It is filled only by findCachedView.
    */
   public HashMap viewCache;
}
