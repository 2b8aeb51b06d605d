/*
 * Callback bound to a DocumentViewModel whose a() runs the action chosen by kind. Most actions
 * launch a coroutine task in tq5.a(viewModel) through sh7.c. Kinds 5 and 7 reset the document
 * state, and kind 6 starts a translation or reuses a cached result. Every action returns wj5.a.
 */
package unnamed;

import java.io.File;

public final class ViewModelAction implements lv1 {
    public final int kind;
    public final DocumentViewModel viewModel;

    public ViewModelAction(DocumentViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                // Kinds 0, 8 and any unmatched kind act only when a result file exists, launching
                // FileOperationTask with index 0, 1 or 2 in that order.
                File file = (File) this.viewModel.resultFile.getValue();
                if (file != null) {
                    sh7.c(tq5.a(this.viewModel), null, null, new FileOperationTask(this.viewModel, file, null, 0), 3);
                }
                return wj5.a;
            }
            case 1:
                // Kinds 1, 2 and 4 launch DocumentTask with indices 1, 3 and 0; the getClass call
                // throws first if the view model is null.
                this.viewModel.getClass();
                sh7.c(tq5.a(this.viewModel), null, null, new DocumentTask(this.viewModel, null, 1), 3);
                return wj5.a;
            case 2:
                this.viewModel.getClass();
                sh7.c(tq5.a(this.viewModel), null, null, new DocumentTask(this.viewModel, null, 3), 3);
                return wj5.a;
            case 3:
                this.viewModel.reload();
                return wj5.a;
            case 4:
                this.viewModel.getClass();
                sh7.c(tq5.a(this.viewModel), null, null, new DocumentTask(this.viewModel, null, 0), 3);
                return wj5.a;
            case 5: {
                DocumentViewModel documentViewModel = this.viewModel;
                // Kinds 5 and 7 run the same reset: cancel any translation job with i(null), then
                // clear the document, result file and result.
                qe2 job = documentViewModel.translationJob;
                if (job != null) {
                    job.i(null);
                }
                documentViewModel.document.setValue(null);
                documentViewModel.resultFile.setValue(null);
                documentViewModel.setResult(null);
                return wj5.a;
            }
            case 6: {
                DocumentViewModel documentViewModel = this.viewModel;
                DocumentInput inlineImage = (DocumentInput) documentViewModel.document.getValue();
                // Nothing happens when no document is set or a load is already running, so
                // repeated calls cannot start parallel translations.
                if (inlineImage != null && !((Boolean) documentViewModel.isLoading.getValue()).booleanValue()) {
                    // A cached result for the document's source is set directly, with no loading
                    // state and no job.
                    DocumentResult cached = DocumentViewModel.findCachedResult(inlineImage.source);
                    if (cached != null) {
                        documentViewModel.setResult(cached);
                    } else {
                        String text = (String) documentViewModel.inputText.getValue();
                        String input2 = (String) documentViewModel.extraInput.getValue();
                        // Result, file and error are cleared before loading starts, so no earlier
                        // output stays in state during the new run.
                        documentViewModel.setResult(null);
                        documentViewModel.resultFile.setValue(null);
                        documentViewModel.error.setValue(null);
                        documentViewModel.setLoading(true);
                        // The job is stored in translationJob so that kinds 5 and 7 can cancel it.
                        documentViewModel.translationJob = sh7.c(tq5.a(documentViewModel), null, null, new TranslationCoroutine(documentViewModel, inlineImage, text, input2, null, 4), 3);
                    }
                }
                return wj5.a;
            }
            case 7: {
                DocumentViewModel documentViewModel = this.viewModel;
                qe2 job = documentViewModel.translationJob;
                if (job != null) {
                    job.i(null);
                }
                documentViewModel.document.setValue(null);
                documentViewModel.resultFile.setValue(null);
                documentViewModel.setResult(null);
                return wj5.a;
            }
            case 8: {
                File file = (File) this.viewModel.resultFile.getValue();
                if (file != null) {
                    sh7.c(tq5.a(this.viewModel), null, null, new FileOperationTask(this.viewModel, file, null, 1), 3);
                }
                return wj5.a;
            }
            default: {
                File file = (File) this.viewModel.resultFile.getValue();
                if (file != null) {
                    sh7.c(tq5.a(this.viewModel), null, null, new FileOperationTask(this.viewModel, file, null, 2), 3);
                }
                return wj5.a;
            }
        }
    }
}
