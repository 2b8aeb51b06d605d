/*
 * Screen view model that keeps UI state in four state holders, emits one-off events on a channel
 * and runs coroutines in its view-model scope. Construction launches two StartupTask jobs, indexed
 * 0 and 1, and each receives this instance. showRestoreResult turns a restore outcome into a
 * dialog state and stores it through setDialog. onUrlClicked logs an analytics event with the
 * title and URL, then launches a background job that is given the URL.
 */
package unnamed;

import com.ralbelix.translator.R;

import java.util.Map;

public final class PasswordRepository extends BaseViewModel {
    public final Billing billing;
    public final Repository repository;
    public final Preferences preferences;
    public final Logger3 logger;
    public final Analytics analytics;
    public final ErrorLogger2 navigator;
    public final String tag;
    public final EventChannel events;
    public final StateHolder loadingState;
    public final StateHolder restoringState;
    public final StateHolder visibleState;
    /**
     * Starts null, meaning no dialog state until setDialog stores one.
     */
    public final StateHolder dialogState;

    public PasswordRepository(Billing billing, Repository repository, Preferences preferences, Logger3 logger, Analytics analytics, ErrorLogger2 navigator) {
        super();
        this.billing = billing;
        this.repository = repository;
        this.preferences = preferences;
        this.logger = logger;
        this.analytics = analytics;
        this.navigator = navigator;
        this.tag = UtilityFunctions.tagOf(PasswordRepository.class);
        this.events = ChannelFactory.create(0, 7, null);
        Boolean bool = Boolean.FALSE;
        // loadingState and restoringState both start false, while visibleState starts true.
        this.loadingState = MutableStateFactory.create(bool);
        this.restoringState = MutableStateFactory.create(bool);
        this.visibleState = MutableStateFactory.create(Boolean.TRUE);
        this.dialogState = MutableStateFactory.create(null);
        // Two startup jobs, told apart by their index
        Coroutines.launch(ViewModelScope.of(this), null, null, new StartupTask(this, null, 0), 3);
        Coroutines.launch(ViewModelScope.of(this), null, null, new StartupTask(this, null, 1), 3);
    }

    public static final void showRestoreResult(PasswordRepository passwordRepository, boolean found) {
        // found picks the text pair: true gives the success title and description, false gives the
        // not-found pair, and the OK label is the same either way.
        passwordRepository.setDialog(new ErrorDialogState(found ? R.string.restore_purchases_success_title : R.string.restore_purchases_not_found_title, found ? R.string.restore_purchases_success_description : R.string.restore_purchases_not_found_description, R.string.ok, new DialogCallback(passwordRepository, 9), new DialogCallback(passwordRepository, 10), null, 224));
    }

    public final void onUrlClicked(String title, String url) {
        // The event carries the title and URL under the keys Title and URL, and it is logged
        // before the background job is launched.
        Map params = MapMerge.of(new LanguagePair("Title", title), new LanguagePair("URL", url));
        this.analytics.logEvent("Click URL", params);
        Coroutines.launch(ViewModelScope.of(this), null, null, new CoroutineWorker2(this, url, null, 14), 3);
    }

    public final void setDialog(ErrorDialogState errorDialogState) {
        this.dialogState.setValue(errorDialogState);
    }
}
