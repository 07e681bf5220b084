// Stand-in for the RxPermissions library (not on Maven Central): it reads the activity's permission
// state and asks the system for the missing ones through a headless fragment, answering each when
// the system hands back the request's result.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the request as soon as it is called, whether or not the result is ever subscribed to,
     * unlike RxPermissions, which asks only on subscription.
     */
    public Observable<Permission> requestEach(String... permissions) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        List<Observable<Permission>> answers = new ArrayList<>();
        for (String permission : permissions) {
            // A permission revoked by device policy is asked for like any other missing one here,
            // while RxPermissions answers it as denied at once without asking.
            answers.add(isGranted(permission) ? Observable.just(new Permission(permission, true, false)) : fragment.ask(permission));
        }
        fragment.requestPending();
        return Observable.concat(answers);
    }

    /** Asks the system once it is attached, and answers each permission from the request's result. */
    public static class RequestFragment extends Fragment {
        private final Map<String, AsyncSubject<Permission>> answers = new HashMap<>();
        private final List<String> pending = new ArrayList<>();

        Observable<Permission> ask(String permission) {
            AsyncSubject<Permission> answer = answers.get(permission);
            if (answer == null) {
                answer = AsyncSubject.create();
                answers.put(permission, answer);
                pending.add(permission);
            }
            return answer;
        }

        @SuppressWarnings("deprecation")
        void requestPending() {
            if (isAdded() && !pending.isEmpty()) {
                requestPermissions(pending.toArray(new String[0]), 42);
                pending.clear();
            }
        }

        @Override
        public void onAttach(@NonNull android.content.Context context) {
            super.onAttach(context);
            requestPending();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                AsyncSubject<Permission> answer = answers.remove(permissions[i]);
                if (answer == null) {
                    continue;
                }
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                answer.onNext(new Permission(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i])));
                answer.onComplete();
            }
        }
    }
}
