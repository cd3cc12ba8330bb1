package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import java.util.HashSet;
import java.util.Set;

/**
 * The Facebook login dialog's part in a run: the SDK's FacebookActivity answers the screen that
 * opened it with the token the service hands back (the permissions asked for, with those granted
 * before), or with the user's refusal. In this package because the SDK keeps its result types here.
 */
public final class FacebookDialog {

    private FacebookDialog() {
    }

    private static LoginClient.Request request(Intent dialog) {
        return dialog.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
    }

    public static Intent allow(Intent dialog, String token, String userId) {
        LoginClient.Request request = request(dialog);
        Set<String> permissions = new HashSet<>(request.getPermissions());
        if (AccessToken.getCurrentAccessToken() != null) {
            permissions.addAll(AccessToken.getCurrentAccessToken().getPermissions());
        }
        AccessToken granted = new AccessToken(token, request.getApplicationId(), userId, permissions, null, null,
                AccessTokenSource.WEB_VIEW, null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, granted));
    }

    public static Intent refuse(Intent dialog) {
        return new Intent().putExtra(LoginFragment.RESULT_KEY,
                LoginClient.Result.createCancelResult(request(dialog), "User canceled log in."));
    }
}
