// Stand-in for the Alibaba sign-in SDK (not served): takes activity results meant for the sign-in screens.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
