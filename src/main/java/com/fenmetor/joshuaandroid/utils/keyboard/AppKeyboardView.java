/*
 * Extends the platform keyboard view in two ways. A long press on a key with popup characters
 * shows a row of those characters directly above the key in place of the default popup, and the
 * second popup character is drawn small in each key's top-right corner. Tapping a character in the
 * row sends the key code at the same index to the keyboard listener. The popup and its two-second
 * auto-close timer share state: showing a popup dismisses any earlier one, and dismissPopup always
 * cancels the timer, whether it runs on timeout, a popup tap, back, closing or a click.
 */
package com.fenmetor.joshuaandroid.utils.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbelix.translator.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * {@link KeyboardView} abstraction layer to implement some additional functionality
 * like long clicks popup showing
 */
public class AppKeyboardView extends KeyboardView {

    /**
     * Delay after which an open popup closes on its own; it restarts each time a popup is shown.
     */
    private static final int TIME_TO_CLOSE_DISPOSABLE_MILLIS = 2000;

    /**
     * Reused across draws, and onDraw sets their size and color again each time.
     */
    private Paint mPaintForAdditionallyText = new Paint();
    private Rect mBoundsForAdditionallyText = new Rect();
    /**
     * Auto-close timer subscription; it stays null until the first popup is shown.
     */
    private Disposable mClosePopupDisposable;

    public AppKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AppKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Holds the most recently shown popup; each new popup replaces it, and it is only ever
     * dismissed, never set back to null.
     */
    private PopupWindow mPopupWindow;

    /**
     * Character i sends codes[i] along with the whole codes array. For example, popup "eéè" with
     * codes {101, 233, 232} sends 233 for "é". A character with no matching code does nothing and
     * leaves the popup open.
     */
    private void onPopupKeyClick(Keyboard.Key parentKey, int popupCharactersIndex, View v) {
        OnKeyboardActionListener keyboardActionListener = getOnKeyboardActionListener();
        if (keyboardActionListener != null && parentKey.codes != null) {
            if (parentKey.codes.length > popupCharactersIndex) {
                int popupCharactersCode = parentKey.codes[popupCharactersIndex];
                keyboardActionListener.onKey(popupCharactersCode, parentKey.codes);
                dismissPopup();
            }
        }
    }

    /**
     * Runs on the main thread when the auto-close timer fires.
     */
    private void onClosePopupTimeout(Long aLong) throws Exception {
        dismissPopup();
    }

    private void dismissClosePopupDisposable() {
        if (mClosePopupDisposable != null && !mClosePopupDisposable.isDisposed()) {
            mClosePopupDisposable.dispose();
        }
    }

