// Stand-in for the RxPermissions library (not on Maven Central): it reads the activity's permission
// state and asks the system for the missing ones, answering each with the state it has now.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> answers = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            if (!granted) {
                missing.add(permission);
            }
            answers.add(new Permission(permission, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        }
        return Observable.fromIterable(answers);
    }
}
