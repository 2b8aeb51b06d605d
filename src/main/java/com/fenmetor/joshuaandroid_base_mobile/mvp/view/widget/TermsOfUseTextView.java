/*
 * Builds a terms-of-use sentence from string resources in which the terms-and-conditions phrase
 * and the privacy-policy phrase are each clickable and call their own listener. Construction
 * injects a crash logger from the app component. initTermsOfUse then builds the text and sends any
 * failure to that logger instead of throwing.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import javax.inject.Inject;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.CrashLogger;

public class TermsOfUseTextView extends AppCompatTextView {

    public static final String TAG = TermsOfUseTextView.class.getSimpleName();

    @Inject CrashLogger mCrashlytics;

    public TermsOfUseTextView(Context context) {
        super(context);
        init();
    }

    public TermsOfUseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TermsOfUseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        AppComponentProvider.getAppComponent().inject(this);
    }


    /**
     * Each phrase is found by searching the formatted sentence for it, so the spans follow
     * wherever a translation places the phrases. For example, with the sentence "Accept Terms and
     * Privacy" and the phrase "Terms", the span runs from 7 to 12. A phrase that is not found
     * gives -1, which makes setSpan throw.
     */
    private void initTemrsOfUseText(final View.OnClickListener toPolicyListener, final View.OnClickListener toTermsListener){

        String termsAndConditionsText = getContext().getString(R.string.terms_and_conditions);
        String privacyPolicyText = getContext().getString(R.string.privacy_policy);
        String termsOfUseText = getContext().getString(R.string.acc_terms_hint, termsAndConditionsText, privacyPolicyText);

        int termsAndConditionsStartPos = termsOfUseText.indexOf(termsAndConditionsText);
        int termsAndPolicyEndPos = termsAndConditionsStartPos + termsAndConditionsText.length();

        int privacyPolicyStartPos = termsOfUseText.indexOf(privacyPolicyText);
        int privacyPolicyEndPos = privacyPolicyStartPos + privacyPolicyText.length();

        SpannableString span = new SpannableString(termsOfUseText);
        span.setSpan(new ClickableLinkSpan(toTermsListener), termsAndConditionsStartPos, termsAndPolicyEndPos, 0);
        span.setSpan(new ClickableLinkSpan(toPolicyListener), privacyPolicyStartPos, privacyPolicyEndPos, 0);
        setText(span);
        // Without a link movement method the clickable spans would receive no clicks.
        setMovementMethod(new LinkMovementMethod());
    }


    /**
     * The first listener serves the privacy-policy phrase and the second serves the terms phrase.
     * Any Throwable is logged rather than rethrown, so a failure while the spans are being built
     * leaves the earlier text in place.
     */
    public void initTermsOfUse(final View.OnClickListener toPolicyListener, final View.OnClickListener toTermsListener){
        try{
            initTemrsOfUseText(toPolicyListener, toTermsListener);
        }catch (Throwable error){
            mCrashlytics.log(TAG, error);
        }
    }

    private static class ClickableLinkSpan extends ClickableSpan {

        private final View.OnClickListener mOnClickListener;

        ClickableLinkSpan(View.OnClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
        }

        @Override
        public void onClick(View widget) {
            // A null listener makes the phrase do nothing when tapped instead of crashing.
            if (mOnClickListener != null){
                mOnClickListener.onClick(widget);
            }
        }
    }
}
