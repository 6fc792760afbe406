/*
 * Base fragment that returns its host as a BaseActivity and, in onPause, disposes any still-active
 * sharedDisposable so pending requests stop.
 */
package us.pelvarex.lets4.lib.core;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class BaseFragment extends Fragment {

    protected Disposable sharedDisposable = null;

    protected BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null when
        // detached.
        return (BaseActivity) getActivity();
    }

    public static void setTag(Fragment fragment) {
        Timber.tag(fragment.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        if ((sharedDisposable != null) && !sharedDisposable.isDisposed()) {
            Timber.i("Cancelling disposable network request from base fragment");
            sharedDisposable.dispose();
        }

        super.onPause();
    }
}
