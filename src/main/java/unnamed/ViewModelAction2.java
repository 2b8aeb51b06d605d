/*
 * Runs one UI action of a translation screen, picked by index: some start a ScreenTask or other
 * task on the model's scope, some run a labelled task through runAction, and others change or
 * clear the model's observable state. Every branch returns Unit.INSTANCE, and dialogs built here
 * reuse this class to clear themselves.
 */
package unnamed;

import com.ralbelix.translator.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Runs one of the translation screen's UI actions, chosen by {@code index}. */
public final class ViewModelAction2 implements ViewModel {
  public final int index;
  public final TranslationScreenModel model;

  public ViewModelAction2(TranslationScreenModel model, int index) {
    this.index = index;
    this.model = model;
  }

  @Override
  public final Object run() {
    int index = this.index;
    Unit result = Unit.INSTANCE;
    TranslationScreenModel model = this.model;
    // Indexes 5 and 6, and 16 and 17, behave alike; any index outside 0 to 20 falls to the default
    // and clears notice.
    switch (index) {
      case 0:
        CoroutineLauncher.launch(ModelScopes.scopeOf(model), null, null, new ScreenTask(model, null, 9), 3);
        return result;
      case 1:
        CoroutineLauncher.launch(ModelScopes.scopeOf(model), null, null, new ScreenTask(model, null, 10), 3);
        return result;
      case 2:
        // Offline mode on turns it off; otherwise a non-free subscription with a result text runs
        // OfflineModeTask, a missing text does nothing, and a free tier launches ScreenTask 8.
        if ((Boolean) model.offlineMode.getValue()) {
          model.setOfflineMode(false);
          model.onOfflineModeChanged();
        } else if (model.purchases.subscription.tier.getValue() != SubscriptionTier.FREE) {
          String text = model.getResultText();
          if (text != null) {
            model.runAction("onOfflineModeClick()", new OfflineModeTask(model, text, null, 1));
          }
        } else {
          CoroutineLauncher.launch(ModelScopes.scopeOf(model), null, null, new ScreenTask(model, null, 8), 3);
        }
        return result;
      case 3:
        {
          // Pending downloads are read and cleared before connectivity is checked, so a repeated
          // click finds null and does nothing.
          List value = (List) model.pendingDownloads.getValue();
          if (value != null) {
            model.pendingDownloads.setValue(null);
            if (!model.connectivity.isConnected()) {
              // Index 19 clears model.dialog, so both the confirm and dismiss handlers of this
              // dialog close it.
              ViewModelAction2 dismiss = new ViewModelAction2(model, 19);
              DialogSpec dialog = new DialogSpec(R.string.offline_mode, R.string.offline_download_no_internet, R.string.ok,
                  dismiss, dismiss, null, 224);
              model.dialog.setValue(dialog);
            } else {
              boolean flag = model.autoDownload;
              model.runAction("onDownloadOfflineLangsClick()", new DownloadOfflineLangsTask(value, flag, model, null));
            }
          }
          return result;
        }
      case 4:
        model.pendingDownloads.setValue(null);
        return result;
      case 5:
        model.closeSheet();
        return result;
      case 6:
        model.closeSheet();
        return result;
      case 7:
        {
          String text = model.getResultText();
          // The source text stands in when there is no result text; with neither, or with no
          // resultId below, nothing is logged or toggled.
          if (text == null) {
            text = (String) model.sourceText.getValue();
            if (text == null) {
              return result;
            }
          }
          String id = model.resultId;
          if (id != null) {
            // A present bookmark means this click removes it, so non-null gives Click Delete
            // Bookmark and null gives Click Add Bookmark.
            String event = model.bookmark.getValue() != null ? "Click Delete Bookmark" : "Click Add Bookmark";
            Analytics analytics = model.analytics;
            Map params = Collections.singletonMap("Position", "Translation Page");
            analytics.logEvent(event, params);
            model.runAction("onFavoriteClick()", new FavoriteToggleTask(model, id, text, null));
          }
          return result;
        }
      case 8:
        AnalyticsExtensions.logEvent(model.analytics, "Click Copy Text");
        CoroutineLauncher.launch(ModelScopes.scopeOf(model), null, null, new ScreenTask(model, null, 4), 3);
        return result;
      case 9:
        CoroutineLauncher.launch(ModelScopes.scopeOf(model), null, null, new ScreenTask(model, null, 5), 3);
        return result;
      case 10:
        CoroutineLauncher.launch(ModelScopes.scopeOf(model), null, null, new ScreenTask(model, null, 11), 3);
        return result;
      case 11:
        model.selectSide(TextSide.TARGET);
        return result;
      case 12:
        model.clearInput();
        model.hideKeyboard();
        return result;
      case 13:
        CoroutineLauncher.launch(ModelScopes.scopeOf(model), null, null, new ScreenTask(model, null, 12), 3);
        return result;
      case 14:
        CoroutineLauncher.launch(ModelScopes.scopeOf(model), null, null, new ScreenTask(model, null, 13), 3);
        return result;
      case 15:
        model.hideKeyboard();
        // This index hides the keyboard first and starts a ResetTask instead of a ScreenTask.
        CoroutineLauncher.launch(ModelScopes.scopeOf(model), null, null, new ResetTask(model, null, 13), 3);
        return result;
      case 16:
        model.infoMessage.setValue(null);
        return result;
      case 17:
        model.infoMessage.setValue(null);
        return result;
      case 18:
        model.error.setValue(null);
        return result;
      case 19:
        model.dialog.setValue(null);
        return result;
      case 20:
        model.prompt.setValue(null);
        return result;
      default:
        model.notice.setValue(null);
        return result;
    }
  }
}
