/*
 * Shows a "Loading..." progress dialog with a Cancel button while an RxJava Single runs, and lets
 * the user abandon the work. doAsync merges the caller's Single with one that shows the dialog and
 * emits 1 when it is cancelled, then keeps only the first item. The dialog is dismissed on
 * success, error or disposal, and errors go to BaseActivity.handleRxError. The dialog and
 * subscription live in instance fields, so each instance tracks one request at a time.
 * showLoadingDialog builds the same dialog but never dismisses it itself.
 */
package us.pelvarex.lets4.lib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import us.pelvarex.lets4.lib.core.BaseActivity;
import us.pelvarex.lets4.lib.models.LETSApiResponse;

public class CancelableLoader {

    /**
     * Overwritten by each doAsync call; disposed when a cancel item arrives.
     */
    private Disposable disposable;
    /**
     * Shared by the subscribe, doFinally and error callbacks so any of them can dismiss it.
     */
    private MaterialDialog d;


    /**
     * The Single emits only on cancel, with the value 1. Subscribing builds and shows the dialog
     * on the subscribing thread, so subscribe on the main thread.
     */
    public static Single<Integer> showLoadingDialog(Context context) {
        return Single.create( new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {

                MaterialDialog d = new MaterialDialog.Builder(context)
                        .title("Loading...")
                        .content("Please wait.")
                        .negativeText("Cancel")
                        .progress(true, 0)
                        .widgetColor(ContextCompat.getColor(context, R.color.blue_progress))
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                emitter.onSuccess(1);
                            }
                        }).build();
                // Outside taps cannot cancel, so only a deliberate cancel emits 1.
                d.setCanceledOnTouchOutside(false);
                d.show();

            }
        });
    }

    /**
     * context must be an Activity, because the error path casts it.
     */
    public void doAsync(Context context, Single<?> single) {

        // merge subscribes to both sources, and take(1) finishes after the first item, which
        // disposes the other source. If the user cancels before the response, the item is Integer
        // 1 and the request is dropped; if the response comes first, the dialog source is dropped.
        disposable = Single.merge(single, Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {

                d = new MaterialDialog.Builder(context)
                        .title("Loading...")
                        .content("Please wait.")
                        .negativeText("Cancel")
                        .progress(true, 0)
                        .widgetColor(ContextCompat.getColor(context, R.color.blue_progress))
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                emitter.onSuccess(1);
                            }
                        }).build();
                d.setCanceledOnTouchOutside(false);
                d.show();
            }
        })).take(1).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (d != null) {
                        d.dismiss();
                    }
                })
                .subscribe(o -> {

                    Timber.e("Subscrided async request");
                    // Any Integer counts as a cancel, including one emitted by the caller's own
                    // Single.
                    if (o instanceof Integer) {
                        Timber.e("Got cancel request");
                        if (d != null) {
                            d.dismiss();
                        }
                        if (disposable != null ) {
                            disposable.dispose();
                        }
                    }
                    if (o instanceof LETSApiResponse) {
                        Timber.e("Got api response");
                    }
                }, e -> {
                    if (d != null) {
                        d.dismiss();
                    }
                    BaseActivity.handleRxError((Activity)context, e);
                    Timber.d("Error Thread ID: " + Thread.currentThread().getId());
                });

    }
}
