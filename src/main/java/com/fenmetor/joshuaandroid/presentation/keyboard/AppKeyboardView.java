/*
 * Extends the platform KeyboardView so that a long press on a key with popup characters opens a
 * row of one-character buttons above that key. Each key with at least two popup characters also
 * gets its second character drawn in its top-right corner. The popup and a two-second auto-close
 * timer are kept in fields. showPopup dismisses any earlier popup before building a new one. Taps,
 * back handling and keyboard closing all go through dismissPopup, which also cancels the timer.
 * Picking a popup button sends the key code at the same index to the action listener.
 */
package com.fenmetor.joshuaandroid.presentation.keyboard;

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

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keyboard view that shows a popup with the key's popup characters on long press
 * and draws the second popup character in the corner of each key.
 */
public class AppKeyboardView extends KeyboardView {

    private final static int TIME_TO_CLOSE_DISPOSABLE_MILLIS = 2000;
    /**
     * Pixel inset of the corner hint from the key's right and top edges.
     */
    private final static int KEY_OFFSETS = 15;

    /**
     * Reused on every onDraw call so drawing allocates no Paint or Rect per frame.
     */
    private Paint mPaintForAdditionallyText = new Paint();
    private Rect mBoundsForAdditionallyText = new Rect();

    private PopupWindow mPopupWindow;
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

    private void dismissClosePopupDisposable() {
        if (mClosePopupDisposable != null && !mClosePopupDisposable.isDisposed()) {
            mClosePopupDisposable.dispose();
        }
    }

    private void initAndShowPopup(LayoutInflater inflater, final Keyboard.Key key) {
        // A null or empty string leaves nothing shown and starts no timer.
        if (key.popupCharacters != null && key.popupCharacters.length() > 0) {

            ViewGroup popupKeyboardView = (LinearLayout) inflater.inflate(R.layout.popup_keyboard_root, null);

            for (int i = 0; i < key.popupCharacters.length(); i++) {
                // Each popup button gets the same pixel size as the key it belongs to.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(key.width, key.height);
                TextView additionallyKeyboardKey = (TextView) inflater.inflate(R.layout.popup_keyboard_key, null);
                additionallyKeyboardKey.setLayoutParams(layoutParams);
                final char c = key.popupCharacters.charAt(i);

                String text = String.valueOf(c);
                // Only the displayed character follows the shift state; the code sent on click is
                // unchanged.
                if (isShifted()) {
                    text = text.toUpperCase();
                }
                additionallyKeyboardKey.setText(text);
                final int keyIndex = i;
                additionallyKeyboardKey.setOnClickListener(view -> {
                    OnKeyboardActionListener listener = getOnKeyboardActionListener();
                    // Button i sends key.codes[i]; for popup "ab" with codes {97, 98}, the second
                    // button sends 98. If codes is shorter than the popup string, the click is
                    // ignored and the popup stays open.
                    if (listener != null && key.codes != null && key.codes.length > keyIndex) {
                        listener.onKey(key.codes[keyIndex], key.codes);
                        dismissPopup();
                    }
                });
                popupKeyboardView.addView(additionallyKeyboardKey);
            }
            mPopupWindow = new PopupWindow();
            mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setContentView(popupKeyboardView);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            // From API 24, the key position is converted to window coordinates and raised by one
            // key height. For a key at (100, 200) with height 80 in a view at window (0, 1200),
            // the popup opens at (100, 1320).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                getLocationInWindow(location);

                final int x = key.x + location[0];
                final int y = key.y + location[1] - key.height;
                mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
            } else {
                // showAsDropDown applies these offsets from the anchor view's bottom-left corner.
                int x = key.x;
                int y = key.y - key.height;
                mPopupWindow.showAsDropDown(this, x, y);
            }
            startCloseDisposable();
        }
    }

    private void showPopup(Keyboard.Key key) {
        try {
            // Any earlier popup and timer are cleared before the null checks, so an early return
            // leaves nothing open.
            dismissPopup();
            if (key == null || getContext() == null) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (inflater == null) {
                return;
            }
            initAndShowPopup(inflater, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCloseDisposable() {
        // Cancels any running timer so only the newest popup's timer can fire.
        dismissClosePopupDisposable();
        // The final observeOn runs the dismiss on the main thread after 2000 ms. Errors reach the
        // empty handler and are dropped.
        mClosePopupDisposable = Single.timer(TIME_TO_CLOSE_DISPOSABLE_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(x -> dismissPopup())
                .subscribe(x -> {
                }, e -> {
                });
    }

    @Override
    public void closing() {
        dismissPopup();
        super.closing();
    }

    public void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Cancelled even when no popup is showing, so a leftover timer cannot close a popup opened
        // later.
        dismissClosePopupDisposable();
    }

    @Override
    public boolean handleBack() {
        dismissPopup();
        // The popup is closed, but the base class still decides whether back was consumed.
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
        if (keyboard == null) {
            return;
        }
        List<Keyboard.Key> keysList = keyboard.getKeys();
        if (keysList == null || keysList.size() <= 0) {
            return;
        }

        // The first key's height sets the hint size for all keys: 160 px keys give 40 px text.
        int textSize = keysList.get(0).height / 4;
        mPaintForAdditionallyText.setTextSize(textSize);
        mPaintForAdditionallyText.setColor(Color.BLACK);

        for (int i = 0; i < keysList.size(); i++) {
            Keyboard.Key key = keysList.get(i);
            // The hint is the character at index 1, and only keys with two or more popup
            // characters get one.
            if (key != null && key.popupCharacters != null && key.popupCharacters.length() > 1) {
                String additionallyText = String.valueOf(key.popupCharacters.charAt(1));

                mPaintForAdditionallyText.getTextBounds(additionallyText, 0, additionallyText.length(), mBoundsForAdditionallyText);

                // Right-aligned within the key: with key.x 0, width 100 and text width 20, x is
                // 100 - 15 - 20 = 65. y is the baseline, so the glyph top sits about KEY_OFFSETS
                // below the key's top.
                int x = key.x + key.width - KEY_OFFSETS - mBoundsForAdditionallyText.width();
                int y = key.y + KEY_OFFSETS + mBoundsForAdditionallyText.height();

                canvas.drawText(additionallyText, x, y, mPaintForAdditionallyText);
            }
        }
    }

    @Override
    protected boolean onLongPress(Keyboard.Key keyKey) {
        // An empty popup string also counts as handled even though nothing is shown; a
        // single-character popup falls back to the default long press.
        if (keyKey.popupCharacters != null && keyKey.popupCharacters.length() != 1) {
            showPopup(keyKey);
            return true;
        } else {
            return super.onLongPress(keyKey);
        }
    }
}
