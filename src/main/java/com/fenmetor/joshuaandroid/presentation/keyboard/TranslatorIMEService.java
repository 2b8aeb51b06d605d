/*
 * An Android input method that pairs a typing keyboard with a translation strip shown as the
 * candidates view. The strip holds two language spinners, a translate button and a swap button.
 * Each key press is committed to the focused editor and also mirrored into a local input text
 * view. On translate, the mirrored text goes to the translate manager on the IO scheduler, and the
 * result replaces the editor's extracted text. The language list and the current pair come from
 * the language repository; a spinner choice saves the language, reloads list and pair, reselects
 * the spinners and switches the keyboard layout. All Rx work shares one composite disposable,
 * which onDestroy disposes.
 */
package com.fenmetor.joshuaandroid.presentation.keyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.util.Pair;

import c8.Crashlytics;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.Constants;
import com.fenmetor.joshuaandroid.constants.KeyboardLangCode;
import com.fenmetor.joshuaandroid.constants.KeyboardType;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.data.network.entity.TranslationResponse;
import com.fenmetor.joshuaandroid.shared.data.network.entity.SubPlatform;
import com.fenmetor.joshuaandroid.shared.data.network.entity.TranslateReqDTO;
import com.fenmetor.joshuaandroid.utils.ViewUtils;
import com.fenmetor.joshuaandroid_base_mobile.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.utils.LanguageUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import j6.ItemSelectedListener;
import o7.LanguageRepository;
import o7.PurchasesRepository;
import q6.AnalyticsTracker;
import s5.TranslateManager;
import com.ralbelix.translator.databinding.TranslatorBinding;
import y5.App;

public class TranslatorIMEService extends InputMethodService
{

	private static final String TAG = TranslatorIMEService.class.getSimpleName();
	private TranslatorBinding binding;
	/**
	 * Toggled only by the shift key and never reset after a letter, so it works as a caps lock.
	 */
	private boolean mIsCaps = false;
	/**
	 * Kept across language changes, because both changeKeyboard overloads read it when picking the
	 * XML layout.
	 */
	private KeyboardType mKeyboardType = KeyboardType.LETTERS;
	@Nullable
	private CompositeDisposable mCompositeSubscription;
	/**
	 * Filled on the IO thread and read from both IO and UI code, so access goes through the
	 * synchronized list and its lock. Indexes match spinner positions because both adapters get
	 * the same list.
	 */
	private final List<Language> mLanguages = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Editor seen on the last window show; maybeClearPreviousInput compares against it.
	 */
	private EditorInfo mPrevInputEditInfo;

	@Inject SubPlatform mSubPlatform;
	@Inject LanguageRepository mLangRepo;
	@Inject TranslateManager mTranslateManger;

	/**
	 * Set only by initLeftRightLanguages and null until the repository pair arrives, which is why
	 * the click and selection handlers null-check it.
	 */
	private Language mFromLang;
	private Language mToLang;

	@Inject Crashlytics mCrashlytics;
	@Inject AnalyticsTracker mAnalitycsTracker;

	@Inject PurchasesRepository mPurchases;

	@Named(Constants.THREAD_UI) @Inject Scheduler mUIThread;
	@Named(Constants.THREAD_IO) @Inject Scheduler mIOThread;
	@Named(Constants.THREAD_OFFLINE_TRANSLATE) @Inject Scheduler mOfflineThread;

