package common.shared.apps.utils;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;

import java.util.List;

/**
 * Picks the app to promote from the backend's list.
 */
public final class AppChooserUtils {

    private AppChooserUtils() {
    }

    /**
     * The first app of the list, or null when there is none.
     */
    @Nullable
    public static <T> T chooseAdditionallyApp(@Nullable List<T> apps, AppSettings settings) {
        // The backend's order decides: the first entry is the one promoted.
        return apps == null || apps.isEmpty() ? null : apps.get(0);
    }
}
