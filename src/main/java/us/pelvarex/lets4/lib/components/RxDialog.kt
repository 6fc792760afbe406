/*
 * Wraps an Android AlertDialog in RxJava Singles so a prompt can be chained into a stream. The
 * resource-id overload turns its ids into strings and hands them to the string overload. That
 * overload emits true or false. dialogVoid instead emits Unit on the positive button and reports
 * the other endings as the dialogCancelled error. Nothing is shown until a subscription, and each
 * subscription builds and shows its own dialog.
 */
package us.pelvarex.lets4.lib.components

import android.app.AlertDialog
import android.content.Context
import io.reactivex.Single
import us.pelvarex.lets4.lib.individual.dialogCancelled

class RxDialog {

    companion object {

        /**
         * With a null context the title and message become empty strings and both button labels
         * become null, so the delegated dialog gets no buttons at all.
         */
        fun dialog(context: Context?, titleResId: Int, messageResId: Int,
                   positiveButtonMessageResId: Int?, negativeButtonMessageResId: Int?) : Single<Boolean> {
            val titleStr = if (context != null) context.getString(titleResId) else ""
            val messageStr = if (context != null) context.getString(messageResId) else ""
            val positiveButtonMessageStr = positiveButtonMessageResId?.run { if (context != null) context.getString(positiveButtonMessageResId) else null }
            val negativeButtonMessageStr = negativeButtonMessageResId?.run { if (context != null) context.getString(negativeButtonMessageResId) else null }
            return RxDialog.dialog(context, titleStr, messageStr, positiveButtonMessageStr, negativeButtonMessageStr)
        }

        /**
         * A button is added only when its label is non-null. With neither label, the dialog can
         * end only by dismissal, which yields false.
         */
        fun dialog(context: Context?, title: String, message: String,
                   positiveButtonMessage: String? = null, negativeButtonMessage: String? = null) : Single<Boolean> {
            // The dialog is built and shown inside the subscribe callback, so the Single must be
            // subscribed on the main thread.
            val alert = Single.create<Boolean> { subscriber ->
                val builder = AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                if (positiveButtonMessage != null) {
                    builder.setPositiveButton(positiveButtonMessage) { _, _ ->
                        subscriber.onSuccess(true)
                    }
                }
                if (negativeButtonMessage != null) {
                    builder.setNegativeButton(negativeButtonMessage) { _, _ ->
                        subscriber.onSuccess(false)
                    }
                }

                builder.create().apply {
                    // A button click also dismisses the dialog and fires this listener. The
                    // emitter ignores this second onSuccess because the Single already ended with
                    // the button's value.
                    setOnDismissListener {
                        subscriber.onSuccess(false)
                    }
                }.show()
            }
            return alert
        }

        fun dialogVoid(context: Context?, title: String, message: String,
                   positiveButtonMessage: String? = null, negativeButtonMessage: String? = null) : Single<Unit> {
            val alert = Single.create<Unit> { subscriber ->
                val builder = AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                if (positiveButtonMessage != null) {
                    builder.setPositiveButton(positiveButtonMessage) { _, _ ->
                        subscriber.onSuccess(Unit)
                    }
                }
                if (negativeButtonMessage != null) {
                    builder.setNegativeButton(negativeButtonMessage) { _, _ ->
                        subscriber.onError(dialogCancelled())
                    }
                }

                builder.create().apply {
                    // Dismissal by back press or an outside touch ends with the dialogCancelled
                    // error, so callers must treat that error as a cancel. After a button click the
                    // Single has already ended, and tryOnError drops the error.
                    setOnDismissListener {
                        subscriber.tryOnError(dialogCancelled())
                    }
                }.show()
            }
            return alert
        }
    }}
