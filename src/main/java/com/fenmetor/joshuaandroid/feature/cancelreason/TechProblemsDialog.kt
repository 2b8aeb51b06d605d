package com.fenmetor.joshuaandroid.feature.cancelreason

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralbelix.translator.R

/**
 * Lets the user tick the technical problems they had and add a comment. The answer goes to the
 * hosting activity (or parent fragment), which must implement [TechProblemsListener].
 */
class TechProblemsDialog : DialogFragment() {

    /** A technical problem the user can report; [analyticsName] is what analytics receives. */
    enum class TechProblem(@StringRes val titleRes: Int, val analyticsName: String) {
        TRANSLATION_QUALITY(R.string._loc_tech_problem_translation_quality, "translation quality"),
        VOICE_INPUT(R.string._loc_tech_problem_voice_input, "voice input"),
        PHOTO_TRANSLATION(R.string._loc_tech_problem_photo_translation, "photo translation"),
        OFFLINE_TRANSLATION(R.string._loc_tech_problem_offline_translation, "offline translation"),
        CRASHES(R.string._loc_tech_problem_crashes, "crashes")
    }

    /**
     * Called at most once per answer: Send, the Cancel button or dismissing the dialog.
     */
    interface TechProblemsListener {
        fun onTechProblemsSendClick(problems: MutableList<TechProblem>, comment: String)

        fun onTechProblemsCancelClick()
    }

    /**
     * One flag per TechProblem, in enum order, shared with setMultiChoiceItems as its initial
     * state and updated by its callback.
     */
    private val checked = BooleanArray(TechProblem.values().size)
    private var commentInput: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Copied into the existing array before the dialog is built, so restored ticks show.
        savedInstanceState?.getBooleanArray(STATE_CHECKED)?.copyInto(checked)
        val context = requireContext()
        // 20 dp in pixels, truncated; at density 2.0 that is 40 px.
        val padding = (20 * resources.displayMetrics.density).toInt()
        val comment = EditText(context).apply {
            setHint(R.string._loc_cancel_reason_comment_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            savedInstanceState?.getCharSequence(STATE_COMMENT)?.let { setText(it) }
        }
        // Kept so onSaveInstanceState can save the typed text; it stays null until the dialog is
        // built.
        commentInput = comment
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, 0, padding, 0)
            addView(comment)
        }
        val titles = TechProblem.values().map { getString(it.titleRes) }.toTypedArray()

        return AlertDialog.Builder(context)
            .setTitle(R.string._loc_cancel_reason_tech_problems_title)
            .setMultiChoiceItems(titles, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setView(container)
            .setPositiveButton(R.string._loc_send) { _, _ ->
                val problems = TechProblem.values().filterIndexed { index, _ -> checked[index] }.toMutableList()
                // The comment is trimmed, so a blank comment is sent as "". Send works even with
                // nothing ticked.
                listener()?.onTechProblemsSendClick(problems, comment.text.toString().trim())
            }
            .setNegativeButton(R.string._loc_cancel) { _, _ -> listener()?.onTechProblemsCancelClick() }
            .create()
    }

    /**
     * Back or a touch outside arrives here and is reported like Cancel. The Cancel button itself
     * dismisses without calling onCancel, so the listener is not told twice.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener()?.onTechProblemsCancelClick()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBooleanArray(STATE_CHECKED, checked)
        // Skipped if the dialog was never built.
        commentInput?.let { outState.putCharSequence(STATE_COMMENT, it.text) }
    }

    /**
     * The parent fragment is tried first, then the activity; if neither implements the listener,
     * the answer is dropped.
     */
    private fun listener(): TechProblemsListener? =
        parentFragment as? TechProblemsListener ?: activity as? TechProblemsListener

    private companion object {
        const val STATE_CHECKED = "STATE_CHECKED"
        const val STATE_COMMENT = "STATE_COMMENT"
    }
}
