package com.fenmetor.joshuaandroid.utils.keyboard;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Debouncing;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.ralbelix.translator.R;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The keyboard as the system runs it: created, asked for its view and handed the connection of the
 * field being typed in (here the hub's translate field).
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatorIMEServiceTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();
    private EditText mField;
    private KeyboardView mKeys;
    private View mStrip;

    @Before
    public void showKeyboardForTheTranslateField() {
        // The keyboard types into the hub's translate field.
        mField = TranslateTab.open().input();
        TranslatorIMEService ime = Robolectric.buildService(TranslatorIMEService.class).create().get();
        mKeys = (KeyboardView) ime.onCreateInputView();
        // This is the connection the system would hand over when input starts. Typed keys are
        // committed through it.
        ReflectionHelpers.setField(ime, "mStartedInputConnection", mField.onCreateInputConnection(new EditorInfo()));
        mStrip = ReflectionHelpers.getField(ime, "mTranslatorView");
        // The keyboard translates once it shows the pair (its target is not the list's first language).
        Spinner target = mStrip.findViewById(R.id.sp_right_language);
        TranslateTab.waitUntil(() -> target.getSelectedItemPosition() > 0);
    }

    @Test
    public void typedTextIsTranslatedIntoTheField() {
        // The system binds only to input methods that require BIND_INPUT_METHOD.
        ServiceInfo declared = TranslateTab.app().getPackageManager()
                .queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE), 0).get(0).serviceInfo;
        assertEquals(TranslatorIMEService.class.getName(), declared.name);
        assertEquals(Manifest.permission.BIND_INPUT_METHOD, declared.permission);

        type("hello world");
        assertEquals("hello world", mField.getText().toString());

        Debouncing.allowClicks();
        mStrip.findViewById(R.id.ib_translate).performClick();

        TranslateTab.waitUntil(() -> "hallo welt".equals(mField.getText().toString()));
        // Once the translation is put in the field, the strip's text is cleared.
        assertEquals("", ((TextView) mStrip.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void shiftTypesCapitalsAndDeleteRemovesFromFieldAndStrip() {
        // Shift stays on for both letters: "AB" less one delete leaves "A", in both the field and
        // the strip.
        press(Keyboard.KEYCODE_SHIFT);
        type("ab");
        press(Keyboard.KEYCODE_DELETE);

        assertEquals("A", mField.getText().toString());
        assertEquals("A", ((TextView) mStrip.findViewById(R.id.tv_text)).getText().toString());
    }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            press(c);
        }
    }

    private void press(int code) {
        // Keys are pressed through the view's own listener, each with its char as the key code.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(mKeys, "getOnKeyboardActionListener");
        keys.onKey(code, new int[]{code});
    }
}