	/**
	 * Only positions that differ from the last one this listener received are forwarded; since it
	 * starts at 0, a first callback for position 0 is dropped.
	 */
	private final AdapterView.OnItemSelectedListener mLeftItemSelected  = new ItemSelectedListener()
	{
		private int previousPosition = 0;

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			if (previousPosition != position)
			{
				previousPosition = position;
				onLeftItemSelected(position);
			}
		}
	};

	private final AdapterView.OnItemSelectedListener mRightItemSelected = new ItemSelectedListener()
	{
		private int previousPosition = 0;

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
		{
			if (previousPosition != position)
			{
				previousPosition = position;
				onRightItemSelected(position);
			}

		}
	};

	private LanguageSpinnerAdapter mLeftLanguagesAdapter;
	private LanguageSpinnerAdapter mRightLanguagesAdapter;
	private AppKeyboardView mAppKeyboardView;

	private AppKeyboard mKeyboard;

	/**
	 * Linear search by language code that returns 0 when nothing matches, so an unknown language
	 * shows the first entry. Example: with list [en, de, fr], looking up fr gives 2.
	 */
	private final Function<Language, Integer> getLangPositionFunc1 = isoCode -> {
		synchronized (mLanguages)
		{
			for (int i = 0; i < mLanguages.size(); i++)
			{
				if (TextUtils.equals(mLanguages.get(i)
						.code(), isoCode.code()))
				{
					return i;
				}
			}

			return 0;
		}
	};

	/**
	 * If the container is missing or already disposed, a new one is made so the subscription is
	 * still tracked.
	 */
	private void addSubscription(Disposable s)
	{
		if (mCompositeSubscription == null || mCompositeSubscription.isDisposed())
		{
			mCompositeSubscription = new CompositeDisposable();
		}

		mCompositeSubscription.add(s);

	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Injection must finish before onCreateInputView, which uses the injected repository,
		// tracker and schedulers.
		App.getAppComponent()
				.inject(this);
	}

	@Override
	public View onCreateInputView()
	{
		// The service context carries no app theme, so views are inflated through this wrapper to
		// pick up AppTheme attributes.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(
				this,
				R.style.AppTheme
		);

		final LayoutInflater inflater = LayoutInflater.from(wrapper);

		mAppKeyboardView = (AppKeyboardView) inflater.inflate(
				R.layout.layout_keyboard,
				null
		);

		// This binding is not attached to the keyboard view; onWindowShown installs its root as
		// the candidates view.
		binding = TranslatorBinding.inflate(
				inflater,
				null,
				false
		);

		// mAppKeyboardView must already be inflated here because changeKeyboard sets the keyboard
		// on it. Since mKeyboard is still null at this point, the first layout is EN.
		initSpinners();
		initAllLanguages();
		initClickListeners();
		changeKeyboard();

		mAppKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener()
		{
			@Override
			public void onKey(int i, int[] ints)
			{

				if (mAppKeyboardView != null)
				{
					mAppKeyboardView.dismissPopup();
				}

				InputConnection ic = getCurrentInputConnection();

				switch (i)
				{
					case Keyboard.KEYCODE_DELETE:
						mAnalitycsTracker.trackTechLog(
								"START",
								"delete_symbols"
						);
						// The editor and the mirror are trimmed separately: the editor loses one
						// character before its cursor, and the mirror loses its last character,
						// unless it is empty.
						ic.deleteSurroundingText(1, 0);

						String text = binding.inputTextView.getText()
								.toString();
						if (text.length() > 0)
						{
							binding.inputTextView.setText(text.substring(
									0,
									(text.length() - 1)
							));
						}

						break;
					case Keyboard.KEYCODE_MODE_CHANGE:
						mAnalitycsTracker.trackTechLog(
								"START",
								"mode_change"
						);
						// Cycles to the next layout type and rebuilds the keyboard in the current
						// language.
						mKeyboardType = KeyboardType.getNext(mKeyboardType);
						changeKeyboard();

						break;
					case Keyboard.KEYCODE_SHIFT:
						mAnalitycsTracker.trackTechLog(
								"START",
								"caps"
						);
						mIsCaps = !mIsCaps;
						// Redrawing all keys makes the key labels follow the new shift state.
						mKeyboard.setShifted(mIsCaps);
						mAppKeyboardView.invalidateAllKeys();

						break;
					case Keyboard.KEYCODE_DONE:
						mAnalitycsTracker.trackTechLog(
								"START",
								"done"
						);
						// Enter is sent as a down/up pair so editors that listen for key events
						// see a complete press.
						ic.sendKeyEvent(new KeyEvent(
								KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_ENTER
						));
						ic.sendKeyEvent(new KeyEvent(
								KeyEvent.ACTION_UP,
								KeyEvent.KEYCODE_ENTER
						));

						break;
					default:
						mAnalitycsTracker.trackTechLog(
								"START",
								"input_symbols"
						);
						// The key code is used directly as a character. Only letters are
						// upper-cased while caps is on; for example, code 97 becomes 'A' and a
						// digit stays unchanged.
						char code = (char) i;
						if (Character.isLetter(code) && mIsCaps)
						{
							code = Character.toUpperCase(code);
						}
						// The mirror holds only what was typed with this keyboard, and that text
						// is what translate sends.
						binding.inputTextView.append(String.valueOf(code));
						ic.commitText(
								String.valueOf(code),
								1
						);

				}
			}

			@Override
			public void onPress(int i)
			{

			}

			@Override
			public void onRelease(int i)
			{

			}

			@Override
			public void onText(CharSequence charSequence)
			{

			}

			@Override
			public void swipeLeft()
			{

			}
			@Override
			public void swipeRight()
			{

			}
			@Override
			public void swipeDown()
			{

			}
			@Override
			public void swipeUp()
			{

			}

		});

		return mAppKeyboardView;
	}

	@Override
	public void onDestroy()
	{
		if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed())
		{
			mCompositeSubscription.dispose();
		}

		// Cleared so that a later addSubscription starts a new container.
		mCompositeSubscription = null;

		super.onDestroy();
	}

	@Override
	public void onWindowShown()
	{
		super.onWindowShown();

		maybeClearPreviousInput();

		// The strip is installed and shown on every window show, after any stale mirrored text has
		// been dropped.
		setCandidatesView(binding.getRoot());
		setCandidatesViewShown(true);

	}

	private void maybeClearPreviousInput()
	{
		EditorInfo editorInfo = getCurrentInputEditorInfo();
		if (editorInfo == null)
		{
			mCrashlytics.log(
					TAG,
					"maybeClearPreviousInput() editorInfo is null"
			);

			return;
		}

		// A different editor than last time means the mirrored text belongs to another field, so
		// it is cleared. With no editor info, nothing is cleared and the previous value is kept.
		if (!editorInfo.equals(mPrevInputEditInfo))
		{
			TextView inputTextView = binding.inputTextView;
			if (inputTextView != null)
			{
				inputTextView.setText(null);
			}
		}

		mPrevInputEditInfo = editorInfo;
	}

	private void initClickListeners()
	{
		binding.translateView.setOnClickListener(view -> onTranslateClick());
		binding.swapButton.setOnClickListener(view -> onSwapClick());
	}

	private void onTranslateClick()
	{

		String textForTranslate = binding.inputTextView.getText()
				.toString();
		// With an empty mirror nothing is tracked or sent.
		if (!TextUtils.isEmpty(textForTranslate))
		{
			mAnalitycsTracker.trackClickEvent(
					"START",
					"keyboard_extension_translate"
			);

			// Codes fall back to empty strings when no pair is loaded yet. The request object
			// carries them, but the translate call below passes only the text.
			String inputIsoCode
					= getFromLang() != null
					? getFromLang().code()
					: "";
			String outputIsoCode
					= getToLang() != null
					? getToLang().code()
					: "";

			translateCurrentOnline(
					textForTranslate,
					inputIsoCode,
					outputIsoCode
			);
		}
	}

	private void setTranslationResult(final String translation)
	{
		dismissProgress();

		// The whole field is replaced. Text before and after the cursor is deleted, then the
		// translation is committed. Example: field "hello" with the cursor after "he" gives 2
		// before and 3 after, so all 5 characters are removed. If the editor returns no extracted
		// text, the translation is just inserted at the cursor.
		final InputConnection inputConnection = getCurrentInputConnection();

		ExtractedText extractedText = inputConnection.getExtractedText(
				new ExtractedTextRequest(),
				0
		);

		if (extractedText != null)
		{
			CharSequence text = extractedText.text;

			CharSequence before = inputConnection.getTextBeforeCursor(
					text.length(),
					0
			);
			CharSequence after = inputConnection.getTextAfterCursor(
					text.length(),
					0
			);

			inputConnection.deleteSurroundingText(
					before.length(),
					after.length()
			);

		}

		inputConnection.commitText(
				translation,
				1
		);
	}

	private void onSwapClick()
	{
		if (getFromLang() != null && getToLang() != null)
		{
			mAnalitycsTracker.trackClickEvent(
					"START",
					"keyboard_extension_languages_swap"
			);

			// The filter passes only a true swap result, and only then is the pair reloaded, which
			// refreshes the spinners and the keyboard. Errors are ignored.
			addSubscription(mLangRepo.swap(
					getFromLang(),
					getToLang()
			)
					.observeOn(mUIThread)
					.filter(result -> result)
					.doOnSuccess(result -> initLeftRightLanguages())
					.subscribe(
							result -> {
							},
							e -> {
							}
					));
		}
	}

	private void initAllLanguages()
	{
		// Loads on IO, drops languages with a null id or the one excluded id, and copies the rest
		// into mLanguages before the UI step. On the UI thread the spinners are filled first, then
		// the stored pair is applied, so position lookups see the full list.
		addSubscription(mLangRepo.getLanguages()
				.toObservable()
				.flatMap(Observable::fromIterable)
				.filter(lang -> lang.id() != null && !lang.id()
						.equals(5000000L))
				.toList()
				.doOnSuccess(allLanguages -> {
					synchronized (mLanguages)
					{
						mLanguages.clear();
						mLanguages.addAll(allLanguages);
					}
				})
				.subscribeOn(mIOThread)
				.observeOn(mUIThread)
				.subscribe(
						languages -> {
							initLanguageSpinners(languages);
							initLeftRightLanguages();
						},
						e -> {
						}
				));
	}

	/**
	 * Used for selections that come from the stored pair. The listener is detached during
	 * setSelection, so the call itself does not route through onLeftItemSelected.
	 */
	private void selectLeftLanguage(int leftPos)
	{
		binding.leftLangSpinner.setOnItemSelectedListener(null);
		binding.leftLangSpinner.setSelection(leftPos);
		binding.leftLangSpinner.setOnItemSelectedListener(mLeftItemSelected);
	}

	private void selectRightLanguage(int rightPos)
	{
		binding.rightLangSpinner.setOnItemSelectedListener(null);
		binding.rightLangSpinner.setSelection(rightPos);
		binding.rightLangSpinner.setOnItemSelectedListener(mRightItemSelected);
	}

	/**
	 * Both adapters get the same list as mLanguages, so a spinner position maps directly to a
	 * mLanguages index in selectNewLang.
	 */
	private void initLanguageSpinners(List<Language> languages)
	{
		binding.leftLangSpinner.setOnItemSelectedListener(null);
		binding.rightLangSpinner.setOnItemSelectedListener(null);

		mLeftLanguagesAdapter.insertAll(languages);
		mRightLanguagesAdapter.insertAll(languages);

		binding.leftLangSpinner.setOnItemSelectedListener(mLeftItemSelected);
		binding.rightLangSpinner.setOnItemSelectedListener(mRightItemSelected);
	}

	private void showProgress()
	{
		binding.progressBar.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the button's space, so the strip does not reflow while
		// the progress bar shows.
		binding.translateView.setVisibility(View.INVISIBLE);
	}

	private void dismissProgress()
	{
		binding.progressBar.setVisibility(View.GONE);
		binding.translateView.setVisibility(View.VISIBLE);
	}

	private Language getFromLang()
	{
		return mFromLang;
	}

	private Language getToLang()
	{
		return mToLang;
	}

	private void initLeftRightLanguages()
	{
		// Reads the stored pair, logs it, updates both spinners and prepares the offline
		// translator. This runs after the list loads, after a swap and after every spinner change.
		addSubscription(mLangRepo.getCurrentLangPair()
				.subscribeOn(mIOThread)
				.observeOn(mUIThread)
				.subscribe(
						langPair -> {
							mFromLang = langPair.getFromLang();
							mToLang = langPair.getToLang();

							trackChangeLangPair(
									mFromLang,
									mToLang
							);

							showLanguagesInSelectors();
							initOfflineTranslator(
									mFromLang.code(),
									mToLang.code()
							);
						},
						e -> {
						}
				));
	}

	private void initOfflineTranslator(
			String from,
			String to
	)
	{
		// The result is not observed on the UI thread, and success and errors are both ignored.
		addSubscription(mTranslateManger.init(
				from,
				to
		)
				.subscribeOn(mOfflineThread)
				.subscribe(
						r -> {
						},
						e -> {
						}
				));
	}

	private void initSpinners()
	{
		// Adapters start empty and are filled later by initLanguageSpinners.
		mLeftLanguagesAdapter = new LanguageSpinnerAdapter(
				getApplicationContext(),
				null
		);

		ViewUtils.setSpinnerTintedBackground(
				binding.leftLangSpinner,
				R.color.color_white
		);

		binding.leftLangSpinner.setAdapter(mLeftLanguagesAdapter);
		binding.leftLangSpinner.setOnItemSelectedListener(mLeftItemSelected);

		mRightLanguagesAdapter = new LanguageSpinnerAdapter(
				getApplicationContext(),
				null
		);

		ViewUtils.setSpinnerTintedBackground(
				binding.rightLangSpinner,
				R.color.color_white
		);

		binding.rightLangSpinner.setAdapter(mRightLanguagesAdapter);
		binding.rightLangSpinner.setOnItemSelectedListener(mRightItemSelected);
	}

	private void showLanguagesInSelectors()
	{
		// show fromLang in left selector
		if (getFromLang() != null && mLanguages.size() > 0)
		{
			// The position is found on IO and the spinner is set on the UI thread. The keyboard
			// switches only when the language's short code has a keyboard layout; otherwise the
			// current layout stays.
			addSubscription(Single.just(getFromLang())
					.observeOn(mIOThread)
					.flatMap(lang -> Single.just(lang)
							.map(getLangPositionFunc1)
							.map(pos -> new Pair<>(
									lang,
									pos
							)))
					.observeOn(mUIThread)
					.doOnSuccess(pair -> selectLeftLanguage(pair.second))
					.map(pair -> pair.first)
					.filter(lang -> isLangAllowed(lang.code()))
					.subscribeOn(mIOThread)
					.observeOn(mUIThread)
					.doOnSuccess(lang -> changeKeyboard(LanguageUtils.fullCodeToNotFull(lang.code())))
					.subscribe(
							lang -> {
							},
							e -> {
							}
					));
		}

		// show toLang in right selector
		if (getToLang() != null && mLanguages.size() > 0)
		{
			// The right side only moves the spinner, because the keyboard layout follows the
			// source language alone.
			addSubscription(Single.just(getToLang())
					.map(getLangPositionFunc1)
					.subscribeOn(mIOThread)
					.observeOn(mUIThread)
					.doOnSuccess(this::selectRightLanguage)
					.subscribe(
							pos -> {
							},
							e -> {
							}
					));
		}
	}

	/**
	 * True on the first keyboard whose short code equals the short form of the given code.
	 */
	private synchronized boolean isLangAllowed(String code)
	{
		for (KeyboardLangCode lang : KeyboardLangCode.getKeyboards())
		{
			if (TextUtils.equals(
					LanguageUtils.fullCodeToNotFull(code),
					lang.getNonFullCode()
			))
			{
				return true;
			}
		}

		return false;
	}

	private void trackChangeLangPair(Language fromLang, Language toLang)
	{

		// Example: a pair en and de gives "current_language_pair:en-de".
		String params = "current_language_pair:" + fromLang.code() + "-" + toLang.code();

		mAnalitycsTracker.trackTechLog(
				"KEYBOARD_EXTENSION",
				"SUCCESS",
				params
		);
	}

	private void onLeftItemSelected(int position)
	{
		// Ignored until both the pair and the list are loaded.
		if (getFromLang() != null && mLanguages.size() > 0)
		{
			selectNewLang(
					position,
					getFromLang(),
					SelectedLangPosition.FIRST
			);
		}
	}

	private void onRightItemSelected(int position)
	{
		if (getToLang() != null && mLanguages.size() > 0)
		{
			selectNewLang(
					position,
					getToLang(),
					SelectedLangPosition.SECOND
			);
		}
	}

	private void selectNewLang(int position, Language currentLang, SelectedLangPosition selectedLangPosition)
	{
		// Maps the position to a language by index. It stops if that language has the same code as
		// the current one, and otherwise saves it into the given slot and reloads everything.
		// Example: list [en, de, fr] with target de and right position 2 saves fr as SECOND. An
		// out-of-range position ends in the ignored error handler.
		addSubscription(
				Single
						.just(position)
						.map(mLanguages::get)
						.filter(lang -> !TextUtils.equals(
								lang.code(),
								currentLang.code()
						))
						.flatMapSingle(lang -> mLangRepo.selectLang(
								lang,
								selectedLangPosition
						)
								.map(lng -> lang))
						.subscribeOn(mIOThread)
						.observeOn(mUIThread)
						.subscribe(
								lang -> initAllLanguages(),
								e -> {
								}
						));
	}

	private void translateCurrentOnline(
			String currentTextForTranslate,
			String fromIsoCode,
			String toIsoCode
	)
	{
		// The mirror is cleared before the request, so the typed text is gone even if translation
		// fails; on error only the progress bar is hidden.
		binding.inputTextView.setText(null);

		showProgress();

		addSubscription(Single.just(new TranslateReqDTO(
				fromIsoCode,
				toIsoCode,
				currentTextForTranslate
		))
				.observeOn(mIOThread)
				.flatMap(req -> mTranslateManger.translateText(req.getText(), false, false, TranslationResource.KEYBOARD, ""))
				.map(TranslationResponse::translation)
				.subscribeOn(mIOThread)
				.observeOn(mUIThread)
				.subscribe(this::setTranslationResult, throwable -> dismissProgress())
		);

	}

	/**
	 * Uses the given short code, except on the very first build, which uses EN. The current layout
	 * type is kept.
	 */
	private void changeKeyboard(String nonFullCode)
	{
		KeyboardLangCode selectedLangCode = mKeyboard == null
				? KeyboardLangCode.EN
				: KeyboardLangCode.getByNonFullCode(nonFullCode);

		mKeyboard = new AppKeyboard(
				this,
				selectedLangCode.getXmlLayoutResId(mKeyboardType),
				selectedLangCode.getNonFullCode()
		);

		mAppKeyboardView.setKeyboard(mKeyboard);
	}

	/**
	 * Rebuilds in the current keyboard's language, used when only the layout type changes; EN when
	 * no keyboard exists yet.
	 */
	private void changeKeyboard()
	{
		KeyboardLangCode selectedLangCode = mKeyboard == null
				? KeyboardLangCode.EN
				: KeyboardLangCode.getByNonFullCode(mKeyboard.getCode());

		mKeyboard = new AppKeyboard(
				this,
				selectedLangCode.getXmlLayoutResId(mKeyboardType),
				selectedLangCode.getNonFullCode()
		);

		mAppKeyboardView.setKeyboard(mKeyboard);
	}

}