    /**
     * Builds one TextView per popup character, each sized like the parent key, so a key 100 px
     * wide with 3 characters gives a row 300 px wide. Letters are upper-cased while the keyboard
     * is shifted.
     */
    private void initAndShowPopup(LayoutInflater inflater, Keyboard.Key parentKey) {
        if (parentKey.popupCharacters != null && parentKey.popupCharacters.length() > 0) {
            LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.popup_keyboard_root,
                    null);
            for (int i = 0; i < parentKey.popupCharacters.length(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(parentKey.width,
                        parentKey.height);
                TextView charToShow = (TextView) inflater.inflate(R.layout.popup_keyboard_key, null);
                charToShow.setLayoutParams(lp);
                char c = parentKey.popupCharacters.charAt(i);
                boolean isUpper = isShifted();
                String text = String.valueOf(c);
                if (isUpper) {
                    text = text.toUpperCase();
                }
                charToShow.setText(text);
                // Copied to an effectively final local so each click lambda captures its own
                // iteration's index.
                int finalIndex = i;
                charToShow.setOnClickListener(v -> onPopupKeyClick(parentKey, finalIndex, v));
                contentView.addView(charToShow);
            }

            mPopupWindow = new PopupWindow();
            mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            mPopupWindow.setContentView(contentView);
            mPopupWindow.setBackgroundDrawable(getResources()
                    .getDrawable(android.R.color.transparent));

            // From Android N the popup goes to window coordinates that add this view's offset in
            // the window; before N the values are passed as offsets to showAsDropDown anchored on
            // this view. With showAtLocation, y = key.y - key.height puts the popup's top one key
            // height above the key's top.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                getLocationInWindow(location);
                int x = parentKey.x + location[0];
                int y = parentKey.y - parentKey.height + location[1];
                mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
            } else {
                int y = parentKey.y - parentKey.height;
                int x = parentKey.x;
                mPopupWindow.showAsDropDown(this, x, y);
            }
            // The timer starts only when a popup was actually shown.
            startCloseDisposable();
        }
    }

    private void showPopup(Keyboard.Key parentKey) {
        try {
            // Any open popup is dismissed first, so at most one is shown at a time.
            dismissPopup();
            if (parentKey == null) return;
            if (getContext() == null) return;

            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (inflater == null) return;

            initAndShowPopup(inflater, parentKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCloseDisposable() {
        // Cancels any pending timer, so a popup shown soon after another still gets its full two
        // seconds.
        dismissClosePopupDisposable();
        // Single.timer emits on a computation thread, and the last observeOn moves the dismissal
        // onto the main thread where the window must be touched.
        mClosePopupDisposable =
            Single.timer(TIME_TO_CLOSE_DISPOSABLE_MILLIS, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(this::onClosePopupTimeout)
                    .subscribe(aLong -> {
                            },
                            throwable -> {
                            });
    }

    /**
     * closing, handleBack and onClick each dismiss the popup before the platform behavior runs, so
     * the popup cannot outlive the keyboard or linger after another touch.
     */
    @Override
    public void closing() {
        dismissPopup();
        super.closing();
    }

    public void dismissPopup() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
        dismissClosePopupDisposable();
    }

    @Override
    public boolean handleBack() {
        dismissPopup();
        return super.handleBack();
    }

    @Override
    public void onClick(View v) {
        dismissPopup();
        super.onClick(v);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Keyboard keyboard = getKeyboard();
        if (keyboard != null) {
            List<Keyboard.Key> keys = keyboard.getKeys();
            if (keys != null && keys.size() > 0) {
                // The hint text size is a quarter of the first key's height and is used for every
                // key; keys 160 px high give 40 px text.
                int size = keys.get(0).height / 4;
                mPaintForAdditionallyText.setTextSize(size);
                mPaintForAdditionallyText.setColor(Color.BLACK);
                for (int i = 0; i < keys.size(); i++) {
                    Keyboard.Key key = keys.get(i);
                    // Only keys with at least two popup characters get a hint, and the hint shown
                    // is the second character.
                    if (key != null && key.popupCharacters != null
                            && key.popupCharacters.length() > 1) {
                        String label = String.valueOf(key.popupCharacters.charAt(1));
                        mPaintForAdditionallyText.getTextBounds(label, 0, label.length(),
                                mBoundsForAdditionallyText);
                        // Right-aligns the hint 15 px inside the key's right edge and puts its
                        // baseline 15 px plus the text height below the key's top. For example, a
                        // key at x 0 and 100 px wide with a 20 px wide label draws at x 65.
                        canvas.drawText(label,
                                key.x + key.width - 15 - mBoundsForAdditionallyText.width(),
                                key.y + 15 + mBoundsForAdditionallyText.height(),
                                mPaintForAdditionallyText);
                    }
                }
            }

        }
    }

    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        // Exactly one popup character falls back to the platform long press. Any other length,
        // including zero, is handled here and returns true.
        if (popupKey.popupCharacters != null && popupKey.popupCharacters.length() != 1) {
            showPopup(popupKey);
            return true;
        } else {
            return super.onLongPress(popupKey);
        }
    }
}
