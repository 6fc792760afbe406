package us.pelvarex.lets4.lib.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class BaseFragment extends Fragment {

    protected Disposable sharedDisposable = null;

    /**
     * Returns null when detached. It throws ClassCastException if the host is not a BaseActivity.
     */
    protected BaseActivity getBaseActivity() {
        Activity activity = getActivity();
        BaseActivity baseActivity = (BaseActivity) activity;
        return baseActivity;
    }

    public static void setTag(Fragment fragment) {
        Timber.tag(fragment.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        // Disposed before super.onPause, so a paused fragment receives no result from this
        // request.
        if ((sharedDisposable != null) && !sharedDisposable.isDisposed()) {
            Timber.i("Cancelling disposable network request from base fragment");
            sharedDisposable.dispose();
        }

        super.onPause();
    }
}
