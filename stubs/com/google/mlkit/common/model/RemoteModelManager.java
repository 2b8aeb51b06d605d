package com.google.mlkit.common.model;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for ML Kit's model manager (ML Kit translate is not served; it fetches its models from
 * its maker's servers). A translate model is a word list: "downloading" the model of a language
 * takes it from the language's offline package the app has unpacked below its files folder
 * (files/offline/.../(language).tsv) and writes it as the model file files/mlkit_models/(language).
 * English is built in. The work is done at once, so the tasks come back completed.
 */
public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    /** The model file of the language (none for English, which is built in). */
    public static File modelFile(String language) {
        Context context = MlKitContext.getInstance().getApplicationContext();
        return new File(new File(context.getFilesDir(), "mlkit_models"), language);
    }

    /**
     * The conditions are ignored and the copy runs on the calling thread, so the task is already
     * complete; ML Kit downloads in the background.
     */
    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        String language = model.getModelName();
        if (TranslateLanguage.ENGLISH.equals(language)) {
            return Tasks.forResult(null);
        }
        Context context = MlKitContext.getInstance().getApplicationContext();
        File source = find(new File(context.getFilesDir(), "offline"), language + ".tsv");
        try {
            if (source == null) {
                throw new FileNotFoundException("No package holds the model of " + language);
            }
            File target = modelFile(language);
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                    out.write(buffer, 0, count);
                }
            }
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            File found = file.isDirectory() ? find(file, name) : name.equals(file.getName()) ? file : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        // The type is ignored: every downloaded language comes back as a TranslateRemoteModel.
        Set<T> models = new HashSet<>();
        for (String language : TranslateLanguage.getAllLanguages()) {
            if (isDownloaded(language)) {
                models.add((T) new TranslateRemoteModel.Builder(language).build());
            }
        }
        return Tasks.forResult(models);
    }

    public Task<Boolean> isModelDownloaded(RemoteModel model) {
        return Tasks.forResult(isDownloaded(model.getModelName()));
    }

    private static boolean isDownloaded(String language) {
        return TranslateLanguage.ENGLISH.equals(language) || modelFile(language).isFile();
    }

    public Task<Void> deleteDownloadedModel(RemoteModel model) {
        modelFile(model.getModelName()).delete();
        return Tasks.forResult(null);
    }
}
